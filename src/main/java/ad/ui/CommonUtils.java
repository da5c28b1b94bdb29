/*
 * Builds and caches the web User-Agent string, and also offers small helpers for closing streams
 * and reading JSON strings. A fetch runs only while no agent is cached and no earlier attempt has
 * started; prefetchUserAgent can trigger it early. The agent is WebView's default when that looks
 * valid, otherwise a template filled with the OS release and the device model. Either way it ends
 * with " AdSdk/" and the SDK version.
 */
package ad.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.Closeable;
import java.util.Locale;

import org.json.JSONObject;

import logging.Logger2;

public abstract class CommonUtils {
    private static volatile String webUserAgent = "";
    private static volatile boolean userAgentFetched = false;

    private static String buildUserAgent() {
        String cleanModel = sanitizeModel(Build.MODEL);
        return String.format(Locale.US,
                "Mozilla/5.0 (Linux; Android %s; %s) " +
                        "AppleWebKit/537.36 (KHTML, like Gecko) " +
                        "Mobile Safari/537.36", Build.VERSION.RELEASE, cleanModel);
    }
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static void ensureUserAgent() {
        // The flag is set before fetching, so later calls do not start another fetch even though
        // the result is not yet stored.
        if (TextUtils.isEmpty(webUserAgent) && !userAgentFetched) {
            userAgentFetched = true;
            fetchUserAgent();
        }
    }

    private static void fetchUserAgent() {
        Context ctx = ContextRegistry.getAppContext();
        long start = System.currentTimeMillis();
        String ua = "";
        try {
            // Any exception here leaves ua empty, which sends the code to the built template
            // below.
            ua = WebSettings.getDefaultUserAgent(ctx);
        } catch (Exception ex) {
            Logger2.info("CommonUtils", "fetchDeviceUA exception: " + ex.getMessage());
        }
        if (isValidUserAgent(ua)) {
            webUserAgent = ua + " AdSdk/" + AppInfo.getSdkVersion();
        } else {
            ua = buildUserAgent();
            webUserAgent = ua + " AdSdk/" + AppInfo.getSdkVersion();
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.info("CommonUtils", "fetchDeviceUA time: " + (System.currentTimeMillis() - start) + ",mWebUserAgent=" + webUserAgent);
        }
    }
    public static String getUserAgent() {
        if (TextUtils.isEmpty(webUserAgent)) {
            ensureUserAgent();
        }
        return webUserAgent;
    }

    /**
     * 预获取 UA
     */
    public static void prefetchUserAgent() {
        ensureUserAgent();
    }

    private static boolean isValidUserAgent(String ua) {
        // Accepts only agents of at least 30 characters that start with "Mozilla/"; anything else,
        // including the empty string after a failed fetch, falls back to the template.
        if (!TextUtils.isEmpty(ua) && ua.length() >= 30) {
            if (ua.startsWith("Mozilla/")) {
                return true;
            }
            return false;
        }
        return false;
    }
    public static String optStringSafe(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so both
        // give "". Only a null object or an empty key gives null.
        if (jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }
    private static String sanitizeModel(String model) {
        if (TextUtils.isEmpty(model)) {
            return "Unknown";
        }
        // Strips every character outside printable ASCII (0x20 to 0x7E), so "Pixel™ 7" becomes
        // "Pixel 7". An empty or null model becomes "Unknown".
        return model.replaceAll("[^\\x20-\\x7E]", "");
    }
}
