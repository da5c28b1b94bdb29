package com.zaldetec.juggle.common.utils;

/**
 * Show counts of the current session key (PrefsManager's threshold value), kept by PrefsManager.
 */
public abstract class CommonConfig {

    /**
     * MaxSdkUtils.addAdShowCountOnAdRevenue counts a MAX show only while this is on. Nothing in the
     * remote config turns it off, so every MAX revenue callback counts its show.
     */
    public static volatile boolean adShowCountOpen = true;

    private static String sessionKey() {
        return String.valueOf(PrefsManager.getInstance().getThresholdValue());
    }

    public static int getInterShowCount() {
        return PrefsManager.getInterShowCount(sessionKey());
    }

    public static int getRewardShowCount() {
        return PrefsManager.getRewardShowCount(sessionKey());
    }

    public static int getInsertSessionCount() {
        return getInterShowCount();
    }

    public static int getRewardSessionCount() {
        return getRewardShowCount();
    }

    public static void addInterstitialShowCount() {
        PrefsManager.addInterShowCount(sessionKey());
    }

    public static void addRewardShowCount() {
        PrefsManager.addRewardShowCount(sessionKey());
    }

    /**
     * True while no interstitial or rewarded ad has shown under the current session key; the ADX
     * price requests send it as their first-request flag.
     */
    public static boolean isFirstRequest() {
        return getInterShowCount() == 0 && getRewardShowCount() == 0;
    }
}
