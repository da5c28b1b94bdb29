/*
 * Sets the eCPM floor in three show-count tiers. The first tier takes the larger of the scaled
 * last load eCPM and the scaled predicted eCPM, the second the larger of the scaled last show eCPM
 * and prediction, and the third the scaled show eCPM alone. The winning floor and its factor are
 * then multiplied by the tier's original factor and written to strategyPair. beforeLoad always
 * requests the algorithm, and the response reaches applyAdxCorridor. When a request fails,
 * applyDefaultEcpm either runs the tiers with a zero prediction or resets to the default eCPM, as
 * configured.
 */
package ad.algorithm2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import diagnostics2.ExceptionReporter;

public class ShowCountFloorAlgorithm1015 extends BaseAlgorithmType {
    /**
     * Load and algorithm factors scale the candidates in the first two tiers, show factors scale
     * the show eCPM in tiers two and three; all default to 1.
     */
    private double loadFloorFactor = 1;
    private double showFloorFactor = 1;
    private double showFloorFactor2 = 1;
    private double algorithmFloorFactor = 1;
    private double algorithmFloorFactor2 = 1;

    /**
     * One original factor per tier multiplies both the chosen floor and the chosen factor before
     * they are stored.
     */
    private double originalFloorFactor = 1;
    private double originalFloorFactor2 = 1;
    private double originalFloorFactor3 = 1;

    //1 直接以 0 作为预估ecpm，其它走默认ecpm逻辑
    private int algorithmExceptionHandleType = 0;

    //前showCountThreshold次使用算法1的系数
    private int showCountThreshold = 1;

    //[x,y)  会使用showFloorFactor系数
    private int showCountThreshold2 = 2;


    /**
     * Reads each key from the inherited config only when present, so a missing key keeps its field
     * default; an exception stops reading, keeps the keys read so far, and is reported.
     */
    public ShowCountFloorAlgorithm1015(AEAlgorithm config) {
        super(config);

        try {
            if (this.config.has("load_floor_factor")) {
                loadFloorFactor = this.config.optDouble("load_floor_factor", 1);
            }

            if (this.config.has("show_floor_factor")) {
                showFloorFactor = this.config.optDouble("show_floor_factor", 1);
            }

            if (this.config.has("show_floor_factor2")) {
                showFloorFactor2 = this.config.optDouble("show_floor_factor2", 1);
            }

            if (this.config.has("algorithm_floor_factor")) {
                algorithmFloorFactor = this.config.optDouble("algorithm_floor_factor", 1);
            }

            if (this.config.has("algorithm_floor_factor2")) {
                algorithmFloorFactor2 = this.config.optDouble("algorithm_floor_factor2", 1);
            }

            if (this.config.has("original_floor_factor")) {
                originalFloorFactor = this.config.optDouble("original_floor_factor", 1);
            }

            if (this.config.has("original_floor_factor2")) {
                originalFloorFactor2 = this.config.optDouble("original_floor_factor2", 1);
            }

            if (this.config.has("original_floor_factor3")) {
                originalFloorFactor3 = this.config.optDouble("original_floor_factor3", 1);
            }

            if (this.config.has("algorithm_exception_handle_type")) {
                algorithmExceptionHandleType = this.config.optInt("algorithm_exception_handle_type", 0);
            }


            if (this.config.has("show_count_threshold")) {
                showCountThreshold = this.config.optInt("show_count_threshold", 1);
            }

            if (this.config.has("show_count_threshold2")) {
                showCountThreshold2 = this.config.optInt("show_count_threshold2", 2);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1015", "<init>");
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // Type 1 passes a zero prediction with a non-empty result so the checks pass; its
        // candidate 0 never beats the starting floor 0, so only the load or show eCPM can set the
        // floor.
        if (algorithmExceptionHandleType == 1) {
            EcpmData model = new EcpmData();
            model.ecpm = 0;
            applyAdxCorridor(adUnitId, "default", model);
        } else {
            setDefaultEcpm();
        }
    }

    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData model) {
        // An empty result or missing model resets to the default; a missing strategy pair ends the
        // call with nothing written.
        if (StringUtils.isEmpty(result) || model == null) {
            setDefaultEcpm();
            return;
        }

        if (strategyPair == null) {
            return;
        }

        double predictEcpm = model.ecpm;
        double loadEcpm = 0;
        double showEcpm = 0;
        int showCount = 0;
        // For other ad types load, show and count stay 0, so with a threshold of at least 1 the
        // first tier runs and only the prediction can raise the floor.
        if (adType == WAdConfig.AdType.interstitialAd) {
            showEcpm = getLastInterShowEcpm();
            loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            showCount = getInterShowCount();
        } else if (adType == WAdConfig.AdType.rewardAd) {
            showEcpm = getLastRewardShowEcpm();
            loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            showCount = getRewardShowCount();
        }

        // ecpm and floorFactor record which candidate won, originalFactor holds the tier's factor;
        // with default thresholds 1 and 2, show count 0 is tier one, 1 is tier two, and 2 onward
        // tier three.
        double ecpm = 0;
        double floorFactor = 0;
        double originalFactor = 0;
        if (predictEcpm <= 0) {
            // A negative prediction becomes 0, so it can never win against the starting floor.
            predictEcpm = 0;
        }

        // floor starts at 0, and a candidate replaces it only when strictly larger. On a tie the load
        // or show candidate wins. If no candidate is positive, the floor, base ecpm and factor all
        // stay 0.
        double floor = 0;
        double candidate = 0;
        // Example: load 4.0 × 0.9 = 3.6 and prediction 5.0 × 0.8 = 4.0, so floor = 4.0, ecpm 5.0 and
        // factor 0.8. With originalFloorFactor 1.1 the floor is 4.4 and the factor 0.88. If
        // showCountThreshold2 is not above showCountThreshold, the middle tier is never reached.
        if (showCount < showCountThreshold) {
            //loadEcpm/predictEcpm 取最大值作为底价，预估用原始系数
            candidate = loadEcpm * loadFloorFactor;
            if (candidate > floor) {
                floor = candidate;
                ecpm = loadEcpm;
                floorFactor = loadFloorFactor;
            }
            // Checked after the load candidate, so a prediction must be strictly larger to replace
            // it.
            candidate = predictEcpm * algorithmFloorFactor;
            if (candidate > floor) {
                floor = candidate;
                ecpm = predictEcpm;
                floorFactor = algorithmFloorFactor;
            }
            originalFactor = originalFloorFactor;
        } else if (showCount < showCountThreshold2) {
            //showEcpm/predictEcpm 取最大值作为底价，预估用原始系数
            candidate = showEcpm * showFloorFactor;
            if (candidate > floor) {
                floor = candidate;
                ecpm = showEcpm;
                floorFactor = showFloorFactor;
            }
            // Tier two uses algorithmFloorFactor2 for the prediction and the show eCPM in place of
            // the load eCPM.
            candidate = predictEcpm * algorithmFloorFactor2;
            if (candidate > floor) {
                floor = candidate;
                ecpm = predictEcpm;
                floorFactor = algorithmFloorFactor2;
            }
            originalFactor = originalFloorFactor2;
        } else {
            //showEcpm乘以系数，预估用原始系数
            floor = showEcpm * showFloorFactor2;
            ecpm = showEcpm;
            floorFactor = showFloorFactor2;
            originalFactor = originalFloorFactor3;
        }

        if (DebugFlags.verboseLogging) {
            String info = "算法模版设置ecpm：" + (originalFloorFactor * floor) + ", loadEcpm: " + loadEcpm + ", lastshowEcpm: " + showEcpm + ", predictEcpm: " + predictEcpm + ", showcount: " + showCount + ", adunitId: " + adUnitId;
        }

        // With that tier-three floor and originalFloorFactor3 1.0 the pair gets 1.8, bias 2.0 and
        // final value 0.9.
        strategyPair.setInitialValue(floor * originalFactor);
        strategyPair.setBias(ecpm);
        strategyPair.setFinalValue(floorFactor * originalFactor);

    }


    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        // Loads here always go through the algorithm request, with no show-count shortcut or retry
        // branch of their own.
        requestAlgorithmWithConfig(adUnitId, callback);
    }

}
