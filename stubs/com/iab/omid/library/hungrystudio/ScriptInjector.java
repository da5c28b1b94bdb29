// Stand-in for the IAB Open Measurement SDK's ScriptInjector: puts the service script into ad HTML,
// right after the opening <head>, else <body>, else <html> tag, else at the very start.
package com.iab.omid.library.hungrystudio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptInjector {
    private static final Pattern[] ANCHORS = {
            Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<body[^>]*>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE)};

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || scriptContent.isEmpty()) throw new IllegalArgumentException("Script content cannot be empty");
        if (html == null || html.isEmpty()) throw new IllegalArgumentException("HTML cannot be empty");
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        for (Pattern anchor : ANCHORS) {
            Matcher m = anchor.matcher(html);
            if (m.find()) {
                return html.substring(0, m.end()) + tag + html.substring(m.end());
            }
        }
        return tag + html;
    }
}
