/*
 * Requests an interstitial through loadInterstitial first, and only after it succeeds requests
 * loadInterstitialOne and loadInterstitialTwo with the caller's listener attached directly. A
 * failure is forwarded and ends the sequence with no retry or fallback. A success also stores its
 * revenue, multiplied by 1000, as the last interstitial eCPM.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import diagnostics2.ExceptionReporter;

/**
 * 这个实验tag为j0
 */
public class InsertFirstLoad2CallbackLoader extends AbstractInterstitialLoader {

    private static final String tag = "j0";

    @Override
    protected  void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // The try covers issuing the request; an exception thrown later inside a callback is
            // caught here only if that callback runs before loadInterstitial returns.
            InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3By81014-loadInsert()   onInterstitialLoadSuccess:")
                                .append(adConfig.adUnitId);
                    }

                    // For example, adRevenue 0.003 is stored as 3.0; a zero or negative revenue
                    // leaves the stored value as it was.
                    if(adConfig != null && adConfig.adRevenue > 0f){
                        VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                    }
                    // Both follow-up requests report straight to the caller's listener, so it also
                    // receives their results after this success.
                    InterstitialAds.loadInterstitialOne(activity, listener);
                    InterstitialAds.loadInterstitialTwo(activity, listener);
                }

                @Override
                public void onLoadFailed(String adId, String errorMsg) {
                    if (listener!=null){
                        listener.onLoadFailed(adId,errorMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3By81014-loadInsert()   onInterstitialLoadFail:").append(adId)
                                .append(",errorMsg:").append(errorMsg);
                    }
                }
            });
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3By81014","loadInsert");
            if (DebugFlags.verboseLogging) {
            }
        }

    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        // The flag is set before the show call and is not reset in this class.
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }
}
