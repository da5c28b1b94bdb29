// Stand-in for AppLovin MAX's MaxAdView (a banner view). A load succeeds for any unit id and answers on
// the main looper with onAdLoaded, then onAdRevenuePaid and onCreativeIdGenerated. Auto refresh loads again
// after each "ad_refresh_seconds" (the extra parameter as set when the wait starts) until it is stopped.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private String refreshSeconds;
    private final Runnable refresh = () -> {
        loadAd();
        startAutoRefresh();
    };

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /** Beside the refresh interval, extra and local parameters tune a real network's request; there is none here. */
    public void setExtraParameter(String key, String value) {
        if ("ad_refresh_seconds".equals(key)) {
            refreshSeconds = value;
        }
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void startAutoRefresh() {
        stopAutoRefresh();
        if (refreshSeconds != null) {
            FullscreenStub.MAIN.postDelayed(refresh, Long.parseLong(refreshSeconds) * 1000);
        }
    }

    public void stopAutoRefresh() {
        FullscreenStub.MAIN.removeCallbacks(refresh);
    }

    public void loadAd() {
        FullscreenStub.MAIN.post(() -> {
            StubMaxAd ad = new StubMaxAd(MaxAdFormat.BANNER, adUnitId);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (reviewListener != null) reviewListener.onCreativeIdGenerated(ad.getAdReviewCreativeId(), ad);
        });
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
        revenueListener = null;
        reviewListener = null;
    }
}
