/*
 * Measures total and lap times with System.nanoTime; call start first, which also returns this.
 */
package app.download;

public final class StopWatch {
    private long startNanos;
    private long lastNanos;

    public long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

    /**
     * Measures since the previous lap or start, then resets the lap mark.
     */
    public long lapNanos() {
        long now = System.nanoTime();
        long diff = now - lastNanos;
        lastNanos = now;
        return diff;
    }

    public StopWatch start() {
        startNanos = System.nanoTime();
        lastNanos = startNanos;

        return this;
    }
}
