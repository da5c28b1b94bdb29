/*
 * Routes a banner's results back into its BannerLoader. A failure goes to the loader's failure
 * path, a click goes on to the listener, and a success notifies the listener and then starts
 * exposure tracking on the rendered view.
 */
package com.hs.adx.hella.banner;

import android.view.View;

import com.hs.adx.ad.core.AdError2;
import logging.Logger2;

class BannerCallbackAdapter implements AdBannerCallback {
    private static final String TAG = "Hella.BannerLoader";
    final BannerLoader loader;
    BannerCallbackAdapter(BannerLoader loader){
        this.loader=loader;
    }
    @Override
    public void onError(AdError2 adError) {
        loader.onLoadFailed(adError);
    }

    @Override
    public void onSuccess(View view, int width, int height) {
        Logger2.d(TAG, "#onAdBannerSuccess");
        loader.listener.onAdLoaded(loader.adView);
        startVisibilityTracking(view,width,height);
    }

    private void startVisibilityTracking(View view,int width,int height) {
        // Tracks the rendered view inside the container adView with 1 px, 50%, 100 ms visible time
        // and a 100 ms poll delay. A positive pixel minimum takes precedence, so one visible pixel
        // held for 100 ms is enough.
        loader.visibilityTracker = new VisibilityTracker(loader.getContext(), loader.adView, view, 1, 50, 100, 100);
        loader.visibilityTracker.setVisibilityCallback(new ExposureCallback(this,view,width,height));
    }

    @Override
    public void onClicked() {
        Logger2.d(TAG, "#onAdBannerClicked");
        loader.listener.onAdClosed(loader.adView);
    }
}
