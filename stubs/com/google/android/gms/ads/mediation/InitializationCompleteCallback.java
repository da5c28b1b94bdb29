// Stand-in for Google Mobile Ads' InitializationCompleteCallback (an adapter's init result).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String errorMessage);
}
