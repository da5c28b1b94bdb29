/*
 * Loads a banner ad and hosts it in an AdView. After the base loader succeeds, the first available
 * ad is rendered by a banner from the factory, bound to one shared callback adapter that reports
 * through the AdViewListener and starts exposure tracking. Win notices go out either at render
 * time or at first exposure, depending on the ad's nurl-optimize flag. A sampled white-screen
 * check can screenshot the banner and report results that are all white.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.helper.NotifyAdResultHelper;
import com.hs.adx.helper.whitescreen.ScreenshotAnalyzer;
import com.hs.adx.helper.whitescreen.ViewScreenshotUtils;
import com.hs.adx.hella.internal.AdData;

import java.util.List;

import app.banner.BannerFactory;
import app.banner.BaseBanner;
import app.hella.base.BaseAdLoader;
import logging.Logger2;
import ad.model.AdInfo;
import ad.model.AdSize2;
import app.json.AdFunnelStats;
import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import ad.whitescreen.WhiteScreenReporter;

public class BannerLoader extends BaseAdLoader {
    private static final String TAG = "Hella.BannerLoader";
    /**
     * There is one adapter per loader, and every banner this loader binds reports through it. The
     * adapter reads listener, adView and visibilityTracker directly from this object.
     */
    private final AdBannerCallback callback = new BannerCallbackAdapter(this);
    /**
     * Field initializers run after the superclass constructor, so this sees the context the base
     * constructor stored.
     */
    final AdView adView = new AdView(context);
    AdView.AdViewListener listener;
    private AdSize2 adSize;
    VisibilityTracker visibilityTracker;

    public BannerLoader(Context context, AdInfo placement) {
        super(context, placement);
    }

    @Override
    protected void onLoadFailed(AdError2 adError) {
        Logger2.d(TAG, "#onAdLoadError:" + adError.toString());
        // The listener must be set through setAdViewListener before any load result arrives,
        // because both the failure and success paths call it without a null check.
        listener.onAdFailed(adView, adError);
    }

    @Override
    protected void onLoadSucceeded() {
        Logger2.d(TAG, "#onAdLoaded");
        // Only the first available ad is used, and it must carry banner content; otherwise the
        // load fails with an internal error.
        AdData adData = getFirstAvailableAd();
        if (adData != null && adData.getBanner() != null) {
            loadBannerView(adData);
        } else {
            onLoadFailed(AdError2.INTERNAL_ERROR);
        }
    }

    public void setAdViewListener(AdView.AdViewListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize2 adSize) {
        this.adSize = adSize;
    }

    private void loadBannerView(AdData adData) {
        BaseBanner baseBanner = BannerFactory.getInstance().createBanner(adData);
        if (baseBanner != null) {
            baseBanner.bind(adData, callback);
            baseBanner.loadBanner(context, adSize, adView, placement != null && placement.isCustomBanner());
        } else {
            onLoadFailed(AdError2.UN_SUPPORT_TYPE_ERROR);
        }
        // Nurl-optimize ads send their win notices here at render time, even when no banner type
        // matched. The others send them from ExposureCallback at first exposure.
        if (adData.isNurlOptimize()) {
            notifyNurlList(adData);
        }
    }

    final void checkWhiteScreen(AdData adData, View view, int width, int height) {
        try {
            // The screenshot is taken on the calling thread and covers the area from the origin to
            // width by height; analysis runs later in a task.
            Bitmap bitmap = ViewScreenshotUtils.INSTANCE.captureViewArea(view, new Rect(0, 0, width, height));
            TaskExecutor.getInstance().execute(new AsyncTask.DelayedTask() {
                @Override
                public void doWork() {
                    // A null capture is neither analyzed nor recorded. The analysis uses
                    // brightness level 230 and the configured threshold divided by 100, so a
                    // configured 95 becomes 0.95.
                    if (bitmap != null) {
                        //2、判断是否是白屏,亮度阈值
                        boolean isWhite = ScreenshotAnalyzer.INSTANCE.isWhiteScreen(bitmap, 230, AdConfigHelper.getWhiteScreenThreshold() / 100.0);
                        Logger2.i(TAG, "width = %1s, height=%2s, bitmap = %3s, isWhite=%4s", width, height, bitmap, isWhite);
                        if (isWhite) {
                            try {
                                //Upload to the server
                                new WhiteScreenReporter().report(adData, bitmap);
                            } catch (Exception e) {
                                Logger2.e(TAG, "checkWhiteScreen uploadToServer exception=" + e.getMessage());
                            }
                        }
                        // The result is recorded whether or not the screen was white, and a failed
                        // upload does not prevent it.
                        AdFunnelStats.collectBannerScreenWhite(adData, isWhite);
                    }
                }

                @Override
                public void doRun() {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.e(TAG, "checkWhiteScreen e=" + e.getMessage());
        }
    }

    final void notifyNurlList(AdData adData) {
        try {
            List<String> nurlList = adData.getNurls();
            // Any failure while sending win notices is swallowed, so it cannot disturb loading or
            // exposure handling.
            NotifyAdResultHelper.notifyWinUrlList(adData.getEcpm(), nurlList);
        } catch (Exception e) {
            //ignore
        }
    }
}
