/*
 * Opens a full-screen offline or previously clicked ad. showFullScreenAd checks the ad, records
 * its estimated CPM and a start-show funnel event, and asks AdAdapterFactory for an adapter. It
 * wires the adapter's events to the caller's listener, then starts FullScreenActivity. The show
 * count is recorded as soon as the activity start is requested. The static rewarded flag is reset
 * at each call and set by the adapter's reward event, which is how later events learn whether a
 * reward fired.
 */
package com.hs.adx.helper;

import android.content.Context;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.hs.adx.hella.internal.AdData;
import app.ads.fullscreen.AdAdapterFactory;
import app.ads.fullscreen.AdEventListener;
import app.ads.fullscreen.BaseFullAd;
import logging.Logger2;
import ad.model.AdFormat2;
import ad.model.AdInteractionListener2;
import app.json.AdFunnelStats;

/**
 * 展示离线广告工具类
 */
public abstract class OfflineAdShowHelper {
    /**
     * Static, so it is shared by every show; a second show started before the first finishes
     * resets it for both.
     */
    private static boolean rewarded;

    static boolean isRewarded() {
        return rewarded;
    }

    /**
     * 打开离线全屏广告
     *
     * @param context       上下文
     * @param adData        离线广告数据实体-原始广告数据
     * @param estimatedCPM  预估 cpm
     * @param dataFormat    广告数据信息
     * @param interactionListener   数据监听
     */
    public static void showFullScreenAd(final Context context, final AdData adData, double estimatedCPM, AdFormat2 dataFormat, final AdInteractionListener2 interactionListener){

        try {
            rewarded = false;
            // The ad must be non-null and valid, and either offline or already clicked; otherwise
            // the listener gets DIS_CONDITION_ERROR and nothing is shown.
            if ((adData == null) || (!adData.isValid()) || (!adData.isOfflineAd() && !adData.isClicked())) {
                Logger2.log("OfflineAdShowHelper", "ad show error for adData is null");
                interactionListener.onAdImpressionError(AdError2.DIS_CONDITION_ERROR);
                return;
            }
            //预估CPM
            adData.setRevenueEstimate(estimatedCPM);
            AdFunnelStats.collectAdStartShow(adData);
            //打开页面展示插页
            try {
                // No adapter for this ad type means UN_SUPPORT_TYPE_ERROR and no activity is
                // started.
                BaseFullAd baseFullAd = AdAdapterFactory.getInstance().createAdapter(adData);
                if (baseFullAd == null) {
                    interactionListener.onAdImpressionError(AdError2.UN_SUPPORT_TYPE_ERROR);
                    return;
                }
                baseFullAd.setAdAndListener(adData, new AdEventListener() {
                    @Override
                    public void onAdLoaded(AdData ad) {
                        interactionListener.onAdImpression(ad);
                    }

                    @Override
                    public void onAdShown(AdData ad) {
                        // isRewarded() is true only if onAdRewarded ran since the reset at the top
                        // of showFullScreenAd.
                        interactionListener.onAdClosed(isRewarded(),ad);
                    }

                    @Override
                    public void onAdFailed(AdError2 error) {
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                        interactionListener.onAdImpressionError(error);
                    }

                    @Override
                    public void onAdClicked(AdData ad) {
                        interactionListener.onAdRevenue(ad);
                    }

                    @Override
                    public void onAdClosed(AdData ad) {
                        interactionListener.onAdClicked(ad);
                    }

                    @Override
                    public void onAdComplete() {
                    }

                    @Override
                    public void onAdRewarded(AdData ad) {
                        rewarded = true;
                        interactionListener.onAdRewarded(ad);
                    }
                });
                baseFullAd.setDataSource(dataFormat);
                FullScreenActivity.start(context, baseFullAd);
                // Clicked ads count through EmbeddedOfflineHelper, the rest through
                // OfflineSaveHelper, before any impression is confirmed.
                if (adData.isClicked()) {
                    EmbeddedOfflineHelper.recordShowCount(adData);
                } else {
                    OfflineSaveHelper.incrementShowCount(adData);
                }
                Logger2.log("OfflineAdShowHelper", "ad full screen find type and show");
            } catch (Exception e) {
                // Failures from adapter creation through activity start report code 2001 with the
                // exception message, while the outer catch reports NO_FILL for failures in the
                // earlier steps.
                interactionListener.onAdImpressionError(new AdError2(2001, e.getMessage()));
                Logger2.logError("OfflineAdShowHelper", "Open full screen activity error : " + e.getMessage());
            }
        } catch (Exception e) {
            interactionListener.onAdImpressionError(AdError2.NO_FILL);
        }
    }
}
