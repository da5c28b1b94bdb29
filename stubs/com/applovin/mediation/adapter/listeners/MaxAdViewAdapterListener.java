// Stand-in for AppLovin MAX's MaxAdViewAdapterListener (a banner adapter's events).
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxAdViewAdapterListener {
    void onAdViewAdLoadFailed(MaxAdapterError error);
}
