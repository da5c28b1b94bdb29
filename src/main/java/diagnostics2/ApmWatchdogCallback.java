package diagnostics2;

import android.content.Context;
import android.os.Looper;

import com.zaldetec.juggle.common.utils.VSPUtils;

import apm.AthenaApmManager;
import apm.init.InitCallback;
import app.support.ReportHelper;

/**
 * The APM watchdog's callback, told of each main-thread stall it finds: the stall counts into
 * "anr_times" (read by CheckConfigHelper's start checks), the block monitor's message log is
 * written out, and the ANR log is saved for the next launch's ANR report and handed to the APM.
 */
public class ApmWatchdogCallback implements InitCallback.WatchdogCallback {
    private final Context context;

    public ApmWatchdogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCount(int count, int maxCount) {
        VSPUtils.getInstance().putInt("anr_times", VSPUtils.getInstance().getInt("anr_times", 0) + 1);
        ReportHelper.flushAsync();
        String info = "watchdog count " + count + ", max " + maxCount;
        AnrReporter.saveAnrLog(context, info);
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append(element).append("\r\n");
        }
        AthenaApmManager.getInstance().saveAnr(stack.toString(), info);
    }
}
