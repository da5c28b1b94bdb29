/*
 * Keeps interstitial and reward reload settings, parsed from a price JSON, in static fields for
 * other code to read. parseAdReload fills the fields from the interstitial and reward objects and
 * keeps earlier values for any key that is absent. The two validity checks report whether each
 * stored base group name is non-empty and accepted by FeatureFlags2. A parse error is passed to
 * ExceptionReporter, and fields assigned before the failure keep their new values.
 */
package app.extra;

import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析广告重新加载配置
 */
public abstract class AdReloadConfigHelper {

    /**
     * Stays null until a parse supplies base_abeach for the interstitial object.
     */
    private static String interBaseAbEach;
    private static String rewardBaseAbEach;

    /**
     * Both values are zero until set. They are copied straight from unit_1_reload_interval_time
     * and unit_1_reload_count with no range check.
     */
    public static int interUnit1ReloadIntervalTime = 0;
    public static int interUnit1ReloadCount = 0;

    public static int rewardUnit1ReloadIntervalTime = 0;
    public static int rewardUnit1ReloadCount = 0;


    public static boolean isInterBaseAbEachValid() {
        return (StringUtils.isNotEmpty(interBaseAbEach) && FeatureFlags2.matchesFsSetF(interBaseAbEach));
    }

    public static boolean isRewardBaseAbEachValid() {
        return (StringUtils.isNotEmpty(rewardBaseAbEach) && FeatureFlags2.matchesRv78008Set(rewardBaseAbEach));
    }


    /**
     * Null input is ignored. getInt accepts numeric strings, so "30" becomes 30. A non-numeric
     * value throws, which stops the parse, so later keys, including the whole reward block, are
     * not read.
     */
    public static void parseAdReload(JSONObject priceJson) {
        if (priceJson == null) {
            return;
        }
        try {
            if (priceJson.has("interstitial")) {
                JSONObject interstitialAdReload = priceJson.getJSONObject("interstitial");

                if (interstitialAdReload.has("base_abeach")) {
                    interBaseAbEach = interstitialAdReload.getString("base_abeach");
                    new StringBuilder().append("base_abeach:").append(interBaseAbEach);
                }

                if (interstitialAdReload.has("unit_1_reload_interval_time")) {
                    interUnit1ReloadIntervalTime = interstitialAdReload.getInt("unit_1_reload_interval_time");
                    new StringBuilder().append("interUnit1ReloadIntervalTime:").append(interUnit1ReloadIntervalTime);
                }
                if (interstitialAdReload.has("unit_1_reload_count")) {
                    interUnit1ReloadCount = interstitialAdReload.getInt("unit_1_reload_count");
                    new StringBuilder().append("interUnit1ReloadCount:").append(interUnit1ReloadCount);
                }
            }

            if (priceJson.has("reward")) {
                JSONObject rewardAdReload = priceJson.getJSONObject("reward");

                if (rewardAdReload.has("base_abeach")) {
                    rewardBaseAbEach = rewardAdReload.getString("base_abeach");
                    new StringBuilder().append("base_abeach:").append(rewardBaseAbEach);
                }

                if (rewardAdReload.has("unit_1_reload_interval_time")) {
                    rewardUnit1ReloadIntervalTime = rewardAdReload.getInt("unit_1_reload_interval_time");
                    new StringBuilder().append("rewardUnit1ReloadIntervalTime:").append(rewardUnit1ReloadIntervalTime);
                }

                if (rewardAdReload.has("unit_1_reload_count")) {
                    rewardUnit1ReloadCount = rewardAdReload.getInt("unit_1_reload_count");
                    new StringBuilder().append("rewardUnit1ReloadCount:").append(rewardUnit1ReloadCount);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraAdReloadHelper", "parseAdReload");
        }
    }
}
