/*
 * Loads reward ads in two possible orders, depending on whether reward unit one is already ready.
 * If it is ready, the loadRewardedAdThree load starts at once with the caller's callback, together
 * with the inherited loadReward2. If it is not ready, the base loadRewardedAd load runs first.
 * When that load ends, the stored load eCPM is updated or cleared, and the same two follow-up
 * loads start. show sets the shared busy flag and hands display to showRewardedAll. loadMode is
 * fixed in the constructor and decides which failure messages end the chain.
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
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 广告位 1 未就绪时先加载 pa 激励，之后再加载其余激励
 */
public class RewardFirst2AfterLoad1And3Loader extends AbstractRewardLoader {

    /**
     * Only the values 1 and 2 are tested; with any other value, every failure of the first load
     * goes on to the follow-up loads.
     */
    private final byte loadMode;

    public RewardFirst2AfterLoad1And3Loader(byte loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        // Sets the static busy flag on the adapter before showing; nothing in this class clears
        // it.
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, adEventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback adLoadCallback) {
        // An exception thrown while starting the loads is reported and swallowed, so in that case
        // the caller's callback never hears anything.
        try {
            //1。记录广告位 1 是否准备就绪
            boolean isReady = KatAdALMaxAdapter.isRewardUnitOneReady();

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadReward adUnit1: ").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(",isReady: ").append(isReady);
            }

            // On the ready path the base load is skipped, and the caller's callback is attached
            // only to loadRewardedAdThree.
            if (isReady) {
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);
                loadReward2(activity);
            } else {
                // 加载激励广告
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("  onRewardLoadFile adUnitId： ").append(PaRewardAdMaxManager.getInstance().getAdUnitId()).append(",errorMsg : ").append(errorMsg);
                        }
                        // Mode 2 stops on a still-loading message, and mode 1 also stops on a
                        // timeout message; stopping skips both the eCPM reset and the follow-up
                        // loads.
                        if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) || (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                            return;
                        }

                        // 重置Ecpm
                        VSPUtils.getInstance().saveRewardLoadEcpm(0);
                        AdPriceStore.rewardLoadEcpm = 0;

                        loadReward2(activity);
                        //加载一
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);

                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("  onRewardLoadSuccess adUnitId： ").append(PaRewardAdMaxManager.getInstance().getAdUnitId());
                        }

                        if (adConfig != null) {
                            if (adConfig.adRevenue > 0) {
                                //记录本次加载的底价
                                VSPUtils.getInstance().saveRewardLoadEcpm(adConfig.adRevenue * 1000);
                                AdPriceStore.rewardLoadEcpm = adConfig.adRevenue * 1000;
                            }
                        }

                        // Success and a non-stopping failure both end with the same two loads, in
                        // the same order.
                        loadReward2(activity);
                        //加载一
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);
                    }
                });
            }

        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2AfterLoad1And3By85011", "loadReward");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("loadReward error: ").append(e);
        }
    }

}
