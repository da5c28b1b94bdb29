package app.ads.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;

import adunit.DynamicAdunitConfig;
import org.json.JSONObject;

import app.floor.BusinessCorridorHelper;
import app.floor.Business85004Helper;
import app.floor.FloorPriceSetter2;
import app.floor.Business71006Helper;
import app.floor.InterstitialAdController;
import app.floor.SetCorridorCommonHelper;
import app.adconfig.AdConfigVariantA;
import app.ad.config.AEReload;
import app.flags.FeatureFlags;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.CorridorFailFactorHelper;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;

/**
 * 插屏广告加载
 * <p>
 * 初始化操作
 * <p>
 * 创建广告对象
 * <p>
 * 广告事件回调
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag,MaxAdReviewListener {
    public volatile static boolean debugEnabled;
    private final static InterSeriesRecorder.ReportKey reportKey;

    public volatile String adUnitId = "";

    private volatile double floorPrice = 0L;
    private boolean floorFetched = false;
    WAdConfig lastAdConfig;
    private AdConfigVariantA abConfig;
    public WAdConfig adConfig;
    private boolean configLoaded;
    private boolean autoLoadEnabled = true;
    private volatile boolean isRetryLoad = false;
    private volatile boolean isClicked = false;
    private volatile boolean adLoaded = false;
    private volatile boolean ecpmUpdatePending = false;
    private volatile boolean floorZeroSkipped = false;
    private String generatedCreativeId = "";
    private String adCreativeId = "";
    private int maxRetryCount = 1;
    private volatile int retryAttempt = 0;

    private volatile int continueFailNum = 0;
    private volatile int adPosition = 0;
    public volatile double floorRatio = -1;

    public volatile double averageEcpm = 0;
    public volatile int adCount = 0;

    public Activity activity = null;
    public JSONObject extraJson;
    private CjWay adLoader;
    private AdCallback adCallback;
    private AEReload loadStrategy;

    private String adKeyword = "";

    private volatile double adRevenueRate = 0;
    private volatile String sourceType = "client";

    public String abTestGroup = "n";
    public String adSceneId = "default";

    private MaxInterstitialAd interstitialAd;

    String networkName = "";

    long lastCloseTime = 0L;

    int lastErrorCode = 0;
    private int applovinErrorCount = 0;


    private volatile double corridorFloor;

    private CorridorManager adEventHandler;

    private boolean awaitingFirstLoad;
    private int attemptCount = 0;
    private long lastLoadTime = 0L;
    private Runnable pendingTask = null;

    Boolean isLoading = false;


    /**
     * 判断是否启用 each 逻辑（abTestGroup 为 each 且 abConfig != null）
     */
    private boolean isEachAdEnabled() {
        return StringUtils.equals(abTestGroup, "each") && abConfig != null;
    }

    /**
     * 地板价：each + reload 或低 eCPM 广告位、each + preload 或组 C 广告位
     * <ul>
     *     <li>仅在当前实例第一次进入时调用 {@code getCorridorFloor1(adUnitId)} 获取地板价</li>
     *     <li>之后均直接使用缓存的 {@code floorPrice}</li>
     * </ul>
     */
    private void handleFloorPrice(String placement) {

        // The reload/low-eCPM branch is checked first, so a placement that matches both branches
        // always takes this one. The server floor is fetched only once per instance. Later calls
        // reuse the cached floorPrice, even when that value is 0 or negative.
        if ((isEachAdEnabled() && abConfig.getReloadFlag()) || KatAdALMaxAdapter.isLowEcpmPlacement(placement)) {

            if (!floorFetched) {
                floorFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                Log.d(getTag(), "获取服务地板价1 floorPrice=" + floorPrice);
            }
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "地板价floorPrice:" + floorPrice + ",adunit:" + adUnitId);
            }
            // A negative floor neither sets nor clears the corridor, so whatever corridor was set
            // before stays in place.
            if (floorPrice > 0) {
                setPriceCorridors(0, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            }
        } else if ((isEachAdEnabled() && abConfig.getPreloadFlag()) || KatAdALMaxAdapter.isGroupCPlacement(placement)) {
            if (!floorFetched) {
                floorFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                Log.d(getTag(), "获取服务地板价1 floorPrice=" + floorPrice);
            }
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "地板价floorPrice:" + floorPrice + ",adunit:" + adUnitId);
            }
            // Unlike the branch above, this call always runs, even when floorPrice is 0 or
            // negative.
            setPriceCorridors(0, floorPrice);
        }
    }

    /**
     * 根据上次展示 eCPM 设置地板价
     * <ul>
     * <li>上次展示 eCPM > 0：上次展示 eCPM * 系数</li>
     * <li>否则使用按广告位配置的地板价（默认 -1）</li>
     * <li>地板价 > 0 时设置，等于 0 时清空</li>
     * </ul>
     */
    private void applyCorridorPrice(double factor) {
        double lastShow = PrefsManager.parseDouble("" + PrefsManager.getInstance().getLastShowEcpm());
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId:" + adUnitId + ",last show: " + lastShow);
        }
        // 上次展示 eCPM 无效时，取按广告位配置的地板价
        double floorPrice;
        // The dictionary default of -1 falls through both checks below, which leaves the current
        // corridor unchanged. With a valid last show, for example 2.0 times a factor of 0.8, the
        // floor is 1.6.
        if (lastShow <= 0) {
            double priceFromDict = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1);


            floorPrice = priceFromDict;
        } else {
            floorPrice = lastShow * ExtraCorridorHelper.getFloorFactor(adUnitId, factor);


        }
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId:" + adUnitId + ",corridor floor price: " + floorPrice);
        }
        // Three outcomes: a positive floor sets the corridor, exactly 0 clears it, and a negative
        // floor leaves it as it is.
        if (floorPrice > 0) {
            setPriceCorridors(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * 获取广告状态
     */
    public String getAdKey() {
        return InterstitialAdController.describeLoadState(isAdReady(), getReadyFlag(), lastErrorCode, configLoaded);
    }

    public String getAdUnitId() {
        // When the segment is off, adConfig must already be set, or this dereference throws.
        if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            return adUnitId;
        } else {
            return adConfig.interstitial.max.adUnitId;
        }
    }

    public String getTag() {
        return TwoOrnInterstitialAdMaxManager.class.getSimpleName();
    }

    public String getNetworkName() {
        if (lastAdConfig == null) {
            return "";
        }
        return lastAdConfig.networkName;
    }

    public int getRetryAttempt() {
        return retryAttempt;
    }


    public WAdConfig buildAdConfig(MaxAd maxAd) {
        lastAdConfig = new WAdConfig();
        lastAdConfig.adType = WAdConfig.AdType.interstitialAd;
        if (maxAd != null) {
            lastAdConfig.adUnitId = maxAd.getAdUnitId();
            lastAdConfig.networkName = maxAd.getNetworkName();
            networkName = maxAd.getNetworkName();
            lastAdConfig.networkPlacement = maxAd.getNetworkPlacement();

            if (!String.valueOf(maxAd.getRevenue()).equals("-1")) {
                lastAdConfig.adRevenue = maxAd.getRevenue();
            }

            // The creative id is resolved from the ad, with the two cached creative-id fields
            // passed in as fallbacks.
            lastAdConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByInterstitial(
                maxAd, generatedCreativeId, adCreativeId);
            // The DSP name is read only for the one network named in this check.
            if ("HungryAds".equals(maxAd.getNetworkName())) {
                lastAdConfig.adxDspName = maxAd.getAdValue("dsp_name");
                Log.d(getTag(), "adx creativeId="+maxAd.getCreativeId()+",adxDspName="+lastAdConfig.adxDspName);
            }
            lastAdConfig.adCreateId = maxAd.getCreativeId();
        } else {
            // With no MaxAd, only the unit id is filled in and the other fields keep their
            // defaults.
            lastAdConfig.adUnitId = this.getAdUnitId();
        }
        return lastAdConfig;
    }

    /**
     * This returns isLoading, not whether an ad is ready. Use isAdReady for readiness.
     */
    public Boolean getReadyFlag() {
        return isLoading;
    }

    public Boolean isAdReady() {
        if (this.interstitialAd != null) {
            return this.interstitialAd.isReady();
        }
        return false;
    }

    public void showAd(Activity activity, WAdConfig adConfig, CjWay adLoader, AdCallback adCallback) {
        // Both branches leave isClicked false. A pending click therefore skips exactly one adCount
        // increment.
        if (!isClicked) {
            isClicked = false;
            adCount++;
        } else {
            isClicked = false;
        }
        // 未开启中断加载或没有 adEventHandler 时直接加载
        if (!KatAdALMaxAdapter.adReady || adEventHandler == null) {
            realLoad(activity, adConfig, adLoader, adCallback);
            return;
        }
        if (adEventHandler.getCorridorInfo() != null && "interrupt_load".equals(adEventHandler.getCorridorInfo().getLoadType())) {
            String adUnitIds = DynamicAdunitConfig.getAdUnitIds();
            // The unit id is the entry at index 2 of the comma-separated list. If it is empty, the
            // stored this.adConfig (not the parameter) is used, so that field must be non-null
            // here.
            String unitId = KatAdALMaxAdapter.getSubStringAt(adUnitIds, ",", 2);
            if (TextUtils.isEmpty(unitId)) unitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.interstitial.max.adUnitId, ",", 2);
            // The load is deferred until the corridor handler invokes the callback.
            adEventHandler.onCorridorLoaded(unitId, () -> TwoOrnInterstitialAdMaxManager.this.loadAdWithConfig(activity, adConfig, adLoader, adCallback));
        } else {
            realLoad(activity, adConfig, adLoader, adCallback);
        }

    }

    public void reportAdRevenue(MaxAd maxAd) {
        ApplovinStatsReportHelper.reportLoadSuccess3810(maxAd, abTestGroup, interstitialAd);
    }

    public void markAdShownOnRetry() {
        // Under these two flags the shown-on-retry mark is set only while a retry task is pending.
        // Under the flags below it is set unconditionally.
        if (FeatureFlags.isFs77006OrFs77007()) {
            if (pendingTask != null) {
                ecpmUpdatePending = true;
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "有广告展示，isMaxAdShowedWhenRetryAttempt");
                }
            }
        } else if (FeatureFlags.isFs101003() ||
            FeatureFlags.isFs101004() ||
            FeatureFlags.isFs101008() ||
            FeatureFlags.isFs101018() ||
            FeatureFlags.isFs97009() ||
            FeatureFlags.SwitchFlags.isFs101012() ||
            FeatureFlags.SwitchFlags.isFs101016() ||
            FeatureFlags.isFs100007() || FeatureFlags.isFs97010() ||
            FeatureFlags.isFs97003() || FeatureFlags.isFs97006() || FeatureFlags.isFs97008() || FeatureFlags.isFs96004() ||
            FeatureFlags.isFs96007() || FeatureFlags.isFs96006() || FeatureFlags.isFs96003() || FeatureFlags.isFs96005() ||
            FeatureFlags.isFs101006() || FeatureFlags.isFs96008() || FeatureFlags.isFs96009() || FeatureFlags.isFs94004() ||
            FeatureFlags.isFs94002() || FeatureFlags.isFs94011() || FeatureFlags.isFs89019() || FeatureFlags.isFs89021() ||
            FeatureFlags.isFs89009() || FeatureFlags.isDebugFlag() || FeatureFlags.SwitchFlags.isFs86019() || FeatureFlags.SwitchFlags.isFs86016() ||
            FeatureFlags.isFs86013() || FeatureFlags.isFs86005() || FeatureFlags.isFs86011() || FeatureFlags.isFs86012() ||
            FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007() || FeatureFlags.isFs85005() ||
            FeatureFlags.isFs85026us() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us() ||
            FeatureFlags.isFs85010us() || FeatureFlags.isFs85007() || FeatureFlags.isFs85023() || FeatureFlags.isFs85018us() ||
            FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85004() || FeatureFlags.isFs82125() || FeatureFlags.isFs82025() ||
            FeatureFlags.isFs81012() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81009() ||
            FeatureFlags.isFs81014() || FeatureFlags.SwitchFlags.isFs81007() || FeatureFlags.isFs81015() || FeatureFlags.isFs81019() ||
            FeatureFlags.isFs81020() || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78025() ||
            FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs86006() || FeatureFlags.isFs78014() || FeatureFlags.isFs78017() ||
            FeatureFlags.isFs78016() || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() ||
            FeatureFlags.isFs77031()
            ) {
            ecpmUpdatePending = true;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "有广告展示，isMaxAdShowedWhenRetryAttempt：" + ecpmUpdatePending);
            }
        }
    }

    public void retryShowAd() {
        // The stored loader and callback are reused, so both should have been set by an earlier
        // showAd setup.
        if (adConfig != null && activity != null) {
            showAd(activity, adConfig, adLoader, adCallback);
            MaxInterstitialAd maxInterstitialAd = interstitialAd;
            if (maxInterstitialAd != null) {
                Log.d(getTag(), "当前max 插屏重试广告位：" + maxInterstitialAd.getAdUnitId());
            }
        }
    }

    public void reportAdLoadStart() {
        JSONObject adData = new JSONObject();
        // Every put and the send share one try block. Any failure, such as a null adConfig, skips
        // the ad_load_start event entirely and is only reported.
        try {
            adData.put("s_moudle_version", "12.0.1.7_3e46a5292");
            adData.put("s_ad_plan", "s_ad_plan_max");
            adData.put("ad_type", "s_ad_type_insert");
            adData.put("ad_network", adConfig.networkName);
            adData.put("ad_placement", adConfig.networkPlacement);
            adData.put("ad_unit_id", getAdUnitId());
            adData.put("ad_scene_id", adSceneId);
            adData.put("pred_ecpm", PrefsManager.getInstance().getPredEcpm());
            adData.put("keywords", PrefsManager.getInstance().getKeywords());
            adData.put("ad_adunit_rprm", PrefsManager.getInstance().adunitRprm);
            PrefsManager.getInstance().appendCommonParams(adData);
            KatAdALMaxAdapter.putLoadId(adData, adKeyword);

            InterSeriesRecorder.getInstance().recordAdLoad(adData, adUnitId, reportKey);
            // The corridor price added here depends on the current consecutive-failure count.
            Business85004Helper.addInterCorridorPrice(adData, adUnitId, continueFailNum, 2, 3.0, 3.0);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", adData);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    public void reportLoadRetry() {
        // A retry is reported as a retry-attempt stat followed by a normal load-start event.
        ApplovinStatsReportHelper.reportInterTwoRequestTest(retryAttempt);
        reportAdLoadStart();
    }

    public void reportAdShow() {
        ApplovinStatsReportHelper.reportRequest3810(abTestGroup, interstitialAd);
    }

    public void setAdStrategy(AdConfigVariantA abConfig) {
        this.abConfig = abConfig;
        if (DebugFlags.DEBUG && abConfig != null) {
            Log.d(getTag(), "adUnitId:" + adUnitId + " " + this.abConfig.toString());
        }
    }



    /**
     * 以上次展示 eCPM 与 adunit2 加载 eCPM 中较大者乘系数得到地板价；
     * 上次展示 eCPM 无效时用 adunit2 加载 eCPM 乘系数，再乘连续失败阶梯系数
     */
    private void updateFloorPriceByEcpm(double ordinaryFactor, double defaultFactor, int step) {
        // 获取上一次广告展示的最终 eCPM
        double lastEcpm = PrefsManager.parseDouble(String.valueOf(PrefsManager.getInstance().getLastShowEcpm()));
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm);
        }
        double requestPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = PrefsManager.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            // The higher of the two eCPMs is used. For example, last show 1.0 and adunit2 1.5 with
            // factor 0.9 give 1.35. A step fail factor of 0.8 then gives 1.08.
            if (adunit2LoadEcpm > lastEcpm) {
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用adUnit2LoadEcpm : " + adunit2LoadEcpm);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFactor);
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
            }
            requestPrice = lastEcpm * floorFactor;
        } else {
            double adunit2LoadEcpm = PrefsManager.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, ordinaryFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
                }
                requestPrice = adunit2LoadEcpm * floorFactor;
            } else {
                // -1 is a "no data" value. It skips the fail factor and leaves the corridor
                // untouched.
                requestPrice = -1;
            }
        }

        double failFactorBy72005 = CorridorFailFactorHelper.getFailFactorBy72005(adUnitId, step, continueFailNum);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ", continueFailNum: " + continueFailNum);
        }
        // The fail factor is applied only when both the price and the factor are positive, so a
        // zero or negative factor never zeroes the price.
        if (requestPrice > 0 && failFactorBy72005 > 0) {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 阶梯系数: " + failFactorBy72005);
            }
            requestPrice = requestPrice * failFactorBy72005;
        }

        if (requestPrice > 0) {
            setPriceCorridors(0, requestPrice);
        } else if (requestPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbEach());
            }
        }
    }

    /**
     * 上次展示 eCPM 不低于 adunit2 加载 eCPM 时用上次展示 eCPM 乘系数，否则用 adunit2 加载 eCPM 乘另一系数；
     * 上次展示 eCPM 无效时用 adunit2 加载 eCPM 乘系数，再乘连续失败阶梯系数
     */
    private void updateFloorPriceByLastEcpm(double ordinaryFactor, double defaultFactor, double baseOrdinaryFactor, int step) {
        // 获取上一次广告展示的最终 eCPM
        double lastEcpm = PrefsManager.parseDouble(String.valueOf(PrefsManager.getInstance().getLastShowEcpm()));
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm);
        }
        double requestPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = PrefsManager.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            double factor;
            // A tie goes to the last show eCPM with the default factor. Otherwise the adunit2 eCPM
            // is used with baseOrdinaryFactor. For example, last 2.0 and adunit2 1.0 with factor
            // 0.8 give 1.6.
            if (lastEcpm >= adunit2LoadEcpm) {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用上次展示ecpm : " + lastEcpm + ", 系数：" + factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, baseOrdinaryFactor);
                lastEcpm = adunit2LoadEcpm;
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用adUnit2LoadEcpm : " + lastEcpm + ", 系数：" + factor);
                }
            }
            requestPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = PrefsManager.getInstance().getAdunit2LoadEcpm();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                // With no valid last show, this path uses the third factor lookup, unlike
                // updateFloorPriceByEcpm, which uses the second.
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, ordinaryFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
                }
                requestPrice = adunit2LoadEcpm * floorFactor;
            } else {
                requestPrice = -1;
            }
        }

        double failFactorBy72005 = CorridorFailFactorHelper.getFailFactorBy72005(adUnitId, step, continueFailNum);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ", continueFailNum: " + continueFailNum);
        }
        if (requestPrice > 0 && failFactorBy72005 > 0) {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 阶梯系数: " + failFactorBy72005);
            }
            requestPrice = requestPrice * failFactorBy72005;
        }

        if (requestPrice > 0) {
            setPriceCorridors(0, requestPrice);
        } else if (requestPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbEach());
            }
        }
    }

    /**
     * Order matters: retryAttempt is reset before the helper reads it. isRetryLoad is cleared at
     * the end, so the next call counts as a fresh load unless a retry sets the flag again.
     */
    private void setPriceCorridor(double oneNoFill, double oneExcNo, double twoNoFill, double twoExcNo) {
        int maxFailCount = ExtraMultiScopeHelper.getCount(adUnitId, 3);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "setPriceCorridorBy81016   adUnitId:" + adUnitId + ",defaultFailCount: " + maxFailCount + ",continueFailNum: " + continueFailNum);
        }
        if (!isRetryLoad) {
            retryAttempt = 0;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "setPriceCorridorBy81016   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:" + adUnitId);
            }
        }
        // After maxFailCount consecutive failures (default 3), the floor is cleared and the
        // counter restarts at 0. For example, with 3 failures the next load runs with no floor.
        if (continueFailNum >= maxFailCount) {
            continueFailNum = 0;
            resetPriceCorridor();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "setPriceCorridorBy81016   已经连续失败" + maxFailCount + "次，这次清空地板价,adUnitId:" + adUnitId);
            }
        } else {
            SetCorridorCommonHelper.setInsertPriceCorridorsByRetry(adUnitId, oneNoFill, oneExcNo, twoNoFill, twoExcNo, isRetryLoad, retryAttempt, getPriceListener());
        }
        isRetryLoad = false;
    }

    private void trackRevenue(MaxAd ad) {
        try {
            // Revenue events are sent only during the first 90 install days.
            if (PrefsManager.getInstance().getInstallDays() < 90) {
                double revenue = ad.getRevenue();
                // Revenue below 0.01 is accumulated in prefs as a string and summed with
                // BigDecimal. For example, cached 0.004 plus 0.003 stores 0.007. A following 0.005
                // reaches 0.012, which sends the events and resets the cache.
                BigDecimal textBigDecimal = new BigDecimal(revenue);
                String valueCache = PrefsManager.getInstance().getString("J_Revenue_Cache", "0.0");
                BigDecimal valueCacheBigDecimal = new BigDecimal(valueCache);
                double firebaseRevenue = textBigDecimal.add(valueCacheBigDecimal).doubleValue();
                Log.d(getTag(), "firebase TAICHI：" + "当前revenue：" + revenue + "，存储revenue：" + firebaseRevenue);
                if (firebaseRevenue >= 0.01) {

                    Bundle extras = new Bundle ();
                    extras.putString("ad_platform", "appLovin");
                    extras.putString("ad_source", ad.getNetworkName ());
                    extras.putString("ad_format", "interstitialAd");
                    extras.putString("ad_unit_name", ad.getAdUnitId ());
                    extras.putDouble("value", revenue);
                    extras.putString("currency", "USD");
                    Log.d(getTag(), "firebase TAICHI：" + extras);
                    GlDataManager.firebase.eventTracking("ad_impression", extras);

                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", extras);


                    // The cache is reset only after both events are sent. If either send throws,
                    // the accumulated value stays cached.
                    PrefsManager.getInstance().putString("J_Revenue_Cache", "0.0");
                } else {
                    String valueString = String.valueOf(firebaseRevenue);
                    PrefsManager.getInstance().putString("J_Revenue_Cache", valueString);
                }
                // During the first 7 days, ad_impression_all is sent on every impression, whether
                // or not the threshold above was reached.
                if (PrefsManager.getInstance().getInstallDays() < 7) {

                    Bundle extras = new Bundle ();
                    extras.putString("ad_platform", "appLovin");
                    extras.putString("ad_source", ad.getNetworkName ());
                    extras.putString("ad_format", "interstitialAd");
                    extras.putString("ad_unit_name", ad.getAdUnitId ());
                    extras.putDouble("value", revenue);
                    extras.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", extras);

                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }


    private void reloadAd() {
        // A fresh load (not a retry) restarts the retry counter before the floor is computed. The
        // flag is then cleared for the next call.
        if (!isRetryLoad) {
            retryAttempt = 0;
        }
        FloorPriceSetter2.setInterFloorPrice(getTag(), adUnitId, 3.0, 3.0, 0.9, 1, retryAttempt, getPriceListener());
        isRetryLoad = false;
    }
}
