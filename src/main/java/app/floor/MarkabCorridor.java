package app.floor;

/**
 * Interstitial corridor with two fail steps, the parameters of
 * Business86012Helper.setInterFloorPriceBy86012 (which waits on juggle's FloorConfig): once
 * interstitial unit 1 has loaded at least twice, the high count and fail factor apply to the failed
 * loads, before that the low pair. The base is CorridorSetters' last-eCPM corridor.
 */
public abstract class MarkabCorridor {

    public static void apply(String tag, String unitId, int continueFailNum, double floorFactor,
                             double lastShowFloorFactor, int lowExtraCount, int highExtraCount,
                             double lowExtraFailFactor, double highExtraFailFactor, FloorPriceCallback callback) {
        boolean high = AdUnit1Helper.getInterAdUnit1LoadSuccessCount() >= 2;
        CorridorSetters.deliver(CorridorSetters.lastEcpmFloor(unitId, floorFactor, lastShowFloorFactor,
                lastShowFloorFactor, high ? highExtraCount : lowExtraCount, continueFailNum,
                high ? highExtraFailFactor : lowExtraFailFactor), callback);
    }
}
