/*
 * Drives three rewarded units from strings in the inherited loadConfig instead of a fixed order.
 * first_load lists the units to start at once. When a started unit succeeds or fails and its digit
 * appears in when_success or when_fail, the units in success_then_load or fail_then_load start
 * next. Unit 1 is loadRewardedAdThree, unit 2 loadRewardedAd and unit 3 loadRewardedAdTwo, and
 * only unit 2 touches the stored reward eCPM. Follow-up loads report straight to the caller's
 * listener, so the chain goes at most one step past the first loads.
 */
package ad.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import banner.LoadInfo;
import loaders.RewardAdLoader;

public class RewardLoaderBy1003 extends RewardAdLoader {

    /**
     * These five strings are matched by digit with contains; all stay null when loadConfig is
     * null.
     */
    private String firstLoad;
    private String whenSuccess;
    private String whenFail;
    private String successThenLoad;
    private String failThenLoad;

    public RewardLoaderBy1003(LoadInfo loadInfo) {
        super(loadInfo);
        if (loadConfig != null) {
            firstLoad = loadConfig.optString("first_load");
            whenSuccess = loadConfig.optString("when_success");
            successThenLoad = loadConfig.optString("success_then_load");
            whenFail = loadConfig.optString("when_fail");
            failThenLoad = loadConfig.optString("fail_then_load");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardLoaderBy1003  loadConfig:").append(loadConfig);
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
        // 按 first_load 配置加载对应单位，之后按成功/失败配置继续加载
        if (StringUtils.isNotEmpty(firstLoad)) {
            // Each digit is tested on its own: "13" starts units 1 and 3 together, "2" only unit
            // 2. The order of digits in the string has no effect, since the calls always go 1, 2,
            // 3, and digits outside 1 to 3 add nothing.
            if (firstLoad.contains("1")) {
                //加载第一个单位
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoaderBy1003,  load1,  firstLoad:").append(firstLoad);
                }
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, createLoadCallback(activity, listener, "1"));
            }
            if (firstLoad.contains("2")) {
                //加载第二个单位
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoaderBy1003,  load2,  firstLoad:").append(firstLoad);
                }
                AdSdkFacade.RewardAds.loadRewardedAd(activity, createLoadCallback(activity, listener, "2"));
            }
            if (firstLoad.contains("3")) {
                //加载第3个单位
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoaderBy1003,  load3,  firstLoad:").append(firstLoad);
                }
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, createLoadCallback(activity, listener, "3"));
            }
        }
    }

    /**
     * loadFrom tags the callback with its unit digit, so the shared when_success and when_fail
     * lists can be matched against the unit that reported.
     */
    private AdLoadCallback createLoadCallback(Activity activity, AdLoadCallback listener, String loadFrom) {
        AdLoadCallback callback = new AdLoadCallback() {

            @Override
            public void onAdLoaded( WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoaderBy1003 onRewardLoadSuccess  adUnitId:").append(wAdConfig.adUnitId).append(" ,loadFrom:").append(loadFrom);
                }
                if ("2".equals(loadFrom)) {
                    // Only unit 2 stores eCPM, computed as adRevenue times 1000, so 0.004 gives
                    // 4.0, and only when positive.
                    double ecpm = wAdConfig != null ? wAdConfig.adRevenue * 1000 : 0;
                    if (ecpm > 0) {
                        VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    }
                }
                // Follow-ups start before the listener hears of this success. Example:
                // when_success "2" with success_then_load "3" means a unit 2 success starts unit
                // 3.
                if (StringUtils.isNotEmpty(whenSuccess) && whenSuccess.contains(loadFrom)) {
                    //成功了去加载指定单位
                    callBackLoadReward(activity, listener, successThenLoad);
                }
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoaderBy1003 onRewardtitialLoadFail  adUnitId:").append(adUnitId).append(" ,errorMsg:").append(errorMsg).append(" ,loadFrom:").append(loadFrom);
                }
                // A failure that starts no fail follow-up reaches the listener. Ignored errors skip
                // the ecpm reset, the fail follow-ups and the listener.
                if (serialLoadError == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    return;
                }
                // With serialLoadError 1 a loading-or-timeout message is dropped; with 2 only a
                // loading message; other values let every error through.
                if (serialLoadError == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }
                if ("2".equals(loadFrom)) {
                    //单位2加载失败时按配置重置 ecpm
                    if (failedResetLoad2Ecpm) {
                        VSPUtils.getInstance().setRewardEcpmLast(0);
                    }
                }
                // Example: when_fail "2" and fail_then_load "13" mean a counted unit 2 failure
                // starts units 1 and 3. If fail_then_load is empty, the failure is reported
                // instead.
                if (StringUtils.isNotEmpty(whenFail) && whenFail.contains(loadFrom)
                        && StringUtils.isNotEmpty(failThenLoad)) {
                    //失败了去加载指定单位
                    callBackLoadReward(activity, listener, failThenLoad);
                } else if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
            }
        };
        return callback;
    }

    /**
     * Starts each unit whose digit is in thenLoad with the caller's listener unwrapped. These
     * loads therefore never store eCPM and never trigger further follow-ups, and an empty thenLoad
     * starts nothing.
     */
    private void callBackLoadReward(Activity activity, AdLoadCallback listener, String thenLoad) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("RewardLoaderBy1003 callBackLoadReward, thenLoad:").append(thenLoad);
        }
        if (thenLoad.contains("1")) {
            //单位1
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
        }
        if (thenLoad.contains("2")) {
            //单位2
            AdSdkFacade.RewardAds.loadRewardedAd(activity, listener);
        }
        if (thenLoad.contains("3")) {
            //单位3
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
        }
    }

}
