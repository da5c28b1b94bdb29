package crypto2;

/**
 * Encodes a value that is put into a tracking URL (the base package name after a click) in the
 * ad server's wire form, so the server reads it back with the body codec.
 */
public abstract class CryptoUtils {

    public static String encode(String text) {
        return PacketCodec.encode(text);
    }
}
