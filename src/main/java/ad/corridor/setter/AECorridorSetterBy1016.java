/*
 * Computes interstitial (type 1) and rewarded (type 2) floors from a smoothed base price. The base
 * eCPM is max(last show eCPM, id2 load eCPM). It is blended with the base stored for the same type
 * and threshold value, and the blend is written back for the next call. The coefficient comes from
 * getFactorWithEcpm or getFactorWithoutEcpm depending on whether an id2 load eCPM exists. The show
 * callbacks only update the last show eCPM that feeds this calculation.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

public class AECorridorSetterBy1016 extends BaseCorridorSetter {
    public AECorridorSetterBy1016(AECorridorSet set) {
        super(set);
    }


    /**
     * 激励展示回调：记录展示 eCPM
     */
    @Override
    public void onAdRevenue(WAdConfig iAd) {
        super.onAdRevenue(iAd);
        if (iAd != null) {
            double ecpm = iAd.adRevenue * 1000.0d;
            updateRewardShowEcpm(ecpm);
        }
    }

    /**
     * 计算插屏底价
     */
    @Override
    public AECorridorSet computeLoadFloor() {
        return computeSlidingCorridor(1);
    }

    /**
     * 插屏展示回调：记录展示 eCPM
     */
    @Override
    public void onAdLoadRevenue(WAdConfig iAd) {
        super.onAdLoadRevenue(iAd);
        if (iAd != null) {
            updateInterShowEcpm(iAd.adRevenue * 1000.0d);
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        return computeSlidingCorridor(2);
    }

    private AECorridorSet computeSlidingCorridor(int type) {
        // The storage key combines ad type and threshold value, so each type in each threshold
        // group keeps its own smoothed base.
        String key = "lastCorridorBasePrice_" + type + "_" + PrefsManager.getInstance().getThresholdValue();
        double lastShowEcpm = 0, lastTwoLoadEcpm = 0;
        switch (type) {
            case 1:
                lastShowEcpm = getInterLastShowEcpm();
                lastTwoLoadEcpm = PrefsManager.getInstance().getInterEcpmLast();
                // From here lastShowEcpm holds the base eCPM, the maximum of the two sources,
                // rather than the raw last show value.
                lastShowEcpm = Math.max(lastShowEcpm, lastTwoLoadEcpm);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSet [插屏] => adUnitId:").append(adUnitId)
                            .append(", interLastShowEcpmSince:").append(lastShowEcpm)
                            .append(", unit2LoadEcpm:").append(lastTwoLoadEcpm)
                            .append(", baseEcpm:").append(lastShowEcpm);
                }
                break;
            case 2:
                lastShowEcpm = getRewardLastShowEcpm();
                lastTwoLoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
                lastShowEcpm = Math.max(lastShowEcpm, lastTwoLoadEcpm);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSet [激励] => adUnitId:").append(adUnitId)
                            .append(", rewardLastShowEcpmSince:").append(lastShowEcpm)
                            .append(", unit2LoadEcpm:").append(lastTwoLoadEcpm)
                            .append(", baseEcpm:").append(lastShowEcpm);
                }
                break;
        }
        // If decoding fails, prevBasePrice stays 0 and the call is handled like a first
        // calculation.
        double prevBasePrice = 0;
        try {
            prevBasePrice = PrefsManager.getInstance().getMmkv().decodeDouble(key, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1016", "corridorSet");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("decode base price exception, unitId=").append(adUnitId).append(e);
            }
        }
        double finalBasePrice;
        // A stored base of 0 or less means no history yet, so the current base eCPM is taken as
        // is.
        if (prevBasePrice <= 0.0) {
            finalBasePrice = lastShowEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("首次计算基准价格 => adType:").append(type)
                        .append(", adUnitId:").append(adUnitId)
                        .append(", finalBasePrice:").append(finalBasePrice);
            }
        } else {
            // 按权重对上次基准价格与本次基准 eCPM 做滑动平均
            double fac = getSmoothingWeight(0.9);
            // Example: with a weight of 0.9, a previous base of 10.0 and a current eCPM of 20.0,
            // the new base is 0.9*10 + 0.1*20 = 11.0.
            finalBasePrice = (fac * prevBasePrice) + ((1 - fac) * lastShowEcpm);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("滑动更新基准价格 => adType:").append(type)
                        .append(", adUnitId:").append(adUnitId)
                        .append(", w(threshold):").append(fac)
                        .append(", lastBasePrice:").append(prevBasePrice)
                        .append(", baseEcpm:").append(lastShowEcpm)
                        .append(", finalBasePrice:").append(finalBasePrice);
            }
        }


        double floorFactor = 0;
        // The branch depends only on the id2 load eCPM, not on the smoothed base or the last show
        // eCPM.
        if (lastTwoLoadEcpm > 0) {
            floorFactor = getFactorWithEcpm(3);
        } else {
            floorFactor = getFactorWithoutEcpm(0);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("计算 floorFactor => adUnitId:").append(adUnitId)
                    .append(", unit2LoadEcpm:").append(lastTwoLoadEcpm)
                    .append(", floorFactor:").append(floorFactor);
        }

        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("保存新的基准价格 => adType:").append(type)
                        .append(", adUnitId:").append(adUnitId)
                        .append(", basePriceKey:").append(key)
                        .append(", finalBasePrice:").append(finalBasePrice);
            }
            // The smoothed value, not the raw eCPM, is persisted, so each later call smooths on
            // top of it. A failed write is reported and the result is still returned.
            PrefsManager.getInstance().getMmkv().encode(key, finalBasePrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1016", "corridorSet");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("encode base price exception, unitId=").append(adUnitId).append(e);
            }
        }
        this.corridorSet.baseValue = finalBasePrice;
        this.corridorSet.minLimit = floorFactor;
        // weight is the stored base times the factor, with no positivity check. A base of 11.0 and
        // factor 2.0 give 22.0.
        this.corridorSet.weight = finalBasePrice * floorFactor;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("corridorSet 完成 => adType:").append(type)
                    .append(", adUnitId:").append(adUnitId)
                    .append(", finalBasePrice:").append(finalBasePrice)
                    .append(", floorFactor:").append(floorFactor)
                    .append(", floorPrice:").append(corridorSet.weight)
                    .append(", originalEcpm:").append(corridorSet.baseValue);
        }

        return corridorSet;
    }
}
