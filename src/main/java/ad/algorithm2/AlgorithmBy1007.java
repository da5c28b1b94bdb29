/*
 * Computes a floor price on every load from the largest of three scaled ecpms (last load, last
 * shown, and the predicted ecpm in the interface model), times an outer factor. The constructor
 * reads the factors and an exception mode from config. beforeLoad always hands off to
 * requestAlgorithmWithConfig, and applyAdxCorridor writes the result to strategyPair. With
 * algorithm_exception_handle_type 1, applyDefaultEcpm reruns the formula with a predicted ecpm of
 * 0 so the floor rests on history alone; otherwise it uses setDefaultEcpm.
 */
package ad.algorithm2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.ad.config.AEAlgorithm;
import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * 通用算法模版：每次都请求算法接口
 * 算法：
 * 底价：max（loadEcpm * load_floor_factor, lastShowEcpm * show_floor_factor, predictEcpm * algorithm_floor_factor）* original_floor_factor
 */
public class AlgorithmBy1007 extends BaseAlgorithmType {
    
    
    /**
     * Each factor stays at 1 unless its key is present in config. A present non-numeric value also
     * yields 1.
     */
    private double loadFloorFactor = 1;
    private double showFloorFactor = 1;
    private double algorithmFloorFactor = 1;
    private double originalFloorFactor = 1;
    
    //1 异常时按预测ecpm为0计算底价    其他值 异常时走默认底价
    private int exceptionHandleType = 0;
    
    public AlgorithmBy1007(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);
        // On an exception, keys not yet read keep their defaults.
        try {
            if (this.config.has("load_floor_factor")) {
                this.loadFloorFactor = this.config.optDouble("load_floor_factor", 1);
            }
            
            if (this.config.has("show_floor_factor")) {
                this.showFloorFactor = this.config.optDouble("show_floor_factor", 1);
            }
            
            if (this.config.has("algorithm_floor_factor")) {
                this.algorithmFloorFactor = this.config.optDouble("algorithm_floor_factor", 1);
            }
            
            if (this.config.has("original_floor_factor")) {
                this.originalFloorFactor = this.config.optDouble("original_floor_factor", 1);
            }
            
            if (this.config.has("algorithm_exception_handle_type")) {
                this.exceptionHandleType = this.config.optInt("algorithm_exception_handle_type", 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1007", "<init>");
        }
    }
    
    @Override
    protected void applyDefaultEcpm(String adUnit) {
        // The literal "default" only needs to be non-empty to pass the data check in
        // applyAdxCorridor.
        if (exceptionHandleType == 1) {
            EcpmData ecpmData = new EcpmData();
            ecpmData.ecpm = 0;
            applyAdxCorridor(adUnit, "default", ecpmData);
        } else {
            setDefaultEcpm();
        }
    }
    
    @Override
    protected void applyAdxCorridor(String adUnit, String data, EcpmData ecpmData) {
        if (!StringUtils.isEmpty(data) && ecpmData != null) {
            //load、show底价
            double loadfloor = 0;
            if (strategyPair != null) {
                double predictEcpm = ecpmData.ecpm;
                // Ad types other than interstitial and rewarded keep 0 for both history values, so
                // only the prediction can set the floor.
                double lastshowEcpm = 0;
                double loadEcpm = 0;
                
                if (adType == WAdConfig.AdType.interstitialAd) {
                    lastshowEcpm = getLastInterShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                } else if (adType == WAdConfig.AdType.rewardAd) {
                    lastshowEcpm = getLastRewardShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                }
                
                double lastFloorFactor = 0;
                double lastEcpm = 0;
                
                // The running maximum starts at 0 and moves only on a strict increase.
                // Non-positive candidates are skipped, and ties keep the earlier candidate in the
                // order load, show, prediction.
                if (loadfloor < loadEcpm * loadFloorFactor) {
                    loadfloor = loadEcpm * loadFloorFactor;
                    lastFloorFactor = loadFloorFactor;
                    lastEcpm = loadEcpm;
                }
                
                if (loadfloor < lastshowEcpm * showFloorFactor) {
                    loadfloor = lastshowEcpm * showFloorFactor;
                    lastFloorFactor = showFloorFactor;
                    lastEcpm = lastshowEcpm;
                }
                
                // Example: load 2 × 1 = 2, show 2.5 × 1.1 = 2.75 and prediction 2.5 × 1 = 2.5, so
                // show wins. That gives loadfloor 2.75 and bias 2.5, and with originalFloorFactor
                // 0.8 the floor is 2.2 and the final value 0.88.
                if (loadfloor < predictEcpm * algorithmFloorFactor) {
                    loadfloor = predictEcpm * algorithmFloorFactor;
                    lastFloorFactor = algorithmFloorFactor;
                    lastEcpm = predictEcpm;
                }
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("算法模版设置ecpm：").append(originalFloorFactor * loadfloor)
                            .append(", loadEcpm: ").append(loadEcpm)
                            .append(", lastshowEcpm: ").append(lastshowEcpm)
                            .append(", predictEcpm: ").append(predictEcpm)
                            .append(", adunitId: ").append(adUnit);
                }
                
                // If every candidate is 0 or less, the floor, bias and final value are all 0. A
                // null strategyPair writes nothing.
                strategyPair.setInitialValue(loadfloor * originalFloorFactor);
                strategyPair.setBias(lastEcpm);
                strategyPair.setFinalValue(lastFloorFactor * originalFloorFactor);
            }
        } else {
            setDefaultEcpm();
        }
    }
    
    @Override
    public void beforeLoad(String adUnit, LoadCallback callback) {
        requestAlgorithmWithConfig(adUnit, callback);
    }
    
}
