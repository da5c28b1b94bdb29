/*
 * Picks a rewarded-ad load order based on whether a reward ad has been shown since a threshold
 * value; the lookup happens once per instance and the result is cached. If one has been shown,
 * unit1 (the Three load) and unit2 (the base load) start together, and unit3 (the Two load) is
 * tried only if unit1 fails. Otherwise unit2 loads alone first. Unit1 and unit3 then follow after
 * a unit2 success, or after a unit2 failure that is not a stop message for adType. Each branch
 * forwards every load result to the caller's callback, so one doLoad can call it several times.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardFirst2Or1Loader extends AbstractRewardLoader {

    /**
     * Decides which unit2 failure messages end the chain in loadUnit2WithRetry. With 2, only the
     * loading message does; with 1, timeout messages do as well; with any other value the chain
     * never stops there.
     */
    private final byte adType;
    /**
     * compareAndSet lets exactly one doLoad call perform the threshold lookup, even when several
     * calls race.
     */
    private final AtomicBoolean firstCheckDone = new AtomicBoolean(false);
    /**
     * volatile, so the value written by the first caller is visible to later callers on other
     * threads.
     */
    private volatile boolean hasShownAd = false;

    public RewardFirst2Or1Loader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(sceneId, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // 首次进入时判断是否展示过广告，后续走缓存结果
            if (firstCheckDone.compareAndSet(false, true)) {
                // The threshold from VSPUtils is turned into a string before the lookup. The
                // answer stays in hasShownAd for the life of this loader.
                hasShownAd = VSPUtils.isRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadReward==> 首次判断是否展示过广告，结果：").append(hasShownAd);
                }
            }
            // Ad shown before: unit1 and unit2 start in parallel, and only a unit1 failure brings
            // in unit3.
            if (hasShownAd) {
                loadUnit1WithRetry(activity, callback);
                loadUnit2Reward(activity, callback);
            } else {

                // No ad shown yet: unit2 goes first and gates both other loads.
                loadUnit2WithRetry(activity, callback);
            }
        } catch (Exception e) {
            String className = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And2AfterLoad1And3Or3By101004";
            ExceptionReporter.reportException(e, className , "loadReward");
        }
    }

    /**
     * Plain unit1 load with no follow-up. The unit2 chain uses it so that a unit1 failure there
     * does not start a second unit3 load.
     */
    private void loadUnit1Reward(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                if (callback != null) {
                    callback.onAdLoaded(waConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }
    /**
     * 仅在 ad unit1 加载失败时才进行 ad unit3 的预加载
     */
    private void loadUnit1WithRetry(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                if (callback != null) {
                    callback.onAdLoaded(waConfig);
                }

            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
                // The caller hears about the failure first, then unit3 is tried as the
                // replacement.
                reloadUnit3(RewardFirst2Or1Loader.this, activity, callback);

            }
        });

    }

    private void loadUnit2Reward(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
                // Revenue is scaled by 1000 before it is stored, so 0.004 becomes an eCPM of 4.0.
                // Zero or negative revenue leaves the stored value unchanged.
                if (adConfig != null && adConfig.adRevenue > 0.00) {
                    VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000.0);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }
    /**
     * In this class, "unit3" is served by the facade's loadRewardedAdTwo.
     */
    private void loadUnit3Reward(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                if (callback != null) {
                    callback.onAdLoaded(waConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

            }
        });
    }
    /**
     * ad unit2 加载完成后再加载 ad unit1 和 ad unit3
     */
    private void loadUnit2WithRetry(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // 成功之后再进行其他两次帧加载
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
                // Same eCPM rule as loadUnit2Reward: revenue times 1000, stored only when revenue
                // is positive.
                if (adConfig != null && adConfig.adRevenue > 0.00) {
                    VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000.0);
                }
                // After a unit2 success, unit1 and unit3 start in parallel, each reporting to the
                // same caller callback.
                reloadUnit1(RewardFirst2Or1Loader.this, activity, callback);
                reloadUnit3(RewardFirst2Or1Loader.this, activity, callback);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
                // Loading failures (type 2), or loading and timeout failures (type 1), end the
                // chain here. Any other failure still goes on to unit1 and unit3.
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                reloadUnit1(RewardFirst2Or1Loader.this, activity, callback);
                reloadUnit3(RewardFirst2Or1Loader.this, activity, callback);
            }
        });
    }

    /**
     * Static helpers that let the anonymous callbacks reach the instance's load methods through
     * the outer instance.
     */
    private static void reloadUnit1(RewardFirst2Or1Loader p, Activity a, AdLoadCallback c) {
        p.loadUnit1Reward(a, c);
    }

    private static void reloadUnit3(RewardFirst2Or1Loader p, Activity a, AdLoadCallback c) {
        p.loadUnit3Reward(a, c);
    }
}
