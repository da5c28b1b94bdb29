package app.floor;

import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;

/**
 * Interstitial floor for a retried load: the last eCPM times the unit's retry-attempt factor on a
 * retry, else times its floor factor (ExtraCorridorHelper's per-unit corridor factors).
 */
public abstract class AdFloorPriceHelper6 {

    public static void setRetryFloorPrice(String tag, int retryAttempt, String unitId, double lastEcpm,
                                          double defaultFactor, FloorPriceCallback callback) {
        double factor = retryAttempt > 0 ? ExtraCorridorHelper.getFloorFactorRetryAttempt(unitId, defaultFactor)
                : ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
        CorridorSetters.deliver(lastEcpm > 0.0 ? lastEcpm * factor : -1.0, callback);
    }
}
