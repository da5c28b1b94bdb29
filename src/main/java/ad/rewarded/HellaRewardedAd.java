/*
 * Adapts a rewarded ad to the load-task framework. doLoad creates one HellaRewardedLoader per
 * instance on first use, installs a fresh AdEventListener and starts loading. The listener turns
 * loader callbacks into framework events: notifyAdAction with a map holding the AdData or error,
 * onLoadError for load failures, or onAdLoaded for success. show and isReady then consult the same
 * loader, and release destroys it.
 */
package ad.rewarded;

import android.content.Context;

import ad.model.AdAction;
import ad.model.InterstitialAd2;
import ad.model.Showable;
import app.ads.fullscreen.AdEventListener;
import app.hella.base.AdLoadTask;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class HellaRewardedAd extends AdLoadTask implements Showable {

    private static final String TAG = "Hella.Rewarded";

    /**
     * Created lazily in doLoad and reused by later loads; it stays null until the first doLoad.
     */
    private HellaRewardedLoader loader;

    public HellaRewardedAd(Context context) {
        super(context);
    }

    @Override
    protected void release() {
        if (loader != null) {
            loader.onDestroy();
        }
    }

    @Override
    public void doLoad(String extra) {
        Logger2.debug(TAG, "HellaRewardedAd#innerLoad() unitId=" + getAdId());

        if (loader == null) {
            loader = new HellaRewardedLoader(context2, getAdData());
        }

        // The listener is replaced on every doLoad and is set before load starts, because the
        // loader calls it directly when loading succeeds or fails.
        loader.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(AdData adData) {
                //für AddImpression
                Logger2.debug(TAG, "#onRewardedVideoAdShown");
                Map map = new HashMap();
                map.put("adData", adData);
                // Each callback wraps its payload in a fresh map under the key adData; the error
                // callback uses the key adError instead.
                notifyAdAction(AdAction.AD_ACTION_IMPRESSION, map);
            }

            @Override
            public void onAdShown(AdData adData){
                Logger2.debug(TAG, "#onRewardedVideoAdClose");
                Map map = new HashMap();
                map.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_CLOSED, map);

            }

            @Override
            public void onAdError(AdError2 adError) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug(TAG, "#onRewardedVideoAdShowError:" + adError.getErrorMessage());
                }
                Map map = new HashMap();
                map.put("adError", adError);
                notifyAdAction(AdAction.AD_ACTION_IMPRESSION_ERROR, map);
            }

            @Override
            public void onAdClicked(AdData adData) {
                Map map = new HashMap();
                map.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_REVENUE, map);

            }

            @Override
            public void onAdClosed(AdData adData) {
                Logger2.debug(TAG, "#onRewardedVideoAdClicked");
                Map map = new HashMap();
                map.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_CLICKED, map);
            }

            @Override
            public void onAdFailed(AdError2 error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug(TAG, "#onRewardedVideoAdFailed ,error:" + error.getErrorMessage());
                }

                onLoadError(error);
            }

            @Override
            public void onAdComplete() {
                Logger2.debug(TAG, "#onRewardedVideoAdLoaded");
                // Load success passes on an InterstitialAd2 built from the AdData and this object,
                // which implements Showable.
                HellaRewardedAd.this.onAdLoaded(new InterstitialAd2(getAdData(), HellaRewardedAd.this));
            }

            @Override
            public void onAdRewarded(AdData adData) {
                Logger2.debug(TAG, "#onUserEarnedReward");
                Map map = new HashMap();
                map.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_REWARDED, map);
            }
        });

        loader.load(extra);


        Logger2.debug(TAG, "#innerLoad()");
    }

    @Override
    public boolean isReady() {
        // With no loader, that is before any doLoad, the ad is never reported ready.
        return loader != null && loader.isReady();
    }

    @Override
    public AdData createAd() {
        // Returns null before the first doLoad.
        return loader != null ? loader.getFirstAvailableAd() : null;
    }

    @Override
    public void show() {
        String tag = TAG;
        Logger2.debug(tag, "#HellaRewardedAd show(), unitId = " + getAdId());
        // loader is dereferenced without a check, so show depends on doLoad having run first.
        loader.playAd();
    }
}
