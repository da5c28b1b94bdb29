// Stand-in for the Unity Ads SDK's listener for collected SCAR signals, ISignalCollectionListener, handed
// in by the Unity Ads SDK: it gets the signals as one JSON object text (query key to query), or the error
// when no signal could be had.
package com.unity3d.scar.adapter.common.signals;

public interface ISignalCollectionListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
