package app.ads.interstitial;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * Load result of a MAX interstitial unit: the config of the ad that loaded, or the unit id and
 * the error message of a failed load.
 */
public interface AdLoadListener2 {

    void onLoadSuccess(WAdConfig config);

    void onLoadFailed(String adUnitId, String errorMsg);
}
