package com.zaldetec.juggle.ad.channels.base;

import android.app.Activity;
import android.view.View;

/**
 * Base of the channel banner adapters: a banner is ready while it holds a view, is not shown
 * through the full-screen calls, and is not refilled on its own.
 */
public abstract class BannerAdapter extends DefaultAdTypeAdapter {

    protected volatile View adView;
    /**
     * The banner's show events. It hides DefaultAdTypeAdapter's load callback of the same name,
     * which the load methods still set and call.
     */
    protected volatile ExtendedAdListener listener;

    public BannerAdapter(ChannelAdConfig config) {
        super(config);
    }

    @Override
    public AdFormat2 getAdType() {
        return AdFormat2.bannerAd;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdListener(ExtendedAdListener listener) {
        this.listener = listener;
    }

    public void setListener(ExtendedAdListener listener) {
        setAdListener(listener);
    }

    /**
     * Loads through the shared load path (valid-ad and already-loading checks, stored callback).
     */
    public void loadAd(String adUnitId, LoadCallback callback) {
        loadInterstitial(adUnitId, callback);
    }

    public void load(String adUnitId, LoadCallback callback) {
        loadAd(adUnitId, callback);
    }

    /**
     * Releases the banner; a subclass frees its SDK's view here.
     */
    public void destroy() {
        adView = null;
    }

    @Override
    public boolean checkSdkReady() {
        return getAdView() != null;
    }

    @Override
    public boolean shouldAutoRefill() {
        return false;
    }

    @Override
    protected void doShowInterstitial(Activity activity, String adUuid, ChannelAdConfig adChannelConfig, InterstitialListener listener) {
    }

    @Override
    public void doShowReward(Activity activity, String adUuid, ChannelAdConfig adChannelConfig, RewardListener listener) {
    }
}
