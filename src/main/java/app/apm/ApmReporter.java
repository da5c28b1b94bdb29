/*
 * Wraps a typed APM payload in a JSON envelope and hands it to the report listener held in
 * ApmManager's config.
 */
package app.apm;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import apm.core.ApmManager;

public abstract class ApmReporter {

    public static void report(String type, JSONObject data) {
        // Nothing is sent when the type is empty or no listener is registered.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (ApmManager.getInstance().getConfig().reportListener == null) {
            return;
        }
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("athena_apm_type", type);
            reportJson.put("athena_apm_content", data);
        } catch (JSONException e) {
        }
        ApmManager.getInstance().getConfig().reportListener.onReport(reportJson);
    }
}
