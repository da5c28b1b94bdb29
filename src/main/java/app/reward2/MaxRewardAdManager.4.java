package app.reward2;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import diagnostics2.ExceptionReporter;

import ad.almax.mediation.KatAdALMaxAdapter;

import app.adconfig.AdConfigVariantB;

import app.ad.config.AEReload;

import app.flags.FeatureFlags;

import app.floor.AdFloorPriceHelper7;
import app.floor.AdUnitFloorPriceHelper;
import app.floor.FloorPriceHelper;
import app.floor.FloorPriceQuoter;
import app.floor.PriceCorridorHelper9;
import app.floor.SetCorridorCommonHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import org.json.JSONObject;

// Loads rewarded ads, sets their corridor prices and reports their events.
public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag,
        MaxAdReviewListener {
    
    public volatile double lastRevenue;
    private volatile long lastLoadTime;
    private AEReload adMeta;
    private MaxRewardedAd rewardedAd;
    private WAdConfig adConfig;
    private Boolean adAvailable;
    
    public String adUnitId;
    
    public Activity activity;
    String abTestKey;
    
    // 是否是重试拉取
    private boolean isRetryLoad;
    
    private int adLoadCount;
    private static final AdRewardType.RewardTypeItem adLoadCallback;
    //动态广告底板价
    public volatile double corridorFloor;
    private int adIndex;
    /**
     * When true, the next non-retry corridor update zeroes retryAttempt.
     */
    private volatile boolean isCorridorReset;
    /**
     * Shared across all instances. Only applyShowPrice writes it here.
     */
    public static volatile boolean ecpmValid;
    // 当前重试次数
    private volatile int retryAttempt;
    private volatile int lastEcpmRetryAttempt;
    
    private AdConfigVariantB adConfigManager;
    private volatile double lastRevenue2;
    private volatile double lastEcpm;
    private volatile double floorPrice; //配置的广告底板价
    private volatile int continueFailNumDict;
    private volatile int continueFailNumLastEcpm;
    
    private String adPlacementTag;
    
    private volatile double cachedRevenue;
    
    private volatile boolean consecutiveFailLimitReached;
    // 加载开始时间
    long loadStartTime;
    
    // 展示开始时间
    long lastShowTime;
    
    private String creativeId;
    
    private boolean createRevenueListener;
    
    public String adSceneId;
    private volatile String adScene;
    long lastLoadTime3;
    
    private void applyShowPrice(double lastShowEcpm3) {
        double lastLoadEcpm2 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        // A positive show eCPM selects the last-eCPM corridors. Anything else falls back to the
        // dictionary corridors with -1. ecpmValid is static, so this result is shared by every
        // instance.
        if (lastLoadEcpm2 > 0.0d) {
            ecpmValid = true;
            PriceCorridorHelper9.setRewardLastEcpmPriceCorridors3(this.adUnitId, lastLoadEcpm2, lastShowEcpm3, this.isRetryLoad, this.lastEcpmRetryAttempt, getFloorPriceCallback());
        } else {
            ecpmValid = false;
            PriceCorridorHelper9.setRewardDictPriceCorridors2(this.adUnitId, -1, getFloorPriceCallback());
        }
        // Cleared on both branches, so the following load is never treated as a retry by mistake.
        this.isRetryLoad = false;
    }

    
    private void updateCorridorFromEcpm() {
        double lastLoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        
        // Takes the larger of the last show and last load eCPM. A positive value sets a price,
        // zero resets prices, and a negative value leaves the prices as they are. For example,
        // show 2.0 and load 3.0 with factor 1.5 pass 4.5 to setRewardPrices.
        double maxEcpm = Math.max(lastShowEcpm, lastLoadEcpm);
        
        if (DebugFlags.verboseLogging) {
            String welcomeStr6 = ("setPriceCorridorsBy81006()   激励 ") +
                    "lastLoadEcpm:" + lastLoadEcpm +
                    ", lastShowEcpm:" + lastShowEcpm +
                    ", adUnitId:" + this.adUnitId;
        }
        
        if (maxEcpm > 0) {
            double factor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, 1.5);
            if (DebugFlags.verboseLogging) {
                String welcomeStr2 = ("setPriceCorridorsBy81006()   激励 ") + "factor:" + factor + ",adUnitId:" + this.adUnitId;
            }
            this.setRewardPrices(0, maxEcpm * factor);
        } else if (maxEcpm == 0) {
            this.resetPrices();
        }
    }
    
    
    /**
     * 点击数据上报
     */
    private void reportAdClick(MaxAd ad) {
        JSONObject data1 = new JSONObject();
        try {
            data1.put("ad_network", ad.getNetworkName());
            data1.put("ad_type", "s_ad_type_rewarded");
            data1.put("ad_placement", ad.getNetworkPlacement());
            data1.put("ad_unit_id", ad.getAdUnitId());
            data1.put("ad_scene_id", this.adSceneId);
            data1.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            // The click goes to AdRewardType before it is tracked. A failure while building the
            // data skips both.
            AdRewardType.getInstance().report(data1, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_click", data1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdClick");
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 加载前 应用底板价
     */
    private void applyCorridorPrice() {
        // -1.0 means "set nothing". After the branches, a positive price is applied, zero resets
        // prices and a negative value leaves the prices unchanged. The other corridor methods
        // follow the same rule.
        double corridorFloorPrice = -1.0;
        // A retry load consumes the retry flag and clears any pending reset, so retryAttempt keeps
        // counting. For example, a corridorFloor of 2.0 with factor 0.9 gives 1.8. A negative
        // corridorFloor keeps -1, so no price is set.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            this.isCorridorReset = false;
            if (this.corridorFloor >= 0) {
                double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                corridorFloorPrice = this.corridorFloor * factor1;
            }
            if (DebugFlags.verboseLogging) {
                String welcomeStr1 = ("设置地板价: ") +
                        corridorFloorPrice + ", isLoadByRetryAttempt: true" + ", lastCorridorFloor" +
                        " " +
                        ": " + this.corridorFloor + ", unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
            }
            
        } else {
            // On a normal load, a pending reset zeroes retryAttempt before the price is quoted.
            // This makes the next retry series start again from one.
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;
            }
            corridorFloorPrice = AdUnitFloorPriceHelper.getRewardFloorPriceByAdUnit(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }
        
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String welcomeStr2 =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * 加载结束数据上报：加载失败
     */
    private void reportAdLoadEndFail(MaxError error) {
        // Network, response id and placement come from adConfig, not from the error. Any exception
        // thrown here is caught below, and the ad_load_end event is then not sent.
        JSONObject data7 = new JSONObject();
        try {
            List<?> list = VSPUtils.getInstance().getAdUnitList();
            data7.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            data7.put("ad_type", "s_ad_type_rewarded");
            data7.put("load_status", 0);
            data7.put("load_time", System.currentTimeMillis() - this.loadStartTime);
            data7.put("ad_network", adConfig.networkName);
            data7.put("ad_response_id", adConfig.adCreateId);
            data7.put("ad_unit_id", this.getAdUnitId());
            data7.put("ad_placement", adConfig.networkPlacement);
            // "n" is sent when no ad unit list is available.
            data7.put(PeDataSDKEvent.HS_AD_KEYWORD, list == null ? "n" : list.toString());
            data7.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
            // -1 is sent when the error carries no waterfall.
            data7.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, error.getWaterfall() == null ? -1 :
                    error.getWaterfall().getLatencyMillis());
            data7.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(data7);
            KatAdALMaxAdapter.addFloorPrice(data7, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(data7, this.lastRevenue);
            KatAdALMaxAdapter.addCorridorFloor(data7, this.corridorFloor);
            KatAdALMaxAdapter.putWaterfallNameFromError(data7, error);
            KatAdALMaxAdapter.addContinueFailNum(data7, this.adIndex);
            KatAdALMaxAdapter.addAlgorithmServiceData(data7, this.getAdUnitId());
            // The adjacent ratio is added only when the adapter is not initialized or there is no
            // config manager, and one of the three flags is on.
            if (KatAdALMaxAdapter.initialized && adConfigManager != null) {
                addLoadEndReport(data7, adConfigManager);
            } else {
                if (FeatureFlags.isRv101006() || FeatureFlags.isRv89010() || FeatureFlags.isRv89009()) {
                    KatAdALMaxAdapter.putAdjacentRatio(data7, this.cachedRevenue);
                }
            }
            KatAdALMaxAdapter.reportRewardMedianEcpm(data7, lastEcpm);
            KatAdALMaxAdapter.putRewardAverageEcpm(data7, this.lastRevenue2);
            data7.put("s_ad_retry_attempt", this.retryAttempt);
            data7.put("s_ad_load_type", this.adScene);
            if (this.activity != null) {
                data7.put("s_network_state_current",
                        DeviceInfoUtils.getNetworkType(this.activity));
            }
            AdRewardType.getInstance().report(data7, this.adUnitId, adLoadCallback);
            
            // Kept in its own try so a failure while adding the ADX data still lets ad_load_end be
            // tracked.
            try {
                int position = KatAdALMaxAdapter.getAdPriceIndex(adConfigManager);
                if (position >= 0) {
                    // Added only for a non-negative price index.
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(data7, this.adUnitId, position, WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndFail");
            }
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", data7);
            // Every load-end report returns the load type to "client". It is reset only when the
            // report completes without an exception.
            this.adScene = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 更新底板价
     */
    private void updateCorridorPrice() {
        double corridorFloorPrice = -1.0;
        double lastShowEcpm3 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        // Retry tiers apply only when a positive show eCPM is recorded. Otherwise both flags are
        // cleared and the normal quote is used, but retryAttempt is left as it is.
        if (lastShowEcpm3 > 0) {
            if (this.isRetryLoad) {
                this.isRetryLoad = false;
                this.isCorridorReset = false;
                // Attempts 1 and 2 reuse corridorFloor unchanged, and attempts 3 to 5 scale it by
                // the factor. Attempt 0 or any attempt above 5 keeps -1, so no price is set. A
                // negative corridorFloor in the first tier also ends up setting nothing.
                if (retryAttempt >= 1 && retryAttempt <= 2) {
                    corridorFloorPrice = this.corridorFloor;
                    if (DebugFlags.verboseLogging) {
                        String welcomeStr = ("重试次数: ") +
                                retryAttempt + ", adUnitId: " + adUnitId +
                                ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice;
                    }
                } else if (retryAttempt >= 3 && retryAttempt <= 5) {
                    if (this.corridorFloor >= 0) {
                        double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                        corridorFloorPrice = this.corridorFloor * factor1;
                    }
                    if (DebugFlags.verboseLogging) {
                        String welcomeStr1 = ("重试次数: ") +
                                retryAttempt + ", adUnitId: " + this.adUnitId +
                                ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice;
                    }
                }
                
            } else {
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                }
                corridorFloorPrice = FloorPriceQuoter.getRewardFloorPrice(getPlacementInfo(), this.adUnitId);
            }
        } else {
            this.isCorridorReset = false;
            this.isRetryLoad = false;
            corridorFloorPrice = FloorPriceQuoter.getRewardFloorPrice(getPlacementInfo(), this.adUnitId);
        }
        
        if (DebugFlags.verboseLogging) {
            String welcomeStr = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * 加载结束数据上报
     * 加载成功，上报，是否重加载
     */
    private void reportAdLoadEndSuccess(MaxAd ad) {
        // Unlike the failure report, the ad details here come from the loaded MaxAd.
        JSONObject data6 = new JSONObject();
        try {
            List<?> list = VSPUtils.getInstance().getAdUnitList();
            data6.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            data6.put("ad_type", "s_ad_type_rewarded");
            data6.put("load_status", 1);
            data6.put("load_time", System.currentTimeMillis() - this.loadStartTime);
            
            data6.put("ad_network", ad.getNetworkName());
            data6.put("ad_response_id", ad.getCreativeId());
            data6.put("ad_unit_id", ad.getAdUnitId());
            data6.put("ad_placement", ad.getPlacement());
            data6.put("error_code", 0);
            
            
            // Revenue per impression times 1000 gives eCPM, rounded half-up to 5 decimals. For
            // example, revenue 0.00123456789 is reported as "1.23457".
            data6.put("ecpm", BigDecimal.valueOf(ad.getRevenue() * 1000)
                    .setScale(5, RoundingMode.HALF_UP).toString());
            data6.put(PeDataSDKEvent.HS_AD_KEYWORD, list == null ? "n" : list.toString());
            data6.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
            data6.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
                    ad.getWaterfall() == null ? -1 : ad.getWaterfall().getLatencyMillis());
            data6.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(data6);
            KatAdALMaxAdapter.addFloorPrice(data6, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(data6, this.lastRevenue);
            KatAdALMaxAdapter.addCorridorFloor(data6, this.corridorFloor);
            KatAdALMaxAdapter.putWaterfallNameFromAd(data6, ad);
            KatAdALMaxAdapter.putLoadId(data6, this.adPlacementTag);
            KatAdALMaxAdapter.addContinueFailNum(data6, this.adIndex);
            KatAdALMaxAdapter.addAlgorithmServiceData(data6, ad.getAdUnitId());
            // Uses the same adjacent-ratio rule as the failure report.
            if (KatAdALMaxAdapter.initialized && adConfigManager != null) {
                addLoadEndReport(data6, adConfigManager);
            } else {
                if (FeatureFlags.isRv101006() || FeatureFlags.isRv89010() || FeatureFlags.isRv89009()) {
                    KatAdALMaxAdapter.putAdjacentRatio(data6, this.cachedRevenue);
                }
            }
            KatAdALMaxAdapter.reportRewardMedianEcpm(data6, lastEcpm);
            
            KatAdALMaxAdapter.putRewardAverageEcpm(data6, this.lastRevenue2);
            
            data6.put("s_ad_retry_attempt", this.retryAttempt);
            data6.put("s_ad_load_type", this.adScene);
            if (this.activity != null) {
                data6.put("s_network_state_current", DeviceInfoUtils.getNetworkType(
                        this.activity));
            }
            AdRewardType.getInstance().report(data6, this.adUnitId, adLoadCallback);
            try {
                int adIndex = KatAdALMaxAdapter.getAdPriceIndex(adConfigManager);
                if (adIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(data6, this.adUnitId, adIndex,
                            WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndSuccess");
            }
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", data6);
            // Resets the load type to "client" for the next load, as the failure report does.
            this.adScene = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
        
    }
    
    
    /**
     * 更新底板价：重试时按照上一次的底板价乘以系数
     */
    private void updateCorridorPriceByPlan() {
        double corridorFloorPrice = -1.0;
        // On a retry, a pending reset wins over scaling. The counter is zeroed and a fresh quote
        // is taken. This method places no range limit on retryAttempt, unlike the tiered methods.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;

                corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnit3FloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
            } else {
                if (this.corridorFloor >= 0) {
                    double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                    corridorFloorPrice = this.corridorFloor * factor1;
                }
            }
        } else {
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;
            }
            corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnit3FloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }

        if (DebugFlags.verboseLogging) {
            String welcomeStr = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }

        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    /**
     * 更新底板价 根据重试次数判断
     */
    private void updateCorridorPriceByAttempt() {
        double corridorFloorPrice = -1.0;
        double lastShowEcpm3 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // This method combines the show-eCPM gate, the reset rule and the retry tiers. A negative
        // corridorFloor skips both tiers and leaves -1.
        if (lastShowEcpm3 > 0) {
            if (this.isRetryLoad) {
                this.isRetryLoad = false;
                
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                    corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnit3FloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
                } else {
                    if (this.corridorFloor >= 0) {
                        if (retryAttempt >= 1 && retryAttempt <= 2) {
                            corridorFloorPrice = this.corridorFloor;
                        } else if (retryAttempt > 2 && retryAttempt <= 5) {
                            double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                            corridorFloorPrice = this.corridorFloor * factor1;
                        }
                    }
                }
            } else {
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                }
                corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnit3FloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
            }
        } else {
            this.isCorridorReset = false;
            this.isRetryLoad = false;
            corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnit3FloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }

        if (DebugFlags.verboseLogging) {
            String welcomeStr = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }

        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * Static accessor for the load count of the given instance.
     */
    static int getLoadCount(MaxRewardAdManager objs) {
        return objs.adLoadCount;
    }

    
    /**
     * 展示结束数据上报
     */
    private void reportAdShowEnd() {
        JSONObject paramSdk = new JSONObject();
        try {
            // Measured from lastShowTime, which goes back to 0 only after a successful report.
            paramSdk.put("show_time", System.currentTimeMillis() - this.lastShowTime);
            paramSdk.put("ad_type", "s_ad_type_rewarded");
            paramSdk.put("ad_network", adConfig.networkName);
            paramSdk.put("ad_placement", adConfig.networkPlacement);
            paramSdk.put("ad_unit_id", this.getAdUnitId());
            paramSdk.put("ad_scene_id", this.adSceneId);
            paramSdk.put("end_type", "close");
            AdRewardType.getInstance().report(paramSdk, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", paramSdk);
            this.lastShowTime = 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }
    
    /**
     * 根据预测ecpm更新底板价
     */
    private void updateCorridorPriceByBid(double cachedEstimateEcpm, double retryFactor) {
        double corridorFloorPrice = -1.0;
        
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // This method leaves isCorridorReset untouched, so a pending reset is still applied by a
        // later method that checks it. The caller supplies the factor for attempts 3 to 5.
        if (lastShowEcpm > 0) {
            if (this.isRetryLoad) {  // 重试执行
                this.isRetryLoad = false;
                // In this tier corridorFloor is used as is, even when negative. In that case the
                // later checks set no price.
                if (retryAttempt >= 1 && retryAttempt <= 2) { // 第一、二次重试使用上一次广告位地板价
                    corridorFloorPrice = this.corridorFloor;
                } else if (retryAttempt > 2 && retryAttempt <= 5) { // 第三至第五次重试使用上一次地板价乘以系数
                    if (this.corridorFloor >= 0) {
                        double factor = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, retryFactor);
                        corridorFloorPrice = this.corridorFloor * factor;
                    }
                }
            } else {
                corridorFloorPrice = FloorPriceHelper.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, cachedEstimateEcpm);
            }
        } else {
            this.isRetryLoad = false;
            corridorFloorPrice = FloorPriceHelper.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, cachedEstimateEcpm);
        }
        
        if (DebugFlags.verboseLogging) {
            String welcomeStr = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }
        
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
            }
        }
    }
    
    /**
     * Static accessor for the adMeta of the given instance.
     */
    static AEReload getAdMeta(MaxRewardAdManager objs) {
        return objs.adMeta;
    }
    
    
    
    /**
     * isReady 数据上报
     */
    private void reportAdShowReady(String isReady) {
        JSONObject paramSdk = new JSONObject();
        try {
            paramSdk.put("ad_type", "s_ad_type_rewarded");
            paramSdk.put("ad_network", this.abTestKey);
            paramSdk.put("ad_placement", adConfig.networkPlacement);
            paramSdk.put("ad_unit_id", this.getAdUnitId());
            paramSdk.put("ad_scene_id", this.adSceneId);
            // Only the exact string "ready" gives 1. Null or any other value gives 0.
            paramSdk.put("is_ready", "ready".equals(isReady) ? 1 : 0);
            String welcomeStr2 = ("clear3 pa reward admax isReady== is_ready===") + isReady + " isReady()===" + this.isReady();
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", paramSdk);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }
    
}
