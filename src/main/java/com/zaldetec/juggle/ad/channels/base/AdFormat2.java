/*
 * Ad formats that select which adapter map BaseAdManager queries read.
 */
package com.zaldetec.juggle.ad.channels.base;

public enum AdFormat2 {
    interstitialAd,
    rewardAd,
    bannerAd,
}
