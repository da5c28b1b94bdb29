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
 * Executor service that passes every task through a() or b() before handing it to the wrapped service.
 */
abstract class p0 implements ExecutorService {
    private final ExecutorService a;

    protected p0(ExecutorService executorService) {
        // A null delegate fails here at construction rather than on the first task.
        this.a = Preconditions.checkNotNull(executorService);
    }

    /**
     * Wraps each callable in iteration order, so the delegate's result list lines up with the
     * input; an empty collection passes through empty, and a null from b() throws before any task
     * is submitted.
     */
    private ImmutableList c(Collection collection) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (Callable callable : (Collection<Callable>) collection) {
            builder.add(b(callable));
        }
        return builder.build();
    }

    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.a.awaitTermination(j, timeUnit);
    }

    public final void execute(Runnable runnable) {
        this.a.execute(a(runnable));
    }

    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.a.invokeAll(c(collection));
    }

    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.a.invokeAny(c(collection));
    }

    public final boolean isShutdown() {
        return this.a.isShutdown();
    }

    public final boolean isTerminated() {
        return this.a.isTerminated();
    }

    public final void shutdown() {
        this.a.shutdown();
    }

    /**
     * The returned tasks are the wrapped Runnables the delegate received, not the caller's
     * originals.
     */
    public final List shutdownNow() {
        return this.a.shutdownNow();
    }

    public final Future submit(Callable callable) {
        // A null callable is rejected here, before b() sees it.
        return this.a.submit(b(Preconditions.checkNotNull(callable)));
    }

    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.a.invokeAll(c(collection), j, timeUnit);
    }

    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.a.invokeAny(c(collection), j, timeUnit);
    }

    public final Future submit(Runnable runnable) {
        return this.a.submit(a(runnable));
    }

    public final Future submit(Runnable runnable, Object obj) {
        return this.a.submit(a(runnable), obj);
    }

    protected abstract Callable b(Callable callable);

    protected abstract Runnable a(Runnable runnable);
}
