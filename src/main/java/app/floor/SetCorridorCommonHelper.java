package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Corridor rules shared by the interstitial and reward managers. The adunit2 load eCPM that the
 * loaders store here is the one AdPriceStore holds: insertLoadEcpm and rewardLoadEcpm are its
 * fields.
 *
 * A computed floor above 0 is set with 0 as the first value, exactly 0 clears the floor, and a
 * negative value (no dict entry) leaves it as it is.
 */
public class SetCorridorCommonHelper extends AdPriceStore {

    /** The floor from the media-source level and install-hour dict; defPrice when none. */
    public static double getFloorPriceFromDict(String adUnitId, double defPrice) {
        return FloorPriceHelper10.getFloorPriceFromDict(adUnitId, defPrice);
    }

    /** Reward floor from the dict alone. */
    public static void setRewardDictPriceCorridors(String adUnitId, FloorPriceCallback callback) {
        double floorPrice = getFloorPriceFromDict(adUnitId, -1.0);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("设置地板价: ").append(floorPrice).append(", unitId: ").append(adUnitId);
        }
        apply(floorPrice, callback);
    }

    /** Reward floor as the last shown eCPM times floorFactor, e.g. 5.0 × 0.6 = 3.0. */
    public static void setRewardLastEcpmPriceCorridors(double lastEcpm, String adUnitId, double floorFactor, FloorPriceCallback callback) {
        double floorPrice = lastEcpm * floorFactor;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ").append(lastEcpm)
                    .append(", floorFactor: ").append(floorFactor).append(", unitId: ").append(adUnitId);
        }
        apply(floorPrice, callback);
    }

    /**
     * After a reward show since the threshold key, the last shown eCPM times the configured floor
     * factor (defFactor when none is configured); before one, the dict floor. tag names the
     * calling manager in the log.
     */
    public static void setRewardPriceCorridorByTag(String tag, String adUnitId, double defFactor, FloorPriceCallback callback) {
        String thresholdValueId = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double floorPrice = -1.0;
        if (VSPUtils.isRewardShowedSince(thresholdValueId)) {
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(thresholdValueId);
            if (lastShowEcpm > 0) {
                floorPrice = lastShowEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, defFactor);
            }
        } else {
            floorPrice = getFloorPriceFromDict(adUnitId, -1.0);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" 设置地板价: ").append(floorPrice).append(", unitId: ").append(adUnitId);
        }
        apply(floorPrice, callback);
    }

    /**
     * The by-tag reward floor, lowered on the retryAttempt-th retry by the unit's retry factor
     * (defRetryFactor when none is configured) once per attempt. A retry factor of 0 clears the
     * floor on retries.
     */
    public static void setRewardRetryFloorPrice(String tag, int retryAttempt, String adUnitId, double defFactor,
            double defRetryFactor, FloorPriceCallback callback) {
        String thresholdValueId = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double floorPrice = -1.0;
        if (VSPUtils.isRewardShowedSince(thresholdValueId)) {
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(thresholdValueId);
            if (lastShowEcpm > 0) {
                floorPrice = lastShowEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, defFactor);
            }
        } else {
            floorPrice = getFloorPriceFromDict(adUnitId, -1.0);
        }
        if (floorPrice > 0 && retryAttempt > 0) {
            floorPrice *= Math.pow(ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, defRetryFactor), retryAttempt);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(tag).append(" 设置地板价: ").append(floorPrice).append(", retryAttempt: ")
                    .append(retryAttempt).append(", unitId: ").append(adUnitId);
        }
        apply(floorPrice, callback);
    }

    private static void apply(double floorPrice, FloorPriceCallback callback) {
        if (callback == null) {
            return;
        }
        if (floorPrice > 0) {
            callback.onPriceSet(0.0, floorPrice);
        } else if (floorPrice == 0) {
            callback.onPriceCleared();
        }
    }

    /**
     * The 81016 interstitial corridor, the twin of floor.PriceCorridorHelper81016's rewarded one:
     * the last shown eCPM (else the last load eCPM) times the unit's base factor, lowered on a
     * retry by the retry factor once per attempt, and kept between the floor and ceiling factors.
     */
    public static void setInsertPriceCorridorsByRetry(String adUnitId, double baseFactor, double retryFactor,
            double ceilingFactor, double floorFactor, boolean isRetryLoad, int retryAttempt,
            FloorPriceCallback callback) {
        double ecpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (ecpm <= 0.0) {
            ecpm = insertLoadEcpm;
        }
        double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, baseFactor);
        if (isRetryLoad && retryAttempt > 0) {
            factor *= Math.pow(ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, retryFactor), retryAttempt);
        }
        factor = Math.min(factor, ExtraCorridorHelper.getCeilingFactor(adUnitId, ceilingFactor));
        factor = Math.max(factor, ExtraCorridorHelper.getFloorFactor3(adUnitId, floorFactor));
        CorridorSetters.deliver(ecpm > 0.0 ? ecpm * factor : (ecpm == 0.0 ? 0.0 : -1.0), callback);
    }
}
