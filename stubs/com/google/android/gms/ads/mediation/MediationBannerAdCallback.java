// Stand-in for Google Mobile Ads' MediationBannerAdCallback (what a banner adapter reports).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
