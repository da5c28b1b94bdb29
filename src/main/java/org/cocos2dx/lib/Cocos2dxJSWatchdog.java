package org.cocos2dx.lib;

/**
 * JS Watchdog - JavaScript timeout detector
 *
 * Native code reports JS execution timeouts back through onTimeoutFromNative(),
 * which forwards the stack trace and elapsed time to the registered listener.
 *
 * Usage Example:
 * ==============
 *   Cocos2dxJSWatchdog.configure(10000, 1000, false, (stack, elapsed) -> {
 *       // handle the timeout
 *   });
 */
public class Cocos2dxJSWatchdog {

    private static final String TAG = "Cocos2dxJSWatchdog";
    /**
     * Set by configure. A null listener is allowed, and then no listener is called on timeout.
     */
    private static OnJSWatchdogTimeoutListener sCallback;

    /**
     * Callback interface for JS timeout events
     */
    public interface OnJSWatchdogTimeoutListener {
        /**
         * Called when JS execution is frozen for too long
         *
         * @param stackTrace Stack trace of frozen JS execution
         * @param elapsedMs  Time JS has been frozen in milliseconds
         */
        void onJSWatchdogTimeout(String stackTrace, long elapsedMs);
    }

    /**
     * Configure JS watchdog
     *
     * @param freezeThreshold Timeout in milliseconds
     * @param timeoutMs Check interval in milliseconds
     * @param haltOnTimeout Whether to terminate on timeout
     * @param callback Listener called on timeout detection
     */
    public static void configure(int freezeThreshold, int timeoutMs,
                                 boolean haltOnTimeout, OnJSWatchdogTimeoutListener callback) {
        // Stored before the native side is configured, so a timeout reported right after
        // configuration already finds the listener.
        sCallback = callback;
        // The three values go to native code unchanged and in the same order.
        nativeConfigure(freezeThreshold, timeoutMs, haltOnTimeout);
        new StringBuilder().append("Configured: timeout=").append(freezeThreshold).append("ms, interval=")
                .append(timeoutMs).append("ms, autoTerminate=").append(haltOnTimeout);
    }

    // ========== Native JNI Methods ==========

    private static native void nativeConfigure(int freezeThreshold, int timeoutMs, boolean haltOnTimeout);

    // ========== Callbacks from Native ==========

    /**
     * Called from native code when JS timeout is detected
     *
     * @param stackTrace Stack frame description at time of freeze
     * @param elapsedMs  Milliseconds JS has been frozen
     */
    private static void onTimeoutFromNative(String stackTrace, long elapsedMs) {
        // Private, but JNI calls it regardless of Java access checks.
        new StringBuilder().append("JS Timeout detected! Elapsed: ").append(elapsedMs).append("ms");
        new StringBuilder().append("Stack trace:\n").append(stackTrace);

        // Listener exceptions are caught here so none propagates back into the native caller.
        // Errors are not caught.
        if (sCallback != null) {
            try {
                sCallback.onJSWatchdogTimeout(stackTrace, elapsedMs);
            } catch (Exception e) {
                // listener errors are ignored
            }
        }
    }

}
