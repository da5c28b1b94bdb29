/*
 * Reports failed assertions by logging them through Logger2 together with a fresh Exception, so
 * the log carries the caller's stack trace. Nothing is thrown, and execution continues.
 */
package ad.ui;

import logging.Logger2;

public abstract class Assertions {
    public static void reportAssertion(String message) {
        // assertTrue and assertNotNull pass null, which becomes the fixed "invoke trace" message.
        if (message == null) {
            message = "invoke trace";
        }
        Logger2.error("ASSERTION-FAILED", message, new Exception(message));
    }

    public static void assertWithMessage(boolean condition, String message) {
        if (!condition)
            reportAssertion(message);
    }
    public static void assertTrue(boolean condition) {
        assertWithMessage(condition, null);
    }

    public static void assertNotNull(Object reference) {
        assertWithMessage(reference != null, null);
    }
}
