/*
 * Loads loadRewardedAd first. Only after it succeeds do loadRewardedAdTwo and loadRewardedAdThree
 * start in parallel with the caller's callback. A failure is forwarded and ends the flow, with no
 * follow-up loads. After a successful first load with positive revenue, the last reward eCPM is
 * saved.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * Takes no mode, because failures never chain and so no failure message needs filtering.
 */
public class RewardFirstLoad2CallbackLoad1And3By81014 extends AbstractRewardLoader {

    private static final String tag = "h0";

    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, eventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (callback != null) {
                        callback.onAdLoaded(wAdConfig);
                    }

                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3By81014-loadReward()   onRewardLoadSuccess:").append(wAdConfig.adUnitId);
                    }
                    // Stored as revenue times 1000, so 0.002 becomes 2; a null config or
                    // non-positive revenue leaves the old value.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        VSPUtils.getInstance()
                                .setRewardEcpmLast(wAdConfig.adRevenue * 1000);
                    }
                    // Both follow-ups receive the caller's callback directly and chain nothing
                    // further.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);

                }

                @Override
                public void onAdFailed(String adUnitId, String message) {
                    // Failure only notifies the caller; no other unit is loaded, whatever the
                    // message says.
                    if (callback != null) {
                        callback.onAdFailed(adUnitId, message);
                    }

                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3By81014-loadReward() onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(message);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the load are reported rather than thrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3By81014", "loadReward");
            if (DebugConfig.verboseLogging) {
            }
        }
    }
}
