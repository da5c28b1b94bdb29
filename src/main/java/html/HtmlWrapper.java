package html;

/**
 * The page a banner's HTML creative is shown in: a plain UTF-8 document whose body is the
 * creative.
 */
public abstract class HtmlWrapper {
    private static final String CONTENT = "{{content}}";
    private static final String TEMPLATE = "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body>"
            + CONTENT + "</body></html>";

    public static String getTemplate() {
        return TEMPLATE;
    }

    /**
     * Puts the content in the template's body; a template without the placeholder gets the
     * content appended.
     */
    public static String wrap(String template, String content) {
        if (template == null || !template.contains(CONTENT)) {
            return (template == null ? "" : template) + content;
        }
        return template.replace(CONTENT, content == null ? "" : content);
    }
}
