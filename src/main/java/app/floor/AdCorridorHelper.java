/*
 * Computes floor-price multipliers for interstitial and rewarded ads and passes the resulting
 * floors to a FloorPriceCallback. getDefaultCorridorFactor picks a default multiplier from two
 * inputs: the install-hour count in VSPUtils and a high, middle or low media-source level. It
 * resolves that level through static caches and source lists held on FloorPriceHelper13. The two
 * last-eCPM methods take that default and a second fallback as arguments, multiply the last eCPM
 * by a factor chosen through an eCPM threshold switch, apply FloorPriceHelper13's retry
 * adjustment, and then set, clear or skip the floor. All methods except getInstallHourCoefficient
 * report exceptions to ExceptionReporter and swallow them.
 */
package app.floor;

import android.text.TextUtils;

import app.extra.ExtraEcpmThresholdHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * Declared abstract and holding only static methods, so callers use it without an instance.
 */
public abstract class AdCorridorHelper {
    /**
     * Returns 2 while the install-hour count from VSPUtils is at most 168 (7 × 24), and 1 beyond
     * that. Counts from 169 through 744 pass the outer test but fail the inner one, so they also
     * return 1: 100 hours gives 2, while 200 or 800 hours give 1.
     */
    public static double getInstallHourCoefficient(){
        int countB = VSPUtils.getInstance().getCountB();
        if (countB <= 31 * 24) {
            if (countB <= 7 * 24) {
                return 2;
            }
        }

        return 1;
    }

    /**
     * Resolves the media-source level, then picks the multiplier from the install-hour bracket.
     * Above 744 hours it is 1.8 and above 168 it is 2.0. Above 24 hours it is 3.0 for high sources
     * and 2.0 otherwise. Within 24 hours high sources get 3.0 and the rest keep 2.5. E.g. 50 hours
     * with a middle source gives 2.0, and 10 hours with a low source gives 2.5.
     */
    public static double getDefaultCorridorFactor(){
        // 2.5F is a float literal widened to double, and 2.5 is exact in binary, so the start
        // value is exactly 2.5; this is also what a failure before any bracket assignment returns.
        double defaultModelLambda = 2.5F; // 地板价系数
        try {
            // The media source is cached in FloorPriceHelper13's static field, which is shared
            // with that class. It is read from VSPUtils only while the field is empty, so an empty
            // stored value is looked up again on every call.
            if (StringUtils.isEmpty(FloorPriceHelper13.mediaSource)) {
                FloorPriceHelper13.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String media_source = FloorPriceHelper13.mediaSource;

            // With no media source, af_status is read and cached the same way. It becomes the
            // source only when it equals Organic ignoring case; any other status leaves the source
            // empty and the level low.
            if (StringUtils.isEmpty(media_source)) {

                if (StringUtils.isEmpty(FloorPriceHelper13.afStatus)) {
                    FloorPriceHelper13.afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }

                if (!TextUtils.isEmpty(FloorPriceHelper13.afStatus)) {
                    if ("Organic".equalsIgnoreCase(FloorPriceHelper13.afStatus)) {
                        media_source = FloorPriceHelper13.afStatus;
                    }
                }
            }

            // The source is lowercased before the lookup, so contains() only matches lowercase
            // list entries. High is tested before middle, so a source in both lists counts as
            // high.
            String mediaCorridorSourceLevelKey = "low";
            if (StringUtils.isNotEmpty(media_source)) {
                String mediaSourceStr = media_source.toLowerCase();
                if(FloorPriceHelper13.highFloorSources.contains(mediaSourceStr)) {
                    mediaCorridorSourceLevelKey = "high";
                } else if(FloorPriceHelper13.middleFloorSources.contains(mediaSourceStr)) {
                    mediaCorridorSourceLevelKey = "middle";
                }
            }

            int countB = VSPUtils.getInstance().getCountB();

            // 744 is 31 × 24 hours. Brackets are tested from the oldest install down and each
            // bound is exclusive, so exactly 744 hours lands in the 2.0 bracket and exactly 24
            // hours in the last branch.
            if(countB > 744) {

                defaultModelLambda = 1.8;

            } else if(countB > 7 * 24) {

                defaultModelLambda = 2.0;

            } else if(countB > 24) {

                // Between 25 and 168 hours only high sources get 3.0; the middle and low branches
                // both yield 2.0.
                if (StringUtils.equals("high", mediaCorridorSourceLevelKey)) {
                    defaultModelLambda = 3.0;

                } else if (StringUtils.equals("middle", mediaCorridorSourceLevelKey)) {
                    defaultModelLambda = 2.0;
                } else {
                    defaultModelLambda = 2.0;
                }

            } else {
                // 24 小时内非 high 保持默认系数
                if (StringUtils.equals("high", mediaCorridorSourceLevelKey)) {
                    defaultModelLambda = 3.0;
                }
            }

        } catch (Exception e) {
            // On any exception the multiplier reached so far is returned, e.g. 2.5 if a VSPUtils
            // read throws before a bracket is chosen.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77044Helper", "getAdUnit3DictCorridorFactorDefault");
            if (DebugFlags.verboseLogging) {
                StringBuilder a = new StringBuilder();
                a.append("getAdUnit3DictCorridorFactorDefault error: ").append(e);
            }
        }

        return defaultModelLambda;
    }

    /**
     * Delegates unchanged to FloorPriceHelper13.setInterDictPriceCorridors3. An exception from it
     * is reported and swallowed, so the caller receives no error.
     */
    public static void setInterDictPriceCorridors(String mUnitId, double defaultValue, FloorPriceCallback callback){
        try {
            FloorPriceHelper13.setInterDictPriceCorridors3(mUnitId, defaultValue, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77044Helper", "setInterDictPriceCorridorsBy77044");
            if (DebugFlags.verboseLogging) {
                StringBuilder a = new StringBuilder();
                a.append("setInterDictPriceCorridorsBy77044 error: ").append(e);
            }
        }
    }

    /**
     * Floor for an interstitial unit from its last eCPM. With the threshold switch off, or the
     * eCPM at or above the threshold, the factor comes from
     * FloorPriceHelper13.getFloorPriceFactor, passing defaultCorridorFactor. Below the threshold
     * it comes from ExtraMultiScopeHelper.getFloorFactor, passing defaultValue. E.g. last eCPM
     * 2.0, threshold 1.5 and factor 2.5 give 5.0 before the retry adjustment.
     */
    public static void setInterLastEcpmPriceCorridors2(String mUnitId
            , double mLastEcpm
            , boolean mIsForceLoad
            , int mCurrRequestCount
            , double defaultCorridorFactor
            , double defaultValue
            , FloorPriceCallback callback ){

        // A last eCPM of zero, below zero or NaN skips everything, so no callback method runs.
        if (mLastEcpm > 0) {
            try {

                double price = 0d;
                if(ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {

                    // The threshold is fetched with -1 as its argument. The comparison below is
                    // inclusive, so an eCPM equal to the threshold takes the getFloorPriceFactor
                    // branch.
                    double ecmpThresHold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                    if(DebugFlags.verboseLogging) {
                        StringBuilder a = new StringBuilder();
                        a.append("inter").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpmThresHold: ").append(ecmpThresHold).append(",").append("lastEcpm : " ).append(mLastEcpm);
                    }
                    if(mLastEcpm >= ecmpThresHold) {

                        double factor = FloorPriceHelper13.getFloorPriceFactor(mUnitId, defaultCorridorFactor);
                        price = mLastEcpm * factor;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("inter").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 大于阈值 and 需要 * 系数 : ").append(factor).append(", 兜底系数: ").append(defaultCorridorFactor);
                        }

                    } else {
                        double corridorFactor_0 = ExtraMultiScopeHelper.getFloorFactor(mUnitId, defaultValue);
                        price = mLastEcpm * corridorFactor_0;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("inter").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 小于阈值 and 需要 * 系数 : ").append(corridorFactor_0).append(",").append("兜底系数：").append(defaultValue);
                        }
                    }

                } else {
                    double factor = FloorPriceHelper13.getFloorPriceFactor(mUnitId, defaultCorridorFactor);
                    price = mLastEcpm * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder a = new StringBuilder();
                        a.append("inter").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 阈值开关关 需要 * 系数 : ").append(factor).append(", 兜底系数: ").append(defaultCorridorFactor);
                    }
                }

                // The retry adjustment runs after the factor on every path, receiving the
                // force-load flag and request count, so the tests below see the adjusted price.
                price = FloorPriceHelper13.applyRetryPowFactor(mUnitId, price, mIsForceLoad, mCurrRequestCount);

                // A null callback makes the whole computation have no effect. A positive price
                // goes to onPriceSet with 0 as its first argument and zero clears the floor. A
                // negative or NaN price fails both tests and is only logged.
                if (null != callback) {
                    if (price > 0) {
                        callback.onPriceSet(0,price);
                    } else if (price == 0) {
                        callback.onPriceCleared();
                    } else {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("setInterLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, ").append("adUnitId:").append(mUnitId).append(", price:").append(price);
                        }
                    }
                }

            } catch (Exception e) {
                // Reported and swallowed, so an exception thrown inside the callback also stops
                // here without reaching the caller.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77044Helper", "setInterLastEcpmPriceCorridorsBy77044");
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("setInterLastEcpmPriceCorridorsBy77044 error: ").append(e);
                }
            }
        }
    }

    /**
     * Delegates unchanged to FloorPriceHelper13.setRewardDictPriceCorridors3; failures are
     * reported and not rethrown.
     */
    public static void setRewardDictPriceCorridors(String mUnitId, double defaultValue, FloorPriceCallback callback){
        try {
            FloorPriceHelper13.setRewardDictPriceCorridors3(mUnitId, defaultValue, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77044Helper", "setRewardDictPriceCorridorsBy77044");
            if (DebugFlags.verboseLogging) {
                StringBuilder a = new StringBuilder();
                a.append("setRewardDictPriceCorridorsBy77044 error: ").append(e);
            }
        }
    }

    /**
     * Rewarded counterpart of setInterLastEcpmPriceCorridors2, with the same branches, fallbacks,
     * retry step and callback rules, but reading the reward threshold switch and reward threshold.
     */
    public static void setRewardLastEcpmPriceCorridors2(String mUnitId
            , double mRewardLastEcpm
            , boolean mIsForceLoad
            , int mCurrRequestCount
            , double defaultCorridorFactor
            , double defaultValue
            , FloorPriceCallback callback){
        // Non-positive or NaN eCPM means no work and no callback.
        if (mRewardLastEcpm > 0) {
            try {

                double price = 0d;
                if(ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {

                    // Inclusive comparison again: an eCPM equal to the reward threshold uses
                    // getFloorPriceFactor with defaultCorridorFactor.
                    double ecmpThresHold = EcpmThresholdHelper.getRewardEcpmThresholdWithLifeTime(-1);
                    if(DebugFlags.verboseLogging) {
                        StringBuilder a = new StringBuilder();
                        a.append("reward").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpmThresHold: ").append(ecmpThresHold).append(",").append("lastEcpm : " ).append(mRewardLastEcpm);
                    }
                    if(mRewardLastEcpm >= ecmpThresHold) {

                        double factor = FloorPriceHelper13.getFloorPriceFactor(mUnitId, defaultCorridorFactor);
                        price = mRewardLastEcpm * factor;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("reward").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 大于阈值 and 需要 * 系数 : ").append(factor).append(", 兜底系数: ").append(defaultCorridorFactor);
                        }

                    } else {
                        double corridorFactor_0 = ExtraMultiScopeHelper.getFloorFactor(mUnitId, defaultValue);
                        price = mRewardLastEcpm * corridorFactor_0;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("reward").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 小于阈值 and 需要 * 系数 : ").append(corridorFactor_0).append(",").append("兜底系数: ").append(defaultValue);
                        }
                    }

                } else {
                    double factor = FloorPriceHelper13.getFloorPriceFactor(mUnitId, defaultCorridorFactor);
                    price = mRewardLastEcpm * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder a = new StringBuilder();
                        a.append("inter").append(" adUnitId: ").append(mUnitId).append(" ").append("ecpm 阈值开关关 需要 * 系数 : ").append(factor).append(", 兜底系数: ").append(defaultCorridorFactor);
                    }
                }

                // Adjusted for retries before the sign checks, exactly as on the interstitial
                // path.
                price = FloorPriceHelper13.applyRetryPowFactor(mUnitId, price, mIsForceLoad, mCurrRequestCount);

                // Positive sets the floor via onPriceSet(0, price), zero clears it, negative or
                // NaN is logged only; a null callback does nothing.
                if (null != callback) {
                    if (price > 0) {
                        callback.onPriceSet(0,price);
                    } else if (price == 0) {
                        callback.onPriceCleared();
                    } else {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder a = new StringBuilder();
                            a.append("setRewardLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, ").append("adUnitId:").append(mUnitId).append(", price:").append(price);
                        }
                    }
                }

            } catch (Exception e) {
                // Reported and swallowed; callback exceptions end here too.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77044Helper", "setRewardLastEcpmPriceCorridorsBy77044");
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("setRewardLastEcpmPriceCorridorsBy77044 error: ").append(e);
                }
            }
        }
    }
}
