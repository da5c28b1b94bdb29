/*
 * Interstitial ad task that hands loading and display to a HellaInterstitialLoader and turns the
 * loader's listener callbacks into base-class actions. doLoad creates the loader on first use,
 * installs a fresh listener and starts the load. When the loader signals completion, the ad is
 * wrapped in an InterstitialAd2 and passed to the base onAdLoaded. show, isReady and createAd all
 * read through the same loader, so doLoad must run before show.
 */
package hella.interstitial;

import app.ads.fullscreen.AdEventListener;
import app.hella.base.AdLoadTask;
import ad.model.AdAction;
import ad.model.InterstitialAd2;
import ad.model.Showable;

import android.content.Context;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;

import logging.Logger2;

import java.util.HashMap;

/**
 * @description:
 * 插屏广告实现
 */
public class HellaInterstitialAd extends AdLoadTask implements Showable {
    private static final String TAG = "Hella.InterstitialAd";

    /**
     * Created by the first doLoad and reused after that; null until then.
     */
    protected HellaInterstitialLoader loader;

    public HellaInterstitialAd(Context context) {
        super(context);
    }

    @Override
    protected void release() {
        if (loader != null) {
            loader.onDestroy();
        }
    }

    /**
     * A new listener replaces the previous one on each call, so only the latest doLoad's callbacks
     * reach this task.
     */
    @Override
    public void doLoad(String placement) {
        Logger2.debug(TAG, "HellaInterstitialAd#innerLoad() unitId=" + getAdId());

        if (loader == null) {
            loader = new HellaInterstitialLoader(context2, getAdData());
        }

        loader.setListener(new AdEventListener() {
            // The loader's loaded event is reported to the base as an impression action carrying
            // the ad data.
            @Override
            public void onAdLoaded(AdData adData) {
                Logger2.debug(TAG, "#onInterstitialShown");

                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_IMPRESSION, extraInfo);
            }

            // The shown event is reported as the closed action.
            @Override
            public void onAdShown(AdData adData) {
                Logger2.debug(TAG, "#onInterstitialDismissed");
                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_CLOSED, extraInfo);
            }

            @Override
            public void onAdError(AdError2 error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug(TAG, "#onInterstitialShowError:" + error.getErrorMessage());
                }
                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("adError", error);
                notifyAdAction(AdAction.AD_ACTION_IMPRESSION_ERROR, extraInfo);
            }

            @Override
            public void onAdRewarded(AdData adData) {
                //ignore
            }

            // A click is reported as the revenue action, and the close callback below as the
            // clicked action.
            @Override
            public void onAdClicked(AdData adData) {
                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_REVENUE, extraInfo);
            }

            @Override
            public void onAdClosed(AdData adData) {
                Logger2.debug(TAG, "#onInterstitialClicked");
                HashMap<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("adData", adData);
                notifyAdAction(AdAction.AD_ACTION_CLICKED, extraInfo);
            }

            // Load failures go to the base onLoadError, while display errors above go out as
            // impression-error actions.
            @Override
            public void onAdFailed(AdError2 error) {
                onLoadError(error);
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug(TAG, "#onInterstitialFailed errorCode=" + error.getErrorMessage());
                }
            }

            // Fired by the loader once its creative is ready; the wrapper pairs the ad data with
            // this task so the base can later call show.
            @Override
            public void onAdComplete() {
                InterstitialAd2 fullAdWrapper = new InterstitialAd2(getAdData(), HellaInterstitialAd.this);
                HellaInterstitialAd.this.onAdLoaded(fullAdWrapper);
                Logger2.debug(TAG, "#onInterstitialLoaded");
            }
        });
        loader.load(placement);
    }

    @Override
    public boolean isReady() {
        return loader != null && loader.isReady();
    }

    @Override
    public AdData createAd() {
        return loader != null ? loader.getFirstAvailableAd() : null;
    }

    /**
     * Uses loader without a null check, so calling this before doLoad throws.
     */
    @Override
    public void show() {
        Logger2.debug(TAG, "Interstitial show, mUnitId = " + getAdId());
        loader.showAd();

    }

}
