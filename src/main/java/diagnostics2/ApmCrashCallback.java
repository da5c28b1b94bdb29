package diagnostics2;

import com.zaldetec.juggle.common.utils.PrefsManager;

import apm.init.InitCallback;

/**
 * The APM crash task's callback: a crash that it marks to be reported leaves its class in
 * "s_crash_class", which CrashReporter.reportPendingCrash sends at the next start.
 */
public class ApmCrashCallback implements InitCallback.CrashCallback {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
    }

    @Override
    public void onIgnoredCrash(Thread thread, Throwable throwable, boolean report) {
        store(throwable, report);
    }

    @Override
    public void onRepeatedCrash(Thread thread, Throwable throwable, boolean report) {
        store(throwable, report);
    }

    @Override
    public void onCrash(Thread thread, Throwable throwable, boolean report) {
        store(throwable, report);
    }

    private static void store(Throwable throwable, boolean report) {
        if (report) {
            PrefsManager.getInstance().putString2("s_crash_class", throwable.getClass().getSimpleName());
        }
    }
}
