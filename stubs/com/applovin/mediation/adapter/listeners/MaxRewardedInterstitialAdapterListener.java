// Stand-in for AppLovin MAX's MaxRewardedInterstitialAdapterListener (a rewarded-interstitial adapter's events).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxRewardedInterstitialAdapterListener {
    void onRewardedInterstitialAdLoadFailed(MaxAdapterError error);
}
