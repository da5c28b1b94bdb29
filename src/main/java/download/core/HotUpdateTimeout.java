package download.core;

import android.os.SystemClock;

/**
 * Time limit of one hot-update check, from start() until the downloaded bundle is handed on.
 * Before start() nothing has timed out.
 */
public abstract class HotUpdateTimeout {

    private static volatile long deadline = 0L;

    public static void start(long timeoutMillis) {
        deadline = SystemClock.elapsedRealtime() + timeoutMillis;
    }

    public static boolean isTimedOut() {
        return deadline != 0L && SystemClock.elapsedRealtime() > deadline;
    }
}
