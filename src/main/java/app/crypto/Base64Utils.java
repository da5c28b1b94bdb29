package app.crypto;

import android.util.Base64;

/**
 * Base64 text of the encrypted payload parts, without line breaks.
 */
public abstract class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
