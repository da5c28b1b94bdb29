/*
 * Base home-screen widget provider; subclasses only choose the layout. When the launcher asks for
 * an update, each id that still has provider info gets a RemoteViews whose container opens
 * AppActivity. If HsWidgetCache is loading and does not yet know that id, a widgetsAdd message is
 * also sent to the JS side through WidgetBridge. After the loop, a background task refreshes every
 * class in WidgetConfig.widgetClasses and writes the cycle index back into the cache. Broadcasts
 * are dropped when HsWidgetUtils.isWidgetEnabled() is false, and a deletion reports a tracking
 * event before the id is removed from the cache.
 */
package org.cocos2dx.javascript.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;

import widget.HsWidgetCache;
import widget.WidgetConfig;
import widget.HsWidgetUtils;
import widget.WidgetPermissionUtils;

public abstract class HsAbsWidget extends AppWidgetProvider {

    /**
     * Built from the runtime subclass, so an HsSmallWidget instance gets "HsAbsWidget :
     * HsSmallWidget : ".
     */
    private String logTag = "HsAbsWidget : " + this.getClass().getSimpleName() + " : ";

    /**
     * AppWidgetProvider唤醒时调用，进行 UI 刷新
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Becomes true once any id resolves to provider info; it stays false for an empty array or
        // when no id has info.
        boolean hasAttrInfo = false;
        for (int appWidgetId : appWidgetIds) {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (info != null) {
                hasAttrInfo = true;
                // The cache is keyed by the id's string form, and null means this id has not been
                // recorded yet.
                if (HsWidgetCache.getInstance().getWidgetInfo(appWidgetId + "") == null) {
                    // Reports a new widget only while loading. HsWidgetBroadcastReceiver returns
                    // early during loading and covers the other case.
                    if (HsWidgetCache.getInstance().isLoading()) {
                        // 新加了widget
                        WidgetBridge.ResponseBuilder response = new WidgetBridge.ResponseBuilder();
                        response.setApi("widgetsAdd").setCode(1);
                        response.putData("widgetCount", HsWidgetCache.getInstance().getWidgetCount());
                        response.putData("manufacturer", WidgetPermissionUtils.manufacturer);
                        WidgetBridge.evalJs("widgetsAdd", response.toJson().toString());
                    }
                }

                // Runs for every id with provider info, whether or not it was already cached.
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
        // Both values are read before the early return, and the task later writes back the cycle
        // index read at this point.
        final int loop = HsWidgetCache.getInstance().getCycleIndex();
        final int cycleCount = HsWidgetCache.getInstance().getLoop();
        // With no usable ids, no refresh task is queued and the cycle index is not written back.
        if (!hasAttrInfo) {
            // 没有用户桌面信息，return。
            return;
        }
        // Refreshes all configured widget classes off the calling thread, not just this provider's
        // ids.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (Class wClass : WidgetConfig.widgetClasses) {
                    HsWidgetUtils.updateWidgetsForClass(context, wClass);
                }
                
                HsWidgetCache.getInstance().setLoop(loop);
                
            }
        });
    }

    /**
     * 仅在支持widget时处理广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        
        // AppWidgetProvider.onReceive dispatches to onUpdate, onEnabled and onDeleted, so while
        // this check is false none of them run.
        if (HsWidgetUtils.isWidgetEnabled()) {
            super.onReceive(context, intent);
        }

    }

    /**
     * 更新桌面widget
     */
    private void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        Intent intent = new Intent(context, AppActivity.class);
        // These extras let AppActivity tell that it was launched from a widget, and from which
        // one.
        intent.putExtra("s_from_source", "widget");
        intent.setAction("com.blockblast.vn.CLICK");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 (S) the flags value is FLAG_IMMUTABLE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;  // android 12及以上
        }
        // The request code is the widget id, so each widget keeps its own PendingIntent and its
        // own EXTRA_APPWIDGET_ID extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, flags);
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        // Every subclass layout must contain a view with id widget_container.
        views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
        manager.updateAppWidget(widgetId, views);
    }

    /**
     * 第一个widget被添加的时候调用此方法
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Called only for its side effect of creating the cache singleton.
        HsWidgetCache.getInstance();
    }

    /**
     * 上报删除并清理缓存
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Reads the cached info before deleteWidget so that the event still carries it.
            HsWidgetUtils.trackEventStage("s_widget_del", HsWidgetCache.getInstance().getWidgetInfo("" + appWidgetId));
            HsWidgetCache.getInstance().deleteWidget("" + appWidgetId);
        }
    }

    /**
     * 获取显示的布局
     */
    protected abstract int getLayoutId();

}
