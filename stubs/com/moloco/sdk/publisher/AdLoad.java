// Stand-in for Moloco's AdLoad: loading an ad from a bid response.
package com.moloco.sdk.publisher;

public interface AdLoad {
    interface Listener {
        void onAdLoadSuccess(MolocoAd ad);

        void onAdLoadFailed(MolocoAdError error);
    }

    void load(String bidResponse, Listener listener);

    boolean isLoaded();
}
