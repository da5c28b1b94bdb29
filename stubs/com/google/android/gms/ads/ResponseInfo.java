// Stand-in for Google Mobile Ads' ResponseInfo. The ad source name comes from the system property
// stubs.ad.network, else "AdMob Network".
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loaded;

    public ResponseInfo() {
        String network = System.getProperty("stubs.ad.network", "AdMob Network");
        loaded = new AdapterResponseInfo(network, network);
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}
