package tracking;

import logging.Logger2;

/**
 * Logs the start of a rewarded load: its scene, retry attempt and the loads allowed.
 */
public abstract class LoadTracker {
    private static final String TAG = "LoadTracker";

    public static void onLoadStart(String scene, int retryAttempt, int loadCount) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "load start scene=" + scene + " retry=" + retryAttempt + " loadCount=" + loadCount);
        }
    }
}
