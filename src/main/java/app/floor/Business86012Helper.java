/*
 * Computes bid floor prices for interstitial and rewarded ads and hands them to a
 * FloorPriceCallback. Each floor method takes a base eCPM and scales it by a configured factor.
 * The base is the stored last-shown eCPM when positive, otherwise the current load eCPM from
 * AdPriceStore. It then scales the result by a fail factor from getPowFailFactor, which changes
 * with each full step of consecutive load failures. The load-success count of one configured ad
 * unit picks which of two fail-factor tiers applies. The session-first methods record that count
 * in AdDataStore under the store's storage id, so they feed the floor methods on later calls.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.AdDataStore;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringHelper;

import org.json.JSONObject;

import adunit.DynamicAdunitConfig;
import diagnostics2.ExceptionReporter;
import text.StringParts;

public abstract class Business86012Helper {

    /**
     * Takes the part that StringParts.part picks for index 2 of the server interstitial ad-unit id
     * list and returns its stored load-success count for the current storage id, or 0 when that
     * part is empty. Nothing here catches exceptions, so a failure in the config or store reaches
     * the caller.
     */
    public static int getInterUnit1LoadSuccessCount() {
        String unitId = StringParts.part(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
        if (StringHelper.isNotEmpty(unitId)) {
            return AdDataStore.getInterUnitLoadSuccessCount(String.valueOf(AdDataStore.getInstance().getStorageId()),
                    unitId);
        }
        return 0;
    }

    /**
     * Raises the extra fail factor to the number of full fail steps reached; 0 when no step is reached.
     */
    public static double getPowFailFactor(String placement, String unitId, int continueFailNum,
            int unit1LoadSuccessCount, int lowExtraCount, int highExtraCount, double lowExtraFailFactor,
            double highExtraFailFactor) {
        double failFactor = 0.0;
        try {
            int extraCount;
            double extraFailFactor;
            // Once the load-success count reaches the unit's threshold, looked up with 2, the high
            // count and high factor apply; below it the low ones do. The caller's values are
            // passed to the ExtraMultiScopeHelper getters along with the unit id.
            if (unit1LoadSuccessCount >= ExtraMultiScopeHelper.getThresholdCount(unitId, 2)) {
                extraCount = ExtraMultiScopeHelper.getCount2(unitId, highExtraCount);
                extraFailFactor = ExtraMultiScopeHelper.getFailFactor2(unitId, highExtraFailFactor);
            } else {
                extraCount = ExtraMultiScopeHelper.getCount(unitId, lowExtraCount);
                extraFailFactor = ExtraMultiScopeHelper.getFailFactor(unitId, lowExtraFailFactor);
            }
            // A zero or negative count, factor or fail streak leaves the result at 0.0, which the
            // floor methods read as no adjustment. Only whole steps count: 7 failures with a count
            // of 3 and a factor of 0.8 give 2 steps and 0.8^2 = 0.64, while 2 failures give 0
            // steps and 0.0.
            if (continueFailNum > 0 && extraCount > 0 && extraFailFactor > 0.0) {
                int steps = Math.floorDiv(continueFailNum, extraCount);
                if (steps > 0) {
                    failFactor = Math.pow(extraFailFactor, steps);
                }
            }
            if (DebugConfig.enabled) {
                new StringBuilder().append("getPowFailFactor  failFactor: ").append(failFactor)
                        .append(", extraFailFactor: ").append(extraFailFactor).append(", extraCount: ")
                        .append(extraCount).append(", adUnit1LoadSuccessCount: ").append(unit1LoadSuccessCount)
                        .append(", continueFailNum:").append(continueFailNum);
            }
        } catch (Exception e) {
            // On an exception the value reached so far is returned, which is 0.0 unless the power
            // was already computed.
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business86012Helper", "getPowFailFactor");
        }
        return failFactor;
    }

    /**
     * Rewarded counterpart of getInterUnit1LoadSuccessCount, reading index 2 of the server
     * rewarded ad-unit id list; it also lets exceptions reach the caller.
     */
    public static int getRewardUnit1LoadSuccessCount() {
        String unitId = StringParts.part(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
        if (StringHelper.isNotEmpty(unitId)) {
            return AdDataStore.getRewardUnitLoadSuccessCount(String.valueOf(AdDataStore.getInstance().getStorageId()),
                    unitId);
        }
        return 0;
    }

    public static void setInterFloorPriceBy86012(String placement, String unitId, int continueFailNum,
            double floorFactor, double lastShowFloorFactor, int lowExtraCount, int highExtraCount,
            double lowExtraFailFactor, double highExtraFailFactor, FloorPriceCallback callback) {
        try {
            int successCount = getInterUnit1LoadSuccessCount();
            double adUnit2LoadEcpm = AdPriceStore.insertLoadEcpm;
            double lastShowEcpm = AdDataStore.getInterLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                    .getStorageId()));
            double floorPrice;
            double extraFloorPriceFactor;
            // A positive stored last-shown eCPM takes priority and is paired with the last-show
            // factor; otherwise the interstitial load eCPM from AdPriceStore is paired with the
            // plain floor factor. Example: a last-shown eCPM of 10 and a factor of 0.9 give a base
            // floor of 9.
            if (lastShowEcpm > 0.0) {
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastShowFloorFactor);
                floorPrice = extraFloorPriceFactor * lastShowEcpm;
            } else {
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, floorFactor);
                floorPrice = extraFloorPriceFactor * adUnit2LoadEcpm;
            }
            // Without a callback nothing is sent, so the method then has no effect beyond its
            // reads.
            if (callback != null) {
                double failFactor = getPowFailFactor(placement, unitId, continueFailNum, successCount, lowExtraCount,
                        highExtraCount, lowExtraFailFactor, highExtraFailFactor);
                // A fail factor of 0.0 means no full fail step was reached and leaves the base
                // floor unchanged; continuing the example, a fail factor of 0.64 turns 9 into
                // 5.76.
                double finalFloorPrice = failFactor > 0.0 ? floorPrice * failFactor : floorPrice;
                // Only a positive price is set, with 0.0 as the first argument; exactly zero
                // clears the floor, and a negative or NaN result matches neither branch, so the
                // callback is not called.
                if (finalFloorPrice > 0.0) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(finalFloorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                                .append(adUnit2LoadEcpm).append(", successCount: ").append(successCount)
                                .append(", extraFloorPriceFactor: ").append(extraFloorPriceFactor)
                                .append(", failFactor: ").append(failFactor).append(", continueFailNum: ")
                                .append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getInterAbeach());
                    }
                    callback.setFloorPrice(0.0, finalFloorPrice);
                } else if (finalFloorPrice == 0.0) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u6e05\u7a7a\u5730\u677f\u4ef7, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", successCount: ")
                                .append(successCount).append(", extraFloorPriceFactor: ").append(extraFloorPriceFactor)
                                .append(", failFactor: ").append(failFactor).append(", continueFailNum: ")
                                .append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getInterAbeach());
                    }
                    callback.clearFloorPrice();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business86012Helper",
                    "setInterFloorPriceBy86012");
        }
    }

    /**
     * Runs only when the JSON object has is_first equal to 1. It records a load success for the
     * configured interstitial unit at index 2, then for ids[2] of the comma-separated adUnits when
     * that string splits into at least three parts. A null adUnits throws after the first record
     * and is reported by the catch.
     */
    public static void setInterUnit1LoadSuccessCountBySessionFirst(JSONObject object, String adUnits) {
        try {
            if (object != null && object.has("is_first") && object.optInt("is_first", 0) == 1) {
                String unitId = StringParts.part(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
                if (StringHelper.isNotEmpty(unitId)) {
                    AdDataStore.updateInterUnitLoadSuccessCount(String.valueOf(AdDataStore.getInstance()
                            .getStorageId()), unitId);
                }
                String[] ids = adUnits.split(",");
                if (ids.length >= 3) {
                    new StringBuilder().append("adUnits:").append(adUnits).append(",ids[2]:").append(ids[2]);
                    AdDataStore.updateInterUnitLoadSuccessCount(String.valueOf(AdDataStore.getInstance()
                            .getStorageId()), ids[2]);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business86012Helper",
                    "setInterUnit1LoadSuccessCountBySessionFirst");
        }
    }

    /**
     * Rewarded counterpart of setInterFloorPriceBy86012, using AdPriceStore.rewardLoadEcpm, the
     * rewarded last-shown eCPM and the rewarded load-success count; the branch choice, fail factor
     * and callback rules are the same.
     */
    public static void setRewardFloorPriceBy86012(String placement, String unitId, int continueFailNum,
            double floorFactor, double lastShowFloorFactor, int lowExtraCount, int highExtraCount,
            double lowExtraFailFactor, double highExtraFailFactor, FloorPriceCallback callback) {
        try {
            int successCount = getRewardUnit1LoadSuccessCount();
            double adUnit2LoadEcpm = AdPriceStore.rewardLoadEcpm;
            double lastShowEcpm = AdDataStore.getRewardLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                    .getStorageId()));
            double floorPrice;
            double extraFloorPriceFactor;
            if (lastShowEcpm > 0.0) {
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastShowFloorFactor);
                floorPrice = extraFloorPriceFactor * lastShowEcpm;
            } else {
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, floorFactor);
                floorPrice = extraFloorPriceFactor * adUnit2LoadEcpm;
            }
            if (callback != null) {
                double failFactor = getPowFailFactor(placement, unitId, continueFailNum, successCount, lowExtraCount,
                        highExtraCount, lowExtraFailFactor, highExtraFailFactor);
                double finalFloorPrice = failFactor > 0.0 ? floorPrice * failFactor : floorPrice;
                if (finalFloorPrice > 0.0) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(finalFloorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                                .append(adUnit2LoadEcpm).append(", successCount: ").append(successCount)
                                .append(", extraFloorPriceFactor: ").append(extraFloorPriceFactor)
                                .append(", failFactor: ").append(failFactor).append(", continueFailNum: ")
                                .append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getRewardAbeach());
                    }
                    callback.setFloorPrice(0.0, finalFloorPrice);
                } else if (finalFloorPrice == 0.0) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u6e05\u7a7a\u5730\u677f\u4ef7, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", successCount: ")
                                .append(successCount).append(", extraFloorPriceFactor: ").append(extraFloorPriceFactor)
                                .append(", failFactor: ").append(failFactor).append(", continueFailNum: ")
                                .append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getRewardAbeach());
                    }
                    callback.clearFloorPrice();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business86012Helper",
                    "setRewardFloorPriceBy86012");
        }
    }

    /**
     * Rewarded counterpart of the interstitial session-first method, except that it records only
     * ids[2] from adUnits and not the configured rewarded unit.
     */
    public static void setRewardUnit1LoadSuccessCountBySessionFirst(JSONObject object, String adUnits) {
        try {
            if (object != null && object.has("is_first") && object.optInt("is_first", 0) == 1) {
                String[] ids = adUnits.split(",");
                if (ids.length >= 3) {
                    new StringBuilder().append("adUnits:").append(adUnits).append(",ids[2]:").append(ids[2]);
                    AdDataStore.updateRewardUnitLoadSuccessCount(String.valueOf(AdDataStore.getInstance()
                            .getStorageId()), ids[2]);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business86012Helper",
                    "setRewardUnit1LoadSuccessCountBySessionFirst");
        }
    }

}
