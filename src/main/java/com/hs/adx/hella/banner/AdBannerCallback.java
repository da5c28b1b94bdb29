/*
 * Callback contract through which a banner reports its loaded view with width and height, a load
 * failure, or a click. Each default method is an alias that forwards to one of the three abstract
 * methods, so implementers override only those.
 */
package com.hs.adx.hella.banner;

import android.view.View;

import com.hs.adx.ad.core.AdError2;

public interface AdBannerCallback {
    /**
     * 广告加载加载成功
     */
    void onSuccess(View adView,int width,int height);
    /**
     * 广告加载失败回调
     */
    void onError(AdError2 adError);

    /**
     * 广告被点击回调
     */
    void onClicked();

    // The banner views report under these names as well.
    default void onAdLoaded(View adView, int width, int height) {
        onSuccess(adView, width, height);
    }

    default void onLoadSuccess(View adView, int width, int height) {
        onSuccess(adView, width, height);
    }

    default void onAdLoadFailed(AdError2 adError) {
        onError(adError);
    }

    default void onLoadFailed(AdError2 adError) {
        onError(adError);
    }

    default void onAdClicked() {
        onClicked();
    }
}
