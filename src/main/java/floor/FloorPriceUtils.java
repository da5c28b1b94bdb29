package floor;

import ad.report2.MaxSdkUtils;
import app.floor.FloorPriceCallback;
import app.floor.SetCorridorCommonHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;

/**
 * The rewarded corridor setters MaxRewardAdManager's flag chains call by shape: the factors are
 * the load and show defaults of RewardCorridorRule, the int/double pairs the fail step and base.
 */
public final class FloorPriceUtils {

    private FloorPriceUtils() {
    }

    /** Load/show factors, then the fail factor with failStep and failFactorBase. */
    public static void setRatioCorridor(String adUnitId, double loadFactor, double showFactor, int failStep,
            int failCount, double failFactorBase, FloorPriceCallback callback) {
        setMidCorridor(adUnitId, loadFactor, showFactor, failFactorBase, failStep, failCount, callback);
    }

    public static void setCachedCorridor(String adUnitId, double loadFactor, double showFactor, int failStep,
            int failCount, double failFactorBase, FloorPriceCallback callback) {
        setMidCorridor(adUnitId, loadFactor, showFactor, failFactorBase, failStep, failCount, callback);
    }

    public static void setWideCorridor(String adUnitId, double loadFactor, double showFactor, int failStep,
            double failFactorBase, int failCount, FloorPriceCallback callback) {
        setMidCorridor(adUnitId, loadFactor, showFactor, failFactorBase, failStep, failCount, callback);
    }

    public static void setCappedCorridor(String adUnitId, double loadFactor, double showFactor,
            double failFactorBase, int failStep, int failCount, FloorPriceCallback callback) {
        setMidCorridor(adUnitId, loadFactor, showFactor, failFactorBase, failStep, failCount, callback);
    }

    public static void setMedianCorridor(String adUnitId, double loadFactor, double showFactor,
            double failFactorBase, int failStep, int failCount, FloorPriceCallback callback) {
        setMidCorridor(adUnitId, loadFactor, showFactor, failFactorBase, failStep, failCount, callback);
    }

    /** Returns the floor handed on (0 clears, below 0 leaves the corridor). */
    public static double setMidCorridor(String adUnitId, double loadFactor, double showFactor,
            double failFactorBase, int failStep, int failCount, FloorPriceCallback callback) {
        double price = RewardCorridorRule.basePrice(adUnitId, loadFactor, showFactor);
        return RewardCorridorRule.deliver(
                price * RewardCorridorRule.failFactor(adUnitId, failStep, failFactorBase, failCount), callback);
    }

    /** As setMidCorridor, with the unit's third floor factor (default layerFactor) on top. */
    public static double setLayeredCorridor(String adUnitId, double loadFactor, double showFactor,
            double failFactorBase, double layerFactor, int failStep, int failCount, FloorPriceCallback callback) {
        double price = RewardCorridorRule.basePrice(adUnitId, loadFactor, showFactor)
                * ExtraMultiScopeHelper.getFloorFactor3(adUnitId, layerFactor);
        return RewardCorridorRule.deliver(
                price * RewardCorridorRule.failFactor(adUnitId, failStep, failFactorBase, failCount), callback);
    }

    /**
     * With a stored last eCPM it is scaled by the unit's factor and its fail count; without one the
     * unit's dictionary floor is used with the dictionary fail count.
     */
    public static void setLastEcpmDictCorridor(String adUnitId, double lastEcpm, double floorFactor, int failStep,
            int failCount, int dictFailCount, FloorPriceCallback callback) {
        double price;
        int count;
        if (lastEcpm > 0.0) {
            price = lastEcpm * ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
            count = failCount;
        } else {
            price = SetCorridorCommonHelper.getFloorPriceFromDict(adUnitId, -1.0);
            count = dictFailCount;
        }
        if (price > 0.0) {
            double failFactor = MaxSdkUtils.getFailFactorBy72005(adUnitId, failStep, count);
            if (failFactor > 0.0) {
                price *= failFactor;
            }
        }
        RewardCorridorRule.deliver(price, callback);
    }

    /**
     * The fail factor applies on retry loads only; each full successStep of successful loads adds
     * successFloorStep to the factor.
     */
    public static void setRetryStepCorridor(String adUnitId, boolean retryLoad, double loadFactor, double showFactor,
            int failCount, double failFactorBase, int successCount, int successStep, double successFloorStep,
            FloorPriceCallback callback) {
        double price = RewardCorridorRule.basePrice(adUnitId, loadFactor, showFactor);
        double factor = retryLoad ? RewardCorridorRule.failFactor(adUnitId, 1, failFactorBase, failCount) : 1.0;
        if (successCount > 0 && successStep > 0) {
            factor += successFloorStep * Math.floorDiv(successCount, successStep);
        }
        RewardCorridorRule.deliver(price * factor, callback);
    }

    public static void setRetrySuccessCorridor(String adUnitId, boolean retryLoad, double loadFactor,
            double showFactor, int failCount, double failFactorBase, int successCount, int successStep,
            double successFloorStep, FloorPriceCallback callback) {
        setRetryStepCorridor(adUnitId, retryLoad, loadFactor, showFactor, failCount, failFactorBase, successCount,
                successStep, successFloorStep, callback);
    }
}
