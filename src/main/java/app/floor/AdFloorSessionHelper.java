/*
 * Works out the floor prices for interstitial and rewarded ad units and clears stale shown-eCPM
 * records when a new session starts. Each price is a base eCPM times a factor. The base eCPM comes
 * from stored last-shown values or from the last loaded eCPM. The factor is adjusted by a
 * session-gap multiplier and by a consecutive-failure multiplier. The result goes to a
 * FloorPriceCallback, which either sets the price or clears it. The session-first methods fill the
 * static interFloorFactorPow and rewardFloorFactorPow, which the price methods read later. They
 * must therefore run before the price methods for the session-gap adjustment to apply.
 */
package app.floor;

import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.almax.mediation.KatAdALMaxAdapter;

import app.ads.interstitial.OrnInterstitialAdMaxManager;

import ad.report2.MaxSdkUtils;

import app.reward2.PaRewardAdMaxManager;

import adunit.DynamicAdunitConfig;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.flags.FeatureFlags2;

import diagnostics2.ExceptionReporter;

import app.extra.ExtraTimeRangeHelper;

public abstract class AdFloorSessionHelper {
    /**
     * A value of -1 means no session gap has been measured yet, so setInterFloorPrice skips the
     * gap adjustment until setInterLastShowEcpmBySessionFirst assigns a non-negative value.
     */
    public static double interFloorFactorPow = -1;
    public static double rewardFloorFactorPow = -1;
    /**
     * In-memory cache of the stored activity-stop time in elapsed-realtime milliseconds, where -1
     * means not loaded yet.
     */
    public static long lastActivityStopRealtime = -1;

    /**
     * Loads the stored value only once. If nothing is stored, the current
     * SystemClock.elapsedRealtime() is used instead, which is never negative, so the value stays
     * cached for the life of the process.
     */
    public static long getLastActivityStopRealtime() {
        if (lastActivityStopRealtime < 0) {
            lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * 插屏广告 - 设置 Ad Unit 的地板价
     *
     * @param unitId              广告ID
     * @param adunit2Factor             adunit 默认地板价因子
     * @param otherFactor         其余的 adunit 默认因子
     * @param numBaseFailNum      连续失败次数
     * @param highFailFactorDecay 失败衰减的因子
     */
    public static void setInterFloorPrice(String tag, String unitId, int numBaseFailNum, double adunit2Factor, double otherFactor, double highFailFactorDecay, FloorPriceCallback callback) {
        try {
            // Every stored shown-eCPM read and write in this class is keyed by the string form of
            // getThresholdValue(). Clearing and reading therefore only meet while that value stays
            // the same.
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double useEcpm;
            double adUnitConfigFactor;
            // 展示过广告
            if (lastShowEcpm > 0) {
                // adUnit2 单独处理
                if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                    // Takes the first entry of the comma-separated server interstitial ad unit
                    // list and uses that unit's own last-shown eCPM as the base while the
                    // interstitial manager reports that it is loading.
                    String adUnit2 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                    useEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit2);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm).append(", adUnit2LastShowEcpm: ").append(useEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    useEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(useEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }

                // 当前广告单元最后一次展示的 ecpm
                double currentAdUnitLastShowEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastShowEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                // The base is raised to this unit's own last-shown eCPM when that value is at
                // least as high. For example, a base of 4.0 and an own value of 6.5 give a base of
                // 6.5.
                if (currentAdUnitLastShowEcpm >= useEcpm) {
                    useEcpm = currentAdUnitLastShowEcpm;
                }
                //先取有展示较高的，再取动态的
                adUnitConfigFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, otherFactor);
            } else {
                // 没有展示插屏广告，取 lastEcpm 或缓存下来的 ecpm
                useEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // 没有展示插屏广告，取 adunit2的因子
                adUnitConfigFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ").append(useEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
            // 按两次启动的时间间隔调整因子
            if (interFloorFactorPow >= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("interFloorFactorPow: ").append(interFloorFactorPow).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                adUnitConfigFactor *= interFloorFactorPow;
            }
            // With a null callback, the price is worked out only as far as the factor and nothing
            // is reported.
            if (callback != null) {
                if (numBaseFailNum > 0) {
                    //地板降价
                    double factorByFailNum = MaxSdkUtils.getFailFactorBy86020(unitId, 1, numBaseFailNum, highFailFactorDecay);
                    if (factorByFailNum > 0) {
                        adUnitConfigFactor *= factorByFailNum;
                    }
                }

                // Example: base eCPM 10.0, factor 0.8, session pow 0.5 and failure multiplier 0.9
                // give 10.0 × 0.8 × 0.5 × 0.9 = 3.6, which is passed to onPriceSet.
                double floorPriceResult = useEcpm * adUnitConfigFactor;
                // A negative product matches neither branch, so the callback is not called and the
                // price already set stays as it was.
                if (floorPriceResult > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPriceResult).append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(adUnitConfigFactor).append(", interFloorFactorPow: ").append(interFloorFactorPow).append(", continueFailNum: ").append(numBaseFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceSet(0, floorPriceResult);
                } else if (floorPriceResult == 0.0d) {
                    //地板价为 0 时清空地板价
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm).append(", useFactor: ").append(adUnitConfigFactor).append(", interFloorFactorPow: ").append(interFloorFactorPow).append(", continueFailNum: ").append(numBaseFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception is reported and swallowed, so the callback may never fire for this
            // call.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "setInterFloorPrice");
        }
    }

    /**
     * 插屏广告 - 按两次启动的时间间隔清空 last show ecpm，并计算地板价因子
     */
    public static void setInterLastShowEcpmBySessionFirst(final JSONObject adUnitData, final String adunit2) {
        try {
            // Both the clearing and the pow calculation only happen when this feature flag is on.
            // Otherwise interFloorFactorPow keeps its earlier value, which is -1 if it was never
            // set.
            if (FeatureFlags2.isExtra94009()) {
                long lastActivityStopRealtime = getLastActivityStopRealtime();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
                }
                if (lastActivityStopRealtime > 0) {
                    // 毫秒换算为小时
                    double intervalInHour = Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / 3.6E06;
                    // When the gap qualifies as a new session, both the overall last-shown eCPM
                    // and the per-unit values are reset to 0. setInterFloorPrice then takes its
                    // no-show branch.
                    boolean crossSessionClearByInsert = ExtraTimeRangeHelper.isCrossSessionClearByInsert(intervalInHour, false);
                    if (crossSessionClearByInsert) {
                        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0d);
                        resetInterAdUnitLastShowEcpm(adUnitData, adunit2);
                    }
                    // The pow is reassigned whenever a stop time exists, whether or not the values
                    // were cleared.
                    interFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByInsert(intervalInHour, 1.0d);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("两次启动的时间间隔: ").append(intervalInHour).append("h, isCrossSessionClear: ").append(crossSessionClearByInsert).append(", interFloorFactorPow: ").append(interFloorFactorPow).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "setInterLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Rewarded counterpart of setInterFloorPrice with the same steps. It uses the rewarded
     * manager's loading state, the server rewarded ad unit list, the rewarded stored eCPMs and
     * rewardFloorFactorPow. The otherFactor parameter is reused to hold the working factor.
     */
    public static void setRewardFloorPrice(String tag, String unitId, int numBaseFailNum, double adunit2Factor, double otherFactor, double highFailFactorDecay, FloorPriceCallback callback) {
        try {
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double adunit2InitEcpm;
            // 展示过广告
            if (lastShowEcpm > 0) {
                // adUnit2 单独处理
                if (PaRewardAdMaxManager.getInstance().getLoading()) {
                    // The first id of the rewarded ad unit list supplies the base eCPM while the
                    // rewarded manager reports that it is loading.
                    String adUnit2 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    adunit2InitEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit2);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm).append(", adUnit2LastShowEcpm: ").append(adunit2InitEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                } else {
                    adunit2InitEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2InitEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                }

                // 当前广告单元最后一次展示的 ecpm
                double currentAdUnitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastShowEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                if (currentAdUnitLastShowEcpm >= adunit2InitEcpm) {
                    adunit2InitEcpm = currentAdUnitLastShowEcpm;
                }
                //先取有展示较高的，再取动态的
                otherFactor = ExtraMultiScopeHelper.getFloorFactor2( unitId, otherFactor);
            } else {
                // 没有展示激励广告，取 lastEcpm 或缓存下来的 ecpm
                adunit2InitEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // 没有展示激励广告，取 adunit2的因子
                otherFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ").append(adunit2InitEcpm).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
            // 按两次启动的时间间隔调整因子
            if (rewardFloorFactorPow >= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("rewardFloorFactorPow: ").append(rewardFloorFactorPow).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                // rewardFloorFactorPow is -1 until setRewardLastShowEcpmBySessionFirst has run
                // with the rewarded flag on, and until then this step is skipped.
                otherFactor *= rewardFloorFactorPow;
            }
            if (callback != null) {
                if (numBaseFailNum > 0) {
                    double factorByFailNum = MaxSdkUtils.getFailFactorBy86020(unitId, 1, numBaseFailNum, highFailFactorDecay);
                    if (factorByFailNum > 0) {
                        otherFactor *= factorByFailNum;
                    }
                }
                // Same rule as for interstitials: a product above 0 sets the price, exactly 0
                // clears it, and a negative product leaves the callback uncalled.
                double floorPriceResult = adunit2InitEcpm * otherFactor;
                if (floorPriceResult > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPriceResult).append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(adunit2InitEcpm).append(", useFactor: ").append(otherFactor).append(", rewardFloorFactorPow: ").append(rewardFloorFactorPow).append(", continueFailNum: ").append(numBaseFailNum).append(", continueSuccessNum: ").append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceSet(0, floorPriceResult);
                } else if (floorPriceResult == 0.0d) {
                    //地板价为 0 时清空地板价
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(adunit2InitEcpm).append(", useFactor: ").append(otherFactor).append(", rewardFloorFactorPow: ").append(rewardFloorFactorPow).append(", continueFailNum: ").append(numBaseFailNum).append(", continueSuccessNum: ").append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "setRewardFloorPrice");
        }
    }


    /**
     * 激励广告 - 按两次启动的时间间隔清空 last show ecpm，并计算地板价因子
     */
    public static void setRewardLastShowEcpmBySessionFirst(final JSONObject adUnitData, final String adunit2) {
        try {
            // Gated by the rewarded flag, which is separate from the interstitial flag, so one ad
            // type can get session-gap handling without the other.
            if (FeatureFlags2.isRvExtra94009()) {
                long lastActivityStopRealtime = getLastActivityStopRealtime();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("lastActivityStopRealtime:").append(lastActivityStopRealtime);
                }
                if (lastActivityStopRealtime > 0) {
                    // 毫秒换算为小时
                    final double intervalInHour = Business97006Helper.elapsedSinceStop(lastActivityStopRealtime) / 3.6E06;
                    boolean crossSessionClearByReward = ExtraTimeRangeHelper.isCrossSessionClearByReward(intervalInHour, false);
                    if (crossSessionClearByReward) {
                        // Resets the overall rewarded last-shown eCPM and then each listed unit's
                        // value, so the next price uses the no-show base and factor.
                        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0d);
                        resetRewardAdUnitLastShowEcpm(adUnitData, adunit2);
                    }
                    // For example, a gap of 2.0 h goes to getFloorFactorPowByReward with 1.0 as
                    // the second argument, and the result is kept for every later
                    // setRewardFloorPrice call.
                    rewardFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByReward(intervalInHour, 1.0d);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("两次启动的时间间隔: ").append(intervalInHour).append("h, isCrossSessionClear: ").append(crossSessionClearByReward).append(", rewardFloorFactorPow: ").append(rewardFloorFactorPow).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "setRewardLastShowEcpmBySessionFirst");
        }
    }


    /**
     * 清空广告单元的ecpm
     */
    public static void resetInterAdUnitLastShowEcpm(JSONObject config, String adunit2) {
        // Clears the per-unit last-shown eCPM of every non-empty id in the comma-separated
        // adunit2. The config object is only checked for null and is not read.
        try {
            if (config != null && !TextUtils.isEmpty(adunit2)) {
                // The loop runs only when the string contains a comma, so a lone id without one is
                // left as it is. Empty pieces, such as the one between two commas, are skipped.
                if (adunit2.contains(",")) {
                    String[] adUnitIdsString = adunit2.split(",");
                    if (adUnitIdsString != null && adUnitIdsString.length > 0) {
                        for (String adUnit : adUnitIdsString) {
                            if (StringUtils.isNotEmpty(adUnit)) {
                                if (DebugFlags.verboseLogging) new StringBuilder().append("resetInterAdUnitLastShowEcpm, 清空").append(adUnit).append("的 lastShowEcpm");
                                VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0.0d);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "resetInterAdUnitLastShowEcpm");
        }
    }

    /**
     * 清空广告单元的ecpm
     */
    public static void resetRewardAdUnitLastShowEcpm(JSONObject config, String adunit2) {
        // Rewarded counterpart of resetInterAdUnitLastShowEcpm, with the same comma and
        // empty-piece rules, writing to the rewarded per-unit store.
        try {
            if (config != null && !TextUtils.isEmpty(adunit2)) {
                if (adunit2.contains(",")) {
                    String[] adUnitIdsString = adunit2.split(",");
                    if (adUnitIdsString != null && adUnitIdsString.length > 0) {
                        for (String adUnit : adUnitIdsString) {
                            if (StringUtils.isNotEmpty(adUnit)) {
                                if (DebugFlags.verboseLogging) new StringBuilder().append("resetRewardAdUnitLastShowEcpm, 清空").append(adUnit).append("的 lastShowEcpm");
                                VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0.0d);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94010Helper", "resetRewardAdUnitLastShowEcpm");
        }
    }
}
