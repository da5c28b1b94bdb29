/*
 * Process-wide singleton that runs tasks on two fixed-size pools and schedules delayed work
 * through a main-looper Handler. Every submission, immediate or delayed, is posted to that
 * Handler, and its task is passed to a pool when the main thread processes the post. The
 * constructor also creates the pools in a Handler post. Later posts queue behind it, so both
 * executors are set before selectExecutor reads them.
 */
package app.apm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ExecutorService normalExecutor;
    private ExecutorService priorityExecutor;
    /**
     * availableProcessors never returns less than 1; the value is used only to size the pools.
     */
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private int normalPoolSize = 4;
    private int priorityPoolSize = 3;
    private final int poolLimit = 5;

    private MainThreadHandler mainHandler;
    private ThreadFactory normalThreadFactory;
    private ThreadFactory backgroundThreadFactory;

    private static class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
        }
    }

    private static ThreadPoolManager instance;

    private ThreadPoolManager() {
        normalThreadFactory = new NamedThreadFactory("AsyncThreadTask", 0);
        backgroundThreadFactory = new NamedThreadFactory("BackgroundAsyncThreadTask", 10);
        // Normal pool size is cpuCount+2 held to 4..6: 1 or 2 cores give 4, 3 cores give 5, and 4
        // or more give 6.
        normalPoolSize = Math.max(cpuCount + 2, 4);
        normalPoolSize = Math.min(normalPoolSize, 6);
        // Priority pool size is always 3, since cpuCount+2 is at least 3 and the min caps it at 3.
        priorityPoolSize = Math.max(cpuCount + 2, 3);
        priorityPoolSize = Math.min(priorityPoolSize, 3);

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Core size equals max, so thread counts stay fixed and the 5-second keep-alive
                // has no effect by default; once 5000 tasks are queued, DiscardOldestPolicy drops
                // the oldest queued task to admit the new one.
                normalExecutor = new ThreadPoolExecutor(normalPoolSize, normalPoolSize, 5L, timeUnit, new ArrayBlockingQueue(5000), normalThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
                priorityExecutor = new ThreadPoolExecutor(priorityPoolSize, priorityPoolSize, 5L, timeUnit, new ArrayBlockingQueue(5000), backgroundThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
        });
    }

    public static void execute(Runnable runnable) {
        execute2(runnable);
    }

    /** Creates the pools ahead of the next delayed post. */
    public static void prepare() {
        getInstance();
    }

    public static void execute2(Runnable runnable) {
        getInstance().postToNormal(runnable);
    }

    public static void executeWithPriority(Runnable runnable, int priority) {
        getInstance().postToExecutor(runnable, priority);
    }

    public static void executeDelayed(Runnable runnable, long delayTime) {
        getInstance().postDelayedToNormal(runnable, delayTime);
    }

    public static void executeDelayedWithPriority(Runnable runnable, long delayTime, int priority) {
        getInstance().postDelayedToExecutor(runnable, delayTime, priority);
    }

    public static void postDelayedOnMain(Runnable runnable, long delayTime) {
        // Unlike the other entry points, this runnable itself runs on the main thread.
        getInstance().postDelayedRunnable(runnable, delayTime);
    }

    private void postToNormal(final Runnable task) {
        postToExecutor(task, 0);
    }

    private void postToExecutor(final Runnable task, final int priority) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The pool is chosen when the post runs on the main thread, not when the task is
                // submitted.
                selectExecutor(priority).execute(task);
            }
        });
    }

    private void postDelayedToNormal(final Runnable task, long delay) {
        postDelayedToExecutor(task, delay, 0);
    }

    private void postDelayedToExecutor(final Runnable task, long delay, final int priority) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectExecutor(priority).execute(task);
            }
        }, delay);
    }

    private void postDelayedRunnable(Runnable task, long delay) {
        getHandler().postDelayed(task, delay);
    }

    private Handler getHandler() {
        // Creates the handler lazily under the instance lock; the constructor makes the first
        // call.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler();
            }
            return mainHandler;
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ExecutorService selectExecutor(int priority) {
        // Only priority 10 picks the second pool, whose threads run at Android priority 10; any
        // other value, such as 0 or 5, goes to the normal pool.
        if (10 == priority) {
            return priorityExecutor;
        }
        return normalExecutor;
    }
}
