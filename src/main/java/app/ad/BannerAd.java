/*
 * Banner variant of the ad wrapper. Loading is inherited from the base class, with the banner size
 * passed through setAdRequest into the loader config. getAdView hands out the view of the current
 * banner with the impression listener attached, and destroy tears that view down after the shared
 * cleanup.
 */
package app.ad;

import android.view.View;

import com.hs.adx.hella.banner.AdView;

import ad.model.AdFormat2;
import ad.model.AdSize2;
import ad.model.AdViewProvider;
import logging.Logger2;

public class BannerAd extends BaseAd implements AdViewProvider {
    private AdView adView;

    public BannerAd(String unitId) {
        super(unitId);

    }

    public void setAdRequest(AdSize2 request) {
        // The size is stored in the shared adRequest field, which startLoad passes to the loader
        // through setConfig, so it must be set before a load starts.
        this.adRequest = request;
    }

   @Override
    public void destroy() {
        super.destroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView.removeAllViews();
            this.adView = null;
        }
    }

    @Override
    public AdFormat2 getAdFormat() {
        return AdFormat2.BANNER;
    }

    @Override
    public View getAdView() {
        ad.model.BannerAd banner = null;

        try {
            ad.model.BaseAd cachedAd = getCachedAd();
            // getCachedAd may swap the loaded ad for one from the shared cache. If the result is
            // not a banner, the method falls through and returns null.
            if (cachedAd instanceof ad.model.BannerAd && (banner = (ad.model.BannerAd) cachedAd) != null) {
                adView = (AdView) banner.getBannerView();
                banner.setAdListener(getImpressionListener());
                return this.adView;
            }
        } catch (Exception e) {
            Logger2.logError("HSAdxBanner", "#getAdView e=" + e);
        }

        return null;
    }
}
