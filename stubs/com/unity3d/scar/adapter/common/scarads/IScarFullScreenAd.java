// Stand-in for the Unity Ads SDK's loaded, showable SCAR ad (IScarFullScreenAd): the adapter keeps
// loaded ads by placement and shows one with show(Activity).
package com.unity3d.scar.adapter.common.scarads;

import android.app.Activity;

public interface IScarFullScreenAd {
    void show(Activity activity);
}
