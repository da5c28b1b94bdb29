package com.zaldetec.juggle.common.utils;

/**
 * Marks that the fs85010us interstitial group was installed (AEMaxInsertManager.initFs85010us).
 */
public final class Fs85010usHelper {

    private static boolean initialized;

    private Fs85010usHelper() {
    }

    public static void init() {
        initialized = true;
    }
}
