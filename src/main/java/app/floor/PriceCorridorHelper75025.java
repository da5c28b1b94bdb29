/*
 * Both methods follow the same path and differ only in reading the interstitial or the rewarded
 * last-show eCPM. They look the stored value up under the current threshold value turned into a
 * string and choose the floor from it. The result then goes to the FloorPriceCallback: a positive
 * value is set with 0 as the first argument, zero clears the floor, and a negative value triggers
 * no call. Neither method has a try or a null check, so the callback must be non-null and lookup
 * errors reach the caller.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;

/**
 * 插屏和激励的底价设置：
 * 有上次展示ecpm时，底价 = 上次展示ecpm * 底价系数；否则取本地配置的底价
 */
public abstract class PriceCorridorHelper75025 {
    public static void setInterPriceCorridorsBy75025(final String unitId, final  FloorPriceCallback floorPriceCallback, double defaultFloorFactor){
        // Stored eCPMs are kept per threshold, so a different threshold value reads a different
        // record.
        String key = PrefsManager.getInstance().getThresholdValue() + "";
        double insertHigherEcpmSince = PrefsManager.getInterLastShowEcpmSince(key);
        boolean debug = DebugFlags.verboseLogging;
        if( debug ){
            new StringBuilder()
                    .append("BusinessHelper75025-setInterPriceCorridorsBy75025")
                    .append("   ")
                    .append("插屏 adUnitId:").append(unitId).append(',')
                    .append("lastShow ecpm: ").append(insertHigherEcpmSince);
        }
        double resultEcpm = 0.0;
        // A zero or negative stored eCPM both count as no record.
        if( insertHigherEcpmSince <= 0 ){
            // 没有展示记录时，使用本地配置的底价
            resultEcpm = Business74009Helper.getAdUnitFloorPrice(unitId, -1);
            if( debug ){
                new StringBuilder()
                        .append("BusinessHelper75025-setInterPriceCorridorsBy75025")
                        .append("   ")
                        .append("插屏 adUnitId:").append(unitId).append(',')
                        .append("dict floor price：").append(resultEcpm);
            }
        } else {
            // The factor is looked up per unit, with defaultFloorFactor passed in. For example, a
            // last eCPM of 2.0 and a factor of 0.8 give a floor of 1.6.
            double floorFactor = ExtraCorridorHelper.getFloorFactor(unitId,defaultFloorFactor);
            resultEcpm = insertHigherEcpmSince*floorFactor;
            if( debug ){
                new StringBuilder()
                        .append("BusinessHelper75025-setInterPriceCorridorsBy75025")
                        .append("   ")
                        .append("插屏 ")
                        .append("floorFactor=").append(floorFactor);
            }
        }
        if( debug ){
            new StringBuilder()
                    .append("BusinessHelper75025-setInterPriceCorridorsBy75025")
                    .append("   ")
                    .append("插屏 adUnitId:").append(unitId).append(',')
                    .append("corridor floor price: ").append(resultEcpm);
        }
        // 处理设置
        if (resultEcpm > 0) {
            // For example, 1.6 becomes onPriceSet(0, 1.6) and a configured floor of 0 calls
            // onPriceCleared. A negative result or NaN matches neither branch, and no callback
            // method runs.
            floorPriceCallback.onPriceSet(0, resultEcpm);
        } else if (resultEcpm == 0) {
            floorPriceCallback.onPriceCleared();
        }
    }

    /**
     * Same steps as the interstitial method, but it reads the rewarded last-show eCPM.
     */
    public static void setRewardPriceCorridorsBy75025(final String unitId, final  FloorPriceCallback floorPriceCallback, double defaultFloorFactor){
        String key = PrefsManager.getInstance().getThresholdValue() + "";
        double insertHigherEcpmSince = PrefsManager.getRewardLastShowEcpmSince(key);
        boolean debug = DebugFlags.verboseLogging;
        if( debug ){
            new StringBuilder()
                    .append("BusinessHelper75025-setRewardPriceCorridorsBy75025")
                    .append("   ")
                    .append("激励 adUnitId:").append(unitId).append(',')
                    .append("lastShow ecpm: ").append(insertHigherEcpmSince);
        }
        double resultEcpm = 0.0;
        if( insertHigherEcpmSince <= 0 ){
            // 没有展示记录时，使用本地配置的底价
            resultEcpm = Business74009Helper.getAdUnitFloorPrice(unitId, -1);
            if( debug ){
                new StringBuilder()
                        .append("BusinessHelper75025-setRewardPriceCorridorsBy75025")
                        .append("   ")
                        .append("激励 adUnitId:").append(unitId).append(',')
                        .append("dict floor price：").append(resultEcpm);
            }
        } else {
            // With a last eCPM of 3.0 and a factor of 0.5, the floor set is 1.5.
            double floorFactor = ExtraCorridorHelper.getFloorFactor(unitId,defaultFloorFactor);
            resultEcpm = insertHigherEcpmSince*floorFactor;
            if( debug ){
                new StringBuilder()
                        .append("BusinessHelper75025-setRewardPriceCorridorsBy75025")
                        .append("   ")
                        .append("激励 ")
                        .append("floorFactor=").append(floorFactor);
            }
        }
        if( debug ){
            new StringBuilder()
                    .append("BusinessHelper75025-setRewardPriceCorridorsBy75025")
                    .append("   ")
                    .append("激励 adUnitId:").append(unitId).append(',')
                    .append("corridor floor price: ").append(resultEcpm);
        }
        // 处理设置
        if (resultEcpm > 0) {
            // The dispatch rule matches the interstitial method: set when positive, clear when
            // zero, nothing otherwise.
            floorPriceCallback.onPriceSet(0, resultEcpm);
        } else if (resultEcpm == 0) {
            floorPriceCallback.onPriceCleared();
        }
    }
}
