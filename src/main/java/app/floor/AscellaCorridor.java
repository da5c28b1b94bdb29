package app.floor;

/**
 * Interstitial corridor of the Ascella group: the adUnit1 corridor of AdUnit1Helper, called with
 * the step count before the failure count.
 */
public abstract class AscellaCorridor {

    public static void apply(String tag, String unitId, int defCount, int continueFailNum, double defFactor,
                             double showFactor, double elseFactor, FloorPriceCallback callback) {
        AdUnit1Helper.setInsertPriceCorridors(tag, unitId, continueFailNum, defCount, defFactor, showFactor, elseFactor, callback);
    }
}
