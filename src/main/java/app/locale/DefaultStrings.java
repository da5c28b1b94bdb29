/*
 * Shared static fallbacks: identity returns the key unchanged; defaultAppName returns one fixed
 * title.
 */
package app.locale;

// StringProvider 的默认实现
public abstract class DefaultStrings {
    public static String identity(StringProvider sp, String key) {
        return key;
    }

    public static String defaultAppName(StringProvider sp) {
        return "Block Blast!";
    }
}
