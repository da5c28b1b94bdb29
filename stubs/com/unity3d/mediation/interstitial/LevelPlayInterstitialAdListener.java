// Stand-in for Unity LevelPlay's LevelPlayInterstitialAdListener; the project only passes it on.
package com.unity3d.mediation.interstitial;

public interface LevelPlayInterstitialAdListener {
}
