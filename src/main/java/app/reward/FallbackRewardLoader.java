/*
 * Reward-ad loader that sends the Three and plain loadRewardedAd requests together, then uses the
 * Three result to pick one follow-up load. If Three succeeds, loadRewardOne runs
 * loadRewardedAdTwo. If Three fails and the message is not filtered for this adType,
 * loadRewardFour runs, and it loads Four only when neither the TwoPa nor the Max manager reports a
 * ready ad. The caller's callback is passed to the plain and follow-up loads, but never to the
 * Three load. Each step reports and swallows exceptions instead of throwing.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * FallbackRewardLoader 是奖励广告加载器
 */
public class FallbackRewardLoader extends AbstractRewardLoader {

    private final byte adType;

    public FallbackRewardLoader(byte adType) {
        this.adType = adType;
    }

    /**
     * TwoPa readiness is checked first and the Max manager only after it; a ready ad in either one
     * skips the Four load.
     */
    private void loadRewardFour(Activity ac, AdLoadCallback cb) {
        try {
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 adunit:")
                            .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit4");
                }
            } else if (MaxRewardAdManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 adunit:")
                            .append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit4");
                }
            } else {
                AdSdkFacade.RewardAds.loadRewardedAdFour(ac, cb);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2AfterLoad3And4By77008", "loadRewardFour");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 loadRewardFour error: ").append(e);
            }
        }
    }

    /**
     * Runs only after the Three request succeeds, and loads through loadRewardedAdTwo.
     */
    private void loadRewardOne(Activity ac, AdLoadCallback cb) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(ac, cb);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2AfterLoad3And4By77008", "loadRewardOne");
        }
    }

    @Override
    public void show(Activity ac, String source, String placementType, AdEventCallback cb) {
        KatAdALMaxAdapter.busy = true;

        AdSdkFacade.RewardAds.showRewardedAll(source, ac, cb);

    }

    @Override
    protected void doLoad(Activity ac, AdLoadCallback cb) {
        try {
            // This inner callback never forwards to cb, so the Three result serves only to choose
            // the follow-up load.
            AdSdkFacade.RewardAds.loadRewardedAdThree(ac, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 onRewardLoadSuccess adUnitId： ")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());
                    }
                    //id1 加载成功后加载 id3
                    loadRewardOne(ac, cb);
                }

                @Override
                public void onAdFailed(String adUnitId, String msg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 onRewardLoadFile adUnitId： ")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());

                    }
                    //单个重试 对应单个广告位的重试机制
                    if (adType == 2 && BusinessHelper.isAdLoadingMessage(msg)) {
                        // A filtered failure stops here with no follow-up; the caller is not told,
                        // because cb is not wired to Three.
                        return;
                    }

                    if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(msg)) {
                        return;
                    }
                    //id1 加载失败后加载 id4
                    loadRewardFour(ac, cb);
                }
            });
            // Sent without waiting for Three, so the two requests run in parallel; if issuing
            // Three throws, this line is never reached.
            AdSdkFacade.RewardAds.loadRewardedAd(ac, cb);
        } catch (Exception e) {
            // Covers only exceptions raised while issuing the requests; failures delivered later
            // come through the callbacks.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2AfterLoad3And4By77008", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad1And2AfterLoad3And4By77008 loadReward error: ").append(e);
            }
        }
    }
}
