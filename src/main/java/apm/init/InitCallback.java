package apm.init;

import android.content.Context;

import org.json.JSONObject;

import app.callbacks.PairListener;

/**
 * The APM start configuration that monitor.BlockMonitor.start hands to ApmManager.init: the
 * application context, the ids sent with each report, and the callbacks the tasks call.
 */
public class InitCallback {
    public Context context;
    public String appName = "";
    public String appVer = "";
    public String apmId = "";
    public String abTestId = "";
    public String sessionId = "";
    /** Told each main-thread block as (count in the current day, highest daily count). */
    public PairListener onBlockListener;
    public WatchdogCallback watchdogCallback;
    public CrashCallback crashCallback;
    public ReportListener reportListener;

    public InitCallback(Context context) {
        this.context = context;
    }

    public interface WatchdogCallback {
        void onCount(int count, int maxCount);
    }

    public interface CrashCallback {
        void uncaughtException(Thread thread, Throwable throwable);

        void onIgnoredCrash(Thread thread, Throwable throwable, boolean report);

        void onRepeatedCrash(Thread thread, Throwable throwable, boolean report);

        void onCrash(Thread thread, Throwable throwable, boolean report);
    }

    public interface ReportListener {
        void onReport(JSONObject report);
    }
}
