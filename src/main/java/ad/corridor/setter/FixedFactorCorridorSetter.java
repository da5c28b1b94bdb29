/*
 * Computes the corridor floor for interstitial and rewarded loads from the last shown eCPM, the
 * stored id2 load eCPM, and one of three DisplayUtils factor lookups. The revenue callbacks update
 * the shown eCPM in the base class, and that is what the two corridor methods read. Both corridor
 * methods end in buildCorridorSet, which writes weight, minLimit and baseValue into the shared
 * corridorSet. An enabled, non-negative algorithmFactor replaces the looked-up factor in every
 * branch.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DisplayUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

/**
 * Unlike the other setters, this one reads no cs_logic settings. Its factors come only from
 * DisplayUtils or from algorithmFactor.
 */
public class FixedFactorCorridorSetter extends BaseCorridorSetter {

    public FixedFactorCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
    }

    private AECorridorSet buildCorridorSet(double lastEcpm, double floorPriceFactor) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("getAeCorridorSet---lastEcpm：").append(lastEcpm).append(" floorPriceFactor：")
                 .append(floorPriceFactor);

        // For example, lastEcpm 1.2 with factor 3.0 gives weight 3.6. A 0 on either side gives
        // weight 0. Only these two branches assign weight.
        if (lastEcpm > 0 && floorPriceFactor > 0) {
            corridorSet.weight = lastEcpm * floorPriceFactor;
        } else if (lastEcpm == 0 || floorPriceFactor == 0) {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = floorPriceFactor;
        corridorSet.baseValue = lastEcpm;
        return corridorSet;
    }

    @Override
    public void onRewardRevenuePaid(WAdConfig wAdConfig) {
        super.onRewardRevenuePaid(wAdConfig);
        if(wAdConfig!=null){
            // Multiplying per-impression revenue by 1000 gives the eCPM that the next
            // insertCorridorSet or rewardCorridorSet call reads back.
            updateRewardEcpm(wAdConfig.adRevenue*1000.0);
        }
    }

    @Override
    public void onInterRevenuePaid(WAdConfig wAdConfig) {
        super.onInterRevenuePaid(wAdConfig);
        if(wAdConfig!=null){
            updateInterEcpm(wAdConfig.adRevenue*1000.0);
        }
    }

    @Override
    public AECorridorSet insertCorridorSet() {
        double lastEcpm = getInterLastEcpm();

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("lastEcpm：").append(lastEcpm).append(" insertAdUnit2Ecpm：")
                 .append(PrefsManager.getInstance().getInterEcpmLast());

        double floorPriceFactor;
        // With no shown eCPM, the stored load eCPM becomes the base and the factor comes from
        // getFloorFactor with 3.0 passed. If the load eCPM is also 0, buildCorridorSet sets weight
        // to 0.
        if(lastEcpm<=0){
            lastEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if(algorithmFactorEnabled &&algorithmFactor >= 0){
                floorPriceFactor = this.algorithmFactor;
            }else{
                floorPriceFactor = DisplayUtils.getFloorFactor(adUnitId, 3.0);
            }
            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append(" insertAdUnit2Ecpm：").append(PrefsManager.getInstance().getInterEcpmLast())
                     .append(" floorPriceFactor: ").append(floorPriceFactor);

        }else{
            // With a shown eCPM, that eCPM stays the base. The load eCPM only selects the lookup:
            // getFloorFactor2 with 3.0 when it is positive, otherwise getFloorFactor3 with 1.0.
            double lastLoadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if (lastLoadEcpm > 0) {
                if(algorithmFactorEnabled &&algorithmFactor >= 0){
                    floorPriceFactor = this.algorithmFactor;
                }else{
                    floorPriceFactor = DisplayUtils.getFloorFactor2(adUnitId, 3.0);
                }
            }else {
                if(algorithmFactorEnabled &&algorithmFactor >= 0){
                    floorPriceFactor = this.algorithmFactor;
                }else{
                    floorPriceFactor = DisplayUtils.getFloorFactor3(adUnitId, 1.0);
                }
            }

            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append("lastLoadEcpm：").append(lastLoadEcpm).append(" floorPriceFactor：").append(floorPriceFactor);

        }

        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }

    @Override
    public AECorridorSet rewardCorridorSet() {
        double lastEcpm = getRewardLastEcpm();

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("lastEcpm：").append(lastEcpm).append(" rewardAdUnit2Ecpm：")
                 .append(PrefsManager.getInstance().getRewardEcpmLast());

        double floorPriceFactor;
        // Rewarded ads follow the same three cases as insertCorridorSet, using the rewarded shown
        // eCPM and getRewardEcpmLast.
        if(lastEcpm<=0){
            lastEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if(algorithmFactorEnabled &&algorithmFactor >= 0){
                floorPriceFactor = this.algorithmFactor;
            }else{
                floorPriceFactor = DisplayUtils.getFloorFactor(adUnitId, 3.0);
            }

            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append(" rewardAdUnit2Ecpm：").append(PrefsManager.getInstance().getRewardEcpmLast())
                     .append("floorPriceFactor=").append(floorPriceFactor);

        }else{
            double lastLoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if (lastLoadEcpm > 0) {
                if(algorithmFactorEnabled &&algorithmFactor >= 0){
                    floorPriceFactor = this.algorithmFactor;
                }else{
                    floorPriceFactor = DisplayUtils.getFloorFactor2(adUnitId, 3.0);
                }
            }else {
                if(algorithmFactorEnabled &&algorithmFactor >= 0){
                    floorPriceFactor = this.algorithmFactor;
                }else{
                    floorPriceFactor = DisplayUtils.getFloorFactor3(adUnitId, 1.0);
                }
            }
            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append("lastLoadEcpm：").append(lastLoadEcpm).append(" floorPriceFactor：").append(floorPriceFactor);

        }

        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }

}
