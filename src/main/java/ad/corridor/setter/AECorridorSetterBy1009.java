/*
 * Builds interstitial and rewarded price-floor corridors whose factor depends on whether ads are
 * cached, after a gate that can zero the corridor. The constructor reads configuration from the
 * corridor JSON. Show callbacks record eCPM and mark that an ad was shown in this instance, and
 * load callbacks flip a flag that forces a zero factor after a failure. getInsertCorridor and
 * getRewardCorridor gather the base-class eCPM, the persisted last eCPM and the adapter cache
 * count, then share computeCorridor. computeCorridor checks shouldShowAd, picks a factor with
 * selectFactor and writes the result through buildCorridorSet into the shared corridorSet.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import corridor.BaseCorridorSetter;

import app.ad.config.AECorridorSet;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 广告走廊设置器：基于缓存数量选择不同的底价系数
 */
public class AECorridorSetterBy1009 extends BaseCorridorSetter {

    /**
     * Factor used when the cache count is positive; 1.0 unless configured.
     */
    private double floorFactor = 1.0;
    /**
     * Factor for an empty cache; its default 0.0 yields weight 0 unless a fixed factor overrides
     * it.
     */
    private double floorFactor2 = 0.0;
    /**
     * Outcome of the latest load: starts true, set false by onAdLoadFailed and back to true by
     * onAdLoaded, so the most recent callback wins.
     */
    private boolean isId2LoadSuccess = true;





    /**
     * Nullable config values, where null means the key was absent; shouldShowAd skips any gate
     * whose flag is null.
     */
    private Boolean isId2LoadEcpmGreaterThan0 = null;
    /**
     * Set by either show callback and never cleared in this class, so after one show it stays true
     * for this instance.
     */
    private boolean isShowAdBySession = false;
    private Boolean isShowAdBySessionWithConfig = null;
    /**
     * Minimum lastEcpm for the session gate; it is checked only when the session gate is
     * configured.
     */
    private Double ecpmThreshold = null;

    /**
     * Only the first configured gate decides. The Id2 gate needs a positive persisted eCPM and the
     * flag true, so a configured false always blocks. Otherwise the session gate needs a show in
     * this instance, the flag true and, if set, lastEcpm >= ecpmThreshold. Example: session flag
     * true, threshold 1.5 and lastEcpm 1.2 give false. With neither gate configured the corridor
     * is allowed.
     */
    private boolean shouldShowAd(double lastEcpm, double adUnit2EcpmLast) {
        if (isId2LoadEcpmGreaterThan0 != null) {
            boolean result = adUnit2EcpmLast > 0 && isId2LoadEcpmGreaterThan0;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AECorridorSetterBy1009 ==> 满足 Id2 load eCPM > 0 条件, adUnit2Ecpm: ")
                        .append(adUnit2EcpmLast)
                        .append(", isId2LoadEcpmGreaterThan0: ")
                        .append(isId2LoadEcpmGreaterThan0)
                        .append(", result: ")
                        .append(result);
            }
            return result;
        } else if (isShowAdBySessionWithConfig != null) {
            boolean result = isShowAdBySession && isShowAdBySessionWithConfig;
            if (ecpmThreshold != null) {
                result = result && (lastEcpm >= ecpmThreshold);
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AECorridorSetterBy1009 ==> 满足Session内展示广告条件， isShowAdBySession: ")
                        .append(isShowAdBySession)
                        .append(", isShowAdBySessionWithConfig: ")
                        .append(isShowAdBySessionWithConfig)
                        .append(", ecpmThreshold: ")
                        .append(ecpmThreshold)
                        .append(", result: ")
                        .append(result);
            }
            return result;
        }
        return true;
    }

    private AECorridorSet buildCorridorSet(double lastEcpm, double floorPriceFactor) {

        // An enabled fixed factor of at least 0 replaces the passed factor, even the 0 passed for
        // a blocked gate or a failed load.
        if(this.useFixedFactor && this.fixedFactor >= 0){
            floorPriceFactor = this.fixedFactor;
        }
        // Any non-positive or NaN input gives weight 0. Example: eCPM 3.0 with factor 1.0 gives
        // weight 3.0.
        if (lastEcpm > 0 && floorPriceFactor > 0) {
            corridorSet.weight = lastEcpm * floorPriceFactor;
        } else {
            corridorSet.weight = 0;
        }

        corridorSet.minLimit = floorPriceFactor;
        corridorSet.baseValue = lastEcpm;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1009 ==> 最终Corridor设置, floorPrice: ")
                    .append(corridorSet.weight)
                    .append(", originalEcpm: ")
                    .append(lastEcpm)
                    .append(", factor: ")
                    .append(floorPriceFactor);
        }
        return corridorSet;
    }

    private void initConfigFromJson(JSONObject csLogic) {
        if (csLogic == null)
            return;

        // Each key is read only when present, and the defaults passed to optDouble and optBoolean
        // apply when a present value can't be converted. An exception is reported and keeps the
        // fields set so far.
        try {
            if (csLogic.has("floor_factor")) {
                this.floorFactor = csLogic.optDouble("floor_factor", 1.0);
            }
            if (csLogic.has("floor_factor2")) {
                this.floorFactor2 = csLogic.optDouble("floor_factor2", 0.0);
            }
            if (csLogic.has("is_id2_load_ecpm_greater_than_0")) {
                this.isId2LoadEcpmGreaterThan0 = csLogic.optBoolean("is_id2_load_ecpm_greater_than_0", false);
            }
            if (csLogic.has("is_show_ad_by_session")) {
                this.isShowAdBySessionWithConfig = csLogic.optBoolean("is_show_ad_by_session", false);
            }
            if (csLogic.has("ecpm_threshold")) {
                this.ecpmThreshold = csLogic.optDouble("ecpm_threshold", 0.0);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AECorridorSetterBy1009 ==> 初始化Corridor配置 ")
                        .append(", floorFactor: ")
                        .append(floorFactor)
                        .append(", floorFactor2: ")
                        .append(floorFactor2)
                        .append(", ecpm_threshold: ")
                        .append(ecpmThreshold)
                        .append(", isId2LoadEcpmGreaterThan0: ")
                        .append(isId2LoadEcpmGreaterThan0)
                        .append(", isShowAdBySessionWithConfig: ")
                        .append(isShowAdBySessionWithConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1009", "initConfigFromJson");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AECorridorSetterBy1009 ==> 解析Corridor配置异常: ")
                        .append(e.getMessage());
            }
        }
    }

    public AECorridorSetterBy1009(AECorridorSet corridorSet) {
        super(corridorSet);
        initConfigFromJson(corridorSet.getCsLogic());
    }

    /**
     * 根据缓存选择底价系数
     */
    private double selectFactor(int cacheCount) {
        // After a failed load the factor is 0, so weight is 0 unless buildCorridorSet substitutes
        // a positive fixed factor.
        if (!isId2LoadSuccess) {
            return 0;
        }

        double factor;
        // Example with defaults: cache count 2 gives 1.0, a floor at the full eCPM, while count 0
        // gives 0.0 and weight 0.
        if (cacheCount > 0) {
            factor = this.floorFactor;
        } else {
            factor = this.floorFactor2;
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1009 ==> 根据缓存选择Factor, cacheCount: ")
                    .append(cacheCount)
                    .append(", factor: ")
                    .append(factor);
        }
        return factor;
    }

    /**
     * 统一的走廊计算方法
     */
    private AECorridorSet computeCorridor(double lastEcpm, double adUnit2EcpmLast, int kCacheCount) {
        // 检查是否可以展示广告
        if (!shouldShowAd(lastEcpm, adUnit2EcpmLast)) {
            // A blocked corridor still goes through buildCorridorSet, so the shared corridorSet
            // gets weight 0 and baseValue 0, not the values of the previous call.
            return buildCorridorSet(0, 0);
        }

        // 选择底价系数
        double floorPriceFactor = selectFactor(kCacheCount);

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1009 ==> 计算结果, useEcpm: ")
                    .append(lastEcpm)
                    .append(", floorPriceFactor: ")
                    .append(floorPriceFactor)
                    .append(", isId2LoadSuccess: ")
                    .append(isId2LoadSuccess)
                    .append(", cacheCount: ")
                    .append(kCacheCount);
        }

        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }

    @Override
    public void onRewardAdShown(WAdConfig wAdConfig) {
        super.onRewardAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordRewardEcpm(wAdConfig.adRevenue * 1000);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AECorridorSetterBy1009 ==> 激励广告展示成功, adUnitId: ")
                        .append(wAdConfig.adUnitId);
            }
        }
        // Set even when wAdConfig is null, and it opens the session gate for later corridors of
        // both ad types.
        this.isShowAdBySession = true;
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double lastEcpm = getInsertEcpm();
        double adUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        // The cache count chooses floorFactor or floorFactor2 and the base-class eCPM is the base;
        // the persisted last interstitial eCPM is used only by the Id2 gate.
        int kCacheCount = KatAdALMaxAdapter.getInterstitialCacheCount(false);

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1009 ==> 计算插屏Corridor, cacheCount: ")
                    .append(kCacheCount)
                    .append(", lastEcpm: ")
                    .append(lastEcpm)
                    .append(", adUnit2Ecpm: ")
                    .append(adUnit2Ecpm);
        }

        return computeCorridor(lastEcpm, adUnit2Ecpm, kCacheCount);
    }

    @Override
    public void onInsertAdShown(WAdConfig wAdConfig) {
        super.onInsertAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordInsertEcpm(wAdConfig.adRevenue * 1000);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("AECorridorSetterBy1009 ==> 插屏广告展示成功, adUnitId: ")
                        .append(wAdConfig.adUnitId);
            }
        }
        this.isShowAdBySession = true;
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardEcpm();
        double adUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        // Same flow as getInsertCorridor, with the reward eCPM, the persisted reward eCPM and the
        // rewarded cache count.
        int kCacheCount = KatAdALMaxAdapter.getRewardCacheCount(false);

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("AECorridorSetterBy1009 ==> 计算激励Corridor, cacheCount: ")
                    .append(kCacheCount)
                    .append(", lastEcpm: ")
                    .append(lastEcpm)
                    .append(", adUnit2Ecpm: ")
                    .append(adUnit2Ecpm);
        }

        return computeCorridor(lastEcpm, adUnit2Ecpm, kCacheCount);
    }


    @Override
    public void onAdLoadFailed(String adUnitId2, MaxError maxError, int retryTimes) {
        super.onAdLoadFailed(adUnitId2, maxError, retryTimes);
        // A failure on any unit forces a zero factor for both ad types until the next successful
        // load.
        this.isId2LoadSuccess = false;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1009 ==> 广告加载失败, adUnitId: ")
                    .append(adUnitId2)
                    .append(", error: ")
                    .append(maxError)
                    .append(", retryAttempt: ")
                    .append(retryTimes);
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        this.isId2LoadSuccess = true;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AECorridorSetterBy1009 ==> 广告加载成功, adUnitId: ")
                    .append(adUnitId);
        }
    }
}
