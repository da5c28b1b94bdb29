/*
 * Loads rewarded ads across three units: unit1 (loadRewardedAdThree), unit2 (loadRewardedAd) and
 * unit3 (loadRewardedAdTwo). CorridorPriceHelper4.rewardEnabled picks the path on each doLoad.
 * When it is set, unit1 and unit3 start in parallel and a failure of either may start unit2;
 * otherwise unit2 starts first and unit1 follows it. The boolean arguments keep the chain from
 * cycling: unit2 started from a failure gets true and never chains back, and unit1 started after
 * unit2 gets false and never starts unit2. All results go to the one caller callback.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.CorridorPriceHelper4;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class RewardFirst2Or1And3AfterLoad1Or2BySession extends AbstractRewardLoader {
    /**
     * 2 stops follow-up loads on loading messages, 1 stops them on loading-or-timeout messages,
     * and other values never stop them.
     */
    private final byte mode;

    public RewardFirst2Or1And3AfterLoad1Or2BySession(byte mode) {
        this.mode = mode;
    }

    /**
     * 加载 Unit1，失败时可补加 Unit2
     */
    private void loadUnit1WithUnit2(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }

                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (mayLoadUnit2) {
                    if (DebugConfig.verboseLogging) {
                    }
                    loadUnit2Only(activity, callback, true);
                }
            }
        });
    }

    /**
     * 加载 Unit3，失败时可补加 Unit2
     */
    private void loadUnit3WithUnit2(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }

                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (mayLoadUnit2) {
                    if (DebugConfig.verboseLogging) {
                    }

                    loadUnit2Only(activity, callback, true);
                }
            }
        });
    }

    /**
     * 加载 Unit2
     * @param shouldLoadUnit1After 为 false 时，加载成功或失败后补加 Unit1
     */
    private void loadUnit2Only(Activity activity, AdLoadCallback callback, boolean shouldLoadUnit1After) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load success, isShowAd = ").append(shouldLoadUnit1After);
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                // eCPM is stored as revenue times 1000, so 0.004 becomes 4; a null config or zero
                // revenue skips the write.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(wAdConfig.adRevenue * 1000);
                }

                if (!shouldLoadUnit1After) {
                    if (DebugConfig.verboseLogging) {
                    }
                    loadUnit1WithUnit2(activity, callback, false);// 补加 Unit1
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, isShowAd = ").append(shouldLoadUnit1After);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }

                // Matching failures return here, so no unit1 follow-up is started.
                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (!shouldLoadUnit1After) {
                    if (DebugConfig.verboseLogging) {
                    }
                    loadUnit1WithUnit2(activity, callback, false);// 即使失败也补加 Unit1
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        // Marks bannerShowing on the adapter, then delegates the show unchanged to the facade.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, eventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // ✅ rewardEnabled 时同时加载 unit1 和 unit3，失败再补加 unit2；否则先加载 unit2，再补加 unit1
            if (CorridorPriceHelper4.rewardEnabled) {
                if (DebugConfig.verboseLogging) {
                }
                loadUnit1WithUnit2(activity, callback, true);
                loadUnit3WithUnit2(activity, callback, true);
            }else{
                if (DebugConfig.verboseLogging) {
                }
                loadUnit2Only(activity,callback,false);
            }
        } catch (Exception e) {
            // Exceptions raised while starting loads are reported rather than thrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And3AfterLoad1Or2BySession", "loadReward");
        }
    }
}
