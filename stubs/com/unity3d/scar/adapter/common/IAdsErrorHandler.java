// Stand-in for the Unity Ads SCAR adapter's error handler IAdsErrorHandler, handed in by the Unity
// Ads SDK: the adapter reports each load, show and lookup error to it.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
