/*
 * Copies an ad configuration from the WAdConfig type into a new AdqWAdConfig, field by field, and
 * translates the ad-type enum between the two types through mapAdType.
 */
package adutil;

import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * WAdConfig → AdqWAdConfig 映射工具类
 */
public abstract class AdqWAdConfigHelper {

    /**
     * Returns null for null input, otherwise a new object; plain fields are assigned directly and
     * only the ad type goes through a mapping.
     */
    public static AdqWAdConfig toAdqConfig(WAdConfig config) {
        if (config == null) {
            return null;
        }

        AdqWAdConfig out = new AdqWAdConfig();
        out.platformType       = config.platformType;
        mapAdType(config,out);
        out.adUnitId           = config.adUnitId;
        out.networkName        = config.networkName;
        out.networkPlacement   = config.networkPlacement;
        out.adRevenue          = config.adRevenue;
        out.adxDspName         = config.adxDspName;
        out.adCreateReviewId   = config.adCreateReviewId;
        out.adCreateId         = config.adCreateId;
        out.ironsSourceAppkey = config.ironsSourceAppkey;
        return out;
    }

    private static void mapAdType(WAdConfig src, AdqWAdConfig out) {
        // Defaults to bannerAd, so any source ad type that the switch does not list ends up as a
        // banner.
        AdqWAdConfig.AdType adType = AdqWAdConfig.AdType.bannerAd;
        switch (src.adType) {
            case interstitialAd:
                adType = AdqWAdConfig.AdType.interstitialAd;
                break;
            case rewardAd:
                adType = AdqWAdConfig.AdType.rewardAd;
                break;
            case bannerAd:
                adType = AdqWAdConfig.AdType.bannerAd;
                break;
            case mrecsAd:
                adType = AdqWAdConfig.AdType.mrecsAd;
                break;
        }
        out.adType = adType;
    }
}
