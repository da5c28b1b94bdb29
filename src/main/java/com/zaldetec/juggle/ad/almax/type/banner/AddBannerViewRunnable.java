/*
 * Posted to the UI thread; adds the adapter's banner view to the listener's activity, using the
 * layout params the listener holds.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

class AddBannerViewRunnable implements Runnable {

    final BannerAdViewListener listener;

    AddBannerViewRunnable(BannerAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.addContentView(listener.adapter.getAdView(), listener.params);
    }
}
