// Stand-in for Moloco's MolocoInitParams (the app key and mediation that init is called with).
package com.moloco.sdk.publisher.init;

import android.content.Context;

import com.moloco.sdk.publisher.MediationInfo;

public class MolocoInitParams {
    public MolocoInitParams(Context context, String appKey, MediationInfo mediationInfo) {
    }
}
