/*
 * Chooses which cached rewarded ad to show using feature flags, checked in a fixed order so the
 * first enabled flag wins. The order is a cache-state selection matched by unit name, then a
 * winner picker, then a price-rule selector, and by default a price-ratio selector. A null
 * selection or any exception falls back to showRewardDirect. Loading starts with the base unit,
 * then the Three and Two units. They follow a base success, after its revenue times 1000 is
 * recorded in AdPriceStore, or a base failure that is not a loading or timeout message for adType.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.banner.CompareAdHelper;
import ad.loader.AbstractRewardLoader;
import ad.max.helper.AdPriceRatioSelector;
import ad.max.helper.AdPriceRuleSelector;
import ad.max.helper.AdWinnerPicker;
import ad.mediation.AdMediationContext;
import ad2.AdSdkFacade;
import app.flags.FeatureFlags2;
import app.floor.AdCacheHelper;
import app.floor.AdPriceStore;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * ad type 2, type 1
 */
public class RewardLoaderType2 extends AbstractRewardLoader {

    /**
     * With 2, only the loading message stops the follow-up loads; with 1, timeout messages stop
     * them too.
     */
    private final byte adType;

    public RewardLoaderType2(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        try {
            // Each strategy branch returns, so exactly one strategy runs per show call.
            if (FeatureFlags2.isRvExtra100010()){
                // The cached entry's object name is matched against the manager identifiers in
                // showRewardForAdUnit.
                AdEcpmInfo ad = AdCacheHelper.RewardCacheState.selectRewardShowCache();
                if (ad != null) {
                    showRewardForAdUnit(ad.getObjName(), activity, sceneId, adUnitId, callback);
                } else {
                    showRewardDirect(activity, sceneId, adUnitId, callback);
                }
                return;
            }
            if (FeatureFlags2.isRvExtra100002()) {
                CompareAdHelper.CompareAd ad = AdWinnerPicker.pickRewardWinner();
                if (ad != null) {
                    ad.showRewardAd(activity, sceneId, callback);
                } else {
                    showRewardDirect(activity, sceneId, adUnitId, callback);
                }
                return;
            }
            if (FeatureFlags2.isRvExtra100005()) {
                CompareAdHelper.CompareAd ad = AdPriceRuleSelector.chooseRewardAd();
                if (ad != null) {
                    ad.showRewardAd(activity, sceneId, callback);
                } else {
                    showRewardDirect(activity, sceneId, adUnitId, callback);
                }
                return;
            }
            // 默认走比例选择链路
            CompareAdHelper.CompareAd ad = AdPriceRatioSelector.chooseRewardAd();
            if (ad != null) {
                ad.showRewardAd(activity, sceneId, callback);
            } else {
                showRewardDirect(activity, sceneId, adUnitId, callback);
            }
        } catch (Exception e) {
            String className = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad13By100007";
            ExceptionReporter.reportException(e, className , "showReward");
            // After reporting the error, a direct show is still attempted, so the caller gets a
            // show attempt despite the error.
            showRewardDirect(activity, sceneId, adUnitId, callback);
        }

    }
    /**
     * Public static entry that sets the adapter flag and shows through the facade. Every fallback
     * in this class ends here.
     */
    public static void showRewardDirect(Activity activity, String scene, String adUnitId, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, callback);
    }

    /**
     * Compares the cached ad's name with each manager's identifier in turn and uses the matching
     * mediation show method. show passes its sceneId as scene and its adUnitId as sceneId, so the
     * final fallback receives the same values a direct call from show would.
     */
    private void showRewardForAdUnit(String adUnitId, Activity activity, String scene, String sceneId, AdEventCallback callback) {
        if (StringUtils.isSameName(adUnitId, PaRewardAdMaxManager.getInstance().getSimpleClassName())) {
            AdMediationContext.getInstance().showRewardedScene(scene, activity, callback);
        } else if (StringUtils.isSameName(adUnitId, TwoPaRewardAdMaxManager.getInstance().getClassName())) {
            AdMediationContext.getInstance().showRewardedSceneOnly(scene, activity, callback);
        } else if (StringUtils.isSameName(adUnitId, MaxRewardAdManager.getInstance().getPlacementInfo())) {
            AdMediationContext.getInstance().showRewardedSceneAlt(scene, activity, callback);
        } else {
            showRewardDirect(activity, scene, sceneId, callback);
        }
    }


    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                if (waConfig != null) {
                    double ecpm = waConfig.adRevenue;
                    if (ecpm > 0.00) {
                        // The eCPM is revenue times 1000, so 0.003 gives 3.0. It is written only
                        // for positive revenue, and before the follow-up loads start.
                        AdPriceStore.rewardLoadEcpm = ecpm * 1000.0;
                    }
                }
                // The follow-up loads start before the caller is notified and receive the caller's
                // callback directly.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                if (callback != null) {
                    callback.onAdLoaded(waConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                // The base failure is not forwarded to the caller. Stop messages end the chain;
                // any other failure starts Three and Two.
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    return;
                }
                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
    }
}
