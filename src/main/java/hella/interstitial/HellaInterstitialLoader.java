/*
 * Prepares an interstitial creative once the base loader succeeds, and later opens it in
 * FullScreenActivity. onLoadSucceeded picks a full-screen adapter by the shape of the ads: a multi
 * web banner for mixed lists, otherwise a factory adapter. Web-based adapters load their page
 * before success is announced. Results go out through listener2, which setListener must supply
 * before loading. showAd builds the adapter itself when loading left currentAd unset, as happens
 * for mixed type 2.
 */
package hella.interstitial;

import app.ads.fullscreen.AdAdapterFactory;
import app.ads.fullscreen.AdEventListener;
import app.ads.fullscreen.BaseFullAd;
import app.ads.fullscreen.FullScreenWebViewController;
import app.ads.fullscreen.MultiVideoFullScreenAd;
import app.ads.fullscreen.MultiWebBannerFullScreenAd;
import app.hella.base.BaseAdLoader;
import app.json.AdFunnelStats;
import ad.model.AdFormat2;
import ad.model.AdInfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.helper.TrackerRemedyHelper;
import com.hs.adx.vast.VastAd;

import logging.Logger2;

import java.util.List;

public class HellaInterstitialLoader extends BaseAdLoader {
    private static final String TAG = "Hella.InterstitialLoader";

    /**
     * Adapter that showAd opens; set in onLoadSucceeded, or built in showAd for mixed type 2.
     */
    private BaseFullAd currentAd;

    /**
     * Used without null checks by the success, failure and show paths, so setListener must be
     * called before load.
     */
    private AdEventListener listener2;

    public HellaInterstitialLoader(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    /**
     * Reached after the base loader has fetched ads; every branch ends in onAdLoaded2 or
     * onLoadFailed, either directly or through a load callback.
     */
    @Override
    protected void onLoadSucceeded() {
        TrackerRemedyHelper.reportOfflineTrackers(context, false, 3);

        // Start time used for the load-duration figure passed to reportLoadResult.
        final long start = System.currentTimeMillis();

        // Mixed type 2 reports success at once and leaves currentAd null, so showAd chooses
        // between video and single-ad display. Other mixed types preload all web banners first.
        if (isMix) {
            if (mixCrType == 2) {
                onAdLoaded2();
            } else {
                MultiWebBannerFullScreenAd ad = new MultiWebBannerFullScreenAd();
                currentAd = ad;
                ad.bindAdList(getAds(), listener2);
                currentAd.setDataSource(AdFormat2.INTERSTITIAL);
                ad.loadAd(getContext(), new MultiWebBannerFullScreenAd.LoadCallback() {
                    @Override
                    public void onLoadFailed(AdError2 error) {
                        HellaInterstitialLoader.this.onLoadFailed(error);
                        reportLoadResult(0, 3, start);
                    }

                    @Override
                    public void onAllLoaded() {
                        HellaInterstitialLoader.this.onAdLoaded2();
                        reportLoadResult(1, 0, start);
                    }
                });
            }
        } else {
            // The factory returns null for ad types it cannot display, which fails the load as
            // unsupported.
            currentAd = AdAdapterFactory.getInstance().createAdapter(getFirstAvailableAd());
            if (currentAd == null) {
                onLoadFailed(AdError2.UN_SUPPORT_TYPE_ERROR);
                return;
            }
            currentAd.setAdAndListener(getFirstAvailableAd(), listener2);
            currentAd.setDataSource(AdFormat2.INTERSTITIAL);


            // Offline ads skip the readiness check; an online ad that is not ready fails with code
            // 1001.
            if (!getFirstAvailableAd().isOfflineAd() && !isReady()) {
                onLoadFailed(new AdError2(1001, "No Ad return"));
                return;
            }

            // Web-based adapters must finish loading their page before success is reported; the
            // result and elapsed time are recorded for both outcomes.
            if (currentAd instanceof FullScreenWebViewController) {
                ((FullScreenWebViewController) currentAd).loadWebFullScreenAd(getContext(), new FullScreenWebViewController.LoadListener() {
                    @Override
                    public void onLoadFailed(AdError2 error) {
                        HellaInterstitialLoader.this.onLoadFailed(error);
                        reportLoadResult(0, 3, start);
                    }

                    @Override
                    public void onLoaded() {
                        HellaInterstitialLoader.this.onAdLoaded2();
                        reportLoadResult(1, 0, start);
                    }
                });
                return;
            }
            // Any other adapter counts as loaded immediately, with no funnel report.
            onAdLoaded2();
        }

    }

    private void onAdLoaded2() {
        listener2.onAdComplete();
        Logger2.info(TAG, "Interstitial ad loaded.");
    }

    /**
     * Result 1 with code 0 marks success, and 0 with code 3 marks failure. The duration is the
     * milliseconds since start cast to int; for example, start 1000 and now 1350 give 350.
     */
    private void reportLoadResult(int result, int errorCode, long start) {
        AdFunnelStats.collectAdSourceLoadResult(getFirstAvailableAd(), result, errorCode,
                (int) (System.currentTimeMillis() - start), 0.0, 0.0);
    }

    @Override
    protected void onLoadFailed(AdError2 error) {
        listener2.onAdFailed(error);
    }

    public void setListener(AdEventListener listener) {
        this.listener2 = listener;
    }

    /**
     * Errors reach onAdError with code 2001 instead of being thrown; a null context stops before
     * any adapter is built.
     */
    public void showAd() {
        if (context == null) {
            listener2.onAdError(new AdError2(2001, "context is null"));
            Logger2.error(TAG, "context is null.");
            return;
        }

        // Builds the ad here when load left currentAd null. For mixed type 2 with exactly two ads,
        // the second ad's cached video file picks the multi-video ad or the first ad's adapter.
        // Other list sizes build the first ad's adapter.
        if (currentAd == null) {
            if (isMix && mixCrType == 2) {
                List<AdData> list = getAds();
                if (list != null && list.size() == 2) {
                    //检测视频素材缓存是否成功
                    VastAd vastAd = (VastAd) list.get(1).getVastAdObject();
                    if (vastAd != null && !TextUtils.isEmpty(vastAd.getDiskMediaFileUrl())) {
                        //视频文件缓存成功
                        loadFromCache(list);
                    } else {
                        loadWithAdapter(getAds().get(0));
                    }
                } else if (list != null && !list.isEmpty()) {
                    loadWithAdapter(list.get(0));
                }
            } else {
                loadWithAdapter(getAds().get(0));
            }
        }
        // Still null when no adapter could be built or the mixed list was null or empty; this
        // branch only logs and sends no listener callback.
        if (currentAd == null) {
            Logger2.error(TAG, "interstitial ad is not available.");
            return;
        }
        try {
            //开启全屏 activity
            FullScreenActivity.start(context, currentAd);
            Logger2.info(TAG, "ad interstitial find type and show");
        } catch (ActivityNotFoundException e) {
            listener2.onAdError(new AdError2(2001, "Activity not found " + "- did you declare it in AndroidManifest.xml?"));
            Logger2.error(TAG, "Activity not found - did you declare it in AndroidManifest.xml?");
        } catch (Exception e) {
            listener2.onAdError(new AdError2(2001, e.getMessage()));
            Logger2.error(TAG, "Open interstitial activity error : " + e.getMessage());
        }
    }

    /**
     * Creates the factory adapter for the given ad but binds it to getFirstAvailableAd together
     * with listener2; a null adapter reports the unsupported-type failure.
     */
    private void loadWithAdapter(AdData adData) {
        currentAd = AdAdapterFactory.getInstance().createAdapter(adData);
        if (currentAd == null) {
            onLoadFailed(AdError2.UN_SUPPORT_TYPE_ERROR);
            return;
        }
        currentAd.setAdAndListener(getFirstAvailableAd(), listener2);
        currentAd.setDataSource(AdFormat2.INTERSTITIAL);
    }

    /**
     * Wraps the whole two-ad list in a multi-video ad; used only when the second ad's video file
     * is cached on disk.
     */
    private void loadFromCache(List<AdData> list) {
        currentAd = new MultiVideoFullScreenAd();
        ((MultiVideoFullScreenAd) currentAd).setAds(list, listener2);
        currentAd.setDataSource(AdFormat2.INTERSTITIAL);
    }
}
