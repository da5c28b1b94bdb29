// Stand-in for the object factory of the Amazon (APS) mediation adapter for Google Mobile Ads
// (outside ad SDK code, not served): hands AmazonBannerAd the APS controller stand-in that fetches
// its banner.
package com.google.ads.mediation.amazon;

import android.content.Context;

import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.listeners.ApsAdListener;

public class AmazonAdFactory {

    public ApsAdController createApsAdController(Context context, ApsAdListener listener) {
        return new ApsAdController(context, listener);
    }
}
