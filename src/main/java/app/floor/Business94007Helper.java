package app.floor;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.FloorFactorUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import ad.report2.FailFactorUtils;

/**
 * Floor helpers whose eCPM base depends on whether an ad of that type has been shown, as held in
 * the static flags below.
 */
public abstract class Business94007Helper {
    /**
     * When false, the interstitial floor uses the load eCPM from AdPriceStore with factor d. When
     * true, it uses the last-shown eCPM with factor d2.
     */
    public static boolean showInterstitialAd94007;
    /**
     * Same switch for rewarded ads.
     */
    public static boolean showRewardAd94007;

    public static void setInsertPriceCorridorsBy94007(String str, double d, double d2, int i, int i2, FloorPriceCallback floorPriceCallback) {
        String adUnitId= str;
        try {
            double tempLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            FloorFactorUtils.getFloorFactor(adUnitId, d);
            if (DebugConfig.enabled) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",noShowAdFactor:").append(d).append(",showAdDefFactor:").append(d2).append(",defFailCount: ").append(i).append(",continueFailNum: ").append(i2).append(",insertAdUnit2Ecpm: ").append(AdPriceStore.insertLoadEcpm).append(",lastEcpm: ").append(tempLastShowEcpm).append(",isShowInterstitialAd94007: ").append(showInterstitialAd94007);
            }
            double floorPriceFactor;
            // A non-positive load eCPM leaves the last-shown eCPM in place as the base, and this
            // branch still applies the no-show factor d to it.
            if (!showInterstitialAd94007) {
                double adUnit2Ecpm = AdPriceStore.insertLoadEcpm;
                if (adUnit2Ecpm > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",使用adunit2Ecpm :  ").append(adUnit2Ecpm);
                    }
                    tempLastShowEcpm = adUnit2Ecpm;
                }
                floorPriceFactor = FloorFactorUtils.getFloorFactor(adUnitId, d);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", floorPriceFactor:   ").append(floorPriceFactor);
                }
            } else {
                floorPriceFactor = FloorFactorUtils.getFloorFactor2(adUnitId, d2);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", 使用上次Ecpm floorPriceFactor:   ").append(floorPriceFactor);
                }
            }
            // The floor is set only when base and factor are both positive. The fail factor is
            // looked up with i (logged as defFailCount) and i2 (consecutive failures) and
            // multiplies in only when positive. Example: 3.0 × 0.6 × 0.5 = 0.9, or 1.8 when the
            // fail factor is 0.
            if (floorPriceCallback != null) {
                if (tempLastShowEcpm > 0.00d && floorPriceFactor > 0.00d) {
                    double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(adUnitId, i, i2);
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
     * Rewarded counterpart of setInsertPriceCorridorsBy94007, driven by showRewardAd94007 and
     * AdPriceStore.rewardLoadEcpm.
     */
    public static void setRewardPriceCorridorsBy94007(String str, double d, double d2, int i, int i2, FloorPriceCallback floorPriceCallback) {
        String adUnitId= str;
        try {
            double tempLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            FloorFactorUtils.getFloorFactor(adUnitId, d);
            if (DebugConfig.enabled) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",noShowAdFactor:").append(d).append(",showAdDefFactor:").append(d2).append(",defFailCount: ").append(i).append(",continueFailNum: ").append(i2).append(",rewardAdUnit2Ecpm: ").append(AdPriceStore.rewardLoadEcpm).append(",lastEcpm: ").append(tempLastShowEcpm).append(",isShowRewardAd94007: ").append(showRewardAd94007);
            }
            double floorPriceFactor;
            if (!showRewardAd94007) {
                double adUnit2Ecpm = AdPriceStore.rewardLoadEcpm;
                if (adUnit2Ecpm > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",使用adunit2Ecpm :  ").append(adUnit2Ecpm);
                    }
                    tempLastShowEcpm = adUnit2Ecpm;
                }
                floorPriceFactor = FloorFactorUtils.getFloorFactor(adUnitId, d);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", floorPriceFactor:   ").append(floorPriceFactor);
                }
            } else {
                floorPriceFactor = FloorFactorUtils.getFloorFactor2(adUnitId, d2);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", 使用上次Ecpm floorPriceFactor:   ").append(floorPriceFactor);
                }
            }
            if (floorPriceCallback != null) {
                if (tempLastShowEcpm > 0.00d && floorPriceFactor > 0.00d) {
                    double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(adUnitId, i, i2);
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
