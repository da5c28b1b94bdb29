/*
 * Computes interstitial and reward floor prices as last eCPM times a factor. For a positive eCPM,
 * the factor is looked up from csLogic by the number of shows in the configured cycle. cycle_type
 * "session" or "lifetime" picks which CommonConfig count is used; any other value leaves the count
 * at 0. Revenue callbacks record eCPM and set last-session show flags, which the request callbacks
 * read and clear in the same call. There is no interval tracking and no prime-time override.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import app.ad.config.AECorridorSet;
import app.floor.BusinessCorridorHelper;
import corridor.BaseCorridorSetter;

/**
 * 获取走廊信息  {按周期读config} 插屏+奖励
 */
public class CycleCorridorSetter extends BaseCorridorSetter {
    /**
     * When set, a request records 0.0 eCPM if no show was flagged since the previous request.
     */
    private boolean lastSessionNotShowClear;
    private boolean showedUseLoadEcpm;
    /**
     * Kept for the show-count lookup on every floor computation; null when csLogic is absent.
     */
    private JSONObject corridorConfig;
    /**
     * Stays empty unless csLogic has cycle_type; an empty or unrecognized value makes both floor
     * methods look up count 0.
     */
    private String cycleType = "";

    public CycleCorridorSetter(AECorridorSet  corridorSet) {
        super(corridorSet);
        corridorConfig = corridorSet.getCsLogic();
        if (corridorConfig != null) {
            lastSessionNotShowClear = corridorConfig.optBoolean("is_last_session_not_show_clear");
            showedUseLoadEcpm = corridorConfig.optBoolean("is_showed_use_load_ecpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==> isShowedUseLoadEcpm: ").append(showedUseLoadEcpm);
            }

            // Without this key, cycleType stays empty rather than becoming "session".
            if (corridorConfig.has("cycle_type")) {
                cycleType = corridorConfig.optString("cycle_type", "session");
            }
        }
    }


    @Override
    public void onAdRevenue(WAdConfig config) {
        super.onAdRevenue(config);
        if (config != null) {
            double ecpm = config.adRevenue * 1000.0;
            recordRewardRevenue(ecpm);
        }
        // Marks a reward show so the next onRewardRequested does not zero the recorded eCPM.
        if (lastSessionNotShowClear) {
            VSPUtils.getInstance().getMmkv().putBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }
    }

    @Override
    public void onAdLoadRevenue(WAdConfig config) {
        super.onAdLoadRevenue(config);
        if (config != null) {
            double ecpm = config.adRevenue * 1000.0;
            recordInsertRevenue(ecpm);
        }
        // Marks an interstitial show for the next onInterstitialRequested check.
        if (lastSessionNotShowClear) {
            VSPUtils.getInstance().getMmkv().putBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }
    }

    @Override
    public void onInterstitialRequested(int adUnitId) {
        super.onInterstitialRequested(adUnitId);
        // The flag is read and then reset in the same call, so only revenue after this request
        // counts for the next one.
        if (lastSessionNotShowClear) {
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            if (lastSessionIsShow == false) {
                recordInsertRevenue(0.0);
            }
            VSPUtils.getInstance().getMmkv().putBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
        }
    }

    @Override
    public void onRewardRequested(int adUnitId) {
        super.onRewardRequested(adUnitId);
        if (lastSessionNotShowClear) {
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            if (lastSessionIsShow == false) {
                recordRewardRevenue(0.0);
            }
            VSPUtils.getInstance().getMmkv().putBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
        }
    }

    /**
     * Weight is eCPM × factor when both are positive and 0 when either is exactly 0; otherwise it
     * is unchanged. The factor is used as passed, and the shared corridorResult is returned.
     */
    private AECorridorSet applyFloorPrice(double lastEcpm, double finalFloorPriceFactor) {
        if (lastEcpm > 0 && finalFloorPriceFactor > 0) {
            this.corridorResult.weight = lastEcpm * finalFloorPriceFactor;
        } else if (lastEcpm == 0 || finalFloorPriceFactor == 0) {
            this.corridorResult.weight = 0;
        }

        AECorridorSet result = this.corridorResult;
        result.baseValue = lastEcpm;
        result.minLimit = finalFloorPriceFactor;
        return result;
    }


    /**
     * Interstitial floor. A non-positive stored eCPM falls back to getInterEcpmLast with the scope
     * floor factor. A positive eCPM gets a factor chosen by show count, with the scope factor2
     * (default 2.0) passed as the lookup's default.
     */
    @Override
    public AECorridorSet computeLoadFloor() {
        double lastEcpm = getInsertLastEcpm();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" insertAdUnit2Ecpm：").append(VSPUtils.getInstance().getInterEcpmLast());
        double finalFloorPriceFactor;
        if (lastEcpm <= 0) {
            lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
            if (useAlgorithmFactor) {
                finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
            } else {
                finalFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
            }
        } else {
            if (showedUseLoadEcpm) {
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==> [插屏]使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(lastEcpm);
                }
            }

            // Stays 0 when cycleType is neither "session" nor "lifetime".
            int corridor = 0;
            if (StringUtils.isEqual(cycleType, "session")) {
                corridor = CommonConfig.getInsertSessionCount();
            } else if (StringUtils.isEqual(cycleType, "lifetime")) {
                corridor = CommonConfig.getInsertLifetimeCount();
                // A lifetime count of -1 is replaced by 99999998, so the lookup receives a large
                // count instead of a negative one.
                if (corridor == -1) {
                    corridor = 99999998;
                }
            }

            if (useAlgorithmFactor) {
                // A non-negative algorithm factor wins and the show-count lookup is skipped, since
                // only one side of the ternary is evaluated.
                finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : BusinessCorridorHelper.getCorridorFloorFactorByShowCountFromJson(adUnitId, corridor, corridorConfig, ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
            } else {
                finalFloorPriceFactor = BusinessCorridorHelper.getCorridorFloorFactorByShowCountFromJson(adUnitId, corridor, corridorConfig, ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("插屏：adUnitId: ").append(adUnitId).append(" corridorSetter count: ")
                        .append(corridor).append(",floorPriceFactor: ").append(finalFloorPriceFactor).append(",cycle: ").append(cycleType);
            }
        }
        return applyFloorPrice(lastEcpm, finalFloorPriceFactor);
    }

    /**
     * Reward counterpart of computeLoadFloor, using the reward session or lifetime count and
     * getRewardEcpmLast.
     */
    @Override
    public AECorridorSet computeAltLoadFloor() {
        double lastEcpm = getRewardLastEcpm();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" rewardAdUnit2Ecpm：").append(VSPUtils.getInstance().getRewardEcpmLast());
        double finalFloorPriceFactor;
        if (lastEcpm <= 0) {
            lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            if (useAlgorithmFactor) {
                finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
            } else {
                finalFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
            }
        } else {
            if (showedUseLoadEcpm) {
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==> 【奖励】使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(lastEcpm);
                }
            }

            int corridor = 0;
            if (StringUtils.isEqual(cycleType, "session")) {
                corridor = CommonConfig.getRewardSessionCount();
            } else if (StringUtils.isEqual(cycleType, "lifetime")) {
                corridor = CommonConfig.getRewardLifetimeCount();
                // Same -1 replacement as for the interstitial lifetime count.
                if (corridor == -1) {
                    corridor = 99999998;
                }
            }

            if (useAlgorithmFactor) {
                finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : BusinessCorridorHelper.getCorridorFloorFactorByShowCountFromJson(adUnitId, corridor, corridorConfig, ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
            } else {
                finalFloorPriceFactor = BusinessCorridorHelper.getCorridorFloorFactorByShowCountFromJson(adUnitId, corridor, corridorConfig, ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("激励 adUnitId: ").append(adUnitId).append(" corridorSetter count: ")
                        .append(corridor).append(",floorPriceFactor: ").append(finalFloorPriceFactor).append(",cycle: ").append(cycleType);
            }
        }
        // Unlike the range-based setter, no prime-time factor can replace the chosen factor here.
        return applyFloorPrice(lastEcpm, finalFloorPriceFactor);
    }


}
