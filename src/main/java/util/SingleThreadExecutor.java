/*
 * Runs each task one after another, in submission order, on one background thread behind the plain
 * Executor interface.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {
    private final Executor executor = Executors.newSingleThreadExecutor();
    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
