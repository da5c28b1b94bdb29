// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: holds the host activity that
// Cocos2dxActivity hands it, and runs work on the game view's GL thread. The native engine it
// reports to is not loaded here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Process;

public class Cocos2dxHelper {
    public static boolean enableTouchOptimization = false;

    private static Activity sActivity;
    private static String sPackageName;
    private static boolean sInForeground;
    private static OnGameInfoUpdatedListener sGameInfoUpdatedListener;

    public interface OnGameInfoUpdatedListener {
        void onFPSUpdated(float fps);
    }

    public static void init(Activity activity) {
        sActivity = activity;
        sPackageName = activity.getApplicationInfo().packageName;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static void runOnGLThread(Runnable r) {
        ((Cocos2dxActivity) sActivity).runOnGLThread(r);
    }

    public static void onEnterForeground() {
        sInForeground = true;
    }

    public static void onEnterBackground() {
        sInForeground = false;
    }

    public static void setOnGameInfoUpdatedListener(OnGameInfoUpdatedListener listener) {
        sGameInfoUpdatedListener = listener;
    }

    public static OnGameInfoUpdatedListener getOnGameInfoUpdatedListener() {
        return sGameInfoUpdatedListener;
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
