/*
 * Computes a floor price for interstitial and rewarded ad units by multiplying a stored eCPM by a
 * chain of factors, and hands the result to a FloorPriceCallback. The two session-first methods
 * are meant to run before pricing: they measure the hours since the last recorded activity stop,
 * may zero the stored last-shown eCPM values (both the global value and each unit's), and store a
 * time-based factor in a static field that the matching set*FloorPrice method later multiplies in.
 * State is shared through those static fields and through VSPUtils values keyed by the current
 * threshold value as a string. The interstitial and rewarded paths run in parallel and differ only
 * in which stored values, feature flag, static factor and AB group they use; every method except
 * getLastActivityStopRealtime catches its exceptions and reports them instead of throwing.
 */
package app.floor;

import android.app.Activity;
import android.os.SystemClock;

import org.json.JSONObject;

import ad.report2.MaxSdkUtils;
import app.extra.ExtraTimeRangeHelper;
import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import static com.zaldetec.juggle.common.utils.LogUtils.verboseLogging;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class FloorPriceHelper2 {

    //最近一次用户活跃的时间戳
    public static long lastActivityStopRealtime = -1L;
    //按启动间隔得到的底价因子
    public static double interFloorFactorPow = -1;
    /**
     * Set to -1, meaning not computed; setRewardFloorPrice applies it only when it is zero or
     * more, so until setRewardLastShowEcpmBySessionFirst runs with its flag on, the reward floor
     * carries no time factor.
     */
    public static double rewardFloorFactorPow = -1;

    /**
     * 获取最近一次用户活跃的时间，未记录时取当前时间
     */
    public static long getLastActivityStopRealtime() {
        // -1 marks the cache as unloaded, so storage is read once; if nothing is stored, the
        // current elapsedRealtime becomes the default and is cached, which makes the interval
        // measured from it close to zero.
        if (lastActivityStopRealtime < 0) {
            // After this first load, later changes to the persisted key are not seen unless
            // something reassigns the public field.
            lastActivityStopRealtime = VSPUtils.getInstance().getLong(
                "last_activity_stop_realtime", SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * The floor is useEcpm times useFactor, where useFactor is the product of a base factor, an
     * optional fail factor, a network factor and the session-time factor; for example 2.0 × (0.9 ×
     * 0.8 × 1.1 × 1.0) = 1.584 is passed to onPriceSet.
     */
    public static void setInterFloorPrice(String unitId, Activity activity, String unitIdStr, int continueFailNum,
        int continueNoFillNum, double minFactor, double maxFactor, double noFillFactor,
        FloorPriceCallback floorPriceCallback) {
        try {
            // This stored eCPM is the baseline; it stays the price base whenever no last-shown
            // eCPM exists since the threshold.
            double defaultEcpm = VSPUtils.getInstance().getInterEcpmLast();
            double lastShowEcpm =
                VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double useEcpm = defaultEcpm;
            double useFactor = 1;
            // A positive global last-shown value picks the higher base with maxFactor as the
            // default factor; otherwise the base stays defaultEcpm and the factor uses minFactor
            // as its default.
            if (lastShowEcpm > 0) {
                double adunitLastShowEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitIdStr);
                // A unit whose value was reset to 0 falls back to the default, e.g. max(0.0, 1.5)
                // = 1.5.
                useEcpm = Math.max(adunitLastShowEcpm, useEcpm);
                useFactor = ExtraMultiScopeHelper.getFloorFactor2(unitIdStr, maxFactor);
                if (verboseLogging) {
                    String sb = "lastShowEcpm: " + lastShowEcpm +
                        ",  adunit2LoadEcpm : " + defaultEcpm +
                        ",  currentAdUnitLastEcpm : " + adunitLastShowEcpm + ", unitId: " + unitIdStr +
                        ", abeach: " +
                        VSPUtils.getInstance().getAbGroupB();
                }
            } else {
                useFactor = ExtraMultiScopeHelper.getFloorFactor(unitIdStr, minFactor);
                if (verboseLogging) {
                    String sb = "lastShowEcpm: " + lastShowEcpm +
                        ",  adunit2LoadEcpm : " + defaultEcpm +
                        ", unitId: " + unitIdStr + ", abeach: " +
                        VSPUtils.getInstance().getAbGroupB();
                }
            }
            // Without a callback, the method reads the stored values and the base factor but
            // computes and reports nothing.
            if (floorPriceCallback != null) {
                // The fail factor is applied only after at least one failure, and a result of zero
                // or less is skipped, so this step can never zero the price.
                if (continueFailNum > 0) {
                    //连续无填充数因子
                    double noFillFactorTemp =
                        MaxSdkUtils.getFailFactorBy85017(unitIdStr, continueNoFillNum, noFillFactor, continueFailNum);
                    if (noFillFactorTemp > 0) {
                        useFactor *= noFillFactorTemp;
                    }
                }

                //网络类型因子
                String type = DeviceInfoUtils.getNetworkType(activity);
                double floorFactorPow = -1;
                // The literals 1.1, 1.0 and 0.85 are the defaults handed to the lookups for WIFI,
                // 5G/4G and any other type, including an unrecognized one.
                if (StringUtils.equalsValue("WIFI", type)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(unitIdStr, 1.1);
                    // 使用wifi网络
                } else if (StringUtils.equalsValue("5G", type) || StringUtils.equalsValue("4G", type)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(unitIdStr, 1.0);
                    // 5G或者4G网络
                } else {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(unitIdStr, 0.85);
                    // 其他网络
                }
                // The check admits 0, which makes the product 0 and leads to onPriceCleared below;
                // a negative lookup result is ignored.
                if (floorFactorPow >= 0) {
                    useFactor *= floorFactorPow;
                }

                //设置抬底价因子
                if (interFloorFactorPow >= 0) {
                    // Stays -1 and is skipped until setInterLastShowEcpmBySessionFirst has run
                    // with its flag enabled.
                    useFactor *= interFloorFactorPow;
                }
                double newFloorPrice = useEcpm * useFactor;
                // A positive price is set, exactly zero clears the floor, and a negative product
                // (possible only from a negative stored eCPM or factor) triggers neither callback,
                // leaving the previous floor in place.
                if (newFloorPrice > 0) {
                    if (verboseLogging) {
                        String sb = "设置地板价: " + newFloorPrice +
                            ", lastShowEcpm: " + lastShowEcpm +
                            ", useEcpm: " + useEcpm +
                            ", useFactor: " + useFactor +
                            ", networkFloorFactorPow : " + floorFactorPow +
                            ", lastActivityStopFloorFactorPow: " + interFloorFactorPow +
                            ", continueFailNum: " + continueFailNum +
                            ", unitId: " + unitIdStr +
                            ", abeach: " +
                            VSPUtils.getInstance().getAbGroupB();
                    }
                    // The first argument is always the constant 0 here.
                    floorPriceCallback.onPriceSet(0, newFloorPrice);
                } else if (newFloorPrice == 0) {
                    if (verboseLogging) {
                        String sb = "清空地板价, lastShowEcpm: " + lastShowEcpm +
                            ", useEcpm: " + useEcpm +
                            ", useFactor: " + useFactor +
                            ", networkFloorFactorPow : " + floorFactorPow +
                            ", lastActivityStopFloorFactorPow: " + interFloorFactorPow +
                            ", continueFailNum: " + continueFailNum +
                            ", unitId: " + unitIdStr +
                            ", abeach: " +
                            VSPUtils.getInstance().getAbGroupB();
                    }
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception ends the method after it is reported, so the callback may never be
            // called on that attempt.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper",
                "setInterFloorPrice");
        }
    }

    /**
     * 按距上次活跃的间隔决定是否清空插屏 lastShowEcpm，并计算插屏底价因子
     */
    public static void setInterLastShowEcpmBySessionFirst(JSONObject backendConfig, String insertAdIdArray) {
        try {
            // With the flag off, nothing is cleared and interFloorFactorPow keeps whatever value
            // it had, -1 at first.
            if (FeatureFlags2.isExtra94009()) {
                //最近一次App用户活跃的时间
                long lastActivityStopRealtime = FloorPriceHelper2.getLastActivityStopRealtime();
                if (verboseLogging) {
                    String sb = "lastActivityStopRealtime:" + lastActivityStopRealtime;
                }
                // The elapsed milliseconds are divided by 3,600,000 to get fractional hours, e.g.
                // 5,400,000 ms becomes 1.5 h, and that interval drives both the clear decision and
                // the factor.
                if (lastActivityStopRealtime > 0) {
                    //间隔时间（小时）
                    double intervalDistance =
                        (double) Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / 3600000;
                    //是否间隔超时
                    boolean intervalTimeoutOver30h =
                        ExtraTimeRangeHelper.isCrossSessionClearByInsert(
                            intervalDistance, false);

                    //间隔超时，清空last_show_ecpm
                    if (intervalTimeoutOver30h) {
                        // Zeroing the global value under the current threshold key sends the next
                        // setInterFloorPrice into its minFactor branch with defaultEcpm as the
                        // base.
                        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()),
                            0.0);
                        // Per-unit values are reset as well, so a stale unit value cannot win the
                        // max if the global value becomes positive again.
                        FloorPriceHelper2.resetInterAdUnitLastShowEcpm(backendConfig, insertAdIdArray);
                    }
                    //结合间隔时间获取因子，默认为1
                    FloorPriceHelper2.interFloorFactorPow =
                        ExtraTimeRangeHelper.getFloorFactorPowByInsert(intervalDistance,
                            1);
                    // Logging only; the factor assigned above stays in effect for every later
                    // setInterFloorPrice until this method runs again.
                    if (verboseLogging) {
                        String sb = "两次启动的时间间隔: " + intervalDistance + "h" +
                            ", isCrossSessionClear: " + intervalTimeoutOver30h +
                            ", interFloorFactorPow: " + interFloorFactorPow +
                            ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper",
                "setInterLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Same calculation as setInterFloorPrice, but it reads the reward stored eCPMs, multiplies in
     * rewardFloorFactorPow and logs AB group C.
     */
    public static void setRewardFloorPrice(String unitId, Activity activity, String unitIdStr, int continueFailNum,
        int continueNoFillNum, double minFactor, double maxFactor, double noFillFactor,
        FloorPriceCallback floorPriceCallback) {
        try {
            // Reward baseline eCPM; as in the interstitial path, it is the base whenever the
            // global reward last-shown value is not positive.
            double defaultEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm =
                VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double useEcpm = defaultEcpm;
            double useFactor = 1;
            // The positive branch takes the larger of the unit's last-shown and default eCPM with
            // maxFactor; the else branch keeps defaultEcpm with minFactor.
            if (lastShowEcpm > 0) {
                double adunitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitIdStr);
                useEcpm = Math.max(adunitLastShowEcpm, useEcpm);
                useFactor = ExtraMultiScopeHelper.getFloorFactor2(unitIdStr, maxFactor);
                if (verboseLogging) {
                    String sb = "lastShowEcpm: " + lastShowEcpm +
                        ",  adunit2LoadEcpm : " + defaultEcpm +
                        ",  currentAdUnitLastEcpm : " + adunitLastShowEcpm + ", unitId: " + unitIdStr +
                        ", abeach: " +
                        VSPUtils.getInstance().getAbGroupC();
                }
            } else {
                useFactor = ExtraMultiScopeHelper.getFloorFactor(unitIdStr, minFactor);
                if (verboseLogging) {
                    String sb = "lastShowEcpm: " + lastShowEcpm +
                        ",  adunit2LoadEcpm : " + defaultEcpm +
                        ", unitId: " + unitIdStr + ", abeach: " +
                        VSPUtils.getInstance().getAbGroupC();
                }
            }
            // All multiplicative adjustments and the result callback depend on a non-null
            // callback.
            if (floorPriceCallback != null) {
                if (continueFailNum > 0) {
                    //连续无填充数因子
                    double noFillFactorTemp =
                        MaxSdkUtils.getFailFactorBy85017(unitIdStr, continueNoFillNum, noFillFactor, continueFailNum);
                    if (noFillFactorTemp > 0) {
                        useFactor *= noFillFactorTemp;
                    }
                }

                //网络类型因子
                String type = DeviceInfoUtils.getNetworkType(activity);
                // Left without an initializer because each of the three network branches assigns
                // it.
                double floorFactorPow;
                if (StringUtils.equalsValue("WIFI", type)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(unitIdStr, 1.1);
                    // 使用wifi网络
                } else if (StringUtils.equalsValue("5G", type) || StringUtils.equalsValue("4G", type)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(unitIdStr, 1.0);
                    // 5G或者4G网络
                } else {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(unitIdStr, 0.85);
                    // 其他网络
                }

                if (floorFactorPow >= 0) {
                    useFactor *= floorFactorPow;
                }

                //设置抬底价因子
                if (rewardFloorFactorPow >= 0) {
                    // Skipped while still -1, meaning setRewardLastShowEcpmBySessionFirst has not
                    // set it.
                    useFactor *= rewardFloorFactorPow;
                }
                // Example: base 1.2 with factors 1.0 × 0.85 × 1.0 gives 1.02, which is set as the
                // floor.
                double newFloorPrice = useEcpm * useFactor;
                // Positive sets, zero clears, and a negative product calls neither callback.
                if (newFloorPrice > 0) {
                    if (verboseLogging) {
                        String sb = "设置地板价: " + newFloorPrice +
                            ", lastShowEcpm: " + lastShowEcpm +
                            ", useEcpm: " + useEcpm +
                            ", useFactor: " + useFactor +
                            ", networkFloorFactorPow : " + floorFactorPow +
                            ", lastActivityStopFloorFactorPow: " + rewardFloorFactorPow +
                            ", continueFailNum: " + continueFailNum +
                            ", unitId: " + unitIdStr +
                            ", abeach: " +
                            VSPUtils.getInstance().getAbGroupC();
                    }
                    // The first argument is always the constant 0 here.
                    floorPriceCallback.onPriceSet(0, newFloorPrice);
                } else if (newFloorPrice == 0) {
                    if (verboseLogging) {
                        String sb = "清空地板价, lastShowEcpm: " + lastShowEcpm +
                            ", useEcpm: " + useEcpm +
                            ", useFactor: " + useFactor +
                            ", networkFloorFactorPow : " + floorFactorPow +
                            ", lastActivityStopFloorFactorPow: " + rewardFloorFactorPow +
                            ", continueFailNum: " + continueFailNum +
                            ", unitId: " + unitIdStr +
                            ", abeach: " +
                            VSPUtils.getInstance().getAbGroupC();
                    }
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reported and swallowed, so the caller sees no error and gets no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper",
                "setRewardFloorPrice");
        }
    }


    /**
     * 按距上次活跃的间隔决定是否清空激励 lastShowEcpm，并计算激励底价因子
     */
    public static void setRewardLastShowEcpmBySessionFirst(JSONObject backendConfig, String rewardAdIdArray) {
        try {
            // Gated by the rewarded flag, separate from the interstitial flag, so either path can
            // run without the other.
            if (FeatureFlags2.isRvExtra94009()) {
                //最近一次App用户活跃的时间
                long lastActivityStopRealtime = FloorPriceHelper2.getLastActivityStopRealtime();
                if (verboseLogging) {
                    String sb = "lastActivityStopRealtime:" + lastActivityStopRealtime;
                }
                // Same milliseconds-to-hours conversion as the interstitial path; a stop time
                // defaulted on the first read gives an interval near zero.
                if (lastActivityStopRealtime > 0) {
                    //间隔时间（小时）
                    double intervalDistance =
                        (double) Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / 3600000;
                    //是否间隔超时
                    boolean intervalTimeoutOver30h =
                        ExtraTimeRangeHelper.isCrossSessionClearByReward(intervalDistance, false);
                    //间隔超时，清空last_show_ecpm
                    if (intervalTimeoutOver30h) {
                        // Only the value under the current threshold key is zeroed; values stored
                        // under other keys stay as they are.
                        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()),
                            0.0);
                        // Clears each listed unit's reward value so the max in setRewardFloorPrice
                        // cannot pick a stale unit eCPM.
                        FloorPriceHelper2.resetRewardAdUnitLastShowEcpm(backendConfig, rewardAdIdArray);
                    }
                    //结合间隔时间获取因子，默认为1
                    FloorPriceHelper2.rewardFloorFactorPow =
                        ExtraTimeRangeHelper.getFloorFactorPowByReward(intervalDistance,
                            1);
                    if (verboseLogging) {
                        String sb = "两次启动的时间间隔: " + intervalDistance + "h" +
                            ", isCrossSessionClear: " + intervalTimeoutOver30h +
                            ", rewardFloorFactorPow: " + rewardFloorFactorPow +
                            ", abeach: " + VSPUtils.getInstance().getAbGroupC();

                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper",
                "setRewardLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Resets happen only when backendConfig is non-null and the list contains a comma, so a single
     * id with no comma is left untouched; entries are not trimmed, and empty entries are skipped.
     */
    public static void resetInterAdUnitLastShowEcpm(JSONObject backendConfig, String insertAdIdArray) {
        try {
            if (backendConfig != null && insertAdIdArray != null && insertAdIdArray.contains(",")) {
                String[] array = insertAdIdArray.split(",");
                if (array != null && array.length > 0) {
                    for (String unitIdItemStr : array) {
                        if (StringUtils.isNotEmpty(unitIdItemStr)) {
                            if (verboseLogging) {
                                String sb = "resetInterAdUnitLastShowEcpm, 清空" + unitIdItemStr + "的 lastShowEcpm";
                            }

                            // Each unit is written as 0.0 under the current threshold key, the
                            // same key the pricing method reads.
                            VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitIdItemStr, 0.0D);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through the loop leaves earlier units reset and later ones
            // unchanged.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper", "resetInterAdUnitLastShowEcpm");
        }
    }

    /**
     * Mirrors resetInterAdUnitLastShowEcpm for reward units: a non-null config and a comma in the
     * list are required, and each non-empty entry is zeroed as written, without trimming.
     */
    public static void resetRewardAdUnitLastShowEcpm(JSONObject backendConfig, String rewardAdIdArray) {
        try {
            if (backendConfig != null && rewardAdIdArray != null && rewardAdIdArray.contains(",")) {
                String[] array = rewardAdIdArray.split(",");
                if (array != null && array.length > 0) {
                    for (String unitIdItemStr : array) {
                        if (StringUtils.isNotEmpty(unitIdItemStr)) {
                            if (verboseLogging) {
                                String sb =
                                    "resetRewardAdUnitLastShowEcpm, 清空" + unitIdItemStr + "的 lastShowEcpm";
                            }
                            // Written under the same threshold key that setRewardFloorPrice reads.
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitIdItemStr, 0.0D);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reported without rethrowing, so setRewardLastShowEcpmBySessionFirst continues and
            // still computes its factor.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97008Helper", "resetRewardAdUnitLastShowEcpm");
        }
    }
}
