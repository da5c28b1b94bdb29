package text;

/**
 * Picks one part of a delimited list, such as the third ad unit of "a,b,c".
 */
public final class StringParts {
    private StringParts() {
    }

    /**
     * The part at index of the text split by the literal delimiter, or "" when there is none.
     */
    public static String part(String text, String delimiter, int index) {
        if (text == null || index < 0) {
            return "";
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(delimiter));
        return index < parts.length ? parts[index] : "";
    }
}
