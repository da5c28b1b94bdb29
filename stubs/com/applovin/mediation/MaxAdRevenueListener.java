// Stand-in for AppLovin MAX's MaxAdRevenueListener (an impression's revenue).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
