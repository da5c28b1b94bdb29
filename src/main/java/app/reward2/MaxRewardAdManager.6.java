package app.reward2;

import android.app.Activity;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.adconfig.AdConfigVariantB;
import adunit.DynamicAdunitConfig;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.AEReload;
import app.revenue.ecpm.RewardEcpmTracker;
import app.floor.AdFloorPriceHelper8;
import app.floor.Business71006Helper;
import floor.PriceCorridorHelper81016;
import app.floor.PriceCorridorHelper89013;
import ladder.LadderFactorHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.monitor.MonitorCounter;
import org.json.JSONObject;

/**
 * Rewarded-ad manager that loads through MaxRewardedAd and, before each load, sets a price
 * corridor with one of several strategies. Every strategy funnels into setRewardPrices(ceiling,
 * floor) or resetPrices(). A ceiling of 0 is passed whenever only a floor is wanted.
 */
public class MaxRewardAdManager implements
        MaxRewardedAdListener,
        MaxAdRevenueListener,
        AdTag, MaxAdReviewListener {

    private static final String TAG;

    private static final AdRewardType.Entry REWARD_ENTRY;

    private MaxRewardedAd rewardedAd;

    public String adUnitId;

    public Activity activity;

    public String abTestGroup;

    /**
     * Static, so one flag is shared by every manager instance. setCorridorByRetry sets it when it
     * starts a retry sequence from the last eCPM and clears it when no last eCPM exists.
     */
    public static volatile boolean ecpmValid;

    public static String abTag;

    public static volatile boolean biddingEnabled;

    private volatile boolean isBiddingLoaded;

    /**
     * Only 0 on a fresh load, or 1 when a retry starts with ecpmValid false. A retry with
     * ecpmValid already true keeps the previous value.
     */
    private volatile int retryAttempt;

    private volatile boolean isCorridorReset;
    /**
     * Consecutive failed loads. It is zeroed when a strategy reaches its failure limit or when
     * isCorridorReset is consumed in requestLoad.
     */
    private int continueFailNum;

    public Boolean isLoading2;

    long loadStartTime;
    long loadEndTime;
    long showTime;

    // set when the load is a retry after a failed load
    private boolean isRetryLoad;
    private AEReload adMeta;
    private int adLoadCount;

    private AdConfigVariantB adConfigManager;
    private static String biddingAdUnitId;
    private boolean createRevenueListener;
    /**
     * Cleared after the first call of setPriceCorridorBy72122 or setCorridorByLastEcpm, so their
     * first-load branches run at most once per instance.
     */
    private boolean isFirstLoad;


    /**
     * Only acts when the stored flag for this A/B group is true, lastEcpm > 0, and this unit
     * equals entry 1 of the server list. Otherwise the current corridor is left as is. Example:
     * lastEcpm 2.0, factor 0.6 gives floor 1.2 with no ceiling.
     */
    private void setCorridorFromLastEcpm() {
        final double lastEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_has_show_last_ecpm_" + abTestGroup);
        final boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_has_show_can_set_corridor_" + abTestGroup, false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u662f\u5426\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570canSetCorridorInter:")
                    .append(canSetCorridor).append(",lastEcpm= ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                    .append(", abtest: ").append(abTestGroup);
        }
        if (canSetCorridor && lastEcpm > 0) {
            // only the second rewarded ad unit of the server list gets a dynamic floor
            final String serverRvAdunitIds = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(serverRvAdunitIds) && StringUtils.isEqual(adUnitId, serverRvAdunitIds)) {
                final double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                double besecpm = lastEcpm * factor;
                this.setRewardPrices(0, besecpm);
            }
        }
    }

    static void trackEventOf(MaxRewardAdManager manager, JSONObject object, String event) {
        manager.trackEvent(object, event);
    }

    /**
     * The floor factor depends on device memory. Example: lastEcpm 10.0 on a 6 GB device with the
     * default 0.5 gives a floor of 5.0.
     */
    private void setCorridorByMemory() {
        final double lastEcpm = VSPUtils.parseEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // -1 means nothing to set. With no positive last eCPM, the existing corridor stays
        // untouched.
        double besecpm = -1;
        if (lastEcpm > 0) {
            double memory = VSPUtils.getInstance().memorySizeGb;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u83b7\u53d6\u5230\u7684\u5185\u5b58\u5927\u5c0f:").append(memory).append(" GB");
            }
            final double factor;
            // Bands are (0,4) GB, [4,8) GB and 8 GB and up, each read through a different factor
            // getter.
            if (memory > 0 && memory < 4) {
                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.3);
            } else if (memory >= 4 && memory < 8) {
                factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.5);
            } else if (memory >= 8) {
                factor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 0.7);
            } else {
                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.3);
            }
            besecpm = factor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(besecpm).append(", floorFactor: ")
                        .append(factor).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        }

        // The sign of the result decides the action. Positive sets a floor, exactly 0 clears the
        // corridor, and negative changes nothing.
        if (besecpm > 0) {
            this.setRewardPrices(0, besecpm);
        } else if (besecpm == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        }
    }

    /**
     * Same rule as setCorridorFromLastEcpm, but both stored values are read under the given group
     * instead of abTestGroup.
     */
    private void setCorridorFromLastEcpmFor(String group) {
        final double lastEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_has_show_last_ecpm_" + group);
        final boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_has_show_can_set_corridor_" + group, false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u662f\u5426\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570canSetCorridorInter:")
                    .append(canSetCorridor).append(",lastEcpm= ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                    .append(", abtest: ").append(group);
        }
        if (canSetCorridor && lastEcpm > 0) {
            // only the second rewarded ad unit of the server list gets a dynamic floor
            final String serverRvAdunitIds = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(serverRvAdunitIds) && StringUtils.isEqual(adUnitId, serverRvAdunitIds)) {
                final double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(group);
                this.setRewardPrices(0, lastEcpm * factor);
            }
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Three cases. If an ad was shown today, or this is not the first load, the step strategy is
     * used. Only the first load of a day with no show uses yesterday's maximum eCPM.
     */
    private void setPriceCorridorBy72122(double lastShowFactor, int ladderStep, double lastDayFactor) {
        if (RewardEcpmTracker.hasShownToday()) {
            setPriceCorridorByStep(lastShowFactor, ladderStep);
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u5f53\u5929\u770b\u8fc7\u5e7f\u544a\u540e\u7684session adUnitId: ")
                    .append(adUnitId);
        } else if (isFirstLoad) {
            double lastDayMaxEcpm = RewardEcpmTracker.getLastDayMaxEcpm();
            // With no maximum recorded for the previous day, the first load keeps whatever
            // corridor is already set. Example: 4.0 × lastDayFactor 0.5 × show factor 0.8 gives
            // floor 1.6.
            if (lastDayMaxEcpm > 0) {
                setRewardPrices(0, lastDayFactor * lastDayMaxEcpm * ExtraMultiScopeHelper.getLastShowFactor(adUnitId, lastShowFactor));
            }
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u672a\u770b\u8fc7\u5e7f\u544a\u524d\u7684session adUnitId: ")
                    .append(adUnitId).append(",\u9996\u6b21load ,rewardLastDayMaxEcpm: ").append(lastDayMaxEcpm);
        } else {
            setPriceCorridorByStep(lastShowFactor, ladderStep);
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u672a\u770b\u8fc7\u5e7f\u544a\u524d\u7684session adUnitId: ")
                    .append(adUnitId).append(",\u975e\u9996\u6b21load ");
        }
        isFirstLoad = false;
    }

    /**
     * A null corridor does nothing. A null update means both rates are 1.0, so the configured
     * floor and ceiling are used as they are.
     */
    private void setPriceCorridorsByConfig(AECorridorUpdate update, AECorridorSet corridor) {
        if (corridor != null) {
            MonitorCounter.record(adLoadCount + "gb");
            double floorPrice = corridor.floorPrice;
            double ceilingPrice = corridor.ceilingPrice;
            double updateFloorRate;
            double updateCeilingRate;
            if (update != null) {
                updateFloorRate = update.updateFloorRate;
                updateCeilingRate = update.updateCeilingRate;
                MonitorCounter.record(adLoadCount + "hb");
                // A nonzero addFloorRate with a positive originalEcpm replaces the configured
                // floor. Example: originalEcpm 5.0 × (0.5 + 0.1) gives 3.0 before updateFloorRate
                // is applied.
                if (update.addFloorRate != 0 && corridor.originalEcpm > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setPriceCorridorsByConfig \uff0coriginalEcpm:").append(corridor.originalEcpm)
                                .append(" addFloorRate:").append(update.addFloorRate);
                    }
                    floorPrice = corridor.originalEcpm * (corridor.floorRate + update.addFloorRate);
                }
            } else {
                updateFloorRate = 1.0;
                updateCeilingRate = 1.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsByConfig \uff0cfloorPrice:").append(floorPrice)
                        .append(" ceilingPrice:").append(ceilingPrice).append(" updateFloorRate:").append(updateFloorRate)
                        .append(" updateCeilingRate:").append(updateCeilingRate);
            }
            double floor = floorPrice * updateFloorRate;
            double ceiling = ceilingPrice * updateCeilingRate;
            // If neither bound is positive, the corridor is cleared only when floor is exactly 0.
            // If either bound is positive, both go through, even when the other is 0 or negative.
            if (!(floor > 0) && !(ceiling > 0)) {
                if (floor == 0) {
                    resetPrices();
                }
            } else {
                setRewardPrices(ceiling, floor);
            }
        }
    }

    /**
     * The base is the higher of the last shown eCPM and the adunit2 load eCPM, times the last-show
     * factor. Without a last show, the base is adunit2 × adunit2Factor. Example: last 3.0, adunit2
     * 4.0, factor 0.5 gives 2.0.
     */
    private void setCorridorByAdunit2Ecpm(double adunit2Factor, double lastShowFactor, int ladderStep) {
        double lastEcpm = VSPUtils.parseEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm: ").append(lastEcpm);
        }
        double floorPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = VSPUtils.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > lastEcpm) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", \u4f7f\u7528adUnit2LoadEcpm : ")
                            .append(adunit2LoadEcpm);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            double factor = ExtraMultiScopeHelper.getLastShowFactor(adUnitId, lastShowFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
            }
            floorPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = VSPUtils.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                double factor = ExtraMultiScopeHelper.getAdunit2Factor(adUnitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
                }
                floorPrice = adunit2LoadEcpm * factor;
            } else {
                // -1 is the no-data marker, so no positive input leaves the corridor unchanged.
                floorPrice = -1;
            }
        }
        double ladderFactor = LadderFactorHelper.getLadderFactor(adUnitId, ladderStep, continueFailNum);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(", continueFailNum: ").append(continueFailNum);
        }
        // The ladder factor only scales an existing positive floor. A non-positive ladder factor
        // is ignored rather than zeroing the floor.
        if (floorPrice > 0 && ladderFactor > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u9636\u68af\u7cfb\u6570: ").append(ladderFactor);
            }
            floorPrice *= ladderFactor;
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    /**
     * The first-show factor applies only when the reward count is 1, banner is enabled and this is
     * the first load. Every other case uses the other factor.
     */
    private void setCorridorByLastEcpm(double fristSystemShowFactor, double otherShowFactor) {
        final String lastEcpmThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // An invalid threshold string skips pricing, but isFirstLoad is still cleared below.
        if (VSPUtils.isValidNumber(lastEcpmThresholdValue)) {
            double lastEcpm = VSPUtils.parseEcpm(lastEcpmThresholdValue);
            if (lastEcpm > 0) {
                double factor;
                if (1 == VSPUtils.getInstance().getRewardCount() && VSPUtils.getInstance().isBannerEnabled() && isFirstLoad) {
                    factor = ExtraCorridorHelper.getFloorFactor(adUnitId, fristSystemShowFactor);
                } else {
                    factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, otherShowFactor);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                            .append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(adUnitId).append(", abtest: ")
                            .append(abTestGroup);
                }
                final double besecpm = lastEcpm * factor;
                if (besecpm == 0) {
                    this.resetPrices();
                } else {
                    this.setRewardPrices(0, besecpm);
                }
            }
        }
        isFirstLoad = false;
    }

    /**
     * Unlike setCorridorByAdunit2Ecpm, the factor follows the chosen source. Ties keep the last
     * shown eCPM. Example: last 2.0, adunit2 5.0, adunit2Factor 0.4 gives 2.0.
     */
    private void setCorridorByHigherEcpm(double adunit2OnlyFactor, double lastShowFactor, double adunit2Factor, int ladderStep) {
        double lastEcpm = VSPUtils.parseEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm: ").append(lastEcpm);
        }
        double floorPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = VSPUtils.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            double factor;
            if (lastEcpm >= adunit2LoadEcpm) {
                factor = ExtraMultiScopeHelper.getLastShowFactor(adUnitId, lastShowFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", \u4f7f\u7528\u4e0a\u6b21\u5c55\u793aecpm : ").append(lastEcpm)
                            .append(", \u7cfb\u6570\uff1a").append(factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getAdunit2Factor(adUnitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", \u4f7f\u7528adUnit2LoadEcpm : ")
                            .append(adunit2LoadEcpm).append(", \u7cfb\u6570\uff1a").append(factor);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            floorPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = VSPUtils.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                // The factor used when only the adunit2 eCPM exists differs from the one used when
                // the adunit2 eCPM wins over a last show.
                double factor = ExtraMultiScopeHelper.getAdunit2OnlyFactor(adUnitId, adunit2OnlyFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
                }
                floorPrice = adunit2LoadEcpm * factor;
            } else {
                floorPrice = -1;
            }
        }
        double ladderFactor = LadderFactorHelper.getLadderFactor(adUnitId, ladderStep, continueFailNum);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(", continueFailNum: ").append(continueFailNum);
        }
        if (floorPrice > 0 && ladderFactor > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u9636\u68af\u7cfb\u6570: ").append(ladderFactor);
            }
            floorPrice *= ladderFactor;
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    /**
     * Once continueFailNum reaches the configured limit (default 3), the counter restarts and the
     * corridor is cleared for this load.
     */
    private void setCorridorByRetry() {
        int defalutMaxAttempt = AdFloorPriceHelper8.getConfigInt(adUnitId, 3);
        if (continueFailNum >= defalutMaxAttempt) {
            continueFailNum = 0;
            resetPrices();
        } else {
            double lastEcpm = VSPUtils.parseEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                // isRetryLoad is consumed here, so only one corridor computation per retry sees
                // it.
                if (isRetryLoad) {
                    isRetryLoad = false;
                    if (!ecpmValid) {
                        ecpmValid = true;
                        retryAttempt = 1;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder()
                                    .append("setPriceCorridorsBy77036()   \u91cd\u8bd5\u5b57\u5178\u5207 last ecpm\uff0c iRetryAttempt = 1,adUnitId:")
                                    .append(adUnitId);
                        }
                    }
                } else {
                    retryAttempt = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setPriceCorridorsBy77036()   \u6e38\u620f\u65b9\u65b0load\uff0c\u89c4\u5219\u91cd\u7f6e\uff0ciRetryAttempt = 0,adUnitId:")
                                .append(adUnitId);
                    }
                }
                AdFloorPriceHelper8.setRewardFloorCorridorPrice2(adUnitId, lastEcpm,
                        retryAttempt,
                        4.0, 3.0, 0.0,
                        0.9, getFloorPriceCallback());
            } else {
                // no last ecpm available
                AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getFloorPriceCallback());
                ecpmValid = false;
            }
        }
    }

    /**
     * Fresh loads restart retryAttempt at 0. After defaultFailCount consecutive failures (default
     * 4), the corridor is cleared and counting restarts.
     */
    private void setPriceCorridorBy81016(double baseFactor, double retryFactor, double ceilingFactor, double floorFactor) {
        int defaultFailCount = ExtraMultiScopeHelper.getDefaultFailCount(adUnitId, 4);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("setPriceCorridorBy81016   adUnitId:").append(adUnitId).append(",defaultFailCount: ")
                    .append(defaultFailCount).append(",continueFailNum:").append(continueFailNum);
        }
        if (!isRetryLoad) {
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setPriceCorridorBy81016   \u6e38\u620f\u65b9\u65b0load\uff0c\u89c4\u5219\u91cd\u7f6e\uff0ciRetryAttempt = 0,adUnitId:")
                        .append(adUnitId);
            }
        }
        if (continueFailNum >= defaultFailCount) {
            continueFailNum = 0;
            resetPrices();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorBy81016   \u5df2\u7ecf\u8fde\u7eed\u5931\u8d25").append(defaultFailCount)
                        .append("\u6b21\uff0c\u8fd9\u6b21\u6e05\u7a7a\u5730\u677f\u4ef7,adUnitId:").append(adUnitId);
            }
        } else {
            PriceCorridorHelper81016.setRewardPriceCorridors(adUnitId, baseFactor, retryFactor, ceilingFactor, floorFactor,
                    isRetryLoad, retryAttempt, getFloorPriceCallback());
        }
        // Cleared on every path, so the retry flag applies to exactly one corridor computation.
        isRetryLoad = false;
    }

    private void requestLoad() {
        // A pending reset is consumed once, so the fail count fed into the corridor restarts at 0.
        if (isCorridorReset) {
            continueFailNum = 0;
            isCorridorReset = false;
        }
        PriceCorridorHelper89013.setRewardPriceCorridors4(getPlacementInfo(), adUnitId,
                continueFailNum, 2.0, 2.0,
                1, ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8), getFloorPriceCallback());
    }

    /**
     * With no last show, the per-unit configured floor is used. Its default of -1.0 leaves the
     * corridor unchanged when no entry exists. Example: last show 2.5, factor 0.4 gives floor 1.0.
     */
    private void setCorridorByLastShow(double factor) {
        final double lastShow = VSPUtils.parseEcpm("" + VSPUtils.getInstance().getThresholdValue());
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastShow);
        }
        double floorPrice;
        if (lastShow <= 0) {
            // no last show: fall back to the floor price configured for this ad unit
            floorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1.0);
        } else {
            floorPrice = ExtraCorridorHelper.getFloorFactor(adUnitId, factor) * lastShow;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(floorPrice);
        }
        if (floorPrice > 0) {
            this.setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            this.resetPrices();
        }
    }

    /**
     * True only for the "each" group with a config manager present. Both conditions are needed
     * before the config is read.
     */
    private boolean hasEachConfig() {
        return StringUtils.isEqual(abTestGroup, "each") && adConfigManager != null;
    }
}
