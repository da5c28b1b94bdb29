package floor;

import app.floor.FloorPriceCallback;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;

/**
 * The 81016 rewarded corridor: the eCPM times the unit's base factor, lowered on a retry by the
 * retry factor once per attempt, and kept between the eCPM times the floor factor and the eCPM
 * times the ceiling factor (each a per-unit value with the argument as default).
 */
public final class PriceCorridorHelper81016 {

    private PriceCorridorHelper81016() {
    }

    public static void setRewardPriceCorridors(String adUnitId, double baseFactor, double retryFactor,
            double ceilingFactor, double floorFactor, boolean isRetryLoad, int retryAttempt,
            FloorPriceCallback callback) {
        double ecpm = RewardCorridorRule.ecpm();
        double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, baseFactor);
        if (isRetryLoad && retryAttempt > 0) {
            factor *= Math.pow(ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, retryFactor), retryAttempt);
        }
        factor = Math.min(factor, ExtraCorridorHelper.getCeilingFactor(adUnitId, ceilingFactor));
        factor = Math.max(factor, ExtraCorridorHelper.getFloorFactor3(adUnitId, floorFactor));
        RewardCorridorRule.deliver(ecpm * factor, callback);
    }
}
