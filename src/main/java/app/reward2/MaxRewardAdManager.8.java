package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import app.adconfig.AdConfigVariantB;
import adunit.DynamicAdunitConfig;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.floor.BusinessCorridorHelper;
import funnel.FunnelTracker;
import ad.almax.helper.TigerHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.monitor.MonitorCounter;
import app.ad.config.AEReload;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// Rewarded ad manager for AppLovin MAX: handles load failures and schedules the retries that follow them.
public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private static final AdRewardType.RewardTypeItem rewardTypeItem;
    public static String abTag;
    /**
     * Static, so a value set by one manager instance is seen by all of them when counting failures
     * and retries.
     */
    public static volatile boolean ecpmValid;
    private volatile boolean isBiddingLoaded;
    private volatile double computeShowCount;
    private boolean isRetryLoad;
    private AdConfigVariantB adConfigManager;
    private CorridorManager bidInfo;
    private AEReload adMeta;
    /*广告*/
    private MaxRewardedAd rewardedAd;
    private volatile double lastCorridorPrice;
    /*广告回调*/
    private AdLoadCallback adListener;
    private End_Facebook_Max_Callback callback;
    private AdCallback adListener2;
    private WAdConfig adConfig;
    private boolean isLoadingComplete;
    WAdConfig currentAdConfig;
    private volatile long loadStartTime2;
    private Boolean adAvailable;
    private volatile int retryAttempt;
    private volatile int lastEcpmRetryAttempt;
    private volatile boolean isLoading;
    private volatile boolean isLoaded;
    public Activity activity;
    private int failCount;
    private int code204FailNum;
    private long loadStartTime;
    private Runnable timeoutTask;
    private Runnable retryRunnable;
    public Boolean isAdReady;
    long requestStartTime;
    long lastShowTime;
    long lastRequestTime;
    String adUnitInfo;
    int adIndex2;
    /*floor*/
    private volatile double floorPrice;
    private int adLoadCount;
    private int continueFailNum;
    private volatile int continueSuccessNum;
    public volatile double corridorFloor;
    public volatile double lastRevenue;
    public volatile int corridorStep;
    private volatile boolean consecutiveFailLimitReached;
    private volatile int continueFailNumDict;
    private volatile int continueFailNumLastEcpm;
    private volatile int adIndex;
    public String abTestGroup;
    /**
     * Retry tasks are posted to and removed from this handler.
     */
    private final Handler handler;


    /**
     * Handles a failed rewarded load. It updates the streak counters and floor, reports the
     * failure, notifies the listener, and then decides whether and when to retry.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // loadStartTime2 is measured on the elapsedRealtime clock, while loadStartTime below uses
        // wall-clock millis, so the two cannot be compared.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(activity).event("s_funnel_sdk_rv_show_onepa_5_max_onadloaded_fail").param("adunitid", adUnitId).timeParam("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime2).send();
        }
        // isLoadingComplete is passed in before being cleared on the next line, so the recorder
        // sees the value from before this failure.
        TigerHelper.recordRewardLoadResult(false, adLoadCount, isLoadingComplete, loadStartTime2);
        isLoadingComplete = false;
        // adIndex advances on every failure, whichever path handles it.
        adIndex++;

        new StringBuilder()
                .append("error =")
                .append(error.getMessage())
                .append(", code =")
                .append(error.getCode());


        if (DebugFlags.verboseLogging)
            new StringBuilder()
                    .append("onAdLoadFailed isLoadByRetryAttempt =")
                    .append(isRetryLoad)
                    .append(", continueFailNum =")
                    .append(continueFailNum)
                    .append(",continueSuccessNum:")
                    .append(continueSuccessNum);


        // When the adapter is initialized and bidInfo exists, failure counting is handed to
        // bidInfo. All the local counter branches, the consecutive-fail limit and
        // updateBiddingLoadFlag are then skipped.
        if (KatAdALMaxAdapter.initialized && null != bidInfo) {
            bidInfo.onAdLoadFailed(adUnitId, error, retryAttempt);
        } else {


            if (FeatureFlags.isRv85015()) {
                // Counts only when the failed load was a retry or when no failure streak exists
                // yet. For example, a first failure goes 0 to 1, a later non-retry failure stays
                // at 1, and a failed retry goes to 2.
                if (isRetryLoad || continueFailNum == 0) {
                    continueFailNum++;
                }
                continueSuccessNum = 0;
                isRetryLoad = false;
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("85011 onAdLoadFailed isLoadByRetryAttempt =")
                            .append(isRetryLoad)
                            .append(", continueFailNum =")
                            .append(continueFailNum)
                            .append(",continueSuccessNum:")
                            .append(continueSuccessNum);

            } else if (FeatureFlags.isRv85012() || FeatureFlags.isRv85011()) {
                // Here only retry-triggered failures add to continueFailNum. A failed non-retry
                // load instead clears the success streak.
                if (isRetryLoad) {
                    continueFailNum++;
                } else {
                    continueSuccessNum = 0;
                }
                isRetryLoad = false;
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("85011 onAdLoadFailed isLoadByRetryAttempt =")
                            .append(isRetryLoad)
                            .append(", continueFailNum =")
                            .append(continueFailNum)
                            .append(",continueSuccessNum:")
                            .append(continueSuccessNum);

            } else if (FeatureFlags.isRv86014() || FeatureFlags.isRv85013()) {
                isRetryLoad = false;
                continueSuccessNum = 0;
                // The key is the threshold value concatenated with the ad unit id. Storing 0
                // clears that unit's last-show eCPM after a failure.
                String thresholdStr = PrefsManager.getInstance().getThresholdValue() + adUnitId;
                PrefsManager.setRewardLastShowEcpmSince(thresholdStr, 0d);

            } else if (FeatureFlags.isRv86017()) {
                isRetryLoad = false;
                continueSuccessNum = 0;
                continueFailNum++;
            } else if (FeatureFlags.RemoteValueFlags.isRv85014()) {
                isRetryLoad = false;
                continueSuccessNum = 0;

                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(getPlacementInfo()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(adUnitId);


            } else if (FeatureFlags.isRv97006() || FeatureFlags.isRv94011() || FeatureFlags.isRv94009() || FeatureFlags.isRv94008() || FeatureFlags.isRv89016() || FeatureFlags.isRv89017() || FeatureFlags.RemoteValueFlags.isRv86015()) {

                isRetryLoad = false;
                continueSuccessNum = 0;
                continueFailNum++;

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append(getPlacementInfo())
                            .append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:")
                            .append(adUnitId)
                            .append(",continueFailNum:")
                            .append(continueFailNum);
                }


            } else if (FeatureFlags.isRv77039() || FeatureFlags.isRv77038() || FeatureFlags.isRv77037()) {
                // Failures are split by the static ecpmValid at the moment of failure, so the
                // value set by any instance decides which counter grows. continueFailNum grows
                // either way.
                if (ecpmValid) {
                    continueFailNumLastEcpm++;
                } else {
                    continueFailNumDict++;
                }
                continueFailNum++;

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                            .append(ecpmValid)
                            .append(",continueFailNumLastEcpm: ")
                            .append(continueFailNumLastEcpm)
                            .append(",continueFailNumDict: ")
                            .append(continueFailNumDict);


            } else if (FeatureFlags.isRv81017()) {
                isRetryLoad = false;
                continueFailNumDict++;
                continueFailNum++;

            } else if (FeatureFlags.isRv77009() || FeatureFlags.isRv77010()) {
                // In this group only failures that happen while ecpmValid is set are counted.
                if (ecpmValid) {
                    continueFailNum++;
                }

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                            .append(ecpmValid)
                            .append(",continueFailNum: ")
                            .append(continueFailNum);


            } else if (FeatureFlags.isRv85018us()
                    || FeatureFlags.isRv81014()
                    || FeatureFlags.isRv81015()
                    || FeatureFlags.isRv81020()
                    || FeatureFlags.isRv81013()
                    || FeatureFlags.isRv78004OrRv78005()
                    || FeatureFlags.isRv77045()
                    || FeatureFlags.isRv77046()
                    || FeatureFlags.isRv75022OrRv75023()) {

                // In this group a failed retry only clears the retry marker and is not counted.
                // Only failures of ordinary loads add to continueFailNum and reset the success
                // streak.
                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueFailNum++;
                    continueSuccessNum = 0;
                }

            } else {
                continueFailNum++;
                continueSuccessNum = 0;
            }

            if (FeatureFlags.isConsecutiveFailLimitEnabled()) {
                int consecutiveCount = ExtraMultiScopeHelper.getCount(adUnitId, 3);
                // The limit for this ad unit comes from ExtraMultiScopeHelper with 3 passed in.
                // Once reached, the flag stays set; nothing in this method clears it.
                if (continueFailNum >= consecutiveCount) {
                    consecutiveFailLimitReached = true;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("adUnitId: ")
                                .append(adUnitId)
                                .append(" onAdLoadFailed Consecutively >= ")
                                .append(consecutiveCount)
                                .append(" times ");
                }
            }

            updateBiddingLoadFlag(adUnitId);
        }

        // Readiness and request time are reset on every failure, whichever counting path ran.
        isAdReady = false;

        requestStartTime = 0;


        AdRewardType.getInstance().resetItem(adUnitId, rewardTypeItem);

        // code204FailNum counts only consecutive 204 errors; any other code resets it to 0.
        if (error.getCode() == 204) {
            code204FailNum++;
        } else {
            code204FailNum = 0;
        }

        // failCount counts consecutive failures whose message mentions that host. It is reported
        // below as s_ad_load_fail_num_test.
        if (error.getMessage().contains("ms.applovin.com")) {
            failCount++;
        } else {
            failCount = 0;
        }

        // Parsed as (hasEachConfig() && needsFloorUpdate()) || group check. Both branches reload
        // floorPrice from the corridor helper in the same way.
        if (hasEachConfig() && adConfigManager.needsFloorUpdate() || KatAdALMaxAdapter.isFloorRefreshGroup(abTestGroup)) {
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder()
                    .append("失败后 floorPrice=")
                    .append(floorPrice);
        } else if (hasEachConfig() && adConfigManager.needsPriceUpdate() || KatAdALMaxAdapter.isPriceRefreshGroup(abTestGroup)) {
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder()
                    .append("失败后 floorPrice=")
                    .append(floorPrice);
        }

        updateAdState();

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_ad_unit", adUnitId);
            jsonObject.put("s_ad_load_fail_num_test", String.valueOf(failCount));
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }
        // The last error message and code are kept on the instance for the failure report.
        adUnitInfo = error.getMessage();
        adIndex2 = error.getCode();
        reportLoadFail(jsonObject, adUnitInfo);


        reportAdLoadEndFail(error);

        // The listener is notified before any retry decision, so it sees every failure, including
        // ones that end the retry chain.
        if (null != adListener) {
            adListener.onAdFailed(adUnitId, error.getMessage());
        }


        // Three tiers for consecutive 204 failures: these groups never stop on 204, the next group
        // stops after 5, and all others stop after 3.
        if (FeatureFlags2.isScheduledReloadEnabled()
                || FeatureFlags2.isDelayedReloadEnabled()
                || FeatureFlags2.isTimedReloadEnabled()
                || (hasEachConfig() && adConfigManager.getPriceMode() == 3)
                || KatAdALMaxAdapter.isDictPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isFixedPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isStaticPriceGroup(abTestGroup)

        ) {
            //不处理
        } else if ((hasEachConfig() && adConfigManager.getPriceMode() == 1)
                || KatAdALMaxAdapter.isServerPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isDecisionTimeGroup(abTestGroup)

                || KatAdALMaxAdapter.isWarnLimitGroup(abTestGroup)
        ) {
            int maxCount = 5;
            new StringBuilder()
                    .append("record iDecisionTime and maxCount=")
                    .append(5)
                    .append("，iWarnNum=")
                    .append(code204FailNum);

            // Stopping resets retryAttempt to 0 and stamps loadStartTime, so a later fresh load
            // starts a new backoff sequence. The return skips all retry scheduling.
            if (code204FailNum >= maxCount) {
                retryAttempt = 0;
                loadStartTime = System.currentTimeMillis();
                new StringBuilder()
                        .append("失败code 204已连续")
                        .append(maxCount)
                        .append("次后续不在重试");
                return;
            }
        } else {
            if (code204FailNum >= 3) {
                retryAttempt = 0;
                loadStartTime = System.currentTimeMillis();
                return;
            }
        }

        String abCodeNum = (PrefsManager.getInstance().getAbCodeNum());
        new StringBuilder().append("abCodeNum:").append(abCodeNum);

        // With amazonFlag off, any queued retry is cancelled and none is scheduled. The listener
        // has already been told about the failure.
        if (!PrefsManager.getInstance().amazonFlag) {
            if (null != retryRunnable) {
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            return;
        }

        // Delayed retries are only scheduled for units with refresh enabled, a special ad code, or
        // a retry ad unit. All others fall through to the group-specific immediate paths below.
        if ((hasEachConfig() && adConfigManager.isRefreshEnabled())
                || PrefsManager.getInstance().isSpecialAdCode()
                || KatAdALMaxAdapter.isRetryAdUnit(adUnitId)) {

            // These reload modes hand off to scheduleReload and skip the backoff computed here.
            if (FeatureFlags2.isScheduledReloadEnabled() || FeatureFlags2.isDelayedReloadEnabled()
                    || FeatureFlags2.isTimedReloadEnabled()) {

                scheduleReload();
                return;

            }

            long delayMillis;
            if (KatAdALMaxAdapter.initialized && adMeta != null) {
                // Logic 3 means this path never schedules a retry; the failure has already been
                // reported above.
                if (adMeta.getLogic() == 3) {
                    return;
                } else if (retryAttempt >= adMeta.getRetryLimit()) {
                    new StringBuilder().append("已经重试了").append(adMeta.getRetryLimit()).append("次，不再重试");
                    if (StringUtils.isEqual("reload_end_reset", adMeta.getReloadTag())) {
                        retryAttempt = 0;
                    }
                    return;
                }
                // The counter is incremented before the delay is computed, so the first retry uses
                // attempt 1. With the backoff formula that is 2 s, then 4 s, then 8 s.
                retryAttempt++;
                if (adMeta.getLogic() == 2) {
                    delayMillis = adMeta.getDelayMillis();
                } else if (adMeta.getLogic() == 4) {

                    AEReload.ReloadLogic reloadLogic = adMeta.getConfig();
                    if (reloadLogic != null) {
                        delayMillis = reloadLogic.getRetryDelay(retryAttempt);
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("[Reload] 第")
                                    .append(retryAttempt)
                                    .append("次重试, 从配置获取到的间隔: ")
                                    .append(delayMillis)
                                    .append("毫秒");
                    } else {
                        // 使用默认重试间隔
                        delayMillis = -1;
                    }

                    // A null config or a negative configured delay both fall back to the
                    // exponential backoff.
                    if (delayMillis < 0) {
                        // 使用默认重试间隔
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));

                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ")
                                    .append(delayMillis)
                                    .append("毫秒");
                    }

                } else {
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                }

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("[Reload] ========== OnePaReward重试配置完成 ========== iRetryAttempt=")
                            .append(retryAttempt)
                            .append(", delayMillis=")
                            .append(delayMillis)
                            .append("毫秒");

            } else {

                if (FeatureFlags.isRv101003()
                        || FeatureFlags.isRv101004()
                        || FeatureFlags.isRv101008()
                        || FeatureFlags.isRv101017()
                        || FeatureFlags.isRv101018()
                        || FeatureFlags.isRv94002()) {

                    // The cap is checked before the increment, so a cap of N allows exactly N
                    // retries per chain.
                    if (retryAttempt >= 5) {
                        return;
                    }

                } else if (FeatureFlags.RemoteValueFlags.isRv77036()
                        || FeatureFlags.isRv77041()
                        || FeatureFlags.isRv77040()
                        || FeatureFlags.isRv77008()) {

                    if (retryAttempt >= 2) {
                        return;
                    }
                } else if (FeatureFlags.isRv97009()
                        || FeatureFlags.isRv100007()
                        || FeatureFlags.RemoteValueFlags.isRv101012()
                        || FeatureFlags.RemoteValueFlags.isRv101016()
                        || FeatureFlags.isRv97010()
                        || FeatureFlags.isRv97003()
                        || FeatureFlags.isRv97006()
                        || FeatureFlags.isRv97007()
                        || FeatureFlags.isRv97008()
                        || FeatureFlags.isRv94004()
                        || FeatureFlags.isRv101006()
                        || FeatureFlags.isRv94011()
                        || FeatureFlags.isRv94009()
                        || FeatureFlags.isRv94010()
                        || FeatureFlags.isRv94008()
                        || FeatureFlags.isRv93002()
                        || FeatureFlags.RemoteValueFlags.isRv93008()
                        || FeatureFlags.isRv93007()
                        || FeatureFlags.isRv93003()
                        || FeatureFlags.isRv93005()
                        || FeatureFlags.isRv93006()
                        || FeatureFlags.isRv93004()
                        || FeatureFlags.isRv89019()
                        || FeatureFlags.isRv89021()
                        || FeatureFlags.isRv89016()
                        || FeatureFlags.isRv89017()
                        || FeatureFlags.isRv89009()
                        || FeatureFlags.isRv86020()
                        || FeatureFlags.isRv86017()
                        || FeatureFlags.RemoteValueFlags.isRv86019()
                        || FeatureFlags.RemoteValueFlags.isRv86016()
                        || FeatureFlags.isRv86013()
                        || FeatureFlags.RemoteValueFlags.isRv86015()
                        || FeatureFlags.isRv86011()
                        || FeatureFlags.isRv86012()
                        || FeatureFlags.isRv86010()
                        || FeatureFlags.isRv86007()
                        || FeatureFlags.isRv86005()
                        || FeatureFlags.isRv86009()
                        || FeatureFlags.isRv86014()
                        || FeatureFlags.isRv85013()
                        || FeatureFlags.isRv85026us()
                        || FeatureFlags.isRv85005()
                        || FeatureFlags.RemoteValueFlags.isRv85017()
                        || FeatureFlags.RemoteValueFlags.isRv85014()
                        || FeatureFlags.isRv85024()
                        || FeatureFlags.isRv85025us()
                        || FeatureFlags.isRv85010us()
                        || FeatureFlags.isRv85007()
                        || FeatureFlags.isRv85006()
                        || FeatureFlags.isRv85023()
                        || FeatureFlags.isRv85015()
                        || FeatureFlags.isRv85018us()
                        || FeatureFlags.RemoteValueFlags.isRv85009()
                        || FeatureFlags.isRv85012()
                        || FeatureFlags.isRv85011()
                        || FeatureFlags.isRv85003()
                        || FeatureFlags.isRv85004()
                        || FeatureFlags.isRv85016()
                        || FeatureFlags.isRv82125()
                        || FeatureFlags.isRv81011()
                        || FeatureFlags.isRv81010()
                        || FeatureFlags.isRv81016()
                        || FeatureFlags.isRv81017()
                        || FeatureFlags.isRv81009()
                        || FeatureFlags.isRv81014()
                        || FeatureFlags.isRv81019()
                        || FeatureFlags.RemoteValueFlags.isRv77035()
                        || FeatureFlags.isRv81015()
                        || FeatureFlags.RemoteValueFlags.isRv78026()
                        || FeatureFlags.isRv77031()
                        || FeatureFlags.isRv81020()
                        || FeatureFlags.isRv81013()
                        || FeatureFlags.isRv81008()
                        || FeatureFlags.isRv78004OrRv78005()
                        || FeatureFlags.isRv78018()
                        || FeatureFlags.isRv86006()
                        || FeatureFlags.isRv78007()
                        || FeatureFlags.isRv78011()
                        || FeatureFlags.isRv78017()
                        || FeatureFlags.isRv78016()
                        || FeatureFlags.isRv78008()
                        || FeatureFlags.isRv78014()
                        || FeatureFlags.isRv78003()
                        || FeatureFlags.isRv78025()
                        || FeatureFlags.isRv77006OrRv77007()
                        || FeatureFlags.isRv78024()
                        || FeatureFlags.isRv78020()
                        || FeatureFlags.isRv77032()
                        || FeatureFlags.isRv77045()
                        || FeatureFlags.RemoteValueFlags.isRv77047()
                        || FeatureFlags.isRv77042()
                        || FeatureFlags.isRv77046()
                        || FeatureFlags.isRv77029()
                        || FeatureFlags.isRv77033()
                        || FeatureFlags.isRv75022OrRv75023()
                        || FeatureFlags.isRv75024()
                        || FeatureFlags.isRv75025()
                        || FeatureFlags.isRv75020()
                        || FeatureFlags.isRv75021()
                ) {

                    if (FeatureFlags2.isMultiFailCapEnabled()) {
                        int maxFailCount = ExtraMultiScopeHelper.getMaxFailMultiCount(adUnitId, 6);
                        // The comparison is strictly greater, so a cap of 6 still allows a retry
                        // after the sixth counted failure. The attempt cap of 5 applies as well.
                        if (continueFailNum > maxFailCount) {
                            return;
                        }
                        if (retryAttempt >= 5) {
                            return;
                        }
                    } else {
                        if (retryAttempt >= 5) {
                            return;
                        }
                    }

                } else if (FeatureFlags.isRv73006()) {
                    // This group gets at most one retry.
                    if (retryAttempt >= 1) {
                        return;
                    }
                } else if (retryAttempt >= 3) {
                    return;
                }

                retryAttempt++;

                if ((FeatureFlags.isRv78018() || FeatureFlags.isRv78024() || FeatureFlags.isRv78020() || FeatureFlags.isRv77042()
                        || FeatureFlags.isRv77041() || FeatureFlags.isRv77040()) && ecpmValid) {
                    // Tracks separately how many retries were made while the last-eCPM corridor
                    // was in use.
                    lastEcpmRetryAttempt++;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("adUnitId: ")
                                .append(adUnitId)
                                .append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:")
                                .append(lastEcpmRetryAttempt);
                }

                delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                // These groups replace the backoff with a fixed 2 s or 3 s delay. The exponential
                // value above is discarded for them.
                if (FeatureFlags.isRv77029()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                    if (retryAttempt == 1) {
                        // Captured only on the first retry of a chain, so later retries keep the
                        // first value.
                        computeShowCount = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                    }
                } else if (FeatureFlags.isRv77031() || FeatureFlags.isRv77032()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                } else if (FeatureFlags.isRv78018() || FeatureFlags.isRv77044() || FeatureFlags.isRv77043()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(3);
                }

                if (FeatureFlags.RemoteValueFlags.isRv77034() && retryAttempt == 1) {
                    // On the first retry the current corridor floor is saved, so later retries can
                    // compare against the floor that failed first.
                    lastCorridorPrice = corridorFloor;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("PaRewardAdMaxManager-onAdLoadFailed()   将要执行第一次重试任务，记录地板价：")
                                .append(lastCorridorPrice)
                                .append(",adUnitId:")
                                .append(adUnitId);
                }
            }

            // Reload the ad once the retry delay has passed
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Removes any still-queued copy of the current task and clears the field, so
                    // the next failure posts a fresh task. Outer state is reached through the
                    // static accessors.
                    getHandler(MaxRewardAdManager.this).removeCallbacks(getRetryTask(MaxRewardAdManager.this));
                    setRetryTask(MaxRewardAdManager.this, null);
                    // Scene and show-pending are set before the request so the reload is
                    // attributed to a retry.
                    setScene(MaxRewardAdManager.this, "retry");
                    setShowPending(MaxRewardAdManager.this, true);
                    // onReload receives the attempt number already incremented for this retry.
                    if (KatAdALMaxAdapter.initialized && null != getDataCallback(MaxRewardAdManager.this)) {
                        getDataCallback(MaxRewardAdManager.this).onReload(getRetryAttempt(MaxRewardAdManager.this));
                    }
                    if (KatAdALMaxAdapter.initialized && null != getAdMeta(MaxRewardAdManager.this)) {
                        getTagName();
                        new StringBuilder()
                                .append("max 激励正在重试第")
                                .append(getRetryAttempt(MaxRewardAdManager.this))
                                .append("次");


                        // Marking the load as a retry changes how the next failure is counted in
                        // the fail-counter branches above.
                        setRetryLoad(MaxRewardAdManager.this, true);
                        setPending(MaxRewardAdManager.this, true);
                        requestAd();
                        MonitorCounter.recordReward(getLoadCount(MaxRewardAdManager.this) + "fa");
                    } else {
                        // Prices are reset before the reload only for this group.
                        if (KatAdALMaxAdapter.isPriceResetGroup(abTestGroup)) {
                            resetPrices();
                        }
                        // Because && binds tighter than ||, the retryAttempt >= 3 condition
                        // applies only to isRv75020(). Every other listed flag marks the reload as
                        // a retry unconditionally.
                        if (FeatureFlags.isRv97010() || FeatureFlags.isRv97003() || FeatureFlags.isRv100007()
                                || FeatureFlags.RemoteValueFlags.isRv101012() || FeatureFlags.isRv97006()
                                || FeatureFlags.isRv101006() || FeatureFlags.isRv94004() || FeatureFlags.isRv94002()
                                || FeatureFlags.isRv94011() || FeatureFlags.isRv94009() || FeatureFlags.isRv94008()
                                || FeatureFlags.isRv93002() || FeatureFlags.RemoteValueFlags.isRv93008()
                                || FeatureFlags.isRv93007() || FeatureFlags.isRv93003() || FeatureFlags.isRv93005()
                                || FeatureFlags.isRv93006() || FeatureFlags.isRv93004() || FeatureFlags.isRv89019()
                                || FeatureFlags.isRv89016() || FeatureFlags.isRv89017() || FeatureFlags.isRv89009()
                                || FeatureFlags.isRv86017() || FeatureFlags.isRv86013()
                                || FeatureFlags.RemoteValueFlags.isRv86015() || FeatureFlags.isRv86011()
                                || FeatureFlags.isRv86010() || FeatureFlags.isRv86007() || FeatureFlags.isRv86005()
                                || FeatureFlags.isRv86009() || FeatureFlags.isRv86014() || FeatureFlags.isRv85013()
                                || FeatureFlags.isRv85024() || FeatureFlags.isRv85025us() || FeatureFlags.isRv85026us()
                                || FeatureFlags.isRv85005() || FeatureFlags.RemoteValueFlags.isRv85017()
                                || FeatureFlags.RemoteValueFlags.isRv85014() || FeatureFlags.isRv85007()
                                || FeatureFlags.isRv85006() || FeatureFlags.isRv85023() || FeatureFlags.isRv85015()
                                || FeatureFlags.RemoteValueFlags.isRv85009() || FeatureFlags.isRv85018us()
                                || FeatureFlags.isRv85012() || FeatureFlags.isRv85011() || FeatureFlags.isRv85003()
                                || FeatureFlags.isRv85004() || FeatureFlags.isRv82125() || FeatureFlags.isRv81019()
                                || FeatureFlags.isRv81010() || FeatureFlags.isRv81016() || FeatureFlags.isRv81017()
                                || FeatureFlags.isRv81012() || FeatureFlags.isRv81009() || FeatureFlags.isRv81014()
                                || FeatureFlags.RemoteValueFlags.isRv78026() || FeatureFlags.RemoteValueFlags.isRv77035()
                                || FeatureFlags.isRv81015() || FeatureFlags.isRv77031() || FeatureFlags.isRv81020()
                                || FeatureFlags.isRv81013() || FeatureFlags.isRv81008() || FeatureFlags.isRv86006()
                                || FeatureFlags.isRv78004OrRv78005() || FeatureFlags.isRv78018() || FeatureFlags.isRv78012()
                                || FeatureFlags.isRv78008() || FeatureFlags.isRv78014() || FeatureFlags.isRv78003()
                                || FeatureFlags.isRv78025() || FeatureFlags.isRv77006OrRv77007() || FeatureFlags.isRv78024()
                                || FeatureFlags.isRv78020() || FeatureFlags.RemoteValueFlags.isRv77036()
                                || FeatureFlags.isRv77045() || FeatureFlags.RemoteValueFlags.isRv77047()
                                || FeatureFlags.isRv77044() || FeatureFlags.isRv77043() || FeatureFlags.isRv77042()
                                || FeatureFlags.isRv77041() || FeatureFlags.isRv77030() || FeatureFlags.isRv77046()
                                || FeatureFlags.isRv77040() || FeatureFlags.isRv77029() || FeatureFlags.isRv77028()
                                || FeatureFlags.RemoteValueFlags.isRv77034() || FeatureFlags.isRv77005()
                                || FeatureFlags.isRv77008() || FeatureFlags.isRv75022OrRv75023() || FeatureFlags.isRv75025()
                                || FeatureFlags.isRv74003() || FeatureFlags.isRv74001() || FeatureFlags.isRv74002()
                                || FeatureFlags.isRv74004()
                                || FeatureFlags.isRv75020() && getRetryAttempt(MaxRewardAdManager.this) >= 3) {

                            setRetryLoad(MaxRewardAdManager.this, true);
                        }

                        // The loaded flag is set before requestAd, on every retry of this path.
                        setLoadedFlag(MaxRewardAdManager.this, true);

                        if (DebugFlags.verboseLogging) {
                            if (!FeatureFlags.isRv78018() && !FeatureFlags.isRv77044() && !FeatureFlags.isRv77043()) {
                                getTagName();
                                new StringBuilder()
                                        .append("max reward 正在重试第")
                                        .append(String.valueOf(getRetryAttempt(MaxRewardAdManager.this)))
                                        .append("次");
                            } else {
                                getTagName();
                                new StringBuilder()
                                        .append("max reward 正在重试第")
                                        .append(String.valueOf(getRetryAttempt(MaxRewardAdManager.this)))
                                        .append("次，较上次失败回调延迟时间为：3s");
                            }
                        }
                        requestAd();
                    }
                }
            };
            // The delay comes from whichever path above set delayMillis, the configured one or the
            // computed one.
            handler.postDelayed(retryRunnable, delayMillis);
        } else if (KatAdALMaxAdapter.isSingleRetryGroup(abTestGroup) && retryAttempt == 0) {
            // One immediate retry with no delay, taken only while retryAttempt is 0.
            isBiddingLoaded = true;
            requestAd();
        } else if (StringUtils.isEqual("bx6604lowecpm", abTestGroup)) {
            // Alternates between states. The first failure retries immediately and sets the
            // attempt to 1, and the next failure only resets it to 0. So at most one immediate
            // retry happens per two failures.
            if (retryAttempt == 0) {
                retryAttempt++;
                requestAd();
            } else {
                retryAttempt = 0;
            }
        } else if (StringUtils.isEqual("bx6702", abTestGroup)) {
            if (DynamicAdunitConfig.isEnabled()) {
                String adUnitIds = DynamicAdunitConfig.getAdUnitIds();
                // Only the ad unit matching the comma-separated item at index 1 toggles its
                // request; every other unit does not retry.
                if (StringUtils.isEqual(adUnitId, KatAdALMaxAdapter.getSplitItem(adUnitIds, ",", 1))) {
                    toggleRequest();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("分桶adUnitId:")
                                .append(adUnitId)
                                .append("   不重试");
                    }
                }
            }
        } else if (KatAdALMaxAdapter.isToggleRetryGroup(abTestGroup) || FeatureFlags.isRv71003()) {
            // For these groups the retry is a toggled request instead of a delayed reload.
            toggleRequest();
        }
    }
}
