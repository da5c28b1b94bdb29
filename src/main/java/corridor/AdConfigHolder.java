package corridor;

import org.json.JSONObject;

/**
 * Process-wide static state. Both keys start as "n" until set, and both config objects stay null
 * until their setters run.
 */
public abstract class AdConfigHolder {

    private static String adUnitKey = "n";
    private static JSONObject adUnitConfig;
    private static String adSourceKey = "n";
    private static JSONObject adSourceConfig;

    public static String getAdUnitKey() {
        return adUnitKey;
    }

    public static String getAdSourceKey() {
        return adSourceKey;
    }

    public static void setAdUnitKey(String str) {
        adUnitKey = str;
    }

    public static void setAdUnitConfig(JSONObject obj) {
        adUnitConfig = obj;
    }

    public static void setAdSourceKey(String str) {
        adSourceKey = str;
    }

    public static void setAdSourceConfig(JSONObject obj) {
        adSourceConfig = obj;
    }

}
