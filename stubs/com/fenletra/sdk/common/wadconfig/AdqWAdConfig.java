// Stand-in for the fenletra ad-quality SDK's AdqWAdConfig (one ad's settings as the SDK holds them).
package com.fenletra.sdk.common.wadconfig;

/**
 * The ad-quality SDK's copy of one ad's settings (AdqWAdConfigHelper fills it from a WAdConfig).
 */
public class AdqWAdConfig {

    public enum AdType {
        bannerAd,
        interstitialAd,
        rewardAd,
        mrecsAd
    }

    public String platformType = "";
    public AdType adType;
    public String adUnitId;
    public String networkName = "";
    public String networkPlacement = "";
    public double adRevenue;
    public String adxDspName = "";
    public String adCreateReviewId = "";
    public String adCreateId = "";
    public String ironsSourceAppkey = "";
}
