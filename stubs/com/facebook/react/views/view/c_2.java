// Stand-in for an obfuscated React Native helper (com.facebook.react.views.view.c_2): a(lp, mode)
// sets the window's display-cutout mode.
package com.facebook.react.views.view;

import android.view.WindowManager;

public final class c_2 {
    public static void a(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
