package crypto2;

import codec.CustomBase64Codec;

/**
 * Body codec of the ad server's get_ad request and of bid payloads: the same wire form as the
 * game's other servers (ecpm, grow), UTF-8 JSON text in Base64 without line breaks, each
 * character swapped through CustomBase64Codec's mirrored alphabet. decode is the inverse of
 * encode.
 */
public abstract class PacketCodec {

    public static String encode(String text) {
        return CustomBase64Codec.encodeString(text);
    }

    public static String decode(String text) {
        return CustomBase64Codec.decodeString(text);
    }
}
