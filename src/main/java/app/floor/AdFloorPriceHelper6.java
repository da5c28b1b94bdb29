package app.floor;

import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;

/**
 * Interstitial floor for a retried load: the last eCPM times the unit's retry-attempt factor on a
 * retry, else times its floor factor (ExtraCorridorHelper's per-unit corridor factors). The other
 * three are the lookups of MaxRewardAdManager's retry floor rule, each answered by the store that
 * holds it: the unit's configured floor, the unit's retry factor for attempts 1 to 5, and the
 * adunit-3 floor for the placement.
 */
public abstract class AdFloorPriceHelper6 {

    public static void setRetryFloorPrice(String tag, int retryAttempt, String unitId, double lastEcpm,
                                          double defaultFactor, FloorPriceCallback callback) {
        double factor = retryAttempt > 0 ? ExtraCorridorHelper.getFloorFactorRetryAttempt(unitId, defaultFactor)
                : ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
        CorridorSetters.deliver(lastEcpm > 0.0 ? lastEcpm * factor : -1.0, callback);
    }

    public static double getFloorPrice(String adUnitId, double defaultPrice) {
        return FloorPriceLookup.getFloorPrice(adUnitId, defaultPrice);
    }

    /** The factor configured for this retry attempt; attempts outside 1–5 get the default. */
    public static double getRetryFactor(String adUnitId, int retryAttempt, double defaultFactor) {
        switch (retryAttempt) {
            case 1:
                return ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, defaultFactor);
            case 2:
                return ExtraCorridorHelper.getFloorFactorRetryAttempt2(adUnitId, defaultFactor);
            case 3:
                return ExtraCorridorHelper.getFloorFactorRetryAttempt3(adUnitId, defaultFactor);
            case 4:
                return ExtraCorridorHelper.getFloorFactorRetryAttempt4(adUnitId, defaultFactor);
            case 5:
                return ExtraCorridorHelper.getFloorFactorRetryAttempt5(adUnitId, defaultFactor);
            default:
                return defaultFactor;
        }
    }

    public static double computeFloorPrice(String placement, String adUnitId, double floorFactor, double floorFactor2) {
        return FloorPriceCalculator.getRewardAdUnitFloorByAdUnit3(placement, adUnitId, floorFactor, floorFactor2);
    }
}
