/*
 * Installs a process-wide uncaught-exception handler that records each crash as a JSON record in
 * APM storage, notifies the configured crash callback, and tracks how often each message recurs.
 * register sets the handler. handleCrash reports the crash first, then filters out ignorable
 * main-thread crashes, counts repeats per localized message, and asks shouldReport whether the
 * callback should still report. When the crash is on the main thread and is not ignored, it
 * re-enters Looper.loop so the main thread keeps processing messages.
 */
package app.crash;

import android.os.Looper;
import android.text.TextUtils;

import app.apm.CommonParams;
import app.apm.ProcessUtils;
import apm.base.BaseLogException;
import apm.core.ApmManager;
import apm.lifecycle.LaunchTimer;
import apm.storage.ApmStorage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler extends BaseLogException {
    /**
     * Maps a localized message to whether it was last seen on the main thread; it is written on
     * each handled crash.
     */
    private final Map handledMessages = new ConcurrentHashMap();
    /**
     * Maps a localized message to the number of counted crashes with that message; shouldReport
     * and reportCrash read it.
     */
    private final Map crashCounts = new ConcurrentHashMap();
    private boolean mainThreadCrashed = false;

    public CrashHandler(String name) {
        super(name);
    }

    @Override
    public void start() {

        // start proceeds only when the handler is enabled and a crash callback is configured.
        if (!isEnabled()) {
            return;
        }

        if (ApmManager.getInstance().getConfig().crashCallback == null) {
            return;
        }
        super.start();
    }

    public void register() {

        if (!isEnabled()) {
            return;
        }

        // The installed flag stops repeated register calls from replacing the default handler
        // again.
        if (installed) {
            return;
        }
        installed = true;
        final CrashHandler that = this;
        // Replaces the process-wide default handler, so every thread's uncaught throwable is
        // routed to handleCrash.
        Thread.setDefaultUncaughtExceptionHandler(
            (thread, throwable) -> that.handleCrash(thread, throwable)
        );
    }


    private void handleCrash(final Thread thread, final Throwable throwable) {

        if (!isEnabled()) {
            // Clearing installed lets a later register call install the handler again.
            installed = false;
            return;
        }

        // Reporting happens before counting, so the stored record carries the count from earlier
        // crashes and does not include this one.
        try {

            // 1. 上报错误
            this.reportCrash(thread, throwable);

            // 为空跳过后续处理
            String localizedMessage = null;
            if (throwable != null) {
                localizedMessage = throwable.getLocalizedMessage();
            }
            // A null throwable or an empty localized message stops here, after reporting, with no
            // callback and no counting.
            if (throwable == null || TextUtils.isEmpty(localizedMessage)) {
                return;
            }

            // 2. 通知回调
            if (ApmManager.getInstance().getConfig().crashCallback != null) {
                ApmManager.getInstance().getConfig().crashCallback.uncaughtException(thread, throwable);
            }

            // 3. 判断是否无效Crash
            if (thread == Looper.getMainLooper().getThread()) {
                this.handledMessages.put(throwable.getLocalizedMessage(), true);
                // A main-thread crash that the filter marks ignorable gets only onIgnoredCrash and
                // returns here, skipping the count and the loop restart.
                if (CrashFilter.isIgnorableCrash(throwable) && ApmManager.getInstance().getConfig().crashCallback != null) {
                    ApmManager.getInstance().getConfig().crashCallback.onIgnoredCrash(thread, throwable, shouldReport(throwable.getLocalizedMessage()));
                    return;
                }
            } else {
                this.handledMessages.put(throwable.getLocalizedMessage(), false);
            }

            // 4. 累计崩溃次数
            Integer crashCount = ((Integer) this.crashCounts.get(throwable.getLocalizedMessage()));
            if (crashCount == null) {
                crashCount = 0;
            }
            // The pre-increment stores the new count, so the first crash with a given message
            // stores 1.
            crashCounts.put(throwable.getLocalizedMessage(), ++crashCount);

            // 同一崩溃达到5次，通知回调
            if (crashCount >= 5 && ApmManager.getInstance().getConfig().crashCallback != null) {
                // Because counting happens first, shouldReport here and below sees the updated
                // count. The fourth occurrence passes true. The fifth passes false together with
                // onRepeatedCrash, and every later occurrence repeats both with false.
                ApmManager.getInstance().getConfig().crashCallback.onRepeatedCrash(thread, throwable, shouldReport(throwable.getLocalizedMessage()));
            }

            // 5. 记录有效Crash
            if (ApmManager.getInstance().getConfig().crashCallback != null) {
                ApmManager.getInstance().getConfig().crashCallback.onCrash(thread, throwable, shouldReport(throwable.getLocalizedMessage()));
                if (thread == Looper.getMainLooper().getThread()) {
                    this.mainThreadCrashed = true;
                }
            }

            // 6. 主线程重新进入消息循环
            if (thread == Looper.getMainLooper().getThread()) {
                // Runs the main looper from inside the handler so the main thread resumes handling
                // messages instead of ending.
                this.runMainLoop();
            }

        } catch (Throwable e) {
            // Any failure during handling is swallowed here.
            e.toString();
        }
    }

    private boolean shouldReport(String message) {

        // A message that was never counted reads as zero, so it is reportable.
        Integer crashTimes = (Integer) this.crashCounts.get(message);
        if (crashTimes == null) {
            crashTimes = 0;
        }

        return crashTimes < 5;
    }

    private void runMainLoop() {
        try {
            // A throwable that escapes the loop is handled as a main-thread crash, and then the
            // loop starts again. When the handler is disabled, it returns instead and the loop
            // ends.
            Looper.loop();
        } catch (Throwable throwable) {

            if (!isEnabled()) {
                return;
            }

            this.handleCrash(Looper.getMainLooper().getThread(), throwable);
            this.runMainLoop();
        }
    }

    private void reportCrash(final Thread thread, Throwable throwable) {
        JSONObject jsonObject = new JSONObject();
        try {
            String message = throwable.getLocalizedMessage();
            // An empty message keeps a count of 1. Otherwise the count is whatever crashCounts
            // holds before this crash is counted.
            Integer crashTimes = 1;
            if (!TextUtils.isEmpty(message)) {
                crashTimes = ((Integer) this.crashCounts.get(message));
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The full printed stack trace, including causes, becomes the stack field.
            throwable.printStackTrace(pw);
            String rawCrash = sw.toString();
            long currentTime = System.currentTimeMillis();

            jsonObject.put("tn", "uncaughtcrash");
            jsonObject.put("pn", ProcessUtils.getProcessName());
            jsonObject.put("stack", rawCrash);
            jsonObject.put("thd", thread.getName());
            jsonObject.put("main", thread == Looper.getMainLooper().getThread() ? true : false);
            jsonObject.put("cc", crashTimes);
            jsonObject.put("rt", currentTime);
            // app_rt is the number of milliseconds since the launch time recorded by LaunchTimer.
            jsonObject.put("app_rt", currentTime - LaunchTimer.appStartTimeMillis);

            CommonParams.addCommonParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The record is inserted even if a JSON put failed, and then holds whatever fields were
        // added before the failure.
        ApmStorage.getInstance().insertRecord(jsonObject.toString());
    }
}
