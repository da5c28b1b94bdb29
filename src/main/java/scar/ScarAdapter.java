/*
 * Implements the SCAR adapter on top of ScarAdapterBase. One AdRequestFactory, built from the
 * query-info service URL, serves both the QueryInfoGenerator signal collector and every ad object.
 * Each load builds the ad object on the calling thread and runs loadAd on the UI thread through
 * Utils.runOnUiThread. Interstitial and rewarded ads go into _loadedAds under their placement id
 * once loaded; banners are not stored.
 */
package scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarAdapter;
import com.unity3d.scar.adapter.common.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;

import scarads.ScarBannerAd;
import scarads.ScarInterstitialAd;
import scarads.ScarRewardedAd;

import scarmodel.AdLoadedListener;
import scarmodel.AdRequest;

import ad.config.AdRequestConfig;

import ad.request.AdRequestFactory;

import app.ads.query.QueryInfoGenerator;

public class ScarAdapter extends ScarAdapterBase implements IScarAdapter {
    /**
     * One factory is shared by the signal collector and every ad this adapter creates.
     */
    private AdRequestFactory adManager;

    public ScarAdapter(IAdsErrorHandler errorHandler, String queryInfoServiceUrl) {
        super(errorHandler);
        adManager = new AdRequestFactory(new AdRequestConfig(queryInfoServiceUrl));
        // Assigned after adManager, so the generator gets the built factory.
        _signalCollector = new QueryInfoGenerator(adManager);
    }
    /*
    To Load Ad,use this method.
     */
    @Override
    public void loadInterstitialAd(final Context context, final AdRequest adRequest, final IScarInterstitialAdListenerWrapper callback) {
        // The ad object is created on the calling thread; only loadAd runs inside the Runnable
        // given to Utils.runOnUiThread.
        final ScarInterstitialAd scarInterstitialAd = new ScarInterstitialAd(context, adManager,adRequest,_adsErrorHandler, callback);

        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //广告加载成功后，按placement保存
                scarInterstitialAd.loadAd( new  AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        // Stored only on onAdLoaded, so a failed load leaves no entry for the
                        // placement.
                        ScarAdapter.this._loadedAds.put(adRequest.getPlacementId(), scarInterstitialAd);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(final Context context, final AdRequest adRequest, final IScarRewardedAdListenerWrapper callback) {
        // Same flow as the interstitial load: built here, loaded on the UI thread, stored by
        // placement id once loaded.
        final ScarRewardedAd scarRewardedAd = new ScarRewardedAd(context, adManager, adRequest, _adsErrorHandler, callback);

        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scarRewardedAd.loadAd( new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarAdapter.this._loadedAds.put(adRequest.getPlacementId(), scarRewardedAd);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(final Context context, RelativeLayout layout,
                             final AdRequest adRequest,
                             int referenceHeightDp,
                             int referenceWidthDp,
                             final IScarBannerAdListenerWrapper callback) {
        // The height and width reference values are passed to ScarBannerAd unchanged.
        final ScarBannerAd scarBannerAd = new ScarBannerAd(context, layout, adManager, adRequest, referenceHeightDp, referenceWidthDp, _adsErrorHandler, callback);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes a null listener, so a loaded banner is never added to _loadedAds.
                scarBannerAd.loadAd(null);
            }
        });
    }
}
