/*
 * Loads reward ads through AdSdkFacade.RewardAds in one of two orders, chosen at each doLoad by
 * CorridorPriceHelper4.rewardEnabled. When the flag is set, loadRewardedAdThree and
 * loadRewardedAdTwo start together, and a failure of either can fall back to one loadRewardedAd.
 * Otherwise loadRewardedAd starts first, and the other two follow once it finishes either way.
 * Every result is passed on to the caller's AdLoadCallback, so one doLoad can report several
 * successes and failures. The type byte sets which error messages end a chain early, and show only
 * sets the banner flag and hands display to showRewardedAll.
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
import app.floor.CorridorPriceHelper4;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * 奖励广告按开关先加载单元1和3（失败后再加载一次单元2），
 * 或先加载单元2，完成后再加载单元1和3
 */
public class RewardFirst2Or1And3AfterLoad1aAnd3Or2BySession extends AbstractRewardLoader {
    /**
     * Selects the early-stop rule for failures. With 2 the chain stops when
     * BusinessHelper.isAdLoadingMessage matches, with 1 it stops when isAdLoadingOrTimeoutMessage
     * matches, and with any other value a failure never stops it.
     */
    private final byte type;

    public RewardFirst2Or1And3AfterLoad1aAnd3Or2BySession(byte type) {
        this.type = type;
    }

    /**
     * Loads through loadRewardedAdThree. mayLoadUnit2 is true only when called from doLoad, so the
     * loads started after loadUnit2 pass false and cannot loop back into it.
     */
    private void loadUnit1(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }

                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                // A matching message ends this branch before any fallback. The caller has already
                // been told of the failure just above.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                // When both loadUnit1 and loadUnit3 fail with non-stopping errors, each one calls
                // loadUnit2, so loadRewardedAd can be requested twice.
                if (mayLoadUnit2) {
                    loadUnit2(activity, callback, true);
                }
            }
        });
    }

    /**
     * isShowAd true marks this as the fallback after unit 1 or 3, and the chain ends here whatever
     * the result. false marks it as the first step, and units 1 and 3 follow on both success and
     * failure.
     */
    private void loadUnit2(Activity activity, AdLoadCallback callback, boolean isShowAd) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadReward==> adUnit2 load success, isShowAd = ").append(isShowAd);
                }
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }

                // Stores adRevenue times 1000 as the last reward eCPM, so a revenue of 0.004 is
                // stored as 4. A null config or a revenue of zero or less leaves the stored value
                // as it was.
                if (adConfig != null && adConfig.adRevenue > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                }

                if (isShowAd){
                    return;
                }
                // Starts units 1 and 3 together with mayLoadUnit2 false, so their failures do not
                // call loadRewardedAd again.
                loadUnit1(activity, callback, false);
                loadUnit3(activity, callback, false);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, isShowAd = ").append(isShowAd);
                }

                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                // The stop rule is checked before isShowAd, so a matching message also prevents
                // units 1 and 3 from starting on the first step.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                //需要展示时不再加载其他单元
                if (isShowAd) {
                    return;
                }

                loadUnit1(activity, callback, false);
                loadUnit3(activity, callback, false);
            }

        });

    }

    /**
     * Mirrors loadUnit1 but uses loadRewardedAdTwo, with the same fallback rule and the same guard
     * against looping.
     */
    private void loadUnit3(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }

                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                if (mayLoadUnit2) {
                    loadUnit2(activity, callback, true);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String position, String path, AdEventCallback listener) {
        // Sets KatAdALMaxAdapter's shared static flag before showing. The listener receives the
        // facade's events directly, with no wrapping.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(position, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        // Exceptions thrown while starting the loads are reported and swallowed. Failures that
        // arrive later through the callbacks are outside this try.
        try {
            // The flag is read on every doLoad, so a change to it takes effect at the next load.
            if (CorridorPriceHelper4.rewardEnabled) {
                loadUnit1(activity, callback, true);
                loadUnit3(activity, callback, true);
            } else {
                loadUnit2(activity, callback, false);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And3AfterLoad1aAnd3Or2BySession", "loadReward");
        }

    }
}
