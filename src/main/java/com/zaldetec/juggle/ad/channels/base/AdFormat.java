package com.zaldetec.juggle.ad.channels.base;

/**
 * AdFormat2's values under the name some callers use.
 */
public final class AdFormat {

    public static final AdFormat2 interstitialAd = AdFormat2.interstitialAd;
    public static final AdFormat2 rewardAd = AdFormat2.rewardAd;
    public static final AdFormat2 bannerAd = AdFormat2.bannerAd;

    private AdFormat() {
    }
}
