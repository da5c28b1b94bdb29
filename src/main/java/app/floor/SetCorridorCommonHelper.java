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
}
