/*
 * Unity SCAR adapter that creates one AdRequestFactory from the ad unit id. That factory is shared
 * by the signal collector and every loader built here. Each load call builds its loader on the
 * calling thread and then runs the load on the UI thread through Utils.runOnUiThread. Interstitial
 * and rewarded loaders are put in the base class's _loadedAds under the request's placement id,
 * but only when their load reports onAdLoaded. Banner loads pass no listener, so banners are never
 * stored there.
 */
package unity.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarAdapter;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import ads.query.AdQueryGenerator;
import ads2.AdRequestFactory;
import ad.config.AdRequestConfig;
import scar.loader.BannerAdLoader;
import scar.loader.InterstitialAdLoader;
import scar.loader.RewardedAdLoader;
import scar.request.AdLoadListener;
import scar.request.AdRequest2;

/**
 * <p>
 * In charge of loading the different types of ad.
 * Each loaded full-screen ad is stored by its placement.
 */
public class ScarAdAdapter extends ScarAdapterBase implements IScarAdapter {
    private AdRequestFactory config;

    public ScarAdAdapter(IAdsErrorHandler errorHandler, String adUnitId) {
        super(errorHandler);
        config = new AdRequestFactory(new AdRequestConfig(adUnitId));
        // The signal collector is built from the same factory instance the loaders use.
        _signalCollector = new AdQueryGenerator(config);
    }

    /**
     * Builds an interstitial loader now and starts its load from a Runnable handed to Utils.runOnUiThread. The
     * loader is stored by placement id only when onAdLoaded is called.
     */
    @Override
    public void loadInterstitialAd(Context context, AdRequest2 request, IScarInterstitialAdListenerWrapper interstitialAdCallback) {
        // The loader holds the caller's callback from construction. Only the load call itself is
        // moved to the UI thread.
        final InterstitialAdLoader loader = new InterstitialAdLoader(
                context,
                config,
                request,
                _adsErrorHandler,
                interstitialAdCallback);

        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener(){
                    @Override
                    public void onAdLoaded() {
                        // The entry is added only on success, so a failed load leaves nothing
                        // under this placement id.
                        ScarAdAdapter.this._loadedAds.put(request.getPlacementId(), loader);
                    }
                });
            }
        });
    }

    /**
     * Same flow as loadInterstitialAd(), but with a rewarded loader; it is stored by placement id only
     * after onAdLoaded.
     */
    @Override
    public void loadRewardedAd(Context context, AdRequest2 request, IScarRewardedAdListenerWrapper rewardedAdCallback) {
        final RewardedAdLoader loader = new RewardedAdLoader(
                context,
                config,
                request,
                _adsErrorHandler,
                rewardedAdCallback);

        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener(){
                    @Override
                    public void onAdLoaded() {
                        // The key is the placement id from the request captured when this method
                        // was called.
                        ScarAdAdapter.this._loadedAds.put(request.getPlacementId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout layouts, AdRequest2 request, int width, int height, IScarBannerAdListenerWrapper bannerAdCallback) {
        final BannerAdLoader loader = new BannerAdLoader(context, layouts, config, request, width, height,
                _adsErrorHandler, bannerAdCallback);

        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null listener means no onAdLoaded hook, so banners are never added to
                // _loadedAds.
                loader.load(null);
            }
        });
    }
}
