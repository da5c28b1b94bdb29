/*
 * Computes interstitial and reward floor prices as the last recorded eCPM times a floor factor,
 * and writes weight, minLimit and baseValue into the shared corridorResult. Revenue callbacks
 * record eCPM per ad kind. When an rp_corridor_by_show_interval range table is configured, they
 * also store the time between paid shows. The request callbacks set adType and apply the
 * last-session check. computeLoadFloor and computeAltLoadFloor then look the stored interval up in
 * the range table and pick floor_factor or floor_factor2. Optional steps replace the eCPM with the
 * largest of three values, or replace the factor with an algorithm or prime-time factor.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ad.max.helper.CompareMaxEcpmHelper;
import ad.max.helper.PrimeTimeCorridorHelper;
import ad.max.helper.RangeParser;
import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

/**
 * 获取走廊信息   插屏+广告
 */
public class AeCorridorSetter extends BaseCorridorSetter {
    /**
     * When set, a request records 0.0 eCPM if no show was flagged since the flag was last cleared,
     * and the flag is cleared again after each request.
     */
    private boolean lastSessionNotShowClear;
    /**
     * When set and the stored eCPM is positive, the floor base is replaced by the VSPUtils
     * last-eCPM value for the same ad kind.
     */
    private boolean showedUseLoadEcpm;
    /**
     * Range table indexed by seconds between shows; whether it is null alone decides if interval
     * tracking and the range lookup happen.
     */
    private JSONObject rpCorridorByShowInterval;
    /**
     * Only acts together with the range table: each request then resets the stored last show time
     * and interval to 0.
     */
    private boolean crossSessionClearShowTime;
    /**
     * Set only by onRewardRequested or onInterstitialRequested; while null, getShowIntervalByRange
     * keeps an interval of 0.
     */
    private WAdConfig.AdType adType;
    /**
     * Enables maxOfThreeEcpm in the branches that do not use the range table, and forwards loaded
     * ads to CompareMaxEcpmHelper.
     */
    private boolean useThreeEcpmCompare = false;

    /**
     * Created only when csLogic exists; while null, computeEcpmFactor returns -1 and the caller's
     * factor is kept.
     */
    private PrimeTimeCorridorHelper rangeSetter;
    /**
     * Last session's maximum load eCPM, read once in the constructor; it is used only as one input
     * to maxOfThreeEcpm and stays 0 when the compare is off or the strategy is null.
     */
    private double ecpmFactor;
    /**
     * Parsed form of rpCorridorByShowInterval; null when no range table was configured.
     */
    private RangeParser rangeCorridor;

    public AeCorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
        // With no csLogic, all flags stay false and both helpers stay null, so only the plain
        // scope factors are used.
        JSONObject corridorConfig = corridorSet.getCsLogic();
        if (corridorConfig != null) {
            lastSessionNotShowClear = corridorConfig.optBoolean("is_last_session_not_show_clear");
            showedUseLoadEcpm = corridorConfig.optBoolean("is_showed_use_load_ecpm");
            rpCorridorByShowInterval = corridorConfig.optJSONObject("rp_corridor_by_show_interval");
            crossSessionClearShowTime = corridorConfig.optBoolean("cross_session_clear_show_time");

            useThreeEcpmCompare = corridorConfig.optBoolean("is_use_three_ecpm_compare", false);

            rangeSetter = new PrimeTimeCorridorHelper();
            rangeSetter.initFromConfig(corridorConfig);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==> isShowedUseLoadEcpm: ").append(showedUseLoadEcpm)
                        .append(" ,isLastSessionNotShowClear:").append(lastSessionNotShowClear)
                        .append(", rpCorridorByShowInterval: ").append(rpCorridorByShowInterval)
                        .append(", isCrossSessionClearShowTime: ").append(crossSessionClearShowTime)
                        .append(", isUseThreeEcpmCompare: ").append(useThreeEcpmCompare);
            }
        }
        // rpCorridorByShowInterval can only be non-null if csLogic was present, so the parser
        // exists only in that case.
        if (rpCorridorByShowInterval != null) {
            rangeCorridor = new RangeParser();
            rangeCorridor.parseRangeData("AECorridorSetterBy1001", rpCorridorByShowInterval);
        }
        if (useThreeEcpmCompare) {
            String strategy = corridorSet.getStrategy();
            if (strategy != null) {
                // Read once here and kept for every later floor computation of this instance.
                double tripLastMaxLoadEcpm = CompareMaxEcpmHelper.getAndResetLastSessionMaxLoadEcpm(strategy);
                ecpmFactor = tripLastMaxLoadEcpm;
            }
        }
    }


    /**
     * Returns the range entry matching the stored gap between the last two paid shows of the
     * current adType. The gap is stored in milliseconds and looked up in seconds. It returns null
     * when rangeCorridor is null or no range matches. It also returns null when anything throws,
     * after the exception is reported.
     */
    private JSONObject getShowIntervalByRange() {
        try {
            long lastShowInterval = 0L; //单位:ms
            if (adType == WAdConfig.AdType.interstitialAd) {
                // The key ends with the current threshold value, so a changed threshold reads a
                // separate stored interval.
                String key = "ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue();
                lastShowInterval = VSPUtils.getInterShowIntervalTime(key, 0L);
            } else if (adType == WAdConfig.AdType.rewardAd) {
                String key = "ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue();
                lastShowInterval = VSPUtils.getRewardShowIntervalTime(key, 0L);
            }
            RangeParser.RangeBean rangeBean = null;
            if (rangeCorridor != null) {
                // Example: a stored 45000 ms becomes 45.0 before the range lookup.
                rangeBean = rangeCorridor.findRangeBean(lastShowInterval / 1000.0);
            }
            JSONObject showIntervalByRange = rangeBean != null ? rangeBean.jsonObject : null;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==> 本次展示距离上次展示时间: ").append(lastShowInterval / 1000.0)
                        .append("s, rangBean: ").append(showIntervalByRange == null ? null : showIntervalByRange.toString());
            }
            return showIntervalByRange;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1001", "getShowIntervalByRange");
        }
        return null;
    }

    private boolean hasRpCorridor() {
        return rpCorridorByShowInterval != null;
    }

    /**
     * Reward show revenue: records eCPM as revenue × 1000, so revenue 0.0125 gives 12.5. It marks
     * a reward as shown for the last-session check and, with a range table, updates the
     * show-interval bookkeeping.
     */
    @Override
    public void onAdRevenue(WAdConfig config) {
        super.onAdRevenue(config);
        if (config != null) {
            double ecpm = config.adRevenue * 1000.0;
            recordRewardRevenue(ecpm);
        }
        // Set on every call, even with a null config; the next onRewardRequested reads this flag
        // before clearing it.
        if (lastSessionNotShowClear) {
            VSPUtils.getInstance().getMmkv().putBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }

        if (hasRpCorridor()) {
            // Only positive revenue counts as a show for interval tracking.
            if (config != null && config.adRevenue > 0.0) {
                long timeStamp = System.currentTimeMillis();
                // Example: previous show at 1,000,000 ms and now 1,045,000 ms gives 45,000 ms. If
                // the default (now) is returned, the interval is 0.
                long showInterval = timeStamp - VSPUtils.getRewardLastShowTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), timeStamp);
                // Stored only after the interval has been computed from the previous time;
                // reversing these steps would always yield 0.
                VSPUtils.setRewardLastShowTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), timeStamp);
                VSPUtils.setRewardShowIntervalTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), showInterval);
                // This flag key omits adUnitId, so it is shared by reward units with the same
                // threshold; computeAltLoadFloor needs it before using the range table.
                VSPUtils.setRewardShowedSince("ae_corridor_setter" + VSPUtils.getInstance().getThresholdValue(), true);
            }
        }

    }

    /**
     * Interstitial counterpart of onAdRevenue: eCPM goes to recordInsertRevenue, and the insert
     * show flag and the Inter* interval keys are updated.
     */
    @Override
    public void onAdLoadRevenue(WAdConfig config) {
        super.onAdLoadRevenue(config);
        if (config != null) {
            double ecpm = config.adRevenue * 1000.0;
            recordInsertRevenue(ecpm);
        }
        if (lastSessionNotShowClear) {
            VSPUtils.getInstance().getMmkv().putBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }

        if (hasRpCorridor()) {
            if (config != null && config.adRevenue > 0.0) {
                long timeStamp = System.currentTimeMillis();
                long showInterval = timeStamp - VSPUtils.getInterLastShowTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), timeStamp);

                VSPUtils.setInterLastShowTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), timeStamp);
                VSPUtils.setInterShowIntervalTime("ae_corridor_setter" + adUnitId + VSPUtils.getInstance().getThresholdValue(), showInterval);
                VSPUtils.setInterShowedSince("ae_corridor_setter" + VSPUtils.getInstance().getThresholdValue(), true);
            }
        }
    }

    /**
     * Marks the current kind as reward, so getShowIntervalByRange reads the reward interval.
     */
    @Override
    public void onRewardRequested(int adUnitId) {
        super.onRewardRequested(adUnitId);
        adType = WAdConfig.AdType.rewardAd;
        if (lastSessionNotShowClear) {
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            // No reward show since the flag was last cleared, so 0.0 is recorded as the last eCPM.
            if (!lastSessionIsShow) {
                recordRewardRevenue(0.0);
            }
            String key = "reward_last_session_is_show";
            // Clear the last-session show flag after a short delay
            ThreadPoolManager.getInstance().schedule(() -> {
                // Runs 3 seconds later, using the threshold value current at that time. A revenue
                // callback inside that window sets the flag true, and this then overwrites it with
                // false.
                VSPUtils.getInstance().getMmkv().putBoolean(key + VSPUtils.getInstance().getThresholdValue(), false);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("延迟重试是否展示: ").append(key).append(" ,adUnitId:").append(this.adUnitId);
                }
            }, 3L, TimeUnit.SECONDS);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onRewardConfigFromServer  lastSessionIsShow: ").append(lastSessionIsShow)
                        .append(" ,adUnitId:").append(this.adUnitId);
            }
        }

        // After this reset the stored interval is 0, so range lookups use 0 s until a new paid
        // show is recorded.
        if (hasRpCorridor() && crossSessionClearShowTime) {
            VSPUtils.setRewardLastShowTime("ae_corridor_setter" + this.adUnitId + VSPUtils.getInstance().getThresholdValue(), 0L);
            VSPUtils.setRewardShowIntervalTime("ae_corridor_setter" + this.adUnitId + VSPUtils.getInstance().getThresholdValue(), 0L);
        }
    }


    /**
     * Same steps as onRewardRequested, using the insert flag, the Inter* keys and the interstitial
     * adType.
     */
    @Override
    public void onInterstitialRequested(int adUnitId) {
        super.onInterstitialRequested(adUnitId);
        adType = WAdConfig.AdType.interstitialAd;
        if (lastSessionNotShowClear) {
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            if (!lastSessionIsShow) {
                recordInsertRevenue(0.0);
            }
            String key = "insert_last_session_is_show";
            // Clear the last-session show flag after a short delay
            ThreadPoolManager.getInstance().schedule(() -> {
                VSPUtils.getInstance().getMmkv().putBoolean(key + VSPUtils.getInstance().getThresholdValue(), false);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("延迟重试是否展示: ").append(key).append(" ,adUnitId:").append(this.adUnitId);
                }
            }, 3L, TimeUnit.SECONDS);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onInsertConfigFromServer  lastSessionIsShow: ").append(lastSessionIsShow)
                        .append(" ,adUnitId:").append(this.adUnitId);
            }
        }

        if (hasRpCorridor() && crossSessionClearShowTime) {
            VSPUtils.setInterLastShowTime("ae_corridor_setter" + this.adUnitId + VSPUtils.getInstance().getThresholdValue(), 0L);
            VSPUtils.setInterShowIntervalTime("ae_corridor_setter" + this.adUnitId + VSPUtils.getInstance().getThresholdValue(), 0L);
        }
    }

    @Override
    public void onAdEvent(String eventType) {
        super.onAdEvent(eventType);
    }

    /**
     * Passes every loaded ad to the three-eCPM helper, but only when that compare is enabled.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        if (useThreeEcpmCompare) {
            CompareMaxEcpmHelper.handleAdLoaded(maxAd, adUnitId);
        }
    }

    /**
     * Applies an eCPM and a factor to corridorResult. A positive prime-time factor replaces the
     * passed factor. Weight is eCPM × factor when both are positive (5.0 × 2.0 = 10.0) and 0 when
     * either is exactly 0. When either is negative, weight keeps its previous value. The same
     * object is mutated and returned on every call.
     */
    private AECorridorSet applyFloorPrice(double lastEcpm, double finalFloorPriceFactor, boolean isInsert) {
        // This local is the prime-time factor; the ecpmFactor field is not read here.
        double ecpmFactor = computeEcpmFactor(isInsert);
        if (ecpmFactor > 0) {
            finalFloorPriceFactor = ecpmFactor;
        }
        if (lastEcpm > 0 && finalFloorPriceFactor > 0) {
            corridorResult.weight = lastEcpm * finalFloorPriceFactor;
        } else if (lastEcpm == 0 || finalFloorPriceFactor == 0) {
            corridorResult.weight = 0;
        }

        AECorridorSet result = corridorResult;
        // minLimit records the factor after any prime-time replacement, and baseValue records the
        // eCPM the caller settled on.
        result.minLimit = finalFloorPriceFactor;
        result.baseValue = lastEcpm;
        return result;
    }

    /**
     * Gets a prime-time factor from the stored last eCPM of the ad kind, not the fallback or
     * max-of-three value chosen by the caller. The algorithm-factor settings are passed through;
     * the result is -1 when no helper exists.
     */
    private double computeEcpmFactor(boolean isInsert) {
        if (rangeSetter == null) {
            return -1;
        }
        double lastEcpm = 0;
        if (isInsert) {
            lastEcpm = getInsertLastEcpm();
        } else {
            lastEcpm = getRewardLastEcpm();
        }
        return rangeSetter.getFloorPriceFactorByPrimeTime(lastEcpm, useAlgorithmFactor, algorithmFactor);
    }

    /**
     * Interstitial floor. The range-table branch runs only when a table is configured and an
     * interstitial has been shown since the flag was set. A non-positive stored eCPM falls back to
     * getInterEcpmLast and uses the first factor. A positive eCPM uses factor2. When the algorithm
     * factor is enabled and is 0 or more, it overrides either choice.
     */
    @Override
    public AECorridorSet computeLoadFloor() {
        double lastEcpm = getInsertLastEcpm();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" insertAdUnit2Ecpm：").append(VSPUtils.getInstance().getInterEcpmLast())
                .append(" ,algorithmFactor:").append(this.algorithmFactor);
        double finalFloorPriceFactor;
        if (hasRpCorridor() && VSPUtils.isInterShowedSince("ae_corridor_setter" + VSPUtils.getInstance().getThresholdValue())) {
            JSONObject showIntervalByRange = getShowIntervalByRange();
            double floorFactorFromCorridorData;
            double floorFactor2FromCorridorData;
            if (showIntervalByRange != null) {
                // Each key defaults to the ad unit's scope factor, which itself defaults to 2.0,
                // so a range entry may set only one of the two.
                floorFactorFromCorridorData = showIntervalByRange.optDouble("floor_factor", ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0));
                floorFactor2FromCorridorData = showIntervalByRange.optDouble("floor_factor2", ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
            } else {
                floorFactorFromCorridorData = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
                floorFactor2FromCorridorData = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("corridorSetter==> [插屏] isSupportRpCorridorByShowInterval ：ture， floorFactorFromCorridorData: ")
                        .append(floorFactorFromCorridorData).append(", floorFactor2FromCorridorData: ").append(floorFactor2FromCorridorData)
                        .append(", adunitId : ").append(adUnitId);
            }

            // Example: stored eCPM 0, algorithm factor off, floor_factor 1.5 gives base
            // getInterEcpmLast and factor 1.5.
            if (lastEcpm <= 0) {
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                if (useAlgorithmFactor) {
                    finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : floorFactorFromCorridorData;
                } else {
                    finalFloorPriceFactor = floorFactorFromCorridorData;
                }
            } else {
                // The replacement value can itself be 0, which then gives a weight of 0.
                if (showedUseLoadEcpm) {
                    lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("corridorSetter==> [插屏]使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(lastEcpm);
                    }
                }
                if (useAlgorithmFactor) {
                    finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : floorFactor2FromCorridorData;
                } else {
                    finalFloorPriceFactor = floorFactor2FromCorridorData;
                }
            }
        } else {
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
                // Used only outside the range-table branch; the largest of the stored eCPM, the
                // last-session max load eCPM and the VSPUtils value becomes the base.
                if (useThreeEcpmCompare) {
                    double insertAecpmLast = VSPUtils.getInstance().getInterEcpmLast();
                    lastEcpm = CompareMaxEcpmHelper.maxOfThreeEcpm(lastEcpm, ecpmFactor, insertAecpmLast);
                }
                if (useAlgorithmFactor) {
                    finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                } else {
                    finalFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                }
            }
        }

        // true makes computeEcpmFactor use the interstitial stored eCPM.
        return applyFloorPrice(lastEcpm, finalFloorPriceFactor, true);
    }

    /**
     * Reward counterpart of computeLoadFloor, using the Reward* values. The range-table check is
     * split into two nested conditions, and the two paths without the range table follow identical
     * steps.
     */
    @Override
    public AECorridorSet computeAltLoadFloor() {
        double lastEcpm = getRewardLastEcpm();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" rewardAdUnit2Ecpm：").append(VSPUtils.getInstance().getRewardEcpmLast())
                .append(" ,algorithmFactor:").append(this.algorithmFactor);
        double finalFloorPriceFactor;

        if (hasRpCorridor()) {
            // The reward showed-since flag is keyed without adUnitId, like the interstitial one.
            if (VSPUtils.isRewardShowedSince("ae_corridor_setter" + VSPUtils.getInstance().getThresholdValue())) {
                JSONObject showIntervalByRange = getShowIntervalByRange();
                double floorFactorFromCorridorData;
                double floorFactor2FromCorridorData;
                if (showIntervalByRange != null) {
                    floorFactorFromCorridorData = showIntervalByRange.optDouble("floor_factor", ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0));
                    floorFactor2FromCorridorData = showIntervalByRange.optDouble("floor_factor2", ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0));
                } else {
                    floorFactorFromCorridorData = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 2.0);
                    floorFactor2FromCorridorData = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("corridorSetter==> [激励] isSupportRpCorridorByShowInterval ：ture， floorFactorFromCorridorData: ")
                            .append(floorFactorFromCorridorData).append(", floorFactor2FromCorridorData: ").append(floorFactor2FromCorridorData)
                            .append(", adunitId : ").append(adUnitId);
                }
                // Non-positive stored eCPM: fall back to getRewardEcpmLast and use floor_factor,
                // unless a non-negative algorithm factor applies.
                if (lastEcpm <= 0) {
                    lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    if (useAlgorithmFactor) {
                        finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : floorFactorFromCorridorData;
                    } else {
                        finalFloorPriceFactor = floorFactorFromCorridorData;
                    }
                } else {

                    if (showedUseLoadEcpm) {
                        lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("corridorSetter==> 【奖励】使用id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(lastEcpm);
                        }
                    }

                    if (useAlgorithmFactor) {
                        finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : floorFactor2FromCorridorData;
                    } else {
                        finalFloorPriceFactor = floorFactor2FromCorridorData;
                    }
                }
            } else {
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
                    // Same max-of-three step as the interstitial path, fed with the reward
                    // VSPUtils value.
                    if (useThreeEcpmCompare) {
                        double rewardAecpmLast = VSPUtils.getInstance().getRewardEcpmLast();
                        lastEcpm = CompareMaxEcpmHelper.maxOfThreeEcpm(lastEcpm, ecpmFactor, rewardAecpmLast);
                    }
                    if (useAlgorithmFactor) {
                        finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                    } else {
                        finalFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                    }
                }
            }
        } else {
            // No range table: the scope factors are used directly, with 2.0 as their default.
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
                if (useThreeEcpmCompare) {
                    double rewardAecpmLast = VSPUtils.getInstance().getRewardEcpmLast();
                    lastEcpm = CompareMaxEcpmHelper.maxOfThreeEcpm(lastEcpm, ecpmFactor, rewardAecpmLast);
                }
                if (useAlgorithmFactor) {
                    finalFloorPriceFactor = this.algorithmFactor >= 0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                } else {
                    finalFloorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 2.0);
                }
            }
        }
        // false makes computeEcpmFactor use the reward stored eCPM.
        return applyFloorPrice(lastEcpm, finalFloorPriceFactor, false);
    }


}
