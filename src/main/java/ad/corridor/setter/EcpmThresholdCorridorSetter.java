/*
 * Builds the floor corridor for interstitial and reward ads from the last shown eCPM, choosing a
 * floor factor by whether that eCPM is missing, at or above a configured threshold, or below it.
 * Show and load callbacks record eCPM as revenue × 1000 through the base class. The calc methods
 * pass the last show eCPM and the stored last load eCPM to computeCorridor, which overwrites the
 * shared corridor object and returns it.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

/**
 * 按上次展示ecpm与配置阈值的比较选择兜底系数
 */
public class EcpmThresholdCorridorSetter extends BaseCorridorSetter {
    /**
     * Stays 0.0 when csLogic is null, so every positive show eCPM takes the at-or-above branch.
     * optDouble without a fallback gives NaN for a missing key; every comparison with NaN is
     * false, so positive show values then take the below-threshold branch.
     */
    private double ecpmThreshold;

    public EcpmThresholdCorridorSetter(AECorridorSet setSet) {
        super(setSet);
        JSONObject corridorLogic = setSet.getCsLogic();
        if (corridorLogic != null) {
            ecpmThreshold = corridorLogic.optDouble("ecpm_threshold");
        }
    }

    /**
     * 根据corridorLogic配置算兜底系数
     */
    private AECorridorSet computeCorridor(double lastShowValue, double lastLoadValue) {
        double floorFactor;
        // A show eCPM of zero or less means nothing was shown. In every branch, a zero or positive
        // algorithmFactor replaces the configured factor, but only when useAlgorithm is on.
        if (lastShowValue <= 0) {
            if (this.useAlgorithm) {
                floorFactor = this.algorithmFactor >= 0.0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 2.0);
            }

            // From here the load eCPM stands in as the base, so both weight and baseValue are
            // computed from it.
            lastShowValue = lastLoadValue;
        } else if (lastShowValue >= ecpmThreshold) {
            if (this.useAlgorithm) {
                floorFactor = this.algorithmFactor >= 0.0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(this.adUnitId, 2.0);
            }
        } else {
            if (this.useAlgorithm) {
                // This branch's helper default is 0.0, unlike 2.0 in the other two, so by the
                // check below it can give a weight of 0.
                floorFactor = this.algorithmFactor >= 0.0 ? this.algorithmFactor : ExtraMultiScopeHelper.getFloorFactor3(this.adUnitId, 0.0);
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor3(this.adUnitId, 0.0);
            }
        }


        // Weight is eCPM times factor, e.g. 4.0 × 1.5 = 6.0. A zero on either side gives 0. A
        // negative value with no zero leaves the weight from the previous call unchanged on the
        // shared corridor.
        if (lastShowValue > 0 && floorFactor > 0) {
            this.corridor.weight = lastShowValue * floorFactor;
        } else if (lastShowValue == 0 || floorFactor == 0) {
            this.corridor.weight = 0;
        }

        corridor.baseValue = lastShowValue;
        corridor.minLimit = floorFactor;
        return corridor;
    }


    @Override
    public void onInterstitialShow(WAdConfig addInfoBean) {
        super.onInterstitialShow(addInfoBean);
        if (addInfoBean != null) {
            // Multiplying by 1000 turns per-impression revenue into eCPM, e.g. 0.003 becomes 3.0.
            recordShowEcpm(addInfoBean.adRevenue * 1000);
        }
    }

    @Override
    public AECorridorSet calcInterstitialCorridor() {
        double lastEcpm = getInterLastEcpm();
        // Read from PrefsManager rather than the base class; computeCorridor uses it only when the
        // show eCPM is zero or less.
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();

        new StringBuilder().append("插屏 lastEcpm：").append(lastEcpm).append(" adUnit2Ecpm：").append(insertAdUnit2Ecpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        return computeCorridor(lastEcpm, insertAdUnit2Ecpm);
    }

    @Override
    public void onInterstitialLoad(WAdConfig addInfoBean) {
        super.onInterstitialLoad(addInfoBean);
        if (addInfoBean != null) {
            recordLoadEcpm(addInfoBean.adRevenue * 1000);
        }
    }


    @Override
    public AECorridorSet calcRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        new StringBuilder().append("激励 lastEcpm：").append(lastEcpm).append(" adUnit2Ecpm：").append(insertAdUnit2Ecpm).append(" ,algorithmFactor:").append(this.algorithmFactor);
        return computeCorridor(lastEcpm, insertAdUnit2Ecpm);
    }

}
