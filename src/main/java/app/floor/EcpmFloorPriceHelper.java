/*
 * Computes ad floor prices for interstitial and rewarded units and counts how many of each kind's
 * ad managers hold a ready ad. Each floor-price method reads the last shown eCPM for the current
 * threshold value. When that eCPM is positive, it multiplies it by a per-unit factor. When the
 * threshold switch is on, the factor source depends on whether the eCPM clears the install-hour
 * threshold checked by checkInterstitialEcpm or checkRewardEcpm. When the eCPM is not positive,
 * the method falls back to a floor-price dictionary. The class holds no state, and every value is
 * pulled from helper classes on each call.
 */
package app.floor;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.ExtraEcpmThresholdHelper;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 *
 * Business logic helper
 */
public abstract class EcpmFloorPriceHelper {

    /**
     * Looks up the interstitial threshold for the current install-hour key, with 0 as the
     * fallback, and passes the eCPM when it is at least that threshold. With the fallback of 0,
     * any eCPM of 0 or more passes.
     */
    public static boolean checkInterstitialEcpm(double ecpm) {
        String key = BusinessCorridorHelper.getInstallHourKey();
        // Default no need to compare for interstitial
        double ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(key, 0);
        if (DebugFlags.verboseLogging) {
            String message = "BusinessHelper77034-checkInterstitialEcpm()" + "   插屏"
                    + " ecpmThreshold:" + ecpmThreshold
                    + ", lastEcpm:" + ecpm
                    + ", installTimeHourKey:" + key;
        }

        // The comparison is inclusive, so an eCPM equal to the threshold passes, while NaN never
        // passes.
        if (ecpm >= ecpmThreshold) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors checkInterstitialEcpm but reads the rewarded threshold table for the same
     * install-hour key.
     */
    public static boolean checkRewardEcpm(double ecpm) {
        String key = BusinessCorridorHelper.getInstallHourKey();
        double ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(key, 0);
        if (DebugFlags.verboseLogging) {
            String message = "BusinessHelper77034-checkRewardEcpm()" + "   激励"
                    + " ecpmThreshold:" + ecpmThreshold
                    + ", lastEcpm:" + ecpm
                    + ", installTimeHourKey:" + key;
        }

        if (ecpm >= ecpmThreshold) {
            return true;
        }
        return false;
    }

    /**
     * Calculate insert adUnit calculated floor price
     *
     * @param adUnitId           Ad unit ID
     * @param defaultExtraFactor Default calculation factor
     * @return Floor price
     */
    public static double getInsertAdUnitFloorPrice(String adUnitId,
            double defaultExtraFactor) {
        // The -1 starting value is overwritten on every branch below, so it is never returned as
        // is.
        double floorPrice = -1;
        // The last shown interstitial eCPM is scoped by the current threshold value, passed as a
        // string, so the base eCPM changes when that threshold changes.
        double lastEcpm = VSPUtils
                .getInterLastShowEcpmSince(
                        String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        // Zero, negative and NaN eCPMs all take the dictionary branch, because each of them fails
        // this test.
        if (lastEcpm > 0) {
            if (isInsertFloorSwitchOn()) {
                // With the switch on, an eCPM that clears the threshold uses the caller's default
                // factor, and one that falls short uses the separate factor2 lookup.
                if (checkInterstitialEcpm(lastEcpm)) {
                    // Meets condition
                    double factor = ExtraCorridorHelper
                            .getFloorFactor(adUnitId, defaultExtraFactor);

                    // For example, a last eCPM of 2.0 and a factor of 0.8 give a floor of 1.6.
                    floorPrice = lastEcpm * factor;

                    if (DebugFlags.verboseLogging) {
                        String message = "BusinessHelper77034-getInsertAdUnitFloorPrice()" + "   插屏"
                                + " 阈值开关：开 && ecpm 符合!!"
                                + ", adUnitId:" + adUnitId
                                + ", lastEcpm：" + lastEcpm
                                + ", factor:" + factor
                                + ", floorPrice:" + floorPrice;
                    }
                } else {
                    // Doesn't meet condition
                    double factor = ExtraCorridorHelper
                            .getFloorFactor2(adUnitId, 0);

                    // factor2 is looked up with 0 as its fallback, so a unit with no configured
                    // value gets a floor of 0 here rather than a negative one.
                    floorPrice = lastEcpm * factor;

                    if (DebugFlags.verboseLogging) {
                        String message = "BusinessHelper77034-getInsertAdUnitFloorPrice()" + "   插屏"
                                + " 阈值开关：开，ecpm 不不不符合!!"
                                + ", adUnitId:" + adUnitId
                                + ", lastEcpm：" + lastEcpm
                                + ", factor:" + factor
                                + ", floorPrice:" + floorPrice;
                    }
                }
            } else {
                // No need for threshold, calculate normally
                double factor = ExtraCorridorHelper
                        .getFloorFactor(adUnitId, defaultExtraFactor);

                // With the switch off, no threshold check runs, and the unit factor applies to any
                // positive eCPM.
                floorPrice = lastEcpm * factor;

                if (DebugFlags.verboseLogging) {
                    String message = "BusinessHelper77034-getInsertAdUnitFloorPrice()" + "   插屏"
                            + " 阈值开关：关!!, adUnitId:"
                            + adUnitId
                            + "lastEcpm：" + lastEcpm
                            + ", factor:" + factor
                            + ", floorPrice:" + floorPrice;
                }
            }
        } else {
            // Get from the floor price dictionary
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-getInsertAdUnitFloorPrice()" + "   插屏"
                        + " last ecpm <= 0 走字典，floorPrice:" + floorPrice
                        + ", adUnitId:" + adUnitId
                        + ", lastEcpm:" + lastEcpm;
            }
        }
        // On the dictionary branch, -1 is the fallback given to the lookup, so callers must be
        // ready for a non-positive result.
        return floorPrice;
    }

    /**
     * Calculate reward adUnit calculated floor price
     *
     * @param adUnitId           Ad unit ID
     * @param defaultExtraFactor Default calculation factor
     * @return Floor price
     */
    public static double getRewardAdUnitFloorPrice(String adUnitId,
            double defaultExtraFactor) {
        double floorPrice = -1;
        // Follows the same branches as getInsertAdUnitFloorPrice, but uses the rewarded last shown
        // eCPM, the rewarded switch and checkRewardEcpm.
        double lastEcpm = VSPUtils
                .getRewardLastShowEcpmSince(String.valueOf(
                        VSPUtils.getInstance().getThresholdValue()));


        if (lastEcpm > 0) {
            if (isRewardFloorSwitchOn()) {
                if (checkRewardEcpm(lastEcpm)) {
                    // Meets condition
                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultExtraFactor);
                    // The threshold passed, so the caller's default factor applies, for example
                    // 3.0 × 0.9 = 2.7.
                    floorPrice = lastEcpm * factor;

                    if (DebugFlags.verboseLogging) {
                        String message = "BusinessHelper77034-getRewardAdUnitFloorPrice()" + "   激励"
                                + " 阈值开关：开 && ecpm 符合!!"
                                + ", adUnitId:" + adUnitId
                                + ", lastEcpm：" + lastEcpm
                                + ", factor:" + factor
                                + ", floorPrice:" + floorPrice;
                    }
                } else {
                    // Doesn't meet condition
                    double factor = ExtraCorridorHelper
                            .getFloorFactor2(adUnitId, 0);

                    // The threshold failed, so the unit's factor2 applies, with 0 as its fallback.
                    floorPrice = lastEcpm * factor;

                    if (DebugFlags.verboseLogging) {
                        String message = "BusinessHelper77034-getRewardAdUnitFloorPrice()" + "   激励"
                                + " 阈值开关：开，ecpm 不不不符合!!"
                                + ", adUnitId:" + adUnitId
                                + ", lastEcpm：" + lastEcpm
                                + ", factor:" + factor
                                + ", floorPrice:" + floorPrice;
                    }
                }
            } else {
                // No need for threshold, calculate normally
                double factor = ExtraCorridorHelper
                        .getFloorFactor(adUnitId, defaultExtraFactor);

                floorPrice = lastEcpm * factor;

                if (DebugFlags.verboseLogging) {
                    String message = "BusinessHelper77034-getRewardAdUnitFloorPrice()" + "   激励"
                            + " 阈值开关：关!!, adUnitId:" + adUnitId
                            + "lastEcpm：" + lastEcpm
                            + ", factor:" + factor
                            + ", floorPrice:" + floorPrice;
                }
            }
        } else {
            // Get from the floor price dictionary
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1);

            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-getRewardAdUnitFloorPrice()" + "   激励"
                        + " last ecpm <= 0 走字典，floorPrice:" + floorPrice
                        + ", adUnitId:" + adUnitId
                        + ", lastEcpm:" + lastEcpm;
            }
        }

        return floorPrice;
    }

    /**
     * Inter
     * Is insertFloorSwitch on?
     */
    public static boolean isInsertFloorSwitchOn() {
        // Returns exactly what the interstitial threshold switch reports. This switch selects the
        // threshold-aware path in getInsertAdUnitFloorPrice.
        if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) // Switch is open
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reward
     * Is rewardFloorSwitch on?
     */
    public static boolean isRewardFloorSwitchOn() {
        // Returns exactly what the rewarded threshold switch reports. This switch is used by
        // getRewardAdUnitFloorPrice.
        if (ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inter - Check if there are two or more ready
     */
    public static boolean insertHasTwoOrMoreReady() {
        // Each of the four interstitial managers is queried in turn with no early exit, so every
        // isAdReady call runs even after two ready ads are found.
        int num = 0;
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-insertHasTwoOrMoreReady() "
                        + "  adunit:" + TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }
        if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-insertHasTwoOrMoreReady() "
                        + "  adunit:" + OrnInterstitialAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-insertHasTwoOrMoreReady() "
                        + "  adunit:" + OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        if (FourOrnInterstitialManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-insertHasTwoOrMoreReady() "
                        + "  adunit:" + FourOrnInterstitialManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        // The result is true only when at least two of the four managers reported ready. For
        // example, one ready ad returns false and three return true.
        if (num < 2) {
            return false;
        }
        return true;
    }

    /**
     * Reward - Check if there are two or more ready
     */
    public static boolean rewardHasTwoOrMoreReady() {
        // Counts ready rewarded ads across four managers in the same way as
        // insertHasTwoOrMoreReady.
        int num = 0;

        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-rewardHasTwoOrMoreReady() "
                        + "  adunit:" + TwoPaRewardAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }
        if (PaRewardAdMaxManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-rewardHasTwoOrMoreReady() "
                        + "  adunit:" + PaRewardAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        if (MaxRewardAdManager.getInstance().isAdReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-rewardHasTwoOrMoreReady() "
                        + "  adunit:" + MaxRewardAdManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        // This manager is queried through isReady rather than isAdReady.
        if (FourPaRewardAdMaxManager.getInstance().isReady()) {
            ++num;
            if (DebugFlags.verboseLogging) {
                String message = "BusinessHelper77034-rewardHasTwoOrMoreReady() "
                        + "  adunit:" + FourPaRewardAdMaxManager.getInstance().getAdUnitId()
                        + " is ready";
            }
        }

        // At least two ready rewarded units are needed for true.
        if (num < 2) {
            return false;
        }
        return true;
    }

}
