package ad.callback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public interface AdCallback {
    void onAdOpened(WAdConfig config);
    void onAdClosed(WAdConfig config);
    void onAdClicked(WAdConfig config);
    void onAdShowFailed(WAdConfig config, String errorCode);
    void onAdRewarded(WAdConfig config);
    /**
     * Load failure passes a String, not a WAdConfig like the other callbacks.
     */
    void onAdLoadFailed(String config, String errorCode);

    /**
     * Load results with the ad's config; callbacks that only need onAdLoadFailed leave them out.
     */
    default void onAdLoaded(WAdConfig config) {
    }

    default void onAdFailed(WAdConfig config, String error) {
    }
}
