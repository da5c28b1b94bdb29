/*
 * Adds the adapter's current banner view to the listener's activity using the listener's layout
 * params, wrapped as a Runnable so the caller decides when and on which thread it runs.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

class ContentViewRunnable
implements Runnable {
    final DeBannerAdViewListener listener;

    ContentViewRunnable(DeBannerAdViewListener bannerAdViewListener) {
        this.listener = bannerAdViewListener;
    }

    @Override
    public void run() {
        DeBannerAdViewListener bannerAdViewListener = this.listener;
        bannerAdViewListener.activity.addContentView(DeBannerAdAdapter.peekAdView(bannerAdViewListener.adapter), this.listener.params);
    }
}
