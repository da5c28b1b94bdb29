/*
 * Works out bid floor prices for interstitial and rewarded ad units and hands them to a
 * FloorPriceCallback. It also reports whether an ad is ready by walking a fixed chain of ad
 * managers. The 77009 and 77010 setters first read a recent shown eCPM from VSPUtils. A positive
 * eCPM is scaled by a per-unit factor and, after consecutive failures, by a fail factor raised to
 * the failure count. Otherwise the floor comes from getDictFloorPrice, which ranks the stored
 * media source into a level; the 77008 setters use that lookup directly. mediaSource and afStatus
 * are static caches shared by every call.
 */
package app.floor;

import android.text.TextUtils;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class Business77008Helper {
    /**
     * Media source read from the stored "media_source" value, reloaded only while
     * StringUtils.isEmpty reports it empty; because it is public, a non-empty value assigned from
     * outside is used as is and storage is not read.
     */
    public static String mediaSource;
    /**
     * Install status read from "af_status" under the same reload rule; it is consulted only when
     * no media source is known.
     */
    public static String afStatus;

    /**
     * Maps the stored attribution to "high", "middle" or "low" and lets BusinessCorridorHelper
     * look up the floor for that level and adUnitId, passing defValue through as the fallback. The
     * callers here pass -1.0, which their callback blocks treat as no floor. There is no try/catch
     * here, so an exception rises into the calling setter's handler and is reported there.
     */
    private static double getDictFloorPrice(String adUnitId, double defValue) {
        if (StringUtils.isEmpty(mediaSource)) {
            mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
        }

        String curMediaSource = mediaSource;
        if (StringUtils.isEmpty(curMediaSource)) {
            if (StringUtils.isEmpty(afStatus)) {
                afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
            }

            // A status is used as the source only when it equals "Organic" ignoring case. For
            // example, "ORGANIC" becomes "organic" below, while any other status leaves the source
            // empty and the level at "low".
            if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                curMediaSource = afStatus;
            }
        }

        // "low" is kept both for an empty source and for a source found in neither set.
        String level = "low";
        if (StringUtils.isNotEmpty(curMediaSource)) {
            // The source is lowercased before the lookups, so an entry in AdUnitFloorDict.highLevelSources or
            // middleLevel that contains capitals cannot match.
            curMediaSource = curMediaSource.toLowerCase();
            // The high set is checked first, so a source listed in both sets ranks "high".
            if (AdUnitFloorDict.highLevelSources.contains(curMediaSource)) {
                level = "high";
            } else if (AdUnitFloorDict.middleLevelSources.contains(curMediaSource)) {
                level = "middle";
            }
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("mediaSource : ").append(curMediaSource);
        }

        return BusinessCorridorHelper.getCorridorFloor1ByLevelAndInstallHour(adUnitId, level, defValue);
    }

    /**
     * Returns true as soon as one of the three interstitial managers reports a ready ad, checked
     * in the order Two, One, Four; later managers are not queried once one is ready.
     */
    public static boolean isInsertAdReady() {
        boolean isReady8;
        isReady8 = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (isReady8) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        } else {
            isReady8 = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }

            if (!isReady8) {
                isReady8 = FourOrnInterstitialManager.getInstance().isReady8();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
                }
            }
        }

        return isReady8;
    }

    /**
     * Same chain as isInsertAdReady, but it stops after the first two managers, so an ad held only
     * by FourOrnInterstitialManager counts as not ready here.
     */
    public static boolean isInsertAdReadyPrimary() {
        boolean isReady8;
        isReady8 = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (isReady8) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        } else {
            isReady8 = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        }

        return isReady8;
    }

    /**
     * Reward counterpart of isInsertAdReady: TwoPaRewardAdMaxManager, then MaxRewardAdManager,
     * then FourPaRewardAdMaxManager, stopping at the first ready one.
     */
    public static boolean isRewardAdReady() {
        boolean isReady8;
        isReady8 = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        if (isReady8) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        } else {
            isReady8 = MaxRewardAdManager.getInstance().isReady();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }

            if (!isReady8) {
                isReady8 = FourPaRewardAdMaxManager.getInstance().isReady();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
                }
            }
        }

        return isReady8;
    }

    /**
     * Checks only the first two reward managers and leaves out FourPaRewardAdMaxManager.
     */
    public static boolean isRewardAdReadyPrimary() {
        boolean isReady8;
        isReady8 = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        if (isReady8) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        } else {
            isReady8 = MaxRewardAdManager.getInstance().isReady();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId isReady:  ").append(isReady8);
            }
        }

        return isReady8;
    }

    /**
     * Worked example: a lastEcpm of 10.0 and a floor factor of 0.5 give 5.0. With continueFailNum
     * 2 and the 0.8 default fail factor, 0.8^2 = 0.64 brings it to 3.2, which is sent as
     * onPriceSet(0.0, 3.2). Any exception is reported and no callback is made.
     */
    public static void setInsertPriceCorridorsBy77009(String adUnitId, double defFactor, int continueFailNum, FloorPriceCallback callback) {
        try {
            // The stored threshold value is passed as a string key. A result that is not above
            // zero, NaN included, takes the dictionary path instead.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                        .append(",continueFailNum: ").append(continueFailNum).append(", lastEcpm ：").append(lastEcpm);
            }

            // A negative value means no floor; the callback block below ignores it, so -1.0
            // survives only if the dictionary also returns it.
            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                // The caller's defFactor is only the fallback; ExtraMultiScopeHelper may replace
                // it for this adUnitId.
                defFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defFactor);
                floorPrice = defFactor * lastEcpm;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",after * 系数").append(defFactor)
                            .append(",lastEcpm: ").append(floorPrice);
                }

                double pow;
                if (continueFailNum > 0) {
                    // defFactor is reused to hold the fail factor, which defaults to 0.8. With
                    // continueFailNum 0 or less, no failure scaling happens.
                    defFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                    pow = Math.pow(defFactor, (double) continueFailNum);
                    if (pow > 0.0) {
                        floorPrice *= pow;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",需要额外 * ")
                                .append(defFactor).append("的").append(continueFailNum).append(",幂，系数：")
                                .append(pow).append(",lastEcpm: ").append(floorPrice);
                    }
                }
            } else {
                floorPrice = getDictFloorPrice(adUnitId, -1.0);
            }

            // A positive floor is set with 0.0 as the first argument, exactly 0.0 clears the
            // floor, and a negative floor makes no call at all. With a null callback the method
            // only performs the lookups.
            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setInsertPriceCorridorsBy77009");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy77009 error: ").append(e);
            }
        }

    }

    /**
     * Same flow as setInsertPriceCorridorsBy77009, except that the first factor comes from
     * MediaSourceFloorHelper.getAdUnitFloorPriceFactor instead of
     * ExtraMultiScopeHelper.getFloorFactor.
     */
    public static void setInsertPriceCorridorsBy77010(String adUnitId, double defFactor, int continueFailNum, FloorPriceCallback callback) {
        try {
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                        .append(",continueFailNum: ").append(continueFailNum).append(", lastEcpm ：").append(lastEcpm);
            }

            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                defFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(adUnitId, defFactor);
                floorPrice = defFactor * lastEcpm;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",after * 系数").append(defFactor)
                            .append(",lastEcpm: ").append(floorPrice);
                }

                double pow;
                if (continueFailNum > 0) {
                    defFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                    // Each further failure multiplies by the fail factor once more; with 0.8 and 3
                    // failures the scale is 0.512.
                    pow = Math.pow(defFactor, (double) continueFailNum);
                    if (pow > 0.0) {
                        floorPrice *= pow;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",需要额外 * ")
                                .append(defFactor).append("的").append(continueFailNum).append(",幂，系数：")
                                .append(pow).append(",lastEcpm: ").append(floorPrice);
                    }
                }
            } else {
                // With no positive recent eCPM, the factor and the failure count play no part; the
                // dictionary floor is used unscaled.
                floorPrice = getDictFloorPrice(adUnitId, -1.0);
            }

            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setInsertPriceCorridorsBy77010");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy77010 error: ").append(e);
            }
        }

    }

    /**
     * Uses only the dictionary floor and never a recent eCPM or a failure count. A dictionary
     * result of -1.0 produces no callback.
     */
    public static void setInterDictPriceCorridorsBy77008(String adUnitId, FloorPriceCallback callback) {
        try {
            double floorPriceFromDict = getDictFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("inter adUnitId: ").append(adUnitId).append(",floorPriceFromDict: ").append(floorPriceFromDict);
            }

            if (callback != null) {
                if (floorPriceFromDict > 0.0) {
                    callback.onPriceSet(0.0, floorPriceFromDict);
                } else if (floorPriceFromDict == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setInterDictPriceCorridorsBy77008");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInterDictPriceCorridorsBy77008 error: ").append(e);
            }
        }

    }

    /**
     * The body matches setInterDictPriceCorridorsBy77008 apart from the reported method name,
     * since getDictFloorPrice takes no ad format.
     */
    public static void setRewardDictPriceCorridorsBy77008(String adUnitId, FloorPriceCallback callback) {
        try {
            double floorPriceFromDict = getDictFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("inter adUnitId: ").append(adUnitId).append(",floorPriceFromDict: ").append(floorPriceFromDict);
            }

            if (callback != null) {
                if (floorPriceFromDict > 0.0) {
                    callback.onPriceSet(0.0, floorPriceFromDict);
                } else if (floorPriceFromDict == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setRewardDictPriceCorridorsBy77008");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardDictPriceCorridorsBy77008 error: ").append(e);
            }
        }

    }

    /**
     * Reward version of setInsertPriceCorridorsBy77009; the only difference is that the last eCPM
     * comes from getRewardLastShowEcpmSince.
     */
    public static void setRewardPriceCorridorsBy77009(String adUnitId, double defFactor, int continueFailNum, FloorPriceCallback callback) {
        try {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                        .append(",continueFailNum: ").append(continueFailNum).append(", lastEcpm ：").append(lastEcpm);
            }

            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                defFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defFactor);
                floorPrice = defFactor * lastEcpm;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",after * 系数").append(defFactor)
                            .append(",lastEcpm: ").append(floorPrice);
                }

                double pow;
                if (continueFailNum > 0) {
                    defFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                    pow = Math.pow(defFactor, (double) continueFailNum);
                    if (pow > 0.0) {
                        floorPrice *= pow;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",需要额外 * ")
                                .append(defFactor).append("的").append(continueFailNum).append(",幂，系数：")
                                .append(pow).append(",lastEcpm: ").append(floorPrice);
                    }
                }
            } else {
                floorPrice = getDictFloorPrice(adUnitId, -1.0);
            }

            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setRewardPriceCorridorsBy77009");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy77009 error: ").append(e);
            }
        }

    }

    /**
     * Reward version of setInsertPriceCorridorsBy77010, reading the last eCPM from
     * getRewardLastShowEcpmSince.
     */
    public static void setRewardPriceCorridorsBy77010(String adUnitId, double defFactor, int continueFailNum, FloorPriceCallback callback) {
        try {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                        .append(",continueFailNum: ").append(continueFailNum).append(", lastEcpm ：").append(lastEcpm);
            }

            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                defFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(adUnitId, defFactor);
                floorPrice = defFactor * lastEcpm;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",after * 系数").append(defFactor)
                            .append(",lastEcpm: ").append(floorPrice);
                }

                double pow;
                if (continueFailNum > 0) {
                    defFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                    pow = Math.pow(defFactor, (double) continueFailNum);
                    if (pow > 0.0) {
                        floorPrice *= pow;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId).append(",需要额外 * ")
                                .append(defFactor).append("的").append(continueFailNum).append(",幂，系数：")
                                .append(pow).append(",lastEcpm: ").append(floorPrice);
                    }
                }
            } else {
                floorPrice = getDictFloorPrice(adUnitId, -1.0);
            }

            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77008Helper", "setRewardPriceCorridorsBy77010");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy77010 error: ").append(e);
            }
        }

    }
}
