/*
 * Loads rewarded ads as a two-step chain: doLoad requests loadRewardedAd, and once that request
 * succeeds or fails in a way the type filter lets through, it follows with loadRewardedAdTwo using
 * the caller's callback. A successful load stores its revenue times 1000 through VSPUtils as the
 * last reward eCPM, and an unfiltered failure resets that value to 0. show wraps the caller's
 * event callback so that a shown ad first updates shared state in PaRewardAdMaxManager and
 * MaxRewardAdManager before the event is forwarded. The caller's callbacks may be null, and each
 * forward here checks for that.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class CallbackRewardLoader extends AbstractRewardLoader {
    private static final String TAG = "d0";
    /**
     * Selects which load failures end the chain: 2 stops on tags BusinessHelper calls loading
     * messages, 1 stops on loading-or-timeout messages, and any other value never stops it.
     */
    private final byte type;

    public CallbackRewardLoader(byte type) {
        this.type = type;
    }

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        // Events are relayed through an anonymous adapter rather than passing callback straight
        // through, so that onAdShown can touch shared manager state before the caller sees it.
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdStart(ad);
                }
            }

            @Override
            public void onAdShown(WAdConfig ad) {
                // Both manager updates happen before the caller's onAdShown, so code reacting to
                // the show already sees the retry marked and the load count reset.
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().resetLoadCount();

                if (callback != null) {
                    callback.onAdShown(ad);
                }
            }

            @Override
            public void onAdError(WAdConfig ad, String message) {
                if (callback != null) {
                    callback.onAdError(ad, message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig ad, Boolean value) {
                if (callback != null) {
                    callback.onAdRevenue(ad, value);
                }
            }

            @Override
            public void onAdClose(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdClose(ad);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // On both success and failure the caller's callback is told first, and the follow-up
            // request is started afterwards.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig ad) {
                    if (callback != null) {
                        callback.onAdLoaded(ad);
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3-loadReward()   onRewardLoadSuccess:").append(ad.adUnitId);
                    }

                    // A null ad, or a revenue of zero or less, leaves the stored eCPM untouched;
                    // otherwise, for example, adRevenue 0.0025 is stored as 2.5.
                    if (null != ad && ad.adRevenue > 0d) {
                        VSPUtils.getInstance().setRewardEcpmLast(ad.adRevenue * 1000d);
                    }
                    // The second request starts only after the first has settled, so here the two
                    // units load one after another, not side by side.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }

                @Override
                public void onAdFailed(String message, String tag) {
                    if (callback != null) {
                        callback.onAdFailed(message, tag);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3-loadReward() onRewardLoadFile:").append(message).append(",errorMsg:").append(tag);
                    }

                    // For a filtered tag the caller has already been told of the failure, but the
                    // eCPM keeps its old value and no second request starts.
                    if (type == 2 && BusinessHelper.isAdLoadingMessage(tag)) {
                        return;
                    }

                    if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(tag)) {
                        return;
                    }

                    // 加载失败时将记录的 ecpm 置为 0
                    VSPUtils.getInstance().setRewardEcpmLast(0d);
                    // After an unfiltered failure the chain still moves on, so the caller can
                    // receive a failure from the first unit and then the result of the second.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the first request land here; they are reported
            // and swallowed, and the caller's callback hears nothing.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1", "loadReward");
        }
    }
}
