/*
 * Loads and shows rewarded ads through AdSdkFacade.RewardAds, choosing how to chain its three load
 * calls from a process-wide first-session flag and the current network type. Every load result
 * goes to the listener stored by doLoad. A successful load records its revenue times 1000 as the
 * last reward eCPM in PrefsManager. A failed load can reset that value to 0 unless the error
 * matches the configured serial-load-error mode. show starts follow-up loads when revenue is
 * reported, picked by which manager's ad unit id matches, and those loads reuse the listener from
 * the latest doLoad.
 */
package ad.reward;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import banner.LoadInfo;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class RewardLoaderBy104010 extends AbstractRewardLoader {

    /**
     * Replaced on each doLoad and passed to every later load call, including those started from
     * show; before the first doLoad it is null, which is why callbacks check it first.
     */
    private AdLoadCallback listener;
    /**
     * Static, so one flag is shared by all instances in the process; only the first doLoad after
     * the class loads takes the first-session path.
     */
    private static boolean sessionFirst = true;

    /**
     * Fixed at construction; 0 means every load failure reaches the eCPM reset check.
     */
    private final byte serialLoadError; // 串行加载错误：0:关闭，1:被其他广告正在加载或者达到最大加载时长，2:正在加载
    /**
     * Defaults to true, so a missing load logic or a missing key still resets the eCPM on failure.
     */
    private boolean failedResetLoad2Ecpm = true;

    public RewardLoaderBy104010(LoadInfo loadInfo) {
        // 0:关闭，1:被其他广告正在加载或者达到最大加载时长，2:正在加载
        this.serialLoadError = parseSerialLoadError(loadInfo.getLoadLogic());

        try {
            JSONObject logicJson = loadInfo.getLoadLogic();
            if (logicJson != null) {
                // 加载失败是否重置ecpm
                failedResetLoad2Ecpm = logicJson.optBoolean("is_failed_reset_load2_ecpm", true);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward==> isFailedResetLoad2Ecpm:").append(failedResetLoad2Ecpm);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy104010",
                    "<init>");
        }
    }

    /**
     * Maps the config string to a mode, e.g. "ignore_loading" gives 2, and any unrecognised value
     * gives 0, the same as a missing key.
     */
    private byte parseSerialLoadError(JSONObject logicJson) {
        if (logicJson == null) {
            return 0;
        }

        // 串行加载错误：不配置关闭，1:被其他广告正在加载或者达到最大加载时长，2:正在加载
        String serialError = logicJson.optString("serial_load_error");
        if (StringUtils.isEmpty(serialError)) {
            return 0;
        }

        if ("ignore_loading_or_65s".equals(serialError)) {
            return 1;
        }
        if ("ignore_loading".equals(serialError)) {
            return 2;
        }
        return 0;
    }

    /**
     * wifi时加载
     */
    private void loadOnWifi(Activity activity) {
        // All three loads start back to back without waiting for each other; only the middle one's
        // callbacks update or reset the stored eCPM.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (listener != null) listener.onAdLoaded(ad);

                if (ad != null && ad.adRevenue > 0) {
                    // Revenue is scaled by 1000, e.g. 0.002 is stored as 2; zero or negative
                    // revenue leaves the previous value in place.
                    PrefsManager.getInstance().setRewardEcpmLast(ad.adRevenue * 1000);
                }
            }

            @Override
            public void onAdFailed(String errorCode, String errorMsg) {
                if (listener != null)
                    listener.onAdFailed(errorCode, errorMsg);
                // The listener has already been told of the failure, so these early returns only
                // skip the eCPM reset.
                if (serialLoadError == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    // 正在加载中，不走保底逻辑
                    return;
                }
                if (serialLoadError == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }

                // With mode 0, every failure reaches this point.
                if (failedResetLoad2Ecpm) {
                    PrefsManager.getInstance().setRewardEcpmLast(0);
                }
            }
        });
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
    }

    private void attachListener(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
    }

    private void detachListener(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
    }

    /**
     * Unlike loadOnWifi, the follow-up calls run only after the first load's callback, on success
     * and on failure alike.
     */
    private void loadAndAttach(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (listener != null) listener.onAdLoaded(ad);

                if (ad != null && ad.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(ad.adRevenue * 1000);
                }
                // 开启下一次自动加载
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
                detachListener(activity);
            }

            @Override
            public void onAdFailed(String errorCode, String errorMsg) {
                if (listener != null)
                    listener.onAdFailed(errorCode, errorMsg);

                // Returning here also skips the follow-up calls below, so a busy or timeout
                // failure ends the chain.
                if (serialLoadError == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    // 正在加载中，不走保底逻辑
                    return;
                }
                if (serialLoadError == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }

                if (failedResetLoad2Ecpm) {
                    PrefsManager.getInstance().setRewardEcpmLast(0);
                }

                // 开启下一次自动加载
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
                detachListener(activity);
            }
        });
    }

    /**
     * Used for network types other than WIFI, 5G and 4G; once the first load finishes, or fails
     * without matching the configured mode, it chains into loadWithListener.
     */
    private void loadOnFallback(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (listener != null) listener.onAdLoaded(ad);

                if (ad != null && ad.adRevenue > 0) {
                    PrefsManager.getInstance().setRewardEcpmLast(ad.adRevenue * 1000);
                }
                // Starts only after the first load has finished.
                loadWithListener(activity);
            }

            @Override
            public void onAdFailed(String errorCode, String errorMsg) {
                if (listener != null)
                    listener.onAdFailed(errorCode, errorMsg);

                if (serialLoadError == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    // 正在加载中，不走保底逻辑
                    return;
                }
                if (serialLoadError == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }

                if (failedResetLoad2Ecpm) {
                    PrefsManager.getInstance().setRewardEcpmLast(0);
                }
                loadWithListener(activity);
            }
        });
    }

    /**
     * Wraps only the second load; on success it goes on to start the third, and on failure it
     * stops after forwarding the error.
     */
    private void loadWithListener(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (listener != null) listener.onAdLoaded(ad);
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, listener);
            }

            @Override
            public void onAdFailed(String errorCode, String errorMsg) {
                if (listener != null)
                    listener.onAdFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 展示激励广告
     */
    @Override
    public void show(Activity activity, String scene, String callerName, AdEventCallback listener) {
        // Set before showing and never cleared in this class.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig ad) {
                if (listener != null) listener.onAdStart(ad);
            }

            @Override
            public void onAdShown(WAdConfig ad) {
                if (listener != null) listener.onAdShown(ad);
            }

            @Override
            public void onAdError(WAdConfig ad, String error) {
                if (listener != null) listener.onAdError(ad, error);
            }

            @Override
            public void onAdClose(WAdConfig ad) {
                if (listener != null) listener.onAdClose(ad);

            }

            // Checks run in order and the first matching ad unit id wins; if none match, no
            // follow-up load starts. A null ad throws here, and the catch below reports it.
            @Override
            public void onAdRevenue(WAdConfig ad, Boolean isClick) {
                try {
                    if (StringUtils.isEqual(ad.adUnitId, TwoPaRewardAdMaxManager.getInstance().getAdUnitId())) {
                        // These follow-up loads pass the listener field, not the show callback.
                        attachListener(activity);
                    } else if (StringUtils.isEqual(ad.adUnitId, PaRewardAdMaxManager.getInstance().getAdUnitId())) {
                        loadAndAttach(activity);
                    } else if (StringUtils.isEqual(ad.adUnitId, MaxRewardAdManager.getInstance().getAdUnitId())) {
                        detachListener(activity);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy104010$5",
                            "onRewardAdClosed");
                }
                // Forwarded after the follow-up load attempt, even if that attempt threw.
                if (listener != null) listener.onAdRevenue(ad, isClick);
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("RewardLoaderBy104010 ==> isSessionFirst : ").append(sessionFirst)
                    .append(", networkType: ").append(DeviceInfoUtils.getNetworkType(activity));
        }
        // Must be stored before any branch below, because every load path and later show callbacks
        // read this field.
        this.listener = listener;

        // Clearing the flag before loading means a later doLoad takes the network branch even if
        // this load fails.
        if (sessionFirst) {
            sessionFirst = false;
            loadAndAttach(activity);
        } else {
            String networkType = DeviceInfoUtils.getNetworkType(activity);
            // Only the exact strings "WIFI", "5G" and "4G" are matched; any other result from
            // getNetworkType falls through to loadOnFallback.
            if (StringUtils.isEqual("WIFI", networkType)) { // wifi
                loadOnWifi(activity);
            } else // 5G/4G
                if (StringUtils.isEqual("5G", networkType) || StringUtils.isEqual("4G", networkType)) {
                loadAndAttach(activity);
            } else { // 其他网络
                loadOnFallback(activity);
            }
        }
    }


}
