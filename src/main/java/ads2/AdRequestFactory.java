/*
 * Builds ad requests that all start from newBuilder, so each one carries the configured request
 * agent and the AdMob network extras bundle. buildRequestWithAdString adds the ad string only when
 * it is non-empty, and otherwise returns the same plain request as buildRequest.
 */
package ads2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import ad.config.AdRequestConfig;

public class AdRequestFactory {
    private AdRequestConfig adConfig;

    public AdRequestFactory(AdRequestConfig config) {
        adConfig = config;
    }

    public AdRequest buildRequest() {
        return newBuilder().build();
    }

    public AdRequest buildRequestWithAdString(String adString) {
        if (adString.isEmpty()) {
            return buildRequest();
        } else {
            return newBuilder()
                    .setAdString(adString)
                    .build();
        }
    }

    public AdRequest.Builder newBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(adConfig.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, adConfig.getNetworkExtras());
    }
}
