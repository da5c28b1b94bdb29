/*
 * Maps an ad format to a new Hella adapter bound to the given context: interstitial, rewarded or
 * banner. Any other format, including null, yields null, which MediationAdLoader reports as an
 * unsupported-type load error.
 */
package mediation;

import android.content.Context;

import ad.model.AdFormat2;
import ad.rewarded.HellaRewardedAd;
import com.hs.adx.hella.banner.HellaBannerAd;
import hella.interstitial.HellaInterstitialAd;

public abstract class AdapterFactory {
    public static BaseAd createAdapter(Context context, AdFormat2 adType) {
        if (AdFormat2.INTERSTITIAL == adType) {
            return new HellaInterstitialAd(context);
        } else if (AdFormat2.REWARDED_AD == adType) {
            return new HellaRewardedAd(context);
        } else if (AdFormat2.BANNER == adType) {
            return new HellaBannerAd(context);
        }
        return null;
    }
}
