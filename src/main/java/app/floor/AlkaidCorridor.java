package app.floor;

/**
 * Interstitial corridor of the Alkaid group; the call shape is MarkabCorridor's, and so is the rule.
 */
public abstract class AlkaidCorridor {

    public static void apply(String tag, String unitId, int continueFailNum, double floorFactor,
                             double lastShowFloorFactor, int lowExtraCount, int highExtraCount,
                             double lowExtraFailFactor, double highExtraFailFactor, FloorPriceCallback callback) {
        MarkabCorridor.apply(tag, unitId, continueFailNum, floorFactor, lastShowFloorFactor, lowExtraCount,
                highExtraCount, lowExtraFailFactor, highExtraFailFactor, callback);
    }
}
