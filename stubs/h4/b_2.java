// Stand-in for Glide's DecodeFormat under the obfuscated name this build's files use (h4.b_2): the
// pixel format bitmaps are decoded to.
package h4;

import android.graphics.Bitmap;

public enum b_2 {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888), PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    b_2(Bitmap.Config config) {
        this.config = config;
    }
}
