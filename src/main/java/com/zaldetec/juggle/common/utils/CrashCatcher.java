/*
 * Routes uncaught exceptions from every thread, plus exceptions that escape the main looper, into
 * handleCrash, which tells a CrashCallback and keeps records per message. initCrashCatch must run
 * first: it stores the callback, restarts the main loop inside a catch-all and installs the
 * default handler. Each crash is keyed by its localized message; the key records whether it was
 * last seen on the main thread and counts repeats up to five. Fatal main-thread crashes go to
 * onFatalCrash; others go to onCrashCaught, with onRepeatedCrash once a message has been counted
 * five times.
 */
package com.zaldetec.juggle.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashCatcher {

    private CrashCallback crashCallback;

    /**
     * Maps a message key to true when the last crash with that message was on the main thread, and
     * to false otherwise; each crash overwrites the value.
     */
    private final Map mainThreadCrashes;
    /**
     * Maps a message key to the number of crashes seen with it; handleCrash stops raising the
     * count at 5.
     */
    private final Map crashCounts;
    /**
     * Set once a crash goes to onCrashCaught on the main thread, and never reset.
     */
    private boolean crashedOnMainThread;

    public interface CrashCallback {
        void uncaughtException(Thread t, Throwable e);
        void onCrashCaught(Thread t, Throwable e);
        void onFatalCrash(Thread t, Throwable e);
        void onRepeatedCrash(Thread t, Throwable e);
    }

    private CrashCatcher() {
        crashedOnMainThread = false;
        mainThreadCrashes = new ConcurrentHashMap();
        crashCounts = new ConcurrentHashMap();
    }

    private static abstract class InstanceHolder {
        private static final CrashCatcher instance = new CrashCatcher();

        static CrashCatcher getInstance() {
            return CrashCatcher.InstanceHolder.instance;
        }
    }

    public static CrashCatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * True until handleCrash has counted the message five times; a message never seen counts as
     * zero.
     */
    public boolean shouldReportCrash(String localizedMessage) {
        Integer count = (Integer) crashCounts.get(localizedMessage);
        if (count == null) {
            count = 0;
        }
        return count < 5;
    }

    private void handleCrash(Thread t, Throwable e) {
        try {
            if (crashCallback != null) {
                crashCallback.uncaughtException(t, e);
            }

            // A null message becomes the empty key, so all crashes without a message share one
            // record.
            String key = e.getLocalizedMessage() == null ? "" : e.getLocalizedMessage();
            if (t == Looper.getMainLooper().getThread()) {
                mainThreadCrashes.put(key, true);
                // Fatal main-thread crashes skip the counting and onCrashCaught entirely,
                // returning right after onFatalCrash.
                if (isFatal(e)) {
                    String message = "fatal Exception" + Log.getStackTraceString(e);
                    crashCallback.onFatalCrash(t, e);

                    return;
                }
            } else {
                mainThreadCrashes.put(key, false);
            }

            Integer count = (Integer) crashCounts.get(key);
            if (count == null) {
                count = 0;
            }
            // Occurrences one to five raise the count from 0 to 5. From the sixth on, the count
            // stays at 5 and each occurrence calls onRepeatedCrash before onCrashCaught.
            if (count < 5) {
                crashCounts.put(key, count + 1);
            }else if (count == 5) {
                crashCallback.onRepeatedCrash(t, e);
            }

            // 抓住Crash
            if (crashCallback != null) {
                String threadName = isMainThreadCrash(key) ? "MainThread" : "OtherThread";
                String message = "Catch crash on " + threadName + Log.getStackTraceString(e);
                crashCallback.onCrashCaught(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    crashedOnMainThread = true;
                }
            }
        } catch (Throwable throwable) {
            // Errors thrown while handling, including those from the callback, are swallowed, so
            // the handler itself never throws.
            throwable.toString();
        }
    }

    public void initCrashCatch(CrashCallback crashCallback) {
        this.crashCallback = crashCallback;
        // The posted task runs later on the main thread and nests Looper.loop inside a catch. An
        // exception from a main-thread message is then handled and the loop resumes, instead of
        // ending the thread.
        new Handler(Looper.getMainLooper()).post(() -> runLooperForever());
        // Every other uncaught exception, on any thread, reaches handleCrash through the default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(this::handleCrash);
    }

    /**
     * Fatal when any of the three checks holds. An empty message counts as ignorable and cannot
     * start with ANR, so an exception without a message is fatal only when a Choreographer doFrame
     * frame sits near the bottom of the stack.
     */
    public boolean isFatal(Throwable e) {
        boolean result = false;
        result |= isChoreographerStall(e);
        result |= isAnrException(e);

        result |= !isIgnorableException(e);

        return result;
    }

    private boolean isAnrException(Throwable e) {
        if (e == null) {
            return false;
        }
        String msg = e.getLocalizedMessage();
        if (StringUtils.isEmpty(msg)) {
            return false;
        }
        return msg.startsWith("ANR");
    }

    private boolean isChoreographerStall(Throwable e) {
        if (e == null) {
            return false;
        }
        // 只检查栈底的20层
        int limit = 20;
        StackTraceElement[] stackTrace = e.getStackTrace();
        int i = stackTrace.length - 1;

        // Walks from the outermost frame inward. With 30 frames it checks indices 29 down to 10;
        // at index 9 the depth is 21, which passes the limit, so it returns false. An empty trace
        // skips the loop and returns false.
        while (i > -1) {
            int currentDepth = stackTrace.length - i;
            if (currentDepth > limit) {
                return false;
            }
            StackTraceElement trace = stackTrace[i];

            // A frame matches only when its class, file name and method are Choreographer,
            // Choreographer.java and doFrame all together.
            if (!("android.view.Choreographer".equals(trace.getClassName()))) {
                i--;
                continue;
            }

            if (!("Choreographer.java".equals(trace.getFileName()))) {
                i--;
                continue;
            }
            if (!("doFrame".equals(trace.getMethodName()))) {
                i--;
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * An empty message, or one matching any of the four known patterns, counts as ignorable. This
     * check reads getMessage, while the record keys use getLocalizedMessage.
     */
    private boolean isIgnorableException(Throwable e) {
        String msg = e.getMessage();
        if (StringUtils.isEmpty(msg)) {
            return true;
        }

        return (e instanceof NullPointerException && msg.contains("null object reference")) ||
                (msg.contains("can't deliver broadcast")) ||
                (e instanceof RuntimeException && msg.contains("DeadSystemException")) ||
                (e instanceof RuntimeException && msg.contains("Using WebView from more than one"));
    }

    public boolean isMainThreadCrash(String localizedMessage) {
        // Boolean.TRUE.equals turns an absent key into false.
        Boolean b = (Boolean) mainThreadCrashes.get(localizedMessage);
        return Boolean.TRUE.equals(b);
    }

    private void runLooperForever() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable throwable) {
                // The thread passed here is always the main thread, so handleCrash takes its
                // main-thread branch.
                handleCrash(Looper.getMainLooper().getThread(), throwable);
            }
        }
    }

    public boolean hasCrashRecord(String localizedMessage) {
        // True for any message that handleCrash has seen, on either thread.
        return mainThreadCrashes.containsKey(localizedMessage);
    }

    public boolean isGmsStack(Throwable e) {
        if (e == null) return false;
        int limit = 20;
        StackTraceElement[] stackTrace = e.getStackTrace();
        int i = stackTrace.length - 1;

        // Uses the same 20-frame window from the bottom of the stack as isChoreographerStall, but
        // matches any frame whose text contains the Play services package name.
        while (i > -1) {
            int currentDepth = stackTrace.length - i;
            if (currentDepth > limit) {
                return false;
            }
            StackTraceElement trace = stackTrace[i];

            if (trace.toString().contains("com.google.android.gms")) {
                return true;
            }
            i--;
        }

        return false;
    }

    public boolean hasMainThreadCrashed() {
        return crashedOnMainThread;
    }
}
