/*
 * Handles a banner's first-visibility signal. It tells the AdView listener the ad was shown,
 * completes the banner view's progress, fires impression, adm and burl tracking, and schedules a
 * delayed white-screen check. It keeps the rendered view and its size for that check.
 */
package com.hs.adx.hella.banner;

import android.view.View;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.helper.TrackType;
import com.hs.adx.helper.TrackUrlHelper;
import com.hs.adx.hella.internal.AdData;
import ad.ui.TaskExecutor;
import logging.Logger2;

class ExposureCallback implements VisibilityTracker.VisibilityCallback {
    private static final String TAG = "Hella.BannerLoader";
    final int width;
    final int height;
    final View view;
    final BannerCallbackAdapter adapter;
    ExposureCallback(BannerCallbackAdapter adapter,View view,int width,int height){
        this.adapter=adapter;
        this.view=view;
        this.width=width;
        this.height=height;
    }
    @Override
    public void onVisibility() {
        Logger2.d(TAG, "#onVisibility show");
        adapter.loader.listener.onAdShown(adapter.loader.adView);
        if (view instanceof HellaBannerView) {
            ((HellaBannerView) view).updateLoadProgress(100);
        }
        // Any exception, including one from a null ad, silently ends the remaining tracking steps;
        // the shown callback above has already gone out.
        try {
            AdData adData = adapter.loader.getFirstAvailableAd();
            //如果一非程序化优化，则通知竞价列表;
            if (!adData.isNurlOptimize()) {
                adapter.loader.notifyNurlList(adData);
            }
            //展示曝光
            TrackUrlHelper.reportTrack(adData.getImpressionUrls(), TrackType.SHOW, adData);
            // Adm and burl tracking fire only when their lists are non-empty.
            if (adData.getAdmImpressionUrls() != null && !adData.getAdmImpressionUrls().isEmpty()) {
                //adm
                TrackUrlHelper.reportTrack(adData.getAdmImpressionUrls(), TrackType.SHOW_ADM, adData);
            }
            if (adData.getBurls() != null && !adData.getBurls().isEmpty()) {
                //burl
                TrackUrlHelper.reportTrack(adData.getBurls(), TrackType.SHOW_BURL, adData);
            }
            //检查白屏
            TaskExecutor.getInstance().execute(new WhiteScreenCheckTask(this, AdConfigHelper.getWhiteScreenDetectDelay(), adData));
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onEffectiveVisibility() {
        // Effective visibility is only logged here.
        Logger2.d(TAG, "#onEffectiveVisibility show");
    }
}
