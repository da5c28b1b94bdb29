package floor;

import ad.report2.MaxSdkUtils;
import app.floor.FloorPriceCallback;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * The rewarded corridor rule that the floor.* setters share, as the app.floor reward helpers with
 * the same parameters apply it: the last shown reward eCPM times the unit's show factor, or, with
 * no show yet, the last loaded reward eCPM times its load factor; then the fail factor for the run
 * of failed loads. A positive floor is handed on, a floor of exactly 0 clears, anything else leaves
 * the corridor as it is.
 */
final class RewardCorridorRule {

    private RewardCorridorRule() {
    }

    static double lastShowEcpm() {
        return VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
    }

    /** The last shown reward eCPM, or the last loaded one when nothing was shown. */
    static double ecpm() {
        double lastShowEcpm = lastShowEcpm();
        return lastShowEcpm > 0.0 ? lastShowEcpm : VSPUtils.getInstance().getRewardEcpmLast();
    }

    /** The eCPM times the unit's factor; loadFactor and showFactor are the defaults. */
    static double basePrice(String adUnitId, double loadFactor, double showFactor) {
        double lastShowEcpm = lastShowEcpm();
        if (lastShowEcpm > 0.0) {
            return lastShowEcpm * ExtraMultiScopeHelper.getFloorFactor2(adUnitId, showFactor);
        }
        return VSPUtils.getInstance().getRewardEcpmLast() * ExtraMultiScopeHelper.getFloorFactor(adUnitId, loadFactor);
    }

    /** The fail factor for failCount failed loads, or 1 where none applies. */
    static double failFactor(String adUnitId, int failStep, double failFactorBase, int failCount) {
        double factor = MaxSdkUtils.getFailFactorBy85017(adUnitId, failStep, failFactorBase, failCount);
        return factor > 0.0 ? factor : 1.0;
    }

    static double deliver(double floorPrice, FloorPriceCallback callback) {
        if (callback != null) {
            if (floorPrice > 0.0) {
                callback.onPriceSet(0.0, floorPrice);
            } else if (floorPrice == 0.0) {
                callback.onPriceCleared();
            }
        }
        return floorPrice;
    }
}
