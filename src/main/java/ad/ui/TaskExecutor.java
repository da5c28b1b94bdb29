/*
 * Sends AsyncTask instances to one of several executor services chosen by an integer type code,
 * creating some pools on first use. One instance is shared through getInstance. Each DelayedTask
 * submitted is bound to a handler on the main looper, so its doRun runs on the main thread.
 */
package ad.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

public class TaskExecutor {

    private final int            corePoolSize         = 5;
    private final int            cpuCount             = Runtime.getRuntime().availableProcessors();
    private ExecutorService      singleThreadExecutor = null;
    private ExecutorService      dualThreadExecutor   = null;
    private ExecutorService      boundedExecutor      = null;
    private final ExecutorService cachedExecutor      = Executors.newCachedThreadPool();
    private final ExecutorService networkExecutor     = Executors.newCachedThreadPool();
    private static TaskExecutor  instance;
    private final Handler        mainHandler       = new Handler(Looper.getMainLooper()) { };

    private TaskExecutor() {}

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(AsyncTask task) {
        // Type 2 has no case in the switch, so plain execute uses the cached pool.
        executeWithType(task, 2);
    }

    // Picks the executor for the given type; unknown types use the cached pool
    public void executeWithType(AsyncTask task, int type) {
        ExecutorService runOnExecutor;
        switch (type) {
            case 4:
                runOnExecutor = networkExecutor;
                break;
            case 6:
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor();
                }
                runOnExecutor = singleThreadExecutor;
                break;
            case 8:
                if (dualThreadExecutor == null) {
                    // Type 8 gets its own single-threaded executor, separate from type 6, so tasks
                    // of each type run one at a time in submission order without waiting on the
                    // other type's queue.
                    dualThreadExecutor = Executors.newSingleThreadExecutor();
                }
                runOnExecutor = dualThreadExecutor;
                break;
            case 10:
                if (boundedExecutor == null) {
                    // Pool size is the larger of the CPU count and 5: 8 cores give 8 threads, 4
                    // cores give 5.
                    int maxThreads = cpuCount < corePoolSize ? corePoolSize : cpuCount;

                    Logger2.debug("threadPool", "count=" + maxThreads);
                    // Because the LinkedBlockingQueue has no bound, extra tasks queue up rather
                    // than add threads, so the pool stays at its core size and the maximum and 30
                    // second keep-alive do not come into play.
                    boundedExecutor = new ThreadPoolExecutor(maxThreads,
                            maxThreads + 1, 30L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue());
                }

                runOnExecutor = boundedExecutor;
                break;
            default:
                runOnExecutor = cachedExecutor;
        }

        runOnExecutor(task, runOnExecutor);
    }

    public void runOnExecutor(AsyncTask task, ExecutorService executor) {
        // A null executor drops the task, and onFinished is not called.
        if (executor == null) {
            return;
        }

        // Binding happens before submission so the handler is set by the time onFinished runs on
        // the worker thread.
        if (task instanceof AsyncTask.DelayedTask) {
            ((AsyncTask.DelayedTask) task).bindHandler(mainHandler);
        }

        executor.execute(task);
    }
}
