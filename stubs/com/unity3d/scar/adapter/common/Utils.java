// Stand-in for the Unity Ads SCAR adapter's thread helper Utils: runOnUiThread(Runnable) runs the
// work on the main thread, where Google Mobile Ads loads and shows ads.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
