// Stand-in for AppLovin MAX's MaxAdWaterfallInfo (the mediation waterfall of one load).
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getName();

    long getLatencyMillis();
}
