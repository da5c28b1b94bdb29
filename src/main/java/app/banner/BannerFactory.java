package app.banner;

import com.hs.adx.hella.banner.factory.VideoBannerAd;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.BannerData;

/**
 * 广告 View 工厂类, 根据 adType 构造 View
 */
public class BannerFactory {
    private static BannerFactory instance = null;

    private BannerFactory() {
    }

    /**
     * Lazily creates one shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static BannerFactory getInstance() {
        if (instance == null) {
            synchronized (BannerFactory.class) {
                if (instance == null) {
                    instance = new BannerFactory();
                }
            }
        }
        return instance;
    }


    /**
     * Create a banner by adType
     *
     * @param adData ad data
     * @return the matching banner, or null if no type matches
     */
    public BaseBanner createBanner(AdData adData) {
        BannerData bannerData = adData.getBanner();
        // A missing banner maps to type -1, so only the two type checks below can match. Type 1
        // takes priority over them.
        int adChannelType = bannerData != null ? bannerData.getType() : -1;
        if (adChannelType == 1) {
            return new WebBanner();
        } else if (AdTypeChecks.isNineAd(adData)) {
            return new NativeBanner();
        } else if (AdTypeChecks.isTenAd(adData)) {
            return new VideoBannerAd();
        }
        return null;
    }
}
