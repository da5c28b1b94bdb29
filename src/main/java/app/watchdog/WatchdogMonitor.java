/*
 * Detects main-thread stalls by polling from a background pool. Each round posts a counter
 * increment to the main looper, sleeps for the configured interval, and then checks whether the
 * counter moved. If it did not, the main thread's stack is saved as a JSON record through
 * ApmStorage, and persisted daily and maximum counts are passed to watchdogCallback. start
 * schedules the first round after a random sub-second delay plus the configured initial delay.
 * Each round then reschedules itself until isEnabled returns false.
 */
package app.watchdog;

import android.os.Handler;

import apm.config.ConfigManager;
import apm.core.ApmManager;
import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;
import app.apm.CommonParams;
import app.apm.PrefsUtils;
import app.apm.ProcessUtils;
import app.apm.ThreadPoolManager;
import apm.base.BaseLogException;
import app.base.TextChecks;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchdogMonitor extends BaseLogException {

    private Handler mainHandler;
    private Runnable checkRunnable;
    /**
     * Incremented on the main thread and read and reset on the polling thread; volatile makes each
     * change visible across the two threads.
     */
    private volatile int heartbeatCount = 0;

    /**
     * Binds the handler to the main looper, so every heartbeat and every stack capture targets the
     * main thread.
     */
    public WatchdogMonitor(String name) {
        super(name);
        ApmManager.getInstance();
        mainHandler = new Handler(ApmManager.getAppContext().getMainLooper());
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing running lets a later start schedule polling again, and returning here
                // skips the reschedule at the end, which ends the chain.
                if (!isEnabled()) {
                    running = false;
                    return;
                }
                if (mainHandler == null) {
                    return;
                }
                // 每次轮询都向主线程发送一次心跳
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        heartbeatCount++;
                    }
                });
                try {
                    // The sleep runs on the pool thread, so the posted increment has the whole
                    // interval to run; an interrupt is only logged and the check still follows.
                    Thread.sleep(ConfigManager.getInstance().getConfig().getWatchdogConfig().intervalMillis);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // Zero means the posted increment did not run within the interval, which is taken
                // as a stall; for example, with intervalMillis 5000, a main thread busy for the
                // whole 5 s is reported.
                if (heartbeatCount == 0) {
                    // 轮询时间内主线程没有响应，捕获堆栈并记录
                    String stackTrace = captureStackTrace();
                    // A stack with no frames yields an empty string and is neither stored nor
                    // counted.
                    if (TextChecks.isNonEmpty(stackTrace)) {
                        reportStack(stackTrace);
                        recordDailyWatchdog();
                    }
                } else {
                    // 轮询时间内主线程有响应，重置心跳次数
                    heartbeatCount = 0;
                }

                // 继续下一次轮询
                ThreadPoolManager.getInstance().executeDelayed(checkRunnable, ConfigManager.getInstance().getConfig().getWatchdogConfig().intervalMillis);
            }
        };
    }

    private String captureStackTrace() {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] trace = mainHandler.getLooper().getThread().getStackTrace();
        for (StackTraceElement traceElement : trace) {
            builder.append(traceElement.toString()).append("\r\n");
        }
        return builder.toString();
    }

    /**
     * Nothing is read or written unless a callback is set. Tracks a one-day window (start time and
     * count) and the highest count, with the time it was set.
     */
    private void recordDailyWatchdog() {
        if (ApmManager.getInstance().getConfig().watchdogCallback == null) {
            return;
        }
        long spWatchdogStartTime = PrefsUtils.getLong2(ApmManager.getAppContext(), "sp_watchdog_oneday_start_time", 0L);
        int spWatchdogCount = PrefsUtils.getInt2(ApmManager.getAppContext(), "sp_watchdog_oneday_count", 0);
        int spWatchdogMaxCount = PrefsUtils.getInt2(ApmManager.getAppContext(), "sp_watchdog_max_count", 0);
        long spWatchdogCleanTime = PrefsUtils.getLong2(ApmManager.getAppContext(), "sp_watchdog_clean_time", 0L);
        int dayMillis = 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        if (spWatchdogStartTime <= 0) {
            // 无记录，开始计数
            spWatchdogStartTime = currentTime;
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_watchdog_oneday_start_time", currentTime);
        }
        // Once cleanDays days (at least one) pass after the maximum was set, the maximum is zeroed
        // locally; any count of 1 or more then beats it and is written back below.
        if (currentTime - spWatchdogCleanTime >= Math.max(ConfigManager.getInstance().getConfig().getWatchdogConfig().cleanDays * dayMillis, dayMillis)) {
            // 超过清空时间
            spWatchdogMaxCount = 0;
        }
        int maxCount = spWatchdogMaxCount;
        int currentCount;
        // A window lasts 24 h from its start, not a calendar day: a stall 25 h after the start
        // opens a new window at count 1, while one at 23 h adds to it.
        if (currentTime - spWatchdogStartTime >= dayMillis) {
            // 第二天
            currentCount = 1;
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_watchdog_oneday_start_time", currentTime);
            PrefsUtils.putInt2(ApmManager.getAppContext(), "sp_watchdog_oneday_count", currentCount);
        } else {
            // 同一天
            currentCount = spWatchdogCount + 1;
            PrefsUtils.putInt2(ApmManager.getAppContext(), "sp_watchdog_oneday_count", currentCount);
        }
        // A new high replaces the maximum and restarts its clean period; for example, with a
        // maximum of 4, the fifth stall of a window stores 5.
        if (currentCount > maxCount) {
            maxCount = currentCount;
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_watchdog_clean_time", currentTime);
            PrefsUtils.putInt2(ApmManager.getAppContext(), "sp_watchdog_max_count", maxCount);
        }
        ApmManager.getInstance().getConfig().watchdogCallback.onCount(currentCount, maxCount);
    }

    private void reportStack(final String stack) {
        // Taken at detection, before the pool runs; app_rt is this time minus
        // LaunchTimer.appStartTimeMillis.
        final long reportTime = System.currentTimeMillis();
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tn", "watchdog");
                    jsonObject.put("pn", ProcessUtils.getProcessName());
                    jsonObject.put("stack", stack);
                    jsonObject.put("bt", ConfigManager.getInstance().getConfig().getWatchdogConfig().intervalMillis);
                    jsonObject.put("rt", reportTime);
                    jsonObject.put("app_rt", reportTime - LaunchTimer.appStartTimeMillis);
                    CommonParams.addCommonParams(jsonObject);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Stored even after a JSONException, with whatever fields were put before it.
                ApmStorage.getInstance().addRecord(jsonObject.toString());
            }
        });
    }

    @Override
    public void start() {
        // Stops a second start from launching another polling chain while one is already active.
        if (running) {
            return;
        }
        running = true;
        super.start();
        // 随机延时（最多 1 秒）后再安排轮询
        ThreadPoolManager.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                // 延时启动轮询
                ThreadPoolManager.getInstance().executeDelayed(checkRunnable, ConfigManager.getInstance().getConfig().getWatchdogConfig().initialDelayMillis);
            }
        }, (int) Math.round(Math.random() * 1000));
    }
}
