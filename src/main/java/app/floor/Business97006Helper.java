/*
 * Adjusts interstitial and rewarded bid floors using recent prices, streaks of failures and
 * successes, network type and time since the app last stopped. At session start, when the matching
 * feature flag is on, the session-first methods turn the hours since the stored stop time into a
 * multiplier. They keep it in interFloorFactorPow or rewardFloorFactorPow and may clear the stored
 * last-shown eCPM. In every case they then zero each listed unit's last-shown eCPM. The floor
 * methods later read that shared static state and the stored prices, build a base eCPM and a
 * combined factor, and pass their product to a FloorPriceCallback. The floor and session-first
 * methods catch and report any exception.
 */
package app.floor;

import android.app.Activity;
import android.os.SystemClock;

import com.zaldetec.juggle.common.utils.AdDataStore;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.NetUtils;
import com.zaldetec.juggle.common.utils.StringHelper;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;
import ad.report2.FailFactorHelper;
import app.extra.ExtraTimeRangeHelper;
import app.flags.FeatureFlags;

public abstract class Business97006Helper {
    /**
     * Stop-time multiplier for interstitial floors, set by setInterLastShowEcpmBySessionFirst. The
     * initial -1.0, or any negative value, makes setInterFloorPrice skip it, while 0.0 is applied
     * and forces a zero floor.
     */
    public static double interFloorFactorPow = -1.0;
    /**
     * Rewarded counterpart, set by setRewardLastShowEcpmBySessionFirst and read by
     * setRewardFloorPrice.
     */
    public static double rewardFloorFactorPow = -1.0;
    /**
     * Stop time in elapsedRealtime milliseconds; -1 means not yet read from the store. Once
     * loaded, getLastActivityStopRealtime returns this cached value without reading the store
     * again, unless other code assigns the field.
     */
    public static long lastActivityStopRealtime = -1L;

    public static long getLastActivityStopRealtime() {
        // A missing stored key falls back to the current elapsedRealtime, which makes the hours
        // computed right after it about 0. elapsedRealtime restarts at boot, so after a reboot the
        // hours since boot are taken.
        if (lastActivityStopRealtime < 0L) {
            lastActivityStopRealtime = AdDataStore.getInstance().getLong("last_activity_stop_realtime",
                    SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * Milliseconds since a stop time read from elapsedRealtime. That clock restarts at boot, so
     * for a stop time stored before a reboot the time since boot is taken.
     */
    public static long elapsedSinceStop(long stopRealtime) {
        // Example: a stop time of 8000 with now at 5000 returns 5000, while now at 9000 returns
        // 1000.
        long now = SystemClock.elapsedRealtime();
        return now >= stopRealtime ? now - stopRealtime : now;
    }

    /**
     * Builds the interstitial floor as useEcpm times useFactor, applying the factors in a fixed
     * order. The fail factor multiplies first, then the success bonus is added, then the network
     * and stop-time multipliers apply, so they scale the bonus but the fail factor does not.
     * Example: base 0.9, fail 0.8, bonus 0.2, Wi-Fi 1.1 and stop-time 1.0 give (0.72 + 0.2) × 1.1
     * = 1.012, and a useEcpm of 10 yields 10.12.
     */
    public static void setInterFloorPrice(String placement, Activity activity, String unitId, int continueFailNum,
            int failStep, double floorFactor, double lastShowFloorFactor, double failFactorBase,
            int continueSuccessNum, int successStep, double successFloorStep, FloorPriceCallback callback) {
        try {
            double useEcpm = AdPriceStore.insertLoadEcpm;
            double lastShowEcpm = AdDataStore.getInterLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                    .getStorageId()));
            double useFactor;
            // With a positive stored last-shown eCPM, the base becomes the largest of this unit's
            // last-shown eCPM, the load eCPM and the global last-shown eCPM, paired with the
            // last-show factor; 4, 6 and 5 give 6. Otherwise the load eCPM from AdPriceStore is
            // used with the plain floor factor.
            if (lastShowEcpm > 0.0) {
                double currentAdUnitLastEcpm = AdDataStore.getInterAdUnitLastShowEcpm(String.valueOf(AdDataStore
                        .getInstance().getStorageId()), unitId);
                double max = Math.max(Math.max(currentAdUnitLastEcpm, useEcpm), lastShowEcpm);
                useFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastShowFloorFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                            .append(useEcpm).append(",  currentAdUnitLastEcpm : ").append(currentAdUnitLastEcpm)
                            .append(", unitId: ").append(unitId).append(", abeach: ")
                            .append(AdDataStore.getInstance().getInterAbeach());
                }
                useEcpm = max;
            } else {
                useFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, floorFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                            .append(useEcpm).append(", unitId: ").append(unitId).append(", abeach: ")
                            .append(AdDataStore.getInstance().getInterAbeach());
                }
            }
            if (callback != null) {
                // FailFactorHelper derives the factor from the unit, fail step, base and streak; a
                // result of 0.0 or below leaves useFactor unchanged.
                if (continueFailNum > 0) {
                    double failFactor = FailFactorHelper.getFailFactor(unitId, failStep, failFactorBase,
                            continueFailNum);
                    if (failFactor > 0.0) {
                        useFactor *= failFactor;
                    }
                }
                // The success bonus is additive and counted in whole steps. The step count is read
                // through getCount2 with successStep as its default. Example: 5 successes,
                // step count 2 and step 0.1 give 2 steps and add 0.2.
                if (continueSuccessNum > 0) {
                    double step = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFloorStep);
                    int stepCount = ExtraMultiScopeHelper.getCount2(unitId, successStep);
                    if (stepCount > 0) {
                        int steps = Math.floorDiv(continueSuccessNum, stepCount);
                        if (steps > 0) {
                            useFactor += step * steps;
                        }
                    }
                }
                // Wi-Fi reads getFloorFactorPow passing 1.1, 4G and 5G read getFloorFactorPow2
                // passing 1.0, and every other type string reads getFloorFactorPow3 passing 0.85.
                String networkType = NetUtils.getNetworkType(activity);
                double networkFactor;
                if (StringHelper.isEqual("WIFI", networkType)) {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow(unitId, 1.1);
                } else if (!StringHelper.isEqual("5G", networkType)
                        && !StringHelper.isEqual("4G", networkType)) {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow3(unitId, 0.85);
                } else {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow2(unitId, 1.0);
                }
                // A negative network factor is skipped, but 0.0 is applied and zeroes the floor.
                if (networkFactor >= 0.0) {
                    useFactor *= networkFactor;
                }
                // Negative values, including the initial -1.0 before any session-first call, skip
                // the stop-time multiplier.
                double factorPow = Business97006Helper.interFloorFactorPow;
                if (factorPow >= 0.0) {
                    useFactor *= factorPow;
                }
                double floorPrice = useEcpm * useFactor;
                // Only a positive floor is set, with 0.0 as the first argument; exactly zero
                // clears it, and a negative or NaN floor calls neither.
                if (floorPrice > 0.0) {
                    if (DebugConfig.enabled) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ");
                        builder.append(floorPrice);
                        builder.append(", lastShowEcpm: ");
                        builder.append(lastShowEcpm);
                        builder.append(", useEcpm: ");
                        builder.append(useEcpm);
                        builder.append(", useFactor: ");
                        builder.append(useFactor);
                        builder.append(", networkFloorFactorPow : ");
                        builder.append(networkFactor);
                        builder.append(", lastActivityStopFloorFactorPow: ");
                        builder.append(Business97006Helper.interFloorFactorPow);
                        builder.append(", continueFailNum: ");
                        builder.append(continueFailNum).append(", continueSuccessNum: ").append(continueSuccessNum)
                                .append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getInterAbeach());
                    }
                    callback.setFloorPrice(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    if (DebugConfig.enabled) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("\u6e05\u7a7a\u5730\u677f\u4ef7, lastShowEcpm: ");
                        builder.append(lastShowEcpm);
                        builder.append(", useEcpm: ");
                        builder.append(useEcpm);
                        builder.append(", useFactor: ");
                        builder.append(useFactor);
                        builder.append(", networkFloorFactorPow : ");
                        builder.append(networkFactor);
                        builder.append(", lastActivityStopFloorFactorPow: ");
                        builder.append(Business97006Helper.interFloorFactorPow);
                        builder.append(", continueFailNum: ");
                        builder.append(continueFailNum);
                        builder.append(", continueSuccessNum: ");
                        builder.append(continueSuccessNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getInterAbeach());
                    }
                    callback.clearFloorPrice();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business97006Helper", "setInterFloorPrice");
        }
    }

    /**
     * The stop-time part runs only under the isFs97006 flag and only with a positive stop time.
     * The per-unit reset below runs whether or not the flag is on.
     */
    public static void setInterLastShowEcpmBySessionFirst(JSONObject object, String adUnits) {
        try {
            boolean enabled = FeatureFlags.isFs97006();
            int index = 0;
            if (enabled) {
                long stopRealtime = getLastActivityStopRealtime();
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(stopRealtime);
                }
                if (stopRealtime > 0L) {
                    // hours since the last activity stop
                    double hours = elapsedSinceStop(stopRealtime) / 3.6E06;
                    boolean crossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByInsert(hours, false);
                    // Clearing the global last-shown eCPM sends the next setInterFloorPrice call
                    // down its load-eCPM branch, which is chosen when the stored value is not
                    // positive, unless a positive value is stored again first.
                    if (crossSessionClear) {
                        AdDataStore.setInterLastShowEcpm(String.valueOf(AdDataStore.getInstance().getStorageId()),
                                0.0);
                    }
                    // Called with the hours and 1.0; the result replaces the previous multiplier,
                    // and a negative result turns the multiplier off in setInterFloorPrice.
                    Business97006Helper.interFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByInsert(hours, 1.0);
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u4e24\u6b21\u542f\u52a8\u7684\u65f6\u95f4\u95f4\u9694: ")
                                .append(hours).append("h, isCrossSessionClear: ").append(crossSessionClear)
                                .append(", interFloorFactorPow: ").append(Business97006Helper.interFloorFactorPow)
                                .append(", abeach: ").append(AdDataStore.getInstance().getInterAbeach());
                    }
                }
            }
            // The object is only checked for null, and adUnits must contain a comma, so a single
            // id without one resets nothing. Each non-empty part, in order, gets its per-unit
            // last-shown eCPM set to 0.0. Empty parts from doubled commas are skipped, and
            // String.split drops trailing empty parts.
            if (object != null && adUnits != null && adUnits.contains(",")) {
                String[] ids = adUnits.split(",");
                if (ids != null && ids.length > 0) {
                    int length = ids.length;
                    for (; index < length; index++) {
                        String unitId = ids[index];
                        if (StringHelper.isNotEmpty(unitId)) {
                            if (DebugConfig.enabled) {
                                new StringBuilder().append("resetInterAdUnitLastShowEcpm, \u6e05\u7a7a").append(unitId)
                                        .append("\u7684 lastShowEcpm");
                            }
                            AdDataStore.setInterAdUnitLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                                    .getStorageId()), unitId, 0.0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business97006Helper",
                    "setInterLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Rewarded counterpart of setInterFloorPrice. It uses AdPriceStore.rewardLoadEcpm, the
     * rewarded last-shown eCPMs and rewardFloorFactorPow, and keeps the same factor order, network
     * values and callback rules.
     */
    public static void setRewardFloorPrice(String placement, Activity activity, String unitId, int continueFailNum,
            int failStep, double floorFactor, double lastShowFloorFactor, double failFactorBase,
            int continueSuccessNum, int successStep, double successFloorStep, FloorPriceCallback callback) {
        try {
            double useEcpm = AdPriceStore.rewardLoadEcpm;
            double lastShowEcpm = AdDataStore.getRewardLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                    .getStorageId()));
            double useFactor;
            if (lastShowEcpm > 0.0) {
                double currentAdUnitLastEcpm = AdDataStore.getRewardAdUnitLastShowEcpm(String.valueOf(AdDataStore
                        .getInstance().getStorageId()), unitId);
                double max = Math.max(Math.max(currentAdUnitLastEcpm, useEcpm), lastShowEcpm);
                useFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastShowFloorFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                            .append(useEcpm).append(",  currentAdUnitLastEcpm : ").append(currentAdUnitLastEcpm)
                            .append(", unitId: ").append(unitId).append(", abeach: ")
                            .append(AdDataStore.getInstance().getRewardAbeach());
                }
                useEcpm = max;
            } else {
                useFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, floorFactor);
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                            .append(useEcpm).append(", unitId: ").append(unitId).append(", abeach: ")
                            .append(AdDataStore.getInstance().getRewardAbeach());
                }
            }
            if (callback != null) {
                if (continueFailNum > 0) {
                    double failFactor = FailFactorHelper.getFailFactor(unitId, failStep, failFactorBase,
                            continueFailNum);
                    if (failFactor > 0.0) {
                        useFactor *= failFactor;
                    }
                }
                // Same additive success bonus as the interstitial method: whole steps of the
                // getCount2 count, each adding the step from getFloorFactorAdd.
                if (continueSuccessNum > 0) {
                    double step = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFloorStep);
                    int stepCount = ExtraMultiScopeHelper.getCount2(unitId, successStep);
                    if (stepCount > 0) {
                        int steps = Math.floorDiv(continueSuccessNum, stepCount);
                        if (steps > 0) {
                            useFactor += step * steps;
                        }
                    }
                }
                String networkType = NetUtils.getNetworkType(activity);
                double networkFactor;
                if (StringHelper.isEqual("WIFI", networkType)) {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow(unitId, 1.1);
                } else if (!StringHelper.isEqual("5G", networkType)
                        && !StringHelper.isEqual("4G", networkType)) {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow3(unitId, 0.85);
                } else {
                    networkFactor = ExtraMultiScopeHelper.getFloorFactorPow2(unitId, 1.0);
                }
                if (networkFactor >= 0.0) {
                    useFactor *= networkFactor;
                }
                // Stays at -1.0, and is skipped, until setRewardLastShowEcpmBySessionFirst assigns
                // it.
                double factorPow = Business97006Helper.rewardFloorFactorPow;
                if (factorPow >= 0.0) {
                    useFactor *= factorPow;
                }
                double floorPrice = useEcpm * useFactor;
                if (floorPrice > 0.0) {
                    if (DebugConfig.enabled) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ");
                        builder.append(floorPrice);
                        builder.append(", lastShowEcpm: ");
                        builder.append(lastShowEcpm);
                        builder.append(", useEcpm: ");
                        builder.append(useEcpm);
                        builder.append(", useFactor: ");
                        builder.append(useFactor);
                        builder.append(", networkFloorFactorPow : ");
                        builder.append(networkFactor);
                        builder.append(", lastActivityStopFloorFactorPow: ");
                        builder.append(Business97006Helper.rewardFloorFactorPow);
                        builder.append(", continueFailNum: ");
                        builder.append(continueFailNum).append(", continueSuccessNum: ").append(continueSuccessNum)
                                .append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getRewardAbeach());
                    }
                    callback.setFloorPrice(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    if (DebugConfig.enabled) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("\u6e05\u7a7a\u5730\u677f\u4ef7, lastShowEcpm: ");
                        builder.append(lastShowEcpm);
                        builder.append(", useEcpm: ");
                        builder.append(useEcpm);
                        builder.append(", useFactor: ");
                        builder.append(useFactor);
                        builder.append(", networkFloorFactorPow : ");
                        builder.append(networkFactor);
                        builder.append(", lastActivityStopFloorFactorPow: ");
                        builder.append(Business97006Helper.rewardFloorFactorPow);
                        builder.append(", continueFailNum: ");
                        builder.append(continueFailNum);
                        builder.append(", continueSuccessNum: ");
                        builder.append(continueSuccessNum).append(", unitId: ").append(unitId).append(", abeach: ")
                                .append(AdDataStore.getInstance().getRewardAbeach());
                    }
                    callback.clearFloorPrice();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business97006Helper", "setRewardFloorPrice");
        }
    }

    /**
     * Rewarded counterpart of setInterLastShowEcpmBySessionFirst, gated by the isRv97006 flag and
     * using the reward time-range rules for clearing and for rewardFloorFactorPow. Both
     * session-first methods share lastActivityStopRealtime, so whichever runs first loads it from
     * the store.
     */
    public static void setRewardLastShowEcpmBySessionFirst(JSONObject object, String adUnits) {
        try {
            boolean enabled = FeatureFlags.isRv97006();
            int index = 0;
            if (enabled) {
                long stopRealtime = getLastActivityStopRealtime();
                if (DebugConfig.enabled) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(stopRealtime);
                }
                if (stopRealtime > 0L) {
                    // hours since the last activity stop
                    double hours = elapsedSinceStop(stopRealtime) / 3.6E06;
                    boolean crossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByReward(hours, false);
                    if (crossSessionClear) {
                        AdDataStore.setRewardLastShowEcpm(String.valueOf(AdDataStore.getInstance().getStorageId()),
                                0.0);
                    }
                    rewardFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByReward(hours, 1.0);
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("\u4e24\u6b21\u542f\u52a8\u7684\u65f6\u95f4\u95f4\u9694: ")
                                .append(hours).append("h, isCrossSessionClear: ").append(crossSessionClear)
                                .append(", rewardFloorFactorPow: ").append(rewardFloorFactorPow)
                                .append(", abeach: ").append(AdDataStore.getInstance().getRewardAbeach());
                    }
                }
            }
            // As in the interstitial method, this reset ignores the flag and needs a comma in
            // adUnits.
            if (object != null && adUnits != null && adUnits.contains(",")) {
                String[] ids = adUnits.split(",");
                if (ids != null && ids.length > 0) {
                    int length = ids.length;
                    for (; index < length; index++) {
                        String unitId = ids[index];
                        if (StringHelper.isNotEmpty(unitId)) {
                            if (DebugConfig.enabled) {
                                new StringBuilder().append("resetRewardAdUnitLastShowEcpm, \u6e05\u7a7a").append(unitId)
                                        .append("\u7684 lastShowEcpm");
                            }
                            AdDataStore.setRewardAdUnitLastShowEcpm(String.valueOf(AdDataStore.getInstance()
                                    .getStorageId()), unitId, 0.0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business97006Helper",
                    "setRewardLastShowEcpmBySessionFirst");
        }
    }
}
