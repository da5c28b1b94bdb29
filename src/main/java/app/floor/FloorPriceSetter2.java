/*
 * Hands an interstitial or rewarded floor price to a FloorPriceCallback. Each method takes the
 * last shown eCPM under the current threshold key when positive, otherwise the stored last eCPM,
 * and picks a matching factor: a local-time-range factor first, then a scope factor when that one
 * is negative. When both are positive the price is eCPM times factor, further multiplied by a fail
 * factor from FailFactorHelper when that is positive, and is sent through onPriceSet with 0.0
 * first. An exact zero clears the floor; otherwise nothing is sent. The two methods differ only in
 * where their eCPMs come from.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiLocalTimeRangeHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceSetter2 {
    /**
     * defPriceFactor1 is the scope default on the no-show path and defPriceFactor2 on the shown
     * path; failPriceFactor, userFailCount and maxFailLimitCount feed only the fail factor.
     */
    public static void setInterFloorPrice(String placementExtra, String prId, double defPriceFactor1, double defPriceFactor2, double failPriceFactor, int userFailCount, int maxFailLimitCount, FloorPriceCallback callback) {
        double interLast = VSPUtils.getInstance().getInterEcpmLast();
        double interShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging)
            new StringBuilder().append(placementExtra).append(" setInterFloorPriceBy85017().  lastEcpm=").append(interShowEcpm).append(", adUnit2LoadEcpm").append(interLast);
        double percentFactorByCountry = 0.0;
        double useEcpm = 0.0;
        // No positive shown eCPM switches to interLast with factor 4, and a negative factor counts
        // as unset so the scope factor is used. Example: shown 0, interLast 3.0, factor 4 at -1
        // and scope factor 0.5 give useEcpm 3.0 and factor 0.5.
        if (interShowEcpm <=0.0){
            useEcpm = interLast;
            percentFactorByCountry = ExtraMultiLocalTimeRangeHelper.getLocalTimeRangeFactor4(prId);
            if(percentFactorByCountry < 0.0){
                percentFactorByCountry = ExtraMultiScopeHelper.getFloorFactor(prId, defPriceFactor1);
            }
        }else{
            useEcpm = interShowEcpm;
            percentFactorByCountry = ExtraMultiLocalTimeRangeHelper.getLocalTimeRangeFactor23(prId);
            if(percentFactorByCountry < 0.0){
                percentFactorByCountry = ExtraMultiScopeHelper.getFloorFactor2(prId, defPriceFactor2);
            }
        }
        if (DebugFlags.verboseLogging)
            new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  useEcpm=").append(useEcpm).append(", floorPriceFactor:").append(percentFactorByCountry);

        // With no callback nothing is sent and the fail factor is never fetched.
        if (null != callback){
            boolean canSend = useEcpm > 0 && percentFactorByCountry > 0;
            if(canSend){
                double myFailPriceFactor = FailFactorHelper.getFailFactorBy85017(prId,userFailCount,failPriceFactor, maxFailLimitCount);

                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  useEcpm=").append(useEcpm).append(", floorPriceFactor:").append(percentFactorByCountry)
                            .append(",failFactor:").append(myFailPriceFactor);
                // A fail factor of zero or below is ignored. Continuing the example, a fail factor
                // of 0.9 sends 3.0 * 0.5 * 0.9 = 1.35, while 0 sends 1.5.
                if (myFailPriceFactor > 0){
                    callback.onPriceSet(0.0, useEcpm * percentFactorByCountry * myFailPriceFactor);
                }else{
                    callback.onPriceSet(0.0, useEcpm * percentFactorByCountry);
                }

            }else if (useEcpm == 0.0 || percentFactorByCountry ==0.0){
                callback.onPriceCleared();
            }else{
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  不设置地板价");

            }
        }

    }


    /**
     * Rewarded counterpart of setInterFloorPrice, reading the stored rewarded eCPM and the
     * rewarded shown eCPM; factor choice, fail factor and callback rules are the same.
     */
    public static void setRewardFloorPrice(String placementExtra, String prId, double defPriceFactor1, double defPriceFactor2, double failPriceFactor, int userFailCount, int maxFailLimitCount, FloorPriceCallback callback) {
        double campaignLastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging)
            new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm:").append(campaignLastEcpm);
        double percentFactorByCountry = 0.0;
        double useEcpm = 0.0;
        // As in the interstitial path, a shown eCPM of zero or below switches to campaignLastEcpm
        // with factor 4 and defPriceFactor1 as the scope default.
        if (lastEcpm <=0.0){
            useEcpm = campaignLastEcpm;
            percentFactorByCountry = ExtraMultiLocalTimeRangeHelper.getLocalTimeRangeFactor4(prId);
            if(percentFactorByCountry < 0.0){
                percentFactorByCountry = ExtraMultiScopeHelper.getFloorFactor(prId, defPriceFactor1);
            }
        }else{
            useEcpm = lastEcpm;
            percentFactorByCountry = ExtraMultiLocalTimeRangeHelper.getLocalTimeRangeFactor23(prId);
            if(percentFactorByCountry < 0.0){
                percentFactorByCountry = ExtraMultiScopeHelper.getFloorFactor2(prId, defPriceFactor2);
            }
        }
        if (DebugFlags.verboseLogging)
            new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  useEcpm=").append(useEcpm).append(", floorPriceFactor:").append(percentFactorByCountry);

        if (null != callback){
            boolean canSend = useEcpm > 0 && percentFactorByCountry > 0;
            if(canSend){
                double myFailPriceFactor = FailFactorHelper.getFailFactorBy85017(prId,userFailCount,failPriceFactor, maxFailLimitCount);

                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  useEcpm=").append(useEcpm).append(", floorPriceFactor:").append(percentFactorByCountry)
                            .append(",failFactor:").append(myFailPriceFactor);
                if (myFailPriceFactor > 0){
                    callback.onPriceSet(0.0, useEcpm * percentFactorByCountry * myFailPriceFactor);
                }else{
                    callback.onPriceSet(0.0, useEcpm * percentFactorByCountry);
                }

            }else if (useEcpm == 0.0 || percentFactorByCountry ==0.0){
                // Exact zero in either the eCPM or the factor clears; both negative sends nothing.
                callback.onPriceCleared();
            }else{
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(placementExtra).append(" setRewardFloorPriceBy85017().  不设置地板价");

            }
        }

    }

}
