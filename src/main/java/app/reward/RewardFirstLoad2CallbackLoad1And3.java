/*
 * Loads a reward ad with loadRewardedAd and, once that finishes in either way, requests
 * loadRewardedAdTwo and loadRewardedAdThree. The caller's callback is passed straight into those
 * two calls, so it hears up to three results from one doLoad. The last reward eCPM is set from the
 * first load's revenue, or reset to 0 when it fails with a non-stopping error. The type byte sets
 * which failure messages stop the follow-up loads. show only sets the banner flag and delegates to
 * showRewardedAll.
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

/**
 * @description: 奖励广告先加载单元2，成功或失败后再加载单元3和1
 * @description: Reward ad loads unit 2 first, then loads units 3 and 1 after it succeeds or fails
 */
public class RewardFirstLoad2CallbackLoad1And3 extends AbstractRewardLoader {

    /**
     * With 2, follow-up loads are skipped when BusinessHelper.isAdLoadingMessage matches. With 1,
     * they are skipped when isAdLoadingOrTimeoutMessage matches. Any other value never skips them.
     */
    private final byte type;
    public RewardFirstLoad2CallbackLoad1And3(byte type) {
        this.type = type;
    }

    @Override
    public void show(Activity activity, String position, String path, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(position, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // The caller is notified first, and the follow-up loads start afterwards, on both the
            // success and the failure path.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (callback != null){
                        callback.onAdLoaded(adConfig);
                    }
                    // Stores adRevenue times 1000, so 0.003 becomes 3. A null config or a
                    // non-positive revenue keeps the previously stored value.
                    if (adConfig != null && adConfig.adRevenue > 0){
                        VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                    }
                    if (DebugFlags.isDebug) {
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3By85014-loadReward()   onRewardLoadSuccess:")
                                .append(adConfig.adUnitId).append(",ecpm : ")
                                .append(VSPUtils.getInstance().getRewardEcpmLast());
                    }
                    // Both follow-up loads use the caller's callback directly, so their results
                    // are not filtered or combined.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (callback != null){
                        callback.onAdFailed(adUnitId,errorMsg);
                    }
                    if (DebugFlags.isDebug) {
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3By85014-loadReward() onRewardLoadFile:")
                                .append(adUnitId).append(",errorMsg:").append(errorMsg);
                    }
                    // A matching message returns before the reset and before the follow-up loads,
                    // so the stored eCPM stays unchanged in that case.
                    if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                            || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }
                    //需要重置ecpm为0
                    VSPUtils.getInstance().setRewardEcpmLast(0);
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        }catch (Exception e){
            // Only synchronous exceptions from starting the first load are reported here. The
            // follow-up loads run inside the callbacks, outside this try.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3By85014","loadReward");
        }

    }
}
