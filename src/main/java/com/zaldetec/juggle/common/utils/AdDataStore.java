package com.zaldetec.juggle.common.utils;

/**
 * The store under another name; PrefsManager holds it, getInstance gives the shared instance.
 */
public abstract class AdDataStore extends VSPUtils {

    private AdDataStore() {
    }

    public static void updateInterUnitLoadSuccessCount(String sessionId, String adUnitId) {
        addInterAdUnitLoadSuccessCount(adUnitId, sessionId);
    }

    public static double getRewardLastShowEcpm(String sessionId) {
        return getRewardLastShowEcpmSince(sessionId);
    }
}
