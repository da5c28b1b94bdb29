/*
 * Loads the Orn interstitial first and, once it reports, follows with One and Two loads that share
 * the caller's listener. The Orn result also updates the value kept through
 * VSPUtils.setInterEcpmLast: positive revenue times 1000 on success, and 0.0 on a failure that
 * loadMode does not filter. loadMode decides which Orn failures stop the follow-up loads. show
 * marks all three unit managers on every successful show and forwards each event to the caller
 * when one was given.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class InsertLoadTwoAfterOneThree extends AbstractInterstitialLoader {

    /**
     * Same rule as the failure filter below: 2 skips the follow-up on the loading message, 1 on
     * loading or timeout, and other values skip nothing.
     */
    private final byte loadMode;

    public InsertLoadTwoAfterOneThree(byte loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Every successful show updates all three unit managers, whichever unit was shown,
                // before the caller hears of it.
                TwoOrnInterstitialAdMaxManager.getInstance().markShowed();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String adAdError) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, adAdError);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String adAdError) {
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, adAdError);
                    }

                    // After a failure that passes this filter, the stored value is reset to 0.0
                    // before One and Two load. A filtered failure leaves the value alone and loads
                    // nothing more.
                    if ((loadMode != 2 || !BusinessHelper.isAdLoadingMessage(adAdError))
                            && (loadMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(adAdError))) {
                        VSPUtils.getInstance().setInterEcpmLast(0.0);
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                    // Only positive revenue is stored, scaled by 1000, e.g. 0.0025 becomes 2.5.
                    // Zero, negative revenue or a null config keep the previous value.
                    if (adConfig != null && adConfig.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000.0);
                    }

                    // One and Two load after every Orn success with the caller's listener, which
                    // can therefore receive several callbacks from one doLoad.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2AfterLoad13", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
