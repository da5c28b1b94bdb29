/*
 * Gives the process one shared general executor and one single-thread scheduler, both with named
 * threads and a handler that silently drops rejected tasks. The general pool starts with one core
 * thread and queues up to 128 tasks. It grows to the processor count only when the queue is full,
 * and even the core thread exits after 30 idle seconds. execute and schedule pass straight
 * through, so callers get no signal when a task is dropped.
 */
package com.zaldetec.juggle.common.utils;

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

public class ThreadPoolManager {

    // 安静拒绝策略，丢弃多余任务，避免抛出 RejectedExecutionException
    private static class SilentRejectHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // no-op
        }
    }

    private static final int coreCount = Runtime.getRuntime().availableProcessors();

    private static final int maxPoolSize = coreCount;
    private static final int queueCapacity = 128;
    private static final long keepAliveSeconds = 30L;
    /**
     * Declared before threadPool because static fields initialize in text order; placed below it,
     * the pool constructor would receive null and throw.
     */
    private static final BlockingQueue workQueue = new LinkedBlockingQueue(queueCapacity);
    private static final RejectedExecutionHandler rejectHandler = new SilentRejectHandler();

    /**
     * For example, on 4 processors one thread runs and 128 tasks wait, then three more threads
     * start. While all of them are busy, the 133rd task is dropped.
     */
    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 
                                                                                maxPoolSize, 
                                                                                keepAliveSeconds, 
                                                                                TimeUnit.SECONDS, 
                                                                                workQueue, 
                                                                                createThreadFactory("juggle thread pool"), 
                                                                                rejectHandler);
    /**
     * One thread with the executor's own unbounded queue, so the reject handler here sees only
     * tasks submitted after shutdown.
     */
    private static final ScheduledThreadPoolExecutor schedulePool = new ScheduledThreadPoolExecutor(1, 
                                                                                                    createThreadFactory("juggle scheduled thread pool"), 
                                                                                                    rejectHandler);

    static {
        // Lets the pool shrink to zero threads when idle; a new task then starts a fresh thread.
        threadPool.allowCoreThreadTimeOut(true);
    }


    /**
     * 单例模式
     */
    private static abstract class InstanceHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        static ThreadPoolManager getINSTANCE() {
            return INSTANCE;
        }
    }

    public static ThreadPoolManager getInstance() {
        return InstanceHolder.getINSTANCE();
    }

    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        return schedulePool.schedule(runnable, delay, timeUnit);
    }

    private static ThreadFactory createThreadFactory(final String thPrefix) {
        // Each factory has its own counter starting at 1, so names run "juggle thread pool1",
        // "juggle thread pool2" with no separator, apart from the scheduler's numbering.
        final AtomicLong counter = new AtomicLong(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return newNamedThread(thPrefix, counter, r);
            }
        };
    }

    private static Thread newNamedThread(String thPrefix, AtomicLong counter, Runnable r) {
        Thread thread = Executors.defaultThreadFactory().newThread(r);

        thread.setName(thPrefix + counter.getAndIncrement());
        return thread;
    }

    private ThreadPoolManager() {

    }
}
