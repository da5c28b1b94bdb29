/*
 * Loads the default interstitial slot first and chains the One and Two loads once it resolves. A
 * filtered failure message, chosen by mode, stops the chain. show passes the caller's listener
 * through unchanged, so no manager state is reset on close.
 */
package ad.insert;

import android.app.Activity;

import ad.loader.AbstractInterstitialLoader;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public class InsertLoad2Callback85014Loader extends AbstractInterstitialLoader {

    private static final String tag = "k0";

    /**
     * 2 stops the chain on "loading" messages, 1 also on timeouts; any other value never stops it.
     */
    private final byte mode;

    public InsertLoad2Callback85014Loader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 stateObserver) {
        try {
            // The only load started directly; One and Two depend on its callbacks.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String message) {
                    if (stateObserver != null) {
                        stateObserver.onLoadFailed(adUnitId, message);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By85014-loadInsert()   onInterstitialLoadFail:").append(adUnitId).append(",errorMsg:").append(message);
                    }
                    // Returns before the eCPM reset and the chained loads, so an in-flight request
                    // is not duplicated.
                    if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                        return;
                    }
                    if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                        return;
                    }
                    // A failed default load counts as zero last eCPM before the fallbacks start.
                    VSPUtils.getInstance().setInterEcpmLast(0);
                    // One is requested before Two, both with the caller's listener, which can then
                    // get several callbacks per doLoad.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                }

                @Override
                public void onLoadSuccess(WAdConfig ad) {
                    if (stateObserver != null) {
                        stateObserver.onLoadSuccess(ad);
                    }
                    if (ad != null && ad.adRevenue > 0) {
                        // Per-mille: adRevenue 0.003 is stored as 3.0; zero revenue leaves the
                        // previous value.
                        VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By85014-loadInsert()   onInterstitialLoadSuccess:").append(ad.adUnitId).append(",ecpm: ").append(VSPUtils.getInstance().getInterEcpmLast());
                    }
                    // Success chains the same two loads as failure.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the load are reported and not rethrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3By85014", "loadInsert");
        }
    }

}
