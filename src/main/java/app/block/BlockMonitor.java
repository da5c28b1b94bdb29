package app.block;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import org.json.JSONException;
import org.json.JSONObject;

import apm.base.BaseLogException;
import apm.config.ConfigManager;
import apm.core.ApmManager;
import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;
import app.apm.CommonParams;
import app.apm.PrefsUtils;
import app.apm.ProcessUtils;
import app.apm.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.ReflectionUtils;

/**
 * The "block" task: times each message the main looper dispatches (through its message logging)
 * and stores a "block" record when one runs for at least block_min_time. The main thread's stack
 * is taken once that time has passed, while it is still blocked. Blocks are counted per 24-hour
 * window, the highest count is kept for ab_block_clean_days, and both go to the config's
 * onBlockListener. The looper holds one printer: this one passes each line on to the printer it
 * found there, and stop puts that one back.
 */
public class BlockMonitor extends BaseLogException implements Printer {
    private Handler sampler;
    private volatile long dispatchStart;
    private volatile String blockStack;
    private Printer found;

    private final Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            blockStack = captureMainStack();
        }
    };

    public BlockMonitor(String name) {
        super(name);
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        super.start();
        if (sampler == null) {
            HandlerThread thread = new HandlerThread("apm-block");
            thread.start();
            sampler = new Handler(thread.getLooper());
        }
        found = mainLooperPrinter();
        Looper.getMainLooper().setMessageLogging(this);
    }

    @Override
    public void stop() {
        super.stop();
        // Puts back the printer it replaced, unless another was set over this one since: that one
        // goes on passing lines to this one, which records nothing once stopped.
        if (mainLooperPrinter() == this) {
            Looper.getMainLooper().setMessageLogging(found);
        }
    }

    /** The main looper's printer, or null where it can't be read. */
    public static Printer mainLooperPrinter() {
        try {
            return ReflectionUtils.on(Looper.getMainLooper()).field("mLogging").get();
        } catch (ReflectionUtils.ReflectionException e) {
            return null;
        }
    }

    @Override
    public void println(String x) {
        if (found != null) {
            found.println(x);
        }
        if (!started || !isEnabled() || x == null || sampler == null) {
            return;
        }
        int minTime = ConfigManager.getInstance().getConfig().getTaskConfig().blockMinTime;
        if (x.startsWith(">>>>>")) {
            dispatchStart = SystemClock.uptimeMillis();
            blockStack = null;
            sampler.postDelayed(captureRunnable, minTime);
        } else if (x.startsWith("<<<<<") && dispatchStart > 0) {
            sampler.removeCallbacks(captureRunnable);
            long cost = SystemClock.uptimeMillis() - dispatchStart;
            dispatchStart = 0;
            if (cost >= minTime) {
                reportBlock(cost, blockStack != null ? blockStack : captureMainStack());
            }
        }
    }

    private static String captureMainStack() {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            builder.append(element.toString()).append("\r\n");
        }
        return builder.toString();
    }

    private void reportBlock(final long cost, final String stack) {
        final long reportTime = System.currentTimeMillis();
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tn", "block");
                    jsonObject.put("pn", ProcessUtils.getProcessName());
                    jsonObject.put("stack", stack);
                    jsonObject.put("bt", cost);
                    jsonObject.put("rt", reportTime);
                    jsonObject.put("app_rt", reportTime - LaunchTimer.appStartTimeMillis);
                    CommonParams.addCommonParams(jsonObject);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                ApmStorage.getInstance().addRecord(jsonObject.toString());
                countBlock(reportTime);
            }
        });
    }

    private void countBlock(long now) {
        Context context = ApmManager.getAppContext();
        if (context == null) {
            return;
        }
        long dayMillis = 24L * 60 * 60 * 1000;
        long startTime = PrefsUtils.getLong2(context, "sp_ab_block_oneday_start_time", 0L);
        int count = PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0) + 1;
        int maxCount = PrefsUtils.getInt2(context, "sp_ab_block_max_count", 0);
        int cleanDays = ConfigManager.getInstance().getConfig().getTaskConfig().abBlockCleanDays;
        if (now - PrefsUtils.getLong2(context, "sp_ab_block_clean_time", 0L) >= Math.max(cleanDays, 1) * dayMillis) {
            maxCount = 0;
        }
        if (startTime <= 0 || now - startTime >= dayMillis) {
            count = 1;
            PrefsUtils.putLong2(context, "sp_ab_block_oneday_start_time", now);
        }
        PrefsUtils.putInt2(context, "sp_ab_block_oneday_count", count);
        if (count > maxCount) {
            maxCount = count;
            PrefsUtils.putLong2(context, "sp_ab_block_clean_time", now);
            PrefsUtils.putInt2(context, "sp_ab_block_max_count", maxCount);
        }
        if (ApmManager.getInstance().getConfig().onBlockListener != null) {
            ApmManager.getInstance().getConfig().onBlockListener.onPair(count, maxCount);
        }
    }
}
