/*
 * Reads interstitial and reward sections from an extra JSON config, storing each ab-test string in
 * the inherited fields and, when the matching FeatureFlags2 check passes, pushing the
 * session-rate, gap and network-list settings into that format's cache state in AdCacheHelper.
 * Both methods follow the same shape: a section is optional, each inner key is applied only when
 * present, and exceptions are reported rather than thrown.
 */
package app.extra;

import app.flags.FeatureFlags2;
import app.floor.AdCacheHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description 插屏,激励 extra参数解析
 */

public abstract class ExtraSessionRateHelper extends ExtraBusinessHelperByBase {

    /**
     * The argument is the parent object holding an interstitial key, not the interstitial section
     * itself; null or a missing key only skips to the log step.
     */
    public static void parseInsert2(JSONObject interstitialJson) {
        try {
            if (interstitialJson != null && interstitialJson.has("interstitial")) {
                JSONObject fsObj = interstitialJson.optJSONObject("interstitial");
                if (fsObj != null) {
                    if (fsObj.has("is_extra_abtest")) {
                        // Set before the flag check below, so the ab-test string updates even when
                        // the cache settings are skipped.
                        isExtraAbtest = fsObj.getString("is_extra_abtest");
                    }
                    // Cache settings apply only when this flag check passes; otherwise
                    // AdCacheHelper keeps what it had.
                    if (FeatureFlags2.isExtra100010()) {
                        if (fsObj.has("is_last_session_rate")) {
                            // optDouble yields NaN for a present value that is not numeric, and
                            // that NaN is passed on unchanged.
                            double lastSessionRate = fsObj.optDouble("is_last_session_rate");
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("is_last_session_rate : ").append(lastSessionRate);
                            }
                            AdCacheHelper.InsertCacheState.setMinShowRate(lastSessionRate);
                        }

                        if (fsObj.has("is_show_applovin_gap")) {
                            double showApplovinGap = fsObj.optDouble("is_show_applovin_gap");
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("is_show_applovin_gap : ").append(showApplovinGap);
                            }
                            AdCacheHelper.InsertCacheState.setMaxDiffRate(showApplovinGap);
                        }

                        if (fsObj.has("is_network_name_list")) {
                            // Passed on as the raw string, with no splitting here.
                            String networkNameList = fsObj.optString("is_network_name_list");
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("is_network_name_list : ").append(networkNameList);
                            }
                            AdCacheHelper.InsertCacheState.setOtherNetworkNames(networkNameList);
                        }
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseInsert()   extra解析结果,").append("isExtraAbtest:").append(isExtraAbtest);
            }
        } catch (Exception e) {
            // One error stops the rest of the section, so settings applied before it stay in
            // place.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy100010", "parseInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseInsert()   解析异常：").append(e.getMessage());
            }
        }
    }


    /**
     * Mirror of parseInsert2 for the reward section, with rv_-prefixed keys and the reward cache
     * state; unlike parseInsert2, a null argument skips even the log step.
     */
    public static void parseReward2(JSONObject rewardJson) {
        if (rewardJson != null) {
            try {
                if (rewardJson.has("reward")) {
                    // optJSONObject returns null for a non-object reward value, which skips the
                    // section without an error.
                    JSONObject rvObj = rewardJson.optJSONObject("reward");
                    if (rvObj != null) {
                        if (rvObj.has("rv_extra_abtest")) {
                            rvExtraAbtest = rvObj.getString("rv_extra_abtest");
                        }
                        // Gated by the reward-specific flag, independent of the interstitial one.
                        if (FeatureFlags2.isRvExtra100010()) {
                            if (rvObj.has("rv_last_session_rate")) {
                                // As with the interstitial keys, a non-numeric value arrives here
                                // as NaN.
                                double minShowRate = rvObj.optDouble("rv_last_session_rate");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("rv_last_session_rate : ").append(minShowRate);
                                }
                                AdCacheHelper.RewardCacheState.setMinShowRate(minShowRate);
                            }

                            if (rvObj.has("rv_show_applovin_gap")) {
                                double maxDiffRate = rvObj.optDouble("rv_show_applovin_gap");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("rv_show_applovin_gap : ").append(maxDiffRate);
                                }
                                AdCacheHelper.RewardCacheState.setMaxDiffRate(maxDiffRate);
                            }

                            if (rvObj.has("rv_network_name_list")) {
                                String otherNetworkNames = rvObj.optString("rv_network_name_list");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("rv_network_name_list : ").append(otherNetworkNames);
                                }
                                AdCacheHelper.RewardCacheState.setOtherNetworkNames(otherNetworkNames);
                            }
                        }
                    }
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseReward()   extra 解析结果").append("rvExtraAbtest:").append(rvExtraAbtest);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy100010", "parseReward");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseReward()   解析异常：").append(e.getMessage());
                }
            }
        }
    }
}
