/*
 * Thread factory that names threads with a prefix and a counter and applies an Android thread
 * priority inside each new thread.
 */
package app.apm;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private String threadNamePrefix = "AtheanAPMThreadPoll";
    private final int priority;

    public NamedThreadFactory(String namePrefix, int threadPriority) {

        // Priorities outside -19..19 fall back to 0; e.g. 25 becomes 0 while 10 is kept.
        if (threadPriority > 19 || threadPriority < -19) {
            this.priority = 0;
        } else {
            this.priority = threadPriority;
        }
        this.threadNamePrefix = namePrefix;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final int threadPriority = this.priority;
        Runnable wrappedRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // setThreadPriority acts on the calling thread, so it runs here inside the new
                    // thread. Exceptions from the task are caught and printed, so they never reach
                    // the uncaught handler, though Errors still do.
                    Process.setThreadPriority(threadPriority);
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The counter starts at 1, giving names like "AsyncThreadTask #1", then "AsyncThreadTask
        // #2".
        String threadName = threadNamePrefix + " #" + threadCounter.getAndIncrement();
        return new Thread(wrappedRunnable, threadName);
    }
}
