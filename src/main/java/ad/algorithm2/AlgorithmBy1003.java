/*
 * Chooses a floor-price multiplier and base eCPM before each interstitial or reward load, picking
 * one of four configured factors by whether a last shown eCPM exists and whether this is the first
 * load. On the first load (load count at most 1), beforeLoad stores the factor and requests the
 * algorithm service. On later loads it writes fixedFactor straight into the strategy pair and
 * loads without the service. Service replies reach applyAdxCorridor, which keeps only positive
 * results in lastAlgorithmData and prices them through setEcpmAlgorithm; applyDefaultEcpm
 * reapplies that cache or defers to the base class. The final factor is extraEcpm times factor,
 * and the floor is the base eCPM times that, each clamped at -1.
 */
package ad.algorithm2;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * AlgorithmBy1003 算法实现类
 */
public class AlgorithmBy1003 extends BaseAlgorithmType {
    //首次load且无上次展示eCPM时使用的比例因子
    private double floorFactor = 1.0;   // "floor_factor"

    //非首次load且无上次展示eCPM时使用的固定比例因子
    private double floorFactor2 = 1.0; //"floor_factor2"

    //首次load且有上次展示eCPM时使用的比例因子
    private double floorFactor3 = 1.0;   // "floor_factor3"
    //非首次load且有上次展示eCPM时使用的固定比例因子
    private double floorFactor4 = 1.0; //"floor_factor4"

    /**
     * Set only on the first-load path and read by setEcpmAlgorithm. Later loads leave it
     * unchanged, so a reapplied cached result uses the factor from the last first load.
     */
    private volatile double factor;           //当前请求所用的比例因子值
    /**
     * Set only on non-first loads and written straight to the strategy pair; the service result is
     * not involved.
     */
    private volatile double  fixedFactor;  //固定比例因子

    /**
     * Holds only replies whose extraEcpm is positive, so a reapplied cache never carries a zero or
     * negative factor.
     */
    private volatile BaseAlgorithmType.EcpmData lastAlgorithmData;  // 上次算法结果（超时使用）

    public AlgorithmBy1003(AEAlgorithm strategy) {
        super(strategy);
        // Any parsing exception is reported and the remaining factors keep their value of 1.0.
        try {
            JSONObject alLogic = strategy.getAlLogic();   // 算法逻辑参数
            if (alLogic == null) {
                return;
            }

            // Each key is read only if present, so absent keys keep the default 1.0.
            if (alLogic.has("floor_factor")) {
                floorFactor = alLogic.optDouble("floor_factor");
            }
            if (alLogic.has("floor_factor2")) {
                floorFactor2 = alLogic.optDouble("floor_factor2");
            }
            if (alLogic.has("floor_factor3")) {
                floorFactor3 = alLogic.optDouble("floor_factor3");
            }
            if (alLogic.has("floor_factor4")) {
                floorFactor4 = alLogic.optDouble("floor_factor4");
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("初始化参数 - delay_time: ").append(delayTime).append("ms, level: ").append(level).append(", algo_service_report: ").append(algoServiceReport).
                        append(", floorFactor: ").append(floorFactor).
                        append(", floorFactor2: ").append(floorFactor2).
                        append(", floorFactor3 ").append(floorFactor3).
                        append(", floorFactor4: ").append(floorFactor4);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1003", "<init>");
        }
    }

    /**
     * Recomputes the base eCPM at apply time instead of reusing beforeLoad's choice. Example:
     * extraEcpm 0.5 and factor 2 give finalFactor 1.0; with no last show and loadEcpm 4 the floor
     * is 4.0.
     */
    private void setEcpmAlgorithm(BaseAlgorithmType.EcpmData alEcpmData){
        try {
            if(strategyPair == null){
                return;
            }

            // 算法返回系数乘以当前比例因子
            double finalFactor = alEcpmData.extraEcpm * factor;
            //获取inter和reward的最新eCPM用做生成初始化值使用
            double lastShowEcpm = -1;
            // For ad types other than interstitial and reward both stay -1, so useEcpm becomes -1.
            double loadEcpm = -1;
            if (adType == WAdConfig.AdType.interstitialAd){
                lastShowEcpm = getLastInterShowEcpm();
                loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            } else if (adType == WAdConfig.AdType.rewardAd) {
                lastShowEcpm = getLastRewardShowEcpm();
                loadEcpm =  PrefsManager.getInstance().getRewardEcpmLast();
            }

            //优先使用上次eCPM否则使用loadEcpm
            double useEcpm = lastShowEcpm > 0 ? lastShowEcpm : loadEcpm;

            // The floor is computed before the factor is clamped, so it uses the unclamped factor.
            double newFloorPrice = useEcpm * finalFactor;

            //当initialPrice < -1 的时候 置为-1
            if(newFloorPrice < -1){
                // Example: useEcpm -1 and finalFactor 2 give -2, which is raised to -1.
                newFloorPrice = -1;
            }

            //当factor < -1 的时候 置为-1
            if(finalFactor < -1){
                // Clamped only for what is written to the pair; the floor above was already
                // derived.
                finalFactor  = -1;
            }
            // 应用底价
            strategyPair.setInitialValue(newFloorPrice);
            //设置最终系数
            strategyPair.setFinalValue(finalFactor);
            // Bias records the base eCPM, whether it came from the last show or the last load.
            strategyPair.setBias(useEcpm);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置算法数据返回的FloorFactor: ").append(alEcpmData.extraEcpm).
                        append(", 如果使用算法接口需要额外乘factor: ").append(factor).
                        append(", lastEcpm: ").append(useEcpm);
            }
        }catch (Exception e){
            // Failures are reported and leave the strategy pair as it was.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1003", "setEcpmAlgorithm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置算法数据错误：").append(e.getMessage());
            }
        }
    }

    /**
     * Stores a positive result for later reuse but does not price the load; pricing a fresh reply
     * happens in applyAdxCorridor.
     */
    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String responseData, BaseAlgorithmType.EcpmData alEcpmData) {
        super.onAlgorithmEcpmReady(adUnitId, responseData, alEcpmData);

        // 判断是否有数据或有数据异常
        if (TextUtils.isEmpty(responseData) || alEcpmData == null) {
            setDefaultEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求成功 onAlRequestOnSuccess() 但是数据为空 data：").append(responseData).append("model: ").append(alEcpmData);
            }
            return;
        }

        // extraEcpm is checked for > 0 here, as in applyAdxCorridor, so a non-positive
        // value is not cached.
        if (alEcpmData.extraEcpm > 0) {
            lastAlgorithmData = alEcpmData;
        }
        new StringBuilder().append("算法接口请求成功,保存数据").append("- adUnitId: ").append(adUnitId);
    }

    /**
     * With a cached positive result, it is reapplied with the current factor; otherwise the base
     * class default applies.
     */
    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        if(lastAlgorithmData != null){
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("算法接口请求超时等和其他异常情况，上次算法返回有结果，使用上次结果系数：").append(lastAlgorithmData.extraEcpm);
            }
            setEcpmAlgorithm(lastAlgorithmData);
        }else{
            super.applyDefaultEcpm(adUnitId);
        }
    }

    /**
     * Prices a fresh reply: an empty body, null data or a non-positive factor fall back to the
     * default; a valid reply is cached and then applied.
     */
    @Override
    protected void applyAdxCorridor(String adUnitId, String responseData, BaseAlgorithmType.EcpmData alEcpmData) {
        // 判断是否有数据或有数据异常
        if (TextUtils.isEmpty(responseData) || alEcpmData == null) {
            setDefaultEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求成功 onAlRequestOnSuccess() 但是数据为空 data：").append(responseData).append("model: ").append(alEcpmData).append("或系数 <= 0: ");
            }
            return;
        }

        // Zero or a negative factor would give a non-positive floor, so default pricing is used.
        if(alEcpmData.extraEcpm <= 0){
            setDefaultEcpm();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求成功 onAlRequestOnSuccess() 或系数 <= 0: ").append(alEcpmData.extraEcpm);
            }
            return;
        }

        //缓存上次的算法数据 后续使用
        lastAlgorithmData = alEcpmData;
        // Cached before pricing, so a later timeout can reuse this reply even if applying it
        // throws.
        setEcpmAlgorithm(alEcpmData);
    }

    /**
     * 加载前的配置：非首次load直接使用固定系数，首次load请求算法接口
     */
    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {

        if(DebugFlags.verboseLogging){
            new StringBuilder().append("beforeLoad开始 - adUnitId: ").append(adUnitId).append(", mIsLoadByRetryAttempt: ").append(loadByRetryAttempt);
        }

        double lastEcpm;
        double loadEcpm;
        // Other ad types get 0 for both, so they take the no-last-show branch with a base of 0.
        if (adType == WAdConfig.AdType.interstitialAd) {
            lastEcpm = getLastInterShowEcpm();
            loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("inter 获取interLastEcpm: ").append(lastEcpm).append(" ,loadEcpm：").append(loadEcpm);
            }
        } else if (adType == WAdConfig.AdType.rewardAd) {
            lastEcpm = getLastRewardShowEcpm();
            loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("reward 获取rewardLastEcpm: ").append(lastEcpm).append(" ,loadEcpm：").append(loadEcpm);
            }
        } else {
            lastEcpm = 0.0;
            loadEcpm = 0.0;
        }

        double useEcpm;
        //判断是否有上次展示eCPM
        if(lastEcpm <= 0){
            // loadCount <= 1 为首次load
            if(getAdState().getLoadCount() <= 1){
                // A load count of 0 also counts as a first load here. The non-first branches leave
                // factor unchanged, and the first-load branches leave fixedFactor unchanged.
                factor = floorFactor;

                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("lastEcpm <= 0 使用loadEcpm: ").append(loadEcpm).append(", 并且是首次load: ").append(getAdState().getLoadCount()).append(", floorFactor: ").append(factor);
                }
            }else{
                // 非首次load使用固定系数floorFactor2
                fixedFactor = floorFactor2;

                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("lastEcpm <= 0 使用loadEcpm: ").append(loadEcpm).append(", 并且是非首次load: ").append(getAdState().getLoadCount()).append(", floorFactor: ").append(fixedFactor);
                }
            }

            useEcpm = loadEcpm;   //没有上次的展示eCPM使用loadEcpm
        }else{
            // loadCount <= 1 为首次load
            if(getAdState().getLoadCount() <= 1){
                factor = floorFactor3;

                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("lastEcpm > 0: ").append(lastEcpm).append(", 并且是首次load: ").append(getAdState().getLoadCount()).append(", floorFactor: ").append(factor);
                }
            }else{
                // 非首次load使用固定系数floorFactor4
                fixedFactor = floorFactor4;
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("lastEcpm > 0: ").append(lastEcpm).append(", 并且是非首次load: ").append(getAdState().getLoadCount()).append(", floorFactor: ").append(fixedFactor);
                }
            }

            //有上次的展示eCPM使用lastEcpm
            useEcpm = lastEcpm;
        }

        // Example: fixedFactor 1.5 and useEcpm 4 give an initial value of 6.0 with no service
        // call.
        if(getAdState().getLoadCount() > 1){
            // 非首次load使用固定系数
            if (strategyPair != null) {
                strategyPair.setFinalValue(fixedFactor);
                strategyPair.setBias(useEcpm);
                strategyPair.setInitialValue(useEcpm * fixedFactor);
            }
            // The load goes ahead even when there is no strategy pair to price.
            doRealLoad(callback);
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("非首次load直接执行固定系数，不请求算法: loadCount:").append(getAdState().getLoadCount()).
                        append(", lastEcpm: ").append(useEcpm).
                        append(", 固定floorFactor: ").append(fixedFactor);
            }
            return;
        }

        if(DebugFlags.verboseLogging){
            new StringBuilder().append("开始请求算法 - adUnitId: ").append(adUnitId).append(", mIsLoadByRetryAttempt: ").append(loadByRetryAttempt);
        }

        // First loads wait on the service; the reply or timeout is handled through
        // applyAdxCorridor or applyDefaultEcpm.
        requestAlgorithmWithConfig(adUnitId, callback);
    }
}
