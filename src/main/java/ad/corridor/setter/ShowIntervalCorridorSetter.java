/*
 * Builds floor corridors whose factor can come from a range table keyed by seconds since the
 * previous show, and can then be replaced by a prime-time factor from PrimeTimeCorridorHelper.
 * Show and load callbacks store timestamps and intervals under "ae_corridor_setter" + adUnitId +
 * threshold value. Config callbacks set adType, which getShowIntervalByRange needs to choose which
 * stored interval to read; they can also reset the stored times. The calc methods pass the larger
 * of the show and load eCPM as the base into computeCorridor.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import ad.max.helper.PrimeTimeCorridorHelper;
import ad.max.helper.RangeParser;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 按本次展示距上次展示的间隔选择兜底系数
 */
public class ShowIntervalCorridorSetter extends BaseCorridorSetter {

    /**
     * Created only when rp_corridor_by_show_interval is configured; otherwise null, and the range
     * lookup yields no entry.
     */
    private RangeParser showIntervalSetter;
    /**
     * Null until a config callback runs; while null, getShowIntervalByRange reads neither interval
     * and looks up 0 seconds.
     */
    private WAdConfig.AdType adType;
    private boolean crossSessionClearShowTime;
    private JSONObject rpCorridorByShowInterval;
    /**
     * Null when csLogic is null, which makes calcRangeFactor return -1 so no prime-time override
     * applies.
     */
    private PrimeTimeCorridorHelper rangeSetter;

    public ShowIntervalCorridorSetter(AECorridorSet setSet) {
        super(setSet);
        JSONObject corridorLogic = setSet.getCsLogic();
        if (corridorLogic != null) {
            rpCorridorByShowInterval = corridorLogic.optJSONObject("rp_corridor_by_show_interval");
            crossSessionClearShowTime = corridorLogic.optBoolean("cross_session_clear_show_time");
            rangeSetter = new PrimeTimeCorridorHelper();
            rangeSetter.initFromConfig(corridorLogic);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==>").append("  rpCorridorByShowInterval: ").append(rpCorridorByShowInterval)
                        .append(", isCrossSessionClearShowTime: ").append(crossSessionClearShowTime);
            }
        }
        // Outside the csLogic check, but rpCorridorByShowInterval can only be non-null when
        // csLogic was present.
        if (rpCorridorByShowInterval != null) {
            showIntervalSetter = new RangeParser();
            showIntervalSetter.parseRangeData("AECorridorSetterBy1002", rpCorridorByShowInterval);
        }

    }

    /**
     * 根据corridorLogic配置算兜底系数
     */
    private AECorridorSet computeCorridor(double baseFactor, double baseValue, double lastEcpm, boolean isInter) {
        double finalFactor;
        // The range table is used only when configured and something was shown. A missing range or
        // missing floor_factor falls back to getFloorFactor with default 2.0. A zero or positive
        // algorithmFactor still wins when useAlgorithm is on.
        if (hasRpCorridor() && lastEcpm > 0) {
            JSONObject objectByRange = getShowIntervalByRange();
            double factor = objectByRange == null ? ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0)
                    : objectByRange.optDouble("floor_factor", ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0));
            finalFactor = this.useAlgorithm && this.algorithmFactor >= 0.0 ? this.algorithmFactor : factor;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==>").append("  isSupportRpCorridorByShowInterval ：ture， ").append("floorFactorFromCorridorData: ").append(factor).append(", adunitId : ").append(this.adUnitId);
            }
        } else {
            if (this.useAlgorithm) {
                finalFactor = this.algorithmFactor >= 0.0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            } else {
                finalFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            }
        }

        // Any positive prime-time factor replaces the one chosen above, e.g. 1.8 overrides 1.2; a
        // result of -1 or 0 keeps it.
        double rangeValue = calcRangeFactor(isInter);
        if (rangeValue > 0) {
            finalFactor = rangeValue;
        }

        // Weight is the base times the factor, e.g. max(3.0, 5.0) = 5.0 × 1.2 = 6.0. A zero on
        // either side gives 0; a negative with no zero keeps the previous weight.
        if (baseFactor > 0 && finalFactor > 0) {
            this.corridor.weight = baseFactor * finalFactor;
        } else if (baseFactor == 0 || finalFactor == 0) {
            this.corridor.weight = 0;
        }
        corridor.baseValue = baseFactor;
        corridor.minLimit = finalFactor;
        return corridor;
    }

    private double calcRangeFactor(boolean isInter) {
        if (rangeSetter == null) {
            return -1.0;
        }
        // The prime-time helper receives the last show eCPM, not the max used as the corridor
        // base.
        double baseValue = isInter ? getInterLastEcpm() : getRewardLastEcpm();
        return rangeSetter.getFloorPriceFactorByPrimeTime(baseValue, this.useAlgorithm, this.algorithmFactor);
    }


    private JSONObject getShowIntervalByRange() {
        try {
            long showIntervalTime = 0;
            if (adType == WAdConfig.AdType.interstitialAd) {
                showIntervalTime = PrefsManager.getInterShowIntervalTime("ae_corridor_setter" + adUnitId +
                                PrefsManager.getInstance().getThresholdValue(), 0);
            } else if (adType == WAdConfig.AdType.rewardAd) {
                showIntervalTime = PrefsManager.getRewardShowIntervalTime("ae_corridor_setter" + adUnitId +
                        PrefsManager.getInstance().getThresholdValue(), 0);
            }
            JSONObject objectByRange = null;
            if (showIntervalSetter != null) {
                // Stored intervals are in milliseconds and the ranges are matched in seconds, e.g.
                // 45000 ms looks up 45.0.
                RangeParser.RangeBean rangBean = showIntervalSetter.findRangeBean(showIntervalTime / 1000.0);
                objectByRange = rangBean == null ? null : rangBean.jsonObject;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==>").append(" 本次展示距离上次展示时间: ").append(showIntervalTime / 1000.0).append("s, rangBean: ").append(objectByRange == null ? null : objectByRange.toString());
            }
            return objectByRange;
        } catch (Exception e) {
            // Any failure is reported and null returned, so computeCorridor falls back to the
            // default factor.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1002", "getShowIntervalByRange");
            return null;
        }
    }

    private boolean hasRpCorridor() {
        return rpCorridorByShowInterval != null;
    }


    @Override
    public void onInterstitialShow(WAdConfig addInfoBean) {
        super.onInterstitialShow(addInfoBean);
        if (addInfoBean != null) {
            recordShowEcpm(addInfoBean.adRevenue * 1000);
        }

        // Only impressions with positive revenue update the timing, so zero-revenue events do not
        // shorten the measured interval.
        if (hasRpCorridor() && addInfoBean != null && addInfoBean.adRevenue > 0) {
            long now = System.currentTimeMillis();
            //取上次展示时间
            long lastShowTime  = PrefsManager.getRewardLastShowTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), now);
            long showIntervalTime = now - lastShowTime;

            //把本次展示时间存起来
            PrefsManager.setRewardLastShowTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), now);

            //把本次展示距离上次的间隔存起来
            PrefsManager.setRewardShowIntervalTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), showIntervalTime);
        }
    }

    @Override
    public AECorridorSet calcInterstitialCorridor() {
        double loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
        double lastEcpm = getInterLastEcpm();

        // The larger value is the base, e.g. show 3.0 and load 5.0 give 5.0; the show eCPM alone
        // still decides whether the range table applies.
        double maxEcpm = Math.max(lastEcpm, loadEcpm);
        new StringBuilder().append("插屏 lastShowEcpm：").append(lastEcpm).append(" lastLoadEcpm：").append(loadEcpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        return computeCorridor(maxEcpm, loadEcpm, lastEcpm, true);
    }

    @Override
    public void onInterstitialLoad(WAdConfig addInfoBean) {
        super.onInterstitialLoad(addInfoBean);
        if (addInfoBean != null) {
            recordLoadEcpm(addInfoBean.adRevenue * 1000);
        }

        if (hasRpCorridor() && addInfoBean != null && addInfoBean.adRevenue > 0) {
            long now = System.currentTimeMillis();
            //取上次展示时间
            long lastShowTime  = PrefsManager.getInterLastShowTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), now);
            long showIntervalTime = now - lastShowTime;

            //把本次展示时间存起来
            PrefsManager.setInterLastShowTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), now);

            //把本次展示距离上次的间隔存起来
            PrefsManager.setInterShowIntervalTime("ae_corridor_setter" + adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), showIntervalTime);
        }
    }

    @Override
    public void onInterstitialConfig(int placeId) {
        super.onInterstitialConfig(placeId);
        // adType must be set here before a calc call, or getShowIntervalByRange reads no interval.
        this.adType = WAdConfig.AdType.interstitialAd;
        //收到配置回调
        if (hasRpCorridor() && crossSessionClearShowTime) {
            PrefsManager.setInterLastShowTime("ae_corridor_setter" + this.adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), 0);

            PrefsManager.setInterShowIntervalTime("ae_corridor_setter" + this.adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), 0);
        }
    }


    @Override
    public AECorridorSet calcRewardCorridor() {
        double loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
        double lastEcpm = getRewardLastEcpm();

        double maxEcpm = Math.max(lastEcpm, loadEcpm);
        new StringBuilder().append("激励 lastShowEcpm：").append(lastEcpm).append(" lastLoadEcpm：").append(loadEcpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        return computeCorridor(maxEcpm, loadEcpm, lastEcpm, false);
    }


    @Override
    public void onRewardConfig(int placeId) {
        super.onRewardConfig(placeId);
        // Sets the reward type that getShowIntervalByRange reads, then optionally resets the
        // reward timing keys the same way as the interstitial path.
        this.adType = WAdConfig.AdType.rewardAd;
        //收到配置回调
        if (hasRpCorridor() && crossSessionClearShowTime) {
            PrefsManager.setRewardLastShowTime("ae_corridor_setter" + this.adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), 0);

            PrefsManager.setRewardShowIntervalTime("ae_corridor_setter" + this.adUnitId +
                    PrefsManager.getInstance().getThresholdValue(), 0);
        }
    }
}
