/*
 * Wraps work as a Runnable that may rename its thread and sleep for a start delay, then calls
 * doWork and hands any caught failure to onFinished. Exceptions are stored as they are, while
 * other throwables are wrapped in a RuntimeException. DelayedTask uses that completion hook to
 * post doRun onto a Handler it holds weakly, so a handler must be bound before the task runs or
 * doRun is skipped.
 */
package ad.ui;

import android.os.Handler;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import logging.Logger2;

public abstract class AsyncTask implements Runnable {
    /**
     * Set only when doWork fails and not reset afterwards, so a reused instance still passes an
     * earlier failure to onFinished.
     */
    private Exception          error;
    private final long         delayMillis;
    private String             threadName;

    public AsyncTask() {
        this(0);
    }

    public AsyncTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public AsyncTask(String threadName) {
        this(threadName, 0);
    }

    public AsyncTask(String threadName, long delayMillis) {
        this.threadName = threadName;
        this.delayMillis = delayMillis;
    }

    private void runTask() {
        try {
            doWork();
        } catch (Exception e) {
            error = e;
            Logger2.error("Task", e);
        } catch (Throwable e) {
            error = new RuntimeException(e);
            Logger2.error("Task", e);
        }

        onFinished(error);
    }

    public abstract void doWork() throws IOException;

    public void onFinished(Exception e) {
        // override me if needed
    }

    @Override
    public void run() {
        if (threadName != null) {
            Thread.currentThread().setName(threadName);
        }

        // A zero or negative delay skips the sleep; an interrupt cuts the sleep short and the task
        // still runs.
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
            }
        }

        runTask();
    }

    public static abstract class DelayedTask extends AsyncTask {
        /**
         * Delay for posting doRun to the handler, separate from the parent's pre-run sleep, which
         * is 0 for every DelayedTask because its constructors reach AsyncTask().
         */
        private long delayMillis2;
        private WeakReference handlerRef;

        public DelayedTask() {
            this(0);
        }

        public DelayedTask(long delayMillis2) {
            this.delayMillis2 = delayMillis2;
        }

        @Override
        public void doWork() {
        }

        @Override
        public final void onFinished(Exception error) {
            // If no handler was bound or the handler has been collected, doRun is dropped without
            // notice.
            Reference ref = handlerRef;
            if (ref != null && ref.get() != null) {
                // Runs doRun() on the bound handler after the configured delay
                ((Handler) handlerRef.get()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRun();
                    }
                }, delayMillis2);
            }
        }

        public abstract void doRun();

        /**
         * Held weakly so a pending task does not keep the handler reachable.
         */
        public void bindHandler(Handler handler) {
            handlerRef = new WeakReference(handler);
        }
    }

}
