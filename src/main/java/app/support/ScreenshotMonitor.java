/*
 * Puts each install once into a random screenshot experiment group kept in a key-value store, and
 * for the first group only, watches the external images collection and treats each change there as
 * a screenshot. startMonitoring and stopMonitoring both read the stored group again, so they
 * register or unregister the MediaStore observer only for group 1. A change seen while the app is
 * in the foreground sends a tracking event, limited to one per 500 ms. Registration failures are
 * sent as an s_app_listener_catch event.
 */
package app.support;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;

public abstract class ScreenshotMonitor {

    private static final String SP_KEY_EXPERIMENT = "key_sp_screenshot_experiment";
    private static final String EXPERIMENT_GROUP_1 = "screenshot_group1";
    private static final String EXPERIMENT_GROUP_2 = "screenshot_group2";
    private static final String EXPERIMENT_GROUP_NO = "screenshot_no_group";

    /**
     * Time of the last accepted event, used for the 500 ms limit; the observer's handler runs on
     * the main looper, so its notifications update this from one thread.
     */
    private static long lastClickTime = 0;
    private static ContentResolver resolver;
    private static ContentObserver observer;
    private static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 获取截屏监听实验分组（如果是第一次启动，进行分组）
     */
    public static String getExperimentGroup() {
        String experimentGroup = VSPUtils.getInstance().getMmkv().getString(ScreenshotMonitor.SP_KEY_EXPERIMENT, "");
        if (StringUtils.isEmpty(experimentGroup)) {
            // 第一次启动，进行实验分组
            double roll = Math.random() * 100;
            // A uniform roll in [0, 100) puts 10% of installs in group 1, 10% in group 2 (a roll
            // of 14.2, for example) and 80% in no group; only the two experiment groups are
            // appended to the user property s_cen_waynum.
            if (roll < 10) {
                experimentGroup = EXPERIMENT_GROUP_1;
                GlDataManager.thinking.user_uniqAppend(new JsonBuilder2().putArray("s_cen_waynum", experimentGroup).getJson());
            } else if (roll < 20) {
                experimentGroup = EXPERIMENT_GROUP_2;
                GlDataManager.thinking.user_uniqAppend(new JsonBuilder2().putArray("s_cen_waynum", experimentGroup).getJson());
            } else {
                experimentGroup = EXPERIMENT_GROUP_NO;
            }
            // Stored so later calls return the same group instead of rolling again.
            VSPUtils.getInstance().getMmkv().putString(ScreenshotMonitor.SP_KEY_EXPERIMENT, experimentGroup);
        }
        return experimentGroup;
    }

    /**
     * 开始监听
     */
    public static void startMonitoring() {
        String experimentGroup = getExperimentGroup();
        if (!StringUtils.isEqual(EXPERIMENT_GROUP_1, experimentGroup)) {
            return;
        }
        registerObserver();
    }

    /**
     * 注册观察者
     */
    private static void registerObserver() {
        try {
            // A handler on the main looper makes onChange run on the UI thread. Any change with a
            // non-null URI under the images collection counts, not only screenshots, and changes
            // while the app is in the background are ignored.
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    if (null != uri && DemokApplication.isInForeground()) {
                        onScreenshotDetected();
                    }
                }
            };
            resolver = DemokApplication.appContext.getContentResolver();
            // notifyForDescendants is true, so changes at single image URIs below
            // EXTERNAL_CONTENT_URI also reach onChange.
            resolver.registerContentObserver(EXTERNAL_IMAGE_URI, true, observer);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ScreenshotMonitor", "registerContentObserver");
            reportCatchError("register_content_observer_failure", e.getMessage());
        }
    }

    /**
     * 结束监听
     */
    public static void stopMonitoring() {
        String experimentGroup = getExperimentGroup();
        if (!StringUtils.isEqual(EXPERIMENT_GROUP_1, experimentGroup)) {
            return;
        }
        unregisterObserver();
    }

    /**
     * 解除注册观察者
     */
    private static void unregisterObserver() {
        try {
            // Both fields are assigned in registerObserver, so stopping without a start does
            // nothing.
            if (null != resolver && null != observer) {
                resolver.unregisterContentObserver(observer);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ScreenshotMonitor", "unregisterContentObserver");
            reportCatchError("unregister_content_observer_failure", e.getMessage());
        }
    }

    /**
     * 监听到截屏事件
     */
    static void onScreenshotDetected() {
        reportScreenshotClick();
    }

    /**
     * 上报截图点击事件
     */
    private static void reportScreenshotClick() {
        // Drops a notification that arrives within 500 ms of the last accepted one, so a burst of
        // change callbacks yields one event; with calls at 1000, 1300 and 1600 ms, the 1300 one is
        // dropped and the 1600 one is sent.
        long currentTimeMillis = System.currentTimeMillis();
        // 去重
        if (currentTimeMillis - lastClickTime < 500) {
            return;
        }
        lastClickTime = currentTimeMillis;
        try {
            GlDataManager.thinking.eventTracking("game_setting_gaming_screenshot_click", new JSONObject());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/ScreenshotMonitor", "reportData");
        }
    }

    /**
     * Sends an s_app_listener_catch event with the stage name, the exception message and the fixed
     * code 1040; there is no try here, so a tracking failure passes up to the caller.
     */
    private static void reportCatchError(String stage, String msg) {
        JsonBuilder2 s_app_listener_catch = new JsonBuilder2();
        s_app_listener_catch.putString("s_stage", stage); // 进入阶段
        s_app_listener_catch.putString("s_catch_msg", msg); // 捕获异常信息
        s_app_listener_catch.putString("s_catch_code", "1040"); // 捕获异常码
        GlDataManager.thinking.eventTracking("s_app_listener_catch", s_app_listener_catch.getJson());
    }
}
