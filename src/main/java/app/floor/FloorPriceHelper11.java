/*
 * Computes a floor price for interstitial and rewarded ad units and passes it to a
 * FloorPriceCallback. The last-show eCPM is looked up under a key made from VSPUtils' threshold
 * value as a string. A positive eCPM is multiplied by a per-unit factor from ExtraCorridorHelper;
 * a non-positive one falls back to a per-unit price from AdUnitFloorDict. The set methods call the
 * matching get method and act on the sign of its result: positive sets the floor, zero clears it,
 * and negative leaves it alone.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceHelper11 {

    public static double getInsertFloorPrice(String unitId, double defaultFactor) {
        // Only a strictly positive value counts as a usable last-show eCPM below. Zero, negative
        // and NaN all take the dictionary branch, because any comparison with NaN is false.
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        double floorPrice;

        if (lastEcpm > 0) {
            // With the threshold switch on, checkInterstitialEcpm3 also tests the eCPM, and its
            // result picks one of two factor lookups. With the switch off, the getFloorFactor path
            // is taken with no check.
            if (EcpmThresholdHelper.isFeatureEnabled()) {
                // 阈值开关开启
                if (EcpmThresholdHelper.checkInterstitialEcpm3(lastEcpm)) {
                    // Example: a lastEcpm of 2.0 and a returned factor of 0.9 give a floor of 1.8.
                    double ecpmFactor = ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
                    floorPrice = ecpmFactor * lastEcpm;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：开 && ecpm 符合!!, adUnitId:").append(unitId).append(", lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor).append(", floorPrice:").append(floorPrice);
                } else {
                    // A failed check uses getFloorFactor2 with a default of 0.00 instead of the
                    // caller's defaultFactor. If that default comes back, the floor is 0 and
                    // setInsertFloorPrice clears the floor.
                    double ecpmFactor2 = ExtraCorridorHelper.getFloorFactor2(unitId, 0.00);
                    floorPrice = ecpmFactor2 * lastEcpm;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：开，ecpm 不不不符合!!, adUnitId:").append(unitId).append(", lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor2).append(", floorPrice:").append(floorPrice);
                }
            } else {
                double ecpmFactor = ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
                floorPrice = ecpmFactor * lastEcpm;
                if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：关!!, adUnitId:").append(unitId).append("lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor).append(", floorPrice:").append(floorPrice);
            }
        } else {
            // This branch is reached when there is no positive show eCPM. The -1.00 default is
            // negative, so if it is returned, setInsertFloorPrice sets nothing.
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(unitId, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getInsertAdUnitFloorPrice()   插屏 last ecpm <= 0 走字典，floorPrice:").append(floorPrice).append(", adUnitId:").append(unitId).append(", lastEcpm:").append(lastEcpm);
        }

        return floorPrice;
    }

    public static double getRewardFloorPrice(String unitId, double defaultFactor) {
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        double floorPrice;

        if (lastEcpm > 0) {
            // The reward path mirrors the interstitial one, but its switch is read through
            // isFeatureReady and its eCPM check is checkRewardEcpm3.
            if (EcpmThresholdHelper.isFeatureReady()) {
                // 阈值开关开启
                if (EcpmThresholdHelper.checkRewardEcpm3(lastEcpm)) {
                    double ecpmFactor = ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
                    floorPrice = ecpmFactor * lastEcpm;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：开 && ecpm 符合!!, adUnitId:").append(unitId).append(", lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor).append(", floorPrice:").append(floorPrice);
                } else {
                    // As in the interstitial path, a 0.00 default here gives a zero floor, which
                    // setRewardFloorPrice turns into a clear.
                    double ecpmFactor2 = ExtraCorridorHelper.getFloorFactor2(unitId, 0.00);
                    floorPrice = ecpmFactor2 * lastEcpm;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：开，ecpm 不不不符合!!, adUnitId:").append(unitId).append(", lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor2).append(", floorPrice:").append(floorPrice);
                }
            } else {
                double ecpmFactor = ExtraCorridorHelper.getFloorFactor(unitId, defaultFactor);
                floorPrice = ecpmFactor * lastEcpm;
                if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：关!!, adUnitId:").append(unitId).append("lastEcpm：").append(lastEcpm).append(", factor:").append(ecpmFactor).append(", floorPrice:").append(floorPrice);
            }
        } else {
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(unitId, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-getRewardAdUnitFloorPrice()   激励 last ecpm <= 0 走字典，floorPrice:").append(floorPrice).append(", adUnitId:").append(unitId).append(", lastEcpm:").append(lastEcpm);
        }

        return floorPrice;
    }

    public static double getFallbackFloorPrice(String unitId, double defaultFactor) {
        // Returns the retry-attempt lookup from ExtraCorridorHelper as it comes. Unlike the two
        // methods above, it reads no eCPM and multiplies nothing.
        return ExtraCorridorHelper.getFloorFactorRetryAttempt(unitId, defaultFactor);
    }

    public static void setInsertFloorPrice(String unitId, double defaultFactor, FloorPriceCallback callback) {
        // callback is used without a null check whenever price is zero or positive, so callers
        // must pass a non-null callback. A NaN price matches no branch and leads to no callback.
        double price = getInsertFloorPrice(unitId, defaultFactor);
        // onPriceSet receives 0.0 as its first argument; only the second argument carries the
        // computed floor.
        if (price > 0) {
            // 优先取上次插屏ecpm， 取不到再走字典
            callback.onPriceSet(0.0, price);
        } else if (price == 0) {
            callback.onPriceCleared();
        } else {
            if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-setInsertAdUnitFloorPrice()   插屏 price < 0，不设置地板价, adUnitId:").append(unitId).append(", price:").append(price);
        }
    }

    public static void setRewardFloorPrice(String unitId, double defaultFactor, FloorPriceCallback callback) {
        // Applies the same sign mapping as setInsertFloorPrice, here to the rewarded-ad price.
        double price = getRewardFloorPrice(unitId, defaultFactor);
        if (price > 0) {
            callback.onPriceSet(0.0, price);
        } else if (price == 0) {
            callback.onPriceCleared();
        } else {
            if (DebugFlags.verboseLogging) new StringBuilder().append("Business77035Helper-setInsertAdUnitFloorPrice()   激励 price < 0，不设置地板价, adUnitId:").append(unitId).append(", price:").append(price);
        }
    }
}
