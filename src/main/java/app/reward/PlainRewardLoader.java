/*
 * Reward-ad loader that sends the Three and plain loads in parallel and chains loadRewardedAdTwo
 * only after Three succeeds; a Three failure is just forwarded. show wraps the caller's callback
 * so that, when an ad is shown, the Max manager's load count is cleared and the TwoPa manager is
 * marked for retry before the caller is told. Each forwarding method skips the call when the
 * caller's callback is null.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * PlainRewardLoader 是奖励广告加载器
 * - 同时加载 id1 和 id2，id1 加载成功后再加载 id3。
 */

public class PlainRewardLoader extends AbstractRewardLoader {
    @Override
    public void show(Activity ac, String source, String placementType, AdEventCallback cb) {

        KatAdALMaxAdapter.bannerShowing = true;

        AdSdkFacade.RewardAds.showRewardedAll(source, ac, new AdEventCallback() {

            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (cb != null) {
                    cb.onAdStart(adConfig);
                }
            }

            // The manager state is updated before forwarding, so it happens even when cb is null.
            @Override
            public void onAdShown(WAdConfig adConfig) {
                MaxRewardAdManager.getInstance().clearAdLoadCount();
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                if (cb != null) {
                    cb.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String adError) {
                if (cb != null) {
                    cb.onAdError(adConfig, adError);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean rev) {
                if (cb != null) {
                    cb.onAdRevenue(adConfig, rev);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (cb != null) {
                    cb.onAdClose(adConfig);
                }
            }
        });
    }

    /**
     * The plain load at the end is sent without waiting for Three, so both run at once and both
     * may report to cb.
     */
    @Override
    protected void doLoad(Activity ac, AdLoadCallback cb) {
        // 加载 id1，成功后再加载 id3
        AdSdkFacade.RewardAds.loadRewardedAdThree(ac, new AdLoadCallback() {
            // A failed Three request ends the chain here, and no fallback load starts.
            @Override
            public void onAdFailed(String adUnitId, String msg) {
                if (cb != null) {
                    cb.onAdFailed(adUnitId, msg);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (cb != null) {
                    cb.onAdLoaded(adConfig);
                }
                // cb is passed straight on, so after the Three success cb also gets the Two load's
                // result.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(ac, cb);
            }
        });
        // 同时加载 id2
        AdSdkFacade.RewardAds.loadRewardedAd(ac, cb);
    }
}
