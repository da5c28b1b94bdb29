/*
 * Loads rewarded ads by requesting several units side by side rather than one after another, and
 * shows them through AdSdkFacade. doLoad starts loadRewardedAd with its own callback and, straight
 * after, loadRewardedAdTwo with the caller's callback. The first request's outcome then starts
 * loadRewardedAdThree and loadRewardedAdTwo, both with the caller's callback. The error mode and
 * the eCPM-reset flag are read from the LoadInfo's load-logic JSON in the constructor.
 */
package ad.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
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

public class RewardLoader1011 extends AbstractRewardLoader {

    private boolean failedResetLoad2Ecpm;
    // 0: 默认, 1: ignore_loading_or_65s, 2: ignore_loading
    private final byte loadErrorMode;

    public RewardLoader1011(LoadInfo loadInfo) {
        super();
        loadErrorMode = parseLoadErrorMode(loadInfo.getLoadLogic());
        try {
            JSONObject serialInfo = loadInfo.getLoadLogic();
            if (serialInfo != null) {
                failedResetLoad2Ecpm = serialInfo.optBoolean("is_failed_reset_load2_ecpm");

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1011", "<init>");
        }
    }

    /**
     * Null JSON, an empty or missing value, or an unknown string gives 0; only the two listed
     * strings give 1 or 2.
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
        // This loader sets the static busy flag on the adapter, not bannerShowing, before showing.
        KatAdALMaxAdapter.busy = true;

        AdSdkFacade.RewardAds.showRewardedAll(adType, activity, callback);

    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {

        // Both this request and the loadRewardedAdTwo call at the end of doLoad are started before
        // either one answers.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {

            // The caller hears of the failure first, whatever the mode; the filter only decides
            // whether the Three and Two requests start. With mode 2 and a message that
            // isAdLoadingMessage matches, the caller gets the failure and nothing else is
            // requested.
            @Override
            public void onAdFailed(String adUnitId,String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId,errorMsg);
                }

                //无任何错误导致的失败都失败重加载
                if ((loadErrorMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg))
                        && (loadErrorMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {


                    if (failedResetLoad2Ecpm) {
                        PrefsManager.getInstance().setRewardEcpmLast(0.0);

                    }

                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }


            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {

                // Stores revenue × 1000, for example 0.003 becomes 3.0, and only when the revenue
                // is positive.
                if (adInfo != null && adInfo.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(adInfo.adRevenue * 1000);
                }
                // The caller is notified before the follow-up requests start, and those requests
                // then report to the same callback.
                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }

                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);

            }
        });
        //加载fallback
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
    }
}
