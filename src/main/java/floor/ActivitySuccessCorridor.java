package floor;

import android.app.Activity;
import app.floor.FloorPriceCallback;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import network.NetworkUtils;

/**
 * Rewarded corridor with a fail step, a success step and the network factor, the parameters of
 * app.floor.Business97006Helper.setRewardFloorPrice: each full successStep of successful loads
 * raises the factor by successFloorStep, and the network type scales it (Wi-Fi 1.1, 4G/5G 1.0,
 * other 0.85 by default) as PriceCorridorHelper7 does.
 */
public final class ActivitySuccessCorridor {

    private ActivitySuccessCorridor() {
    }

    public static void setCorridor(String tag, Activity activity, String adUnitId, int failCount, int failStep,
            double floorFactor, double lastShowFloorFactor, double failFactorBase, int successCount,
            int successStep, double successFloorStep, FloorPriceCallback callback) {
        double price = RewardCorridorRule.basePrice(adUnitId, floorFactor, lastShowFloorFactor);
        double factor = RewardCorridorRule.failFactor(adUnitId, failStep, failFactorBase, failCount);
        if (successCount > 0 && successStep > 0) {
            factor += successFloorStep * Math.floorDiv(successCount, successStep);
        }
        String networkType = NetworkUtils.getNetworkType(activity);
        double networkFactor;
        if (StringUtils.isNetworkType("WIFI", networkType)) {
            networkFactor = ExtraMultiScopeHelper.getFloorFactorPow(adUnitId, 1.1);
        } else if (StringUtils.isNetworkType("5G", networkType) || StringUtils.isNetworkType("4G", networkType)) {
            networkFactor = ExtraMultiScopeHelper.getFloorFactorPow2(adUnitId, 1.0);
        } else {
            networkFactor = ExtraMultiScopeHelper.getFloorFactorPow3(adUnitId, 0.85);
        }
        if (networkFactor >= 0.0) {
            factor *= networkFactor;
        }
        RewardCorridorRule.deliver(price * factor, callback);
    }
}
