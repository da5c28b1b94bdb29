package scar.loader;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarFullScreenAd;

import ads2.AdRequestFactory;
import scar.request.AdLoadListener;
import scar.request.AdRequest2;

/**
 * Loads one interstitial for a SCAR request (its ad unit, with the request's ad string) and shows it.
 * Load and show errors go to the error handler.
 */
public class InterstitialAdLoader implements IScarFullScreenAd {
    private final Context context;
    private final AdRequestFactory requestFactory;
    private final AdRequest2 request;
    private final IAdsErrorHandler errorHandler;
    // The Unity listener of this load; the project calls none of its members.
    private final IScarInterstitialAdListenerWrapper listener;
    private InterstitialAd ad;

    public InterstitialAdLoader(Context context, AdRequestFactory requestFactory, AdRequest2 request,
                                IAdsErrorHandler errorHandler, IScarInterstitialAdListenerWrapper listener) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.request = request;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    public void load(final AdLoadListener loadListener) {
        InterstitialAd.load(context, request.getAdUnitId(),
                requestFactory.buildRequestWithAdString(request.getAdString()),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad = interstitialAd;
                        if (loadListener != null) loadListener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        errorHandler.handleError(GMAAdsError.InternalLoadError(request, loadAdError.getMessage()));
                    }
                });
    }

    @Override
    public void show(Activity activity) {
        if (ad == null) {
            errorHandler.handleError(GMAAdsError.AdNotLoadedError(request));
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                errorHandler.handleError(GMAAdsError.InternalShowError(request, adError.getMessage()));
            }
        });
        ad.show(activity);
    }
}
