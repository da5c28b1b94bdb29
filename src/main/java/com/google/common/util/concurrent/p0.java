/*
 * Decorates an ExecutorService so that every task entry point (execute, the submit overloads,
 * invokeAll and invokeAny) runs its tasks through one of two abstract wrapTask overloads before
 * forwarding them to the held delegate. Lifecycle and status calls go straight to the delegate
 * unchanged. Every public method is final, so a subclass can only decide what wrapping means, not
 * skip it. Bulk calls wrap the whole collection before anything is delegated.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Executor service that passes every task through wrapTask before handing it to the wrapped service.
 */
abstract class p0 implements ExecutorService {
    /**
     * The only state, set once in the constructor and shared by task submission and lifecycle
     * calls alike.
     */
    private final ExecutorService delegate;

    protected p0(ExecutorService executorService) {
        // checkNotNull throws NullPointerException at construction, so later calls never have to
        // handle a missing delegate.
        this.delegate = Preconditions.checkNotNull(executorService);
    }

    /**
     * Wraps each callable in iteration order, so the delegate's result list lines up with the
     * input; an empty collection passes through empty, and a null from wrapTask throws before any
     * task is submitted.
     */
    private ImmutableList wrapTasks(Collection collection) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (Callable callable : (Collection<Callable>) collection) {
            builder.add(wrapTask(callable));
        }
        return builder.build();
    }

    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    /**
     * Wrapping happens on the caller's thread at submission time, not later when the delegate runs
     * the task.
     */
    public final void execute(Runnable runnable) {
        this.delegate.execute(wrapTask(runnable));
    }

    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(wrapTasks(collection));
    }

    /**
     * The value returned is whatever the winning wrapped callable produced, which may differ from
     * what the original callable would have returned.
     */
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(wrapTasks(collection));
    }

    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    /**
     * Any unstarted tasks that came in through this class are returned in their wrapped form, not
     * as the callers passed them.
     */
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final Future submit(Callable callable) {
        // A null callable is rejected here, before wrapTask sees it.
        return this.delegate.submit(wrapTask(Preconditions.checkNotNull(callable)));
    }

    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(wrapTasks(collection), j, timeUnit);
    }

    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(wrapTasks(collection), j, timeUnit);
    }

    public final Future submit(Runnable runnable) {
        return this.delegate.submit(wrapTask(runnable));
    }

    public final Future submit(Runnable runnable, Object obj) {
        return this.delegate.submit(wrapTask(runnable), obj);
    }

    /**
     * Subclasses supply the wrapping; it is called once per task on the submitting thread, and its
     * result is what the delegate actually runs.
     */
    protected abstract Callable wrapTask(Callable callable);

    /**
     * Runnable counterpart, used by execute and by both Runnable submit overloads.
     */
    protected abstract Runnable wrapTask(Runnable runnable);
}
