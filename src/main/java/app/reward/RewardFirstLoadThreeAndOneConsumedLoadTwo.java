/*
 * doLoad starts loadRewardedAdThree and loadRewardedAd together and forwards each result to the
 * caller, without chaining further loads. Reloading happens at show time instead. After an ad is
 * shown, or after a show error other than the exact message "max reward ad not ready!",
 * loadIfEligible compares the ad's adUnitId with the unit ids from TwoPaRewardAdMaxManager and
 * PaRewardAdMaxManager. If it matches either one, loadIfEligible starts loadRewardedAdTwo with a
 * callback that ignores the result. A shown ad also has its eCPM (revenue times 1000) stored under
 * the threshold key.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.loader.AbstractRewardLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * 激励视频广告：先加载两路，展示成功或出错后，广告位匹配时补加载另一路
 */
public class RewardFirstLoadThreeAndOneConsumedLoadTwo extends AbstractRewardLoader {


    @Override
    public void show(final Activity activity, final String scene, final String consumerName, final AdEventCallback callback) {
        // The adapter flag is set to true before the show call. Events reach the caller only when
        // its callback is non-null.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(com.zaldetec.juggle.ad.almax.api.WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(com.zaldetec.juggle.ad.almax.api.WAdConfig adConfig) {
                // The caller hears the event first. Then the shown eCPM is stored (for example,
                // adRevenue 0.003 stores 3.0), and then the reload check runs.
                if (callback != null) {
                    callback.onAdShown(adConfig);
                }
                if (DebugFlags.verboseLogging) {
                    String message = "RewardFirstLoadThreeAndOneConsumedLoadTwoBy77004-onRewardAdShowSuccess()   激励 showSuccess 回调,收益：" + (adConfig.adRevenue * 1000);
                }

                // 存储本次成功展示的激励ecpm
                VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), (adConfig.adRevenue * 1000));
                // 加载单个广告
                loadIfEligible(activity, adConfig.adUnitId);
            }

            @Override
            public void onAdError(com.zaldetec.juggle.ad.almax.api.WAdConfig adConfig, String error) {
                if (callback != null) {
                    callback.onAdError(adConfig, error);
                }
                // Only this exact, case-sensitive text skips the reload. Calling equals on the
                // literal means a null error simply does not match and goes on to the reload
                // check.
                if ("max reward ad not ready!".equals(error)) {
                    return;
                }
                // 加载单个广告
                loadIfEligible(activity, adConfig.adUnitId);
            }

            @Override
            public void onAdRevenue(com.zaldetec.juggle.ad.almax.api.WAdConfig adConfig ,Boolean succ) {
                if (callback != null) {
                    callback.onAdRevenue(adConfig,succ);
                }
            }

            @Override
            public void onAdClose(com.zaldetec.juggle.ad.almax.api.WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdClose(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {
        // Both loads start together, and neither callback starts another load, so any reload is
        // left to show.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                if (callback != null) {
                    callback.onAdFailed(adUnit, failStr);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }
        });
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                if (callback != null) {
                    callback.onAdFailed(adUnit, failStr);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }
        });
    }

    /**
     * The parameter named scene receives the shown ad's adUnitId from show, and that id is checked
     * against both managers' current unit ids.
     */
    private void loadIfEligible(Activity activity, String scene) {
        String adUnitId = "";
        adUnitId = TwoPaRewardAdMaxManager.getInstance().getAdUnitId();
        String adUnitId2 = PaRewardAdMaxManager.getInstance().getAdUnitId();
        if (!isEligible(scene, adUnitId, adUnitId2)) {
            return;
        }

        // The load is started with emptyCallback, so the caller of show never hears its result.
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, emptyCallback);
    }

    /**
     * One shared no-op callback for show-time reloads. Their load results are dropped.
     */
    private final AdLoadCallback emptyCallback = new AdLoadCallback() {

        @Override
        public void onAdFailed(String unitId, String errorMsg) {

        }

        @Override
        public void onAdLoaded(WAdConfig config) {

        }
    };

    /**
     * True when the id matches either manager's unit id according to StringUtils.isSame.
     */
    private boolean isEligible(String scene, String twoPaRewardAdUnitId, String paRewardAdUnitId) {
        return StringUtils.isSame(scene, twoPaRewardAdUnitId)
                || StringUtils.isSame(scene, paRewardAdUnitId);
    }
}
