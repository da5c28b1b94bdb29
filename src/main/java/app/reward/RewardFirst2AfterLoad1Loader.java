/*
 * Loads the base loadRewardedAd slot first, then the loadRewardedAdTwo slot after a success or
 * after any failure that loadMode does not stop. The caller's callback receives the first result
 * and then the second, so a single doLoad can notify it twice. A successful first load saves its
 * revenue, times 1000, as the load eCPM in preferences. loadUnitThree only passes the second
 * result straight through to the caller.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

/**
 * 先加载 pa 激励，之后加载 unit3 激励
 */
public class RewardFirst2AfterLoad1Loader extends AbstractRewardLoader {

    /**
     * Only the values 1 and 2 change which failures stop the chain.
     */
    private final byte loadMode;

    public RewardFirst2AfterLoad1Loader(byte loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, adEventCallback);
    }

    @Override
    protected void doLoad(Activity activity, final AdLoadCallback adLoadCallback) {
        try {
            // 加载激励广告
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {

                    // The caller hears of the failure before the mode check, so even a chain that
                    // stops here reports its failure.
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdFailed(adUnitId, errorMsg);
                    }

                    // For example, with loadMode 1 a timeout message returns here, and the second
                    // slot is never loaded.
                    if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) || (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }


                    loadUnitThree(activity, adLoadCallback);
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    // Only the preference value is written here; AdPriceStore is not touched. A
                    // revenue of zero or less saves nothing.
                    if (adConfig != null && adConfig.adRevenue > 0) {
                        new StringBuilder().append("93002-RewardFirst2AfterLoad1-----load底价成功--load-ecpm=").append(adConfig.adRevenue * 1000.0);
                        //记录本次加载的底价
                        VSPUtils.getInstance().saveRewardLoadEcpm(adConfig.adRevenue * 1000.0);
                    }

                    // The caller is notified of the first success before the second load starts.
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdLoaded(adConfig);
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("93002-RewardFirst2AfterLoad1-----load低价成功--start_load---高价AdUnit1---adConfig==null==").append(adConfig == null);
                    }

                    loadUnitThree(activity, adLoadCallback);
                }
            });

        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2AfterLoad1", "loadReward");
        }
    }

    /**
     * Passes the second load's result to the caller unchanged; with a null callback the result is
     * dropped.
     */
    private void loadUnitThree(Activity activity, final AdLoadCallback adLoadCallback) {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdFailed(adUnitId, errorMsg);
                    }

                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdLoaded(adConfig);
                    }
                }
            });
    }

}
