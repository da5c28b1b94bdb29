/*
 * Loads and shows rewarded ads, choosing the load pattern by whether an ad was shown since this
 * flag was last read. The constructor reads a PrefsManager flag keyed by getThresholdValue() and
 * clears it at once, and show sets it again when onAdShown arrives, so the next construction sees
 * true only if a show happened in between. When the flag is true, doLoad runs two chains side by
 * side, each of which can end in loadUnit3; otherwise loadUnit2 runs one chain. The filter uses
 * serialLoadError and failedResetLoad2Ecpm from the RewardAdLoader superclass.
 */
package ad.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import banner.LoadInfo;
import loaders.RewardAdLoader;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;

public class RewardLoaderLastSession extends RewardAdLoader {


    /**
     * A snapshot taken at construction. Later shows change the stored flag but not this field, so
     * one instance keeps one load pattern.
     */
    private final boolean isShowedLastSession;

    public RewardLoaderLastSession(LoadInfo loadInfo) {
        super(loadInfo);
        // The key is a fixed prefix plus getThresholdValue(), so each threshold value has its own
        // flag. Reading it and then writing false consumes it, so a second construction with no
        // show in between reads false.
        isShowedLastSession = PrefsManager.getInstance().getBoolean2("last_session_has_showed_by_rvl_1006_" + PrefsManager.getInstance().getThresholdValue(), false);
        PrefsManager.getInstance().putBoolean2("last_session_has_showed_by_rvl_1006_" + PrefsManager.getInstance().getThresholdValue(), false);

    }

    @Override
    public void show(Activity activity, final String adType, String slotId, final AdEventCallback callback) {
        // The static adapter flag is set before the show call starts.
        KatAdALMaxAdapter.bannerShowing = true;
        // Wraps the caller's callback and forwards each event unchanged when that callback is not
        // null. Only onAdShown adds work.
        AdSdkFacade.RewardAds.showRewardedAll(adType, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adInfo) {
                if (callback != null) {
                    callback.onAdStart(adInfo);
                }
            }

            @Override
            public void onAdShown(WAdConfig adInfo) {
                if (callback != null) {
                    callback.onAdShown(adInfo);
                }
                // Written after forwarding and whether or not a callback exists, so the flag is
                // recorded even when no caller is listening.
                PrefsManager.getInstance().putBoolean2("last_session_has_showed_by_rvl_1006_" + PrefsManager.getInstance().getThresholdValue(), true);
            }

            @Override
            public void onAdError(WAdConfig adInfo, String errorMsg) {
                if (callback != null) {
                    callback.onAdError(adInfo, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adInfo, Boolean hasRevenue) {
                if (callback != null) {
                    callback.onAdRevenue(adInfo, hasRevenue);
                }
            }

            @Override
            public void onAdClose(WAdConfig adInfo) {
                if (callback != null) {
                    callback.onAdClose(adInfo);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {

        if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> isShowedAdLastSession==>").append(isShowedLastSession);

        // When true, loadRewardedAdThree and loadRewardedAd are requested at the same time, and
        // each can then go on to loadUnit3. On this path loadRewardedAdTwo can therefore be
        // requested twice.
        if (isShowedLastSession) {
            loadUnit1WithFallback(activity, callback);
            loadUnit2WithFallback(activity, callback);

        } else {
            // When false, only the serial path through loadUnit2 runs.
            loadUnit2(activity, callback);
        }
    }

    /**
     * Unit 2's own failure is passed to the caller only when the filter skips units 1 and 3.
     * Otherwise the caller hears only from units 1 and 3.
     */
    private void loadUnit2(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {

            // With mode 0 every failure starts the Three and Two requests. With mode 1 and a
            // message that isAdLoadingOrTimeoutMessage matches, the filter fails, and the caller
            // gets this failure instead.
            @Override
            public void onAdFailed(String adUnitId,String errorMsg) {
                if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadSuccess  adUnitId:").append(adUnitId).append( ", errorMsg:").append(errorMsg);

                //无任何错误导致的失败都失败重加载
                if ((serialLoadError != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg))
                        && (serialLoadError != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {


                    if (failedResetLoad2Ecpm) {
                        PrefsManager.getInstance().setRewardEcpmLast(0.0);
                    }

                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                } else if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }


            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {
                if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> adUnitId2 onRewardLoadSuccess  adUnitId:").append(adInfo.adUnitId);

                // Positive revenue is stored ×1000, so 0.002 becomes 2.0.
                if (adInfo != null && adInfo.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(adInfo.adRevenue * 1000);
                }

                // The follow-up requests use the caller's callback directly and start before the
                // caller hears of this success, so their results reach the caller without an eCPM
                // stored here.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);

                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }
            }
        });
    }

    /**
     * Requests loadRewardedAdThree, and both success and failure reach the caller first. A success
     * always goes on to loadUnit3, while a failure does so only when the mode filter passes. This
     * unit stores no eCPM.
     */
    private void loadUnit1WithFallback(Activity activity,final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> adUnit1 load fail, errorMsg = ").append(errorMsg);
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
                //无任何错误导致的失败都失败重加载
                if ((serialLoadError != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg))
                        && (serialLoadError != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    loadUnit3(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {
                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }

                loadUnit3(activity, callback);
            }
        });
    }

    /**
     * Requests loadRewardedAd and forwards a failure before filtering. If the filter passes, it
     * optionally clears the stored eCPM and moves on to loadUnit3.
     */
    private void loadUnit2WithFallback(Activity activity,final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(errorMsg);

                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                //无任何错误导致的失败都失败重加载
                if ((serialLoadError != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg))
                        && (serialLoadError != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    if (failedResetLoad2Ecpm) {
                        PrefsManager.getInstance().setRewardEcpmLast(0.0);
                    }
                    loadUnit3(activity, callback);

                }
            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {
                // Here the caller is notified before the eCPM is stored, whereas loadUnit2 stores
                // it first.
                if (callback != null) {
                    callback.onAdLoaded(adInfo);
                }

                if (adInfo != null && adInfo.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(adInfo.adRevenue * 1000);
                }
                loadUnit3(activity, callback);
            }
        });
    }

    /**
     * The last step. It requests loadRewardedAdTwo through a wrapper that forwards success or
     * failure to the caller and starts nothing further.
     */
    private void loadUnit3(Activity activity,AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugConfig.verboseLogging) new StringBuilder().append("loadReward==> adUnit3 load fail, errorMsg = ").append(errorMsg);
                if (callback!=null){
                    callback.onAdFailed(adUnitId, errorMsg);
                }

            }

            @Override
            public void onAdLoaded(WAdConfig adInfo) {
                if (callback!=null){
                    callback.onAdLoaded(adInfo);
                }

            }
        });
    }
}
