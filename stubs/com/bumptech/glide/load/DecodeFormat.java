// Stand-in for Glide's DecodeFormat: the pixel format bitmaps are decoded to.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public enum DecodeFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888), PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
