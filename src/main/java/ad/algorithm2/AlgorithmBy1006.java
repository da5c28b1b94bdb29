/*
 * Sets a floor price as the larger of the last shown and last load ecpm, multiplied by a
 * coefficient. On the first load (count 0 or 1), beforeLoad hands off to
 * requestAlgorithmWithConfig. A positive interface coefficient, extraEcpm, is cached and scaled by
 * floor_factor. Later loads skip the request, use floor_factor2 directly and then call doRealLoad.
 * The cached model is state shared by the callbacks and applyDefaultEcpm, which reuses it when set
 * and otherwise falls back to the base default.
 */
package ad.algorithm2;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.ad.config.AEAlgorithm;
import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 算法：加载计数 <= 1 时请求算法接口，floorPrice = max(lastShowEcpm, loadEcpm) * 接口返回的系数 * floor_factor
 * 加载计数 > 1 时不请求接口，floorPrice = max(lastShowEcpm, loadEcpm) * floor_factor2
 * 接口请求超时等异常时，若有上次接口返回的数据，则使用上次的系数
 */
public class AlgorithmBy1006 extends BaseAlgorithmType {
    
    /**
     * 首次加载floorFactor
     */
    private double floorFactor = 1;
    /**
     * 非首次加载floorFactor
     */
    private double floorFactor2 = 1;
    
    /**
     * 上次算法接口返回的数据
     */
    private volatile EcpmData cachedData;
    
    
    public AlgorithmBy1006(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);
        // An alLogic without floor_factor or floor_factor2 keeps 1 for that factor. A present key
        // with a non-numeric value gives NaN from the one-argument optDouble.
        try {
            JSONObject alLogic = aeAlgorithm.getAlLogic();
            if (alLogic != null) {
                if (alLogic.has("floor_factor")) {
                    this.floorFactor = alLogic.optDouble("floor_factor");
                }
                if (alLogic.has("floor_factor2")) {
                    this.floorFactor2 = alLogic.optDouble("floor_factor2");
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("初始化参数 - delay_time: ").append(delayTime)
                            .append("ms, level: ").append(level).append(", algo_service_report: ").append(algoServiceReport)
                            .append(", floorFactor: ").append(floorFactor).append(", floorFactor2: ").append(floorFactor2);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1006", "<init>");
        }
    }
    
    /**
     * 应用 ecpmData数据，设置 floorPrice floorFactor lastEcpm
     *
     * @param ecpmData 底价数据
     */
    private void applyFloorPrice(EcpmData ecpmData) {
        // With a null strategyPair nothing is computed or written.
        if (strategyPair != null) {
            double floorPrice = -1;
            double factor = 1;
            double lastEcpm = -1;
            double loadEcpm = -1;
            // Ad types other than interstitial and rewarded keep -1 for both ecpms.
            if (adType == WAdConfig.AdType.interstitialAd) {
                lastEcpm = getLastInterShowEcpm();
                loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            } else if (adType == WAdConfig.AdType.rewardAd) {
                lastEcpm = getLastRewardShowEcpm();
                loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            }
            int count = getAdState().getLoadCount();
            // The load count decides whether the incoming coefficient is scaled. On a first load,
            // interface and cached values are multiplied by floorFactor, while beforeLoad's
            // later-load path passes floorFactor2 and reaches the else branch unchanged.
            if (count <= 1) {
                // 接口返回的系数需再乘 floorFactor
                factor = ecpmData.extraEcpm * floorFactor;
            } else {
                // 直接使用传入的系数
                factor = ecpmData.extraEcpm;
            }
            // Example: last show 2, last load 3, extraEcpm 1.2 and floorFactor 0.5 on a first load
            // give factor 0.6 and a floor of 3 × 0.6 = 1.8. Without history the max is -1, so a
            // factor above 1 gives a value below -1, which is clamped to -1.
            floorPrice = Math.max(lastEcpm, loadEcpm) * factor;
            if (floorPrice < -1) {
                floorPrice = -1;
            }
            
            strategyPair.setInitialValue(floorPrice);
            // The bias is the last shown ecpm, not the larger value used for the floor.
            strategyPair.setBias(lastEcpm);
            strategyPair.setFinalValue(factor);
            
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置数据返回的FloorFactor: ").append(ecpmData.extraEcpm)
                        .append(", 如果使用算法接口需要额外乘floorFactor：").append(floorFactor)
                        .append(", floorPrice: ").append(floorPrice).append(", lastEcpm: ").append(lastEcpm);
            }
        }
    }
    
    /**
     * 算法接口回调
     *
     * @param adunitId 广告单元ID
     * @param data     接口返回的数据
     * @param model    底价数据
     */
    @Override
    protected void onAlgorithmEcpmReady(String adunitId, String data, EcpmData model) {
        // The base handling runs first. A non-null model with non-empty data is then cached
        // when its extraEcpm is above zero.
        super.onAlgorithmEcpmReady(adunitId, data, model);
        // A model with extraEcpm at zero or less leaves any earlier cache in place. The else
        // branch sets the default floor after the base handling has already run.
        if (!TextUtils.isEmpty(data) && model != null) {
            if (model.extraEcpm > 0) {
                cachedData = model;
            }
            new StringBuilder().append("算法接口请求成功,保存数据- adUnitId: ").append(adunitId);
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求成功 onAlRequestOnSuccess() 但是数据为空 data：").append(data)
                        .append("model: ").append(model);
            }
            setDefaultEcpm();
        }
    }
    
    @Override
    protected void applyDefaultEcpm(String adUnit) {
        // Reuse goes through applyFloorPrice, so the cached coefficient is combined with the
        // current load count and with fresh show and load ecpms. On a first load it is scaled by
        // floorFactor again.
        if (cachedData != null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("算法接口请求超时等和其他异常情况，上次算法返回有结果，使用上次结果系数：").append(cachedData.extraEcpm);
            }
            applyFloorPrice(cachedData);
        } else {
            super.applyDefaultEcpm(adUnit);
        }
    }
    
    @Override
    protected void applyAdxCorridor(String adUnit, String data, EcpmData ecpmData) {
        if (!TextUtils.isEmpty(data) && ecpmData != null) {
            // A coefficient of zero or less goes straight to setDefaultEcpm rather than
            // applyDefaultEcpm. The cached coefficient is neither used nor overwritten here.
            if (ecpmData.extraEcpm <= 0) {
                setDefaultEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("请求成功 onAlRequestOnSuccess() 或系数 <= 0: ").append(ecpmData.extraEcpm);
                }
                
                return;
            }
            // Caching before applying lets a later applyDefaultEcpm reuse this coefficient.
            cachedData = ecpmData;
            // load前接口请求优先级高于上次结果数据优先级
            applyFloorPrice(ecpmData);
        } else {
            setDefaultEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求成功 onAlRequestOnSuccess() 但是数据为空 data：").append(data)
                        .append("model: ").append(ecpmData).append("或系数 <= 0: ");
            }
        }
    }
    
    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        int count = getAdState().getLoadCount();
        //第一次load时 先请求算法接口 拿到结果乘以配置的系数
        //后续load时，直接使用固定系数 floorFactor2 计算后加载
        if (count <= 1) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("首次load直接执行请求算法系数逻辑:floorFactor: ").append(floorFactor);
            }
            requestAlgorithmWithConfig(adUnitId, callback);
        } else {
            // A fresh model carrying floorFactor2 goes through applyFloorPrice. Because the count
            // is above 1 there, floorFactor2 is used as is, and cachedData is left untouched.
            EcpmData data = new EcpmData();
            data.extraEcpm = floorFactor2;
            applyFloorPrice(data);
            // The floor is written before the real load starts.
            super.doRealLoad(callback);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("非首次load直接执行固定系数逻辑:floorFactor2: ").append(floorFactor2);
            }
        }
    }
    
}
