// Stand-in for the Unity Ads SDK's interstitial ad listener in the SCAR adapter, IScarInterstitialAdListenerWrapper,
// handed in by the Unity Ads SDK with each interstitial load. Nothing in the project calls a member of it.
package com.unity3d.scar.adapter.common;

public interface IScarInterstitialAdListenerWrapper {
}
