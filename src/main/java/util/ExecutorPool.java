/*
 * Process-wide holder of two executors: a single-thread one that runs tasks in submission order,
 * and a fixed pool of three threads for parallel work. The nested Holder class creates the shared
 * instance on first getInstance, and the package-private constructor lets other executors be
 * supplied.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorPool {

    static abstract class Holder {
        static ExecutorPool instance = new ExecutorPool();
    }

    public static ExecutorPool getInstance() {
        return Holder.instance;
    }

    private final Executor serialExecutor;
    private final Executor threadPool;

    ExecutorPool(Executor serialExecutor, Executor threadPool) {
        this.serialExecutor = serialExecutor;
        this.threadPool = threadPool;
    }

    public Executor getSerialExecutor() {
        return serialExecutor;
    }

    public Executor getThreadPool() {
        return this.threadPool;
    }

    public ExecutorPool() {
        this(new SingleThreadExecutor(), Executors.newFixedThreadPool(3));
    }
}
