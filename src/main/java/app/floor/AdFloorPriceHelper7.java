/*
 * Computes floor prices for interstitial and rewarded ad units, each as a base eCPM times a
 * multiplier. Each public price method reads the last-show eCPM from VSPUtils, keyed by the shared
 * threshold value converted to text. A positive value is multiplied by a factor; otherwise the
 * last load eCPM is used instead. Factors come from show-count tiers, which BusinessCorridorHelper
 * may override, from ExtraCorridorHelper, or from EcpmThresholdHelper, depending on the variant.
 * The class holds no state, and any caught exception is reported and turned into a return value of
 * -1.
 */
package app.floor;

import android.util.Log;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.extra.ExtraBusinessHelperBy82003;
import app.extra.ExtraEcpmThresholdParser;
import diagnostics2.ExceptionReporter;

/**
 * Abstract with only static members, so it cannot be instantiated and its methods are called on
 * the class directly.
 */
public abstract class AdFloorPriceHelper7 {

    /**
     * Builds the tier default from the show count first, then lets BusinessCorridorHelper choose
     * the factor for this unit with that default in hand. If the lookup throws, the exception is
     * reported and the tier default is recomputed and returned.
     */
    public static double getInterAdUnitFloorFactorFromDict(String unitId, int interShowCount) {
        try {
            double defaultFactor = getInterFloorFactorByLevel(interShowCount);
            return BusinessCorridorHelper.getCorridorFloorFactorByShowCount(unitId, interShowCount, defaultFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterAdUnitFloorFactorFromDict");
        }

        // Reached only after a caught exception; for example, a show count of 15 gives the tier
        // factor 2.8.
        return getInterFloorFactorByLevel(interShowCount);
    }

    /**
     * Tiers: 0–10 gives 3, 11–20 gives 2.8, 21–40 gives 2.4, 41–60 gives 2.0, and anything else
     * gives 1.8. For example, 25 gives 2.4 and 61 gives 1.8; negative counts also fall through to
     * 1.8. The 2.0f literal widens to exactly 2.0 as a double.
     */
    private static double getInterFloorFactorByLevel(int interShowCount) {
        if (interShowCount >= 0 && interShowCount <= 10) {
            return 3d;
        } else if (interShowCount >= 11 && interShowCount <= 20) {
            return 2.8d;
        } else if (interShowCount >= 21 && interShowCount <= 40) {
            return 2.4d;
        } else if (interShowCount >= 41 && interShowCount <= 60) {
            return 2.0f;
        } else {
            return 1.8d;
        }
    }


    /**
     * Same flow as the interstitial lookup but with the reward tier table; callers in this class
     * pass CommonConfig.getRewardShowCount() as the count.
     */
    public static double getRewardAdUnitFloorFactorFromDict(String unitId, int interShowCount) {
        try {
            double defaultFactor = getRewardFloorFactorByLevel(interShowCount);
            return BusinessCorridorHelper.getCorridorFloorFactorByShowCount(unitId, interShowCount, defaultFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnitFloorFactorFromDict");
        }
        return getRewardFloorFactorByLevel(interShowCount);
    }

    /**
     * Holds the same tier values as the interstitial table, but as a separate method, so editing
     * one table leaves the other unchanged.
     */
    private static double getRewardFloorFactorByLevel(int showCount) {
        if (showCount >= 0 && showCount <= 10) {
            return 3d;
        } else if (showCount >= 11 && showCount <= 20) {
            return 2.8d;
        } else if (showCount >= 21 && showCount <= 40) {
            return 2.4d;
        } else if (showCount >= 41 && showCount <= 60) {
            return 2.0f;
        } else {
            return 1.8d;
        }
    }

    /**
     * 插屏地板价：上次展示ecpm乘以按展示次数得到的地板系数，没有上次展示ecpm时用加载ecpm
     * 不区分A/B组
     */
    public static double getInterFloorPriceByAdUnit1(String cacheThresholdInter, String unitId) {

        try {
            // The factor depends only on the unit and the interstitial show count, so it is
            // settled before either eCPM branch runs.
            double floorPriceFactor = getInterAdUnitFloorFactorFromDict(unitId, CommonConfig.getInterShowCount());
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            // Only a strictly positive last-show eCPM is used. Zero or negative sends control to
            // the load eCPM. For example, a last-show eCPM of 0.5 with count 15 and a corridor
            // returning the default 2.8 gives a floor of 1.4.
            if (interLastShowEcpm > 0) {
                double floorPrice = interLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + interLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            } else {
                // Fallback base with the same factor; a load eCPM of 0 yields a floor of 0, which
                // is distinct from the -1 error value.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                double floorPrice = interLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice + ", interLoadEcpm: "
                        + interLoadEcpm + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());
                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterFloorPriceByAdUnit1");
        }

        // Returned only when an exception was caught above; every normal path returns from inside
        // the try.
        return -1d;
    }

    /**
     * 插屏AdUnit3地板价：有上次展示ecpm时用走廊系数2，否则用加载ecpm和走廊系数
     * 不区分A/B组
     */
    public static double getInterAdUnit3FloorPriceBy81010(String cacheThresholdInter, String unitId, double floorPriceFactor, double floorPriceFactor2) {

        // Uses the two factors supplied by the caller instead of the show-count tiers. The second
        // factor applies when there is a last-show eCPM, and the first applies when there is not.
        try {
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (interLastShowEcpm > 0) {
                // The caller's factor is passed as the second argument and the result replaces the
                // local parameter only. Java passes doubles by value, so the caller's variable is
                // unchanged.
                floorPriceFactor2 = ExtraCorridorHelper.getFloorFactor2(unitId, floorPriceFactor2);
                double floorPrice = interLastShowEcpm * floorPriceFactor2;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper", "设置地板价: " + floorPrice + ", lastEcpm: " + interLastShowEcpm + ", floorPriceFactor: " + floorPriceFactor2 + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            } else {
                // For example, a load eCPM of 0.2 with getFloorFactor returning 1.5 gives a floor
                // of 0.3.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, floorPriceFactor);
                double floorPrice = interLoadEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper", "设置地板价: " + floorPrice + ", interLoadEcpm: " + interLoadEcpm + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterAdUnit3FloorPriceBy81010");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 激励地板价：上次展示ecpm乘以按展示次数得到的地板系数，没有上次展示ecpm时用加载ecpm
     */

    public static double getRewardAdUnitFloorByAdUnit1(String cacheThresholdReward, String unitId) {

        try {
            // Reward counterpart of the interstitial method: the factor comes from the reward
            // tiers, with the reward show count.
            double floorPriceFactor = getRewardAdUnitFloorFactorFromDict(unitId, CommonConfig.getRewardShowCount());

            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            // As in the interstitial flow, only a positive last-show eCPM is used. The debug log
            // reports getAbGroupC where the interstitial methods report getAbGroupB.
            if (rewardLastShowEcpm > 0) {
                double floorPrice = rewardLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + rewardLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());

                return floorPrice;
            } else {
                // Falls back to the last reward load eCPM, keeping the tier factor unchanged.
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();

                double floorPrice = rewardLoadEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice + ", interLoadEcpm: "
                        + rewardLoadEcpm + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnitFloorByAdUnit1");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 激励AdUnit3地板价：有上次展示ecpm时用走廊系数2，否则用加载ecpm和走廊系数
     * 不区分A/B组
     */
    public static double getRewardAdUnitFloorPriceBy81010(String cacheThresholdInter, String unitId, double floorPriceFactor, double floorPriceFactor2) {
        try {
            // Reward counterpart of the caller-supplied-factor variant: the last-show eCPM selects
            // getFloorFactor2 and the second factor, and its absence selects getFloorFactor and
            // the first factor.
            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (rewardLastShowEcpm > 0) {
                floorPriceFactor2 = ExtraCorridorHelper.getFloorFactor2(unitId, floorPriceFactor2);
                double floorPrice = rewardLastShowEcpm * floorPriceFactor2;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper", "设置地板价: " + floorPrice + ", lastEcpm: " + rewardLastShowEcpm + ", floorPriceFactor: " + floorPriceFactor2 + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());

                return floorPrice;
            } else {
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // Reassigns only the local copy of the first factor before multiplying by the
                // reward load eCPM.
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, floorPriceFactor);
                double floorPrice = rewardLoadEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper", "设置地板价: " + floorPrice + ", interLoadEcpm: " + rewardLoadEcpm + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());

                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnit3FloorPriceBy81010");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * Tier-based like the first interstitial method, but the last-show branch compares the eCPM
     * against ExtraBusinessHelperBy82003.insertEcpmThreshold before choosing the factor.
     */
    public static double getInterFloorPriceByAdUnit1By82003Extra2(String cacheThresholdInter, String unitId) {
        try {
            double floorPriceFactor = getInterAdUnitFloorFactorFromDict(unitId, CommonConfig.getInterShowCount());
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // The threshold is read from a static field at call time, so the value logged here is
            // the one compared below unless another thread changes it in between.
            if (DebugFlags.verboseLogging) {
                Log.d(
                        "AdFloorPriceHelper",
                        "getInterFloorPriceByAdUnit1By82003Extra()   lastEcpm:" + interLastShowEcpm + ",ecpmThreshold:" + ExtraBusinessHelperBy82003.insertEcpmThreshold
                );
            }

            // The comparison is strict. With a threshold of 0.3, a last-show eCPM of 0.2 takes
            // getFloorFactor2(unitId, 0d), while 0.3 or 0.4 keeps the tier factor. The 0d is what
            // the corridor helper receives as its second argument.
            if (interLastShowEcpm > 0) {
                // 低于阈值时改用走廊系数，日志仍记录原系数
                double floorPrice = (interLastShowEcpm < ExtraBusinessHelperBy82003.insertEcpmThreshold
                        ? ExtraCorridorHelper.getFloorFactor2(unitId, 0d) : floorPriceFactor) * interLastShowEcpm;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + interLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            } else {
                // The threshold applies only to the last-show branch; the load-eCPM fallback
                // always uses the tier factor.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                double floorPrice = interLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice + ", interLoadEcpm: "
                        + interLoadEcpm + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78016Helper",
                    "getInterFloorPriceByAdUnit1By82003Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * Reward version of the threshold variant, compared against
     * ExtraBusinessHelperBy82003.rewardEcpmThreshold.
     */
    public static double getRewardAdUnitFloorByAdUnit1By82003Extra2(String cacheThresholdReward, String unitId) {
        try {
            double floorPriceFactor = getRewardAdUnitFloorFactorFromDict(unitId, CommonConfig.getRewardShowCount());

            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                Log.d("AdFloorPriceHelper", "getRewardAdUnitFloorByAdUnit1By82003Extra()   lastEcpm:" + rewardLastShowEcpm
                        + ",ecpmThreshold:" + ExtraBusinessHelperBy82003.rewardEcpmThreshold);
            }

            // A reward last-show eCPM strictly below the threshold switches to
            // getFloorFactor2(unitId, 0d); an equal or higher value keeps the reward tier factor.
            if (rewardLastShowEcpm > 0) {
                // 低于阈值时改用走廊系数，日志仍记录原系数
                double floorPrice = (rewardLastShowEcpm < ExtraBusinessHelperBy82003.rewardEcpmThreshold
                        ? ExtraCorridorHelper.getFloorFactor2(unitId, 0d) : floorPriceFactor) * rewardLastShowEcpm;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + rewardLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            } else {
                // The fallback ignores the threshold and multiplies the reward load eCPM by the
                // tier factor.
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                double floorPrice = rewardLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice + ", interLoadEcpm: "
                        + rewardLoadEcpm + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper",
                    "getRewardAdUnitFloorByAdUnit1By82003Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 插屏地板价：按该广告位上次展示ecpm计算，低于阈值时改用走廊系数
     */

    public static double getInterFloorPriceByAdUnit1By82009Extra(String cacheThresholdInter, String unitId) {
        try {
            double floorPriceFactor = getInterAdUnitFloorFactorFromDict(unitId, CommonConfig.getInterShowCount());
            double adunitLastShowEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);

            if (adunitLastShowEcpm > 0) {
                // The threshold comes from ExtraEcpmThresholdParser.ecpmThresholdInter. Because
                // the factor variable is overwritten here, the debug log shows the factor actually
                // applied.
                if (adunitLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdInter) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(unitId, 0d);
                }
                // For example, with a threshold of 0.3, a unit eCPM of 0.25 uses the corridor
                // factor, while 0.5 with count 5 uses the tier factor 3 (if the corridor lookup
                // keeps it), giving 1.5.
                double floorPrice = adunitLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    Log.d("AdFloorPriceHelper", "设置地板价: "
                            + floorPrice
                            + ", adunitLastShowEcpm: "
                            + adunitLastShowEcpm
                            + ", floorPriceFactor: "
                            + floorPriceFactor
                            + ", unitId: "
                            + unitId
                            + ", abeach: "
                            + VSPUtils.getInstance().getAbGroupB());
                }
                return floorPrice;
            } else {
                // Reached when the unit has no positive last-show eCPM; the threshold is not
                // consulted here.
                double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                double floorPrice = loadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    Log.d("AdFloorPriceHelper", "设置地板价: "
                            + floorPrice
                            + ", adunitLastShowEcpm: 0"
                            + ", loadEcpm: "
                            + loadEcpm
                            + ", floorPriceFactor: "
                            + floorPriceFactor
                            + ", unitId: "
                            + unitId
                            + ", abeach: "
                            + VSPUtils.getInstance().getAbGroupB());
                }
                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterFloorPriceByAdUnit1By82009Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }


    /**
     * 激励地板价：按该广告位上次展示ecpm计算，低于阈值时改用走廊系数
     */
    public static double getRewardAdUnitFloorByAdUnit1By82009Extra(String cacheThresholdReward,String unitId) {
        try {
            double floorPriceFactor = getRewardAdUnitFloorFactorFromDict(unitId, CommonConfig.getRewardShowCount());
            double adunitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);

            if (adunitLastShowEcpm > 0) {
                // Strictly below the threshold, the factor is replaced by getFloorFactor2(unitId,
                // 0d) before the multiplication, so the log reflects it.
                if (adunitLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(unitId, 0d);
                }
                double floorPrice = adunitLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    Log.d("AdFloorPriceHelper", "设置地板价: "
                            + floorPrice
                            + ", adunitLastShowEcpm: "
                            + adunitLastShowEcpm
                            + ", floorPriceFactor: "
                            + floorPriceFactor
                            + ", unitId: "
                            + unitId
                            + ", abeach: "
                            + VSPUtils.getInstance().getAbGroupC());
                }
                return floorPrice;
            } else {
                // The fallback base is the shared reward load eCPM, not a per-unit value.
                double loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                double floorPrice = loadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    Log.d("AdFloorPriceHelper", "设置地板价: "
                            + floorPrice
                            + ", adunitLastShowEcpm: 0"
                            + ", loadEcpm: "
                            + loadEcpm
                            + ", floorPriceFactor: "
                            + floorPriceFactor
                            + ", unitId: "
                            + unitId
                            + ", abeach: "
                            + VSPUtils.getInstance().getAbGroupC());
                }
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnitFloorByAdUnit1By82009Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 插屏地板价：地板系数按ecpm计算
     */

    public static double getInterFloorPriceByAdUnit1By82022Extra2(String cacheThresholdInter, String unitId) {
        try {

            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (interLastShowEcpm > 0) {
                // The factor is computed inside each branch because it depends on which eCPM was
                // chosen.
                double floorPriceFactor = EcpmThresholdHelper.getInsertFloorFactor(interLastShowEcpm, 0.24);
                double floorPrice = interLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "getInterFloorPriceByAdUnit1By82022Extra()  " + " 设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + interLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            } else {
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // The fallback derives its factor from the load eCPM, so a load eCPM of 0 still
                // reaches the helper and the product is 0.
                double floorPriceFactor = EcpmThresholdHelper.getInsertFloorFactor(interLoadEcpm, 0.24);
                double floorPrice = interLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "getInterFloorPriceByAdUnit1By82022Extra()  " + " 设置地板价: "
                        + floorPrice
                        + ", interLoadEcpm: "
                        + interLoadEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterFloorPriceByAdUnit1By82022Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 激励地板价：地板系数按ecpm计算
     */
    public static double getRewardAdUnitFloorByAdUnit1By82022Extra2(String cacheThresholdReward,String unitId) {
        try {

            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (rewardLastShowEcpm > 0) {
                double floorPriceFactor = EcpmThresholdHelper.getRewardFloorFactor(rewardLastShowEcpm, 0.24);
                double floorPrice = rewardLastShowEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "getRewardAdUnitFloorByAdUnit1By82022Extra()  " + " 设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + rewardLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());

                return floorPrice;
            } else {
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // As in the interstitial version, the factor is derived from the reward load eCPM
                // that it multiplies.
                double floorPriceFactor = EcpmThresholdHelper.getRewardFloorFactor(rewardLoadEcpm, 0.24);
                double floorPrice = rewardLoadEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "getRewardAdUnitFloorByAdUnit1By82022Extra()  " + " 设置地板价: "
                        + floorPrice
                        + ", interLoadEcpm: "
                        + rewardLoadEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnitFloorByAdUnit1By82022Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }



    /**
     * 插屏地板价：上次展示ecpm低于阈值时改用走廊系数
     */

    public static double getInterFloorPriceByAdUnit1By82019Extra(String cacheThresholdInter, String unitId) {
        try {
            double floorPriceFactor = getInterAdUnitFloorFactorFromDict(unitId, CommonConfig.getInterShowCount());
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            // Strict comparison: an eCPM equal to the threshold keeps the tier factor. For
            // example, with a threshold of 0.3, a last-show eCPM of 0.2 takes
            // getFloorFactor2(unitId, 1d).
            if (interLastShowEcpm > 0) {
                // 低于阈值时改用走廊系数，日志仍记录原系数
                double floorPrice = (interLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdInter
                        ? ExtraCorridorHelper.getFloorFactor2(unitId, 1d) : floorPriceFactor) * interLastShowEcpm;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + interLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());

                return floorPrice;
            } else {
                // The fallback uses the tier factor whatever the threshold.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                double floorPrice = interLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", interLoadEcpm: "
                        + interLoadEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupB());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getInterFloorPriceByAdUnit1By82019Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }

    /**
     * 激励地板价：上次展示ecpm低于阈值时改用走廊系数
     */
    public static double getRewardAdUnitFloorByAdUnit1By82019Extra(String cacheThresholdReward,String unitId) {
        try {
            double floorPriceFactor = getRewardAdUnitFloorFactorFromDict(unitId, CommonConfig.getRewardShowCount());

            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            // Below the reward threshold the corridor factor replaces the tier factor for this
            // product only; floorPriceFactor itself is not reassigned.
            if (rewardLastShowEcpm > 0) {
                // 低于阈值时改用走廊系数，日志仍记录原系数
                double floorPrice = (rewardLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward
                        ? ExtraCorridorHelper.getFloorFactor2(unitId, 1d) : floorPriceFactor) * rewardLastShowEcpm;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper",  "设置地板价: "
                        + floorPrice
                        + ", lastEcpm: "
                        + rewardLastShowEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            } else {
                // The fallback multiplies the reward load eCPM by the unchanged tier factor.
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                double floorPrice = rewardLoadEcpm * floorPriceFactor;

                if (DebugFlags.verboseLogging) Log.d("AdFloorPriceHelper", "设置地板价: "
                        + floorPrice
                        + ", interLoadEcpm: "
                        + rewardLoadEcpm
                        + ", floorPriceFactor: "
                        + floorPriceFactor
                        + ", unitId: "
                        + unitId
                        + ", abeach: "
                        + VSPUtils.getInstance().getAbGroupC());
                return floorPrice;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business78016Helper", "getRewardAdUnitFloorByAdUnit1By82019Extra");
        }

        // Returned only on the exception path.
        return -1d;
    }



}
