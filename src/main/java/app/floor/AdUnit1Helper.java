/*
 * Keeps stored counters of "ad unit 1" load successes for interstitial and reward ads, and uses
 * them to compute floor prices. Every counter key is suffixed with the current threshold value, so
 * each threshold value reads and writes its own counter. The add methods increment these counters,
 * and the reset methods zero them when a JSON payload carries is_first = 1. The corridor methods
 * pick an eCPM source and a floor factor from the shown eCPM and the counter, optionally scale by
 * a failure factor, and report the result through a FloorPriceCallback.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.Business92001Helper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class AdUnit1Helper {

    /**
     * Reads "key_inter_ad_unit_1_load_success_count_<threshold>", e.g. threshold 3 gives the key
     * ending "_3". It returns 0 when the key is unset or the lookup throws.
     */
    public static int getInterAdUnit1LoadSuccessCount() {
        try {
            String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            return VSPUtils.getInstance().getInt("key_inter_ad_unit_1_load_success_count" + "_" + adwaynum, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "getInterAdUnit1LoadSuccessCount");
        }
        return 0;
    }

    /**
     * Reward counterpart of the interstitial getter, reading the reward key for the current
     * threshold value, with 0 when unset or on error.
     */
    public static int getRewardAdUnit1LoadSuccessCount() {
        try {
            String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            return VSPUtils.getInstance().getInt("key_reward_ad_unit_1_load_success_count" + "_" + adwaynum, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "getRewardAdUnit1LoadSuccessCount");
        }
        return 0;
    }


    /**
     * 重置插屏AdUnit1 load success 的次数
     */
    public static void resetInterAdUnit1SuccessCount(JSONObject jsonObject) {
        resetSuccessCountIfCrossDay("key_inter_ad_unit_1_load_success_count", jsonObject);
    }

    /**
     * 重置激励AdUnit1 load success 的次数
     */
    public static void resetRewardAdUnit1SuccessCount(JSONObject jsonObject) {
        resetSuccessCountIfCrossDay("key_reward_ad_unit_1_load_success_count", jsonObject);
    }

    /**
     * Resets only when the payload is non-null, has "is_first", and that value reads as 1. A
     * missing key or any other value leaves the counter untouched. Only the current threshold
     * value's counter is zeroed; counters stored under other threshold values keep their counts.
     */
    private static void resetSuccessCountIfCrossDay(String key, JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.has("is_first")) {
                int isFirst = jsonObject.optInt("is_first", 0);
                if (DebugFlags.verboseLogging) new StringBuilder().append("resetAdUnit1LoadSuccessCountIfCrossDay==> isFirst:").append(isFirst);
                if (isFirst == 1) {
                    String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    VSPUtils.getInstance().putInt(key + "_" + adwaynum, 0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "resetSuccessCount");
        }
    }

    /**
     * Derives the interstitial floor price and hands it to the callback. A positive last shown
     * eCPM for the current threshold value is always the base, with the load-success counter
     * choosing between factor2 and factor3. Otherwise the last load eCPM is the base with factor1.
     * Exceptions are reported and the callback is not invoked.
     */
    public static void setInsertPriceCorridors(String adType, String adId, int failureCount, int countMax, double defFactor, double thresholdLoad, double elseFactor, FloorPriceCallback callback) {
        try {
            double ecpm = 0;
            double factor = 0;
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                int loadSuccessCount = getInterAdUnit1LoadSuccessCount();
                int loadSuccessThresholdCount = Business92001Helper.getThresholdCount(adId, 2);
                // getThresholdCount is given 2 as its default. A count at or above the threshold
                // uses factor2, e.g. count 2 against threshold 2; a lower count uses factor3, with
                // the same lastEcpm in both branches.
                if (loadSuccessCount >= loadSuccessThresholdCount) {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor2(adId, thresholdLoad);
                } else {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor3(adId, elseFactor);
                }
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setInsertPriceCorridors==> lastEcpm = ").append(lastEcpm).append(", loadSuccessCount = ").append(loadSuccessCount).append(", loadSuccessThresholdCount = ").append(loadSuccessThresholdCount).append(", floorPriceFactorFormExtra = ").append(factor);

            } else {
                // With no positive shown eCPM, the last load eCPM is used with factor1; if that is
                // also 0, the callback is cleared below.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                ecpm = interLoadEcpm;
                factor = Business92001Helper.getFloorFactor(adId, defFactor);
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setInsertPriceCorridors==> interLoadEcpm = ").append(interLoadEcpm).append(", floorPriceFactorFormExtra = ").append(factor);
            }
            if (callback != null) {
                // Floor = ecpm × factor × r when r is positive, else ecpm × factor. For example,
                // ecpm 10, factor 0.8 and r 0.5 give 4.0, while r ≤ 0 gives 8.0. The first
                // argument to onPriceSet is always 0.
                if (ecpm > 0 && factor > 0) {
                    double corridorFloorPrice = 0;
                    double r = MaxSdkUtils.getFailFactorBy72005(adId, countMax, failureCount);
                    if (r > 0) {
                        corridorFloorPrice = ecpm * factor * r;
                    } else {
                        corridorFloorPrice = ecpm * factor;
                    }
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice).append(", defCount = ").append(countMax).append(", continueFailNum = ").append(failureCount).append(", failFactor = ").append(r);
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (ecpm == 0 || factor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * Reward mirror of setInsertPriceCorridors, reading the reward shown eCPM, the reward
     * load-success counter and the reward load eCPM, with the same factor choice, formula and
     * callback rules.
     */
    public static void setRewardPriceCorridors(String adType, String adId, int failureCount, int countMax, double defFactor, double thresholdLoad, double elseFactor, FloorPriceCallback callback) {
        try {
            double ecpm = 0;
            double factor = 0;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                int loadSuccessCount = getRewardAdUnit1LoadSuccessCount();
                int loadSuccessThresholdCount = Business92001Helper.getThresholdCount(adId, 2);
                // Same threshold rule as the interstitial path, using the reward counter: at or
                // above the threshold uses factor2, below it factor3.
                if (loadSuccessCount >= loadSuccessThresholdCount) {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor2(adId, thresholdLoad);
                } else {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor3(adId, elseFactor);
                }
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setRewardPriceCorridors==> lastEcpm = ").append(lastEcpm).append(", loadSuccessCount = ").append(loadSuccessCount).append(", loadSuccessThresholdCount = ").append(loadSuccessThresholdCount).append(", floorPriceFactorFormExtra = ").append(factor);

            } else {
                // Fallback to the last reward load eCPM with factor1 when no positive shown eCPM
                // exists for the current threshold value.
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                ecpm = rewardLoadEcpm;
                factor = Business92001Helper.getFloorFactor(adId, defFactor);
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setRewardPriceCorridors==> rewardLoadEcpm = ").append(rewardLoadEcpm).append(", floorPriceFactorFormExtra = ").append(factor);
            }
            if (callback != null) {
                // Same formula as the interstitial path: e.g. ecpm 6, factor 0.5 and r 2 give 6.0;
                // a non-positive r drops the multiplier.
                if (ecpm > 0 && factor > 0) {
                    double corridorFloorPrice = 0;
                    double r = MaxSdkUtils.getFailFactorBy72005(adId, countMax, failureCount);
                    if (r > 0) {
                        corridorFloorPrice = ecpm * factor * r;
                    } else {
                        corridorFloorPrice = ecpm * factor;
                    }
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice).append(", defCount = ").append(countMax).append(", continueFailNum = ").append(failureCount).append(", failFactor = ").append(r);
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (ecpm == 0 || factor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "setRewardPriceCorridors");
        }
    }

    // insert
    public static void addInterAdUnit1LoadSuccessCount() {
        // Read, add one, write back under the current threshold value's key, e.g. stored 4 becomes
        // 5. The threshold value is read once, so the read and the write use the same key.
        try {
            String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            String key_inter_ad_unit_1_load_success_count = "key_inter_ad_unit_1_load_success_count" + "_" + adwaynum;
            int interAdUnit1LoadSuccessCount = VSPUtils.getInstance().getInt(key_inter_ad_unit_1_load_success_count, 0);
            interAdUnit1LoadSuccessCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("插屏AdUnit1 load success 的次数 interAdUnit1LoadSuccessCount: ").append(interAdUnit1LoadSuccessCount).append(", adwaynum: ").append(adwaynum);
            VSPUtils.getInstance().putInt(key_inter_ad_unit_1_load_success_count, interAdUnit1LoadSuccessCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "addInterAdUnit1LoadSuccessCount");
        }
    }

    public static void addRewardAdUnit1LoadSuccessCount() {
        // Reward counterpart: increments the reward load-success counter for the current threshold
        // value, starting from 0 when unset.
        try {
            String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            String key_reward_ad_unit_1_load_success_count = "key_reward_ad_unit_1_load_success_count" + "_" + adwaynum;
            int rewardAdUnit1LoadSuccessCount = VSPUtils.getInstance().getInt(key_reward_ad_unit_1_load_success_count, 0);
            rewardAdUnit1LoadSuccessCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("激励AdUnit1 load success 的次数 rewardAdUnit1LoadSuccessCount: ").append(rewardAdUnit1LoadSuccessCount).append(", adwaynum: ").append(adwaynum);
            VSPUtils.getInstance().putInt(key_reward_ad_unit_1_load_success_count, rewardAdUnit1LoadSuccessCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86011Helper", "addRewardAdUnit1LoadSuccessCount");
        }
    }

}
