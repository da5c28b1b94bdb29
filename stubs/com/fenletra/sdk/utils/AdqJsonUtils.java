// Stand-in for the fenletra ad-quality SDK's AdqJsonUtils.
package com.fenletra.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers of the ad-quality SDK.
 */
public abstract class AdqJsonUtils {

    /**
     * The JSON text indented by two spaces; text that is not a JSON object or array comes back
     * unchanged.
     */
    public static String toPrettyFormat(String json) {
        if (json == null) {
            return null;
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
            return new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
