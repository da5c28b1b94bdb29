package sdk;

import java.util.Map;

/**
 * The app-wide token open settings (target package, URL and parameters) that replace an ad's own
 * when the ad asks for it. Nothing is configured by default.
 */
public abstract class TokenConfig {
    private static String target;
    private static String url;
    private static Map<String, String> params;

    public static String getTarget() {
        return target;
    }

    public static String getUrl() {
        return url;
    }

    public static Map<String, String> getParams() {
        return params;
    }
}
