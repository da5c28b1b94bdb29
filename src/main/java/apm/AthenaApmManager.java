/*
 * Process-wide singleton that forwards performance-monitoring values to the trackers returned by
 * BlockMonitor: page, block and ANR counts, launch and visibility timings, and watchdog flags.
 * Most public methods first check isEnabled, which reads the switch from TalneTixController once
 * and then caches it. When the switch is off, those calls do nothing for the rest of the process.
 * Timings are measured against DemokApplication.attachTime. saveAnr also records a screen on/off
 * marker in preferences whether or not monitoring is enabled.
 */
package apm;

import android.content.Intent;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.data.AdSettings;
import ad.data.AdStats;
import ad.monitor.TalneTixController;
import app.callbacks.PairListener;
import diagnostics2.ExceptionReporter;
import monitor.BlockMonitor;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;

public class AthenaApmManager {

    public static boolean apmDebugEnabled;
    public static boolean anrReportEnabled;
    private boolean firstAppVisible = true;
    /**
     * Null until the first isEnabled call; after that it holds the switch state for the life of
     * the singleton, so later changes to the remote switch are not seen.
     */
    private Boolean cachedEnabled = null;

    public static AthenaApmManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Initialization-on-demand holder: the instance is created when Holder is first loaded on the
     * first getInstance call, and class loading makes that creation thread-safe without locks.
     */
    private abstract static class Holder {
        private static final AthenaApmManager instance = new AthenaApmManager();

        static AthenaApmManager getInstance() {
            return instance;
        }
    }

    public boolean isEnabled() {
        if (cachedEnabled == null) {
            cachedEnabled = TalneTixController.getInstance().isAthenaApmSwitchOn();
        }
        return cachedEnabled;
    }

    /**
     * Event-level values go to the AdStats tracker and block-level values go to the AdSettings
     * tracker; both trackers are fetched again on every call rather than stored.
     */
    private AdStats getEventMonitor() {
        return BlockMonitor.getActionTracker();
    }

    private AdSettings getBlockManager() {
        return BlockMonitor.getTracker();
    }

    public void logEvent(String eventName) {
        if (!isEnabled()) return;
        getEventMonitor().addTag(eventName);
    }

    public void logEventWithJson(String eventName, JSONObject json) {
        if (!isEnabled()) return;
        BlockMonitor.trackData(eventName, json);
    }

    public void setPage(String page) {
        if (!isEnabled()) return;
        getEventMonitor().setUnitId(page);
    }

    public void setBlockCount(int count) {
        if (!isEnabled()) return;
        getBlockManager().setCode(count);
    }

    public void setBlockStage(String stage) {
        if (!isEnabled()) return;
        getBlockManager().setSource(stage);
    }

    public void setWatchdogFlag(boolean flag) {
        if (!isEnabled()) return;
        getBlockManager().setClickable(flag);
    }

    public void setAnrCount(int count) {
        if (!isEnabled()) return;
        getEventMonitor().setLevel(count);
    }

    public void recordLaunchDuration() {
        if (!isEnabled()) return;
        // Elapsed milliseconds since application attach; for example, attach at 1,000 and now at
        // 3,500 gives 2,500.
        long ts = System.currentTimeMillis() - DemokApplication.attachTime;
        getEventMonitor().setExpireMs(ts);
    }

    public void setMemoryLevel(int level) {
        if (!isEnabled()) return;
        getEventMonitor().setRetryCount(level);
    }

    public void setProcessName(String name) {
        if (!isEnabled()) return;
        getEventMonitor().setPlatform(name);
    }

    public void setWatchdogEnabled(boolean flag) {
        if (!isEnabled()) return;
        getBlockManager().setRewardable(flag);
    }

    public void setTimestamp(long ms) {
        if (!isEnabled()) return;
        getEventMonitor().setTimeoutMs(ms);
    }

    public void setBlockFlag(boolean flag) {
        if (!isEnabled()) return;
        getBlockManager().setVisible(flag);
    }

    public void setOnBlockListener(PairListener listener) {
        if (!isEnabled()) return;
        if (listener == null) return;
        BlockMonitor.setOnBlockListener(listener);
    }

    public void setBlockReason(String reason) {
        if (!isEnabled()) return;
        getBlockManager().setMessage(reason);
    }

    public void setAppVisible(boolean visible) {
        if (!isEnabled()) return;
        getEventMonitor().setPlaying(visible);
        // Only the first call after construction records the wait time, even when visible is
        // false; later calls only update the playing flag.
        if (firstAppVisible) {
            firstAppVisible = false;
            long start = DemokApplication.attachTime;
            long ms = System.currentTimeMillis() - start;
            getEventMonitor().setWaitMs(ms);
        }
    }

    public void saveAnr(String stack, String info) {
        try {
            // The screen-status flag is written before the enable check, so it is recorded even
            // when monitoring is off. A stack containing the screen-off or screen-on broadcast
            // action sets anr_screen_status to 1, and nothing here resets it.
            if (!TextUtils.isEmpty(stack)) {
                if (stack.contains(Intent.ACTION_SCREEN_OFF) || stack.contains(Intent.ACTION_SCREEN_ON)) {
                    PrefsManager.getInstance().putInt("anr_screen_status", 1);
                }
            }
            if (!isEnabled()) return;
            // When only one part is null it is concatenated as the text "null"; for example, stack
            // "s" with info null sends "s\n null".
            if (stack == null && info == null) return;

            String msg = stack + "\n " + info;
            BlockMonitor.reportAnr(msg);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/AthenaApmManager", "saveANR");
        }
    }

    private AthenaApmManager() {

    }

    /**
     * Reads a separate preference flag that has no effect on the cached isEnabled value.
     */
    public boolean isNewSwitchClosed() {
        return PrefsManager.getInstance().getBoolean2("athena_apm_new_switch_close", false);
    }
}
