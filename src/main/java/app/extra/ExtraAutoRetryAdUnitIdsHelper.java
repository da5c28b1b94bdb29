/*
 * Stores, for interstitial and reward ads, which ad units must not be retried automatically, along
 * with each format's base group name, all parsed from a price JSON. parseAutoRetryAdUnitIds2 fills
 * the static fields. The isXAdUnitAutoRetryDisabled checks look an ad unit id up in the stored
 * comma-separated text. The hasValidXAbEach checks report whether the stored group name is
 * non-empty and accepted by FeatureFlags2.
 */
package app.extra;

import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * extra 解析是否禁止某些广告单元 自动重试加载 相关操作
 */
public abstract class ExtraAutoRetryAdUnitIdsHelper {
    private static String interBaseAbEach;

    private static String  interDisabledAutoRetryAdUnitIds;

    /**
     * This is a substring test on the stored text, not a split on commas. With "Aa,Bb,Cc", "Bb"
     * matches, and so does any fragment such as "a,B". Nothing matches before the first parse, and
     * once the text is set, a null id throws NullPointerException.
     */
    public static boolean isInterAdUnitAutoRetryDisabled(String adUnitID){
        return interDisabledAutoRetryAdUnitIds != null && interDisabledAutoRetryAdUnitIds.contains(adUnitID);
    }
    private static String rewardBaseAbEach;

    private static String  rewardDisabledAutoRetryAdUnitIds;

    public static boolean isRewardAdUnitAutoRetryDisabled(String adUnitID){
        return rewardDisabledAutoRetryAdUnitIds != null && rewardDisabledAutoRetryAdUnitIds.contains(adUnitID);
    }

    //插屏 是否命中
    public static boolean hasValidInterAbEach(){
        return (StringUtils.isNotEmpty(interBaseAbEach) && FeatureFlags2.matchesFsSetA(interBaseAbEach));
    }
    //激励 是否命中
    public static boolean hasValidRewardAbEach(){
        return (StringUtils.isNotEmpty(rewardBaseAbEach) && FeatureFlags2.matchesRvSetA(rewardBaseAbEach));
    }


    /**
     * 解析extra中对广告位的控制
     */
    public static void parseAutoRetryAdUnitIds2(JSONObject priceJson) {
        // A field is overwritten only when its key is present, so values from earlier parses
        // persist. A format key whose value is not an object is skipped, because optJSONObject
        // returns null for it.
        try {
            if (priceJson != null) {
                //{"interstitial":{"disable_auto_retry_ad_unit_ids":"Aa,Bb,Cc"},"reward":{"disable_auto_retry_ad_unit_ids":"Aa,Bb,Cc"}}
                if (priceJson.has("interstitial")) {
                    JSONObject insert = priceJson.optJSONObject("interstitial");
                    if (insert != null) {
                        if (insert.has("base_abeach")) {
                            // optString converts a non-string value to text, so a JSON null is
                            // stored as "null".
                            interBaseAbEach =  insert.optString("base_abeach");
                        }

                        if (insert.has("disable_auto_retry_ad_unit_ids")) {
                            interDisabledAutoRetryAdUnitIds =  insert.optString("disable_auto_retry_ad_unit_ids");
                        }
                    }
                }
                if (priceJson.has("reward")) {
                    JSONObject insert = priceJson.optJSONObject("reward");
                    if (insert != null) {
                        if (insert.has("base_abeach")) {
                            rewardBaseAbEach =  insert.optString("base_abeach");
                        }

                        if (insert.has("disable_auto_retry_ad_unit_ids")) {
                            rewardDisabledAutoRetryAdUnitIds =  insert.optString("disable_auto_retry_ad_unit_ids");
                        }
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("ExtraAutoRetryAdUnitIdsHelper-parseAutoRetryAdUnitIds()   extra-disableAutoRetry 插屏广告单元:")
                        .append(interDisabledAutoRetryAdUnitIds)
                        .append(",激励广告单元：").append(rewardDisabledAutoRetryAdUnitIds);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraAutoRetryAdUnitIdsHelper", "parseAutoRetryAdUnitIds");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraAutoRetryAdUnitIdsHelper-parseAutoRetryAdUnitIds-e:").append(e.getMessage());
            }
        }
    }
}
