// Stand-in for AppLovin MAX's MaxSignalCollectionListener (an adapter's bid signal collection).
package com.applovin.mediation.adapter.listeners;

public interface MaxSignalCollectionListener {
    void onSignalCollectionFailed(String errorMessage);
}
