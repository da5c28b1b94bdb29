package app.ads.interstitial;

import app.adconfig.AdConfigVariantA;
import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import app.ad.config.AEReload;
import diagnostics2.ExceptionReporter;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import corridor.CorridorManager;
import java.util.concurrent.TimeUnit;
import ad.almax.helper.TigerHelper;
import app.extra.AdReloadConfigHelper;
import app.floor.AdUnitFloorDict2;
import app.floor.BusinessCorridorHelper;
import r3.FunnelTracker;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.monitor.MonitorCounter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Max 插屏广告管理器
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    // ==================== Log Tag ====================
    private static final String logTag;

    private static final InterSeriesRecorder.ReportKey reportKey;

    public static volatile boolean globalFlag;

    /**
     * Shared across instances. It selects the last-ecpm counting and retry rules in
     * onAdLoadFailed.
     */
    public static volatile boolean hasLastEcpm;

    // ==================== Core Components ====================
    private AdConfigVariantA abConfig;
    private CorridorManager adEventHandler;
    private AEReload loadStrategy;
    private MaxInterstitialAd interstitialAd;

    private volatile double loadedEcpm;
    /**
     * Set on the first retry under Fs77029 from the last shown ecpm.
     */
    private volatile double corridorFloor;

    // ==================== Listeners ====================
    private ShowListener adListener;
    private AdLoadListener2 adLoader;
    private AdCallback adCallback;

    // ==================== Toggle ====================
    private boolean awaitingFirstLoad;

    public WAdConfig adConfig;
    private AdUnitFloorDict2 floorDict;
    WAdConfig lastAdConfig;
    private boolean configLoaded;

    private volatile long loadStartTime;

    // ==================== State Management ====================
    private volatile int retryAttempt = 0;
    // 使用上次 ecpm 时的重试次数
    private volatile int displayState = 0;

    // ==================== Context ====================
    public Activity activity = null;

    private int retryCount = 0; // 记录当前连续204的次数

    /**
     * Stamped when consecutive 204s stop further retries.
     */
    private long lastLoadTime = 0;
    /**
     * The queued delayed reload; null when nothing is queued.
     */
    private Runnable pendingTask = null;
    /**
     * Removed from the handler whenever pendingTask runs, so the two reload paths do not overlap.
     */
    private Runnable retryTask = null;

    Boolean isLoading = false;
    long lastLoadTime2 = 0;
    long lastShowTime = 0;
    long showStartTime = 0;
    long lastCloseTime = 0;
    String lastErrorMessage = "";
    int lastErrorCode = 0;

    // 连续失败次数
    private int applovinErrorCount = 0;

    // ==================== Ad Unit Info ====================
    public volatile String adUnitId = "";
    private volatile double floorPrice = 0;
    private boolean floorFetched = false;

    // 是否是重新加载，
    private volatile boolean isRetryLoad = false;

    // ==================== Load State ====================
    private volatile boolean adLoaded = false;
    private String generatedCreativeId = "";

    //默认值1
    private int maxRetryCount = 1;

    // ==================== Statistics ====================
    private volatile int continueFailNum = 0;
    /**
     * Incremented on every load failure.
     */
    private volatile int adPosition = 0;
    // 连续成功次数
    private volatile int continueSuccessNum = 0;

    public volatile double corridorMin = -1;
    public volatile double corridorMax = -1;
    public volatile double averageEcpm = 0.0;
    public volatile int adCount = 0;

    private volatile int continueFailNumDict = 0; // 字典模式下的继续失败数
    /**
     * Failures while hasLastEcpm is set, counted only under Fs77037, Fs77038 and Fs77039.
     */
    private volatile int altFailCount = 0;
    private volatile double ecpmFactor = 1.0;

    // ==================== Showing State ====================
    private volatile boolean hasShown = false;

    /**
     * Counts every load failure and is never reset here.
     */
    private volatile int totalLoadFailNum = 0;
    private volatile double cachedEcpm = 0.0;
    private volatile String sourceType = "client";
    int loadIndex = 0;

    public int defaultPriority = 9999;
    public String abTestGroup = "n";
    public String adSceneId = "default";
    String networkName = "";

    /**
     * All delayed reloads are posted to and removed from this handler.
     */
    private final Handler handler;

    /**
     * Holder-class singleton. The JVM builds INSTANCE once, on first access to the holder, and
     * class initialization makes that thread-safe.
     */
    private abstract static class InstanceHolder {
        private static final TwoOrnInterstitialAdMaxManager INSTANCE = new TwoOrnInterstitialAdMaxManager();

        static TwoOrnInterstitialAdMaxManager get() {
            return INSTANCE;
        }
    }

    /**
     * 处理广告加载失败
     */
    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        // Entry point for every MAX load failure. It records the funnel and fill results first,
        // updates failure counters per experiment flag, then decides whether to schedule, run or
        // skip a reload. The funnel duration is elapsed realtime since loadStartTime.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(this.activity).event("s_funnel_sdk_inter_show_two_onadloaded_fail").param("adunitid", s).duration("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime).report();
        }
        // 记录 max 插屏广告填充结果
        TigerHelper.recordInsertLoadResult(false, maxRetryCount, awaitingFirstLoad, loadStartTime);
        // Cleared only after the fill result is recorded, so just the first failure after a first
        // load is reported with the flag set.
        awaitingFirstLoad = false;

        // Advances on every failure, whichever branch below runs.
        adPosition++;

        new StringBuilder().append("error =").append(maxError.getMessage()).append(", code =").append(maxError.getCode());

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
        }

        // When the adapter is ready and a handler exists, failure counting is delegated and none
        // of the flag branches below run. The shared bookkeeping after this block still runs.
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            adEventHandler.onAdLoadFailed(s, maxError, retryAttempt);
        } else {

            // This is an if/else chain, so the first matching flag wins. Some flags appear in
            // several lists, so reordering branches changes which counting rule applies. Here
            // continueFailNum grows only on a retry failure or the first failure of a streak; a
            // second plain failure in a row leaves it unchanged.
            if (FeatureFlags.isFs85015()) {
                if (isRetryLoad || this.continueFailNum == 0) {
                    this.continueFailNum++;
                }
                this.continueSuccessNum = 0;
                this.isRetryLoad = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
                }
            } else if (FeatureFlags.isFs85012() || FeatureFlags.isFs85011()) {
                // A failed retry counts as a failure. A failed plain load only ends the success
                // streak.
                if (this.isRetryLoad) {
                    this.continueFailNum++;
                } else {
                    this.continueSuccessNum = 0;
                }
                this.isRetryLoad = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
                }
            } else if (FeatureFlags.isFs86014() || FeatureFlags.isFs85013()) {
                this.isRetryLoad = false;
                this.continueSuccessNum = 0;
                // Zeroes the stored value keyed by the threshold prefix plus this ad unit id.
                PrefsManager.putDouble(PrefsManager.getInstance().getThresholdValue() + s, 0.0);
            } else if (FeatureFlags.SwitchFlags.isFs85014()) {
                this.isRetryLoad = false;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getTag()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(s);
                }
            } else if (FeatureFlags.isFs97006() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94008() || FeatureFlags.isFs89016() || FeatureFlags.isFs89017() || FeatureFlags.isFs86020() || FeatureFlags.SwitchFlags.isFs86015()) {
                // Every failure counts here, retry or not, and isRetryLoad is always consumed.
                this.isRetryLoad = false;
                this.continueFailNum++;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getTag()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(s).append(",continueFailNum:").append(this.continueFailNum);
                }

            } else if (FeatureFlags.isFs77039() || FeatureFlags.isFs77038() || FeatureFlags.isFs77037()) {
                // Failures are split by corridor source: last-ecpm loads go to altFailCount and
                // dictionary loads to continueFailNumDict. The combined continueFailNum grows
                // either way.
                if (hasLastEcpm) {
                    altFailCount++;
                } else {
                    continueFailNumDict++;
                }
                this.continueFailNum++;

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(hasLastEcpm).append(",continueFailNumLastEcpm: ").append(altFailCount).append(",continueFailNumDict: ").append(continueFailNumDict);
                }
            } else if (FeatureFlags.isFs81017()) {
                isRetryLoad = false;
                continueFailNumDict++;
                continueFailNum++;
            } else if (FeatureFlags.isFs77009()) {
                // Only loads that used the last ecpm count as failures in this group.
                if (hasLastEcpm) {
                    continueFailNum++;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(hasLastEcpm).append(",continueFailNum: ").append(continueFailNum);
                }
            } else if (FeatureFlags.isFs85018us() || FeatureFlags.isFs81014() || FeatureFlags.isFs81020() || FeatureFlags.isFs81015() || FeatureFlags.isFs81013() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77045() || FeatureFlags.isFs77046() || FeatureFlags.isFs75022OrFs75023() || FeatureFlags.isFs77024() || FeatureFlags.isFs77022()) {
                // 当重试加载广告时，不统计失败次数
                if (isRetryLoad) {
                    // The retry flag is consumed here, so the next plain failure is counted again.
                    isRetryLoad = false;
                } else {
                    this.continueFailNum++;
                    this.continueSuccessNum = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("onAdLoadFailed   continueFailNum: ").append(this.continueFailNum);
                    }
                }

            } else {
                // Default rule when no experiment matches: every failure counts and the success
                // streak resets.
                this.continueFailNum++;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed   continueFailNum: ").append(this.continueFailNum);
                }
            }

        }
        // Lifetime total, incremented even when counting was delegated above.
        totalLoadFailNum++;

        this.isLoading = false;

        // Cleared so the next load attempt is not measured against this failed one.
        this.lastLoadTime2 = 0;

        InterSeriesRecorder.getInstance().recordReport(s, reportKey);

        // Only back-to-back 204 errors build up retryCount. Any other code restarts the streak at
        // 0, which feeds the stop rule below.
        if (maxError.getCode() == 204) {
            retryCount++;
        } else {
            retryCount = 0;
        }


        // 更新下限
        if ((isEachAdEnabled() && abConfig.isLoadFloorOnFail()) || KatAdALMaxAdapter.isLowEcpmPlacement(abTestGroup)) {
            // Both floor branches fetch the same corridor floor. They differ only in the config
            // switch or group that enables them.
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(s);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        }
        else if ((isEachAdEnabled() && abConfig.isLoadFloorOnRetry()) || KatAdALMaxAdapter.isGroupCPlacement(abTestGroup)) {
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(s);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        }

        // 清除超时计时器
        cancelLoadTimeout();

        // 调用监听器
        if (adLoader != null) {
            // The listener hears the failure before the retry decision, including when no retry
            // follows.
            adLoader.onLoadFailed(s, maxError.getMessage());
        }

        // Counts consecutive failures whose message mentions this host. Any other message resets
        // the count to 0.
        if (maxError.getMessage().contains("ms.applovin.com")) {
            applovinErrorCount++;
        } else {
            applovinErrorCount = 0;
        }

        // The count is sent as a string. The error fields are stored before reporting, so they
        // hold the latest failure even if reporting throws.
        JSONObject object = new JSONObject();
        try {
            object.put("s_ad_load_fail_num_test", String.valueOf(applovinErrorCount));
            object.put("s_ad_unit", s);
            this.lastErrorMessage = maxError.getMessage();
            this.lastErrorCode = maxError.getCode();
            reportLoadFail(object,lastErrorMessage);

            reportAdLoadEndFail(maxError);
        } catch (JSONException e) {
            // Only the JSON put can throw here. After reporting it, the method still goes on to
            // the retry logic.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }

        // 连续 204 达到上限后不再重试
        if (!FeatureFlags2.isBundle72010Enabled() && !FeatureFlags2.isBundle72110Enabled() && !FeatureFlags2.isBundle72210Enabled()
                && !(isEachAdEnabled() && abConfig.getNoFillJudgeType() == 3)
                && !KatAdALMaxAdapter.isBx5704Group(abTestGroup) && !KatAdALMaxAdapter.isBx5732Group(abTestGroup)) {
            // For judge type 1 or group A, retries stop after 5 consecutive 204s. Otherwise they
            // stop after 3. The whole cap is skipped for the listed bundles, for judge type 3 and
            // for the two Bx groups.
            if ((isEachAdEnabled() && abConfig.getNoFillJudgeType() == 1) || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)) {
                long iDecisionTime = 5;
                new StringBuilder().append("record iDecisionTime and maxCount=").append(iDecisionTime).append("，iWarnNum=").append(retryCount);
                // Stopping resets retryAttempt and stamps lastLoadTime. The early return also
                // skips syncShowTypeFlag and the one-shot retry block at the end.
                if (retryCount >= iDecisionTime) {
                    // 不刷新
                    retryAttempt = 0;
                    this.lastLoadTime = System.currentTimeMillis();
                    new StringBuilder().append("失败code 204已连续").append(iDecisionTime).append("次后续不在重试");
                    return;
                }
            } else if (retryCount >= 3) {
                // 不刷新
                retryAttempt = 0;
                // Same stop as above for the default cap of 3 consecutive 204s.
                this.lastLoadTime = System.currentTimeMillis();
                return;
            }
        }

        // Without amazonFlag no reload is scheduled, and any queued one is cancelled.
        if (!PrefsManager.getInstance().amazonFlag) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } else if (isEachAdEnabled() && abConfig.isReload()) {
            long delayMillis;
            // getMaxAttempts acts as a mode: 3 disables reloads, 2 uses a fixed delay, 4 uses
            // per-attempt delays from config, and anything else uses exponential backoff.
            if (KatAdALMaxAdapter.adReady && loadStrategy != null) {
                if (loadStrategy.getMaxAttempts() == 3) {
                    return;
                }

                // Once the limit is reached no reload is queued. With reload_end_reset the count
                // starts over, so a later failure can begin a new series.
                if (retryAttempt >= loadStrategy.getRetryLimit()) {
                    new StringBuilder().append("已经重试了").append(loadStrategy.getRetryLimit()).append("次，不再重试");
                    if (StringUtils.getBooleanFlag("reload_end_reset", loadStrategy.getReloadTag())) {
                        retryAttempt = 0;
                    }
                    return;
                }
                // Incremented before the delay is computed, so the first retry uses attempt 1.
                retryAttempt++;

                if (loadStrategy.getMaxAttempts() == 2) {
                    delayMillis = loadStrategy.getDelayMillis();
                } else if (loadStrategy.getMaxAttempts() == 4) {
                    AEReload.ReloadLogic logic = loadStrategy.getLogic();
                    if (logic != null) {
                        // 从 AEReload.ReloadLogic 获取重试间隔
                        delayMillis = logic.getRetryDelay(retryAttempt);
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("[Reload] 第").append(retryAttempt).append("次重试, 从配置获取到的间隔: ").append(delayMillis).append("毫秒");
                        }
                    } else {
                        delayMillis = -1;
                    }
                    // 如果配置中没有获取到有效值，使用默认的幂次方逻辑
                    if (delayMillis < 0) {
                        // A negative or missing config delay falls back to 2^min(7, attempt)
                        // seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 7 and
                        // later wait 128 s.
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ").append(delayMillis).append("毫秒");
                        }
                    }
                } else {
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));

                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("[Reload] ========== TwoOrnInterstitial重试配置完成 ========== iRetryAttempt=").append(retryAttempt).append(", delayMillis=").append(delayMillis).append("毫秒");
                }

            } else {
                // Retry caps come from the first matching branch. The remote config count
                // overrides every flag group, and the final default is 3.
                if (AdReloadConfigHelper.isInterBaseAbEachValid()) {
                    int maxAttempt = AdReloadConfigHelper.interUnit1ReloadCount;
                    if (retryAttempt >= maxAttempt) {
                        new StringBuilder().append("已经重试了").append(maxAttempt).append("次，不再重试");
                        return;
                    }
                } else if (FeatureFlags.isFs101003() || FeatureFlags.isFs101004() || FeatureFlags.isFs101008() || FeatureFlags.isFs101017() || FeatureFlags.isFs101018() || FeatureFlags.isFs94002()) {
                    // A cap of 5 means at most five queued reloads per failure series.
                    if (retryAttempt >= 5) return;
                } else if (FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77041() || FeatureFlags.isFs77040() || FeatureFlags.isFs77008()) {
                    if (retryAttempt >= 2) return;
                } else if (FeatureFlags.isFs96009() || FeatureFlags.isFs100007()) {
                    if (retryAttempt >= 1) return;
                } else if (FeatureFlags.isFs97009() || FeatureFlags.isExtendedRetryEnabled() || FeatureFlags.SwitchFlags.isFs101012() || FeatureFlags.SwitchFlags.isFs101016()
                        || FeatureFlags.isFs97010() || FeatureFlags.isFs97003() || FeatureFlags.isFs97006() || FeatureFlags.isFs97007()
                        || FeatureFlags.isFs97008() || FeatureFlags.isFs96004() || FeatureFlags.isFs96007() || FeatureFlags.isFs101006()
                        || FeatureFlags.isFs96005() || FeatureFlags.isFs96003() || FeatureFlags.isExtendedRetryGroup() || FeatureFlags.isFs96006()
                        || FeatureFlags.isFs94004() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94010()
                        || FeatureFlags.isFs94008() || FeatureFlags.isFs85019() || FeatureFlags.isFs89021() || FeatureFlags.isFs89016()
                        || FeatureFlags.isFs89017() || FeatureFlags.isFs89009() || FeatureFlags.isFs86020() || FeatureFlags.isFs86017()
                        || FeatureFlags.SwitchFlags.isFs86019() || FeatureFlags.SwitchFlags.isFs86016() || FeatureFlags.isFs86013()
                        || FeatureFlags.SwitchFlags.isFs86015() || FeatureFlags.isFs86005() || FeatureFlags.isFs86011() || FeatureFlags.isFs86012()
                        || FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007() || FeatureFlags.isFs86014()
                        || FeatureFlags.isFs85013() || FeatureFlags.isFs85005() || FeatureFlags.isFs85026us() || FeatureFlags.SwitchFlags.isFs85017()
                        || FeatureFlags.SwitchFlags.isFs85014() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us() || FeatureFlags.isFs85010us()
                        || FeatureFlags.isFs85007() || FeatureFlags.isFs85006() || FeatureFlags.isFs85023() || FeatureFlags.isFs85015()
                        || FeatureFlags.isFs85018us() || FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85012() || FeatureFlags.isFs85011()
                        || FeatureFlags.isFs85003() || FeatureFlags.isFs85004() || FeatureFlags.isFs85016() || FeatureFlags.isFs82125()
                        || FeatureFlags.isFs82025() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81017()
                        || FeatureFlags.isFs81009() || FeatureFlags.isFs81014() || FeatureFlags.isFs81016() || FeatureFlags.SwitchFlags.isFs81007()
                        || FeatureFlags.isFs81015() || FeatureFlags.SwitchFlags.isFs81006() || FeatureFlags.isFs81019() || FeatureFlags.isFs81020()
                        || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs78025()
                        || FeatureFlags.isFs86006() || FeatureFlags.isFs78011() || FeatureFlags.isFs78017() || FeatureFlags.isFs78016()
                        || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() || FeatureFlags.isFs78007()
                        || FeatureFlags.isFs78003() || FeatureFlags.isFs78020() || FeatureFlags.isFs77031() || FeatureFlags.isFs77042()
                        || FeatureFlags.isFs77045() || FeatureFlags.isFs77046() || FeatureFlags.isFs77029() || FeatureFlags.isFs77006OrFs77007()
                        || FeatureFlags.isFlagR() || FeatureFlags.isFs75022OrFs75023()) {
                    if (FeatureFlags2.isFlagR()) {
                        // Under FlagR, a continueFailNum above the scoped limit (6 is passed as
                        // the default) stops reloads before the attempt cap is checked.
                        int maxFailMultiCount = ExtraMultiScopeHelper.getMaxFailMultiCount(s, 6);
                        if (continueFailNum > maxFailMultiCount) {
                            return;
                        }
                        if (retryAttempt >= 5) return;
                    } else if (retryAttempt >= 5) {
                        return;
                    }
                } else {
                    if (retryAttempt >= 3) {
                        return;
                    }
                }
                // The increment comes first, so the base delay is never below 2 s (2^1).
                retryAttempt++;

                // displayState counts only retries made while the last-ecpm corridor is in use.
                if ((FeatureFlags.isFs78020() || FeatureFlags.isFs77042() || FeatureFlags.isFs77041() || FeatureFlags.isFs77040()) && hasLastEcpm) {
                    // 重试次数+1
                    displayState++;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(s).append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:").append(displayState);
                    }
                }

                // ==================== delay ≡ retry interval ====================
                delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                // The base backoff is overridden either by the config interval in seconds or by a
                // fixed 2 s for the listed flags.
                if (AdReloadConfigHelper.isInterBaseAbEachValid()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(AdReloadConfigHelper.interUnit1ReloadIntervalTime);
                } else if (FeatureFlags.isFs77029()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                    // 重试第一次记录上次展示的ecpm值
                    if (retryAttempt == 1) {
                        // Only on the first retry of a series is the last shown ecpm taken as the
                        // corridor floor. Later retries keep that value.
                        corridorFloor = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                    }
                } else if (FeatureFlags.isFs81019() || FeatureFlags.isFs78014() || FeatureFlags.isFs77031()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                }

            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(s).append(", 设置的重试间隔 delayMillis:").append(delayMillis);
            }

            // Runs once on the handler's looper after delayMillis. pendingTask stays non-null
            // until it runs or is cancelled, which is how the amazonFlag paths find and remove it.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    // Any queued retryTask is removed so two reloads do not run. Clearing
                    // pendingTask marks that nothing is queued any more.
                    getHandler(TwoOrnInterstitialAdMaxManager.this).removeCallbacks(getRetryTask(TwoOrnInterstitialAdMaxManager.this));
                    setPendingTask(TwoOrnInterstitialAdMaxManager.this, null);

                    setChannel(TwoOrnInterstitialAdMaxManager.this, "retry");

                    setShowingAd(TwoOrnInterstitialAdMaxManager.this, true);

                    // The loader hears the attempt number before the reload starts.
                    if (KatAdALMaxAdapter.adReady && getAdLoader(TwoOrnInterstitialAdMaxManager.this) != null) {
                        getAdLoader(TwoOrnInterstitialAdMaxManager.this).onRetry(getRetryAttempt(TwoOrnInterstitialAdMaxManager.this));
                    }

                    // In the adapter path the reload is always marked as a retry, so the delegated
                    // counter can tell it apart from a plain load.
                    if (KatAdALMaxAdapter.adReady && getPriceHelper(TwoOrnInterstitialAdMaxManager.this) != null) {
                        getLogTag();
                        new StringBuilder().append("max 插屏正在重试第").append(getRetryAttempt(TwoOrnInterstitialAdMaxManager.this)).append("次");

                        setRetryLoad(TwoOrnInterstitialAdMaxManager.this, true);

                        setLoadFinished(TwoOrnInterstitialAdMaxManager.this, true);

                        retryShowAd();

                        MonitorCounter.recordInsert(getMaxRetryCount(TwoOrnInterstitialAdMaxManager.this) + "fa");


                    } else {
                        //插屏的一些实验组在重试时，不增加失败次数
                        if (FeatureFlags.isFs97010() || FeatureFlags.isFs97003() || FeatureFlags.isExtendedRetryEnabled() || FeatureFlags.SwitchFlags.isFs101012()
                                || FeatureFlags.isFs97006() || FeatureFlags.isFs96004() || FeatureFlags.isFs96007() || FeatureFlags.isFs96006()
                                || FeatureFlags.isFs96003() || FeatureFlags.isFs96005() || FeatureFlags.isFs101006() || FeatureFlags.isFs94004()
                                || FeatureFlags.isFs94002() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94008()
                                || FeatureFlags.isFs85019() || FeatureFlags.isFs89016() || FeatureFlags.isFs89017() || FeatureFlags.isFs89009()
                                || FeatureFlags.isFs86020() || FeatureFlags.isFs86013() || FeatureFlags.SwitchFlags.isFs86015() || FeatureFlags.isFs86005()
                                || FeatureFlags.isFs86011() || FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007()
                                || FeatureFlags.isFs86014() || FeatureFlags.isFs85013() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us()
                                || FeatureFlags.isFs85005() || FeatureFlags.isFs85026us() || FeatureFlags.SwitchFlags.isFs85017() || FeatureFlags.SwitchFlags.isFs85014()
                                || FeatureFlags.isFs85007() || FeatureFlags.isFs85006() || FeatureFlags.isFs85023() || FeatureFlags.isFs85015()
                                || FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85018us() || FeatureFlags.isFs85012() || FeatureFlags.isFs85011()
                                || FeatureFlags.isFs85003() || FeatureFlags.isFs85004() || FeatureFlags.isFs82125() || FeatureFlags.isFs82025()
                                || FeatureFlags.isFs81016() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81017()
                                || FeatureFlags.isRetryAsLoadingGroup() || FeatureFlags.isFs81009() || FeatureFlags.isFs81014() || FeatureFlags.SwitchFlags.isFs81006()
                                || FeatureFlags.SwitchFlags.isFs81007() || FeatureFlags.isFs81019() || FeatureFlags.isFs81015() || FeatureFlags.isFs81020()
                                || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs78025()
                                || FeatureFlags.isFs78014() || FeatureFlags.isFs86006() || FeatureFlags.isFs78017() || FeatureFlags.isFs78016()
                                || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() || FeatureFlags.isFs78007()
                                || FeatureFlags.isFs78003() || FeatureFlags.isFs78020() || FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77045()
                                || FeatureFlags.isFs77042() || FeatureFlags.isFs77041() || FeatureFlags.isFs77046() || FeatureFlags.isFs77040()
                                || FeatureFlags.isFs77022() || FeatureFlags.isFs77024() || FeatureFlags.isFs77029() || FeatureFlags.isFs77006OrFs77007()
                                || FeatureFlags.isFs77008() || FeatureFlags.isFs75022OrFs75023() || FeatureFlags.isFs100007()) {
                            // For these groups the reload is flagged as a retry. The failure
                            // branches above then treat its failure by their retry rules, and
                            // several of them skip counting it.
                            setRetryLoad(TwoOrnInterstitialAdMaxManager.this, true);
                        }
                        // Set before the reload starts, so callers see a load in progress during
                        // the retry.
                        setLoading(TwoOrnInterstitialAdMaxManager.this, true);
                        if (FeatureFlags.isFs78014() || FeatureFlags.isFs77031() || FeatureFlags.isFs77029()) {
                            if (DebugFlags.verboseLogging) {
                                getLogTag();
                                new StringBuilder().append("max 插屏正在重试第").append(String.valueOf(getRetryAttempt(TwoOrnInterstitialAdMaxManager.this))).append("次，较上次失败回调延迟时间为：2s");
                            }
                        }
                        // These groups rebuild the corridor state instead of reloading directly.
                        if (FeatureFlags.isFs77024() || FeatureFlags.isFs75022OrFs75023()) {
                            reloadCorridorState(TwoOrnInterstitialAdMaxManager.this);
                        } else {
                            retryShowAd();
                        }
                    }

                }
            };

            // The delay is in milliseconds and counts from this failure callback.
            handler.postDelayed(pendingTask, delayMillis);

        }

        // Runs after the delayed reload was queued or skipped. It is not reached when an earlier
        // return stopped the retry.
        syncShowTypeFlag();
        if (!PrefsManager.getInstance().amazonFlag) {
            // 取消待执行的重新加载任务
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } else if (FeatureFlags.isFs72009()) {
            // Fs72009 alternates: the first failure triggers one immediate retry, and the next
            // failure resets the series without retrying.
            if (retryAttempt == 0) {
                retryAttempt++;
                isRetryLoad = true;
                retryShowAd();
            } else {
                isRetryLoad = false;
                retryAttempt = 0;
            }
        } else if (FeatureFlags.isFs78018() || FeatureFlags.isFs77044() || FeatureFlags.isFs77043()) {
            if (retryAttempt == 0) {
                // If an ad was shown since, the immediate retry is skipped and the flag is
                // cleared, so the next failure can retry.
                if (hasShown) {
                    if (DebugFlags.verboseLogging) {
                        FeatureFlags.isFs78018();
                    }
                    hasShown = false;
                    return;
                }
                isRetryLoad = true;
                retryAttempt++;
                retryShowAd();
            } else {
                // 已重试一次，直接重置，不进行重试
                isRetryLoad = false;
                retryAttempt = 0;
                hasShown = false;
            }
        } else {
            // Fs78024 applies the same one-shot retry only while the last-ecpm corridor is in use.
            if (FeatureFlags.isFs78024() && hasLastEcpm) {
                // 重试一次加载
                if (retryAttempt == 0) {
                    // As above, a show in between cancels this retry and clears the flag.
                    if (hasShown) {
                        hasShown = false;
                        return;
                    }
                    isRetryLoad = true;
                    retryAttempt++;
                    retryShowAd();
                } else {
                    // 已重试一次，直接重置
                    isRetryLoad = false;
                    retryAttempt = 0;
                    hasShown = false;
                }
            }

        }
    }
}
