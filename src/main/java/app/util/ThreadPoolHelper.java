/*
 * Gives the app two shared executors, both created in the static block: a bounded pool for plain
 * tasks and a single-core scheduler for delayed and repeating tasks. Their threads get numbered
 * names, and any task either executor rejects is dropped silently. The singleton instance holds no
 * state of its own; its methods only delegate to the static executors.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPoolHelper {

    /**
     * 获取 CPU 核心数
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * 线程池最大数量
     */
    private static final int maxPoolSize = cpuCount;

    /**
     * 临时任务专用队列
     */
    private static final BlockingQueue workQueue = new LinkedBlockingQueue<Runnable>(128);

    private static final RejectedExecutionHandler rejectHandler = new DiscardRejectedHandler();

    /**
     * 普通任务
     */
    private static final ThreadPoolExecutor executor;

    /**
     * 带延时功能的定时任务，其实是一个定时任务
     */
    private static final ScheduledThreadPoolExecutor scheduledExecutor;

    /**
     * 单例类模式
     */
    private abstract static class InstanceHolder {
        private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();
    }

    // *****************
    //      Ctor
    // *****************
    private ThreadPoolHelper() {

    }

    static {
        // The pool adds threads beyond the single core thread only once the 128-slot queue is
        // full. On 8 cores with nothing finishing, 1 running, 128 queued and 7 extra threads
        // accept 136 tasks, and the 137th is dropped.
        executor = new ThreadPoolExecutor(1, maxPoolSize, 30, TimeUnit.SECONDS, workQueue, ThreadPoolHelper.createThreadFactory("juggle thread pool"), rejectHandler);
        // The scheduler's queue is unbounded, so the handler here comes into play only after
        // shutdown.
        scheduledExecutor = new ScheduledThreadPoolExecutor(1, ThreadPoolHelper.createThreadFactory("juggle scheduled thread pool"), rejectHandler);
        // Lets even the core thread exit after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static Thread createThread(String threadName, AtomicLong threadID, Runnable run) {
        // 使用默认的线程工厂
        final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        final Thread thread = defaultFactory.newThread(run);
        // Names run "juggle thread pool1", "juggle thread pool2" and so on.
        thread.setName(threadName + threadID.getAndIncrement());
        return thread;
    }

    private static ThreadFactory createThreadFactory(String threadName) {
        // Each factory owns its own counter starting at 1, so the two executors number their
        // threads separately.
        final AtomicLong threadIndex = new AtomicLong(1);
        return run -> createThread(threadName, threadIndex, run);
    }

    /**
     * 设置重复任务
     *
     * @param threadRunnable 任务
     * @param delay          延迟执行
     * @param period         循环间隔
     */
    public ScheduledFuture scheduleRepeating(Runnable threadRunnable, long delay, long period, TimeUnit timeUnit) {
        // The period counts from the end of one run to the start of the next. If a run throws,
        // later runs do not happen.
        return scheduledExecutor.scheduleWithFixedDelay(threadRunnable, delay, period, timeUnit);
    }

    /**
     * 设置延迟任务
     *
     * @param threadRunnable 任务
     * @param delay          延迟执行
     */
    public ScheduledFuture scheduleDelayed(Runnable threadRunnable, long delay, TimeUnit timeUnit) {
        return scheduledExecutor.schedule(threadRunnable, delay, timeUnit);
    }

    public void execute(Runnable threadRunnable) {
        executor.execute(threadRunnable);
    }


    /**
     * 静默丢弃被拒绝的任务
     */
    private static class DiscardRejectedHandler implements RejectedExecutionHandler {
        /**
         * Does nothing, so a rejected task vanishes with no exception and the caller cannot tell.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    }
}
