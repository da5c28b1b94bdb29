/*
 * Requests the algorithm before every load, then sets the floor in applyAdxCorridor. With no last
 * shown eCPM, the floor is the last load eCPM from preferences × floorFactor and the prediction is
 * ignored. With a last shown eCPM, the floor is the predicted eCPM with factor 1. An empty result,
 * missing data, a negative prediction, or a non-positive prediction with a last show falls back to
 * setDefaultEcpm.
 */
package ad.algorithm2;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import android.text.TextUtils;
import app.ad.config.AEAlgorithm;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 底板算法：没有上次展示ecpm时用load的ecpm乘系数作为底价，否则直接使用预估值
 */
public class SimpleFloorAlgorithm extends BaseAlgorithmType {
    /**
     * Used only when there is no last shown eCPM.
     */
    private double floorFactor = 1.0;

    public SimpleFloorAlgorithm(AEAlgorithm aeAlgorithmData) {
        super(aeAlgorithmData);
        try{
            JSONObject algorithmConfig = aeAlgorithmData.getAlLogic();
            if (algorithmConfig != null) {
                // optDouble without a default returns NaN when the value is not numeric, and NaN
                // would then carry into the floor.
                if (algorithmConfig.has("floor_factor")) { this.floorFactor = algorithmConfig.optDouble("floor_factor"); }
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("初始化参数").append(" - delay_time: ").append(this.delayTime).append("ms").append(", level: ").append(this.level)
                            .append(", algo_service_report: ").append(this.algoServiceReport)
                            .append(", floorFactor: ").append(this.floorFactor);
                }
            }
        } catch (Exception e) {
            // A failure leaves floorFactor at 1.0 unless it was already assigned.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1012", "<init>");
        }
    }

    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String result, EcpmData algData) {
        // Only delegates to the base class; this class adds nothing to the ready callback.
        super.onAlgorithmEcpmReady(adUnitId, result, algData);
    }

    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData algData) {
        // Negative predictions fall back to the base floor here; a 0 is checked below.
        if(TextUtils.isEmpty(result) || algData == null || algData.getEcpm() < 0) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1012 - adUnitId: ").append(adUnitId).append(",").append("算法返回为空,走底板");
            }
            setDefaultEcpm();
        } else {
            double loadEcpm = 0;
            double lastShowEcpm = 0;

            // Other ad types leave both values at 0, which leads to the load branch with an
            // initial value of 0.
            if (WAdConfig.AdType.interstitialAd == adType) {
                lastShowEcpm = getLastInterShowEcpm();
                loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            } else if (WAdConfig.AdType.rewardAd == adType) {
                lastShowEcpm = getLastRewardShowEcpm();
                loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            }

            double predictFloorFactor = floorFactor;
            // 预估值
            double predictEcpm = algData.getEcpm();
            // A last show with a prediction of 0 cannot give a usable floor, so the base floor is
            // used.
            if (lastShowEcpm > 0 && predictEcpm <= 0) {
                setDefaultEcpm();
                return;
            }

            // A null strategyPair sets nothing and does not fall back.
            if (strategyPair != null) {
                double factorInitialValue;
                double factorBias;
                if (lastShowEcpm <= 0) {
                    // 没有上次展示的ecpm，使用load的ecpm乘系数
                    factorInitialValue = loadEcpm * predictFloorFactor;
                    factorBias = loadEcpm;
                } else {
                    // 有上次展示的ecpm，直接使用预估值，系数重置为1
                    predictFloorFactor = 1;
                    // Example: prediction 7 gives initial 7, bias 7, factor 1.
                    factorInitialValue = predictEcpm;
                    factorBias = factorInitialValue;
                }

                strategyPair.setInitialValue(factorInitialValue);
                strategyPair.setBias(factorBias);
                strategyPair.setFinalValue(predictFloorFactor);

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("算法模版设置ecpm").append(" adunitId: ").append(adUnitId).append(factorInitialValue).append(", loadEcpm: ").append(loadEcpm).append(", lastshowEcpm: ").append(lastShowEcpm).append(", predictEcpm: ").append(predictEcpm);
                }
            }
        }
    }

    @Override
    public void beforeLoad(String adUnitId, LoadCallback loadCallback) {
        // No branch here skips the request.
        requestAlgorithmWithConfig(adUnitId, loadCallback);
    }
}
