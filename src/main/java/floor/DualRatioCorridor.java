package floor;

import app.floor.AdUnit1Helper;
import app.floor.FloorPriceCallback;

/**
 * Rewarded corridor with two fail steps, the parameters of
 * app.floor.Business86012Helper.setRewardFloorPriceBy86012: once reward unit 1 has loaded at least
 * twice the high count and factor apply to the failed loads, before that the low pair.
 */
public final class DualRatioCorridor {

    private DualRatioCorridor() {
    }

    public static void setCorridor(String tag, String adUnitId, int failCount, double floorFactor,
            double lastShowFloorFactor, int lowExtraCount, int highExtraCount, double lowExtraFailFactor,
            double highExtraFailFactor, FloorPriceCallback callback) {
        double price = RewardCorridorRule.basePrice(adUnitId, floorFactor, lastShowFloorFactor);
        boolean high = AdUnit1Helper.getRewardAdUnit1LoadSuccessCount() >= 2;
        double factor = RewardCorridorRule.failFactor(adUnitId, high ? highExtraCount : lowExtraCount,
                high ? highExtraFailFactor : lowExtraFailFactor, failCount);
        RewardCorridorRule.deliver(price * factor, callback);
    }
}
