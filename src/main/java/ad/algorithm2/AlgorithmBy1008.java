/*
 * Computes a floor price on every load for interstitial and rewarded units, choosing one of three
 * formulas from the last shown ecpm and the show count. With no recorded show it takes the larger
 * of the scaled load and predicted ecpm. With fewer shows than show_count_threshold it takes the
 * larger of the scaled show and predicted ecpm. From the threshold on, it uses only the last shown
 * ecpm. beforeLoad hands off to requestAlgorithmWithConfig. applyAdxCorridor multiplies each
 * result by its own outer factor and writes it to strategyPair. applyDefaultEcpm either reruns
 * this with a prediction of 0 or uses setDefaultEcpm.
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
 * 算法模版：每次都请求算法接口
 * 算法：
 * 1、无上次展示ecpm：max（loadEcpm * load_floor_factor, predictEcpm * algorithm_floor_factor）* original_floor_factor
 * 2、有上次展示ecpm且展示次数 < show_count_threshold：max（lastShowEcpm * show_floor_factor, predictEcpm * algorithm_floor_factor2）* original_floor_factor2
 * 3、有上次展示ecpm且展示次数 >= show_count_threshold：lastShowEcpm * show_floor_factor2 * original_floor_factor3
 */
public class AlgorithmBy1008 extends BaseAlgorithmType {
    
    
    /**
     * Factors default to 1 and the threshold to 2. Each is replaced only when its key is present,
     * and a non-numeric value falls back to the same default.
     */
    private double loadFloorFactor = 1;
    private double showFloorFactor = 1;
    private double showFloorFactor2 = 1;
    private double algorithmFloorFactor = 1;
    private double algorithmFloorFactor2 = 1;
    private double originalFloorFactor = 1;
    private double originalFloorFactor2 = 1;
    private double originalFloorFactor3 = 1;
    private int showCountThreshold = 2;
    //1 异常时按预测ecpm为0计算底价    其他值 异常时走默认底价
    private int exceptionHandleType = 0;
    
    public AlgorithmBy1008(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);
        // On an exception, keys not yet read keep their defaults.
        try {
            if (this.config.has("load_floor_factor")) {
                this.loadFloorFactor = this.config.optDouble("load_floor_factor", 1);
            }
            
            if (this.config.has("show_floor_factor")) {
                this.showFloorFactor = this.config.optDouble("show_floor_factor", 1);
            }
            
            if (this.config.has("show_floor_factor2")) {
                this.showFloorFactor2 = this.config.optDouble("show_floor_factor2", 1);
            }
            
            if (this.config.has("algorithm_floor_factor")) {
                this.algorithmFloorFactor = this.config.optDouble("algorithm_floor_factor", 1);
            }
            
            if (this.config.has("algorithm_floor_factor2")) {
                this.algorithmFloorFactor2 = this.config.optDouble("algorithm_floor_factor2", 1);
            }
            
            if (this.config.has("original_floor_factor")) {
                this.originalFloorFactor = this.config.optDouble("original_floor_factor", 1);
            }
            
            if (this.config.has("original_floor_factor2")) {
                this.originalFloorFactor2 = this.config.optDouble("original_floor_factor2", 1);
            }
            
            if (this.config.has("original_floor_factor3")) {
                this.originalFloorFactor3 = this.config.optDouble("original_floor_factor3", 1);
            }
            
            if (this.config.has("algorithm_exception_handle_type")) {
                this.exceptionHandleType = this.config.optInt("algorithm_exception_handle_type", 0);
            }
            
            if (this.config.has("show_count_threshold")) {
                this.showCountThreshold = this.config.optInt("show_count_threshold", 2);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1008", "<init>");
        }
    }
    
    @Override
    protected void applyDefaultEcpm(String adUnit) {
        // With type 1, a zero prediction and the non-empty marker "default" pass the data check,
        // so the floor comes from history alone.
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
                double lastshowEcpm = 0;
                double loadEcpm = 0;
                // Other ad types keep 0 for history and for show count, which always lands them in
                // the no-show branch.
                int showCount = 0;
                if (adType == WAdConfig.AdType.interstitialAd) {
                    lastshowEcpm = getLastInterShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    showCount = getInterShowCount();
                } else if (adType == WAdConfig.AdType.rewardAd) {
                    lastshowEcpm = getLastRewardShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    showCount = getRewardShowCount();
                }
                
                double originFloorFactor = 1;
                double lastFloorFactor = 0;
                double lastEcpm = 0;
                
                // A last shown ecpm of 0 or less counts as no show, whatever showCount is.
                if (lastshowEcpm <= 0) {
                    originFloorFactor = originalFloorFactor;
                    // The floor starts from 0 and is replaced only on a strict increase, so
                    // non-positive candidates are skipped and ties keep the load candidate.
                    if (loadfloor < loadEcpm * loadFloorFactor) {
                        loadfloor = loadEcpm * loadFloorFactor;
                        lastFloorFactor = loadFloorFactor;
                        lastEcpm = loadEcpm;
                    }
                    
                    if (loadfloor < predictEcpm * algorithmFloorFactor) {
                        loadfloor = predictEcpm * algorithmFloorFactor;
                        lastFloorFactor = algorithmFloorFactor;
                        lastEcpm = predictEcpm;
                    }
                } else {
                    // With the default threshold of 2, show counts 0 and 1 compare the show
                    // candidate against the prediction; counts of 2 and above ignore the
                    // prediction.
                    if (showCount < showCountThreshold) {
                        originFloorFactor = originalFloorFactor2;
                        if (loadfloor < lastshowEcpm * showFloorFactor) {
                            loadfloor = lastshowEcpm * showFloorFactor;
                            lastFloorFactor = showFloorFactor;
                            lastEcpm = lastshowEcpm;
                        }
                        
                        // Example: show 2 × 1 = 2 and prediction 2.4 × 1 = 2.4, which wins. With
                        // originalFloorFactor2 1.1 the floor is 2.64 and the final value 1.1.
                        if (loadfloor < predictEcpm * algorithmFloorFactor2) {
                            loadfloor = predictEcpm * algorithmFloorFactor2;
                            lastFloorFactor = algorithmFloorFactor2;
                            lastEcpm = predictEcpm;
                        }
                    } else {
                        // This branch assigns without a comparison. lastshowEcpm is positive here,
                        // so the floor is positive whenever showFloorFactor2 is. Example: show 3,
                        // showFloorFactor2 1.2 and originalFloorFactor3 0.5 give 3.6 × 0.5 = 1.8
                        // and a final value of 0.6.
                        originFloorFactor = originalFloorFactor3;
                        loadfloor = lastshowEcpm * showFloorFactor2;
                        lastFloorFactor = showFloorFactor2;
                        lastEcpm = lastshowEcpm;
                    }
                }
                
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("算法模版设置ecpm：").append(loadfloor * originFloorFactor)
                            .append(", loadEcpm: ").append(loadEcpm)
                            .append(", lastshowEcpm: ").append(lastshowEcpm)
                            .append(", predictEcpm: ").append(predictEcpm)
                            .append(", showcount: ").append(showCount)
                            .append(", adunitId: ").append(adUnit);
                }
                
                // In every branch bias times final value equals the initial value, since loadfloor
                // is always lastEcpm times lastFloorFactor. A null strategyPair writes nothing.
                strategyPair.setInitialValue(loadfloor * originFloorFactor);
                strategyPair.setBias(lastEcpm);
                strategyPair.setFinalValue(lastFloorFactor * originFloorFactor);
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
