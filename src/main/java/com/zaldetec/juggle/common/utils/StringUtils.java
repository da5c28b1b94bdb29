package com.zaldetec.juggle.common.utils;

/**
 * The SDK's string checks. Every comparison is an exact, null-safe equality test (as in
 * app.util.StringUtils.contentEquals); callers reach it under many names, for A/B tags, ad unit
 * ids, network types and channels alike.
 */
public abstract class StringUtils {

    public static boolean equals(CharSequence a, CharSequence b) {
        return app.util.StringUtils.contentEquals(a, b);
    }

    public static boolean isEmpty(CharSequence cs) {
        return app.util.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return app.util.StringUtils.isNotEmpty(cs);
    }

    public static boolean isNullOrEmpty(CharSequence cs) {
        return isEmpty(cs);
    }

    public static boolean isValid(CharSequence cs) {
        return isNotEmpty(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !app.util.StringUtils.isBlank(cs);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean matches(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean contains(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean containsFlag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean matchesFlag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean equalsString(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean containsTag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isMatch(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean areEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isEquals(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean containsAbTag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameUnit(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameTag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameAdUnitId(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean equalsValue(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameAdUnit(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isNetworkType(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean containsValue(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameName(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSameId(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean getBooleanFlag(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean equalsChannel(CharSequence a, CharSequence b) {
        return equals(a, b);
    }
}
