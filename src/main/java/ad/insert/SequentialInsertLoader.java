/*
 * Loads interstitials by requesting the plain loadInterstitial unit first, then units Two and One
 * together once it finishes, whether it succeeded or failed, unless the mode suppresses the
 * failure. Only the plain unit's success is forwarded directly. Its failure is not passed to the
 * caller's listener, which instead hears from the Two and One requests.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.SetCorridorCommonHelper;

public class SequentialInsertLoader extends AbstractInterstitialLoader {

    private final byte mode;

    public SequentialInsertLoader(byte mode){
        this.mode=mode;
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadOneCallbackLoadTwo onInterstitialLoadSuccess  adUnitId:").append(adBean.adUnitId);
                }
                // A positive revenue is scaled by 1000 into insertLoadEcpm, so 0.004 becomes 4.0;
                // a null bean or a zero revenue leaves the stored value as it was.
                if (adBean != null && adBean.adRevenue > 0) {
                    SetCorridorCommonHelper.insertLoadEcpm = adBean.adRevenue * 1000;
                }
                // Two and One are requested before the caller is told of this success, so their
                // loads are already under way when onLoadSuccess runs.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity , listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                if (null != listener) {
                    listener.onLoadSuccess(adBean);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId,  String error) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadOneCallbackLoadTwo onInterstitialLoadFail  adUnitId:").append(adUnitId);
                }

                // Mode 2 stops here when isAdLoadingMessage matches and mode 1 when
                // isAdLoadingOrTimeoutMessage matches; any other mode always goes on to Two and
                // One.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    return;
                }

                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity , listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }
        });
    }

    /**
     * Static accessor exposing mode to code in the same package.
     */
    static byte getMode(SequentialInsertLoader loader) {
        return loader.mode;
    }
}
