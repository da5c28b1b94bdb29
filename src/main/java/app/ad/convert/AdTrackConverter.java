/*
 * Converts an RctAdTrackConfig into a new WAdConfig by copying each field and turning the numeric
 * ad type into an AdType value.
 */
package app.ad.convert;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

public abstract class AdTrackConverter {
    /**
     * Code 2 maps to interstitialAd, 3 to rewardAd and 4 to mrecsAd; any other value, such as 0 or
     * 7, falls back to bannerAd, so adType is always set.
     */
    private static void setAdType(WAdConfig wAdConfig, RctAdTrackConfig rctConfig) {
        switch (rctConfig.adType) {
            case 2:
                wAdConfig.adType = WAdConfig.AdType.interstitialAd;
                break;
            case 3:
                wAdConfig.adType = WAdConfig.AdType.rewardAd;
                break;
            case 4:
                wAdConfig.adType = WAdConfig.AdType.mrecsAd;
                break;
            default:
                wAdConfig.adType = WAdConfig.AdType.bannerAd;
                break;
        }
    }

    /**
     * Null input gives null output; otherwise every field is copied by plain assignment.
     */
    public static WAdConfig toWAdConfig(RctAdTrackConfig rctConfig){
        if(rctConfig == null) return null;

        WAdConfig wAdConfig = new WAdConfig();
        wAdConfig.platformType = rctConfig.platformType;
        setAdType(wAdConfig, rctConfig);
        wAdConfig.adUnitId = rctConfig.adUnitId;
        wAdConfig.networkName = rctConfig.networkName;
        wAdConfig.networkPlacement = rctConfig.networkPlacement;
        wAdConfig.adRevenue = rctConfig.adRevenue;
        wAdConfig.adCreateReviewId = rctConfig.adCreateReviewId;
        wAdConfig.adCreateId = rctConfig.adCreateId;
        wAdConfig.ironsSourceAppkey = rctConfig.ironsSourceAppkey;
        return wAdConfig;
    }

}
