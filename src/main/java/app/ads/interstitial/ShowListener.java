package app.ads.interstitial;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * Show events of a MAX interstitial: shown, failed to show, clicked and closed, each with the
 * config of the ad concerned.
 */
public interface ShowListener {

    void onAdShown(WAdConfig config);

    void onAdShowFailed(WAdConfig config, String errorMsg);

    void onAdClicked(WAdConfig config);

    void onAdClosed(WAdConfig config);
}
