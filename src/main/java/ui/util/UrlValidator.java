package ui.util;

import android.text.TextUtils;

import java.net.MalformedURLException;

/**
 * Argument checks of the VAST readers and of the ad SDK's HTTP connections.
 */
public abstract class UrlValidator {

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Only http and https URLs may be opened.
     */
    public static void validate(String url) throws MalformedURLException {
        if (TextUtils.isEmpty(url)) {
            throw new MalformedURLException("url is empty");
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            throw new MalformedURLException("unsupported url: " + url);
        }
    }
}
