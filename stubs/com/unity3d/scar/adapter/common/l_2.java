// Stand-in for the Unity Ads SCAR adapter's thread helper (scrambled name l_2): a(Runnable) runs the
// work on the main thread, where Google Mobile Ads loads and shows ads.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private l_2() {
    }

    public static void a(Runnable runnable) {
        MAIN.post(runnable);
    }
}
