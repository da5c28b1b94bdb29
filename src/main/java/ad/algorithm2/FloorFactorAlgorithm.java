/*
 * Computes an ad floor price for interstitial and rewarded ads from up to three candidates: the
 * last load eCPM kept in preferences, the last shown eCPM, and the eCPM predicted by the algorithm
 * response. The constructor reads factors, a show-count threshold and an exception mode from the
 * base class's config. The show count picks one of two factor groups. The largest candidate ×
 * factor wins and is then scaled by that group's original factor. beforeLoad always goes through
 * requestAlgorithmWithConfig. applyAdxCorridor turns a response into the strategyPair values, and
 * applyDefaultEcpm handles the no-response case using exceptionHandleType.
 */
package ad.algorithm2;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

/**
 * 按展示次数阈值选择系数组，取load ecpm、上次展示ecpm、预估ecpm乘系数后的最大值作为底价
 */
public class FloorFactorAlgorithm extends BaseAlgorithmType {
    /**
     * Group 1 factors (loadFloorFactor, showFloorFactor, algorithmFloorFactor) apply while
     * showCount is below showCountThreshold. The "2" fields form group 2, which has no prediction
     * factor, so group 2 never uses the predicted eCPM.
     */
    private double loadFloorFactor = 1.0;
    private double loadFloorFactor2 = 1.0;
    private double showFloorFactor = 1.0;
    private double showFloorFactor2 = 1.0;
    private double algorithmFloorFactor = 1.0;


    /**
     * Applied after the winning candidate is chosen: it multiplies both the winning product and
     * the winning factor. originalFloorFactor belongs to group 1 and originalFloorFactor2 to group
     * 2.
     */
    private double originalFloorFactor = 1.0;
    private double originalFloorFactor2 = 1.0;


    /**
     * With the default of 2, show counts 0 and 1 use group 1, and counts from 2 upward use group
     * 2.
     */
    private int showCountThreshold = 2;
    private int exceptionHandleType  = 0; // 1：算法接口超时用0的ecpm计算底价，其他：走底板

    /**
     * Each key is read only when present, so a missing key keeps the field default. Values
     * assigned before an exception keep their new values, and the later fields stay at their
     * defaults.
     */
    public FloorFactorAlgorithm(AEAlgorithm aeAlgorithmData) {
        super(aeAlgorithmData);
        try {

            if (config.has("load_floor_factor")) {
                loadFloorFactor = config.optDouble("load_floor_factor", 1.0);
            }

            if (config.has("load_floor_factor2")) {
                loadFloorFactor2 = config.optDouble("load_floor_factor2", 1.0);
            }

            if (config.has("show_floor_factor")) {
                showFloorFactor = config.optDouble("show_floor_factor", 1.0);
            }

            if (config.has("show_floor_factor2")) {
                showFloorFactor2 = config.optDouble("show_floor_factor2", 1.0);
            }


            if (config.has("algorithm_floor_factor")) {
                algorithmFloorFactor = config.optDouble("algorithm_floor_factor", 1.0);
            }


            if (config.has("original_floor_factor")) {
                originalFloorFactor = config.optDouble("original_floor_factor", 1.0);
            }

            if (config.has("original_floor_factor2")) {
                originalFloorFactor2 = config.optDouble("original_floor_factor2",1.0);
            }

            if (config.has("algorithm_exception_handle_type")) {
                exceptionHandleType = config.optInt("algorithm_exception_handle_type", 0);
            }

            if (config.has("show_count_threshold")) {
                showCountThreshold = config.optInt("show_count_threshold", 2);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1009", "<init>");
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // Mode 1 feeds a zero prediction through the normal corridor. The non-empty "default"
        // result passes the empty check there, so the floor comes only from the load and last-show
        // candidates.
        if (exceptionHandleType == 1) {
            // 使用预估值为0的数据计算底价
            EcpmData algData = new EcpmData();
            algData.setEcpm(0d);
            applyAdxCorridor(adUnitId, "default", algData);
        }else {
            setDefaultEcpm();
        }
    }


    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData algData) {
        // An empty result or missing data drops straight to the base floor, without looking at the
        // stored eCPMs.
        if (StringUtils.isEmpty(result) || algData == null) {
            setDefaultEcpm();
            return;
        }

        // When strategyPair is null nothing is set and there is no fallback to setDefaultEcpm.
        if (strategyPair != null) {
            // adxEcpm starts at 0, so a candidate whose product is 0 or negative never wins. If
            // none wins, useEcpm and adxEcpm2 stay 0, and the initial value and final factor both
            // become 0.
            double adxEcpm = 0;
            double lastshowEcpm = 0;
            double predictEcpm = 0;
            double loadEcpm = 0;

            double adxEcpm2 = 0;
            int showCount = 0;

            double useEcpm = 0;
            predictEcpm = algData.getEcpm();
            // Negative predictions are clamped to 0 so they cannot produce a negative candidate.
            if (predictEcpm <= 0f) {
                predictEcpm = 0;
            }

            double originalFactor = 1;

            // Any other ad type leaves load eCPM, last-show eCPM and showCount at 0. That always
            // selects group 1, with only the prediction able to win.
            if (adType == WAdConfig.AdType.interstitialAd) {
                lastshowEcpm = getLastInterShowEcpm();
                loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
                showCount = getInterShowCount();

            } else if (adType == WAdConfig.AdType.rewardAd) {
                lastshowEcpm = getLastRewardShowEcpm();
                loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
                showCount = getRewardShowCount();
            }

            // 根据 showCount 阈值，选择对应的系数组
            if (showCount < showCountThreshold) {
                // 阈值以下，使用组1
                originalFactor = originalFloorFactor;
                // 取 加载ecpm乘系数、最后一次展示乘系数、预估乘系数 中的最大值
                if (adxEcpm < (loadEcpm * this.loadFloorFactor)) {
                    // The comparisons use strict <, so on a tie the earlier candidate is kept.
                    // Example: load 10 × 1.2 = 12, then last show 8 × 1.5 = 12 does not replace
                    // it, then prediction 5 × 2 = 10 loses. The result is adxEcpm 12, useEcpm 10,
                    // factor 1.2.
                    adxEcpm = loadEcpm * this.loadFloorFactor;
                    useEcpm = loadEcpm;
                    adxEcpm2 = this.loadFloorFactor;
                }

                if (adxEcpm < (lastshowEcpm * this.showFloorFactor)) {
                    adxEcpm = lastshowEcpm * this.showFloorFactor;
                    useEcpm = lastshowEcpm;
                    adxEcpm2 = this.showFloorFactor;
                }

                if (adxEcpm < (predictEcpm * this.algorithmFloorFactor)) {
                    adxEcpm = predictEcpm * this.algorithmFloorFactor;
                    useEcpm = predictEcpm;
                    adxEcpm2 = this.algorithmFloorFactor;
                }
            } else {
                // 阈值以上，使用组2
                originalFactor = originalFloorFactor2;
                // Only load and last show compete here, so a high prediction has no effect once
                // the show count reaches the threshold.
                if (adxEcpm < (loadEcpm * this.loadFloorFactor2)) {
                    adxEcpm = loadEcpm * this.loadFloorFactor2;
                    useEcpm = loadEcpm;
                    adxEcpm2 = this.loadFloorFactor2;
                }

                if (adxEcpm < (lastshowEcpm * this.showFloorFactor2)) {
                    adxEcpm = lastshowEcpm * this.showFloorFactor2;
                    useEcpm = lastshowEcpm;
                    adxEcpm2 = this.showFloorFactor2;
                }
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("算法模版设置ecpm：").append(adxEcpm * originalFactor)
                .append(", loadEcpm: ").append(loadEcpm)
                        .append(", lastshowEcpm: ").append(lastshowEcpm)
                        .append(", predictEcpm: ").append(predictEcpm)
                        .append(", showcount: ").append(showCount)
                        .append(", adunitId: ").append(adUnitId);
            }

            // Continuing the example with originalFactor 1.1: initial 13.2, bias 10, final factor
            // 1.32. This keeps initial = bias × final.
            strategyPair.setInitialValue(adxEcpm * originalFactor);
            strategyPair.setBias(useEcpm);
            strategyPair.setFinalValue(adxEcpm2 * originalFactor);
        }

    }


    @Override
    public void beforeLoad(String adUnitId, LoadCallback loadCallback) {
        // Every load requests the algorithm. No branch here skips the request.
        requestAlgorithmWithConfig(adUnitId, loadCallback);
    }
}
