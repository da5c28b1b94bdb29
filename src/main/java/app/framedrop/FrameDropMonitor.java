/*
 * Stores a frame-drop record whenever two consecutive main-thread frames are more than 200 ms and
 * less than 5 s apart. start() rolls a sampling decision once per config version and persists it;
 * only a sampled device registers its listeners and, after a delayed reset, starts posting itself
 * as a Choreographer frame callback. doFrame re-posts itself on every frame, so the chain runs
 * until a callback is removed, and the timing fields are shared by the reset, foreground changes
 * and doFrame.
 */
package app.framedrop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.WindowManager;

import apm.base.BaseLogException;
import apm.config.ConfigManager;
import apm.core.ApmManager;
import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;
import app.apm.CommonParams;
import app.apm.PrefsUtils;
import app.apm.ProcessUtils;
import app.apm.RandomUtils;
import fps.ForegroundObserver;
import fps.RefreshRateMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameDropMonitor extends BaseLogException implements Choreographer.FrameCallback, ForegroundObserver.ForegroundListener, RefreshRateMonitor.RefreshRateListener {
    private int refreshRate = 60;
    /**
     * Bound to the main looper so the delayed reset runs on the main thread and posts to that
     * thread's Choreographer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero means no previous frame; the next doFrame then takes its own time as the baseline and
     * sees a gap of zero.
     */
    private long lastFrameTimeNanos = 0;
    private long lastReportMillis = System.currentTimeMillis();
    private long lastFrameIntervalMs = 0;

    public FrameDropMonitor(String tag) {
        super(tag);
    }

    /**
     * The display rate is a float and the cast truncates, so 59.94 becomes 59; any exception falls
     * back to 60.
     */
    private int queryRefreshRate(Context context) {
        int rate;
        try {
            rate = (int) ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRefreshRate();
        } catch (Exception exception) {
            rate = 60;
            exception.printStackTrace();
        }
        return rate;
    }

    /**
     * dt holds the value passed in, which doFrame supplies in milliseconds; dst is the time since
     * the previous report or reset, and lastReportMillis moves to now afterwards. fixToDb picks
     * putRecord over addRecord.
     */
    private void reportFrameDrop(long intervalNanos, boolean fixToDb) {
        long nowMillis = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tn", "frame_drop");
            jsonObject.put("pn", ProcessUtils.getProcessName());
            jsonObject.put("dt", intervalNanos);
            jsonObject.put("dst", nowMillis - lastReportMillis);
            jsonObject.put("rt", nowMillis);
            jsonObject.put("app_rt", nowMillis - LaunchTimer.appStartTimeMillis);
            CommonParams.addCommonParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fixToDb) {
            ApmStorage.getInstance().putRecord(jsonObject.toString());
        } else {
            ApmStorage.getInstance().addRecord(jsonObject.toString());
        }
        lastReportMillis = nowMillis;
    }

    private void startMonitoring() {
        ForegroundObserver.getInstance().registerObserver(this);
        RefreshRateMonitor.getInstance().addListener(this);
        refreshRate = queryRefreshRate(ApmManager.getApplication());
        // Start after the configured delay plus up to two seconds of random jitter
        handler.postDelayed(resetRunnable, ConfigManager.getInstance().getConfig().getCommonConfig().startDelayMillis + (int) Math.round(Math.random() * 2000));
    }


    /**
     * Resets the report clock and frame baseline before the first frame callback, so the waiting
     * time is not measured as a gap.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            lastReportMillis = System.currentTimeMillis();
            lastFrameTimeNanos = 0;
            Choreographer.getInstance().postFrameCallback(FrameDropMonitor.this);
        }
    };

    @Override
    public void onForegroundChanged(boolean isForeground) {
        if (!isEnabled()) {
            return;
        }
        // True stops the frame chain and stores a zero-interval record through putRecord; false
        // resets timing and restarts the chain the same way the delayed reset does.
        if (isForeground) {
            Choreographer.getInstance().removeFrameCallback(this);
            reportFrameDrop(0, true);
        } else {
            lastReportMillis = System.currentTimeMillis();
            lastFrameTimeNanos = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void onRefreshRateChanged(int rate) {
        if (rate != refreshRate || rate > 0) {
            refreshRate = rate;
        }
    }

    @Override
    public void doFrame(long frameTimeNano) {
        if (!isEnabled()) {
            return;
        }
        if (lastFrameTimeNanos == 0) {
            lastFrameTimeNanos = frameTimeNano;
        }
        // Example: frames at 1,000,000,000 ns and 1,350,000,000 ns give 350 ms, which is reported;
        // a normal 16 ms frame is not.
        long duration = frameTimeNano - lastFrameTimeNanos;
        long intervalMs = duration / 1000000L;
        lastFrameIntervalMs = intervalMs;

        // Gaps between 200 ms and 5 s between frames count as a frame drop
        if (intervalMs > 200 && intervalMs < 5000) {
            reportFrameDrop(intervalMs, false);
        }
        lastFrameTimeNanos = frameTimeNano;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void start() {
        super.start();
        // started is set before the application check, so a call made while no application exists
        // is not retried on a later start().
        if (started) {
            return;
        }
        started = true;
        if (ApmManager.getApplication() == null) {
            return;
        }
        // Re-roll the sampling decision whenever the config version changes
        long verTime = ConfigManager.getInstance().getConfig().getFrameDropConfig().versionTime;
        if (verTime > PrefsUtils.getLong2(ApmManager.getApplication(), "frame_drop_ver_time", 0)) {
            PrefsUtils.putLong2(ApmManager.getApplication(), "frame_drop_ver_time", verTime);
            boolean result = RandomUtils.isSampled(ConfigManager.getInstance().getConfig().getFrameDropConfig().sampleRate);
            PrefsUtils.putBoolean3(ApmManager.getApplication(), "frame_drop_hit", result);
        }
        if (PrefsUtils.getBoolean3(ApmManager.getApplication(), "frame_drop_hit", false)) {
            startMonitoring();
        } else {
            setEnabled(false);
        }
    }
}
