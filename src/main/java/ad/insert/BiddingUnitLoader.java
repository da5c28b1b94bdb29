/*
 * Loads interstitials through AdSdkFacade on two parallel tracks. Each doLoad starts
 * loadInterstitial, plus either loadInterstitialTwo (while biddingEnabled is true) or
 * loadInterstitialOne (once a loadInterstitialTwo request has succeeded). A failed
 * loadInterstitialTwo falls back to loadInterstitialOne and leaves the flag on, so the next doLoad
 * tries it again. show forwards display events to the caller. When the shown or failed ad matches
 * the configured unit id, show also starts another loadInterstitialOne with the listener saved by
 * the latest doLoad; before any doLoad, that listener is null.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

/**
 * 开关打开时加载组一：成功后关闭开关，失败后加载组三；开关关闭时直接加载组三。每次同时加载组二。
 * 指定广告位展示失败或关闭后，再加载组三。
 *
 */
public class BiddingUnitLoader extends AbstractInterstitialLoader {
    /**
     * Chooses the request doLoad starts. Only a successful loadInterstitialTwo clears it, and a
     * failed one sets it again. It starts true, so the first doLoad always tries
     * loadInterstitialTwo.
     */
    private boolean biddingEnabled = true;
    /**
     * Holds the piece of the comma-separated constructor argument that getSubStringAt returns for
     * position 2. If it is empty, loadBiddingIfMatch never reloads.
     */
    private String adUnitId;
    /**
     * Listener from the most recent doLoad, reused by show-triggered reloads; each doLoad
     * overwrites it.
     */
    private AdLoadListener2 listener4;

    public BiddingUnitLoader(String  adUnitCfg) {
        this.adUnitId = KatAdALMaxAdapter.getSubStringAt(adUnitCfg, ",", 2);
    }

    @Override
    public void doLoad(Activity activity, AdLoadListener2 listener) {
        listener4 = listener;
        if (biddingEnabled) {
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig wAdConfig) {
                    // Turns the switch off so the next doLoad goes straight to loadInterstitialOne
                    // instead of repeating this request.
                    biddingEnabled = false;
                    if (listener != null) {
                        listener.onLoadSuccess(wAdConfig);
                    }
                }

                @Override
                public void onLoadFailed(String adUnitId, String err) {
                  new StringBuilder().append("loadTwoAtSameThenOne onInterstitialLoadFail bidding ").append(" errorMsg:").append(err).toString();
                    //去加载组三
                    biddingEnabled = true;
                    // The caller's listener never sees the loadInterstitialTwo failure itself,
                    // only the result of this fallback.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            });
        } else {
           AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
        }
        // Starts on every call, whatever the flag says, and reports to the same listener, so one
        // doLoad can produce several callbacks.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
    }

    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        // Set before every display; the same static flag is set by every loader in this package.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, new ShowListener() {
            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMessage) {
                // The reload starts before the caller is notified.
                loadBiddingIfMatch(wAdConfig, activity);
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMessage);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                loadBiddingIfMatch(wAdConfig, activity);
                if (listener != null) {
                    listener.onAdClosed(wAdConfig);
                }
            }

        });
    }

    /**
     * Reloads only for a non-null config whose adUnitId equals the configured id.
     */
    private void loadBiddingIfMatch(WAdConfig config, Activity activity) {
        if (config != null && StringUtils.isNotEmpty(adUnitId) && adUnitId.equals(config.adUnitId)) {
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener4);
        }
    }
}
