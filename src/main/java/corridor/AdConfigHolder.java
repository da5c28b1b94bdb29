/*
 * Process-wide static store for an ad unit key and config and an ad source key and config. Both
 * keys start as "n" until a setter replaces them. Every caller in the process shares these values.
 */
package corridor;

import org.json.JSONObject;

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

    public static void setAdUnitKey(String key) {
        adUnitKey = key;
    }

    public static void setAdUnitConfig(JSONObject config) {
        adUnitConfig = config;
    }

    public static void setAdSourceKey(String key) {
        adSourceKey = key;
    }

    public static void setAdSourceConfig(JSONObject config) {
        adSourceConfig = config;
    }

}
