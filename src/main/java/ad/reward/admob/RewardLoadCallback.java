/*
 * Receives the outcome of one rewarded-ad request started by the manager's load and writes it into
 * the manager's shared state. On success it stores the ad as ready, attaches revenue forwarding
 * and publishes the ad to the adapter's unit registries. On failure it clears the ad, reports the
 * failure and, for certain A/B groups, schedules an exponential-backoff retry on the main handler.
 * When isScene2044GroupAlt() is true, both outcomes defer to the SDK's preload pool instead.
 */
package ad.reward.admob;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.TimeUnit;

import admob.mediation.AdmobAdapter;

class RewardLoadCallback extends RewardedAdLoadCallback {
    final TwoAdmobRewardAdManager manager;
    final Activity activity;

    RewardLoadCallback(TwoAdmobRewardAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // If a pooled ad is taken here, the manager has already stored it as ready and reported it
        // as loaded, so the failure is dropped with no reset and no retry.
        if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
            boolean showSuccess = manager.showPreloadedRewardedAd(activity);
            //预加载展示了广告
            if (showSuccess) {
                return;
            }
        }
        if (DebugFlags.verboseLogging) {
            TwoAdmobRewardAdManager.getTag();
            new StringBuilder().append("Reward adunit3 load fail, admobInterUnitId: ").append(manager.adUnitId).append(", ")
                    .append(loadAdError.getMessage());
        }
        TwoAdmobRewardAdManager.setRewardedAd(manager, null);
        TwoAdmobRewardAdManager.setReady(manager, false);
        // notifyLoadFailed clears the loading flag, which lets the retry's later load call start a
        // new request instead of being rejected as already loading.
        manager.notifyLoadFailed(loadAdError);

        /**
         * 加载失败后补位重试
         */
        if (StringUtils.isEqual("bx204102", TwoAdmobRewardAdManager.getAbTest(manager))
                || StringUtils.isEqual("bx204104", TwoAdmobRewardAdManager.getAbTest(manager))
                || StringUtils.isEqual("bx204202", TwoAdmobRewardAdManager.getAbTest(manager))
                || StringUtils.isEqual(TwoAdmobRewardAdManager.getAbTest(manager), "bx204203")
                || StringUtils.isEqual("bx204207", TwoAdmobRewardAdManager.getAbTest(manager))
                || StringUtils.isEqual(TwoAdmobRewardAdManager.getAbTest(manager), "bx2044202")) {
            /**
             * 补位开关
             */

            if (!VSPUtils.getInstance().amazonFlag) {
                // Retries need amazonFlag to be set and abTest to be in the listed groups. With
                // the flag off, any pending retry is cancelled and the count returns to 1.
                if (TwoAdmobRewardAdManager.getRetryRunnable(manager) != null) {
                    TwoAdmobRewardAdManager.getTag();
                    TwoAdmobRewardAdManager.getMainHandler(manager).removeCallbacks(TwoAdmobRewardAdManager.getRetryRunnable(manager));
                    TwoAdmobRewardAdManager.setRetryRunnable(manager, null);
                }
                TwoAdmobRewardAdManager.setRetryCount(manager, 1);
            } else {
                // The count is raised before the delay is computed. Failures one to three move it
                // to 2, 3 and 4 and wait 2, 4 and 8 s. A fourth consecutive failure finds 4 above
                // 3, schedules nothing and resets the count to 1, so the cap of 7 in min is never
                // reached.
                if (TwoAdmobRewardAdManager.getRetryCount(manager) <= 3) {
                    TwoAdmobRewardAdManager.setRetryCount(manager, TwoAdmobRewardAdManager.getRetryCount(manager) + 1);
                    long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0D, Math.min(7, TwoAdmobRewardAdManager.getRetryCount(manager) - 1)));

                    TwoAdmobRewardAdManager.setRetryRunnable(manager, new RetryRunnable(this));
                    TwoAdmobRewardAdManager.getMainHandler(manager).postDelayed(TwoAdmobRewardAdManager.getRetryRunnable(manager), delay);
                } else {

                    if (DebugFlags.verboseLogging) {
                        TwoAdmobRewardAdManager.getTag();
                        new StringBuilder().append("已经重试了三次，不再重试, admobInterUnitId :").append(manager.adUnitId);
                    }
                    TwoAdmobRewardAdManager.setRetryCount(manager, 1);
                }
            }
        }

    }

    @Override
    public void onAdLoaded(RewardedAd interstitialAd) {
        TwoAdmobRewardAdManager.getTag();
        new StringBuilder().append("clear_load onAdLoaded: interstitialAd").append(interstitialAd.toString());
        TwoAdmobRewardAdManager.getTag();
        new StringBuilder().append("Reward adapter class name: ").append(interstitialAd.getResponseInfo().getMediationAdapterClassName());
        //入口B
        if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
            // In this group the ad delivered to this callback is not stored; one is taken from the
            // preload pool instead. If none is available, a synthetic LoadAdError with code -1
            // goes through onAdFailedToLoad, including its retry rules.
            boolean showSuccess = manager.showPreloadedRewardedAd(activity);
            if (!showSuccess) {
                onAdFailedToLoad(new LoadAdError(-1, "no preloading ad available", "load fail", null, null));
            }
        } else {


            if (DebugFlags.verboseLogging) {
                TwoAdmobRewardAdManager.getTag();
                new StringBuilder().append("Reward adunit3 load success, admobInterUnitId: ").append(manager.adUnitId);
            }

            // The ad is stored before notifyLoaded because buildAdConfig reads it to fill the unit
            // id and source in the loaded callbacks and reports.
            TwoAdmobRewardAdManager.setRewardedAd(manager, interstitialAd);
            TwoAdmobRewardAdManager.setReady(manager, true);

            TwoAdmobRewardAdManager.getRewardedAd(manager).setOnPaidEventListener(new PaidEventListener(this));
            manager.notifyLoaded();

            // In order mode, adunit3 maps to the rank that getRewardOrder gives this unit id.
            // Otherwise it joins rewardPriorityIds, except in group bx204104. show4 withdraws
            // these entries when the ad is shown.
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.rewardAdUnitMap.put("adunit3", AdmobAdapter.getInstance().getRewardOrder(interstitialAd.getAdUnitId()));
                new StringBuilder().append("#OneAdmobRewardAd onAdLoaded rAdunitMap=").append(AdmobAdapter.rewardAdUnitMap.toString());

            } else if (!StringUtils.isEqual(TwoAdmobRewardAdManager.getAbTest(manager), "bx204104")) {
                AdmobAdapter.rewardPriorityIds.add("adunit3");
            }

            if (AdmobAdapter.debugMode) {
                manager.reportLoadSuccess3810();
            }
            // A successful load ends any backoff for these groups by resetting the retry count.
            // bx2044202, which retries on failure, is not listed here.
            if (StringUtils.isEqual("bx204102", TwoAdmobRewardAdManager.getAbTest(manager)) || StringUtils.isEqual("bx204104", TwoAdmobRewardAdManager.getAbTest(manager)) || StringUtils.isEqual("bx204202", TwoAdmobRewardAdManager.getAbTest(manager)) || StringUtils.isEqual(TwoAdmobRewardAdManager.getAbTest(manager), "bx204203") || StringUtils.isEqual("bx204207", TwoAdmobRewardAdManager.getAbTest(manager))) {
                TwoAdmobRewardAdManager.setRetryCount(manager, 1);
            }
        }
    }
}
