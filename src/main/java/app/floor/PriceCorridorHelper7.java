/*
 * Computes floor prices for interstitial and rewarded ads and sends them through
 * FloorPriceCallback, and derives per-session factors from the time since the app last stopped.
 * Each set method picks a base eCPM: the last-shown value when it is positive, otherwise the last
 * load value. It then multiplies a configured factor by a failure factor, a network factor and the
 * session factor. The reset methods read the cached stop time, may zero the stored last-shown
 * eCPM, and write interFloorFactorPow or rewardFloorFactorPow. Calling a reset before its matching
 * set method lets that session factor apply; until then the -1 default is skipped.
 */
package app.floor;

import android.app.Activity;
import android.os.SystemClock;

import app.extra.ExtraTimeRangeHelper;
import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import logging.LogConfig;
import network.NetworkUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.report2.FailFactorHelper;
import diagnostics2.ExceptionReporter;

/**
 * The static fields are shared across the process. The two factor fields start at -1, and the
 * pricing methods multiply a factor in only when it is zero or more, so -1 leaves the factor
 * unchanged.
 */
public abstract class PriceCorridorHelper7 {

    // 上次 activity 进入后台的时间
    public static double interFloorFactorPow = -1.0;
    // 两次启动的时间间隔对应的插屏系数 / 激励系数，-1表示未设置
    public static double rewardFloorFactorPow = -1.0;
    /**
     * Stop time on the elapsed-realtime clock, cached in memory; -1 means it has not yet been read
     * from storage.
     */
    public static long lastActivityStopRealtime = -1L;

    /**
     * Loads the stop time at most once while the field is negative. Later calls return the cached
     * value without reading storage, so later writes to the stored key are not seen unless this
     * public field is reassigned.
     */
    public static long loadLastActivityStopTime() {
        if (lastActivityStopRealtime < 0) {
            // When nothing is stored, the current elapsedRealtime is used as the default, so the
            // interval computed from it comes out near zero.
            lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", SystemClock.elapsedRealtime());
        }
        return lastActivityStopRealtime;
    }

    /**
     * Computes the interstitial floor and reports it only through listener; nothing is returned.
     * With a null listener, only the base eCPM and factor are read and nothing is reported.
     */
    public static void setInsertPriceCorridors(String from, Activity activity, String scene, int continuousFailCount, int loadInterRequestNum, double defaultLoadEcpm, double defaultFactor, double corridorChange, FloorPriceCallback listener) {
        try {
            double corridorFloorPrice;
            double floorPriceFactorFormExtra;
            // The last-shown eCPM is keyed by the string form of the current threshold value,
            // which is the same key resetInterLastShowEcpmOnNewSession zeroes.
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // A positive last-shown eCPM is used with factor2 and defaultFactor as its fallback.
            // Zero or negative falls through to the load eCPM with factor1, whose fallback is
            // defaultLoadEcpm.
            if (interLastShowEcpm > 0) {

                // 只取之前使用的id3分布的地板系数进行上次展示价格的计算
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(scene, defaultFactor);
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("setInsertPriceCorridors==> ");
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    sb.append(" -- unitId: ");
                    sb.append(scene);
                    sb.append("【底价设置】，\n 使用上次展示的ecpm， lastEcpm: ");
                    sb.append(interLastShowEcpm);
                    sb.append("，\n 配置系数 factor2: ");
                    sb.append(floorPriceFactorFormExtra);
                }
            } else {
                // interLastShowEcpm is reused to hold the load eCPM, so from here on it is just
                // the base price for the product below.
                interLastShowEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(scene, defaultLoadEcpm);
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("setInsertPriceCorridors==> ");
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    sb.append(" -- unitId: ");
                    sb.append(scene);
                    sb.append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ");
                    sb.append(interLastShowEcpm);
                    sb.append("，\n 配置系数 factor1: ");
                    sb.append(floorPriceFactorFormExtra);
                }
            }


            if (listener != null) {
                // The failure factor is applied only when positive, so a result of 0 or below
                // leaves the factor unchanged instead of zeroing it.
                double continuePower = FailFactorHelper.getFailFactorBy85017(scene, loadInterRequestNum, corridorChange, continuousFailCount);
                if (continuePower > 0.0d) {
                    floorPriceFactorFormExtra *= continuePower;
                }
                String networkType = NetworkUtils.getNetworkType(activity);
                double insertFloorFactorPow;
                // The network fallbacks are 1.1 for WIFI, 1.0 for 5G or 4G and 0.8 for any other
                // type, each passed to the scope helper for this scene.
                if (StringUtils.isNetworkType("WIFI", networkType)) {
                    insertFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(scene, 1.1);
                } else if (StringUtils.isNetworkType("5G", networkType) || StringUtils.isNetworkType("4G", networkType)) {
                    insertFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(scene, 1.0);
                } else {
                    insertFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(scene, 0.8);
                }
                // Unlike the failure factor, a network factor of exactly 0 is applied, which makes
                // the price 0 and leads to onPriceCleared.
                if (insertFloorFactorPow >= 0.0d) {
                    floorPriceFactorFormExtra *= insertFloorFactorPow;
                }
                // Applies the session factor written by resetInterLastShowEcpmOnNewSession, which
                // is skipped while it is still -1.
                if (interFloorFactorPow >= 0.0d) {
                    floorPriceFactorFormExtra *= interFloorFactorPow;
                }
                // Example: base 2.0, factor2 0.9, failure 0.5, WIFI 1.1 and session 1.0 give a
                // factor of 0.9 × 0.5 × 1.1 × 1.0 = 0.495. The floor is then 2.0 × 0.495 = 0.99.
                corridorFloorPrice = interLastShowEcpm * floorPriceFactorFormExtra;

                // A positive price is set and exactly 0 clears the floor. A negative or NaN
                // product fires neither callback, leaving the listener as it was.
                if (corridorFloorPrice > 0) {
                    if (LogConfig.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setInsertPriceCorridors==> ");
                        sb.append(VSPUtils.getInstance().getThresholdValue());
                        sb.append("-");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                        sb.append(" -- unitId: ");
                        sb.append(scene);
                        sb.append("【底价设置】，\n 计算得到的 corridor底价：");
                        sb.append(corridorFloorPrice);
                        sb.append("，\n 计算得到的系数 factor: ");
                        sb.append(floorPriceFactorFormExtra);
                        sb.append("，\n 失败次数: ");
                        sb.append(continuousFailCount);
                        sb.append("，\n 网络状态 networkType: ");
                        sb.append(networkType);
                        sb.append("，\n 配置网络状态系数 networkFloorFactorPow: ");
                        sb.append(insertFloorFactorPow);
                        sb.append("，\n 配置冷启动间隔系数 sInterFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append("，\n 叠乘后的系数: ");
                        sb.append(continuePower);
                    }
                    // The first argument is the literal 0.0; only the second carries the computed
                    // floor.
                    listener.onPriceSet(0.0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0.0d) {
                    if (LogConfig.verboseLogging) {
                    }
                    listener.onPriceCleared();
                }
            }


        } catch (Exception e) {
            // The exception is reported and swallowed, so the listener gets no callback for this
            // call.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101018Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * 插屏上次展示价格 根据session进行清除
     * 和激励上次展示价格的逻辑隔离开处理
     *
     */
    public static void resetInterLastShowEcpmOnNewSession() {
        // Does nothing unless the interstitial flag check passes. The stop time cache it reads is
        // shared with the reward reset.
        try {
            if (FeatureFlags2.isExtra94009()) {
                long lastActivityStopTime = loadLastActivityStopTime();
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastActivityStopRealtime:");
                    sb.append(lastActivityStopTime);
                }
                // A stop time of 0 or less leaves both the stored last-shown eCPM and
                // interFloorFactorPow as they were.
                if (lastActivityStopTime > 0) {
                    // 两次启动的时间间隔（小时）
                    // After a reboot the time since boot is taken, being the least that has passed.
                    double lastTime = Business97006Helper.elapsedSinceStop(lastActivityStopTime) / 3600000.0;
                    // lastTime is in hours because the elapsed milliseconds are divided by
                    // 3,600,000, so 7,200,000 ms becomes 2.0. false is the fallback given to the
                    // helper.
                    boolean isCrossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByInsert(lastTime, false);
                    if (isCrossSessionClear) {
                        // Zeroing the stored value sends the next setInsertPriceCorridors call to
                        // the load eCPM and factor1, since only a positive last-shown eCPM selects
                        // the first branch.
                        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
                        if (LogConfig.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("setInterLastShowEcpmBySessionFirst==> 跨session清除上次展示ecpm, abeach: ");
                            sb.append(VSPUtils.getInstance().getAbGroupB());
                        }
                    }
                    // 根据时间间隔获取间隔系数
                    interFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByInsert(lastTime, 1.0);
                    // interFloorFactorPow has just been set with 1.0 as the helper's fallback,
                    // whether or not the clear happened. It stays in place for later pricing
                    // calls.
                    if (LogConfig.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("两次启动的时间间隔: ");
                        sb.append(lastTime);
                        sb.append("h, isCrossSessionClear: ");
                        sb.append(isCrossSessionClear);
                        sb.append(", interFloorFactorPow: ");
                        sb.append(interFloorFactorPow);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                    }

                }

            }
        } catch (Exception e) {
            // The exception is reported and swallowed; steps finished before it, such as a clear,
            // keep their effect.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101018Helper", "setInterLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Reward counterpart of the interstitial reset. It is gated by its own flag check, uses the
     * reward clear and factor helpers, and writes rewardFloorFactorPow.
     */
    public static void resetRewardLastShowEcpmOnNewSession() {
        try {
            if (FeatureFlags2.isRvExtra94009()) {
                long lastActivityStopTime = loadLastActivityStopTime();
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("lastActivityStopRealtime:");
                    sb.append(lastActivityStopTime);
                }
                // A stop time of 0 or less leaves the reward eCPM and rewardFloorFactorPow
                // untouched.
                if (lastActivityStopTime > 0) {
                    // 两次启动的时间间隔（小时）
                    double lastTime = Business97006Helper.elapsedSinceStop(lastActivityStopTime) / 3600000.0;
                    boolean isCrossSessionClear = ExtraTimeRangeHelper.isCrossSessionClearByReward(lastTime, false);
                    if (isCrossSessionClear) {
                        // Clears only the reward last-shown eCPM under the threshold key; the
                        // interstitial value is left to its own reset.
                        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
                        if (LogConfig.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("setRewardLastShowEcpmBySessionFirst==> 跨session清除上次展示ecpm, abeach: ");
                            sb.append(VSPUtils.getInstance().getAbGroupC());
                        }
                    }
                    // 根据时间间隔获取间隔系数
                    rewardFloorFactorPow = ExtraTimeRangeHelper.getFloorFactorPowByReward(lastTime, 1.0);
                    if (LogConfig.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("两次启动的时间间隔: ");
                        sb.append(lastTime);
                        sb.append("h, isCrossSessionClear: ");
                        sb.append(isCrossSessionClear);
                        sb.append(", rewardFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append(", abeach: ");
                        sb.append(VSPUtils.getInstance().getAbGroupC());
                    }

                }

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101018Helper", "setRewardLastShowEcpmBySessionFirst");
        }
    }

    /**
     * Reward counterpart of setInsertPriceCorridors, with the same factor chain and callbacks but
     * the reward last-shown and load eCPMs.
     */
    public static void setRewardPriceCorridors(String from, Activity activity, String scene, int continuousFailCount, int loadInterRequestNum, double defaultLoadEcpm, double defaultFactor, double corridorChange, FloorPriceCallback listener) {
        try {
            double corridorFloorPrice;
            double floorPriceFactorFormExtra;
            // Reads the reward last-shown eCPM under the same threshold-string key that
            // resetRewardLastShowEcpmOnNewSession zeroes.
            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (rewardLastShowEcpm > 0) {
                // 只取之前使用的id3分布的地板系数进行上次展示价格的计算
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(scene, defaultFactor);
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("setRewardPriceCorridors==> ");
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupC());
                    sb.append(" -- unitId: ");
                    sb.append(scene);
                    sb.append("【底价设置】，\n 使用上次ecpm， lastEcpm: ");
                    sb.append(rewardLastShowEcpm);
                    sb.append("，\n 配置系数 factor2: ");
                    sb.append(floorPriceFactorFormExtra);
                }
            } else {
                // rewardLastShowEcpm now holds the load eCPM and acts only as the base price for
                // the product below.
                rewardLastShowEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(scene, defaultLoadEcpm);
                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("setRewardPriceCorridors==> ");
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupC());
                    sb.append(" -- unitId: ");
                    sb.append(scene);
                    sb.append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ");
                    sb.append(rewardLastShowEcpm);
                    sb.append("，\n 配置系数 factor1: ");
                    sb.append(floorPriceFactorFormExtra);
                }
            }
            // As on the interstitial path, every multiplier and callback below depends on a
            // listener being present.
            if (listener != null) {
                double continuePower = FailFactorHelper.getFailFactorBy85017(scene, loadInterRequestNum, corridorChange, continuousFailCount);
                if (continuePower > 0.0d) {
                    floorPriceFactorFormExtra *= continuePower;
                }
                String networkType = NetworkUtils.getNetworkType(activity);
                // This local has the same name as the static field, so the session factor below
                // must be read through PriceCorridorHelper7 to reach the field rather than this
                // network factor.
                double rewardFloorFactorPow;
                if (StringUtils.isNetworkType("WIFI", networkType)) {
                    rewardFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(scene, 1.1);
                } else if (StringUtils.isNetworkType("5G", networkType) || StringUtils.isNetworkType("4G", networkType)) {
                    rewardFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(scene, 1.0);
                } else {
                    rewardFloorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(scene, 0.8);
                }
                if (rewardFloorFactorPow >= 0.0d) {
                    floorPriceFactorFormExtra *= rewardFloorFactorPow;
                }
                // Example: a network factor of 1.0 and a session factor of 0.5 halve the factor.
                // While the field is still -1, only the network factor applies.
                if (PriceCorridorHelper7.rewardFloorFactorPow >= 0.0d) {
                    floorPriceFactorFormExtra *= PriceCorridorHelper7.rewardFloorFactorPow;
                }
                corridorFloorPrice = rewardLastShowEcpm * floorPriceFactorFormExtra;

                // Same outcome rule as the interstitial path: positive sets the floor, exactly 0
                // clears it, and anything else reports nothing.
                if (corridorFloorPrice > 0) {
                    if (LogConfig.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setRewardPriceCorridors==> ");
                        sb.append(VSPUtils.getInstance().getThresholdValue());
                        sb.append("-");
                        sb.append(VSPUtils.getInstance().getAbGroupB());
                        sb.append(" -- unitId: ");
                        sb.append(scene);
                        sb.append("【底价设置】，\n 计算得到的 corridor底价：");
                        sb.append(corridorFloorPrice);
                        sb.append("，\n 计算得到的系数 factor: ");
                        sb.append(floorPriceFactorFormExtra);
                        sb.append("，\n 失败次数: ");
                        sb.append(continuousFailCount);
                        sb.append("，\n 网络状态 networkType: ");
                        sb.append(networkType);
                        sb.append("，\n 配置网络状态系数 networkFloorFactorPow: ");
                        sb.append(rewardFloorFactorPow);
                        sb.append("，\n 配置冷启动间隔系数 sRewardFloorFactorPow: ");
                        sb.append(PriceCorridorHelper7.rewardFloorFactorPow);
                        sb.append("，\n 叠乘后的系数: ");
                        sb.append(continuePower);
                    }
                    listener.onPriceSet(0.0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0.0d) {
                    if (LogConfig.verboseLogging) {
                    }
                    listener.onPriceCleared();
                }
            }


        } catch (Exception e) {
            // Reported and swallowed, so no callback reaches the listener.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101018Helper", "setRewardPriceCorridors");
        }
    }
}
