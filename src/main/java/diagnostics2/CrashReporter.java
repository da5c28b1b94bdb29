/*
 * Sends a crash that was recorded under the "s_crash_class" preference, working on a pool thread,
 * and then clears that key so the crash is sent once. Nothing happens when the "report_crash_open"
 * switch is off (it defaults to true) or when the key is empty.
 */
package diagnostics2;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

public abstract class CrashReporter {

    public static void reportPendingCrash() {
        boolean isOpen = PrefsManager.getInstance().getMmkv().getBoolean("report_crash_open", true);
        if (!isOpen) {
            return;
        }
        String crashClass = PrefsManager.getInstance().getStringOrDefault("s_crash_class", null);
        if (TextUtils.isEmpty(crashClass)) {
            return;
        }
		ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The value is read again on the worker thread instead of being captured, so the
                // task sends whatever is stored when it runs. The key is cleared only after
                // reportCrash returns.
                String crashClass = PrefsManager.getInstance().getStringOrDefault("s_crash_class", null);
                org.cocos2dx.javascript.model.CrashReporter reporter = new org.cocos2dx.javascript.model.CrashReporter();
                reporter.reportCrash(crashClass);
                PrefsManager.getInstance().putString2("s_crash_class", "");
            }
        });
    }
}
