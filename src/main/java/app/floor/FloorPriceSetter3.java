/*
 * Works out floor prices for interstitial and rewarded units based on whether an ad of that type
 * was shown since a key built from VSPUtils' threshold value. If there was a show, its last eCPM
 * is scaled by a factor. If not, a per-unit price from DefaultFloorPriceLoader is used. The get
 * methods take the factor from EcpmThresholdHelper, based on the eCPM itself, and only return the
 * price. The set methods take the factor per unit from ExtraMultiScopeHelper with a default
 * supplied by the caller, then report the result to a FloorPriceCallback.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceSetter3 {

    /**
     * 获取插屏地板价格
     */
    public static double getInsertFloorPriceByDict(String unitId) {
        // The same threshold-derived string is passed to both the show check and the eCPM lookup,
        // so both calls use one key.
        String adGroupB = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean hasShow = VSPUtils.isInterShowedSince(adGroupB);
        // ecpm 地板价逻辑
        double floorPrice = 0;
        // A show with a non-positive eCPM leaves floorPrice at 0 and does not consult the
        // dictionary. Only the no-show case falls back to DefaultFloorPriceLoader.
        if (hasShow) {
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(adGroupB);
            if (lastEcpm > 0) {
                // The factor here depends on the eCPM value, not on unitId; 0.88 is the default
                // passed in. Example: a lastEcpm of 2.0 with the 0.88 default returned gives 1.76.
                double floorFactor = EcpmThresholdHelper.getInsertFloorFactor(lastEcpm, 0.88);
                floorPrice = lastEcpm * floorFactor;

                if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", floorPriceFactorFromDict : ").append(floorFactor).append(", isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("lastEcpm <= 0, isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId);
            }
        } else {
            // Uses the dictionary price for unitId with -1.00 as the default. A negative result is
            // returned to the caller unchanged.
            floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(unitId, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        }

        return floorPrice;
    }

    /**
     * 获取激励地板价格
     */
    public static double getRewardFloorPriceByDict(String unitId) {
        String adGroupB = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean hasShow = VSPUtils.isRewardShowedSince(adGroupB);
        // ecpm 地板价逻辑
        double floorPrice = 0;
        if (hasShow) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(adGroupB);
            if (lastEcpm > 0) {
                // Same as the interstitial path but with a 1.27 default, which puts the floor
                // above the last eCPM when that default is returned: 2.0 × 1.27 = 2.54.
                double floorFactor = EcpmThresholdHelper.getRewardFloorFactor(lastEcpm, 1.27);
                floorPrice = lastEcpm * floorFactor;

                if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", floorPriceFactorFromDict : ").append(floorFactor).append(", isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("lastEcpm <= 0, isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId);
            }
        } else {
            floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(unitId, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", isLoadByRetryAttempt: ").append(false).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        }

        return floorPrice;
    }


    /**
     * 设置插屏地板价格
     */
    public static void setInsertFloorPriceByDict(String unitId, String unitId2, double floorFactor, FloorPriceCallback callback) {
        // Every lookup and log line in this method is keyed by unitId2.
        String adGroupB = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean hasShow = VSPUtils.isInterShowedSince(adGroupB);
        // ecpm 地板价逻辑
        double floorPrice = 0;
        // If a show exists but its eCPM is not positive, floorPrice stays 0. The callback below
        // then clears the floor instead of falling back to the dictionary.
        if (hasShow) {
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(adGroupB);
            if (lastEcpm > 0) {
                // Unlike getInsertFloorPriceByDict, the factor comes from ExtraMultiScopeHelper
                // for unitId2, with floorFactor as its default, so the caller controls the
                // fallback multiplier.
                floorPrice = ExtraMultiScopeHelper.getFloorFactor(unitId2, floorFactor) * lastEcpm;
            }

            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", hasShow: ").append(hasShow).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        } else {
            floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(unitId2, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        }

        // With a null callback, the price is computed and nothing else happens. Otherwise, a
        // positive price sets the floor, zero clears it, and a negative dictionary result or NaN
        // sends nothing.
        if (null != callback) {
            if (floorPrice > 0) {
                // 优先取上次插屏ecpm， 取不到再走字典
                callback.onPriceSet(0.0, floorPrice);
            } else if (floorPrice == 0) {
                callback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("不设置设置地板价, unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * 设置激励地板价格
     */
    public static void setRewardFloorPriceByDict(String unitId, String unitId2, double floorFactor, FloorPriceCallback callback) {
        // Rewarded counterpart of setInsertFloorPriceByDict. It reads reward show history and eCPM
        // with the same key and maps the result onto the callback in the same way.
        String adGroupB = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean hasShow = VSPUtils.isRewardShowedSince(adGroupB);
        // ecpm 地板价逻辑
        double floorPrice = 0;
        if (hasShow) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(adGroupB);
            if (lastEcpm > 0) {
                // Example: a lastEcpm of 3.0 and a returned factor of 0.8 give a floor of 2.4.
                floorPrice = ExtraMultiScopeHelper.getFloorFactor(unitId2, floorFactor) * lastEcpm;
            }

            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", hasShow: ").append(hasShow).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        } else {
            floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(unitId2, -1.00);
            if (DebugFlags.verboseLogging) new StringBuilder().append("设置地板价: ").append(floorPrice).append(", hasShow: ").append(hasShow).append(", unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        }

        if (null != callback) {
            if (floorPrice > 0) {
                // 优先取上次激励ecpm， 取不到再走字典
                callback.onPriceSet(0.0, floorPrice);
            } else if (floorPrice == 0) {
                callback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("不设置设置地板价, unitId: ").append(unitId2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

}
