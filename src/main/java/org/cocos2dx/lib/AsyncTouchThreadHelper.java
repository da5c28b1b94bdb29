/*
 * Lazily created singleton executor that runs tasks on one worker thread and has room for one
 * waiting task. Anything submitted beyond that is silently dropped.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTouchThreadHelper {
    private ThreadPoolExecutor mThreadPool;

    public static AsyncTouchThreadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void execute(Runnable r) {
        // The pool is created on the first execute, so callers need not call init themselves.
        if(mThreadPool == null) {
            init();
        }

        mThreadPool.execute(r);
    }

    private static class SingletonHolder {
        private static final AsyncTouchThreadHelper INSTANCE = new AsyncTouchThreadHelper();
    }

    public void init() {
        // One thread plus a queue of capacity 1 means one task runs and one waits. For example, if
        // three tasks arrive while the thread is busy, the third goes to the discard handler.
        mThreadPool = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(1),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        //被拒绝的任务直接丢弃
                    }
                });
        // Because core threads never time out, the 5 ms keep-alive does not apply and the single
        // worker stays alive when idle.
        mThreadPool.allowCoreThreadTimeOut(false);
    }

    private AsyncTouchThreadHelper() {
    }
}
