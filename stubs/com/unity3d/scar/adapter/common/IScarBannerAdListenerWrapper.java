// Stand-in for the Unity Ads SDK's banner ad listener in the SCAR adapter, IScarBannerAdListenerWrapper,
// handed in by the Unity Ads SDK with each banner load. Nothing in the project calls a member of it.
package com.unity3d.scar.adapter.common;

public interface IScarBannerAdListenerWrapper {
}
