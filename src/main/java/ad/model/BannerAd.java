/*
 * Wraps a banner ad and gets its view from the adapter when that adapter implements
 * AdViewProvider.
 */
package ad.model;

import android.view.View;

public class BannerAd extends BaseAd {

    public BannerAd(AdInfo adInfo, mediation.BaseAd adapter) {
        super(adInfo, adapter);
    }

    /**
     * used is set even when no view is returned, so isAvailable is false after any call. A
     * non-null view also triggers destroy, which notifies the cache.
     */
    public View getBannerView() {
        View view = null;
        if (adapter instanceof AdViewProvider) {
            view = ((AdViewProvider) adapter).getAdView();
        }
        if (view != null) {
            destroy();
        }
        used = true;
        return view;
    }

}
