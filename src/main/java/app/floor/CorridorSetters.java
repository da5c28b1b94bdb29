package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.Business92001Helper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Interstitial price corridors that TwoOrnInterstitialAdMaxManager sets from its flag chains and
 * that no other floor helper takes in the same argument order. Each one is the rule of
 * PriceCorridorHelper.setInsertPriceCorridors: the last shown eCPM times the configured show
 * factor (the else factor when no load eCPM is stored), or the last load eCPM times the load
 * factor, times the 85017 fail factor of the failure count.
 */
public abstract class CorridorSetters {

    /**
     * The floor the rule gives, 0 when it clears the floor and -1 when it leaves it. The base eCPM
     * it used is left in {@link #lastBaseEcpm}.
     */
    static double lastEcpmFloor(String unitId, double loadFactor, double showFactor, double elseFactor,
                                int defCount, int continueFailNum, double failFactor) {
        double lastShow = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double ecpm;
        double factor;
        if (lastShow > 0.0) {
            ecpm = lastShow;
            factor = loadEcpm > 0.0 ? Business92001Helper.getFloorFactor2(unitId, showFactor)
                    : Business92001Helper.getFloorFactor3(unitId, elseFactor);
        } else {
            ecpm = loadEcpm;
            factor = Business92001Helper.getFloorFactor(unitId, loadFactor);
        }
        lastBaseEcpm = ecpm;
        if (ecpm > 0.0 && factor > 0.0) {
            double failMultiplier = MaxSdkUtils.getFailFactorBy85017(unitId, defCount, failFactor, continueFailNum);
            return failMultiplier > 0.0 ? ecpm * factor * failMultiplier : ecpm * factor;
        }
        return ecpm == 0.0 || factor == 0.0 ? 0.0 : -1.0;
    }

    static volatile double lastBaseEcpm = -1.0;

    /** Sets a positive floor, clears on 0 and leaves the floor on a negative value. */
    static void deliver(double floor, FloorPriceCallback callback) {
        if (callback == null) {
            return;
        }
        if (floor > 0.0) {
            callback.onPriceSet(0.0, floor);
        } else if (floor == 0.0) {
            callback.onPriceCleared();
        }
    }

    public static void applyCapella(String unitId, double loadFactor, double showFactor, int defCount,
                                    int continueFailNum, double failFactor, FloorPriceCallback callback) {
        deliver(lastEcpmFloor(unitId, loadFactor, showFactor, showFactor, defCount, continueFailNum, failFactor), callback);
    }

    public static void applyRigel(String unitId, double loadFactor, double showFactor, double failFactor,
                                  int defCount, int continueFailNum, FloorPriceCallback callback) {
        deliver(lastEcpmFloor(unitId, loadFactor, showFactor, showFactor, defCount, continueFailNum, failFactor), callback);
    }

    public static void applyBetelgeuse(String unitId, double loadFactor, double showFactor, int defCount,
                                       double failFactor, int continueFailNum, FloorPriceCallback callback) {
        deliver(lastEcpmFloor(unitId, loadFactor, showFactor, showFactor, defCount, continueFailNum, failFactor), callback);
    }

    /** Sets the corridor and returns the eCPM it was based on. */
    public static double applyFomalhaut(String unitId, double loadFactor, double showFactor, double failFactor,
                                        int defCount, int continueFailNum, FloorPriceCallback callback) {
        deliver(lastEcpmFloor(unitId, loadFactor, showFactor, showFactor, defCount, continueFailNum, failFactor), callback);
        return lastBaseEcpm;
    }

    /** Sets the corridor with a separate else factor and returns the eCPM it was based on. */
    public static double applyVega(String unitId, double loadFactor, double showFactor, double elseFactor,
                                   double failFactor, int defCount, int continueFailNum, FloorPriceCallback callback) {
        deliver(lastEcpmFloor(unitId, loadFactor, showFactor, elseFactor, defCount, continueFailNum, failFactor), callback);
        return lastBaseEcpm;
    }

    public static void applyCancer(String unitId, double loadFactor, double showFactor, double elseFactor,
                                   int defCount, int continueFailNum, FloorPriceCallback callback) {
        AdUnit1Helper.setInsertPriceCorridors(unitId, unitId, continueFailNum, defCount, loadFactor, showFactor, elseFactor, callback);
    }

    /** The 89016 success/failure floor; isRetryLoad only decides, at the caller, whether failures restart. */
    public static void applyZaniah(String unitId, boolean isRetryLoad, double factor, double factor2, int continueFailNum,
                                   double failFactor, int continueSuccessNum, int successStep, double successAdd,
                                   FloorPriceCallback callback) {
        FloorPriceBy89016Helper.setInterFloorPrice(unitId, unitId, continueFailNum, factor, factor2, failFactor,
                continueSuccessNum, successStep, successAdd, callback);
    }

    public static void applyWasat(String unitId, boolean isRetryLoad, double factor, double factor2, int continueFailNum,
                                  double failFactor, int continueSuccessNum, int successStep, double successAdd,
                                  FloorPriceCallback callback) {
        applyZaniah(unitId, isRetryLoad, factor, factor2, continueFailNum, failFactor, continueSuccessNum, successStep,
                successAdd, callback);
    }

    /**
     * With an average eCPM, that eCPM times the configured factor and the 72005 fail factor;
     * without one, the dictionary floor counted on the dictionary failures.
     */
    public static void applyAdhara(String unitId, double averageEcpm, double factor, int defCount, int continueFailNum,
                                   int continueFailNumDict, FloorPriceCallback callback) {
        if (averageEcpm > 0.0) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factor);
            double failMultiplier = MaxSdkUtils.getFailFactorBy72005(unitId, defCount, continueFailNum);
            deliver(failMultiplier > 0.0 ? averageEcpm * floorFactor * failMultiplier : averageEcpm * floorFactor, callback);
        } else {
            DictPriceCorridorHelper.setInsertDictPriceCorridors(unitId, factor, continueFailNumDict, callback);
        }
    }

    /** The given last eCPM times the factor. */
    public static void applyLastEcpmFloor(double lastEcpm, String unitId, double factor, FloorPriceCallback callback) {
        deliver(lastEcpm > 0.0 && factor >= 0.0 ? lastEcpm * factor : -1.0, callback);
    }
}
