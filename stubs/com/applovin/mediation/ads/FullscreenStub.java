// Part of the AppLovin MAX stand-in: what interstitial and rewarded ads share. A load succeeds for any
// unit id; a loaded ad shows once. Callbacks run on the main looper in MAX's order: onAdLoaded; then on
// show onAdDisplayed, onAdRevenuePaid, onCreativeIdGenerated, (rewarded: onUserRewarded,) onAdHidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.adapter.MaxAdapterError;

abstract class FullscreenStub {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private StubMaxAd loaded;

    FullscreenStub(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /** Extra and local parameters tune a real network's request; there is none here. */
    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        MAIN.post(() -> {
            loaded = new StubMaxAd(format, adUnitId);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public void showAd() {
        final StubMaxAd ad = loaded;
        loaded = null;
        MAIN.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new StubMaxAd(format, adUnitId), new MaxAdapterError(-23, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (reviewListener != null) reviewListener.onCreativeIdGenerated(ad.getAdReviewCreativeId(), ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    void onShown(StubMaxAd ad) {
    }

    public void destroy() {
        loaded = null;
        listener = null;
    }
}
