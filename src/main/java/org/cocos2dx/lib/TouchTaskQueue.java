/*
 * Runs touch callbacks one at a time on a single high-priority background thread, keeping only the
 * newest waiting task in one slot, so each submit overwrites any task not yet taken. Submit
 * methods fill that slot under a shared lock and start a draining loop if none is running; the
 * loop takes and runs tasks until it finds the slot empty. Moves are dropped while an up is
 * running or waiting. Destroy clears the slot and shuts the executor down, so later submissions
 * are ignored.
 */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TouchTaskQueue {
    private final Object lock = new Object();
    /**
     * Holds at most one waiting task: if a down and then a move arrive before the worker takes the
     * down, only the move runs.
     */
    private Runnable pendingTask = null;
    private int pendingType = TYPE_NONE;
    private static final int TYPE_DOWN = 1;
    private static final int TYPE_MOVE = 2;
    private static final int TYPE_UP = 3;
    private static final int TYPE_NONE = 0;
    private volatile int executingType = TYPE_NONE; // 正在执行的任务类型（真正的互斥标识）
    /**
     * Set and cleared under the lock, so a submit never starts a second loop while one is
     * draining.
     */
    private volatile boolean workerScheduled = false;
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    private ExecutorService executor;

    public TouchTaskQueue() {
        try {
            this.executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "TouchTaskQueue");
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
            });
        } catch (Exception e) {
            // With no executor, submits still store tasks but nothing runs them, and isAvailable
            // reports false.
            this.executor = null;
        }
    }

    // 核心思想：确保全局唯一执行中的任务
    private void scheduleWorker() {
        // Callers hold the lock, which keeps this check and the set below atomic.
        if (this.workerScheduled || this.isDestroyed.get() || this.executor == null) {
            return;
        }
        this.workerScheduled = true;
        try {
            this.executor.execute(()->{
                // Checking the destroyed flag on each pass stops the loop after the current task
                // once destroy is called.
                while(!this.isDestroyed.get()) {
                    Runnable t;

                    synchronized (this.lock) {
                        if (this.pendingTask == null) {
                            // 队列空，工作线程退出
                            this.workerScheduled = false;
                            this.executingType = TYPE_NONE;
                            return;
                        }
                        t = this.pendingTask;
                        int type = this.pendingType;
                        this.pendingTask = null;
                        this.pendingType = TYPE_NONE;
                        this.executingType = type; // 标记正在执行的任务类型
                    }
                    if (t != null) {
                        try {
                            // Exceptions are swallowed so one failing callback does not end the
                            // loop and leave workerScheduled stuck true.
                            t.run();
                        } catch (Exception e) {}
                    }
                    synchronized (this.lock) {
                        this.executingType = TYPE_NONE; // 任务执行完成
                    }
                }
            });
        } catch (Exception e) {
            // Resetting the flag lets a later submit try again if execute rejected the job.
            this.workerScheduled = false;
        }
    }

    public void destroy() {
        this.isDestroyed.set(true);
        try {
            synchronized (this.lock) {
                this.pendingTask = null;
                this.pendingType = TYPE_NONE;
            }
            if (this.executor != null && !this.executor.isShutdown()) {
                // Shutdown lets a running task finish; the loop then exits on the destroyed flag.
                this.executor.shutdown();
            }
        } catch (Exception e) {}
    }

    public boolean isAvailable() {
        return !this.isDestroyed.get() && this.executor != null && !this.executor.isShutdown();
    }

    public void submitCancel(Runnable t) {
        // A cancel is treated as an up, so moves cannot replace it.
        this.submitUp(t);
    }

    public void submitDown(Runnable t) {
        // Null tasks and anything submitted after destroy are ignored.
        if (t != null && !this.isDestroyed.get()) {
            try {
                synchronized(this.lock) {
                    this.pendingTask = t;
                    this.pendingType = TYPE_DOWN;
                    this.scheduleWorker();
                }
            } catch (Exception e) {}
        }
    }

    public void submitMove(Runnable t) {
        if (t != null && !this.isDestroyed.get()) {
            try {
                synchronized(this.lock) {
                    // If an up is waiting and a move arrives, the move is discarded so the up is
                    // not overwritten.
                    if (this.executingType == TYPE_UP || this.pendingType == TYPE_UP) {
                        return;
                    }
                    this.pendingTask = t;
                    this.pendingType = TYPE_MOVE;
                    this.scheduleWorker();
                }
            } catch (Exception e) {}
        }
    }

    public void submitUp(Runnable t) {
        if (t != null && !this.isDestroyed.get()) {
            try {
                synchronized(this.lock) {
                    // While an up runs, a pending move is dropped and the new up is stored unless
                    // an up is already pending. No reschedule is needed because the running loop
                    // picks it up.
                    if (this.executingType == TYPE_UP) {
                        if (this.pendingType == TYPE_MOVE) {
                            this.pendingTask = null;
                            this.pendingType = TYPE_NONE;
                        }
                        if (this.pendingType != TYPE_UP) {
                            this.pendingTask = t;
                            this.pendingType = TYPE_UP;
                        }
                    } else {
                        this.pendingTask = t;
                        this.pendingType = TYPE_UP;
                        this.scheduleWorker();
                    }
                }
            } catch (Exception e) {}
        }
    }
}
