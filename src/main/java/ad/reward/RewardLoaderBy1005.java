/*
 * Loads rewarded units with unit 2 (loadRewardedAd) first. Once it settles, unit 1
 * (loadRewardedAdThree) and unit 3 (loadRewardedAdTwo) start together, unless an ad2-only
 * condition holds. The constructor settles part of that condition once: it compares the gap
 * between the stored last activity stop time and the session start with interval_sec, ANDs the
 * result with the one saved by the previous construction, then saves its own result for the next
 * construction. show wraps the caller's event callback to record that an ad was shown, which lifts
 * the ad2-only restriction for this loader's later loads. Unit 2 failures pass through
 * serial_load_error filtering and can zero the stored eCPM.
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

/**
 * 激励广告加载器
 *
 * 广告型号: 1005
 *
 * @see RewardLoaderBy1002
 */
public class RewardLoaderBy1005 extends AbstractRewardLoader {

    /**
     * 0 lets every unit 2 error through, 1 drops loading-or-timeout messages and 2 drops loading
     * messages.
     */
    private final byte serialErrorMode;
    private boolean resetLoad2EcpmOnFail;
    /**
     * Per instance. It is set only in the wrapped onAdShown and never cleared, so once an ad has
     * shown, every later load on this loader fetches all three units.
     */
    private boolean hasShownInSession = false;
    /**
     * 本次与上次距 activity stop 的间隔均小于 interval_sec 时为 true，
     * 此时（本次 session 未展示过广告的情况下）只加载 ad2
     */
    private boolean bothLessThan10s;
    /**
     * Seconds. Defaults to 10 when the key is missing, but stays 0 when the load logic is null, so
     * only a negative gap would then count as short.
     */
    private int intervalSec;

    public RewardLoaderBy1005(LoadInfo loadInfo) {
        serialErrorMode = parseSerialErrorMode(loadInfo.getLoadLogic());
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                intervalSec = loadLogic.optInt("interval_sec", 10);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("【RewardLoaderBy1003】loadReward==> intervalSec:").append(intervalSec);
                }
                resetLoad2EcpmOnFail = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("【RewardLoaderBy1003】loadReward==> isFailedResetLoad2Ecpm:").append(resetLoad2EcpmOnFail);
                }
            }
            // ------------------ 以下为判断本次和上次距 activity stop 的间隔    START ------------------
            VSPUtils.getInstance().setReloadPending(true);
            // Default 0 means no stop was recorded. The current short-gap flag then stays false,
            // which also makes the ad2-only decision false.
            long lastActivityStopRealtime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", 0);
            long sessionStartTime = VSPUtils.getInstance().getSessionStartTime();
            // 与上次 activity stop 的时间差
            long timeDiff = sessionStartTime - lastActivityStopRealtime;
            boolean isLessThanIntervalSource = false;
                if (lastActivityStopRealtime > 0) {
                    // 是否小于设定值
                    isLessThanIntervalSource = timeDiff < intervalSec * 1000L;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("【RewardLoaderBy1003】loadReward==> 本次间隔: ").append(timeDiff).append("ms, 是否小于").append(intervalSec).append("s: ").append(isLessThanIntervalSource);
                    }
                }
                boolean lastLessThanIntervalSource = VSPUtils.getInstance().is1003RewardLastIntervalLessThan();
                // Both the previous construction and this one must have seen a short gap. A short
                // gap following a long one gives false, and only the second short gap in a row
                // gives true.
                boolean finalDecision = lastLessThanIntervalSource && isLessThanIntervalSource;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("【RewardLoaderBy1003】loadReward==> 检测间隔结果: lastLessThan10s=").append(lastLessThanIntervalSource).append(", currentLessThan10s=").append(isLessThanIntervalSource).append(", 使用逻辑").append(finalDecision ? "1" : "2");
                }
                // Saved before this loader loads anything, so the next construction compares
                // against this result either way.
                VSPUtils.getInstance().set1003RewardLastIntervalLessThan(isLessThanIntervalSource);
                // ------------------ 以上为判断本次和上次距 activity stop 的间隔    END ------------------
                bothLessThan10s = finalDecision;
            } catch (Exception e) {
                // If any step above throws, bothLessThan10s stays false and loads fetch all three
                // units. The saved interval flag may be left from before.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1005", "<init>");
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
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {

            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    /**
     * 判断是否仅加载 ad2 单位的条件：
     * 1. 本次距上次 activity stop 的间隔 < 设定值（默认 10 秒）
     * 2. 上次的间隔同样 < 设定值
     * 3. 本次 session 尚未展示过广告
     */
    private boolean shouldLoadAdUnit2Only() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【RewardLoaderBy1003】loadReward==> loadAdUnit2Only: bothLessThan10s=").append(bothLessThan10s).append(", hasShownInSession=").append(hasShownInSession);
        }
        // Example: two short gaps in a row and no show yet give true, so only unit 2 loads. After
        // the first onAdShown this returns false.
        return bothLessThan10s && !hasShownInSession;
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
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String mAdUnitId, String adType, AdEventCallback mEventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The wrapper forwards each overridden event unchanged when mEventCallback is non-null.
        // onAdShown still marks the session as shown when the callback is null.
        AdSdkFacade.RewardAds.showRewardedAll(mAdUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adInfo) {
                if (mEventCallback != null) {
                    mEventCallback.onAdStart(adInfo);
                }
            }

            @Override
            public void onAdShown(WAdConfig adInfo) {
                if (mEventCallback != null) {
                    mEventCallback.onAdShown(adInfo);
                }
                // 标记本次 session 已展示过广告
                hasShownInSession = true;
            }

            @Override
            public void onAdError(WAdConfig adInfo, String errorMsg) {
                if (mEventCallback != null) {
                    mEventCallback.onAdError(adInfo, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adInfo, Boolean s) {
                if (mEventCallback != null) {
                    mEventCallback.onAdRevenue(adInfo, s);
                }
            }

            @Override
            public void onAdClose(WAdConfig adInfo) {
                if (mEventCallback != null) {
                    mEventCallback.onAdClose(adInfo);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        // 先加载单位2
        // 不满足只加载单位2的条件时，再加载单位1和单位3
        try {
            // The ad2-only check runs when unit 2's result arrives, not when the load starts, so a
            // show that happens in between already counts.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (listener != null) {
                        listener.onAdLoaded(wAdConfig);
                    }

                    // Example: adRevenue 0.002 stores 2.0. A zero revenue keeps the earlier value.
                    // Unlike the failure path, success never checks serialErrorMode.
                    double ecpm = wAdConfig != null ? wAdConfig.adRevenue * 1000 : 0;
                    if (ecpm > 0) {
                        VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    }

                    // 判断是否只加载 ad2
                    if (shouldLoadAdUnit2Only()) {
                        return;
                    }

                    // Units 1 and 3 start together. Their wrappers only forward results, with no
                    // eCPM work and no further loads.
                    loadAdUnit1(activity, listener);
                    loadAdUnit3(activity, listener);
                }

                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                    }
                    if (listener != null) {
                        // Forwarded before the ignore checks, so an ignored error still reaches
                        // the listener; it only skips the reset and the other two units.
                        listener.onAdFailed(adUnitId, errorMsg);
                    }
                    if (serialErrorMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                        return;
                    }
                    if (serialErrorMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                        return;
                    }
                    // Runs only for failures that pass the ignore checks, and before the ad2-only
                    // check, so the reset happens even when units 1 and 3 are then skipped.
                    if (resetLoad2EcpmOnFail) {
                        VSPUtils.getInstance().setRewardEcpmLast(0);
                    }

                    // 判断是否只加载 ad2
                    if (shouldLoadAdUnit2Only()) {
                        return;
                    }

                    loadAdUnit1(activity, listener);
                    loadAdUnit3(activity, listener);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting unit 2's load are reported here instead of reaching
            // the caller.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/reward/RewardLoaderBy1005", "loadReward");
        }
    }

}
