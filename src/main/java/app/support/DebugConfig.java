package app.support;

/**
 * Text form of a digest for the request signatures (SortParamKeyUtils.hashString).
 */
public abstract class DebugConfig {

    /** Lower-case hex, two digits a byte; "" for null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
