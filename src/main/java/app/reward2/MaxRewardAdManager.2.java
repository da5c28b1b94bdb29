package app.reward2;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;

import app.ad.config.AEReload;

import app.extra.ExtraEcpmThresholdParser;
import app.extra.ExtraBusinessHelperBy82003;
import org.json.JSONObject;

import app.floor.AdCorridorHelper;
import app.floor.AdFloorPriceHelper6;
import app.floor.FloorPriceHelper7;
import app.floor.FloorPriceHelper8;
import app.floor.FloorPriceCorridorHelper;
import app.floor.FloorPriceHelper10;
import app.floor.FloorPriceHelper11;
import app.floor.SetCorridorCommonHelper;
import app.floor.CorridorPriceSetter;

import app.flags.FeatureFlags2;
import ad.almax.helper.ApplovinStatsReportHelper;
import tracking.FunnelTracker;

/**
 * Manages one rewarded ad unit. It keeps the retry counter and corridor state that the floor-price
 * methods below read and update. Each floor method ends the same way: a positive floor is set as
 * the price, zero clears the prices, and a negative value leaves them unchanged.
 */
public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private static final AdRewardType.RewardTypeItem rewardTypeItem;
    /**
     * Static, so every instance shares this flag. The last loadWithLastEcpm call on any instance
     * decides its value.
     */
    public static volatile boolean ecpmValid;
    long loadStartTime;
    long lastShowTime;
    private MaxRewardedAd rewardedAd;
    public String adUnitId;
    private volatile int lastEcpmRetryAttempt;
    /**
     * The retry floor methods only act on 1 through 5, or 1 through 3 in applyRetryCorridorFloor.
     * At 0 or above the cap their floor stays at -1, so prices are left unchanged.
     */
    private volatile int retryAttempt;
    /**
     * Price base for retries in applyRetryFloorPrice. A value of 0 or less falls back to
     * AdFloorPriceHelper6.getFloorPrice.
     */
    private volatile double computeShowCount;
    private boolean isRetryLoad;
    private boolean loadPending;
    private AEReload adMeta;
    /**
     * When true, the next floor method that checks it clears it. Most paths also restart
     * retryAttempt at 0; the retry path of applyFloorPriceFromEcpm and the non-retry path of
     * applyRetryCorridorFloor clear it without touching the counter.
     */
    private volatile boolean isCorridorReset;
    public volatile double corridorMid;
    private volatile boolean floorUnset; //是否底价置零
    /**
     * Base for the retry reductions in applyFloorPriceFromEcpm and applyRetryCorridorFloor. At 0
     * or below, those retry paths produce no floor.
     */
    public volatile double corridorFloor;
    private String creativeId2;
    private int requestCounter;
    public Activity activity;

    /**
     * With a last-show eCPM above 0, the corridor is built from it and ecpmValid is set. Otherwise
     * the default corridor is set with -1.0 and ecpmValid is cleared.
     */
    private void loadWithLastEcpm(double corridorFloorCoeff) {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("adUnitId: ").append(adUnitId)
                        .append(",lastEcpm : ").append(lastRewardShowEcpm)
                        .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                        .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
            ecpmValid = true;
            FloorPriceCorridorHelper.setWithLastEcpm(adUnitId, lastRewardShowEcpm, isRetryLoad, lastEcpmRetryAttempt, corridorFloorCoeff, createRevenueListener());
        } else {
            ecpmValid = false;
            FloorPriceCorridorHelper.setDefault(adUnitId, -1.0, createRevenueListener());
        }
        // The retry flag is consumed by this load. The next load counts as fresh unless the flag
        // is raised again.
        isRetryLoad = false;
    }

    private void loadWithEcpmFactor() {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            double corridorFloorCoeff = 0.0;
            // The retry argument is fixed at 1 here rather than taken from lastEcpmRetryAttempt,
            // and corridorFloorCoeff is always 0.0.
            AdCorridorHelper.setWithLastEcpm(adUnitId, lastRewardShowEcpm, isRetryLoad, 1, AdCorridorHelper.getFloorFactor(), corridorFloorCoeff, createRevenueListener());
        } else {
            AdCorridorHelper.setDefault(adUnitId, -1.0, createRevenueListener());
        }
        isRetryLoad = false;
    }

    private void loadWithFloorFactor() {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            // Uses fixed arguments 1, 3.5 and 0.0 instead of any per-unit or retry-derived values.
            CorridorPriceSetter.setWithLastEcpm(adUnitId, lastRewardShowEcpm, isRetryLoad, 1, 3.5, 0.0, createRevenueListener());
        } else {
            CorridorPriceSetter.setDefault(adUnitId, -1.0, createRevenueListener());
        }
        isRetryLoad = false;
    }

    private void startLoadWithConfig(Activity activity, WAdConfig wAdConfig, AdLoadCallback loadCallback, AdCallback adCallback) {
        realLoad(activity, wAdConfig, loadCallback, adCallback);
    }

    /**
     * The funnel event is sent only when FunnelTracker is enabled. The load-fail record and the
     * stats report always run.
     */
    private void reportLoadFail(JSONObject adMeta, String errorCode) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .event("s_funnel_sdk_rv_two_onpa_load_fail")
                    .put("adunitid", adUnitId)
                    .put("error", errorCode)
                    .send();
        }
        AdRewardType.getInstance().recordLoadFail(adMeta, adUnitId, rewardTypeItem);
        ApplovinStatsReportHelper.reportRewardOneLoadFailTest(adMeta, errorCode, adUnitId);
    }

    /**
     * Branches are tried in order and only the first match runs. The 82006 case applies only while
     * no banner is ready. Example: lastShowEcpm 8.0 at or above the threshold with coefficient 0.8
     * gives a floor of 6.4.
     */
    private void setPriceCorridors() {
        if (FeatureFlags2.isRvExtra82003() || (FeatureFlags2.isRvExtra82006() && !PrefsManager.getInstance().isBannerReady())) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorPriceFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double adunitLastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setPriceCorridorsBy78016()   lastEcpm:").append(adunitLastShowEcpm)
                        .append(",ecpmThreshold:").append(ExtraBusinessHelperBy82003.ecpmThreshold);
            }

            double floorPrice = 0;
            if (adunitLastShowEcpm > 0.0) {
                // Strictly below the threshold uses the low-eCPM factor; an eCPM equal to it uses
                // the normal coefficient. Example: 2.0 below a threshold of 5.0 with a low factor
                // of 0.5 gives 1.0. A low factor of 0.0 makes the floor 0, which clears prices.
                if (adunitLastShowEcpm < ExtraBusinessHelperBy82003.ecpmThreshold) {
                    double floorPriceFactor = ExtraCorridorHelper.getLowEcpmFloorPriceFactor(adUnitId, 0.0);
                    floorPrice = adunitLastShowEcpm * floorPriceFactor;
                } else {
                    floorPrice = adunitLastShowEcpm * retryFailReductionCoeff;
                }
            } else {
                // Without a shown eCPM, the last load eCPM is used. If that is 0, the product is 0
                // and prices are reset rather than kept.
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(adunitLastShowEcpm)
                        .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else if (FeatureFlags2.isRvExtra82009()) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorPriceFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            // Unlike the other branches, this one reads the last-show eCPM for this ad unit only.
            // It also compares against ExtraEcpmThresholdParser.ecpmThresholdReward instead of
            // ExtraBusinessHelperBy82003.ecpmThreshold.
            double adunitLastShowEcpm = PrefsManager.getRewardAdunitLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()), adUnitId);
            double floorPrice = 0;
            if (adunitLastShowEcpm > 0.0) {
                double floorPriceFactor = retryFailReductionCoeff;
                if (adunitLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward) {
                    floorPriceFactor = ExtraCorridorHelper.getLowEcpmFloorPriceFactor(adUnitId, 0.0);
                }
                floorPrice = adunitLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", adunitLastShowEcpm: ").append(adunitLastShowEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", adunitLastShowEcpm: 0,  loadEcpm: ").append(adunit2LoadEcpm)
                            .append(", floorPriceFactor: ").append(retryFailReductionCoeff)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else if (FeatureFlags2.isRvExtra82019()) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorPriceFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            double floorPrice = 0;
            if (lastShowEcpm > 0.0) {
                double floorPriceFactor = retryFailReductionCoeff;
                if (lastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward) {
                    // This branch passes 0.6 rather than 0.0 to the low-eCPM factor lookup.
                    floorPriceFactor = ExtraCorridorHelper.getLowEcpmFloorPriceFactor(adUnitId, 0.6);
                }
                floorPrice = lastShowEcpm * floorPriceFactor;
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(lastShowEcpm).append(",")
                        .append(" adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorPriceFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            double floorPrice = 0;
            // No threshold in this branch, so every shown eCPM is scaled by the same coefficient.
            if (lastShowEcpm > 0.0) {
                floorPrice = lastShowEcpm * retryFailReductionCoeff;
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(lastShowEcpm).append(",")
                        .append(" adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        }
    }

    /**
     * A retry scales down the previous floor. A fresh load derives the floor from the last shown
     * eCPM or, without one, from the configured floor.
     */
    private void applyFloorPriceFromEcpm() {
        double floorPrice = -1.0;
        if (isRetryLoad) {  //如果是失败重试，就用上次的设置地板价
            isRetryLoad = false;
            isCorridorReset = false;
            // Example: corridorFloor 2.0 with factor 0.9 gives 1.8. At 0 or below the floor stays
            // -1 and prices are left unchanged.
            if (corridorFloor > 0) {
                double floorPriceReductionCoeff = ExtraCorridorHelper.getRetryFloorPriceFactor(adUnitId, 0.9);
                floorPrice = corridorFloor * floorPriceReductionCoeff;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: ").append(true)
                        .append(", lastCorridorFloor : ").append(corridorFloor).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        } else {
            if (isCorridorReset) {  //如果是其它广告导致的重置，就用计算的
                isCorridorReset = false;
                retryAttempt = 0;
            }
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            if (lastShowEcpm > 0) {   //如果不是失败重试，并且有ecpm值，就用ecpm值来计算
                double floorPriceFactor = FloorPriceHelper8.getFloorPriceFactor(adUnitId, CommonConfig.getDefaultFloorPriceFactor());
                floorPrice = lastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            } else {                // 没有 ecpm 值，采用配置地板价
                // If this returns a negative value, prices are left as they are.
                floorPrice = FloorPriceHelper8.getFloorPrice(adUnitId, -1.0);
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", corridorFloorPrice: ").append(floorPrice)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        }

        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * The retry path reads floorUnset from the previous fresh load, so the two paths must
     * alternate in that order.
     */
    private void applyRetryFloorPrice(double priceCorridorsRetryReductionCoeff) {
        double floorPrice = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            // A fresh load that computed a zero floor despite a shown eCPM keeps clearing prices
            // on its retries instead of raising them.
            if (floorUnset) {
                floorPrice = 0;
            } else {
                if (retryAttempt == 1) {
                    if (computeShowCount > 0) {
                        double priceCorridorsRetryReductionCoeffMax = ExtraCorridorHelper.getFloorPriceFactor(adUnitId, priceCorridorsRetryReductionCoeff);
                        floorPrice = computeShowCount * priceCorridorsRetryReductionCoeffMax;
                    } else {
                        floorPrice = AdFloorPriceHelper6.getFloorPrice(adUnitId, -1.0);
                    }

                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    if (computeShowCount > 0) {
                        double retryFailReductionCoeff = AdFloorPriceHelper6.getRetryFactor(adUnitId, retryAttempt, -1.0);
                        // A negative retry factor keeps the floor at -1, leaving prices unchanged.
                        // Example: computeShowCount 4.0 with factor 0.5 on attempt 2 gives 2.0.
                        if (retryFailReductionCoeff >= 0)
                            floorPrice = computeShowCount * retryFailReductionCoeff;
                    } else {
                        floorPrice = AdFloorPriceHelper6.getFloorPrice(adUnitId, -1.0);
                    }
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("adUnitId: ").append(adUnitId)
                        .append(", lastShowEcpmWhenFirstRetryAttempt: ").append(computeShowCount)
                        .append(", floorPrice: ").append(floorPrice)
                        .append(", retryAttempt: ").append(retryAttempt);
            }
        } else {

            String floorPlace = getPlacementInfo();
            String adunitId = adUnitId;
            double reductionCoeff = ExtraCorridorHelper.getFloorPriceFactor(adunitId, priceCorridorsRetryReductionCoeff);
            double corridorSize = ExtraCorridorHelper.getLowEcpmFloorPriceFactor(adUnitId, 0.0);
            floorPrice = AdFloorPriceHelper6.computeFloorPrice(floorPlace, adunitId, reductionCoeff, corridorSize);
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));

            // This only records the condition for the next retry; the current floorPrice is still
            // applied below.
            if (lastShowEcpm > 0 && floorPrice == 0) {
                floorUnset = true;
            } else {
                floorUnset = false;
            }
        }
        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        }
    }

    private void applyPriceCorridorFloor(double reductionCoeff) {
        double floorPrice = FloorPriceHelper7.getFloorPrice(adUnitId, reductionCoeff);
        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77032()   不设置设置地板价, unitId: ")
                        .append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * Retry floors decay geometrically: base times failFactor raised to (retryAttempt - 1).
     * Example: base 3.0, factor 0.8, attempt 3 gives 3.0 × 0.64 = 1.92.
     */
    private void applyRetryPriceFloor(double priceCorridorsRetryReductionCoeff, double failCorridorFloorFactor) {
        double floorPrice = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            // Another ad shown during retries restarts the sequence at the base floor with the
            // counter at 0.
            if (isCorridorReset) {
                isCorridorReset = false;
                retryAttempt = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   重试期间有其他广告展示，重置 adUnitId:").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
                floorPrice = FloorPriceHelper11.getBaseFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
            } else {
                if (retryAttempt == 1) {
                    floorPrice = FloorPriceHelper11.getBaseFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    // The passed factor is replaced by the value FloorPriceHelper11.getFailFactor
                    // returns for this unit.
                    failCorridorFloorFactor = FloorPriceHelper11.getFailFactor(adUnitId, failCorridorFloorFactor);
                    double minCorridorFactor = FloorPriceHelper11.getBaseFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
                    floorPrice = minCorridorFactor * Math.pow(failCorridorFloorFactor, (retryAttempt - 1));
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   失败重试第 ").append(retryAttempt).append(" 次，设置地板价：").append(floorPrice)
                            .append(", unitId: ").append(adUnitId)
                            .append(", failFactor: ").append(failCorridorFloorFactor)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
            }
        } else {
            floorPrice = FloorPriceHelper11.getBaseFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
        }

        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   不设置设置地板价, unitId: ")
                        .append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * Attempts 2 and 3 scale corridorFloor by priceCorridorsFailCoeff. Example: 2.0 × 0.7 gives
     * 1.4. From attempt 4 on, prices are left unchanged.
     */
    private void applyRetryCorridorFloor(double priceCorridorsRetryReductionCoeff, double priceCorridorsFailCoeff) {
        double priceCorridorReactor = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            if (isCorridorReset) { // 有其他广告展示，重置价格
                isCorridorReset = false;
                retryAttempt = 0;
                priceCorridorReactor = FloorPriceHelper10.getCorridorFloorPrice(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
            } else {
                if (retryAttempt == 1) {
                    priceCorridorReactor = FloorPriceHelper10.getCorridorFloorPrice(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
                } else if (retryAttempt > 1 && retryAttempt <= 3) {
                    priceCorridorReactor = corridorFloor * priceCorridorsFailCoeff;
                }
            }
        } else {
            // A fresh load drops any pending reset but keeps retryAttempt as it is.
            isCorridorReset = false;
            priceCorridorReactor = FloorPriceHelper10.getCorridorFloorPrice(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("adUnitId: ").append(adUnitId)
                    .append(", corridorFloorPrice: ").append(priceCorridorReactor)
                    .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
        if (priceCorridorReactor > 0) {
            setRewardPrices(0.0, priceCorridorReactor);
        } else if (priceCorridorReactor == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * The reset must run before the call so the helper sees retryAttempt 0 after another ad was
     * shown.
     */
    private void resetRetryAndLoad(double corridorReduction) {
        if (isCorridorReset) {
            isCorridorReset = false;
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("重试期间有其他广告展示，重置 adUnitId:").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
        SetCorridorCommonHelper.setRewardRetryFloorPrice(getPlacementInfo(), retryAttempt, adUnitId, corridorReduction, 0.0, createRevenueListener());
    }

    /**
     * Only runs with verbose logging and a non-null ad.
     */
    private void logSegmentWaterfall(MaxAd maxAd) {
        if (DebugFlags.verboseLogging) {
            if (maxAd != null) {
                String waterFallName = maxAd.getWaterfall().getName();
                String cloudAdUnitId = maxAd.getAdUnitId();
                new StringBuilder()
                        .append("segment测试使用,获取到的adunit:").append(cloudAdUnitId).append(",waterfall_name:").append(waterFallName);
            }
        }
    }
}
