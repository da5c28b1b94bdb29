package util;

/**
 * Argument checks for the image resources and keys.
 */
public abstract class Preconditions2 {

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
