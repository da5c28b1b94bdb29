/*
 * Computes the floor price for interstitial and rewarded units from three ecpm sources: the last
 * load ecpm, the last shown ecpm and the predicted ecpm in the interface model. The constructor
 * reads up to seven tuning values from config. beforeLoad always hands off to
 * requestAlgorithmWithConfig, and applyAdxCorridor applies the result. It takes the larger of two
 * scaled candidates, chosen by whether a last shown ecpm exists, and multiplies that by an outer
 * factor. Depending on algorithm_exception_handle_type, applyDefaultEcpm either reruns that
 * formula with a predicted ecpm of 0 or uses setDefaultEcpm.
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
 * 算法：根据上次load ecpm、上次展示ecpm与接口预测ecpm计算底价
 * 详细描述：
 * 1、无上次展示ecpm时：取 loadEcpm * load_floor_factor 与 predictEcpm * algorithm_floor_factor 中较大者，再乘 original_floor_factor
 * 2、有上次展示ecpm时：取 lastShowEcpm * show_floor_factor 与 predictEcpm * algorithm_floor_factor2 中较大者，再乘 original_floor_factor2
 */
public class AlgorithmBy1005 extends BaseAlgorithmType {

    
    /**
     * Each factor defaults to 1 and is replaced only when its key is present in config. A present
     * key with a non-numeric value also gives 1.
     */
    private double loadFloorFactor = 1;
    private double showFloorFactor = 1;
    private double algorithmFloorFactor = 1;
    private double algorithmFloorFactor2 = 1;
    private double originalFloorFactor = 1;
    private double originalFloorFactor2 = 1;

    //1 异常时按预测ecpm为0计算底价    其他值 异常时走默认底价
    private int exceptionHandleType = 0;

    public AlgorithmBy1005(AEAlgorithm aeAlgorithm) {
        super(aeAlgorithm);
        // On an exception, factors already parsed keep their values and the keys not yet read stay
        // at their defaults.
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

            if (this.config.has("algorithm_floor_factor2")) {
                this.algorithmFloorFactor2 = this.config.optDouble("algorithm_floor_factor2", 1);
            }

            if (this.config.has("original_floor_factor")) {
                this.originalFloorFactor = this.config.optDouble("original_floor_factor", 1);
            }

            if (this.config.has("original_floor_factor2")) {
                this.originalFloorFactor2 = this.config.optDouble("original_floor_factor2", 1);
            }

            if (this.config.has("algorithm_exception_handle_type")) {
                this.exceptionHandleType = this.config.optInt("algorithm_exception_handle_type", 0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1005", "<init>");
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnit) {
        // With type 1, the non-empty marker "default" and a zero prediction pass the data check in
        // applyAdxCorridor, so the floor is built from load and show history alone.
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
            double loadfloor = 0;
            if (strategyPair != null) {
                double predictEcpm = ecpmData.ecpm;
                // -1 marks a missing value. Ad types other than interstitial and rewarded keep -1
                // for both, so with positive factors only the prediction can raise the floor.
                double lastshowEcpm = -1;
                double loadEcpm = -1;

                if (adType == WAdConfig.AdType.interstitialAd) {
                    lastshowEcpm = getLastInterShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                } else if (adType == WAdConfig.AdType.rewardAd) {
                    lastshowEcpm = getLastRewardShowEcpm();
                    loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                }

                double originFloorFactor = 1;
                double lastFloorFactor = 0;
                double lastEcpm = 0;
                // A last shown ecpm of zero or less counts as no recorded show, so the load-based
                // factors apply; otherwise the show-based factors apply.
                if (lastshowEcpm <= 0) {
                    originFloorFactor = originalFloorFactor;

                    // loadfloor starts at 0 and changes only on a strict increase. Candidates at
                    // or below 0 are ignored, and on a tie the earlier candidate wins. If no
                    // candidate is positive, floor, bias and final value are all 0.
                    if (loadfloor < loadEcpm * loadFloorFactor) {
                        loadfloor = loadEcpm * loadFloorFactor;
                        lastFloorFactor = loadFloorFactor;
                        lastEcpm = loadEcpm;
                    }

                    // Example: with no show, loadEcpm 2 × 1.2 = 2.4 and predictEcpm 3 × 1 = 3,
                    // which wins. That gives loadfloor 3, lastFloorFactor 1 and lastEcpm 3, and
                    // with originalFloorFactor 0.9 the floor is 2.7.
                    if (loadfloor < predictEcpm * algorithmFloorFactor) {
                        loadfloor = predictEcpm * algorithmFloorFactor;
                        lastFloorFactor = algorithmFloorFactor;
                        lastEcpm = predictEcpm;
                    }
                } else {
                    originFloorFactor = originalFloorFactor2;

                    if (loadfloor < lastshowEcpm * showFloorFactor) {
                        loadfloor = lastshowEcpm * showFloorFactor;
                        lastFloorFactor = showFloorFactor;
                        lastEcpm = lastshowEcpm;
                    }

                    if (loadfloor < predictEcpm * algorithmFloorFactor2) {
                        loadfloor = predictEcpm * algorithmFloorFactor2;
                        lastFloorFactor = algorithmFloorFactor2;
                        lastEcpm = predictEcpm;
                    }
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("算法模版设置ecpm：").append(loadfloor * originFloorFactor)
                            .append(", loadEcpm: ").append(loadEcpm)
                            .append(", loadEcpm或lastEcpm * 系数：").append(lastEcpm * lastFloorFactor)
                            .append(", lastshowEcpm: ").append(lastshowEcpm)
                            .append(", predictEcpm: ").append(predictEcpm)
                            .append(", adunitId: ").append(adUnit);
                }

                // Bias times final value equals the initial value, since loadfloor is lastEcpm
                // times lastFloorFactor. A null strategyPair skips all three writes without
                // falling back to a default.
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
