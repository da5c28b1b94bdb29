// Stand-in for the Unity Ads SCAR adapter's error handler (scrambled name d_2), handed in by the Unity
// Ads SDK: the adapter reports each load, show and lookup error to it.
package com.unity3d.scar.adapter.common;

public interface d_2 {
    void handleError(b_2 error);
}
