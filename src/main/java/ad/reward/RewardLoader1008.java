/*
 * Loads rewarded ads as a serial chain and shows them through AdSdkFacade. doLoad requests
 * loadRewardedAd. A success, or a failure the mode filter lets through, moves on to loadUnit1,
 * which requests loadRewardedAdTwo, and only a success there goes on to loadRewardedAdThree.
 * Successes with positive revenue store revenue × 1000 as the last reward eCPM in PrefsManager.
 * The error mode and the eCPM-reset flag are read once from the LoadInfo's load-logic JSON in the
 * constructor, and every callback reads them.
 */
package ad.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import banner.LoadInfo;
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;
import ad.loader.AbstractRewardLoader;
import ad.almax.mediation.KatAdALMaxAdapter;

public class RewardLoader1008 extends AbstractRewardLoader {

    /**
     * False unless the load-logic JSON carries a true "is_failed_reset_load2_ecpm"; only the
     * constructor writes it.
     */
    private boolean failedResetLoad2Ecpm;
    // 0: 默认, 1: ignore_loading_or_65s, 2: ignore_loading
    private final byte loadErrorMode;


    public RewardLoader1008(LoadInfo loadInfo) {
        super();
        // getLoadLogic is read twice, and this first read happens outside the try, so the reporter
        // only covers the second.
        loadErrorMode = parseLoadErrorMode(loadInfo.getLoadLogic());
        try {
            JSONObject serialInfo = loadInfo.getLoadLogic();
            if (serialInfo != null) {
                failedResetLoad2Ecpm = serialInfo.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> isFailedResetLoad2Ecpm:").append(failedResetLoad2Ecpm);
                }

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1008", "<init>");
        }
    }

    /**
     * Returns 1 for "ignore_loading_or_65s" and 2 for "ignore_loading". It returns 0 for anything
     * else, including null JSON or a missing or empty key.
     */
    private byte parseLoadErrorMode(JSONObject json) {
        if (json == null) return 0;

        String mode = json.optString("serial_load_error");
        if (StringUtils.isEmpty(mode)) return 0;

        if ("ignore_loading_or_65s".equals(mode)) return 1;
        if ("ignore_loading".equals(mode)) return 2;

        return 0;
    }

    @Override
    public void show(Activity activity, final String adType, String slotId, final AdEventCallback callback) {
        // The static adapter flag is set before showRewardedAll is called.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adType, activity, callback);

    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {

            // The failure is not forwarded to the caller. With mode 1 and a message that
            // isAdLoadingOrTimeoutMessage matches, the second clause is false, so the chain stops
            // silently: neither the eCPM reset nor loadUnit1 runs.
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadFiled, adUnitId:").append(adUnitId).append(", errorMsg:").append(errorMsg);
                }
                //无任何错误导致的失败都失败重加载
                if ((loadErrorMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg))
                        && (loadErrorMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    if (failedResetLoad2Ecpm) {
                        PrefsManager.getInstance().setRewardEcpmLast(0.0);
                    }

                    loadUnit1(activity, callback);
                }

            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadSuccess  adUnitId:").append(adInfo.adUnitId);
                }

                // A revenue of 0.004 is stored as 4.0; values of zero or below leave the last
                // stored eCPM unchanged.
                if (adInfo != null && adInfo.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(adInfo.adRevenue * 1000);
                }
                // The next unit is requested before the caller hears of this success.
                loadUnit1(activity, callback);

                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }
            }
        });
    }

    /**
     * Requests loadRewardedAdTwo. Only a success continues the chain, to loadRewardedAdThree.
     */
    public void loadUnit1(Activity activity, AdLoadCallback callback) {

        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {

            @Override
            public void onAdLoaded(WAdConfig adInfo) {

                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId1 onRewardLoadSuccess  adUnitId:").append(adInfo.adUnitId);
                }
                if (adInfo!=null&&adInfo.adRevenue>0){
                    PrefsManager.getInstance().setRewardEcpmLast(adInfo.adRevenue * 1000);
                }


                // The third request gets the caller's callback itself, so its result goes straight
                // to the caller and this class stores no eCPM for it.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);

                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }
            }

            // A failure of this unit is only logged. Nothing is retried and the caller is not
            // told, so the chain ends here.
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnitId1 onRewardLoadFiled, adUnitId:").append(adUnitId).append(", errorMsg:").append(errorMsg);
                }

            }
        });
    }
}
