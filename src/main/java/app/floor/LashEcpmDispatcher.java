/*
 * Computes a floor price for an ad unit and reports it through a FloorPriceCallback.
 * dispatchLashEcpm uses interstitial eCPM readings and dispatchLashEcpmAlt uses rewarded ones;
 * otherwise both methods run the same steps. Each reads the last shown eCPM recorded for the
 * current threshold value. When that is zero or below, it takes the factor from getFloorFactor
 * with floorBase and falls back to the last stored eCPM; otherwise it takes the factor from
 * getFloorFactor2 with floorBaseAlt. A positive eCPM and factor give a floor, scaled further by a
 * positive fail factor, while an exactly zero value clears the floor instead.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.report2.MaxSdkUtils;

public abstract class LashEcpmDispatcher {
    public static void dispatchLashEcpm(String adTag, String adUnitId, int continueFailNum, int defFailCount, double floorBase, double floorBaseAlt, FloorPriceCallback floorPriceCallback) {
        // The threshold value is turned into a string to select which recorded eCPM is read.
        double lashShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if(DebugFlags.verboseLogging){
            StringBuilder args=new StringBuilder("96002lowecpm--Business93002Helper-----lashShowEcpm=");
            args.append(lashShowEcpm);
            args.append("--adUnitId=");
            args.append(adUnitId);
            args.append("---continueFailNum=");
            args.append(continueFailNum);
            args.append("--defFailCount=");
            args.append(defFailCount);
        }
        double floorPriceFactor;
        // Zero and negative readings both take this branch, so the fallback eCPM replaces them
        // before the checks below.
        if(lashShowEcpm<=0) {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorBase);
            lashShowEcpm = VSPUtils.getInstance().getInterEcpmLast();
        } else {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,floorBaseAlt);
        }

        if(floorPriceCallback != null) {
            if(DebugFlags.verboseLogging){
                StringBuilder logSb=new StringBuilder("96002lowecpm-Business93002Helper-----lashShowEcpm=");
                logSb.append(lashShowEcpm);
                logSb.append("--floorPriceFactor=");
                logSb.append(floorPriceFactor);
                logSb.append("---continueFailNum=");
                logSb.append(continueFailNum);
                logSb.append("--defFailCount=");
                logSb.append(defFailCount);
            }
            // Example: eCPM 2.0 and factor 0.8 give onPriceSet(0.0, 1.6), and with a fail factor
            // of 1.5 this becomes 2.4. A fail factor of zero or below is ignored rather than
            // zeroing the floor. The first argument is always 0.0.
            if(lashShowEcpm > 0.0D && floorPriceFactor > 0.0D) {
                double failFactor = MaxSdkUtils.getFailFactorBy72005(adUnitId, defFailCount, continueFailNum);
                if(failFactor > 0.0D) {
                    floorPriceCallback.onPriceSet(0.0D, lashShowEcpm * floorPriceFactor * failFactor);
                } else {
                    floorPriceCallback.onPriceSet(0.0D, lashShowEcpm * floorPriceFactor);
                }

                if(DebugFlags.verboseLogging){
                    StringBuilder logSb2=new StringBuilder("96002lowecpm-");
                    logSb2.append("Business93002Helper-----");
                    logSb2.append("failFactor=");
                    logSb2.append(failFactor);
                    logSb2.append("---floorPriceFactor=");
                    logSb2.append(floorPriceFactor);
                    logSb2.append("--");
                    logSb2.append("lashShowEcpm=");
                    logSb2.append(lashShowEcpm);
                }
            } else if(lashShowEcpm == 0.0D || floorPriceFactor == 0.0D) {
                floorPriceCallback.onPriceCleared();
            }
        }
    }

    /**
     * Same steps as dispatchLashEcpm, but reading the rewarded last-shown eCPM, with the stored
     * rewarded eCPM as fallback.
     */
    public static void dispatchLashEcpmAlt(String adTag, String adUnitId, int continueFailNum, int defFailCount, double floorBase, double floorBaseAlt, FloorPriceCallback floorPriceCallback) {
        double lashShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if(DebugFlags.verboseLogging){
            StringBuilder args=new StringBuilder("93002--Business93002Helper-----lashShowEcpm=");
            args.append(lashShowEcpm);
            args.append("--adUnitId=");
            args.append(adUnitId);
            args.append("---continueFailNum=");
            args.append(continueFailNum);
            args.append("--defFailCount=");
            args.append(defFailCount);
        }
        double floorPriceFactor;
        // As above, a zero or negative rewarded reading switches to floorBase and the stored
        // rewarded eCPM.
        if(lashShowEcpm<=0) {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorBase);
            lashShowEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        } else {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,floorBaseAlt);
        }

        if(floorPriceCallback != null) {
            if(DebugFlags.verboseLogging){
                StringBuilder logSb = new StringBuilder("93002-Business93002Helper-----lashShowEcpm=");
                logSb.append(lashShowEcpm);
                logSb.append("--floorPriceFactor=");
                logSb.append(floorPriceFactor);
                logSb.append("---continueFailNum=");
                logSb.append(continueFailNum);
                logSb.append("--defFailCount=");
                logSb.append(defFailCount);
            }
            // Same formula: rewarded eCPM times floor factor, times the fail factor only when that
            // factor is positive.
            if (lashShowEcpm > 0.0D && floorPriceFactor > 0.0D) {
                double failFactor = MaxSdkUtils.getFailFactorBy72005(adUnitId, defFailCount, continueFailNum);
                if(failFactor > 0.0D) {
                    floorPriceCallback.onPriceSet(0.0D, lashShowEcpm * floorPriceFactor * failFactor);
                } else {
                    floorPriceCallback.onPriceSet(0.0D, lashShowEcpm * floorPriceFactor);
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder logSb2 = new StringBuilder("93002");
                    logSb2.append("-Business93002Helper-----");
                    logSb2.append("failFactor=");
                    logSb2.append(failFactor);
                    logSb2.append("---floorPriceFactor=");
                    logSb2.append(floorPriceFactor);
                    logSb2.append("--");
                    logSb2.append("lashShowEcpm=");
                    logSb2.append(lashShowEcpm);
                }
            } else if (lashShowEcpm == 0.0D || floorPriceFactor == 0.0D) {
                floorPriceCallback.onPriceCleared();
            }
        }
    }
}
