/*
 * Loads a Hella banner through a BannerLoader and adapts its callbacks to the AdLoadTask contract.
 * doLoad creates the loader once, then sets its size and listener and starts the load. On success
 * the listener stores the rendered AdView and reports a BannerAd whose view provider is this
 * object, so getAdView returns that stored view. Shown and closed callbacks report actions
 * carrying the loader's first available ad, and failures go to onLoadError. release destroys the
 * loader and drops the stored view.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.view.View;

import ad.model.AdAction;
import ad.model.AdViewProvider;
import ad.model.BannerAd;

import app.hella.base.AdLoadTask;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Hella Banner 广告加载器
 */
public class HellaBannerAd extends AdLoadTask implements AdViewProvider {

    /**
     * Created lazily on the first doLoad and kept across loads; isReady and createAd treat null as
     * no ad.
     */
    protected BannerLoader loader;
    /**
     * Set only from onAdLoaded and returned by getAdView, so it stays null until a load succeeds.
     */
    private AdView adView;

    public HellaBannerAd(Context context) {
        super(context);
    }

    @Override
    protected void release() {
        if (loader != null) {
            loader.onDestroy();
        }
        adView = null;
    }

    @Override
    public void doLoad(String adUnitId) {
        Logger2.info("Hella.BannerAd", "HellaBannerAd#innerLoad() unitId=" + getAdId());
        // An existing loader is reused rather than replaced, but its size and listener are set
        // again on every call.
        if (loader == null) {
            loader = new BannerLoader(context2, getAdData());
        }
        loader.setAdSize(getAdConfig());
        loader.setAdViewListener(new AdView.AdViewListener() {

            @Override
            public void onAdLoaded(AdView adView1) {
                // Stored before success is reported, because the BannerAd names this object as
                // view provider and consumers may call getAdView right away.
                adView = adView1;
                // 广告加载成功，回调广告数据
                HellaBannerAd.this.onAdLoaded(new BannerAd(getAdData(), HellaBannerAd.this));
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("Hella.BannerAd", "#onBannerLoaded, unitId = " + getAdId());
                }
            }

            @Override
            public void onAdShown(AdView adView) {
                // 广告曝光统计
                Map<Object, Object> nativeMap = new HashMap<>();
                // createAd returns null when there is no loader or no available ad, and the map
                // then carries a null value.
                nativeMap.put("adData", createAd());
                // Impression and revenue are both reported from the same shown event and share one
                // map.
                notifyAdAction(AdAction.AD_ACTION_IMPRESSION, nativeMap);
                notifyAdAction(AdAction.AD_ACTION_REVENUE, nativeMap);
                if (Logger2.isDebugEnabled()) {
                    Logger2.info("Hella.BannerAd", "#onImpression, unitId = " + getAdId());
                }
            }

            @Override
            public void onAdClosed(AdView adView) {
                // 广告点击回调
                Map<Object, Object> nativeMap = new HashMap<>();
                nativeMap.put("adData", createAd());
                notifyAdAction(AdAction.AD_ACTION_CLICKED, nativeMap);
                if (Logger2.isDebugEnabled()) {
                    Logger2.info("Hella.BannerAd", "#onBannerClicked, unitId = " + getAdId());
                }
            }

            @Override
            public void onAdFailed(AdView adView, AdError2 adError2) {
                // 加载失败回调
                onLoadError(adError2);
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("Hella.BannerAd", "#onBannerFailed, unitId = " + getAdId()
                            + ",error=" + adError2.getErrorMessage());
                }
            }
        });

        // 启动广告加载
        loader.load(adUnitId);
        Logger2.debug("Hella.BannerAd", "#innerLoad() start load banner ad");
    }

    /**
     * 广告是否准备就绪
     */
    @Override
    public boolean isReady() {
        // Ready only once a loader exists and reports ready itself, so this is false before the
        // first doLoad.
        return loader != null && loader.isReady();
    }

    /**
     * 获取广告视图
     */
    @Override
    public View getAdView() {
        return adView;
    }

    /**
     * 获取当前广告数据
     */
    @Override
    public AdData createAd() {
        return loader != null ? loader.getFirstAvailableAd() : null;
    }
}
