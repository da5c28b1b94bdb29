// Stand-in for the Unity Ads SDK's rewarded ad listener in the SCAR adapter, IScarRewardedAdListenerWrapper,
// handed in by the Unity Ads SDK with each rewarded load. Nothing in the project calls a member of it.
package com.unity3d.scar.adapter.common;

public interface IScarRewardedAdListenerWrapper {
}
