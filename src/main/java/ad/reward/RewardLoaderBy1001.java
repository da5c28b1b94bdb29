/*
 * Loads a three-unit rewarded ad in series. Unit 2 (loadRewardedAd) goes first, and once it
 * settles, unit 1 (loadRewardedAdThree) and unit 3 (loadRewardedAdTwo) start together and report
 * straight to the caller's listener. The constructor reads two switches from the load logic. One
 * decides which unit 2 failures end the chain, and the other decides whether such a failure clears
 * the stored reward eCPM. A unit 2 success stores its eCPM in VSPUtils before the follow-ups
 * start.
 */
package ad.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import banner.LoadInfo;
import diagnostics2.ExceptionReporter;

public class RewardLoaderBy1001 extends AbstractRewardLoader {

    /**
     * Which unit 2 errors stop the follow-ups: 0 none, 1 loading-or-timeout messages, 2 loading
     * messages; fixed at construction.
     */
    private final byte serialErrorMode;
    /**
     * optBoolean gives false when the key is absent, so by default a failure keeps the last stored
     * eCPM.
     */
    private boolean resetLoad2EcpmOnFail;


    public RewardLoaderBy1001(LoadInfo loadInfo) {
        serialErrorMode = parseSerialErrorMode(loadInfo.getLoadLogic());
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                resetLoad2EcpmOnFail = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> isFailedResetLoad2Ecpm:").append(resetLoad2EcpmOnFail);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1001", "<init>");
        }
    }

    // serial_load_error: ignore_loading_or_65s -> 1, ignore_loading -> 2, 其他 -> 0
    private byte parseSerialErrorMode(JSONObject loadLogic) {
        if (loadLogic == null) {
            return 0;
        } else {
            // Matching is exact and case sensitive: "ignore_loading" gives 2, while
            // "Ignore_Loading", other text or a missing key gives 0.
            String serialLoadError = loadLogic.optString("serial_load_error");
            if (StringUtils.isEmpty(serialLoadError)) {
                return 0;
            } else {
                if ("ignore_loading_or_65s".equals(serialLoadError)) {
                    return 1;
                } else if ("ignore_loading".equals(serialLoadError)) {
                    return 2;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public void show(Activity activity, String mAdUnitId, String adType, AdEventCallback mEventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(mAdUnitId, activity, mEventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        // 先加载单位2，完成后再加载单位1和单位3
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadSuccess  adUnitId:").append(wAdConfig.adUnitId);
                }
                // Revenue per impression times 1000 is eCPM: 0.0025 becomes 2.5. A zero result
                // keeps the previously stored value.
                double ecpm = wAdConfig != null ? wAdConfig.adRevenue * 1000 : 0;
                if (ecpm > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                }
                // The follow-ups get the caller's listener unwrapped, so one load can report up to
                // three times.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadFiled, adUnitId:").append(adUnitId).append(", errorMsg:").append(errorMsg);
                }
                // With mode 2 a loading message stops here, and with mode 1 a loading-or-timeout
                // message does; mode 0 always continues. Unit 2's failure itself is never passed
                // to the listener, so an ignored failure leaves the listener with no callback at
                // all.
                if (serialErrorMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    if (serialErrorMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                        if (resetLoad2EcpmOnFail) {
                            VSPUtils.getInstance().setRewardEcpmLast(0);
                        }
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
                    }
                }
            }
        });
    }

}
