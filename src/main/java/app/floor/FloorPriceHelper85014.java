/*
 * Computes an interstitial or rewarded floor price from stored eCPM values and factors configured
 * per ad unit, then reports it through a FloorPriceCallback. Both methods run the same steps on
 * their own ad type's data. They pick a base eCPM from the last show eCPM since the threshold and
 * the last loaded eCPM, along with the matching factor. They then lower the factor on retries or
 * raise it after runs of successes, and finally set, clear or leave the floor. No state is kept
 * between calls; every input is read fresh from VSPUtils and ExtraMultiScopeHelper.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Holds only static methods and no fields.
 */
public abstract class FloorPriceHelper85014 {

    /**
     * 获取插屏地板价
     */
    public static void setInterFloorPriceBy850142(String TAG, String adUnitId,
                                                  boolean isRetry, int retryCount, int continuousSuccessTimes,
                                                  double floorFactorDefault, double floorFactor2Default, double floorFactor3Default, int floorFactorCountDefault,
                                                  double failFactorDefault, double floorPriceFactorAddDefault,
                                                  FloorPriceCallback callbackFactor) {
        // The result goes only to callbackFactor: with a null callback the computation has no
        // effect, and TAG appears only in the debug strings.
        double useEcpm;
        // Stays 0 when neither eCPM is positive, which later routes the call to onPriceCleared.
        double floorPriceFactor = 0;
        double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014().  lastEcpm=").append(lastShowEcpm)
                    .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm);
        }
        // With no positive last show eCPM, the method falls back to the last loaded eCPM with the
        // first factor; if that is not positive either, both base and factor stay 0.
        if (lastShowEcpm <= 0) {
            if (adUnit2LoadEcpm <= 0) {
                useEcpm = 0;
            } else {
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
            }
        } else {
            // A positive last show eCPM wins ties and also wins whenever the load eCPM is 0 or
            // negative, taking factor 2; only a strictly higher load eCPM switches to factor 3,
            // e.g. show 1.5 and load 2.0 give base 2.0 with factor 3.
            if (lastShowEcpm >= adUnit2LoadEcpm) {
                useEcpm = lastShowEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
            } else {//两个过期时间的大于上一次展示
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, floorFactor3Default);
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014()   useEcpm:").append(useEcpm)
                    .append(", 当前系数:").append(floorPriceFactor);
        }
        // Adjustments run only with a positive base, and the retry and success-streak adjustments
        // never both apply: a retry always takes precedence.
        if (useEcpm > 0) {
            //连续成功次数代表，收益好，则是乘以系数；如果连续失败的情况，不用走连续成功次数逻辑
            if (isRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, failFactorDefault);
                // Compounds the fail factor once per retry: factor 1.2, failFactor 0.8 and
                // retryCount 2 give 1.2 × 0.64 = 0.768, while retryCount 0 leaves the factor
                // unchanged.
                floorPriceFactor = floorPriceFactor * Math.pow(failFactor, retryCount); //重试，一定是失败
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014()   重试，一定是失败，retryAttempt:")
                            .append(retryCount).append(", failFactor:").append(failFactor)
                            .append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else {
                if (continuousSuccessTimes > 0) {
                    int max = ExtraMultiScopeHelper.getCount(adUnitId, floorFactorCountDefault);
                    double multipleFactor = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, floorPriceFactorAddDefault);
                    // Guards the floorDiv below against a zero divisor; a count of 0 or less skips
                    // the streak bonus entirely.
                    if (max > 0) {
                        // Number of whole blocks of max successes: 7 successes with max 3 give 2,
                        // so factor 1.2 with an add value of 0.1 becomes 1.4, and fewer successes
                        // than max add nothing.
                        int mod = Math.floorDiv(continuousSuccessTimes, max);
                        if (mod > 0) {
                            floorPriceFactor = floorPriceFactor + mod * multipleFactor;
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014()   连续成功次数:")
                                .append(continuousSuccessTimes).append(", 配置连续次数:").append(max)
                                .append(", 配置的额外系数:").append(multipleFactor)
                                .append(", floorPriceFactor:").append(floorPriceFactor);
                    }
                }
            }
        }
        if (callbackFactor != null) {
            if (useEcpm > 0 && floorPriceFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014()   设置地板价：")
                            .append(useEcpm * floorPriceFactor);
                }
                // The floor is base times factor, e.g. 2.0 × 1.4 = 2.8; the first argument is
                // always 0 here.
                callbackFactor.onPriceSet(0, (useEcpm * floorPriceFactor));
            } else if (useEcpm == 0 || floorPriceFactor == 0) {
                // Clears when the base or the factor is exactly 0; a positive base with a negative
                // configured factor reaches neither branch and leaves the current floor as it is.
                callbackFactor.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setInterFloorPriceBy85014()   不设置地板价");
                }
            }
        }
    }

    /**
     * 获取激励地板价
     */
    public static void setRewardFloorPriceBy850142(String TAG, String adUnitId,
                                                   boolean isRetry, int retryCount, int continuousSuccessTimes,
                                                   double floorFactorDefault, double floorFactor2Default, double floorFactor3Default, int floorFactorCountDefault,
                                                   double failFactorDefault, double floorPriceFactorAddDefault,
                                                   FloorPriceCallback callbackFactor) {
        // Mirrors the interstitial method step for step, but reads the rewarded last-load and
        // last-show eCPM values; factors come from the same ExtraMultiScopeHelper lookups for the
        // given ad unit.
        double useEcpm;
        double floorPriceFactor = 0;
        double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014().  lastEcpm=").append(lastShowEcpm)
                    .append(", adUnit2LoadEcpm").append(adUnit2LoadEcpm);
        }
        // Same base selection as the interstitial path: a positive last show eCPM wins ties and
        // uses factor 2, a strictly higher load eCPM uses factor 3, and having neither leaves base
        // and factor at 0.
        if (lastShowEcpm <= 0) {
            if (adUnit2LoadEcpm <= 0) {
                useEcpm = 0;
            } else {
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
            }
        } else {
            if (lastShowEcpm >= adUnit2LoadEcpm) {
                useEcpm = lastShowEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
            } else {//两个过期时间的大于上一次展示
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, floorFactor3Default);
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014()   useEcpm:").append(useEcpm)
                    .append(", 当前系数:").append(floorPriceFactor);
        }
        // Retry compounding and the success-streak bonus exclude each other here as well, with
        // retry checked first.
        if (useEcpm > 0) {
            //连续成功次数代表，收益好，则是乘以系数；如果连续失败的情况，不用走连续成功次数逻辑
            if (isRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, failFactorDefault);
                floorPriceFactor = floorPriceFactor * Math.pow(failFactor, retryCount); //重试，一定是失败
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014()   重试，一定是失败，retryAttempt:")
                            .append(retryCount).append(", failFactor:").append(failFactor)
                            .append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else {
                if (continuousSuccessTimes > 0) {
                    int max = ExtraMultiScopeHelper.getCount(adUnitId, floorFactorCountDefault);
                    double multipleFactor = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, floorPriceFactorAddDefault);
                    if (max > 0) {
                        int mod = Math.floorDiv(continuousSuccessTimes, max);
                        if (mod > 0) {
                            floorPriceFactor = floorPriceFactor + mod * multipleFactor;
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014()   连续成功次数:")
                                .append(continuousSuccessTimes).append(", 配置连续次数:").append(max)
                                .append(", 配置的额外系数:").append(multipleFactor)
                                .append(", floorPriceFactor:").append(floorPriceFactor);
                    }
                }
            }
        }
        if (callbackFactor != null) {
            if (useEcpm > 0 && floorPriceFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014()   设置地板价：")
                            .append(useEcpm * floorPriceFactor);
                }
                // Same outcomes as the interstitial path: a positive product sets the floor, a
                // zero base or factor clears it, and a negative factor makes no call.
                callbackFactor.onPriceSet(0, (useEcpm * floorPriceFactor));
            } else if (useEcpm == 0 || floorPriceFactor == 0) {
                callbackFactor.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append(" setRewardFloorPriceBy85014()   不设置地板价");
                }
            }
        }
    }
}
