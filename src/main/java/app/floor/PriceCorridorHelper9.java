/*
 * Counts ready cached ads and sends floor prices to a FloorPriceCallback. The two readiness checks
 * each poll three ad managers, interstitial or rewarded, and report whether at least two hold a
 * ready ad. The four setters take a price either from the AdFloorPriceHelper2 dictionary or from
 * this show's eCPM times a scope factor, adjusted by PriceCorridorHelper12 for retry loads. They
 * then apply one rule: positive goes through onPriceSet with 0.0 first, exactly zero clears,
 * negative sends nothing. Exceptions are reported and not rethrown.
 */
package app.floor;

import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper9 {
    /**
     * 是否有2个以上插屏广告源已经准备完成
     */
    public static boolean hasTwoOrMoreInterReady() {
        // Each of the three managers is asked once and each ready one adds one; true needs at
        // least two of three, so one or none ready gives false.
        int readyCount = 0;
        boolean twoReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if(twoReady){
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("insertHasTwoOrMoreReady()   adunit:").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
        }
        boolean twoReady2 = OrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (twoReady2) {
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("insertHasTwoOrMoreReady()   adunit:").append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
        }

        boolean oneReady = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
        if(oneReady){
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("insertHasTwoOrMoreReady()   adunit:").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
        }

        return readyCount >= 2;
    }

    public static boolean hasTwoOrMoreRewardReady() {
        // Same count over the three rewarded managers; isReady10 is the readiness call used for
        // the second one.
        int readyCount = 0;
        boolean twoReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        if(twoReady){
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("rewardHasTwoOrMoreReady()   adunit:").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
        }
        boolean oneReady = PaRewardAdMaxManager.getInstance().isReady10();
        if (oneReady) {
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("rewardHasTwoOrMoreReady()   adunit:").append(PaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
        }

        boolean h5Ready = MaxRewardAdManager.getInstance().isAdReady();
        if(h5Ready){
            readyCount++;
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("rewardHasTwoOrMoreReady()   adunit:").append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is ready");
        }

        return readyCount >= 2;
    }
    /**
     * 通过数据字典，设置1插屏地板价
     */
    public static void setInterDictPriceCorridors2(String prId, int defaultPrice, FloorPriceCallback callback) {
        // defaultPrice is widened to double and passed as the dictionary default.
        try {
            double priceCorridor = AdFloorPriceHelper2.getAdUnitFloorPrice(prId, defaultPrice);

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(prId).append(",floorPriceFromDict: ").append(priceCorridor);

            if (null != callback){
                boolean canSend = priceCorridor > 0.0;
                if(canSend){
                    callback.onPriceSet(0.0,priceCorridor);
                }else{
                    // A negative price leaves the existing floor untouched; only exact zero clears
                    // it.
                    if(priceCorridor == 0.0){
                        callback.onPriceCleared();
                    }else{
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("setInterDictPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:").append(prId).append(", price:").append(priceCorridor);
                    }
                }
            }

        } catch (Exception e) {
            // Reporting is itself guarded: if reporting or logging throws, that exception is
            // reported once more, and a failure in that second report would reach the caller.
            try {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78020Helper", "setInterDictPriceCorridorsBy78020");
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setInterDictPriceCorridorsBy78020 error: ").append(e);
            } catch (Exception e1) {
                ExceptionReporter.reportException(e1, "com/block/juggle/ad/almax/helper/Business78020Helper", "setInterDictPriceCorridorsBy78020");
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setInterDictPriceCorridorsBy78020 error : ").append(e1);
            }
        }
    }

    public static void setInterLastEcpmPriceCorridors3(String prId, double thisShowEcpm, double defPriceFactor, boolean isLoadByRetryAttempt, int maxRetryAttempt, FloorPriceCallback callback) {
        try {
            // The price starts as thisShowEcpm, so a zero eCPM clears the floor and a negative one
            // sends nothing, without consulting any factor.
            double priceCorridor = thisShowEcpm;
            if (thisShowEcpm > 0) {
                double priceFactor = ExtraMultiScopeHelper.getFloorFactor(prId, defPriceFactor);
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("adUnitId: ").append(prId).append(",defFactor: ").append(defPriceFactor).append(",isLoadByRetryAttempt: ").append(isLoadByRetryAttempt)
                            .append(",userLastEcpmRetryAttempt:").append(maxRetryAttempt).append(", lastEcpm ：").append(thisShowEcpm);
                // Example: eCPM 2.0 with a scope factor of 0.7 gives 1.4 before the retry step.
                priceCorridor = thisShowEcpm * priceFactor;
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("adUnitId: ").append(prId)
                            .append(",* 系数 ：")
                            .append(priceFactor);
                // The retry step receives the scaled price plus the retry flag and limit, and its
                // result alone decides what the callback receives.
                priceCorridor = PriceCorridorHelper12.applyRetryPowFloorFactor(prId, priceCorridor, isLoadByRetryAttempt, maxRetryAttempt);
            }

            // With no callback the price is still computed, factor and retry lookups included, but
            // then discarded.
            if (null != callback){
                boolean canSend = priceCorridor > 0;
                if(canSend){
                    callback.onPriceSet(0.0,priceCorridor);
                }else {
                    if(priceCorridor == 0.0){
                        callback.onPriceCleared();
                    }else{
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("setInterLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:").append(prId).append(", price:").append(priceCorridor);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are reported once and swallowed, so the callback may not be called at all.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78020Helper", "setInterLastEcpmPriceCorridorsBy78020");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("setInterLastEcpmPriceCorridorsBy78020 error : ").append(e);
        }
    }

    public static void setRewardDictPriceCorridors2(String prId, int defaultPrice, FloorPriceCallback callback) {
        try {
            // Rewarded dictionary path with the same send, clear and skip rules as
            // setInterDictPriceCorridors2, but with a single level of exception handling.
            double priceCorridor = AdFloorPriceHelper2.getAdUnitFloorPrice(prId, defaultPrice);

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(prId).append(",floorPriceFromDict: ").append(priceCorridor);

            if (null != callback){
                boolean canSend = priceCorridor > 0.0;
                if(canSend){
                    callback.onPriceSet(0.0,priceCorridor);
                }else{
                    if(priceCorridor == 0.0){
                        callback.onPriceCleared();
                    }else{
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("setRewardDictPriceCorridors()   插屏 Price < 0，不设置地板价, adUnitId:").append(prId).append(", price:").append(priceCorridor);

                    }
                }
            }

        } catch (Exception e) {
            // After a failure the callback is not called, so the previous floor stays in place.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78020Helper", "setRewardDictPriceCorridorsBy78020");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("setRewardDictPriceCorridorsBy78020 error: ").append(e);
        }
    }

    public static void setRewardLastEcpmPriceCorridors3(String prId, double thisShowEcpm, double defPriceFactor, boolean isLoadByRetryAttempt, int maxRetryAttempt, FloorPriceCallback callback) {
        try {
            // Same scheme as setInterLastEcpmPriceCorridors3: a non-positive eCPM is passed on
            // unchanged, and a positive one is scaled by the scope factor and then by the retry
            // step.
            double priceCorridor = thisShowEcpm;
            if (thisShowEcpm > 0) {
                //系数
                double priceFactor = ExtraMultiScopeHelper.getFloorFactor(prId, defPriceFactor);
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("adUnitId: ").append(prId).append(",defFactor: ").append(defPriceFactor).append(",isLoadByRetryAttempt: ").append(isLoadByRetryAttempt)
                            .append(",userLastEcpmRetryAttempt:").append(maxRetryAttempt).append(", lastEcpm ：").append(thisShowEcpm);
                priceCorridor = thisShowEcpm * priceFactor;
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("adUnitId: ").append(prId)
                            .append(",* 系数 ：")
                            .append(priceFactor);

                priceCorridor = PriceCorridorHelper12.applyRetryPowFloorFactor(prId, priceCorridor, isLoadByRetryAttempt, maxRetryAttempt);
            }

            if (null != callback){
                // Positive sends, exact zero clears, negative leaves the floor as it was.
                boolean canSend = priceCorridor > 0.0;
                if(canSend){
                    callback.onPriceSet(0.0,priceCorridor);
                }else {
                    if(priceCorridor == 0.0){
                        callback.onPriceCleared();
                    }else{
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("setRewardLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:").append(prId).append(", price:").append(priceCorridor);

                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including one from the factor or retry lookups, is reported and
            // swallowed here.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78020Helper", "setRewardLastEcpmPriceCorridorsBy78020");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy78020 error : ").append(e);
        }
    }

}
