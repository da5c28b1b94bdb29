/*
 * Periodically records, for each configured package, 1 or 0 in a shared JSON map keyed by package
 * name. The value shows whether the app is installed or, when a match scheme is set, whether that
 * scheme resolves. generateInstallInfo handles one batch of the configured list and schedules the
 * next run on a lazily created HandlerThread. Message 1 continues the remaining list after the
 * quota interval. Message 2 waits for the cycle interval, then clears the list and map and starts
 * over. Each scheduling cancels any queued message, so at most one run waits at a time.
 * CommonParams reads the map through getInstallInfoJson.
 */
package com.hs.adx.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.config.ConfigModel;

import java.util.List;

import ad.ui.AppInfo;
import ad.ui.ContextRegistry;
import app.ads.fullscreen.AdClickHelper2;
import org.json.JSONException;
import org.json.JSONObject;
import logging.Logger2;

public abstract class InstallInfoScheduler {
    private static JSONObject installInfoJson;
    private static List pendingInstallList;
    private static HandlerThread timerThread;

    /**
     * 定时任务 Handler
     */
    private static Handler timerHandler;

    /**
     * Returns its argument; the timer handler calls it with null to force a reload from config.
     */
    static List setPendingInstallList(List pendingList) {
        pendingInstallList = pendingList;
        return pendingList;
    }

    public static JSONObject getInstallInfoJson() {
        return installInfoJson;
    }

    /**
     * Config seconds are converted to milliseconds, for example 60 gives 60,000. A missing config
     * or a non-positive value falls back to 30,000 ms for type 1 and 28,800,000 ms for type 2. Any
     * other type gives 0.
     */
    private static long getQuotaDelayMillis(int delayType) {
        ConfigModel.InstallInfoConfig config = AdConfigHelper.getInstallInfoConfig();

        if (delayType == 1) {
            int interval = 0;
            if (config != null) {
                interval = config.getQuotaInterval();
            }
            long delayMills = interval <= 0 ? 30 * 1000L : interval * 1000L;
            return delayMills;
        } else if (delayType == 2) {
            int interval = 0;
            if (config != null) {
                interval = config.getQuotaCycleInterval();
            }
            long delayMills = interval <= 0 ? 28800 * 1000L : interval * 1000L;
            return delayMills;
        }
        return 0;
    }

    public static void generateInstallInfo() {
        try {
            // A null or empty list means a new round, so the full list is reloaded from config.
            if (pendingInstallList == null || pendingInstallList.isEmpty()) {
                pendingInstallList = AdConfigHelper.getInstallInfoDataList();
            }
            if (installInfoJson == null) {
                installInfoJson = new JSONObject();
            }
            if (pendingInstallList != null && !pendingInstallList.isEmpty()) {
                ConfigModel.InstallInfoConfig config = AdConfigHelper.getInstallInfoConfig();
                // requestWindow stays 0, so each batch is processed from its first element.
                int installQuota = 0;
                int requestWindow = 0;
                if (config != null) {
                    installQuota = config.getQuotaCount();
                }
                if (installQuota <= 0) {
                    installQuota = 5;
                }
                List processingList;
                // Example with 12 pending and quota 5: items 0 to 4 run and the rest becomes a
                // subList view of items 5 to 11. The next run takes 5 to 9, then the last two fit
                // the quota, the list is set to null and the cycle timer is scheduled.
                if (installQuota >= pendingInstallList.size()) {
                    processingList = pendingInstallList;
                    pendingInstallList = null;
                } else {
                    processingList = pendingInstallList.subList(0, installQuota);
                    pendingInstallList = pendingInstallList.subList(installQuota, pendingInstallList.size());
                }
                for (int i = requestWindow; i < processingList.size(); i++) {
                    ConfigModel.InstallInfoData installInfoData =
                            (ConfigModel.InstallInfoData) processingList.get(i);
                    String packageName = installInfoData.getPkgName();
                    String matchScheme = installInfoData.getMatchScheme();

                    try {
                        // A failing put, such as one with a null package name, skips only that
                        // entry, and the rest of the batch continues.
                        if (!TextUtils.isEmpty(matchScheme)) {
                            boolean isMatch =
                                    AppInfo.canResolveIntent(
                                            ContextRegistry.getAppContext(), matchScheme);
                            installInfoJson.put(packageName, isMatch ? 1 : 0);
                        } else {
                            boolean isInstalled =
                                    AdClickHelper2.isAppInstalled(
                                            ContextRegistry.getAppContext(), packageName);
                            installInfoJson.put(packageName, isInstalled ? 1 : 0);
                        }
                    } catch (JSONException ignored) {
                    }
                }
                Logger2.debug("AIListHelper", "initGenerateInstallInfo installInfoJson=" + installInfoJson);

                // With nothing left, the next run is a full refresh after the cycle interval;
                // otherwise the next batch runs after the short interval.
                if (pendingInstallList == null || pendingInstallList.isEmpty()) {
                    scheduleTimer(2);
                } else {
                    scheduleTimer(1);
                }
            } else {
                // Nothing configured yet: the full refresh reloads the list from config.
                scheduleTimer(2);
            }
        } catch (Exception e) {
            Logger2.error("AIListHelper", "initGenerateInstallInfo exception=" + e);
        }
    }

    /**
     * The thread and handler are created once and reused. Message 1 continues the current list,
     * and message 2 restarts from a fresh config read.
     */
    private static void scheduleTimer(int delayType) {
        if (timerThread == null) {
            timerThread = new HandlerThread("TimerThread");
            timerThread.start();
        }

        if (timerHandler == null) {
            timerHandler =
                    new Handler(timerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                generateInstallInfo();
                            } else if (msg.what == 2) {
                                // Clearing both makes generateInstallInfo reload the full list and
                                // build a new map, so packages removed from config drop out.
                                setPendingInstallList(null);
                                installInfoJson = null;
                                generateInstallInfo();
                            }
                        }
                    };
        }

        long delayMillis = getQuotaDelayMillis(delayType);
        // Cancels any queued run before posting, so a new schedule replaces rather than adds to
        // the old one.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.sendEmptyMessageDelayed(delayType, delayMillis);
    }
}
