/*
 * Computes a floor price for inter and reward ad loads from stored eCPM history and a chain of
 * multiplied factors, then reports it through a FloorPriceCallback. Each setXxxFloorPrice method
 * picks a base eCPM and a base factor, depending on whether a positive session last-show eCPM
 * exists. It then scales the factor by a consecutive-failure factor, a network-type factor and a
 * time-since-last-stop factor. The time factor sits in interFloorFactorPow and
 * rewardFloorFactorPow, which stay at -1 and are ignored until the matching
 * setXxxLastShowEcpmBySessionFirst method assigns them, so that method should run first in a
 * session. Those session methods may also zero stored last-show eCPM values.
 */
package app.floor;

import android.app.Activity;
import android.os.SystemClock;

import org.json.JSONObject;

import ad.report2.AdFailFactorUtils;
import diagnostics2.ExceptionReporter;
import app.extra.ExtraTimeRangeHelper;
import app.flags.FeatureFlags2;

/**
 * Holds only static members shared by both ad kinds, and is abstract, so it cannot be instantiated
 * itself.
 */
public abstract class AdFloorPriceHelper4 {

    /**
     * -1 marks a factor not yet computed; the floor methods multiply only by values >= 0, so a
     * negative value leaves the factor unchanged. Each field is written only by its session
     * method, after its flag check passes and the stop time is positive.
     */
    public static double interFloorFactorPow = -1, rewardFloorFactorPow = -1;  //根据距上次页面停止的时长得到的地板价系数
    /**
     * Cache behind getLastActivityStopRealtime, where -1 means not loaded yet. It is public, so a
     * value >= 0 assigned from elsewhere is returned without any storage read.
     */
    public static long lastActivityStopRealtime = -1;    //上次页面停止的时间

    /**
     * Reads the stop time from VSPUtils on first use and keeps it in the static cache, which later
     * calls return as is. The fallback argument is the current elapsedRealtime, so if that
     * fallback comes back, the gap measured from it is close to zero.
     */
    public static long getLastActivityStopRealtime() {
        // A negative stored result is not kept for good, because this check runs again on every
        // call while the field stays below zero.
        if (lastActivityStopRealtime < 0) {
            lastActivityStopRealtime = com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getLong("last_activity_stop_realtime", SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * 设置插屏广告地板价
     */
    public static void setInterFloorPrice(String tag, Activity activity, String adUnitId, int continueFailNum
            , int count, double defaultFloorFactor, double floorFactor2, double floorCount, FloorPriceCallback lis) {
        try {
            // This is the base eCPM when no positive last-show value exists; when one does, it is
            // one of three candidates for the maximum.
            double adunit2LoadEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getInterEcpmLast();  //上次加载时的ecpm

            // Keyed by the string form of the current threshold value, so which session reading is
            // used depends on that setting at call time.
            double lastShowEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInterLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()));  //当前会话最后一条广告的ecpm
            double useEcpm = adunit2LoadEcpm;
            double useFactor;

            // This branch chooses both the base eCPM and the factor lookup: getFloorFactor2 with
            // floorFactor2 when the value is positive, getFloorFactor with defaultFloorFactor
            // otherwise. Zero and negative values take the else branch.
            if (lastShowEcpm > 0) {  //有广告变现

                double currentAdUnitLastEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue())
                        , adUnitId);

                // Takes the highest of the three, e.g. unit last 2.0, last load 1.5 and session
                // last show 3.0 give 3.0; a low per-unit value cannot pull the base below the
                // other two.
                useEcpm = Math.max(currentAdUnitLastEcpm, Math.max(adunit2LoadEcpm, lastShowEcpm));

                useFactor = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2);

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                            .append(",  adunit2LoadEcpm : ").append(adunit2LoadEcpm)
                            .append(",  currentAdUnitLastEcpm : ").append(currentAdUnitLastEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupB());
                }
            } else {  //没有广告变现

                // useEcpm stays at the last load eCPM here, so only the factor lookup differs from
                // the other branch.
                useFactor = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                            .append(",  adunit2LoadEcpm : ").append(adunit2LoadEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupB());
                }
            }

            // Without a callback, the values above are still read, but no further factor is
            // computed and nothing is reported.
            if (lis != null) {
                // The failure factor applies only when there were consecutive failures and
                // AdFailFactorUtils returns a positive value; zero or negative leaves useFactor as
                // it was instead of zeroing the price.
                if (continueFailNum > 0) {
                    double floorFactorBy3 = AdFailFactorUtils.getFailFactorBy85017(adUnitId, count, floorCount, continueFailNum);
                    if (floorFactorBy3 > 0) {
                        useFactor *= floorFactorBy3;
                    }
                }

                double networkFloorFactorPow;
                // The network label picks both the lookup and its default: WIFI 1.1, 5G or 4G 1.0,
                // and any other label 0.85.
                String networkType = com.zaldetec.juggle.common.utils.DeviceInfoUtils.getNetworkType(activity);
                if (com.zaldetec.juggle.common.utils.StringUtils.isEqual("WIFI", networkType)) {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow(adUnitId, 1.1);
                } else if (com.zaldetec.juggle.common.utils.StringUtils.isEqual("5G", networkType) || com.zaldetec.juggle.common.utils.StringUtils.isEqual("4G", networkType)) {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow2(adUnitId, 1.0);
                } else {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow3(adUnitId, 0.85);
                }

                // A negative lookup result means no network adjustment and is skipped, while zero
                // is applied and zeroes the price.
                if (networkFloorFactorPow >= 0) {
                    useFactor *= networkFloorFactorPow;
                }

                // Reads the static written by setInterLastShowEcpmBySessionFirst; while it is
                // still -1, the time-since-stop adjustment is skipped.
                if (interFloorFactorPow >= 0) {
                    useFactor *= interFloorFactorPow;
                }

                // Worked example: useEcpm 3.0, base factor 0.8, failure factor 0.9, WIFI factor
                // 1.1 and time factor 1.0 give 3.0 × 0.8 × 0.9 × 1.1 × 1.0 = 2.376.
                double floorPrice = useEcpm * useFactor;

                // There are three outcomes: a positive price is set with 0 as the first argument,
                // exactly zero clears it, and a negative or NaN product calls neither method.
                if (floorPrice > 0) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(useFactor).append(", networkFloorFactorPow : ").append(networkFloorFactorPow).append(", lastActivityStopFloorFactorPow: ").append(interFloorFactorPow).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupB());
                    }
                    lis.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(useFactor).append(", networkFloorFactorPow : ").append(networkFloorFactorPow).append(", lastActivityStopFloorFactorPow: ").append(interFloorFactorPow).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupB());
                    }
                    // Zero arises when the base eCPM is zero or when the base, network or time
                    // factor is zero; the failure factor cannot cause it, since only positive
                    // values are applied.
                    lis.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions from storage reads, lookups or the callback itself are reported and
            // swallowed, so in that case the caller gets neither a callback nor an exception.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97007Helper", "setInterFloorPrice");
        }
    }

    /**
     * 实验功能：根据两次启动的时间间隔决定是否清掉上一次会话的LastShowEcpm，并更新地板价系数
     */
    public static void setInterLastShowEcpmBySessionFirst(JSONObject config, String configAdunit_array) {
        try {
            // Only the session check depends on this flag; the per-unit reset further down runs
            // either way.
            boolean enable = FeatureFlags2.isExtra94009();

            if (enable) {
                // This local shadows the static field of the same name and is filled through the
                // lazy getter, so the first call may trigger the storage read.
                long lastActivityStopRealtime = getLastActivityStopRealtime();
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
                }

                // A stop time of zero or below skips both the clear and the factor update, so
                // interFloorFactorPow keeps its earlier value.
                if (lastActivityStopRealtime > 0) {
                    // elapsedRealtime restarts at boot, so after a reboot the time since boot is
                    // taken. 5,400,000 ms gives 1.5 h.
                    double hours = Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / (1000.0 * 60 * 60);

                    // The gap in hours, e.g. 3.0 for a 3 h gap, goes to ExtraTimeRangeHelper,
                    // which decides whether the session-wide last-show eCPM is zeroed.
                    boolean isCrossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByInsert(hours, false);

                    if (isCrossSessionClear) {
                        // If the store returns what is written, a later setInterFloorPrice under
                        // the same threshold key sees no positive last-show value. It then takes
                        // the branch with the last load eCPM and getFloorFactor.
                        com.zaldetec.juggle.common.utils.VSPUtils.setInterLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()), 0);
                    }

                    // Assigned on every qualifying call, replacing -1 or an earlier value. A
                    // result of 1.0 leaves the floor unchanged, and a negative one is skipped by
                    // setInterFloorPrice.
                    interFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByInsert(hours, 1.0);

                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("两次启动的时间间隔: ").append(hours).append("h").append(", isCrossSessionClear: ").append(isCrossSessionClear).append(", interFloorFactorPow: ").append(interFloorFactorPow).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }

            // The per-unit reset needs a non-null config and a list containing a comma: "a,b"
            // resets both units, while a lone "a" resets nothing. Beyond this null check, config
            // is not used.
            if (config != null && (configAdunit_array != null && configAdunit_array.contains(","))) {
                String[] strings = configAdunit_array.split(",");
                if (strings != null && strings.length > 0) {
                    for (String id : strings) {
                        // Empty pieces such as the middle of "a,,b" are skipped; String.split also
                        // drops trailing empty strings, so "a,b," yields only a and b.
                        if (com.zaldetec.juggle.common.utils.StringUtils.isNotEmpty(id)) {

                            if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                                new StringBuilder().append("resetInterAdUnitLastShowEcpm, 清空").append(id).append("的 lastShowEcpm");
                            }
                            // Zeroes that unit's last-show eCPM under the current threshold key,
                            // so, if read back as written, it no longer raises the maximum in
                            // setInterFloorPrice.
                            com.zaldetec.juggle.common.utils.VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()), id, 0);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures are reported and swallowed; a throw partway through keeps any writes and
            // factor assignment made before it.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97007Helper", "setInterLastShowEcpmBySessionFirst");
        }
    }


    /**
     * 设置激励视频广告地板价
     */
    public static void setRewardFloorPrice(String tag, Activity activity, String adUnitId, int continueFailNum
            , int count, double defaultFloorFactor, double floorFactor2, double floorCount, FloorPriceCallback lis) {
        try {
            // Follows the same steps as setInterFloorPrice, but with the reward stores,
            // getAbGroupC in the log text and rewardFloorFactorPow as the time factor.
            double adunit2LoadEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getRewardLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()));

            double useEcpm = adunit2LoadEcpm;
            double useFactor;

            // As in the inter path, only a positive session last-show value switches to the
            // maximum of three and to getFloorFactor2.
            if (lastShowEcpm > 0) {  //有广告变现

                double currentAdUnitLastEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue())
                        , adUnitId);

                // E.g. reward unit last 0.5, last load 4.0 and session last show 2.5 give 4.0.
                useEcpm = Math.max(currentAdUnitLastEcpm, Math.max(adunit2LoadEcpm, lastShowEcpm));

                useFactor = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2);

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                            .append(",  adunit2LoadEcpm : ").append(adunit2LoadEcpm)
                            .append(",  currentAdUnitLastEcpm : ").append(currentAdUnitLastEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupC());
                }
            } else {  //没有广告变现

                // Here the base stays at the reward last load eCPM, with defaultFloorFactor as the
                // lookup default.
                useFactor = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                            .append(",  adunit2LoadEcpm : ").append(adunit2LoadEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupC());
                }
            }

            if (lis != null) {
                if (continueFailNum > 0) {
                    // Uses the same failure factor source and arguments as the inter path, so a
                    // change in AdFailFactorUtils affects both ad kinds.
                    double floorFactorBy3 = AdFailFactorUtils.getFailFactorBy85017(adUnitId, count, floorCount, continueFailNum);
                    if (floorFactorBy3 > 0) {
                        useFactor *= floorFactorBy3;
                    }
                }

                double networkFloorFactorPow;
                // The network defaults 1.1, 1.0 and 0.85 match the inter path; changing one path's
                // values without the other makes the two kinds diverge.
                String networkType = com.zaldetec.juggle.common.utils.DeviceInfoUtils.getNetworkType(activity);
                if (com.zaldetec.juggle.common.utils.StringUtils.isEqual("WIFI", networkType)) {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow(adUnitId, 1.1);
                } else if (com.zaldetec.juggle.common.utils.StringUtils.isEqual("5G", networkType) || com.zaldetec.juggle.common.utils.StringUtils.isEqual("4G", networkType)) {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow2(adUnitId, 1.0);
                } else {
                    networkFloorFactorPow = com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper.getFloorFactorPow3(adUnitId, 0.85);
                }

                if (networkFloorFactorPow >= 0) {
                    useFactor *= networkFloorFactorPow;
                }

                // Set only by setRewardLastShowEcpmBySessionFirst; the inter time factor never
                // reaches the reward price.
                if (rewardFloorFactorPow >= 0) {
                    useFactor *= rewardFloorFactorPow;
                }

                // E.g. useEcpm 4.0, base factor 0.5, 4G factor 1.0 and time factor 0.8 give 4.0 ×
                // 0.5 × 1.0 × 0.8 = 1.6.
                double floorPrice = useEcpm * useFactor;

                // The same three outcomes apply: set above zero, clear at exactly zero, and
                // neither call for negative or NaN.
                if (floorPrice > 0) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(useFactor).append(", networkFloorFactorPow : ").append(networkFloorFactorPow).append(", lastActivityStopFloorFactorPow: ").append(rewardFloorFactorPow).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupC());
                    }
                    lis.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(useFactor).append(", networkFloorFactorPow : ").append(networkFloorFactorPow).append(", lastActivityStopFloorFactorPow: ").append(rewardFloorFactorPow).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupC());
                    }
                    lis.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reported and swallowed like the inter path, with no callback made.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97007Helper", "setRewardFloorPrice");
        }
    }


    /**
     * Reward version of setInterLastShowEcpmBySessionFirst: it has its own flag and the ByReward
     * range helpers, and writes only rewardFloorFactorPow and the reward stores. Both methods
     * share the cached stop time, so the first of them to run triggers the storage read.
     */
    public static void setRewardLastShowEcpmBySessionFirst(JSONObject config, String configAdunit_array) {
        try {
            boolean enable = FeatureFlags2.isRvExtra94009();
            if (enable) {
                long lastActivityStopRealtime = getLastActivityStopRealtime();
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
                }
                // A stop time of zero or below leaves rewardFloorFactorPow and the reward session
                // value untouched.
                if (lastActivityStopRealtime > 0) {
                    // After a reboot, the time since boot, because elapsedRealtime restarts at boot.
                    double hours = Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / (1000.0 * 60 * 60);
                    // The reward decision is separate from the inter one, so the same gap may
                    // clear one kind's session value and not the other's.
                    boolean isCrossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByReward(hours, false);
                    if (isCrossSessionClear) {
                        com.zaldetec.juggle.common.utils.VSPUtils.setRewardLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()), 0);
                    }
                    // As with the inter factor, 1.0 leaves the floor unchanged and a negative
                    // result is skipped by setRewardFloorPrice.
                    rewardFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByReward(hours, 1.0);
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("两次启动的时间间隔: ").append(hours).append("h").append(", isCrossSessionClear: ").append(isCrossSessionClear).append(", rewardFloorFactorPow: ").append(rewardFloorFactorPow).append(", abeach: ").append(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getAbGroupC());
                    }
                }
            }
            // The same comma rule applies: a single id without a comma resets nothing.
            if (config != null && (configAdunit_array != null && configAdunit_array.contains(","))) {
                String[] strings = configAdunit_array.split(",");
                if (strings != null && strings.length > 0) {
                    for (String id : strings) {
                        if (com.zaldetec.juggle.common.utils.StringUtils.isNotEmpty(id)) {
                            if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                                new StringBuilder().append("resetRewardAdUnitLastShowEcpm, 清空").append(id).append("的 lastShowEcpm");
                            }
                            // Zeroes only the reward per-unit value under the current threshold
                            // key; inter values for the same id are left alone.
                            com.zaldetec.juggle.common.utils.VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(com.zaldetec.juggle.common.utils.VSPUtils.getInstance().getThresholdValue()), id, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reported and swallowed; any writes made before the failure remain.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97007Helper", "setRewardLastShowEcpmBySessionFirst");
        }
    }
}
