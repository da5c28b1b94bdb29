/*
 * Static hooks with empty bodies, so every call has no effect; getLevel returns -1 for any tag.
 */
package app.pool;

/** No-op tracing hooks. */
public abstract class LogStub {
    public static void log(String tag) {
    }

    public static void logCount(String tag, int count) {
    }

    public static void logPair(String tag, Object from, Object to) {
    }

    public static void logTriple(String tag, Object from, Object to, Object toAgain) {
    }

    public static int getLevel(String tag) {
        return -1;
    }

    public static void reset() {
    }
}
