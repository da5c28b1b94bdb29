/*
 * Parses the extra preloading section of a JSON config into static, process-wide state. For
 * interstitial and for reward ads it stores an A/B test string and a list of PreLoadingItem
 * values, each pairing a priority with an ad unit id. parsePreLoading2 finds the two sections and
 * passes each unit string to parseAdUnitList, which turns text such as "1_abc#2_def" into items in
 * written order. Readers use the public static fields directly, so they see whatever the latest
 * parse left there.
 */
package ad.adx2;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * Extra 预加载 管理
 */
public abstract class BusinessPreLoadingHelper {
    /**
     * The list is replaced whole, not merged, when its section is parsed. If a section is absent,
     * the previous list and A/B value stay.
     */
    public static List interstitialPreloadItems = new ArrayList();
    public static String interstitialAbTest = "";
    public static List rewardPreloadItems = new ArrayList();
    public static String rewardAbTest = "";

    /**
     * Fields are set only through the package-private static setters, so items are read-only
     * outside this package.
     */
    public static class PreLoadingItem {
        private int priority;
        private String adUnitId;

        static void setPriority(PreLoadingItem preLoadingItem, int priority) {
            preLoadingItem.priority = priority;
        }

        static void setAdUnitId(PreLoadingItem preLoadingItem, String adUnitId) {
            preLoadingItem.adUnitId = adUnitId;
        }

        public int getPriority() {
            return priority;
        }

        public String getAdUnitId() {
            return adUnitId;
        }
    }

    /**
     * 解析 预先加载
     */
    public static void parsePreLoading2(JSONObject jsonObject) {
        // A null object or a missing extra_preloading_ad leaves all four static fields unchanged.
        if (jsonObject != null) {
            try {
                JSONObject preloadObject = jsonObject.optJSONObject("extra_preloading_ad");
                if (preloadObject != null) {
                    // 插屏
                    JSONObject interitalObject = preloadObject.optJSONObject("interstitial");
                    if (interitalObject != null) {
                        // optString gives "" for a missing key, so a section without
                        // preloading_ad_unit resets its list to empty.
                        interstitialAbTest = interitalObject.optString("base_abtest");
                        interstitialPreloadItems = parseAdUnitList(interitalObject.optString("preloading_ad_unit"));
                        if (DebugConfig.verboseLogging) {
                            new StringBuilder().append("ExtraPreLoadingHelper-parsePreLoading()  插屏-abtest:").append(interstitialAbTest).append(",")
                                    .append(" 插屏-adunit:").append(interitalObject.optString("preloading_ad_unit"));
                        }
                    }


                    // 激励 reward_video
                    JSONObject rewardObject = preloadObject.optJSONObject("reward");
                    if (rewardObject != null) {
                        rewardAbTest = rewardObject.optString("base_abtest");
                        rewardPreloadItems = parseAdUnitList(rewardObject.optString("preloading_ad_unit"));
                        if (DebugConfig.verboseLogging) {
                            new StringBuilder().append("ExtraPreLoadingHelper-parsePreLoading() 激励-abtest:").append(rewardAbTest).append(", 激励-adunit:").append(rewardObject.optString("preloading_ad_unit"));
                        }
                    }
                }
            } catch (Exception e) {

                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessPreLoadingHelper", "parsePreLoading");
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("ExtraPreLoadingHelper-parsePreLoading()  解析异常,e").append(e.getMessage());
                }
            }
        }
    }


    /**
     * 解析 广告位，字符串 --> list
     *
     * @param items ：1_xxxxxx#2_yyyyyy
     */

    private static List parseAdUnitList(String items) {
        // Always builds a new list, which stays empty for empty input.
        List tempPreLoadingList = new ArrayList();
        if (StringUtils.isEmpty(items)) {
            return tempPreLoadingList;
        }

        String[] tempItems = items.split("#");
        if (tempItems != null && tempItems.length > 0) {
            for (String tempItem : tempItems) {

                if (!StringUtils.isEmpty(tempItem)) {
                    // Only entries with exactly one underscore are kept. "3_a_b" and "3_" are
                    // skipped, since split drops the trailing empty part of the latter.
                    String[] tempItemValues = tempItem.split("_");
                    if (tempItemValues != null && tempItemValues.length == 2) {
                        PreLoadingItem item = new PreLoadingItem();
                        try {
                            // A priority that is not an integer is reported and stored as 0, and
                            // the item is still added.
                            PreLoadingItem.setPriority(item, Integer.parseInt(tempItemValues[0]));    // 1
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessPreLoadingHelper", "str2List");
                            PreLoadingItem.setPriority(item, 0);  // error prority, default = 0
                        }
                        PreLoadingItem.setAdUnitId(item, tempItemValues[1]);                    // xxxxx

                        // Items keep their input order. No sorting by priority happens here.
                        tempPreLoadingList.add(item);
                    }

                }
            }
        }
        return tempPreLoadingList;
    }
}
