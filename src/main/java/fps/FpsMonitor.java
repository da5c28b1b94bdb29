/*
 * Estimates frame rate by counting Choreographer frame callbacks. On a thread-pool timer, it
 * divides the frames seen by the time between the window's first and last frame timestamps.
 * startMonitoring wires it to foreground and refresh-rate changes and starts the loop; going to
 * the background removes the frame callback and returning to the foreground restarts it. Checks
 * run in bursts: a delayed first check, further checks one second apart until checkCount is
 * reached, then a pause of at least 300000 ms. Valid results are scaled to a 60 fps basis on
 * faster displays and queued as JSON records.
 */
package fps;

import android.content.Context;
import android.view.Choreographer;
import android.view.WindowManager;

import apm.config.ConfigManager;
import apm.core.ApmManager;
import apm.core.TaskManager;
import apm.storage.ApmStorage;

import app.apm.CommonParams;
import app.apm.ProcessUtils;
import app.apm.RandomUtils;
import app.apm.ThreadPoolManager;
import apm.base.BaseLogException;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsMonitor extends BaseLogException implements Choreographer.FrameCallback, RefreshRateMonitor.RefreshRateListener, ForegroundObserver.ForegroundListener {
    /**
     * This is both the ceiling for valid readings and the scaling base. It starts at 60 and is
     * then set from the display and its change events.
     */
    private int maxFps = 60;
    /**
     * Zero means no window is open, so the next computeFps only opens one at the latest frame.
     */
    private long windowStartNanos = 0;
    private long lastFrameNanos = 0;
    private int idleChecks = 0;
    private int frameCount = 0;
    private boolean active = true;
    private long lastIntervalMs = 0;
    private int lastFps = 0;
    private volatile boolean checkScheduled = false;

    public FpsMonitor(String taskKey) {
        super(taskKey);
    }

    @Override
    public void onForegroundChanged(boolean isBackground) {
        active = !isBackground;
        if (!isEnabled()) {
            return;
        }
        if (isBackground) {
            Choreographer.getInstance().removeFrameCallback(this);
        } else {
            scheduleCheck();
        }
    }

    @Override
    public void onRefreshRateChanged(int refreshRate) {
        if (refreshRate != maxFps) {
            maxFps = refreshRate;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // In the background the callback is not reposted, so the frame loop stays stopped until
        // scheduleCheck posts it again.
        if (!active) {
            return;
        }
        frameCount++;
        lastFrameNanos = frameTimeNanos;
        if (isEnabled()) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            idleChecks = 0;
        }
    }

    private void computeFps() {
        long windowStart = windowStartNanos;
        if (windowStart == 0) {
            windowStartNanos = lastFrameNanos;
            return;
        }
        long frameNanos = lastFrameNanos;
        // Example: a window start of 1,000,000,000 ns and a last frame at 2,000,000,000 ns give
        // 1000 ms, so 58 frames give 58 fps. A zero interval means no frame arrived since the
        // window opened.
        lastIntervalMs = (frameNanos - windowStart) / 1_000_000;
        if (lastIntervalMs <= 0) {
            windowStartNanos = frameNanos;
            frameCount = 0;
            return;
        }
        int frames = frameCount;
        lastFps = (int) (frames * 1000 / lastIntervalMs);
        int max = maxFps;
        // A negative rate, or a rate or raw frame count above the ceiling, is dropped and a new
        // window starts.
        if (lastFps < 0 || lastFps > max || frames > max) {
            windowStartNanos = frameNanos;
            frameCount = 0;
            return;
        }
        // High refresh rate displays are reported on a 60 fps scale.
        if (max > 60) {
            // On a 120 Hz display, 110 fps is reported as 110 * 60 / 120 = 55, with type 120.
            reportFps(lastFps * 60 / max, max);
        } else {
            reportFps(lastFps, max);
        }
        windowStartNanos = lastFrameNanos;
        frameCount = 0;
    }

    private void reportFps(int fps, int type) {
        // Runs off the calling thread. If a put throws, the record is still stored with the fields
        // put before it.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("tn", "fps");
                    json.put("pn", ProcessUtils.getProcessName());
                    json.put("type", type);
                    json.put("fps", fps);
                    json.put("rt", System.currentTimeMillis());
                    CommonParams.addCommonParams(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApmStorage.getInstance().addRecord(json.toString());
            }
        });
    }

    private void scheduleCheck() {
        // A check is already pending, so only the frame loop is restarted. Removing the callback
        // first keeps it posted once.
        if (checkScheduled) {
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        // The first check waits the configured start delay plus 0 to 3000 ms of random jitter.
        ThreadPoolManager.executeDelayed(checkRunnable, ConfigManager.getInstance().getConfig().getFpsConfig().startDelay + (int) Math.round(Math.random() * 3000));
        checkScheduled = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkScheduled = false;
            if (!isEnabled()) {
                started = false;
                idleChecks = 0;
                return;
            }
            // In the background nothing is rescheduled; when enabled, onForegroundChanged restarts
            // the cycle through scheduleCheck.
            if (!active) {
                return;
            }
            computeFps();
            idleChecks++;
            if (idleChecks < ConfigManager.getInstance().getConfig().getFpsConfig().checkCount) {
                ThreadPoolManager.executeDelayed(checkRunnable, 1000);
                checkScheduled = true;
                return;
            }
            // The pause after a burst is reportInterval, but never less than 300000 ms.
            ThreadPoolManager.executeDelayed(checkRunnable, ConfigManager.getInstance().getConfig().getFpsConfig().reportInterval > 300000 ? ConfigManager.getInstance().getConfig().getFpsConfig().reportInterval : 300000);
            checkScheduled = true;
            idleChecks = 0;
        }
    };

    public void startMonitoring() {
        if (started) {
            return;
        }
        started = true;
        if (ApmManager.getContext() != null) {
            ForegroundObserver.getInstance().registerObserver(this);
            RefreshRateMonitor.getInstance().addListener(this);
            // Listeners are registered only when a context exists; without one, maxFps stays at
            // 60.
            maxFps = queryRefreshRate(ApmManager.getContext());
        }
        scheduleCheck();
    }

    @Override
    public void start() {
        super.start();
        // Monitoring starts only in sampled sessions; other sessions disable the "fps" task
        // instead.
        if (RandomUtils.isSampled(ConfigManager.getInstance().getConfig().getSampleConfig().fpsRate)) {
            startMonitoring();
        } else {
            TaskManager.getInstance().getTask("fps").setEnabled(false);
        }
    }

    private int queryRefreshRate(Context context) {
        int value = 60;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The rate is truncated, so 59.94 Hz becomes 59. A zero, negative or failed query
            // gives 60.
            int refreshRate = (int) windowManager.getDefaultDisplay().getRefreshRate();
            return refreshRate > 0 ? refreshRate : value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 60;
    }
}
