// Stand-in for the fenletra ad-quality SDK's AdJumpMonitorManager. The SDK hooks the app's
// Instrumentation to see each activity launch; the stand-in hooks nothing and only keeps the
// listener, so no launch is reported.
package com.fenletra.sdk.intervention.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AdJumpMonitorManager {

    public interface OnStartActivityListener {
        void onStartActivity(Context context, Activity activity, Intent intent);
    }

    private static final AdJumpMonitorManager INSTANCE = new AdJumpMonitorManager();

    private volatile OnStartActivityListener listener;

    public static AdJumpMonitorManager getInstance() {
        return INSTANCE;
    }

    public void hookInstrumentation(OnStartActivityListener listener) {
        this.listener = listener;
    }
}
