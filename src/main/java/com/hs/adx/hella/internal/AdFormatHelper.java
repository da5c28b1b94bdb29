package com.hs.adx.hella.internal;

import ad.model.AdFormat2;

/**
 * The ad's format, as the server's placement gave it. AdFormat2 knows interstitial, rewarded and
 * banner only, so an ad is never splash, full-screen or native here.
 */
public abstract class AdFormatHelper {

    public static boolean isRewarded(AdData adData) {
        return adData != null && adData.getAdType3() == AdFormat2.REWARDED_AD;
    }

    public static boolean isInterstitial(AdData adData) {
        return adData != null && adData.getAdType3() == AdFormat2.INTERSTITIAL;
    }

    public static boolean isBanner(AdData adData) {
        return adData != null && adData.getAdType3() == AdFormat2.BANNER;
    }

    public static boolean isSplash(AdData adData) {
        return false;
    }

    public static boolean isFullScreen(AdData adData) {
        return false;
    }

    public static boolean isNative(AdData adData) {
        return false;
    }
}
