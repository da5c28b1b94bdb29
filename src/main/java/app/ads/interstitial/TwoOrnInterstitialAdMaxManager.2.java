package app.ads.interstitial;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdLoadListener;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.VSPUtils;
import org.json.JSONObject;

import ad.almax.helper.ApplovinStatsReportHelper;
import app.flags.FeatureFlags;
import app.floor.AdFloorDictHelper;
import app.floor.AdFloorPriceHelper;
import app.floor.AdFloorPriceHelper6;
import app.floor.AdFloorPriceHelper7;
import app.floor.AdFloorPriceHelper8;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper7;
import app.floor.SetCorridorCommonHelper;
import funnel.FunnelTracker;

/**
 * 2轮激励插屏广告
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    private static final InterSeriesRecorder.Scene REPORT_SCENE;
    /**
     * Static, so this one flag is shared by every instance of this manager.
     */
    public static volatile boolean hasLastEcpm;
    /**
     * Base ecpm for retry floors in setPriceCorridorByRetryDict. A value that is not positive
     * sends retries to the dictionary floor.
     */
    private volatile double lastShowEcpmWhenFirstRetryAttempt;
    // 代表第几次重试
    private volatile int retryAttempt = 0;
    public Activity activity = null;
    private long lastLoadTime = 0L;
    long lastCloseTime = 0L;
    private int adShowCount = 0;
    public volatile String adUnitId = "";
    // retry load 标志
    private volatile boolean isRetryLoad = false;
    private volatile boolean adLoaded = false;
    // 广告展示后标记，下次load时一次性处理
    private volatile boolean ecpmUpdatePending = false;
    // 有上次展示ecpm但字典地板价为0时置位，重试时继续清空地板价
    private volatile boolean keepFloorCleared = false;
    private int scaleNum = 1;
    private volatile int continueFailNum = 0;
    private volatile int retryLoadCount = 0;
    /**
     * -1.0 means no corridor floor stored yet. Retry paths scale this value to price the next
     * attempt.
     */
    public volatile double lastCorridorFloor = -1.0;
    public volatile double lastCorridorCeiling = -1.0;
    public volatile double lastLoadedEcpm = 0.0;

    /**
     * Chooses the floor for the next load. On retry it comes from the stored corridor floor;
     * otherwise from the ecpm last shown since the threshold, or from the dictionary when nothing
     * was shown.
     */
    private void setPriceFloorForLoad(final double lastEcpm) {
        double floorPrice = -1.0;
        // A retry load is consumed once: both flags are cleared, so the next call takes the plain
        // path. The pending-show flag is dropped here without resetting retryAttempt.
        if (isRetryLoad) {
            isRetryLoad = false;
            ecpmUpdatePending = false;
            if (lastCorridorFloor > 0.0) {
                // lastEcpm acts as a multiplier on the stored floor: with lastCorridorFloor 2.0
                // and lastEcpm 0.9 the floor is 1.8.
                floorPrice = lastCorridorFloor * lastEcpm;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                        .append(", unitId: ").append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            // An ad was shown since the last load, so retry counting restarts at 0 before the
            // floor is chosen.
            if (ecpmUpdatePending) {
                ecpmUpdatePending = false;
                retryAttempt = 0;
                boolean verbose = DebugFlags.verboseLogging;
            }
            String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShow = VSPUtils.isInterShowedSince(thresholdValue);
            if (hasShow) {
                double lastEcpm2 = VSPUtils.getInterLastShowEcpmSince(thresholdValue);
                // A recorded show with no positive ecpm keeps floorPrice at -1, leaving the
                // corridor untouched. Example: a last ecpm of 10.0 with factor 0.8 gives a floor
                // of 8.0.
                if (lastEcpm2 > 0.0) {
                    floorPrice = lastEcpm2 * AdFloorDictHelper.getInterAdUnitFloorFactor(adUnitId, CommonConfig.getCount());
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShow).append(", lastEcpm: ")
                            .append(lastEcpm2).append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // With no show since the threshold the dictionary floor applies, with -1.0 as the
                // default.
                floorPrice = AdFloorDictHelper.getAdUnitFloorPrice(adUnitId, -1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShow).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }

        // Floor outcome rule shared by every pricing method here: a positive value sets a corridor
        // from 0 to the floor, exactly 0 clears it, and a negative value leaves the current
        // corridor in place.
        if (floorPrice > 0) {
            setPriceCorridors(0f, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * Chooses the floor from a retry dictionary. A plain load gets the floor from config and
     * records keepFloorCleared. On a retry load, attempt 1 scales
     * lastShowEcpmWhenFirstRetryAttempt by the corridor factor, and attempts 2 to 5 scale it by
     * the per-attempt dictionary factor. Any other attempt leaves the floor at -1, so the corridor
     * is not touched.
     */
    private void setPriceCorridorByRetryDict(double lastEcpm) {
        double floorPrice;
        if (isRetryLoad) {
            isRetryLoad = false;
            if (!keepFloorCleared) {
                int attempt = retryAttempt;
                floorPrice = -1.0;
                double factor;
                double lastShowEcpm;
                if (attempt == 1) {
                    // !(x > 0.0) is also true for zero and NaN, so any non-positive base falls
                    // back to the dictionary floor.
                    if (!(lastShowEcpmWhenFirstRetryAttempt > 0.0)) {
                        floorPrice = AdFloorPriceHelper.getDictFloorPrice(adUnitId, -1.0);
                    } else {
                        factor = ExtraCorridorHelper.getFloorFactor(adUnitId, lastEcpm);
                        lastShowEcpm = lastShowEcpmWhenFirstRetryAttempt;
                        // Example: factor 0.8 and a first-retry show ecpm of 10.0 give a floor of
                        // 8.0.
                        floorPrice = factor * lastShowEcpm;
                    }
                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    if (!(lastShowEcpmWhenFirstRetryAttempt > 0.0)) {
                        floorPrice = AdFloorPriceHelper.getDictFloorPrice(adUnitId, -1.0);
                    } else {
                        factor = AdFloorPriceHelper.getRetryFloorFactor(adUnitId, retryAttempt, -1.0);
                        // A negative factor keeps floorPrice at -1, leaving the corridor
                        // unchanged.
                        if (factor >= 0.0) {
                            lastShowEcpm = lastShowEcpmWhenFirstRetryAttempt;
                            floorPrice = factor * lastShowEcpm;
                        }
                    }
                }
            } else {
                floorPrice = 0.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastShowEcpmWhenFirstRetryAttempt: ").append(lastShowEcpmWhenFirstRetryAttempt)
                        .append(", floorPrice: ").append(floorPrice).append(", retryAttempt: ").append(retryAttempt);
            }
        } else {
            // On a plain load the floor comes from the config helper using the corridor floor and
            // ceiling factors; isRetryLoad is not touched on this path.
            floorPrice = AdFloorPriceHelper.getFloorPrice(getTag(), adUnitId,
                    ExtraCorridorHelper.getFloorFactor(adUnitId, lastEcpm),
                    ExtraCorridorHelper.getFloorCeilingFactor(adUnitId, 0.0));
            // keepFloorCleared is recomputed on every plain load. It is set only when a show ecpm
            // exists but the computed floor is exactly 0. Every following retry then forces floor
            // 0, which clears the corridor, until the next plain load.
            if (VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue())) > 0.0
                    && floorPrice == 0.0) {
                keepFloorCleared = true;
            } else {
                keepFloorCleared = false;
            }
        }
        if (floorPrice > 0) {
            setPriceCorridors(0f, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void requestLoad(Activity activity, WAdConfig config, LoadRequest request, AdLoadListener listener) {
        loadInternal(activity, config, request, listener);
    }

    /**
     * On this route the helper applies the price through the listener instead of returning it. If
     * a show happened since the last load, retryAttempt is reset to 0 before the helper reads it.
     */
    private void setPriceCorridorByRetryAttempt(double lastEcpm) {
        if (ecpmUpdatePending) {
            ecpmUpdatePending = false;
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("重试期间有其他广告展示，重置 adUnitId:")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
        AdFloorPriceHelper6.setRetryFloorPrice(getTag(), retryAttempt, adUnitId, lastEcpm, 0.0, getPriceListener());
    }

    private void setPriceCorridorByStrategyA(double lastEcpm) {
        double corridorFloor = FloorPriceHelper7.getInsertAdUnitFloorPrice2(adUnitId, lastEcpm);
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77032()   不设置设置地板价, unitId: ")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void setPriceCorridorByStrategyB(double lastEcpm) {
        double corridorFloor = EcpmFloorPriceHelper.getInsertAdUnitFloorPrice3(adUnitId, lastEcpm);
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77034()   不设置设置地板价, unitId: ")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void reportLoadFailed(JSONObject object, String error) {
        if (FunnelTracker.isEnabled()) {
            // The field is public and non-final, so it is read once into a local to keep the null
            // check and the use on the same reference. The funnel event is sent only when tracking
            // is enabled and an activity is set; the series record and stats report always run.
            Activity activity = this.activity;
            if (activity != null) {
                FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_3_load_fail")
                        .param("error", error).param("adunitid", adUnitId).send();
            }
        }
        InterSeriesRecorder.getInstance().record(object, adUnitId, REPORT_SCENE);
        ApplovinStatsReportHelper.reportLoadFailed(object, error, adUnitId);
    }

    /**
     * The fail limit comes from config, with 5 as the default. Once continueFailNum reaches it,
     * the counter restarts at 0 and the corridor is cleared instead of priced for this load.
     */
    private void setPriceCorridorByContinueFail() {
        // 连续失败达到上限时重置地板价
        if (continueFailNum >= AdFloorPriceHelper8.getConfigInt(adUnitId, 5)) {
            continueFailNum = 0;
            resetPriceCorridor();
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77036   已经连续失败 5 次，清空地板价,adUnitId:")
                        .append(adUnitId);
            }
        } else {
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                // isRetryLoad is read here but not cleared by this method.
                if (isRetryLoad) {
                    // 第一次重试，使用上次ecpm放入重试字典
                    if (!hasLastEcpm) {
                        hasLastEcpm = true;
                        retryAttempt = 1;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder()
                                    .append("setPriceCorridorsBy77036()   重试字典切 last ecpm， iRetryAttempt = 1,adUnitId:")
                                    .append(adUnitId);
                        }
                    }
                } else {
                    // 非重试状态，重置
                    retryAttempt = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setPriceCorridorsBy77036()   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:")
                                .append(adUnitId);
                    }
                }
                // retryAttempt is 1 on the first retry, 0 on a plain load, and otherwise unchanged
                // when passed to the helper.
                AdFloorPriceHelper8.setInsertFloorCorridorPrice2(adUnitId, lastEcpm, retryAttempt, 2.0, 1.0, 0.0, 0.9, getPriceListener());
            } else {
                // 使用字典
                AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getPriceListener());
                // Only this path, with no last show ecpm, clears hasLastEcpm. A plain load that
                // has an ecpm resets retryAttempt but leaves the flag set.
                hasLastEcpm = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77036   last ecpm < 0, 使用字典, adUnitId:")
                            .append(adUnitId);
                }
            }
        }
    }

    /**
     * Prices a load from the last shown ecpm, from the dictionary when there is none, or on retry
     * from the stored corridor floor scaled by the retry factor.
     */
    private void setPriceCorridorFromEcpm() {
        double corridorFloor = -1.0;
        if (isRetryLoad) {
            isRetryLoad = false;
            ecpmUpdatePending = false;
            // This check is strictly positive: a stored floor of 0 or the initial -1 keeps
            // corridorFloor at -1, so the corridor stays as it is. With a stored floor of 5.0 and
            // the default factor 0.9, the retry floor is 4.5.
            if (lastCorridorFloor > 0) {
                corridorFloor = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(corridorFloor)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                        .append(", unitId: ").append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            if (ecpmUpdatePending) {
                ecpmUpdatePending = false;
                retryAttempt = 0;
                boolean verbose = DebugFlags.verboseLogging;
            }
            double lastEcpm1 = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm1 > 0) {
                // has last ecpm
                corridorFloor = lastEcpm1 * ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(corridorFloor)
                            .append(", isLoadByRetryAttempt: false, lastEcpm: ").append(lastEcpm1).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // no last ecpm
                corridorFloor = SetCorridorCommonHelper.getFloorPriceFromDict(adUnitId, -1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(corridorFloor)
                            .append(", isLoadByRetryAttempt: false, unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void logWaterfall(MaxAd ad) {
        if (DebugFlags.verboseLogging && ad != null) {
            String name = ad.getWaterfall().getName();
            String unitId = ad.getAdUnitId();
            new StringBuilder().append("segment测试使用,获取到的adunit:")
                    .append(unitId).append(",waterfall_name:").append(name);
        }
    }

    /**
     * Flag precedence: 82022 is checked first. Otherwise the 82003 route is taken when
     * isExtra82003 is on, or when the conditional variant is on and no reward is ready. Failing
     * that, 82006, then 82009, then the standard route. Every route shares the same retry and
     * pending-show handling; only the floor source differs.
     */
    private void setPriceCorridorByConfig() {
        boolean isExtra82022 = FeatureFlags.isExtra82022();
        double floorPrice = -1.0;
        if (isExtra82022) {
            if (isRetryLoad) {
                isRetryLoad = false;
                ecpmUpdatePending = false;
                // Here a stored floor of 0 still qualifies, so 0 times the factor gives 0 and
                // clears the corridor. The initial -1 is skipped and leaves the corridor
                // unchanged.
                if (lastCorridorFloor >= 0) {
                    floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    retryAttempt = 0;
                    boolean verbose = DebugFlags.verboseLogging;
                }
                floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82022Extra2(getTag(), adUnitId);
            }
            if (floorPrice > 0) {
                setPriceCorridors(0f, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        } else if (!FeatureFlags.isExtra82003()
                && (!FeatureFlags.isExtra82003Conditional() || VSPUtils.getInstance().isRewardReady())) {
            if (FeatureFlags.isExtra82006()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                        boolean verbose = DebugFlags.verboseLogging;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82006Extra2(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else if (FeatureFlags.isExtra82009()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                        boolean verbose = DebugFlags.verboseLogging;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82009Extra2(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else {
                // 标准价格框路线
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                        boolean verbose = DebugFlags.verboseLogging;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsBy78016()   ---------->isInsertBy82003Extra,adUnit:")
                        .append(adUnitId);
            }
            if (isRetryLoad) {
                isRetryLoad = false;
                ecpmUpdatePending = false;
                if (lastCorridorFloor >= 0) {
                    floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    retryAttempt = 0;
                    boolean verbose = DebugFlags.verboseLogging;
                }
                floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82003Extra2(getTag(), adUnitId);
            }
            if (floorPrice > 0) {
                setPriceCorridors(0f, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }
    }
}
