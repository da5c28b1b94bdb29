// Stand-in for the AdRequest builder of the Google ad-manager mediation adapter (outside ad SDK
// code, not served): turns a mediation configuration into an AdRequest for the Google Mobile Ads
// stand-in, carrying the bid response as the request's ad string when there is one.
package com.google.ads.mediation.afg.admob;

import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public final class AdRequestBuilder {

    private static final AdRequestBuilder INSTANCE = new AdRequestBuilder();

    private AdRequestBuilder() {
    }

    public static AdRequestBuilder getInstance() {
        return INSTANCE;
    }

    public AdRequest build(MediationAdConfiguration configuration) {
        AdRequest.Builder builder = new AdRequest.Builder();
        String bidResponse = configuration == null ? null : configuration.getBidResponse();
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setAdString(bidResponse);
        }
        return builder.build();
    }
}
