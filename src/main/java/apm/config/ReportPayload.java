/*
 * Gathers identifiers from ApmManager's config and device values from android.os.Build into a
 * nested JSON object, turns it to text and encrypts it with AesEncryptor. Only static methods
 * exist here, and every call rebuilds the whole payload from current values.
 */
package apm.config;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.apm.AesEncryptor;
import apm.core.ApmManager;

/**
 * 构造上报数据包：把 DevInfo + EnvInfo + login_user 封装成 JSON 字符串，并加密。
 */
public abstract class ReportPayload {

    public static String buildEncryptedReport() {
        String payload = buildEnvelope().toString();
        try {
            payload = AesEncryptor.getInstance().encrypt(payload, "YOUR_16_CHAR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Each builder catches its own JSONException, so a failed put leaves the remaining keys out
     * but still returns an object. login_user is always the empty string.
     */
    private static JSONObject buildEnvelope() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("dev_info", buildDevInfo());
            payload.put("env_info", buildEnvInfo());
            payload.put("login_user", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * "os" here is the release string, while env_info's "os" is the fixed value "android".
     */
    private static JSONObject buildDevInfo() {
        JSONObject devInfo = new JSONObject();
        try {
            devInfo.put("sid", ApmManager.getInstance().getConfig().sessionId);
            devInfo.put("model", Build.MODEL);
            devInfo.put("brand", Build.BRAND);
            devInfo.put("os", Build.VERSION.RELEASE);
            devInfo.put("manufacturer", Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devInfo;
    }

    private static JSONObject buildEnvInfo() {
        JSONObject envInfo = new JSONObject();
        try {
            envInfo.put("os", "android");
            // The SDK level is sent as a string; for example, API 33 becomes "33".
            envInfo.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
            envInfo.put("app_name", ApmManager.getInstance().getConfig().appName);
            envInfo.put("app_ver", ApmManager.getInstance().getConfig().appVer);
            envInfo.put("apm_ver", "1.5.4");
            envInfo.put("apmid", ApmManager.getInstance().getConfig().apmId);
            envInfo.put("abtest_id", ApmManager.getInstance().getConfig().abTestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return envInfo;
    }
}
