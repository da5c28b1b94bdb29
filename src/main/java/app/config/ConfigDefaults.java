/*
 * Static fallbacks: isEnabled always returns false, and defaultString is a mutable shared field.
 */
package app.config;

public abstract class ConfigDefaults {
    public static boolean isEnabled() {
        return false;
    }


    public static String defaultString = "";
}
