/*
 * Turns caught throwables into "s_catch_exception" events that carry a shortened stack trace, the
 * error message, and the class and method labels the caller passes in. Reporting depends on a
 * remote switch, is capped per process and is randomly sampled. Formatting and sending run on a
 * pool thread. The three alias methods delegate to reportException unchanged.
 */
package diagnostics2;

import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Random;

import app.abtest.StackTraceAbHelper;

public abstract class ExceptionReporter {
    /**
     * Counts the reports this process has accepted. Once it reaches 10, later calls return early,
     * and nothing here resets it.
     */
    public static volatile int reportCount = 0;

    public static void reportException(final Throwable throwable, final String className, final String methodName) {
        try {
            if (!StackTraceAbHelper.getInstance().isTraceEnabled()) {
                return;
            }
            if (reportCount >= 10) return;
            // A rate of N accepts a call when nextInt(N) returns 0, so a rate of 5 accepts about
            // one call in five. A rate of 1 skips the draw.
            int sampleRate = StackTraceAbHelper.getInstance().getSampleRate();
            if (sampleRate != 1) {
                int ran = new Random().nextInt(sampleRate);
                if (ran != 0) return;
            }
            // The count goes up only after sampling passes, so calls that sampling rejects do not
            // use up the cap of 10.
            reportCount++;
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    // Keeps at most the configured number of top frames. For example, a 40-frame
                    // trace with a level of 15 sends frames 0 to 14.
                    int length = Math.min(stackTrace.length, StackTraceAbHelper.getInstance().getStackTraceLevel());
                    for (int i = 0; i < length; i++) {
                        sb.append(stackTrace[i]);
                        sb.append("\n");
                    }
                    EventParams eventParams = new EventParams();
                    eventParams.putString("s_error_msg", throwable.getMessage());
                    eventParams.putString("s_stack_trace", sb.toString());
                    eventParams.putString("s_class", className);
                    eventParams.putString("s_method", methodName);
                    GlDataManager.thinking.eventTracking("s_catch_exception", eventParams.getJson());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Other names callers use for reportException: same sampling, same event.
     */
    public static void report(Throwable throwable, String className, String methodName) {
        reportException(throwable, className, methodName);
    }

    public static void logCaughtException(Throwable throwable, String className, String methodName) {
        reportException(throwable, className, methodName);
    }

    public static void printStackTrace(Throwable throwable, String className, String methodName) {
        reportException(throwable, className, methodName);
    }
}
