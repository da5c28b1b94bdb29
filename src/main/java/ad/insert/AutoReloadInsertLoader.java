/*
 * Serves interstitials from three ad units, returns an ad that is already ready instead of
 * loading, and reloads the unit that was just shown once its ad closes. doLoad checks the Two
 * manager, then the OneOrn manager, for a ready ad and hands it to the callback. If OneOrn is
 * still loading, it reports a failure instead of starting another load. Otherwise it loads through
 * loadInterstitialTwo and, on success, chains a second load whose result reaches the caller's
 * callback. show wraps the caller's listener so that onAdClosed also triggers autoLoadOnAdClose.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;

public class AutoReloadInsertLoader extends AbstractInterstitialLoader {

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // The flag is set to true on every show, just before showAllInterstitial is called.
        KatAdALMaxAdapter.consentGranted = true;
        // Each event is forwarded unchanged only when a listener is given, so a null listener
        // still lets the close-time reload run.
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if(listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if(listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if(listener != null) {
                    listener.onAdClosed(adConfig);
                }
                // Runs after the caller's onAdClosed, whether or not a listener was passed.
                autoLoadOnAdClose(activity, adConfig);
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMessage) {
                if(listener != null) {
                    listener.onAdShowFailed(adConfig, errorMessage);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 callback) {
        // Order matters: a ready Two ad wins over a ready OneOrn ad, and each early return skips
        // any new network request. Two exposes its config through getConfig(), OneOrn through
        // getAdConfig().
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            if (callback != null) {
                callback.onLoadSuccess(TwoOrnInterstitialAdMaxManager.getInstance().getConfig());
            }
            return;
        }

        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            if (callback != null) {
                callback.onLoadSuccess(OneOrnInterstitialAdMaxManager.getInstance().getAdConfig());
            }
            return;
        }

        // A load already in flight on OneOrn is reported at once as a failure with that unit's
        // adUnitId rather than waited on.
        if (OneOrnInterstitialAdMaxManager.getInstance().isLoading()) {
            if (callback != null) {
                callback.onLoadFailed(OneOrnInterstitialAdMaxManager.getInstance().adUnitId,
                        "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
            }
            return;
        }

        // Only this path starts new loads. The caller is not told of the Two result itself, only
        // of the follow-up load chosen in onLoadSuccess.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertLoadOneWhenSuccessLoadOther, onInterstitialLoadSuccess, adUnitId: ")
                            .append(adConfig.adUnitId).append(",  networkName: ").append(adConfig.networkName);
                }

                // AdMob-served "two" ad: load the "orn" unit next, otherwise the "one" unit
                if (adConfig != null && StringUtils.isNotEmpty(adConfig.networkName) && adConfig.networkName.toLowerCase().contains("admob")) {
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                }
            }

            // A failure of the first load is not forwarded, so on this path the caller's callback
            // receives no event.
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                new StringBuilder().append("InsertLoadOneWhenSuccessLoadOther, onInterstitialLoadFail, adUnitId: ")
                        .append(adUnitId).append(",  errorMsg: ").append(errorMessage);
            }
        });
    }

    // Reloads the ad unit whose ad was just closed
    private void autoLoadOnAdClose(Activity activity, WAdConfig adInfo) {
        // Without an activity or the closed ad's config there is nothing to reload, so it returns
        // silently.
        if (activity == null) {
            return;
        }
        if(adInfo == null) {
            return;
        }
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("autoLoadOnAdClose \u5f53\u524d\u5c55\u793a\u7684adUnitId:")
                        .append(adInfo.adUnitId);
            }
            // The first manager whose adUnitId matches decides which loader runs. An id matching
            // none of them triggers no reload. Reloads pass a null listener, so their outcome is
            // not reported.
            if (StringUtils.isEqual(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId, adInfo.adUnitId)) {
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, null);
            } else if (StringUtils.isEqual(OrnInterstitialAdMaxManager.getInstance().adUnitId, adInfo.adUnitId)) {
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, null);
            } else if (StringUtils.isEqual(OneOrnInterstitialAdMaxManager.getInstance().adUnitId, adInfo.adUnitId)) {
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, null);
            }
        } catch (Exception ex) {
            // Exceptions from the managers or loaders are reported and swallowed, so none escapes
            // the onAdClosed callback.
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertLoadOneWhenSuccessLoadOther", "autoLoadOnAdClose");
        }
    }
}
