// Part of the AppLovin MAX stand-in: the ad that every load returns. Its revenue and network name come
// from the system properties stubs.ad.revenue and stubs.ad.network, else 0.001 and "AppLovin".
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;

class StubMaxAd implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName = System.getProperty("stubs.ad.network", "AppLovin");
    private final double revenue = Double.parseDouble(System.getProperty("stubs.ad.revenue", "0.001"));
    private final String creativeId = "stub-" + Long.toHexString(System.nanoTime());

    StubMaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getNetworkPlacement() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getAdReviewCreativeId() {
        return creativeId;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public long getRequestLatencyMillis() {
        return 0;
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo() {
            @Override
            public String getName() {
                return "Default Waterfall";
            }

            @Override
            public long getLatencyMillis() {
                return 0;
            }
        };
    }

    @Override
    public String getAdValue(String key) {
        return null;
    }

    @Override
    public String toString() {
        return "MaxAd{format=" + format.getLabel() + ", adUnitId=" + adUnitId + ", network=" + networkName
                + ", revenue=" + revenue + "}";
    }
}
