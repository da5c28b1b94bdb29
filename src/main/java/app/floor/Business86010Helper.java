/*
 * Computes interstitial and rewarded floor prices and passes them to a FloorPriceCallback. When
 * the last-show eCPM for the stored threshold is positive, it is paired with getFloorFactor2 and
 * the caller's extra factor, then raised to CorridorPriceHelper's max eCPM if that is higher.
 * Otherwise the last competing eCPM is paired with getFloorFactor and the default factor. Base
 * times factor, times any positive FailFactorUtils factor, goes to onPriceSet, and an exactly zero
 * base or factor goes to onPriceCleared. The methods ending in 1 use getFailFactorBy72005, and
 * those ending in 3 use getFailFactorBy85008 with an ExtraMultiCountParser maximum.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import app.extra.ExtraMultiCountParser;

import ad.report2.FailFactorUtils;

public abstract class Business86010Helper {

    /**
     * Interstitial floor using the 72005 fail factor. On any exception the error is reported and
     * neither callback method runs, so the caller sees no notification for that call.
     */
    public static void setInsertPriceCorridorsByAdUnit1(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            double insertFloorFactorExtra1, FloorPriceCallback callback) {
        try {

            // The threshold value is turned into a string key before the lookup. A result of zero
            // or below sends control to the competing-eCPM fallback.
            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            double floorPriceFactorFormExtra;
            // 只要大于0 就使用
            if (interLastShowEcpmSince > 0) {
                // 使用上一次的展示的 eCPM
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,
                        insertFloorFactorExtra1);
                // The max eCPM is consulted only in this branch and can only raise the base.
                // Example: last-show 2.0 with max 3.0 gives a base of 3.0, while a max of 1.5 or 0
                // leaves the base at 2.0.
                double maxEcpm = CorridorPriceHelper.getInterstitialAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> 上次展示的eCPM lastEcpm = ")
                            .append(interLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

                // 需要对比价格取大逻辑
                if (maxEcpm > 0 && maxEcpm > interLastShowEcpmSince) {
                    //取本次竞争价格最大的价格
                    interLastShowEcpmSince = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> useEcpm = ").append(interLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

            } else {
                // 取上次的竞争 eCPM
                interLastShowEcpmSince = VSPUtils.getInstance().getInterEcpmLast();

                // In the fallback the base is whatever getInterEcpmLast returns, which may be
                // zero, and the factor uses defaultFloorFactor rather than the extra factor.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId,
                        defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> interLoadEcpm = ")
                            .append(interLastShowEcpmSince)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }
            }

            // With a null callback nothing further happens, and the fail factor is not fetched.
            if (callback != null) {
                // Both values must be strictly positive. Example: base 3.0, factor 0.8 and fail
                // factor 0.5 give 1.2. A fail factor of 0 or below is left out, giving 2.4.
                if (interLastShowEcpmSince > 0.0 && floorPriceFactorFormExtra > 0.0) {
                    double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, defCount,
                            continueFailNum);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        corridorFloorPrice =
                                interLastShowEcpmSince * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = interLastShowEcpmSince * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    // The first argument is the constant 0 in each method of this class.
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (interLastShowEcpmSince == 0.0 || floorPriceFactorFormExtra == 0.0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business86010Helper",
                    "setInsertPriceCorridorsByAdUnit1");
        }
    }

    /**
     * Follows the same path as setInsertPriceCorridorsByAdUnit1 and differs only in where the fail
     * factor comes from.
     */
    public static void setInsertPriceCorridorsByAdUnit3(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            double insertFloorFactorExtra1, FloorPriceCallback callback) {
        try {

            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            double floorPriceFactorFormExtra;
            // 只要大于0 就使用
            if (interLastShowEcpmSince > 0) {
                // 使用上一次的展示的 eCPM
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,
                        insertFloorFactorExtra1);
                double maxEcpm = CorridorPriceHelper.getInterstitialAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> 上次展示的eCPM lastEcpm = ")
                            .append(interLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

                // As in the 1 variant, only a positive max above the last-show eCPM replaces it.
                // Example: 2.0 and 3.0 give 3.0, while 2.0 and 2.0 leave 2.0.
                if (maxEcpm > 0 && maxEcpm > interLastShowEcpmSince) {
                    //取本次竞争价格最大的价格
                    interLastShowEcpmSince = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> useEcpm = ").append(interLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

            } else {
                // 取上次的竞争 eCPM
                interLastShowEcpmSince = VSPUtils.getInstance().getInterEcpmLast();

                // The fallback uses getInterEcpmLast and getFloorFactor with defaultFloorFactor,
                // so a zero default factor leads to a clear.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId,
                        defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> interLoadEcpm = ")
                            .append(interLastShowEcpmSince)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }
            }

            if (callback != null) {
                if (interLastShowEcpmSince > 0.0 && floorPriceFactorFormExtra > 0.0) {
                    // maxMultiInterCount is read from the static field at each call, so a new
                    // value takes effect on the next computation.
                    double failFactor = FailFactorUtils.getFailFactorBy85008(adUnitId, defCount,
                            continueFailNum, ExtraMultiCountParser.maxMultiInterCount);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        corridorFloorPrice =
                                interLastShowEcpmSince * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = interLastShowEcpmSince * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    // The price reaches the callback unrounded and unclamped. The multiplication
                    // result is passed as it is.
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (interLastShowEcpmSince == 0.0 || floorPriceFactorFormExtra == 0.0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            // Failures are reported under this method's own name and then swallowed, so the
            // callback gets no notification.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business86010Helper",
                    "setInsertPriceCorridorsByAdUnit3");
        }
    }

    /**
     * Rewarded counterpart of the interstitial 1 variant. It reads the rewarded last-show eCPM,
     * the rewarded max eCPM and getRewardEcpmLast, but uses the same threshold key as the
     * interstitial methods.
     */
    public static void setRewardPriceCorridorsByAdUnit1(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            double rewardFloorFactorExtra1, FloorPriceCallback callback) {
        try {
            // A zero or negative rewarded last-show eCPM selects the fallback branch below.
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            if (rewardLastShowEcpmSince > 0) {
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,
                        rewardFloorFactorExtra1);
                // The rewarded max comes from getRewardAdMaxEcpm, so interstitial competition
                // never lifts a rewarded floor.
                double maxEcpm = CorridorPriceHelper.getRewardAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> 上次展示的eCPM lastEcpm = ")
                            .append(rewardLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

                // 需要对比价格取大逻辑
                if (maxEcpm > 0 && maxEcpm > rewardLastShowEcpmSince) {
                    //取本次竞争价格最大的价格
                    rewardLastShowEcpmSince = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> lastEcpm = ").append(rewardLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

            } else {

                // 取上次的竞争 eCPM
                rewardLastShowEcpmSince = VSPUtils.getInstance().getRewardEcpmLast();

                // Fallback factor for rewarded units: getFloorFactor with defaultFloorFactor, not
                // rewardFloorFactorExtra1.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId,
                        defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> rewardLoadEcpm = ")
                            .append(rewardLastShowEcpmSince)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }
            }

            if (callback != null) {
                if (rewardLastShowEcpmSince > 0.0 && floorPriceFactorFormExtra > 0.0) {
                    // The 72005 fail factor receives defCount and continueFailNum. A result of 0
                    // or below means the plain product of base and factor is used.
                    double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, defCount,
                            continueFailNum);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        corridorFloorPrice =
                                rewardLastShowEcpmSince * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = rewardLastShowEcpmSince * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (rewardLastShowEcpmSince == 0.0 || floorPriceFactorFormExtra == 0.0) {
                    // Reached only when the base or the factor is exactly 0.0, for example when
                    // getRewardEcpmLast returns 0 with a positive factor.
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business86010Helper",
                    "setRewardPriceCorridorsByAdUnit1");
        }
    }

    /**
     * Rewarded floor using the 85008 fail factor. Apart from the fail-factor call it matches
     * setRewardPriceCorridorsByAdUnit1.
     */
    public static void setRewardPriceCorridorsByAdUnit3(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            double rewardFloorFactorExtra1, FloorPriceCallback callback) {
        try {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            if (rewardLastShowEcpmSince > 0) {
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,
                        rewardFloorFactorExtra1);
                double maxEcpm = CorridorPriceHelper.getRewardAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> 上次展示的eCPM lastEcpm = ")
                            .append(rewardLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

                // The base is raised to the rewarded max only when that max is positive and
                // larger. Example: 1.0 and 4.0 give 4.0.
                if (maxEcpm > 0 && maxEcpm > rewardLastShowEcpmSince) {
                    //取本次竞争价格最大的价格
                    rewardLastShowEcpmSince = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> lastEcpm = ").append(rewardLastShowEcpmSince)
                            .append(", maxEcpm = ").append(maxEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }

            } else {

                // 取上次的 eCPM
                rewardLastShowEcpmSince = VSPUtils.getInstance().getRewardEcpmLast();

                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId,
                        defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> rewardLoadEcpm = ")
                            .append(rewardLastShowEcpmSince)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorPriceFactorFormExtra);
                }
            }

            if (callback != null) {
                if (rewardLastShowEcpmSince > 0.0 && floorPriceFactorFormExtra > 0.0) {
                    // The fourth argument is the rewarded maximum count, maxMultiRewardCount, not
                    // the interstitial one.
                    double failFactor = FailFactorUtils.getFailFactorBy85008(adUnitId, defCount,
                            continueFailNum, ExtraMultiCountParser.maxMultiRewardCount);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        corridorFloorPrice =
                                rewardLastShowEcpmSince * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = rewardLastShowEcpmSince * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    // Example: base 4.0, factor 0.5 and fail factor 0.9 send 1.8 with the constant
                    // 0.
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (rewardLastShowEcpmSince == 0.0 || floorPriceFactorFormExtra == 0.0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business86010Helper",
                    "setRewardPriceCorridorsByAdUnit3");
        }
    }

}
