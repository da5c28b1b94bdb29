/*
 * Sets load floors as a floor factor times the larger of the last shown eCPM and the stored load
 * eCPM, with an optional third candidate. When is_use_three_ecpm_compare is on, the constructor
 * reads the previous session's max load eCPM once through CompareMaxEcpmHelper, keyed by the
 * corridor set's strategy. buildCorridor then compares all three values whenever the load eCPM is
 * positive, and onAdLoaded hands each loaded ad to the helper. computeLoadFloor and
 * computeAltLoadFloor pass interstitial and reward values to buildCorridor, and the revenue
 * callbacks keep those values current.
 */
package ad.corridor.setter;

import ad.max.helper.CompareMaxEcpmHelper;
import app.ad.config.AECorridorSet;
import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 增加三值比较功能
 */
public class ThreeEcpmCorridorSetter extends BaseCorridorSetter {

    /**
     * Off unless cs_logic sets is_use_three_ecpm_compare; parseConfig has to run before the
     * constructor checks it.
     */
    private boolean useThreeEcpmCompare = false;
    /**
     * Stays 0.0 when the switch is off or the strategy is null.
     */
    private double lastSessionMaxLoadEcpm;

    public ThreeEcpmCorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
        parseConfig(corridorSet.getCsLogic());

        if (useThreeEcpmCompare) {
            String strategy = corridorSet.getStrategy();
            if(strategy != null) {
                lastSessionMaxLoadEcpm = CompareMaxEcpmHelper.getAndResetLastSessionMaxLoadEcpm(strategy);
            }
        }
    }

    /**
     * 构建底价
     * 公式：
     * floorPrice = floorFactor  * max(interLastShowEcpm || RewardLastShowEcpmSince, load2interEcpm || load2RewardEcpm)
     *
     * @param lastShowEcpmSince 插屏上次eCPM || 激励上次eCPM
     * @param id2LoadEcpm       插屏后置 2 load eCPM || 激励后置 2 load eCPM
     * @param isInterstitial    是否插屏
     * @return 底价设置
     */
    private AECorridorSet buildCorridor(double lastShowEcpmSince, double id2LoadEcpm, boolean isInterstitial) {

        double floorFactor;
        // A positive load eCPM takes ExtraMultiScopeHelper.getFloorFactor with 3, otherwise
        // getFloorFactor2 with 0; when enabled, a custom factor of 0 or more overrides either.
        if (id2LoadEcpm > 0) {
            if (this.useCustomFloorFactor) {
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    floorFactor = unShowFactor;
                } else {
                    floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 3);
                }
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 3);
            }
        } else {
            if (this.useCustomFloorFactor) {
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    floorFactor = unShowFactor;
                } else {
                    floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 0);
                }
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, 0);
            }
        }

        double maxValue;
        maxValue = Math.max(lastShowEcpmSince, id2LoadEcpm);

        // The three-way comparison needs a positive load eCPM; otherwise the two-value max stands.
        if (useThreeEcpmCompare && id2LoadEcpm > 0) {
            //lastSessionMaxLoadEcpm为构造函数中初始化
            maxValue = CompareMaxEcpmHelper.maxOfThreeEcpm(lastShowEcpmSince, lastSessionMaxLoadEcpm, id2LoadEcpm);
        }

        // Example: last shown 3.0, load 5.0 and factor 1.2 give 6.0. If neither condition holds,
        // such as with a negative factor, weight keeps whatever value the shared corridor set
        // already had.
        if (maxValue > 0 && floorFactor > 0) {
            corridorSet.weight = maxValue * floorFactor;
        } else if (maxValue == 0 || floorFactor == 0) {
            corridorSet.weight = 0;
        }

        corridorSet.minLimit = floorFactor;
        corridorSet.baseValue = maxValue;

        if (DebugFlags.verboseLogging) {
            String logTag = "corridorSet[" + (isInterstitial ? "插屏" : "激励") + "]==> ";
            logTag += PrefsManager.getInstance().getThresholdValue() + " -- ";
            logTag += "unitId: " + adUnitId + "【底价设置】，" + "\n";
            logTag += " 计算得到的 floorPrice：" + corridorSet.weight + "，" + "\n";
            logTag += " 配置系数 factor: " + floorFactor + "，" + "\n";
            logTag += " 上次展示的ecpm， lastShowEcpm: " + lastShowEcpmSince + "，" + "\n";
            logTag += " id2 load结果的ecpm， adUnitId2LoadEcpm: " + id2LoadEcpm + "，" + "\n";
            logTag += " 上次session最大load ecpm， lastSessionMaxLoadEcpm: " + lastSessionMaxLoadEcpm + "，" + "\n";
            logTag += " 是否启用三值比较， isUseThreeEcpmCompare: " + useThreeEcpmCompare + "，" + "\n";
            logTag += " 最终计算基数 maxPrice: " + maxValue;
        }

        return corridorSet;
    }

    private void parseConfig(JSONObject csLogic) {
        try {
            // A missing key returns early and leaves the switch false; exceptions are reported
            // rather than thrown.
            if (csLogic == null || !csLogic.has("is_use_three_ecpm_compare")) {
                return;
            }

            // 是否启用三值比较
            useThreeEcpmCompare = csLogic.optBoolean("is_use_three_ecpm_compare", false);

            if (DebugFlags.verboseLogging) {
                String message = "云控配置解析 => " + "is_use_three_ecpm_compare" + ": " + useThreeEcpmCompare;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy104002", "parseConfig");
        }
    }

    @Override
    public void onAdRevenue(WAdConfig ad) {
        super.onAdRevenue(ad);
        if (ad != null) {
            // Reward revenue becomes eCPM, e.g. 0.002 becomes 2.0, which computeAltLoadFloor reads
            // back through getRewardLastShowEcpm.
            double ecpm = ad.adRevenue * 1000;
            setRewardLastShowEcpm(ecpm);
        }
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        // The interstitial load eCPM and last shown eCPM feed buildCorridor.
        double interAdLoadEcpm = PrefsManager.getInstance().getInterEcpmLast();
        double lastEcpm = getInterLastShowEcpm();
        return buildCorridor(lastEcpm, interAdLoadEcpm, true);
    }

    @Override
    public void onAdLoadRevenue(WAdConfig ad) {
        super.onAdLoadRevenue(ad);
        if (ad != null) {
            // Load revenue updates the interstitial last shown eCPM that computeLoadFloor reads.
            double ecpm = ad.adRevenue * 1000;
            setInterLastShowEcpm(ecpm);
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        double rewardAdLoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
        double lastEcpm = getRewardLastShowEcpm();
        return buildCorridor(lastEcpm, rewardAdLoadEcpm, false);
    }

    @Override
    public void onLoadStart(String unitId) {
        super.onLoadStart(unitId);
    }
    
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        
        // 缓存当前max修正ecpm，供下次使用
        if (useThreeEcpmCompare) {
            // With the switch on, each loaded ad is passed to the helper together with this
            // setter's adUnitId.
            CompareMaxEcpmHelper.handleAdLoaded(maxAd, adUnitId);
        }
    }


}
