/*
 * Reads per-format ad settings from a JSON object into static fields, then answers for each format
 * whether its setting is switched on. parseB2bAdUnitIds fills the interstitial, reward and banner
 * fields from nested objects. Each is...Enabled check reads only that format's base_abeach value
 * and matches it against FeatureFlags2. The fields are shared process-wide, so a check can only
 * pass after some parse has stored a non-empty base_abeach for that format.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

import app.flags.FeatureFlags2;
import diagnostics2.ExceptionReporter;

/**
 * extra => ad_unit_ids 扩展解析
 */
public abstract class B2bAdUnitIdsHelper {

    private static String interstitialBaseAbeach;           // 插屏 base_abeach
    /**
     * Stays null until a parse finds disable_b2b_ad_unit_ids under interstitial; no check in this
     * class reads it, so it affects isInterstitialEnabled not at all.
     */
    public static String interstitialDisabledB2bIds;        // 插屏关闭B2B广告位

    private static String rewardBaseAbeach;                 // 激励 base_abeach
    public static String rewardDisabledB2bIds;              // 激励关闭B2B广告位

    private static String bannerBaseAbeach;                 // banner base_abeach
    public static String bannerDisabledB2bIds;              // banner关闭B2B广告位

    /**
     * Each format block and each key is optional, and a missing key leaves the earlier value in
     * place, so repeated calls merge rather than reset. A null argument does nothing. A block that
     * is not an object, or a value getString cannot read, throws and ends the parse, but fields
     * assigned before the throw keep their new values; e.g. a bad reward block still leaves
     * interstitial updated.
     */
    public static void parseB2bAdUnitIds(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("interstitial")) {
                    JSONObject interstitialObj = jsonObject.getJSONObject("interstitial");
                    if (interstitialObj.has("base_abeach")) {
                        interstitialBaseAbeach = interstitialObj.getString("base_abeach");
                        new StringBuilder().append("base_abeach:").append(interstitialBaseAbeach);
                    }
                    if (interstitialObj.has("disable_b2b_ad_unit_ids")) {
                        interstitialDisabledB2bIds = interstitialObj.getString("disable_b2b_ad_unit_ids");
                        new StringBuilder().append("disable_b2b_ad_unit_ids:").append(interstitialDisabledB2bIds);
                    }
                }

                if (jsonObject.has("reward")) {
                    JSONObject rewardObj = jsonObject.getJSONObject("reward");
                    if (rewardObj.has("base_abeach")) {
                        rewardBaseAbeach = rewardObj.getString("base_abeach");
                        new StringBuilder().append("base_abeach:").append(rewardBaseAbeach);
                    }
                    if (rewardObj.has("disable_b2b_ad_unit_ids")) {
                        rewardDisabledB2bIds = rewardObj.getString("disable_b2b_ad_unit_ids");
                        new StringBuilder().append("disable_b2b_ad_unit_ids:").append(rewardDisabledB2bIds);
                    }
                }

                if (jsonObject.has("banner")) {
                    JSONObject bannerObj = jsonObject.getJSONObject("banner");
                    if (bannerObj.has("base_abeach")) {
                        bannerBaseAbeach = bannerObj.getString("base_abeach");
                        new StringBuilder().append("base_abeach:").append(bannerBaseAbeach);
                    }
                    if (bannerObj.has("disable_b2b_ad_unit_ids")) {
                        bannerDisabledB2bIds = bannerObj.getString("disable_b2b_ad_unit_ids");
                        new StringBuilder().append("disable_b2b_ad_unit_ids:").append(bannerDisabledB2bIds);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is reported and swallowed, so callers get no signal that the parse
            // stopped partway.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraB2bAdUnitIdsHelper", "parseB2bAdUnitIds");
        }
    }

    /**
     * Requires both a non-empty stored base_abeach and a FeatureFlags2.matchesFsSetB match, the
     * second tried only after the first holds.
     */
    public static boolean isInterstitialEnabled() {
        return StringUtils.isNotEmpty(interstitialBaseAbeach) && FeatureFlags2.matchesFsSetB(interstitialBaseAbeach);

    }

    public static boolean isRewardEnabled() {
        return StringUtils.isNotEmpty(rewardBaseAbeach) && FeatureFlags2.matchesRvSetB(rewardBaseAbeach);

    }

    /**
     * Same shape as the other two checks, but the banner value goes to FeatureFlags2.isBaDemo
     * instead.
     */
    public static boolean isBannerEnabled() {
        return StringUtils.isNotEmpty(bannerBaseAbeach) && FeatureFlags2.isBaDemo(bannerBaseAbeach);
    }

}
