package codec;

import org.json.JSONObject;

/**
 * Body and answer codec of the grow price request: the same wire form as the ecpm request,
 * Base64 through CustomBase64Codec's mirrored alphabet.
 */
public abstract class GrowCodec {

    public static String encode(JSONObject json) {
        return CustomBase64Codec.encodeJson(json);
    }

    public static String decode(String text) {
        return CustomBase64Codec.decodeString(text);
    }
}
