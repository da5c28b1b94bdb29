// Stand-in for AppLovin MAX's MaxRewardedAdapterListener (a rewarded adapter's events).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxRewardedAdapterListener {
    void onRewardedAdLoadFailed(MaxAdapterError error);
}
