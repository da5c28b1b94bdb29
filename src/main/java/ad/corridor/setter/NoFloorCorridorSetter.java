/*
 * Turns the floor off: both compute methods set weight to -1 and return the shared corridor set,
 * leaving its other fields unchanged, while the revenue callbacks only forward to the base class.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import corridor.BaseCorridorSetter;

public class NoFloorCorridorSetter extends BaseCorridorSetter {

    public NoFloorCorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
    }

    @Override
    public void onAdRevenue(WAdConfig wAdConfig) {
        super.onAdRevenue(wAdConfig);
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        corridorSet.weight = -1;
        return corridorSet;
    }

    @Override
    public void onAdLoadRevenue(WAdConfig wAdConfig) {
        super.onAdLoadRevenue(wAdConfig);
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        corridorSet.weight = -1;
        return corridorSet;
    }
}
