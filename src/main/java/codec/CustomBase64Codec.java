/*
 * Wraps standard Base64 in a character substitution so the text is not plain Base64. Encoding
 * Base64-encodes first, then swaps each output character for its mirror in BASE64_TABLE. Decoding
 * swaps first, then Base64-decodes. The same swap is used both ways.
 */
package codec;

import android.util.Base64;

import org.json.JSONObject;

public abstract class CustomBase64Codec {
    /**
     * This changes the caller's array in place, so after the call it holds the swapped characters
     * and not the input.
     */
    public static String decodeBytes(byte[] data) {
        long len = data.length;
        byte[] table = BASE64_TABLE.getBytes();
        int i = 0;
        while (i < len) {
            int index = BASE64_TABLE.indexOf(data[i]);
            // A character at table index i becomes the one at 64 - i. For example, index 10
            // becomes 54, and 54 becomes 10 again, so one loop serves both directions as long as
            // each table character appears once.
            data[i] = table[BASE64_TABLE_SIZE - index];
            i++;
        }
        // Both Base64 steps use NO_WRAP, so the text has no line breaks. The String conversions
        // use the platform default charset.
        byte[] decoded = Base64.decode(new String(data), Base64.NO_WRAP);
        return new String(decoded);
    }

    public static String decodeString(String input) {
        byte[] data = input.getBytes();
        long len = data.length;
        byte[] table = BASE64_TABLE.getBytes();
        int i = 0;
        while (i < len) {
            int index = BASE64_TABLE.indexOf(data[i]);
            data[i] = table[BASE64_TABLE_SIZE - index];
            i++;
        }
        byte[] decoded = Base64.decode(new String(data), Base64.NO_WRAP);
        return new String(decoded);
    }

    public static String encodeJson(JSONObject json) {
        // Uses the JSON text from toString, so the decode side gets back the serialized object and
        // not a JSONObject.
        byte[] encoded = Base64.encode(json.toString().getBytes(), Base64.NO_WRAP);
        long len = encoded.length;
        byte[] table = BASE64_TABLE.getBytes();
        int i = 0;
        while (i < len) {
            int index = BASE64_TABLE.indexOf(encoded[i]);
            encoded[i] = table[BASE64_TABLE_SIZE - index];
            i++;
        }
        return new String(encoded);
    }

    public static String encodeString(String input) {
        // The input is turned to bytes in the default charset before encoding. decodeString turns
        // the result back the same way.
        byte[] encoded = Base64.encode(input.getBytes(), Base64.NO_WRAP);
        long len = encoded.length;
        byte[] table = BASE64_TABLE.getBytes();
        int i = 0;
        while (i < len) {
            int index = BASE64_TABLE.indexOf(encoded[i]);
            encoded[i] = table[BASE64_TABLE_SIZE - index];
            i++;
        }
        return new String(encoded);
    }

    private static final int BASE64_TABLE_SIZE = 64;

    // Each character is swapped with the one at the mirrored position in this table.
    private static final String BASE64_TABLE = "C1eWgtN/ZOJ=qw2TXyhxjV+0SlUL35R6ri9G4uamPfQpK78AdHbBczFnYEskMDIvo";
}
