/*
 * Computes a floor price from a base eCPM and a per-ad-unit factor, adjusts it by failure and
 * success streaks, and pushes the result to a FloorPriceCallback. Both methods choose base and
 * factor the same way: the last shown eCPM with getFloorFactor2 when it is positive, otherwise the
 * last load eCPM with getFloorFactor, each with a caller default. A positive price is set through
 * onPriceSet and exactly zero clears through onPriceCleared. A negative price or a null callback
 * changes nothing.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 底价更新工具类
 * 提供根据广告单元ID更新底价的静态方法
 */
public abstract class FloorPriceUpdater {

    /**
     * 计算插屏地板价并通过回调设置或清空
     * 底价系数按是否有上次展示eCPM选取，并按失败因子调整
     *
     * @param adUnitNameForEcpmQuery 广告单元ID
     * @param callback 地板价回调，为 null 时不做任何设置
     */

    public static void applyAdUnitFloorPrice(String adUnitIdDisplay, String adUnitNameForEcpmQuery, int cond1, int cond2, double cond3, double extraFloorFactor, double extraFloorFactor2, FloorPriceCallback callback) {


        // Both interstitial eCPMs are read up front so the debug text can show them whichever
        // branch is taken.
        double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        double floorPriceFactor=0;
        double floorPrice ;
        // The history case falls back to extraFloorFactor2; the no-history case falls back to
        // extraFloorFactor.
        if(lastShowEcpm >0 ){
            // 获取额外地板价调整因子

            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitNameForEcpmQuery, extraFloorFactor2);
            floorPrice = lastShowEcpm * floorPriceFactor;

        }else {

            {
                //无历史
                // 获取额外地板价调整因子
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitNameForEcpmQuery, extraFloorFactor);
                floorPrice = interLoadEcpm * floorPriceFactor;
            }

        }


        // With a null callback the computed price is dropped and the fail factor helper is never
        // called.
        if (callback != null) {
            // 获取失败因子并调整地板价
            double failFactor = FailFactorHelper.getFailFactorBy85017(adUnitNameForEcpmQuery, cond2, cond3, cond1);

            // A positive fail factor scales the finished price; zero or negative leaves it
            // unchanged. cond2, cond3 and cond1 sit in the argument positions that the streak
            // method fills with failEffectiveNum, failFactor and continueFailNum. Example: price
            // 4.0 with fail factor 0.5 becomes 2.0.
            if (failFactor > 0.0) {

                // 将失败因子应用到已计算的地板价格上
                floorPrice *= failFactor;
            }

            // 地板价大于0时设置，等于0时清空
            if (floorPrice > 0.0) {
                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", lastShowEcpm: ")
                        .append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                        .append(interLoadEcpm).append(", extraFloorPriceFactor: ")
                        .append(floorPriceFactor).append(", failFactor: ")
                        .append(failFactor).append(", continueFailNum: ")
                        .append(cond1).append(", unitId: ")
                        .append(adUnitNameForEcpmQuery).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
                }

                // The first argument is always 0.0; only the second carries the computed price.
                callback.onPriceSet(0.0, floorPrice);

            } else if (floorPrice == 0.0) {
                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("清空地板价, lastShowEcpm: ")
                        .append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                        .append(interLoadEcpm).append(", extraFloorPriceFactor: ")
                        .append(floorPriceFactor).append(", failFactor: ")
                        .append(failFactor).append(", continueFailNum: ")
                        .append(cond1).append(", unitId: ")
                        .append(adUnitNameForEcpmQuery).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
                }
                // Reached only on an exact 0.0, for example when the chosen eCPM is zero; a
                // negative price falls through both branches and leaves the callback untouched.
                callback.onPriceCleared();
            }
        }
    }

    /**
     * 计算激励视频地板价并通过回调设置或清空
     * 底价系数按连续失败次数和连续成功次数调整
     *
     * @param adUnitNameForEcpmQuery 广告单元ID
     * @param continueFailNum 连续失败次数
     * @param continueSuccessNum 连续成功次数
     * @param callback 地板价回调，为 null 时不做任何设置
     */
    public static void applyAdUnitFloorPriceWithStreaks(String adUnitIdDisplay, String adUnitNameForEcpmQuery, int continueFailNum, int failEffectiveNum, double initialFloorPriceFactor, double extraFloorFactor, double failFactor, int continueSuccessNum, int successAddFactor, double successBaseFactor, FloorPriceCallback callback) {


        // Rewarded counterpart: it reads the rewarded load eCPM and last-show eCPM with the same
        // threshold.
        double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        double floorPriceFactor=0;
        double baseEcpm ;
        // Here the history case defaults to extraFloorFactor and the no-history case to
        // initialFloorPriceFactor. The base is kept apart from the factor so the streak
        // adjustments act on the factor before the final multiplication.
        if(lastShowEcpm >0 ){
            // 获取额外地板价调整因子

            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitNameForEcpmQuery, extraFloorFactor);
            baseEcpm = lastShowEcpm;

        }else {

            {
                //无历史
                // 获取额外地板价调整因子
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitNameForEcpmQuery, initialFloorPriceFactor);
                baseEcpm = adunit2LoadEcpm;
            }

        }

        if (callback != null) {
            // Adjustments start from the unmodified factor, so with no streaks the price is simply
            // base times factor.
            double adjustedFactor = floorPriceFactor;

            // 获取失败因子并调整底价系数
            if (continueFailNum > 0){
                // The fail helper is consulted only after at least one consecutive failure; a
                // non-positive result leaves the factor as it is.
                double failFactorBy85017 = FailFactorHelper.getFailFactorBy85017(adUnitNameForEcpmQuery, failEffectiveNum, failFactor, continueFailNum);

                if (failFactorBy85017 > 0.0) {
                    // 将失败因子应用到底价系数上
                    adjustedFactor = failFactorBy85017 * floorPriceFactor;
                }
            }

            //连续成功因子：每满 extraCount 次连续成功，系数增加一次 successFactor
            if (continueSuccessNum > 0){
                // The success bonus is added after the fail multiplication, so the fail factor
                // does not scale it.
                double successFactor =   ExtraMultiScopeHelper.getFloorFactorAdd(adUnitNameForEcpmQuery, successBaseFactor);
                int extraCount = ExtraMultiScopeHelper.getCount2(adUnitNameForEcpmQuery, successAddFactor);

                // extraCount must be positive, which avoids a division by zero; floorDiv counts
                // completed groups of successes. Example: factor 1.5 with fail factor 0.8 gives
                // 1.2; 7 successes with extraCount 3 give 2 loops, and successFactor 0.1 adds 0.2,
                // for 1.4.
                if (extraCount>0){
                    int successLoop = Math.floorDiv(continueSuccessNum, extraCount);
                    if (successLoop > 0){
                        adjustedFactor += successFactor * successLoop;
                    }
                }
            }

            // Continuing the example, base eCPM 5.0 times 1.4 gives 7.0.
            double floorPrice = baseEcpm * adjustedFactor;

            // 地板价大于0时设置，等于0时清空
            if (floorPrice > 0.0) {
                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", lastShowEcpm: ")
                        .append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                        .append(adunit2LoadEcpm).append(", extraFloorPriceFactor: ")
                        .append(floorPriceFactor).append(", continueSuccessNum: ")
                        .append(continueSuccessNum).append(", continueFailNum: ")
                        .append(continueFailNum).append(", unitId: ")
                        .append(adUnitNameForEcpmQuery).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupC());
                }

                // As in the interstitial method, the first argument is fixed at 0.0.
                callback.onPriceSet(0.0, floorPrice);

            } else if (floorPrice == 0.0) {
                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("清空地板价, lastShowEcpm: ")
                        .append(lastShowEcpm).append(", adunit2LoadEcpm: ")
                        .append(adunit2LoadEcpm).append(", extraFloorPriceFactor: ")
                        .append(floorPriceFactor).append(", continueSuccessNum: ")
                        .append(continueSuccessNum).append(", continueFailNum: ")
                        .append(continueFailNum).append(", unitId: ")
                        .append(adUnitNameForEcpmQuery).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupC());
                }


                // Cleared only on an exact zero price; a negative product leaves the callback
                // untouched.
                callback.onPriceCleared();
            }
        }
    }
}
