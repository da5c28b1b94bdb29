/*
 * Reports whether the app is marked debuggable by testing FLAG_DEBUGGABLE in its application
 * flags; any failure, such as a null context, is reported and yields false.
 */
package com.zaldetec.juggle.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import diagnostics2.ExceptionReporter;

public abstract class AppStatusUtils {

    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/SuyAppStatus", "isDebug");
            return false;
        }
    }
}
