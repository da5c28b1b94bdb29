/*
 * Sets interstitial and reward floor prices for an ad unit. The static flags
 * showInterstitialAd94007 and showRewardAd94007 choose between two sources. Each method starts
 * from the last-shown eCPM since the threshold. When the flag is false, it swaps in a positive
 * load eCPM from AdPriceStore and takes the factor from getFloorFactor with noShowAdFactor. When
 * the flag is true, it keeps the last-shown eCPM and uses getFloorFactor2 with showAdDefFactor.
 * The product, times a positive fail factor, goes to onPriceSet; a zero base or factor goes to
 * onPriceCleared.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.FloorFactorUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import ad.report2.FailFactorUtils;

public abstract class Business94007Helper {
    /**
     * When false, the interstitial floor uses the load eCPM from AdPriceStore with factor noShowAdFactor. When
     * true, it uses the last-shown eCPM with factor showAdDefFactor.
     */
    public static boolean showInterstitialAd94007;
    /**
     * Reward counterpart of showInterstitialAd94007, read by setRewardPriceCorridorsBy94007. False
     * means rewardLoadEcpm with noShowAdFactor; true means the last-shown reward eCPM with
     * showAdDefFactor.
     */
    public static boolean showRewardAd94007;

    /**
     * defFailCount is passed to the fail-factor lookup in the same slot the 85025 helper uses for
     * failStep. onPriceSet always gets 0 as its first value.
     */
    public static void setInsertPriceCorridorsBy94007(String adUnitId, double noShowAdFactor, double showAdDefFactor, int defFailCount, int continueFailNum, FloorPriceCallback floorPriceCallback) {
        try {
            // This is the starting base. The flag-true branch uses it unchanged, even when it is
            // 0.
            double tempLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            FloorFactorUtils.getFloorFactor(adUnitId, noShowAdFactor);
            if (DebugConfig.enabled) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",noShowAdFactor:").append(noShowAdFactor).append(",showAdDefFactor:").append(showAdDefFactor).append(",defFailCount: ").append(defFailCount).append(",continueFailNum: ").append(continueFailNum).append(",insertAdUnit2Ecpm: ").append(AdPriceStore.insertLoadEcpm).append(",lastEcpm: ").append(tempLastShowEcpm).append(",isShowInterstitialAd94007: ").append(showInterstitialAd94007);
            }
            double floorPriceFactor;
            // A non-positive load eCPM leaves the last-shown eCPM in place as the base, and this
            // branch still applies the no-show factor noShowAdFactor to it.
            if (!showInterstitialAd94007) {
                double adUnit2Ecpm = AdPriceStore.insertLoadEcpm;
                // Example: an insertLoadEcpm of 2.0 replaces a last-shown 3.0, while a load eCPM
                // of 0 keeps 3.0.
                if (adUnit2Ecpm > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",使用adunit2Ecpm :  ").append(adUnit2Ecpm);
                    }
                    tempLastShowEcpm = adUnit2Ecpm;
                }
                floorPriceFactor = FloorFactorUtils.getFloorFactor(adUnitId, noShowAdFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", floorPriceFactor:   ").append(floorPriceFactor);
                }
            } else {
                // The shown path never consults AdPriceStore. A last-shown eCPM of 0 here leads to
                // onPriceCleared.
                floorPriceFactor = FloorFactorUtils.getFloorFactor2(adUnitId, showAdDefFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", 使用上次Ecpm floorPriceFactor:   ").append(floorPriceFactor);
                }
            }
            // The floor is set only when base and factor are both positive. The fail factor is
            // looked up with defFailCount and continueFailNum (consecutive failures) and
            // multiplies in only when positive. Example: 3.0 × 0.6 × 0.5 = 0.9, or 1.8 when the
            // fail factor is 0.
            if (floorPriceCallback != null) {
                if (tempLastShowEcpm > 0.00d && floorPriceFactor > 0.00d) {
                    double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(adUnitId, defFailCount, continueFailNum);
                    if (failFactorBy72005 > 0.00d) {
                        floorPriceCallback.onPriceSet(0.00d, tempLastShowEcpm * floorPriceFactor * failFactorBy72005);
                    } else {
                        floorPriceCallback.onPriceSet(0.00d, tempLastShowEcpm * floorPriceFactor);
                    }
                } else if (floorPriceFactor == 0.00d || tempLastShowEcpm == 0.00d) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94007Helper", "setInsertPriceCorridorsBy94007");
            if (DebugConfig.enabled) {
                new StringBuilder().append("setInsertPriceCorridorsBy94007 error: ").append(e);
            }
        }
    }

    /**
     * Reward version of setInsertPriceCorridorsBy94007. It reads getRewardLastShowEcpmSince,
     * AdPriceStore.rewardLoadEcpm and showRewardAd94007 in place of the interstitial sources.
     */
    public static void setRewardPriceCorridorsBy94007(String adUnitId, double noShowAdFactor, double showAdDefFactor, int defFailCount, int continueFailNum, FloorPriceCallback floorPriceCallback) {
        try {
            double tempLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            FloorFactorUtils.getFloorFactor(adUnitId, noShowAdFactor);
            if (DebugConfig.enabled) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",noShowAdFactor:").append(noShowAdFactor).append(",showAdDefFactor:").append(showAdDefFactor).append(",defFailCount: ").append(defFailCount).append(",continueFailNum: ").append(continueFailNum).append(",rewardAdUnit2Ecpm: ").append(AdPriceStore.rewardLoadEcpm).append(",lastEcpm: ").append(tempLastShowEcpm).append(",isShowRewardAd94007: ").append(showRewardAd94007);
            }
            double floorPriceFactor;
            if (!showRewardAd94007) {
                double adUnit2Ecpm = AdPriceStore.rewardLoadEcpm;
                // Example: with showRewardAd94007 false, a rewardLoadEcpm of 1.2 replaces a
                // last-shown 4.0. A factor of 0.5 then gives 0.6 before the fail factor.
                if (adUnit2Ecpm > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",使用adunit2Ecpm :  ").append(adUnit2Ecpm);
                    }
                    tempLastShowEcpm = adUnit2Ecpm;
                }
                floorPriceFactor = FloorFactorUtils.getFloorFactor(adUnitId, noShowAdFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", floorPriceFactor:   ").append(floorPriceFactor);
                }
            } else {
                floorPriceFactor = FloorFactorUtils.getFloorFactor2(adUnitId, showAdDefFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", 使用上次Ecpm floorPriceFactor:   ").append(floorPriceFactor);
                }
            }
            if (floorPriceCallback != null) {
                // Both base and factor must be positive. Example: 4.0 × 0.7 × 0.5 = 1.4, or 2.8
                // when the fail factor is not positive.
                if (tempLastShowEcpm > 0.00d && floorPriceFactor > 0.00d) {
                    double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(adUnitId, defFailCount, continueFailNum);
                    if (failFactorBy72005 > 0.00d) {
                        floorPriceCallback.onPriceSet(0.00d, tempLastShowEcpm * floorPriceFactor * failFactorBy72005);
                    } else {
                        floorPriceCallback.onPriceSet(0.00d, tempLastShowEcpm * floorPriceFactor);
                    }
                } else if (floorPriceFactor == 0.00d || tempLastShowEcpm == 0.00d) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94007Helper", "setRewardPriceCorridorsBy94007");
            if (DebugConfig.enabled) {
                new StringBuilder().append("setRewardPriceCorridorsBy94007 error: ").append(e);
            }
        }
    }
}
