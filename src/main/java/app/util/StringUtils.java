/*
 * String helpers that treat null as empty. split tokenizes on a set of separator characters and
 * skips empty tokens.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class StringUtils {
    public static final String[] EMPTY_STRINGS = new String[0];


    /**
     * Returns true for null, for an empty value, or when every character is whitespace.
     */
    public static boolean isBlank(CharSequence charSequence) {
        int strLen = length(charSequence);
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(charSequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares characters one by one, so a String and a StringBuilder with the same text count as
     * equal; null equals only null.
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1.length() != cs2.length()) {
            return false;
        }
        // When both are Strings, String.equals gives the same answer.
        if ((cs1 instanceof String) && (cs2 instanceof String)) {
            return cs1.equals(cs2);
        }
        int length = cs1.length();
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * split("a,,b", ",") gives ["a","b"], because adjacent separators yield no empty token. A null
     * str gives null, "" gives an empty array, and a null separator splits on whitespace.
     */
    public static String[] split(String str, String separatorChars) {
        return splitWorker(str, separatorChars, -1, false);
    }


    /**
     * max -1 never equals countTokens, so there is no limit. The three loops differ only in how a
     * separator is recognised: by whitespace, by a single char, or by membership in
     * separatorChars.
     */
    private static String[] splitWorker(String str, String separatorChars, int max, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        if (len == 0) {
            return EMPTY_STRINGS;
        }
        List<String> list = new ArrayList<>();
        int i = 0;
        int start = 0;
        boolean match = false;
        boolean lastMatch = false;
        int countTokens = 0;
        if (separatorChars == null) {
            while (i < len) {
                if (Character.isWhitespace(str.charAt(i))) {
                    // A token is emitted only if a non-separator character was seen since start,
                    // unless empty tokens are preserved.
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        countTokens++;
                        // On reaching max, i jumps to len, so this last token takes the rest of
                        // the string, separators included.
                        if (countTokens == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    i++;
                    start = i;
                } else {
                    i++;
                    lastMatch = false;
                    match = true;
                }
            }
        } else if (separatorChars.length() == 1) {
            char sep = separatorChars.charAt(0);
            while (i < len) {
                if (str.charAt(i) == sep) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        countTokens++;
                        if (countTokens == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    i++;
                    start = i;
                } else {
                    i++;
                    lastMatch = false;
                    match = true;
                }
            }
        } else {
            while (i < len) {
                if (separatorChars.indexOf(str.charAt(i)) >= 0) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        countTokens++;
                        if (countTokens == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    i++;
                    start = i;
                } else {
                    i++;
                    lastMatch = false;
                    match = true;
                }
            }
        }
        // Emits the token that runs to the end of the string, which no separator closes.
        if (match || (preserveAllTokens && lastMatch)) {
            list.add(str.substring(start, i));
        }
        return list.toArray(EMPTY_STRINGS);
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static int length(CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }
}
