// Stand-in for Lottie's FontAssetDelegate: supplies the typeface for a font family.
package com.airbnb.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
