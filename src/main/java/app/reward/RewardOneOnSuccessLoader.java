/*
 * Uses whatever reward ad is already cached, or starts a chained load. doLoad reports a ready
 * TwoPa or Max config at once, and reports a failure while Max is still loading. Otherwise it
 * loads loadRewardedAdThree and, after a success, picks the next slot from the network name. show
 * forwards every event; on revenue it calls onAdClosed, which reloads the slot whose unit id
 * matches the ad just shown.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

/**
 * 加载一个激励广告，成功后按其 network 再加载另一个
 */
public class RewardOneOnSuccessLoader extends AbstractRewardLoader {

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;
        // Each event is forwarded when the caller's callback is not null; the refill is triggered
        // from the revenue event, not from onAdClose.
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String errorMsg) {
                new StringBuilder().append("onRewardAdShowError errorMsg:").append(errorMsg);
                if (adEventCallback != null) {
                    adEventCallback.onAdError(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isDismissed) {
                if (adEventCallback != null) {
                    adEventCallback.onAdRevenue(adConfig, isDismissed);
                }

                onAdClosed(activity, adConfig);
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdClose(adConfig);
                }
            }
        });
    }

    /**
     * 广告关闭后 -> 为当前展示的广告位补加载一个广告
     */
    private void onAdClosed(Activity activity, WAdConfig adConfig) {
        // A null activity or config means no refill happens.
        if (activity == null || adConfig == null) {
            return;
        }

        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("autoLoadOnAdClose 当前展示的adUnitId:").append(adConfig.adUnitId);
            }

            // The unit id is compared with TwoPa, Pa and Max in order, and each match reloads its
            // own slot with a null callback. An id that matches none reloads nothing.
            if (StringUtils.isEqual(TwoPaRewardAdMaxManager.getInstance().adUnitId, adConfig.adUnitId)) {
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, null);
            } else if (StringUtils.isEqual(PaRewardAdMaxManager.getInstance().adUnitId, adConfig.adUnitId)) {
                AdSdkFacade.RewardAds.loadRewardedAd(activity, null);
            } else if (StringUtils.isEqual(MaxRewardAdManager.getInstance().adUnitId, adConfig.adUnitId)) {
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, null);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardLoadOneWhenSuccessLoadOther", "autoLoadOnAdClose");
        }
    }

    @Override
    protected void doLoad(Activity activity, final AdLoadCallback adLoadCallback) {
        // The first ready manager's config goes to the caller and nothing new is loaded; a null
        // callback makes this branch do nothing at all.
        if (TwoPaRewardAdMaxManager.getInstance().isReady()) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoaded(TwoPaRewardAdMaxManager.getInstance().getAdConfig());
            }
        } else if (MaxRewardAdManager.getInstance().isReady()) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoaded(MaxRewardAdManager.getInstance().getAdConfig());
            }
        } else if (MaxRewardAdManager.getInstance().isLoading()) {
            if (adLoadCallback != null) {
                String message = "jsdk=20031 max reward ad is loading, this call to load is invalid";
                adLoadCallback.onAdFailed(MaxRewardAdManager.getInstance().adUnitId, message);
            }
        } else {
            // 加载激励广告
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging && adConfig != null) {
                        new StringBuilder().append("RewardLoadOneWhenSuccessLoadOther, onRewardLoadSuccess, adUnitId: ").append(adConfig.adUnitId)
                                .append(",  networkName: ").append(adConfig.networkName);
                    }
                    // The network name is lowercased before the substring check, so a name that
                    // differs only in letter case still matches. A null config or empty name takes
                    // the Two branch.
                    if (adConfig != null && StringUtils.isNotEmpty(adConfig.networkName) && adConfig.networkName.toLowerCase().contains("admob")) {
                        // The caller's callback goes only to the second load; the Three success
                        // itself is never reported.
                        AdSdkFacade.RewardAds.loadRewardedAd(activity, adLoadCallback);
                    } else {
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, adLoadCallback);
                    }
                }

                // On a two-pa failure nothing follows, and the caller is notified of the failure.
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    new StringBuilder().append("RewardLoadOneWhenSuccessLoadOther, onRewardLoadFile, adUnitId: ").append(adUnitId)
                            .append(",  errorMsg: ").append(errorMsg);
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdFailed(adUnitId, errorMsg);
                    }
                }
            });
        }

    }
}
