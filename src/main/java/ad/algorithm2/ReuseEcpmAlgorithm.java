/*
 * Sets the floor before each load from one of three sources. If a last shown eCPM exists for the
 * ad type, the floor is that value × floorFactor3 and loading starts at once. With no last show,
 * only a load whose count is at most 1 requests the algorithm. Later loads use the last load eCPM
 * from preferences × floorFactor2. Once a response or the default path runs, applyReuseOrFallback
 * uses the newest saved prediction: last load eCPM × (floorFactor × predicted extra eCPM).
 * initInterstitial or initReward sets adType2, and anything other than interstitial reads the
 * reward values.
 */
package ad.algorithm2;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

public class ReuseEcpmAlgorithm extends BaseAlgorithmType {
    /**
     * The three factors default to 2.0 only when getAlLogic returns an object. Otherwise they stay
     * at Java's 0.0 field default, and every floor built from them is 0.
     */
    private double floorFactor;  //  有上次预估数据时，乘在预估系数上的系数
    private double floorFactor2; //  非首次load且没有上次展示ecpm时，使用id2 load的ecpm，底价要乘上的系数
    private double floorFactor3; //  使用上次展示的ecpm时，底价要乘上的系数

    private AdFormat2 adType2; // 广告类型

    /**
     * It is volatile because the algorithm callback writes it and applyReuseOrFallback reads it.
     * It holds only non-null responses.
     */
    private volatile EcpmData lastAlgorithmData; // 上次的预估数据

    /**
     * Set in beforeLoad and used only in log text.
     */
    private String adUnitId2;

    public ReuseEcpmAlgorithm(AEAlgorithm aeAlgorithmData) {
        super(aeAlgorithmData);
        JSONObject jsonObject = aeAlgorithmData.getAlLogic();
        if (null != jsonObject) {
            floorFactor = jsonObject.optDouble("floor_factor", 2.0d);
            floorFactor2 = jsonObject.optDouble("floor_factor2", 2.0d);
            floorFactor3 = jsonObject.optDouble("floor_factor3", 2.0d);
        }
    }

    /**
     * 设置最终的ecpm和底价
     */
    private void applyEcpm(double ecpm, double floorFactorStrategy) {
        // 最终的底价
        if (strategyPair != null) {
            // Final value is the factor, bias is the eCPM, and initial value is their product.
            // Example: eCPM 0.5 with factor 2 gives initial 1.0.
            strategyPair.setFinalValue(floorFactorStrategy);
            strategyPair.setBias(ecpm);
            strategyPair.setInitialValue(ecpm * floorFactorStrategy);
        }
    }

    /**
     * 有上次预估数据时，使用id2 load的ecpm和预估系数设置底价，否则走原底板逻辑
     */
    private void applyReuseOrFallback(String adUnitId) {
        // The saved prediction from any earlier response is used, not the arguments of the current
        // callback. applyAdxCorridor passes neither its result nor its data through.
        if (lastAlgorithmData != null) {
            double ecpm;
            if (adType2 == AdFormat2.interstitialAd) {
                ecpm = PrefsManager.getInstance().getInterEcpmLast();
            } else {
                ecpm = PrefsManager.getInstance().getRewardEcpmLast();
            }
            double algEcpm = lastAlgorithmData.getExtraEcpm();
            // finalEcpm is used as a factor. Example: floorFactor 2 and extra eCPM 1.3 give 2.6.
            // With a load eCPM of 4, applyEcpm sets an initial value of 10.4.
            double finalEcpm = floorFactor * algEcpm;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("🧠 ").append(adUnitId2).append(", session内没有上次显示ecpm && 首次load，使用id2 load的ecpm: ").append(ecpm).append(", 预估底价系数: ").append(algEcpm).append(", 系数：").append(floorFactor);
            }
            applyEcpm(ecpm, finalEcpm);
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("🧠 ").append(adUnitId2).append(", session内没有上次显示ecpm && 首次load，没有服务端数据，走原底板逻辑");
            }
            // 当前没有服务端数据，走原底板逻辑
            super.applyDefaultEcpm(adUnitId);
        }
    }


    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String result, EcpmData algData) {
        // The base handling runs first. A null response keeps the earlier prediction for reuse.
        super.onAlgorithmEcpmReady(adUnitId, result, algData);
        // 保存全局数据，用于重用
        if (algData != null) {
            lastAlgorithmData = algData;
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // 走默认的ecpm
        applyReuseOrFallback(adUnitId);
    }

    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData algData) {
        applyReuseOrFallback(adUnitId);
    }

    @Override
    public void beforeLoad(String adUnitId, LoadCallback loadCallback) {
        // 首次load且没有上次展示的ecpm时，请求算法接口
        boolean needRequestAlgorithm = true;
        // A load count above 1 means this is not the first load, so the request is skipped when
        // there is no last-show eCPM.
        int strategy = getAdState().getLoadCount();
        if (strategy > 1) {
            needRequestAlgorithm = false;
        }
        adUnitId2 = adUnitId;
        double originEcpm = 0;
        double id2Ecpm = 0;
        if (adType2 == AdFormat2.interstitialAd) {
            originEcpm = getLastInterShowEcpm();
            id2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        } else {
            originEcpm = getLastRewardShowEcpm();
            id2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("🧠 ").append(adUnitId).append(" ， 上次展示ecpm：").append(originEcpm).append(", 是否是首次load:").append(needRequestAlgorithm).append(", id2 load的ecpm: ").append(id2Ecpm);
        }


        // A positive last-show eCPM takes priority over both the algorithm and the preference
        // eCPM.
        if (originEcpm <= 0) {
            if (needRequestAlgorithm) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("🧠 ").append(adUnitId).append("， 首次load， 请求算法接口 ");
                }
                // This is the only branch that does not call doRealLoad here; the load proceeds
                // through the base request flow.
                requestAlgorithmWithConfig(adUnitId, loadCallback);
            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("🧠 ").append(adUnitId).append("， 非首次load， 使用id2 load的ecpm: ").append(id2Ecpm).append(", 系数：").append(floorFactor2);
                }
                applyEcpm(id2Ecpm, floorFactor2);
                doRealLoad(loadCallback);
            }
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("🧠 ").append(adUnitId).append("， 使用上次显示的ecpm: ").append(originEcpm).append(", 系数：").append(floorFactor3);
            }
            applyEcpm(originEcpm, floorFactor3);
            doRealLoad(loadCallback);
        }

    }

    @Override
    public void onRewardShown(WAdConfig adConfig) {
        super.onRewardShown(adConfig);
        if (adConfig != null) {
            // adRevenue is multiplied by 1000 to express it per thousand impressions. Example:
            // 0.002 becomes 2.0.
            double revenue = adConfig.adRevenue * 1000;
            recordShowEcpm(revenue);
        }
    }

    @Override
    public void onInterstitialShown(WAdConfig adConfig) {
        super.onInterstitialShown(adConfig);
        if (adConfig != null) {
            double revenue = adConfig.adRevenue * 1000;
            // Same per-thousand conversion, passed to recordClickEcpm.
            recordClickEcpm(revenue);
        }
    }

    @Override
    public void initInterstitial(int loadPriority) {
        super.initInterstitial(loadPriority);
        // Must run before beforeLoad. Until then adType2 is null and the reward preference values
        // are read.
        adType2 = AdFormat2.interstitialAd;
    }


    @Override
    public void initReward(int loadPriority) {
        super.initReward(loadPriority);
        adType2 = AdFormat2.rewardAd;
    }

}
