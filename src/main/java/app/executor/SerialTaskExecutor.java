/*
 * Runs submitted Runnables one at a time, in the order they were submitted, on a single worker
 * thread named TD.TaskExecuteThread. getInstance lazily builds the one shared instance under a
 * class lock. execute hands each task to a ThreadPoolExecutor, whose only thread drains an
 * unbounded queue, so later tasks wait behind earlier ones. Exceptions thrown by execute are
 * printed, not rethrown.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 保证任务 执行顺序 先进先出
 */
public class SerialTaskExecutor {
    private static SerialTaskExecutor instance;
    private final ExecutorService executor;

    //control 核心Size为1，maxSize为1，队列大小为Integer.MAX_VALUE  能保证执行顺序为先进先出的顺序
    private SerialTaskExecutor() {
        new LinkedBlockingQueue<>();
        //最终交给  ThreadPoolExecutor 进行单例线程 任务执行
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),  new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "TD.TaskExecuteThread");
            }
        }
        );
    }

    /**
     * The method is synchronized, so concurrent first calls still create at most one instance.
     */
    public static synchronized SerialTaskExecutor getInstance() {
        try {
            if (instance == null) {
                instance = new SerialTaskExecutor();
            }
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void execute(Runnable task) {
        try {
            // After shutdown the pool's default policy throws RejectedExecutionException here; the
            // catch prints it and the task is dropped.
            executor.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTerminated() {
        return executor.isTerminated();
    }

    public void  shutdown() {
         executor.shutdown();
    }
}
