/*
 * Two parallel methods, one for interstitial values and one for rewarded values, compute a floor
 * and pass it to an optional FloorPriceCallback. Each picks a base eCPM and a factor from
 * ExtraMultiScopeHelper and looks up a per-unit step count. It then multiplies the factor by
 * fallMultiply once for each whole step that successLoadCount spans, and sets or clears the floor.
 * The last-show eCPM is keyed by the threshold value, while the load eCPM comes from the static
 * AdPriceStore fields. Exceptions are caught and reported rather than thrown.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

/**
 * 插屏和激励的底价设置：
 * 底价 = 上次展示ecpm（没有时取本次加载ecpm）* 底价系数，连续失败达到次数时按失败系数叠乘
 */
public abstract class PriceCorridorHelper89013 {
    public static void setInsertPriceCorridors4(final String tag,final String adUnitId,final int successLoadCount, final double floorFactor, final double remainderFactor, final int fallFactor, final double fallMultiply, final FloorPriceCallback floorPriceCallback) {
        try {
            // The key has the same form PriceCorridorHelper75025 builds, the threshold value as a
            // string.
            String key = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            double insertLastEcpmSince = PrefsManager.getInterLastShowEcpmSince(key);
            double insertLoadEcpm = AdPriceStore.insertLoadEcpm;
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setInsertPriceCorridors() ")
                        .append("  continueFailNum:").append(successLoadCount)
                        .append(", lastEcpm:").append(insertLastEcpmSince)
                        .append(", loadEcpm:").append(insertLoadEcpm)
                        .append(", failFactor:").append(fallMultiply)
                        .append(", adUnitId:").append(adUnitId);
            }
            double useEcpm = 0.0;
            double floorPriceFactor;
            // Without a positive last-show record, the current load eCPM is the base and
            // getFloorFactor with floorFactor gives the factor. Otherwise the record is the base
            // and getFloorFactor2 with remainderFactor gives the factor.
            if( insertLastEcpmSince <= 0 ){
                // 没有展示记录时，使用本次加载的ecpm
                useEcpm = insertLoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId,floorFactor);
            } else {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,remainderFactor);
                useEcpm = insertLastEcpmSince;
            }
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setInsertPriceCorridors() ")
                        .append("  useEcpm:").append(useEcpm)
                        .append(", floorPriceFactor:").append(floorPriceFactor)
                        .append(", adUnitId:").append(adUnitId);
            }

            // The per-unit count is looked up with fallFactor passed in, and its result is the
            // step size for the multiplier below.
            int fallFactorCount = ExtraMultiScopeHelper.getCount(adUnitId,fallFactor);

            // 连续失败相乘
            if( successLoadCount > 0 && fallFactorCount > 0 && fallMultiply > 0 ){
                // Only reached when successLoadCount, the step and fallMultiply are all positive.
                // For example, a count of 7 with a step of 3 gives 2 steps, while 2 with a step of
                // 3 gives 0 and leaves the factor unchanged.
                int shareCount = Math.floorDiv(successLoadCount, fallFactorCount);
                if( shareCount > 0 ){
                    // For example, fallMultiply 0.9 over 2 steps gives 0.81, so a factor of 0.8
                    // becomes 0.648.
                    double fallPower = Math.pow(fallMultiply, shareCount);
                    floorPriceFactor =  floorPriceFactor *fallPower;
                    if( DebugFlags.verboseLogging ){
                        new StringBuilder()
                                .append(tag)
                                .append(" setInsertPriceCorridors() ")
                                .append("  useEcpm:").append(useEcpm)
                                .append(", 叠乘之后 floorPriceFactor:").append(floorPriceFactor)
                                .append(", adUnitId:").append(adUnitId);
                    }
                }
            }

            // 处理设置
            if( floorPriceCallback != null ){
                // A base of 2.0 with a factor of 0.648 sets a floor of 1.296. A zero base or
                // factor clears it, and negative values call nothing. With a null callback the
                // values are still computed but nothing is dispatched.
                if( useEcpm > 0 && floorPriceFactor > 0 ){
                    floorPriceCallback.onPriceSet(0, useEcpm*floorPriceFactor);
                } else if( useEcpm == 0 || floorPriceFactor == 0 ){
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Failures in the lookups, the arithmetic or the callback end here. They are reported
            // and not rethrown, so the caller continues.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89013Helper", "setInsertPriceCorridors");
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setInsertPriceCorridors() ")
                        .append("  throw Exception,e:")
                        .append(e.getMessage());
            }
        }
    }
    /**
     * Mirrors setInsertPriceCorridors4 step for step, but reads the rewarded last-show eCPM and
     * AdPriceStore.rewardLoadEcpm.
     */
    public static void setRewardPriceCorridors4(final String tag,final String adUnitId,final int successLoadCount, final double floorFactor, final double rewardRemainderFactor, final int fallFactor, final double fallMultiply, final FloorPriceCallback floorPriceCallback) {
        try {
            String key = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            double rewardLastEcpmSince = PrefsManager.getRewardLastShowEcpmSince(key);
            double rewardLoadEcpm = AdPriceStore.rewardLoadEcpm;
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setRewardPriceCorridors() ")
                        .append("  continueFailNum:").append(successLoadCount)
                        .append(", lastEcpm:").append(rewardLastEcpmSince)
                        .append(", loadEcpm:").append(rewardLoadEcpm)
                        .append(", failFactor:").append(fallMultiply)
                        .append(", adUnitId:").append(adUnitId);
            }

            double useEcpm = 0.0;
            // One of the two branches below always overwrites the 0.0 start.
            double floorPriceFactor = 0.0;
            if( rewardLastEcpmSince <= 0 ){
                // 没有展示记录时，使用本次加载的ecpm
                useEcpm = rewardLoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId,floorFactor);
            } else {
                // A positive rewarded record is used as the base, and the factor comes from
                // getFloorFactor2 with rewardRemainderFactor.
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,rewardRemainderFactor);
                useEcpm = rewardLastEcpmSince;
            }
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setRewardPriceCorridors() ")
                        .append("  useEcpm:").append(useEcpm)
                        .append(", floorPriceFactor:").append(floorPriceFactor)
                        .append(", adUnitId:").append(adUnitId);
            }
            int fallFactorCount = ExtraMultiScopeHelper.getCount(adUnitId,fallFactor);

            // 连续失败相乘
            if( successLoadCount > 0 && fallFactorCount > 0 && fallMultiply > 0 ){
                // Same step rule: a count of 4 with a step of 2 gives 2 steps, which squares
                // fallMultiply.
                int shareCount = Math.floorDiv(successLoadCount, fallFactorCount);
                if( shareCount > 0 ){
                    double fallPower = Math.pow(fallMultiply, shareCount);
                    floorPriceFactor =  floorPriceFactor *fallPower;
                    if( DebugFlags.verboseLogging ){
                        new StringBuilder()
                                .append(tag)
                                .append(" setRewardPriceCorridors() ")
                                .append("  useEcpm:").append(useEcpm)
                                .append(", 叠乘之后 floorPriceFactor:").append(floorPriceFactor)
                                .append(", adUnitId:").append(adUnitId);
                    }
                }
            }

            // 处理设置
            if( floorPriceCallback != null ){
                // A negative or NaN product matches neither branch, so no callback method runs.
                if( useEcpm > 0 && floorPriceFactor > 0 ){
                    floorPriceCallback.onPriceSet(0, useEcpm*floorPriceFactor);
                } else if( useEcpm == 0 || floorPriceFactor == 0 ){
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reported under the rewarded method's label, and not rethrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89013Helper", "setRewardPriceCorridors");
            if( DebugFlags.verboseLogging ){
                new StringBuilder()
                        .append(tag)
                        .append(" setRewardPriceCorridors() ")
                        .append("  throw Exception,e:")
                        .append(e.getMessage());
            }
        }
    }
}
