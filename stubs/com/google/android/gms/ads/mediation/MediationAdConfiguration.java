// Stand-in for Google Mobile Ads' MediationAdConfiguration: what the mediation ad configurations share (context, server
// parameters, bid response).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public abstract class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final String bidResponse;

    protected MediationAdConfiguration(Context context, Bundle serverParameters, String bidResponse) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.bidResponse = bidResponse;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public String getBidResponse() {
        return bidResponse;
    }
}
