package util;

import android.graphics.Bitmap;

/**
 * Hash and bitmap-size helpers for the image keys and decoders.
 */
public abstract class HashUtils {

    /**
     * Combines an object's hash with an accumulated hash, e.g. hash(key, uiMode).
     */
    public static int hash(Object object, int accumulator) {
        return 31 * accumulator + (object == null ? 0 : object.hashCode());
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            return 4;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }
}
