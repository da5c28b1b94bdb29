package app.util;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Limits value to the range [min, max].
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
