package encoding;

import android.util.Base64;

/**
 * Writes bytes as text: standard Base64 on one line, the form a CRC32C checksum is compared in.
 */
public final class ByteEncoding {
    private ByteEncoding() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
