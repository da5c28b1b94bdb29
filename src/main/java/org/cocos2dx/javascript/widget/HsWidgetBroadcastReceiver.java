/*
 * Handles the callback broadcast that WidgetBridge.requestWidgetPin attaches to a pin request.
 * Outside cache loading, it tells the JS side that a widget was added and sends the current widget
 * count and manufacturer.
 */
package org.cocos2dx.javascript.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldetec.juggle.common.utils.StringUtils;

import widget.HsWidgetCache;
import widget.WidgetPermissionUtils;

public class HsWidgetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // While loading, HsAbsWidget.onUpdate sends widgetsAdd for new ids instead, so returning
        // here avoids sending a second message.
        if (HsWidgetCache.getInstance().isLoading()) {
            // loading的时候不在这里通知
            return;
        }
        
        // Only the pin-callback action is handled; any other intent reaching this receiver is
        // ignored.
        if (StringUtils.isEqual(intent.getAction(), "com.blockblast.vn.ACTION_WIDGET_ADDED")) {
            // 新加了widget
            WidgetBridge.ResponseBuilder response = new WidgetBridge.ResponseBuilder();
            response.setApi("widgetsAdd").setCode(1);
            response.putData("widgetCount", HsWidgetCache.getInstance().getWidgetCount());
            response.putData("manufacturer", WidgetPermissionUtils.manufacturer);
            WidgetBridge.evalJs("widgetsAdd", response.toJson().toString());
        }
    }
}
