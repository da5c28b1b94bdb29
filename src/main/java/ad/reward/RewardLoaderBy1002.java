/*
 * Loads three rewarded units, starting units 1 and 2 together and chaining unit 3 after unit 2.
 * Unit 1 maps to loadRewardedAdThree, unit 2 to loadRewardedAd and unit 3 to loadRewardedAdTwo.
 * Each unit's success or failure is forwarded to the caller's listener, so one load can report up
 * to three results. Unit 2 alone updates the stored reward eCPM. Its outcome also decides, through
 * serial_load_error, whether unit 3 runs after a failure, and is_failed_reset_load2_ecpm decides
 * whether that failure zeroes the eCPM.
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

public class RewardLoaderBy1002 extends AbstractRewardLoader {

    /**
     * 0 lets every unit 2 error through, 1 drops loading-or-timeout messages and 2 drops loading
     * messages; set once from serial_load_error.
     */
    private final byte serialErrorMode;
    /**
     * false when is_failed_reset_load2_ecpm is absent, leaving the stored eCPM untouched on
     * failure.
     */
    private boolean resetLoad2EcpmOnFail;

    public RewardLoaderBy1002(LoadInfo loadInfo) {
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
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1002", "<init>");
        }
    }

    // serial_load_error: ignore_loading_or_65s -> 1, ignore_loading -> 2, 其他 -> 0
    private byte parseSerialErrorMode(JSONObject loadLogic) {
        if (loadLogic == null) {
            return 0;
        } else {
            String serialLoadError = loadLogic.optString("serial_load_error");
            if (StringUtils.isEmpty(serialLoadError)) {
                return 0;
            } else {
                // Exact, case-sensitive match: "ignore_loading_or_65s" gives 1, and anything
                // unrecognised or missing falls back to 0.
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

    private void loadAdUnit1(Activity activity, AdLoadCallback listener) {
        // Unit 1 has no follow-up and no eCPM work; its wrapper only forwards both outcomes.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {

            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, errorMsg = ").append(errorMsg);
                }
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    private void loadAdUnit2(Activity activity, AdLoadCallback listener) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                // The listener hears of this success before the eCPM is stored, so a listener
                // reading the stored eCPM inside this callback still sees the old value.
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }

                // Example: adRevenue 0.003 stores 3.0; a zero revenue leaves the earlier value.
                double ecpm = wAdConfig != null ? wAdConfig.adRevenue * 1000 : 0;
                if (ecpm > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                }
                // Unit 3 never runs alongside unit 2; it starts only after a unit 2 success or a
                // failure that passes the checks below.
                loadAdUnit3(activity, listener);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                // Forwarded before the ignore checks, so even an ignored error reaches the
                // listener. What an ignored error skips is only the eCPM reset and unit 3.
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
                // With mode 2 a loading message ends the chain here; mode 1 below does the same
                // for loading-or-timeout messages.
                if (serialErrorMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    return;
                }
                if (serialErrorMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }
                if (resetLoad2EcpmOnFail) {
                    VSPUtils.getInstance().setRewardEcpmLast(0);
                }

                loadAdUnit3(activity, listener);
            }
        });
    }

    private void loadAdUnit3(Activity activity, AdLoadCallback listener) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, errorMsg = ").append(errorMsg);
                }
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String mAdUnitId, String adType, AdEventCallback mEventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(mAdUnitId, activity, mEventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        // 同时加载单位1和单位2
        // 单位2完成后再加载单位3
        loadAdUnit1(activity, listener);
        // loadAdUnit1 waits on nothing, so unit 1's result can reach the listener before or after
        // unit 2's.
        loadAdUnit2(activity, listener);
    }

}
