package com.zaldetec.juggle.common.utils;

/**
 * Show counts of the current session key (PrefsManager's threshold value) and since install,
 * kept by PrefsManager.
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

    /** Store keys of the lifetime show counts, which no session key resets. */
    private static final String KEY_INSERT_LIFETIME_COUNT = "insert_lifetime_show_count";
    private static final String KEY_REWARD_LIFETIME_COUNT = "reward_lifetime_show_count";

    public static void addInterstitialShowCount() {
        PrefsManager.addInterShowCount(sessionKey());
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(KEY_INSERT_LIFETIME_COUNT, prefs.getInt(KEY_INSERT_LIFETIME_COUNT, 0) + 1);
    }

    public static void addRewardShowCount() {
        PrefsManager.addRewardShowCount(sessionKey());
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(KEY_REWARD_LIFETIME_COUNT, prefs.getInt(KEY_REWARD_LIFETIME_COUNT, 0) + 1);
    }

    /** Interstitial shows counted since install (the "lifetime" cycle of CycleCorridorSetter). */
    public static int getInsertLifetimeCount() {
        return PrefsManager.getInstance().getInt(KEY_INSERT_LIFETIME_COUNT, 0);
    }

    /** Rewarded shows counted since install. */
    public static int getRewardLifetimeCount() {
        return PrefsManager.getInstance().getInt(KEY_REWARD_LIFETIME_COUNT, 0);
    }

    /**
     * True while no interstitial or rewarded ad has shown under the current session key; the ADX
     * price requests send it as their first-request flag.
     */
    public static boolean isFirstRequest() {
        return getInterShowCount() == 0 && getRewardShowCount() == 0;
    }
}
