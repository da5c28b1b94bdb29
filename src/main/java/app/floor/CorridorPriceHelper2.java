/*
 * Computes corridor floor prices for interstitial ("insert") and rewarded units and hands them to
 * a FloorPriceCallback, and stores load-success flags per threshold through VSPUtils. Each
 * corridor method starts from AdPriceStore's load eCPM, replaces it with the last shown eCPM when
 * that is positive, and takes a factor from ExtraMultiScopeHelper. It then applies an optional
 * multiplier from MaxSdkUtils and either sets or clears the floor. The flag getters and setters
 * all build their key through buildLoadSuccessKey, so a write is only seen by reads made under the
 * same threshold value.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.report2.MaxSdkUtils;
import diagnostics2.ExceptionReporter;

/**
 * Corridor floor helpers for interstitial and rewarded units, plus a per-threshold load success
 * flag kept through VSPUtils.
 */
public abstract class CorridorPriceHelper2 {

    /**
     * Only a stored value of exactly 1 counts as success. An unset flag reads as 0.
     */
    public static boolean isInsertLoadSuccess() {
        // Reads the "_insert" key for the current threshold; a flag written under an earlier
        // threshold is not consulted here.
        return VSPUtils.getInstance().getInt(buildLoadSuccessKey(true), 0) == 1;
    }

    /**
     * Reads the "_reward" key under the same rule as the insert flag: only a stored 1 returns
     * true.
     */
    public static boolean isRewardLoadSuccess() {
        return VSPUtils.getInstance().getInt(buildLoadSuccessKey(false), 0) == 1;
    }



    /**
     * Any int is stored as given; values other than 1 read back as not successful.
     */
    public static void setInsertLoadSuccess(int value) {
        // Writes under the current threshold's key, so after the threshold changes,
        // isInsertLoadSuccess reads a different key and this value is no longer seen.
        VSPUtils.getInstance().putInt(buildLoadSuccessKey(true), value);
    }

    public static void setRewardLoadSuccess(int value) {
        VSPUtils.getInstance().putInt(buildLoadSuccessKey(false), value);
    }

    /**
     * The base comes from AdPriceStore unless a last shown eCPM exists, which replaces it with no
     * comparison. lowFloor feeds the multiplier lookup rather than selecting a factor.
     */
    public static void setInsertPriceCorridors3(String tag, String adUnitId, int continueFailNum, int continueLoadSuccessNum, double defalutFloor, double highFloor, double lowFloor, final FloorPriceCallback floorPriceCallback) {
        // The try covers the helper lookups as well as the callback, so a throwing callback is
        // also reported rather than propagated.
        try {
            double adUnit2LoadEcpm = 0;
            double extraFloorPriceFactor = 0d;

            // This stored load eCPM is the base only when there is no positive last shown eCPM.
            adUnit2LoadEcpm = AdPriceStore.insertLoadEcpm;

            // The threshold is passed as its string form; a result of zero or less is treated
            // below as having no last show.
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                final StringBuilder log = new StringBuilder();
                log.append(tag).append(" setInsertPriceCorridors()   ")
                        .append("lastEcpm=").append(lastShowEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(",continueFailNum:").append(continueFailNum)
                        .append(",adUnitId:").append(adUnitId);
            }
            // 没有上次展示的 ecpm
            if (lastShowEcpm <= 0) {
                // Without a last show, only defalutFloor feeds the factor lookup and highFloor is
                // not used.
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defalutFloor);
            } else {
                // With a last show, the factor comes from getFloorFactor2 keyed by highFloor
                // instead of defalutFloor.
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highFloor);
                // Example: store value 0.9 and last show 2.0 gives a base of 2.0, and store 3.0
                // with last show 2.0 still gives 2.0.
                adUnit2LoadEcpm = lastShowEcpm;
            }

            if (DebugFlags.verboseLogging) {
                final StringBuilder log = new StringBuilder();
                log.append(tag).append(" setInsertPriceCorridors()   ")
                        .append("useEcpm=").append(adUnit2LoadEcpm)
                        .append(", floorPriceFactor:").append(extraFloorPriceFactor)
                        .append(",continueFailNum:").append(continueFailNum)
                        .append(",adUnitId:").append(adUnitId);
            }
            // 底价计算
            if (floorPriceCallback != null) {
                // Base and factor must both be positive to set a price. If either is exactly zero
                // the floor is cleared; negative values call neither method.
                if (adUnit2LoadEcpm > 0 && extraFloorPriceFactor > 0) {
                    // 叠乘系数
                    double currentFloor = MaxSdkUtils.getFailFactorBy85017(adUnitId, continueLoadSuccessNum, lowFloor, continueFailNum);
                    // Despite its name, currentFloor is a multiplier on the product, and it
                    // applies only when positive.
                    final double finalFloor;
                    if (currentFloor > 0) {
                        // Example: base 1.5, factor 0.8, multiplier 1.25 gives 1.5*0.8*1.25 = 1.5.
                        finalFloor = adUnit2LoadEcpm * extraFloorPriceFactor * currentFloor;
                    } else {
                        // A zero or negative multiplier is ignored: base 2.0 and factor 0.5 give
                        // 1.0.
                        finalFloor = adUnit2LoadEcpm * extraFloorPriceFactor;
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logf = new StringBuilder();
                        logf.append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                                .append("-").append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(adUnitId)
                                .append("【底价设置】，").append("\n")
                                .append(" 计算得到的 corridor底价：").append(finalFloor)
                                .append("，").append("\n")
                                .append(" 失败次数: ").append(continueFailNum)
                                .append("，").append("\n")
                                .append(" 叠乘后的系数: ").append(currentFloor);
                    }
                    // The first argument is always 0.0 here, and the computed floor goes in the
                    // second.
                    floorPriceCallback.onPriceSet(0.0d, finalFloor);
                } else if (adUnit2LoadEcpm == 0 || extraFloorPriceFactor == 0) {
                    // Example: base 1.2 with factor 0 clears the floor, while base -1 with factor
                    // 0.8 matches neither branch and the callback is not called.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception is reported and swallowed, so the callback may get no call at all.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101016Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * Reward counterpart of setInsertPriceCorridors3, using AdPriceStore.rewardLoadEcpm and the
     * reward last shown eCPM.
     */
    public static void setRewardPriceCorridors3(String tag, String adUnitId, int continueFailNum, int continueLoadSuccessNum, double defalutFloor, double highFloor, double lowFloor, final FloorPriceCallback floorPriceCallback) {
        // Any exception in the lookups or the callback is reported and leaves the callback
        // possibly uncalled.
        try {
            double adUnit2LoadEcpm = 0;
            double extraFloorPriceFactor = 0d;

            // This is the reward load eCPM, separate from the insert value used by
            // setInsertPriceCorridors3.
            adUnit2LoadEcpm = AdPriceStore.rewardLoadEcpm;

            // Reads the reward last shown eCPM; the insert history has no effect on this path.
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                final StringBuilder log = new StringBuilder();
                log.append(tag).append(" setRewardPriceCorridors()   ")
                        .append("lastEcpm=").append(lastShowEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(",continueFailNum:").append(continueFailNum)
                        .append(",adUnitId:").append(adUnitId);
            }
            if (lastShowEcpm <= 0) {
                // Without a last show, the factor lookup uses defalutFloor, matching the insert
                // path.
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defalutFloor);
            } else {
                extraFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highFloor);
                // A positive last show replaces the stored base with no comparison, as on the
                // insert path.
                adUnit2LoadEcpm = lastShowEcpm;
            }

            if (DebugFlags.verboseLogging) {
                final StringBuilder log = new StringBuilder();
                log.append(tag).append(" setRewardPriceCorridors()   ")
                        .append("useEcpm=").append(adUnit2LoadEcpm)
                        .append(", floorPriceFactor:").append(extraFloorPriceFactor)
                        .append(",continueFailNum:").append(continueFailNum)
                        .append(",adUnitId:").append(adUnitId);
            }
            // 底价计算
            if (floorPriceCallback != null) {
                if (adUnit2LoadEcpm > 0 && extraFloorPriceFactor > 0) {
                    // 叠乘系数
                    double failFactor = MaxSdkUtils.getFailFactorBy85017(adUnitId, continueLoadSuccessNum, lowFloor, continueFailNum);
                    final double finalFactor;
                    // As with the insert path, only a positive multiplier is applied: base 1.5,
                    // factor 0.8 and multiplier 0 give 1.2.
                    if (failFactor > 0) {
                        finalFactor = adUnit2LoadEcpm * extraFloorPriceFactor * failFactor;
                    } else {
                        finalFactor = adUnit2LoadEcpm * extraFloorPriceFactor;
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logf = new StringBuilder();
                        logf.append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                                .append("-").append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(adUnitId)
                                .append("【底价设置】，").append("\n")
                                .append(" 计算得到的 corridor底价：").append(finalFactor)
                                .append("，").append("\n")
                                .append(" 失败次数: ").append(continueFailNum)
                                .append("，").append("\n")
                                .append(" 叠乘后的系数: ").append(failFactor);
                    }
                    // Despite its name, finalFactor holds the floor price itself, not a factor.
                    floorPriceCallback.onPriceSet(0.0d, finalFactor);
                } else if (adUnit2LoadEcpm == 0 || extraFloorPriceFactor == 0) {
                    // Clearing happens only when the base or the factor is exactly zero; negative
                    // values fall through without a callback.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // The reported method name differs from the insert path, so reports from the two
            // methods can be told apart.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101016Helper", "setRewardPriceCorridors");
        }
    }

    /**
     * The threshold value is part of the key, so a different threshold reads and writes a separate
     * flag. Insert and reward keys differ only by suffix.
     */
    private static String buildLoadSuccessKey(boolean isInsert) {
        // Example: a threshold value of 3 gives "ad_unit_1_load_success3_insert" for insert and
        // "ad_unit_1_load_success3_reward" for reward.
        return "ad_unit_1_load_success"
                + VSPUtils.getInstance().getThresholdValue()
                + (isInsert ? "_insert" : "_reward");
    }
}
