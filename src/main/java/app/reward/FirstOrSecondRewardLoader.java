/*
 * Chooses between two reward load plans, decided once per instance from whether VSPUtils reports a
 * reward shown since the stored threshold value. On the first doLoad the answer is computed and
 * cached, and later calls reuse it. If a reward was shown, unit 1 (loadRewardedAdThree) and unit 2
 * (loadRewardedAd) start together, and unit 2's outcome chains to unit 3 (loadRewardedAdTwo).
 * Otherwise unit 2 loads alone and its outcome then starts both unit 1 and unit 3. Every unit
 * forwards both its success and its failure to the caller, so a single doLoad can produce several
 * callbacks.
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

public class FirstOrSecondRewardLoader extends AbstractRewardLoader {

    /**
     * 记录是否已完成首次判断
     */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * Chooses which unit-2 failures stop the chain: 2 on loading messages, 1 on loading-or-timeout
     * messages, other values never.
     */
    private final byte type;
    /**
     * Stays false until the first doLoad computes it; after that it does not change for the life
     * of the instance.
     */
    private volatile boolean showedBefore = false; // 首次判断是否展示过广告

    public FirstOrSecondRewardLoader(byte type) {
        this.type = type;
    }

    /**
     * Unit 1 only relays its outcome and never starts another request.
     */
    private void loadAdUnit1(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, errorMsg = ").append(tag);
                }

                if (callback != null) {
                    callback.onAdFailed(message, tag);
                }
            }
        });
    }

    private void loadAdUnit2WithFallback(Activity activity, AdLoadCallback callback) {
        // Used when no reward was shown since the threshold; unit 2's outcome decides whether the
        // other two units are requested.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }

                // For example, adRevenue 0.002 is stored as 2.0; a null ad or non-positive revenue
                // leaves the stored value alone.
                if (null != ad && ad.adRevenue > 0d) {
                    VSPUtils.getInstance().setRewardEcpmLast(ad.adRevenue * 1000d);
                }
                // Units 1 and 3 start together, each reporting to the same callback.
                loadAdUnit1(activity, callback);
                loadAdUnit3(activity, callback);
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(tag);
                }
                if (callback != null) {
                    callback.onAdFailed(message, tag);
                }

                // On a filtered tag the caller already has the failure, but units 1 and 3 are
                // never requested for this doLoad.
                if (type == 2 && BusinessHelper.isAdLoadingMessage(tag)) {
                    return;
                }

                if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(tag)) {
                    return;
                }

                loadAdUnit1(activity, callback);
                loadAdUnit3(activity, callback);
            }
        });
    }

    /**
     * Unlike the fallback variant, this one chains only to unit 3, because doLoad already started
     * unit 1 beside it.
     */
    private void loadAdUnit2(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }

                if (null != ad && ad.adRevenue > 0d) {
                    VSPUtils.getInstance().setRewardEcpmLast(ad.adRevenue * 1000d);
                }
                loadAdUnit3(activity, callback);
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(tag);
                }
                if (callback != null) {
                    callback.onAdFailed(message, tag);
                }

                if (type == 2 && BusinessHelper.isAdLoadingMessage(tag)) {
                    return;
                }

                if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(tag)) {
                    return;
                }

                loadAdUnit3(activity, callback);
            }
        });
    }

    private void loadAdUnit3(Activity activity, AdLoadCallback callback) {
        // Unit 3 ends every chain and only relays its outcome.
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, errorMsg = ").append(tag);
                }
                if (callback != null) {
                    callback.onAdFailed(message, tag);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        // The static adapter flag is set before every show and is not cleared in this class.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        // 根据是否展示过广告决定加载逻辑
        try {
            // 首次进入时计算一次
            if (loadStarted.compareAndSet(false, true)) {
                // compareAndSet lets exactly one call compute the answer; the threshold is passed
                // to the query as its decimal string.
                showedBefore = VSPUtils.isRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> 首次判断是否展示过广告，结果：").append(showedBefore);
                }
            }

            // For example, true gives units 1 and 2 at once, then unit 3; false gives unit 2, then
            // units 1 and 3.
            if (showedBefore) {
                loadAdUnit1(activity, callback);
                loadAdUnit2(activity, callback);
            } else {
                loadAdUnit2WithFallback(activity, callback);
            }
        } catch (Exception e) {
            // Exceptions while starting the plan are reported and swallowed without notifying the
            // caller.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And2AfterLoad1And3Or3By101003", "loadReward");
        }
    }
}
