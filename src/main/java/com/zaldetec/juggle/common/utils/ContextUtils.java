/*
 * Finds the running Application by reflection on ActivityThread, so no Context has to be passed
 * in, and keeps it in a static field. getContext and getAppContext return the same cached value.
 */
package com.zaldetec.juggle.common.utils;

import android.content.Context;
import android.util.Log;

import diagnostics2.ExceptionReporter;

public abstract class ContextUtils {

    private static Context cachedContext;

    public static Object fetchApplicationFromActivityThread() {
        // Calls currentActivityThread and then getApplication by name through ReflectionUtils, and
        // returns whatever that yields, possibly null.
        return ReflectionUtils.on("android.app.ActivityThread")
                .call("currentActivityThread")
                .call("getApplication")
                .get();
    }

    public static Context getApplicationContext() {
        if (cachedContext == null) {
            try {
                Context fetched = (Context) fetchApplicationFromActivityThread();
                // Only a non-null result is cached, so a null or failed lookup is tried again on
                // the next call instead of being remembered.
                if (fetched != null) {
                    cachedContext = fetched;
                }
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "com/zaldetec/juggle/common/utils/ContextUtils", "getApplicationContext");
                Log.getStackTraceString(t);
            }
        }
        return cachedContext;
    }

    /**
     * getApplicationContext under the names some callers use.
     */
    public static Context getContext() {
        return getApplicationContext();
    }

    public static Context getAppContext() {
        return getApplicationContext();
    }
}
