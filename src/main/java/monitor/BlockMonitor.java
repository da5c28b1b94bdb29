/*
 * A static front for ApmManager: it starts it once, exposes its trackers and passes events to its
 * named tasks. start or startInternal must run before the other calls, which read ApmManager
 * state. startMonitoring is a separate, one-time step that starts work. flushUncaughtCrash acts
 * only after startMonitoring. The ANR and data calls do nothing when their task is not registered.
 */
package monitor;

import ad.data.AdStats;

import org.json.JSONObject;

import ad.data.AdSettings;

import anr.AnrTask;

import app.callbacks.PairListener;

import app.crash.CrashHandler;

import app.tracking.DataTrackingTask;

import apm.core.ApmManager;

import apm.lifecycle.LaunchTimer;

import apm.init.InitCallback;

public abstract class BlockMonitor {
    /**
     * Set by startMonitoring. It gates work separately from started, which only guards
     * initialization.
     */
    private static volatile boolean monitorStarted;
    private static volatile boolean started;

    // ─── Public entry point ───────────────────────────────────────────────

    public static void start(InitCallback config) {
        startInternal(config, false);
    }

    // ─── Core init ────────────────────────────────────────────────────────

    public static void startInternal(InitCallback config, boolean customLifecycle) {
        if (started) {
            return;
        }
        started = true;
        // A start time already set, such as one from recordAppStart, is kept. The current time is
        // used only when none is set yet.
        if (LaunchTimer.appStartTimeMillis <= 0L) {
            LaunchTimer.appStartTimeMillis = System.currentTimeMillis();
        }
        ApmManager.getInstance().init(config);
        // With customLifecycle true the callbacks are not registered, so the caller must supply
        // lifecycle events itself.
        if (!customLifecycle) {
            ApmManager.getInstance().registerLifecycleCallbacks();
        }
    }

    // ─── Observation surface ──────────────────────────────────────────────

    public static AdSettings getTracker() {
        return ApmManager.getInstance().getCollector();
    }

    public static AdStats getActionTracker() {
        return ApmManager.getInstance().getTracker();
    }

    // ─── Crash ────────────────────────────────────────────────────────────

    public static void flushUncaughtCrash() {
        // Does nothing before startMonitoring, or when no "uncaughtcrash" task exists.
        if (!monitorStarted) return;
        CrashHandler crashTask = (CrashHandler) ApmManager.getInstance().getTaskManager().getTask("uncaughtcrash");
        if (crashTask == null) return;
        crashTask.register();
    }

    // ─── ANR ──────────────────────────────────────────────────────────────

    public static void reportAnr(String detail) {
        AnrTask task = (AnrTask) ApmManager.getInstance().getTaskManager().getTask("anr");
        if (task != null) {
            task.reportAnr(detail);
        }
    }

    // ─── Data reporting ───────────────────────────────────────────────────

    public static void trackData(String event, JSONObject payload) {
        DataTrackingTask task = (DataTrackingTask) ApmManager.getInstance().getTaskManager().getTask("data_tracking");
        if (task != null) {
            task.track(event, payload);
        }
    }

    // ─── Launch ───────────────────────────────────────────────────────────

    public static void recordAppStart(long startTime) {
        // Labels the action tracker "appstart" and replaces any start time set by startInternal
        // with the given value.
        getActionTracker().setUnitId("appstart");
        LaunchTimer.appStartTimeMillis = startTime;
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────

    public static void startMonitoring() {
        if (monitorStarted) return;
        monitorStarted = true;
        ApmManager.getInstance().startWork();
    }

    public static void setOnBlockListener(PairListener listener) {
        // A listener set before init has nowhere to go and is dropped, so call this after start.
        if (ApmManager.getInstance().getConfig() == null) return;
        ApmManager.getInstance().getConfig().onBlockListener = listener;
    }
}
