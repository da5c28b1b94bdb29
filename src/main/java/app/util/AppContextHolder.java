/*
 * Finds the running Application through reflection on ActivityThread and caches it as a Context
 * for later calls.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.fenletra.sdk.utils.L;

public abstract class AppContextHolder {
    private static Context appContext = null;

    public static Object getCurrentApplication() {
        return ReflectUtils.forName("android.app.ActivityThread").invokeMethod("currentActivityThread").invokeMethod("getApplication").get();
    }

    /**
     * Caches only a non-null result. A failure is logged and null is returned, so the next call
     * tries the lookup again.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Context theAppContext = (Context) getCurrentApplication();
                if (theAppContext != null) {
                    appContext = theAppContext;
                }
            } catch (Throwable e) {
                L.e(Log.getStackTraceString(e));
            }
        }
        return appContext;
    }
}
