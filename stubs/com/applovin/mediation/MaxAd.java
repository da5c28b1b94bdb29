// Stand-in for AppLovin MAX's MaxAd (a loaded ad's details); no real ad network behind it.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getCreativeId();

    String getAdReviewCreativeId();

    double getRevenue();

    long getRequestLatencyMillis();

    MaxAdWaterfallInfo getWaterfall();

    String getAdValue(String key);
}
