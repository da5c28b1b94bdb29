/*
 * Keeps, for each of interstitial, reward and banner, a gate key and a segment string read from a
 * JSON config, and on request merges the segment's integer key/value pairs into the ad adapter's
 * segment values. parseExtraSegment fills these private fields and must run before the
 * add*ExtraSegment methods, which otherwise find null gate keys and merge nothing. Each scene
 * checks its gate key with a different FeatureFlags2 method, and failures at every step are
 * reported rather than thrown.
 */
package app.extra;

import app.flags.FeatureFlags2;
import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * ExtraSegmentHelper
 *
 */

public abstract class ExtraSegmentHelper {

    //AB实验在哪个配置之下还是生效的.
    private static String bannerBaseAbEach;
    //生效的话是哪个实验.
    private static String bannerSegment;

    /**
     * Each scene keeps a pair that parseExtraSegment sets together: a gate key that must be non-empty and pass
     * the flag check, and a segment string that is then handed to addSegment.
     */
    private static String interstitialBaseAbEach;
    private static String interstitialSegment;

    /**
     * Reward pair, set only when the config has a reward section.
     */
    private static String rewardBaseAbEach;
    private static String rewardSegment;

    /**
     * 增加banner场景的实验流量段
     */
    public static void addBannerExtraSegments() {
        // Nothing is merged until parseExtraSegment has stored a non-empty banner gate key. The segment goes to
        // addSegment only when the flag check on that key returns true, and any exception is reported
        // rather than thrown.
        try {
            if (StringUtils.isNotEmpty(bannerBaseAbEach)) {
                if (FeatureFlags2.alwaysFalseForKey(bannerBaseAbEach)) {
                    addSegment(bannerSegment);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraSegmentHelper", "addBannerExtraSegment");
        }
    }

    /**
     * 增加插屏场景的实验流量段
     */
    public static void addInsertExtraSegment() {
        try {
            // Same gating as the banner path, but the key is checked with matchesFsSetG.
            if (StringUtils.isNotEmpty(interstitialBaseAbEach)) {
                if (FeatureFlags2.matchesFsSetG(interstitialBaseAbEach)) {
                    addSegment(interstitialSegment);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraSegmentHelper", "addInsertExtraSegment");
        }
    }

    /**
     * 增加reward场景的实验流量段
     */
    public static void addRewardExtraSegment() {
        try {
            if (StringUtils.isNotEmpty(rewardBaseAbEach)) {
                // The reward gate uses matchesRvSetF; a false result leaves the adapter's segments
                // as they were.
                if (FeatureFlags2.matchesRvSetF(rewardBaseAbEach)) {
                    addSegment(rewardSegment);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraSegmentHelper", "addRewardExtraSegment");
        }
    }

    /**
     * 解析 "key:value" 或以逗号分隔的多个 "key:value"，并合并到广告分段中
     */
    public static void addSegment(String segment) {
        try {
            if (StringUtils.isNotEmpty(segment)) {
                // trim removes only outer whitespace, so " 3:7 " works, but in "3:7 , 4:9" the
                // entry "3:7 " makes parseInt fail on "7 " and the catch ends the merge.
                segment = segment.trim();
                if (segment.contains(",")) {
                    String[] entries = segment.split(",");
                    for (String temp : entries) {
                        if (temp.contains(":")) {
                            // Only the first two pieces are used; an entry like "3:" throws on
                            // pair[1], and entries merged before a bad one stay merged.
                            String[] pair = temp.split(":");
                            KatAdALMaxAdapter.getInstance().mergeSegmentValues(Integer.parseInt(pair[0]), ObjectToListHelper.toList(Integer.parseInt(pair[1])));
                        }
                    }
                } else if (segment.contains(":")) {
                    String[] pair = segment.split(":");
                    // A string with neither a comma nor a colon, such as "37", merges nothing.
                    KatAdALMaxAdapter.getInstance().mergeSegmentValues(Integer.parseInt(pair[0]), ObjectToListUtil.toList(Integer.parseInt(pair[1])));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraSegmentHelper", "addSegment");
        }
    }

    /**
     * Sections are read in the order interstitial, reward, banner; a non-object section throws
     * from getJSONObject and the ones after it are not read.
     */
    public static void parseExtraSegment(JSONObject extraConfig) {
        if (extraConfig != null) {
            try {

                if (extraConfig.has("interstitial")) {
                    JSONObject interstitialJson = extraConfig.getJSONObject("interstitial");
                    // optString gives "" for a missing key, so a section without base_abeach
                    // clears the stored gate key and disables that scene's merge until a later
                    // config sets it.
                    interstitialBaseAbEach = interstitialJson.optString("base_abeach");
                    interstitialSegment = interstitialJson.optString("is_segment");
                    new StringBuilder().append("base_abeach:").append(interstitialBaseAbEach).append("is_segment:").append(interstitialSegment);
                }

                if (extraConfig.has("reward")) {
                    JSONObject rewardJson = extraConfig.getJSONObject("reward");
                    rewardBaseAbEach = rewardJson.optString("base_abeach");
                    rewardSegment = rewardJson.optString("rv_segment");
                    new StringBuilder().append("base_abeach:").append(rewardBaseAbEach).append("rv_segment:").append(rewardSegment);
                }

                if (extraConfig.has("banner")) {
                    JSONObject bannerJson = extraConfig.getJSONObject("banner");
                    bannerBaseAbEach = bannerJson.optString("base_abeach");
                    bannerSegment = bannerJson.optString("ba_segment");
                    new StringBuilder().append("base_abeach:").append(bannerBaseAbEach).append("ba_segment:").append(bannerSegment);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraSegmentHelper", "parseExtraSegment");
            }
        }
    }

}
