/*
 * Reward-ad loader that sends the plain loadRewardedAd first and then runs the Three step on its
 * result; the Three step falls back to loadRewardedAdTwo only at the retryThreshold-th counted
 * failure. A plain success records its eCPM in VSPUtils and AdPriceStore, starts the Three step
 * and then tells the caller. A plain failure tells the caller and, unless filtered for this
 * adType, starts the Three step as well. failCount persists between doLoad calls. The Three step's
 * own results are never forwarded to the caller.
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
import app.floor.AdPriceStore;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * RetryRewardLoader 是奖励广告加载器
 */
public class RetryRewardLoader extends AbstractRewardLoader {

    private final byte adType;
    private final int retryThreshold;
    /**
     * Counts only Three failures that pass the message filters, and keeps its value across doLoad
     * calls until one of the resets below.
     */
    private volatile int failCount;

    public RetryRewardLoader(byte adType, int retryThreshold) {
        this.adType = adType;
        this.retryThreshold = retryThreshold;
    }

    private void loadRewardWithFailover(Activity ac, AdLoadCallback cb) {
        // The counter is reset only while the TwoPa manager is not in fallback; while it is in
        // fallback, failures keep adding up across attempts toward the threshold.
        if (!TwoPaRewardAdMaxManager.getInstance().isFallback()) {
            this.failCount = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                        append(VSPUtils.getInstance().getAbGroupC());
            }
        }

        /**
         * 加载 id1，失败次数达到阈值时加载 id3
         */
        AdSdkFacade.RewardAds.loadRewardedAdThree(ac, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // After a success the next failure counts from 1 again, so the fallback can fire
                // once more later.
                failCount = 0; // 加载成功后重置失败计数
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                            append(VSPUtils.getInstance().getAbGroupC());
                    new StringBuilder().append(" id1：").append(adConfig.adUnitId).append(" 加载成功, 不再加载id3");
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String msg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                            append(VSPUtils.getInstance().getAbGroupC());
                    new StringBuilder().append(" id1：").append(adUnitId).append(" ， load errorMsg: ").append(msg);
                }

                // 单个对应的广告位重试机制
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(msg)) {
                    return;
                }

                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(msg)) {
                    return;
                }

                // Filtered messages returned above, so they neither count nor trigger the
                // fallback.
                failCount++;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                            append(VSPUtils.getInstance().getAbGroupC());
                    new StringBuilder().append(" id1：").append(adUnitId).append(" 加载失败, 失败次数：").append(failCount).append(", json配置的id1失败").append(retryThreshold).append("次开始加载id3，之后重试再失败不再加载id3");
                }
                // The test is equality, not >=, so Two loads once per run of failures: with
                // retryThreshold 3, failures 1 and 2 do nothing, the third loads Two, and later
                // ones do not until a reset. A threshold of 0 or less never triggers it.
                if (failCount == retryThreshold) {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(ac, cb);
                }
            }
        });
    }


    @Override
    public void show(Activity ac, String source, String placementType, AdEventCallback cb) {
        KatAdALMaxAdapter.bannerShowing = true;

        AdSdkFacade.RewardAds.showRewardedAll(source, ac, cb);

    }


    @Override
    protected void doLoad(Activity ac, AdLoadCallback listener) {

        /*
         * 先加载 id2，成功或失败后再加载 id1
         */
        AdSdkFacade.RewardAds.loadRewardedAd(ac, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // A null config or zero/negative revenue leaves the stored values as they were;
                // otherwise the value is scaled by 1000, so 0.002 becomes 2.0.
                if (adConfig != null && adConfig.adRevenue > 0){
                    double ecpm = adConfig.adRevenue * 1000;
                    VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    AdPriceStore.rewardLoadEcpm = ecpm;
                    if(DebugFlags.verboseLogging){
                        new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                                append(VSPUtils.getInstance().getAbGroupC());
                        new StringBuilder().append(" id2 :").append(adConfig.adUnitId).append(" 加载成功，ecpm: ").append(ecpm);
                    }

                }
                //id2 加载成功后加载 id1
                loadRewardWithFailover(ac, listener);
                // 回调 id2 加载成功
                if (listener != null) {
                    // The caller is told only after the Three step above has been started.
                    listener.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String msg) {
                // The caller hears of every failure, including filtered ones that start no Three
                // step.
                if (listener != null) {
                    listener.onAdFailed(adUnitId, msg);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-").
                            append(VSPUtils.getInstance().getAbGroupC());
                    new StringBuilder().append("loadReward onRewardLoadFile:").
                            append(adUnitId).append(",errorMsg:").append(msg);
                }

                // 单个对应的广告位重试机制
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(msg)) {
                    return;
                }

                // The checks match the other loaders: adType 2 filters loading messages, and
                // adType 1 filters loading or timeout messages.
                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(msg)) {
                    return;
                }

                //id2 加载失败后加载 id1
                loadRewardWithFailover(ac, listener);
            }
        });
    }
}
