/*
 * Requests an interstitial through loadInterstitial first, then requests loadInterstitialOne and
 * loadInterstitialTwo together with the caller's listener. The follow-ups run after a success, and
 * also after a failure unless the mode check treats the failure as an in-progress load or timeout.
 * Each result of the first request is forwarded to the listener, and a success also stores its
 * revenue multiplied by 1000 as the last interstitial eCPM.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad2Loader extends AbstractInterstitialLoader {

    private static final String tag = "i0";
    /**
     * Decides which failures skip the follow-ups: 2 skips on an in-progress message, 1 also on a
     * timeout, and any other value never skips.
     */
    private final byte mode;

    public InsertFirstLoad2Loader(byte mode){
        this.mode = mode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                    // For example, revenue 0.002 is stored as 2.0; a zero or negative revenue
                    // leaves the stored value unchanged.
                    if(adConfig != null && adConfig.adRevenue > 0f){
                        VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3By81013-loadInsert()   onInterstitialLoadSuccess:")
                                .append(adConfig.adUnitId).append(",ecpm: ")
                                .append(VSPUtils.getInstance().getInterEcpmLast());
                    }
                    // The follow-ups report to the caller's listener directly, so it may hear
                    // several results for one doLoad.
                    InterstitialAds.loadInterstitialOne(activity, listener);
                    InterstitialAds.loadInterstitialTwo(activity, listener);
                }
                @Override
                public void onLoadFailed(String adId, String errorMsg) {
                    if (listener != null) {
                        listener.onLoadFailed(adId,errorMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3By81013-loadInsert()   onInterstitialLoadFail:").append(adId)
                                .append(",errorMsg:").append(errorMsg);
                    }
                    // The mode check applies only to failures; a success always continues to the
                    // follow-ups.
                    if((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) ){
                        return;
                    }
                    // These are the same follow-ups as on success, so a real failure of the first
                    // request does not stop the other two.
                    InterstitialAds.loadInterstitialOne(activity, listener);
                    InterstitialAds.loadInterstitialTwo(activity, listener);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3By81013","loadInsert");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }
}
