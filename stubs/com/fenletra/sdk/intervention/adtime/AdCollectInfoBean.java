// Stand-in for the fenletra ad-quality SDK's AdCollectInfoBean: what the app collected about the ad
// on screen.
package com.fenletra.sdk.intervention.adtime;

public class AdCollectInfoBean {
    public String adId = "";
    public String appName = "";
    public String appPackage = "";
    public String dspName = "";
    public String adDomain = "";
    public String adOpenUrl = "";
    public String creativesId = "";
    public String adReviewCreativeId = "";
    public double adRevenue;
    public long adShowTimestamp;
    public String adAggPlatform = "";
    public String adType = "";
    public String adNetworkName = "";
    public int videoDuration;
}
