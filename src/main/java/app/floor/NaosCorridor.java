package app.floor;

import android.app.Activity;

/**
 * Interstitial corridor of the Naos group: failures lower and consecutive successes raise the
 * floor, as FloorPriceBy89016Helper computes it. Its own twin with the activity and a failure
 * step (Business97006Helper.setInterFloorPrice) needs juggle's FloorConfig, which is missing.
 */
public abstract class NaosCorridor {

    public static void apply(String tag, Activity activity, String unitId, int continueFailNum, int failStep,
                             double floorFactor, double lastShowFloorFactor, double failFactor, int continueSuccessNum,
                             int successStep, double successFloorStep, FloorPriceCallback callback) {
        FloorPriceBy89016Helper.setInterFloorPrice(tag, unitId, continueFailNum, floorFactor, lastShowFloorFactor,
                failFactor, continueSuccessNum, successStep, successFloorStep, callback);
    }
}
