// Stand-in for AppLovin MAX's MaxInterstitialAdapterListener (an interstitial adapter's events).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoadFailed(MaxAdapterError error);
}
