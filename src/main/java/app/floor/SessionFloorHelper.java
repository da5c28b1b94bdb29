/*
 * Computes session-aware floor prices for interstitial and rewarded ad units. The
 * setXxxBySessionFirst methods measure the hours since the last activity stop and may zero the
 * stored last shown eCPMs, globally and per unit. They also store a multiplier in
 * interFloorFactorPow or rewardFloorFactorPow. setInterFloorPrice and setRewardFloorPrice read
 * those stores: each picks a base eCPM, builds a factor, adjusts it for consecutive failures and
 * successes and by the stored multiplier, then sets or clears the callback's floor. Before any
 * session-first call the multiplier stays at -1 and is skipped. Each interstitial method has a
 * rewarded twin, and every method reports and swallows its exceptions.
 */
package app.floor;

import android.os.SystemClock;

import org.json.JSONObject;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.FailFactorHelper;
import adunit.DynamicAdunitConfig;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.extra.ExtraTimeRangeHelper;
import app.flags.FeatureFlags2;
import app.reward2.PaRewardAdMaxManager;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class SessionFloorHelper {
    /**
     * Multiplier for the interstitial floor factor. -1 means not yet computed and is skipped; any
     * value of 0 or above is applied. Only setInterLastShowEcpmBySessionFirst writes it.
     */
    public static double interFloorFactorPow = -1.0d;
    /**
     * Cached stop time in elapsed-realtime milliseconds. -1 means it has not yet been read from
     * storage.
     */
    public static long lastActivityStopRealtime = -1;
    /**
     * Rewarded counterpart of interFloorFactorPow, written by setRewardLastShowEcpmBySessionFirst.
     */
    public static double rewardFloorFactorPow = -1.0d;

    /**
     * Loads the stored stop time once. With nothing stored, the default is the current elapsed
     * realtime, so the computed gap is about 0 hours. Once the field is 0 or more, it is returned
     * without re-reading storage.
     */
    public static long getLastActivityStopRealtime() {
        if (lastActivityStopRealtime < 0) {
            lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * Floor = base eCPM × factor. With a positive last shown eCPM, the base is the larger of two
     * values: the current unit's last shown eCPM, and either the first server unit's last shown
     * eCPM (while loading) or the stored inter eCPM. In that case the factor comes from
     * getFloorFactor2 with lastFactor. Otherwise the base is the stored inter eCPM and the factor comes
     * from getFloorFactor with defaultFactor.
     */
    public static void setInterFloorPrice(String tag, String unitId, int continueFailNum, double defaultFactor, double lastFactor, double failFactorDefault, int successNum, int successNumDiv, double successFactorAdd, FloorPriceCallback floorPriceCallback) {
        double currentAdUnitLastShowEcpm;
        double floorFactor;
        double interEcpmLast;
        try {
            // This session-wide value, keyed by the current threshold value, chooses the branch. A
            // cross-session clear sets it to 0 and forces the else branch.
            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (interLastShowEcpmSince > 0.0d) {
                // While the interstitial manager is loading, the comparison value comes from the
                // entry that getSubStringAt picks from the server's interstitial id list with ","
                // and index 0. Otherwise it is the stored inter eCPM.
                if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                    interEcpmLast = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0));
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnit2 isLoading status, lastShowEcpm: ");
                        sb.append(interLastShowEcpmSince);
                        sb.append(", adUnit2LastShowEcpm: ");
                        sb.append(interEcpmLast);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    interEcpmLast = VSPUtils.getInstance().getInterEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnit2 not isLoading status, lastShowEcpm: ");
                        sb.append(interLastShowEcpmSince);
                        sb.append(", adunit2LoadEcpm: ");
                        sb.append(interEcpmLast);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
                currentAdUnitLastShowEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastShowEcpm: ");
                    sb.append(interLastShowEcpmSince);
                    sb.append(",  currentAdUnitLastShowEcpm : ");
                    sb.append(currentAdUnitLastShowEcpm);
                    sb.append(", unitId: ");
                    sb.append(unitId);
                    sb.append(", abeach: ");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                }
                // Keeps the larger value, with ties going to the current unit. Example: a
                // comparison value of 1.2 and a current-unit value of 1.5 give a base of 1.5; a
                // current value of 0.9 keeps 1.2.
                if (currentAdUnitLastShowEcpm >= interEcpmLast) {
                    interEcpmLast = currentAdUnitLastShowEcpm;
                }
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            } else {
                double interEcpmLast2 = VSPUtils.getInstance().getInterEcpmLast();
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastShowEcpm: ");
                    sb.append(interLastShowEcpmSince);
                    sb.append(",  adunit2LoadEcpm : ");
                    sb.append(interEcpmLast2);
                    sb.append(", unitId: ");
                    sb.append(unitId);
                    sb.append(", abeach: ");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                }
                interEcpmLast = interEcpmLast2;
            }
            // Without a callback, none of the factor adjustments below are made.
            if (floorPriceCallback != null) {
                // Failures scale the factor: factor 0.8 with fail factor 0.5 gives 0.4. A fail
                // factor of 0 or less is ignored, so it cannot zero the floor.
                if (continueFailNum > 0) {
                    double failFactorBy86020 = FailFactorHelper.getFailFactorBy86020(unitId, 1, continueFailNum, failFactorDefault);
                    if (failFactorBy86020 > 0.0d) {
                        floorFactor *= failFactorBy86020;
                    }
                }
                // Raise the factor once for every full block of consecutive successes
                if (successNum > 0) {
                    double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFactorAdd);
                    int count = ExtraMultiScopeHelper.getCount(unitId, successNumDiv);
                    // A count of 0 or less skips this step, which also keeps floorDiv from
                    // dividing by zero.
                    if (count > 0) {
                        // Example: 7 successes with count 3 give 2 steps, so with an add of 0.05
                        // the factor 0.4 becomes 0.5. Fewer successes than count give 0 steps. The
                        // addition comes after the fail scaling, so the fail factor does not
                        // shrink it.
                        int steps = Math.floorDiv(successNum, count);
                        if (steps > 0) {
                            floorFactor += ((double) steps) * floorFactorAdd;
                        }
                    }
                }
                // Applied last, so it scales both the fail-adjusted factor and the success bonus:
                // 0.5 with a multiplier of 0.9 gives 0.45. A stored multiplier of 0 makes the
                // floor 0, which clears it.
                if (interFloorFactorPow >= 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("interFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                    floorFactor *= interFloorFactorPow;
                }
                // Example: a base of 1.5 × factor 0.45 = 0.675, which is set as the floor.
                double floorPrice = interEcpmLast * floorFactor;
                if (floorPrice > 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ");
                        sb.append(floorPrice);
                        sb.append(", lastShowEcpm: ");
                        sb.append(interLastShowEcpmSince);
                        sb.append(", useEcpm: ");
                        sb.append(interEcpmLast);
                        sb.append(", useFactor: ");
                        sb.append(floorFactor);
                        sb.append(", interFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append(", continueFailNum: ");
                        sb.append(continueFailNum);
                        sb.append(", continueSuccessNum: ");
                        sb.append(successNum);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                    floorPriceCallback.setFloorPrice(0.0d, floorPrice);
                } else if (floorPrice == 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("清空地板价, lastShowEcpm: ");
                        sb.append(interLastShowEcpmSince);
                        sb.append(", useEcpm: ");
                        sb.append(interEcpmLast);
                        sb.append(", useFactor: ");
                        sb.append(floorFactor);
                        sb.append(", interFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append(", continueFailNum: ");
                        sb.append(continueFailNum);
                        sb.append(", continueSuccessNum: ");
                        sb.append(successNum);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                    floorPriceCallback.clearFloorPrice();
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "setInterFloorPrice");
        }
    }

    /**
     * Runs only when isExtra94009 is on and a positive stop time is known. A cross-session clear
     * zeroes the inter last shown eCPM, both globally and for each unit in adUnitIds. A later
     * setInterFloorPrice then reads 0 and takes the branch based on the stored inter eCPM.
     */
    public static void setInterLastShowEcpmBySessionFirst(JSONObject json, String adUnitIds) {
        try {
            if (FeatureFlags2.isExtra94009()) {
                // With no stored stop time this is the current elapsed realtime, so the gap
                // computed below is about 0 hours.
                long lastActivityStopRealtime2 = getLastActivityStopRealtime();
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastActivityStopRealtime:");
                    sb.append(lastActivityStopRealtime2);
                }
                if (lastActivityStopRealtime2 > 0) {
                    // Hours since the last activity stop
                    double elapsedRealtime = ((double) Business97006Helper.elapsedSinceStop(lastActivityStopRealtime2)) / 3600000.0d;
                    // Example: a gap of 7,200,000 ms becomes 2.0 hours, and the range helper
                    // decides from those hours whether the stored eCPMs are cleared.
                    boolean isCrossSessionClearByInsert = ExtraTimeRangeHelper.isCrossSessionClearByInsert(elapsedRealtime, false);
                    if (isCrossSessionClearByInsert) {
                        // The global value is zeroed first, so setInterFloorPrice takes its
                        // stored-eCPM branch even for units not listed in adUnitIds.
                        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0d);
                        // json is only null-checked there. The ids to clear come from adUnitIds.
                        resetInterAdUnitLastShowEcpm(json, adUnitIds);
                    }
                    // Recomputed on every run that reaches this point, whether or not a clear
                    // happened, with 1.0 passed in. When the flag is off or the stop time is not
                    // positive, the earlier value is kept; initially that is -1.
                    interFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByInsert(elapsedRealtime, 1.0d);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("两次启动的时间间隔: ");
                        sb.append(elapsedRealtime);
                        sb.append("h, isCrossSessionClear: ");
                        sb.append(isCrossSessionClearByInsert);
                        sb.append(", interFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "setInterLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Rewarded twin of setInterFloorPrice with the same base choice and factor pipeline. It uses
     * reward last shown eCPMs, the rewarded manager's loading state, the server's rewarded id list
     * and rewardFloorFactorPow. Its logs report group C instead of group B.
     */
    public static void setRewardFloorPrice(String tag, String unitId, int continueFailNum, double defaultFactor, double lastFactor, double failFactorDefault, int successNum, int successNumDiv, double successFactorAdd, FloorPriceCallback floorPriceCallback) {
        double currentAdUnitLastShowEcpm;
        double floorFactor;
        double rewardEcpmLast;
        try {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (rewardLastShowEcpmSince > 0.0d) {
                if (PaRewardAdMaxManager.getInstance().getLoading()) {
                    // While loading, the entry that getSubStringAt picks from the server's
                    // rewarded id list supplies the comparison eCPM.
                    rewardEcpmLast = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0));
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnit2 isLoading status, lastShowEcpm: ");
                        sb.append(rewardLastShowEcpmSince);
                        sb.append(", adUnit2LastShowEcpm: ");
                        sb.append(rewardEcpmLast);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                } else {
                    rewardEcpmLast = VSPUtils.getInstance().getRewardEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnit2 not isLoading status, lastShowEcpm: ");
                        sb.append(rewardLastShowEcpmSince);
                        sb.append(", adunit2LoadEcpm: ");
                        sb.append(rewardEcpmLast);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
                currentAdUnitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastShowEcpm: ");
                    sb.append(rewardLastShowEcpmSince);
                    sb.append(",  currentAdUnitLastShowEcpm : ");
                    sb.append(currentAdUnitLastShowEcpm);
                    sb.append(", unitId: ");
                    sb.append(unitId);
                    sb.append(", abeach: ");
                    sb.append(VSPUtils.getInstance().getAbGroupC());
                }
                // The larger of the two values wins, with ties going to the current unit's value.
                if (currentAdUnitLastShowEcpm >= rewardEcpmLast) {
                    rewardEcpmLast = currentAdUnitLastShowEcpm;
                }
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            } else {
                double rewardEcpmLast2 = VSPUtils.getInstance().getRewardEcpmLast();
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastShowEcpm: ");
                    sb.append(rewardLastShowEcpmSince);
                    sb.append(",  adunit2LoadEcpm : ");
                    sb.append(rewardEcpmLast2);
                    sb.append(", unitId: ");
                    sb.append(unitId);
                    sb.append(", abeach: ");
                    sb.append(VSPUtils.getInstance().getAbGroupC());
                }
                rewardEcpmLast = rewardEcpmLast2;
            }
            if (floorPriceCallback != null) {
                if (continueFailNum > 0) {
                    // As on the interstitial path, a fail factor of 0 or less is skipped.
                    double failFactorBy86020 = FailFactorHelper.getFailFactorBy86020(unitId, 1, continueFailNum, failFactorDefault);
                    if (failFactorBy86020 > 0.0d) {
                        floorFactor *= failFactorBy86020;
                    }
                }
                // Raise the factor once for every full block of consecutive successes
                if (successNum > 0) {
                    double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFactorAdd);
                    int count = ExtraMultiScopeHelper.getCount(unitId, successNumDiv);
                    if (count > 0) {
                        // Same stepping as for interstitials: 10 successes with count 4 add 2 ×
                        // the configured increment.
                        int steps = Math.floorDiv(successNum, count);
                        if (steps > 0) {
                            floorFactor += ((double) steps) * floorFactorAdd;
                        }
                    }
                }
                // A value of -1 means no session-first run has stored a multiplier, so the factor
                // is left as it is.
                if (rewardFloorFactorPow >= 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("rewardFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                    floorFactor *= rewardFloorFactorPow;
                }
                double floorPrice = rewardEcpmLast * floorFactor;
                if (floorPrice > 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ");
                        sb.append(floorPrice);
                        sb.append(", lastShowEcpm: ");
                        sb.append(rewardLastShowEcpmSince);
                        sb.append(", useEcpm: ");
                        sb.append(rewardEcpmLast);
                        sb.append(", useFactor: ");
                        sb.append(floorFactor);
                        sb.append(", rewardFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append(", continueFailNum: ");
                        sb.append(continueFailNum);
                        sb.append(", continueSuccessNum: ");
                        sb.append(successNum);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                    floorPriceCallback.setFloorPrice(0.0d, floorPrice);
                } else if (floorPrice == 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("清空地板价, lastShowEcpm: ");
                        sb.append(rewardLastShowEcpmSince);
                        sb.append(", useEcpm: ");
                        sb.append(rewardEcpmLast);
                        sb.append(", useFactor: ");
                        sb.append(floorFactor);
                        sb.append(", rewardFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append(", continueFailNum: ");
                        sb.append(continueFailNum);
                        sb.append(", continueSuccessNum: ");
                        sb.append(successNum);
                        sb.append(", unitId: ");
                        sb.append(unitId);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                    floorPriceCallback.clearFloorPrice();
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "setRewardFloorPrice");
        }
    }

    /**
     * Rewarded twin of setInterLastShowEcpmBySessionFirst, gated by isRvExtra94009 instead of
     * isExtra94009. On a cross-session clear it zeroes the reward last shown eCPM globally and for
     * each listed unit. It then stores rewardFloorFactorPow for setRewardFloorPrice.
     */
    public static void setRewardLastShowEcpmBySessionFirst(JSONObject json, String adUnitIds) {
        try {
            if (FeatureFlags2.isRvExtra94009()) {
                long lastActivityStopRealtime2 = getLastActivityStopRealtime();
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastActivityStopRealtime:");
                    sb.append(lastActivityStopRealtime2);
                }
                if (lastActivityStopRealtime2 > 0) {
                    // Hours since the last activity stop
                    double elapsedRealtime = ((double) Business97006Helper.elapsedSinceStop(lastActivityStopRealtime2)) / 3600000.0d;
                    boolean isCrossSessionClearByReward = ExtraTimeRangeHelper.isCrossSessionClearByReward(elapsedRealtime, false);
                    if (isCrossSessionClearByReward) {
                        // Zeroed under the same threshold key that setRewardFloorPrice reads,
                        // which sends its next call to the stored-eCPM branch.
                        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0d);
                        resetRewardAdUnitLastShowEcpm(json, adUnitIds);
                    }
                    // Stored whether or not a clear happened, and kept in the static field until
                    // the next run of this method.
                    rewardFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByReward(elapsedRealtime, 1.0d);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("两次启动的时间间隔: ");
                        sb.append(elapsedRealtime);
                        sb.append("h, isCrossSessionClear: ");
                        sb.append(isCrossSessionClearByReward);
                        sb.append(", rewardFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "setRewardLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Zeroes the inter last shown eCPM of each non-empty id in adUnitIds, and only when adUnitIds contains a
     * comma. "a" resets nothing, "a,b" resets both, and "a,,b" skips the empty entry. "a," resets
     * only "a", because split drops trailing empty strings. A null json skips everything.
     */
    public static void resetInterAdUnitLastShowEcpm(JSONObject json, String adUnitIds) {
        try {
            // Proceeds only when json is non-null and the id list is non-null and contains at
            // least one comma.
            if (!(json == null || adUnitIds == null || !adUnitIds.contains(","))) {
                String[] unitIds = adUnitIds.split(",");
                // An input of just "," splits into an empty array, so nothing is reset.
                if (unitIds != null && unitIds.length > 0) {
                    for (String adUnitId : unitIds) {
                        if (StringUtils.isNotEmpty(adUnitId)) {
                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("resetInterAdUnitLastShowEcpm, 清空");
                                sb.append(adUnitId);
                                sb.append("的 lastShowEcpm");
                            }
                            // Uses the same threshold key that setInterFloorPrice reads per unit,
                            // so each listed unit's value reads back as 0 there.
                            VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0.0d);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "resetInterAdUnitLastShowEcpm");
        }
    }

    /**
     * Rewarded twin of resetInterAdUnitLastShowEcpm with the same rules: a null json, a null list
     * or a list without a comma resets nothing, and empty entries are skipped.
     */
    public static void resetRewardAdUnitLastShowEcpm(JSONObject json, String adUnitIds) {
        try {
            if (!(json == null || adUnitIds == null || !adUnitIds.contains(","))) {
                String[] unitIds = adUnitIds.split(",");
                if (unitIds != null && unitIds.length > 0) {
                    for (String adUnitId : unitIds) {
                        if (StringUtils.isNotEmpty(adUnitId)) {
                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("resetRewardAdUnitLastShowEcpm, 清空");
                                sb.append(adUnitId);
                                sb.append("的 lastShowEcpm");
                            }
                            // Zeroed under the threshold key that setRewardFloorPrice uses for
                            // per-unit values.
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0.0d);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business94009Helper", "resetRewardAdUnitLastShowEcpm");
        }
    }
}
