package org.cocos2dx.javascript.model;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.cocos2dx.javascript.AppActivity;

/**
 * The ad keywords that follow an eCPM: an interstitial eCPM gives the interstitial keyword, any
 * other type (null too) the rewarded one, as the pre-ecpm helpers store them; the levels are
 * KeyWordsLevelHelper's.
 */
public abstract class AdConfigSetup {

    /** Set once the start interstitial has loaded and its config is applied. */
    public static boolean ready = false;

    public static String getKeywordByEcpm(WAdConfig.AdType adType, double ecpm) {
        if (WAdConfig.AdType.interstitialAd.equals(adType)) {
            return KeyWordsLevelHelper.getInterKeyword(ecpm);
        }
        return KeyWordsLevelHelper.getRewardKeyword(ecpm);
    }

    public static String keywordFromEcpm(WAdConfig.AdType adType, double ecpm) {
        return getKeywordByEcpm(adType, ecpm);
    }

    public static String bannerKeywordFromEcpm(double ecpm) {
        return KeyWordsLevelHelper.getBannerKeyword(ecpm);
    }

    /**
     * A loaded ad sets the keyword of its type from its own eCPM (revenue × 1000), as the
     * pre-ecpm helpers do when the server gives no estimate.
     */
    public static void applyAdConfig(Activity activity, WAdConfig config) {
        if (config == null) {
            return;
        }
        String keyword = getKeywordByEcpm(config.adType, config.adRevenue * 1000);
        if (WAdConfig.AdType.interstitialAd.equals(config.adType)) {
            AppActivity.interKeyword = keyword;
        } else {
            AppActivity.rewardKeyword = keyword;
        }
    }
}
