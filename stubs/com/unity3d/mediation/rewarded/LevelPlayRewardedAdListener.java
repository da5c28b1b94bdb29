// Stand-in for Unity LevelPlay's LevelPlayRewardedAdListener; the project only passes it on.
package com.unity3d.mediation.rewarded;

public interface LevelPlayRewardedAdListener {
}
