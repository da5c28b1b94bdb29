/*
 * Extends the wrapping executor to scheduled work: each scheduling method wraps its task with the
 * inherited wrapTask overloads and forwards it, with the timing arguments unchanged, to a
 * scheduled delegate.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

abstract class q0_2 extends p0 implements ScheduledExecutorService {
    /**
     * Same object that is passed to super, kept here under its scheduled type because the parent's
     * field is private and typed as a plain ExecutorService.
     */
    final ScheduledExecutorService delegate;

    protected q0_2(ScheduledExecutorService scheduledExecutorService) {
        // The parent constructor null-checks first, so a null argument throws before this field is
        // assigned.
        super(scheduledExecutorService);
        this.delegate = scheduledExecutorService;
    }

    public final ScheduledFuture schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        return this.delegate.schedule(wrapTask(runnable), j, timeUnit);
    }

    public final ScheduledFuture scheduleAtFixedRate(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        // wrapTask is applied once, so every repetition runs the same wrapped Runnable.
        return this.delegate.scheduleAtFixedRate(wrapTask(runnable), j, j2, timeUnit);
    }

    public final ScheduledFuture scheduleWithFixedDelay(Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        return this.delegate.scheduleWithFixedDelay(wrapTask(runnable), j, j2, timeUnit);
    }

    public final ScheduledFuture schedule(Callable callable, long j, TimeUnit timeUnit) {
        return this.delegate.schedule(wrapTask(callable), j, timeUnit);
    }
}
