// Stand-in for Amazon Publisher Services' ApsAd (a rendered APS ad and its view).
package com.amazon.aps.ads;

import android.view.View;

public class ApsAd {
    private final View adView;

    public ApsAd(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
