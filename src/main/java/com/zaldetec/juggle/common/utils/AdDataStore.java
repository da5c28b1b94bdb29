package com.zaldetec.juggle.common.utils;

/**
 * The store under another name; PrefsManager holds it, getInstance gives the shared instance.
 * Like the other callers, these key the per-unit values by (session, unit).
 */
public abstract class AdDataStore extends VSPUtils {

    private AdDataStore() {
    }

    public static void updateInterUnitLoadSuccessCount(String sessionId, String adUnitId) {
        addInterAdUnitLoadSuccessCount(sessionId, adUnitId);
    }

    public static void updateRewardUnitLoadSuccessCount(String sessionId, String adUnitId) {
        addRewardAdUnitLoadSuccessCount(sessionId, adUnitId);
    }

    public static int getInterUnitLoadSuccessCount(String sessionId, String adUnitId) {
        return getInterAdUnitLoadSuccessCount(sessionId, adUnitId);
    }

    public static int getRewardUnitLoadSuccessCount(String sessionId, String adUnitId) {
        return getRewardAdUnitLoadSuccessCount(sessionId, adUnitId);
    }

    public static double getInterLastShowEcpm(String sessionId) {
        return getInterLastShowEcpmSince(sessionId);
    }

    public static double getRewardLastShowEcpm(String sessionId) {
        return getRewardLastShowEcpmSince(sessionId);
    }

    public static void setInterLastShowEcpm(String sessionId, double ecpm) {
        setInterLastShowEcpmSince(sessionId, ecpm);
    }

    public static void setRewardLastShowEcpm(String sessionId, double ecpm) {
        setRewardLastShowEcpmSince(sessionId, ecpm);
    }

    public static double getInterAdUnitLastShowEcpm(String sessionId, String adUnitId) {
        return getInterAdunitLastShowEcpmSince(sessionId, adUnitId);
    }

    public static double getRewardAdUnitLastShowEcpm(String sessionId, String adUnitId) {
        return getRewardAdunitLastShowEcpmSince(sessionId, adUnitId);
    }
}
