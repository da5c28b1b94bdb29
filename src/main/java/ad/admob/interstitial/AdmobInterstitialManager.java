/*
 * Keeps one process-wide AdMob interstitial ad and moves it through load, show and dismissal,
 * reporting each stage to several analytics channels. load picks an ad unit id from the A/B group
 * stored in VSPUtils. It returns early when an ad is already ready, when a preloaded ad can be
 * polled, or when a request is in flight; otherwise it issues InterstitialAd.load, whose callback
 * either stores the ad or runs group-specific retries. show2 attaches paid-event and full-screen
 * callbacks to the held ad and shows it on the UI thread, and dismissal can start a fresh load.
 * Every call and callback shares the singleton's fields and AdmobAdapter's static priority list
 * and order map, while paid values are converted from micros and sent to thinking, appsflyer and
 * firebase, with the firebase amounts batched.
 */
package ad.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import admob.mediation.AdmobAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import diagnostics2.ExceptionReporter;

/**
 * Singleton whose private constructor leaves getInstance as the only way to obtain it, so every
 * field below is shared by all callers and all asynchronous SDK callbacks.
 */
public class AdmobInterstitialManager {
    /**
     * A/B group read from VSPUtils at the start of each load; unit selection, retries, the
     * dismissal reload and the shown-or-failed flag all key off it. Its initial "n" matches none
     * of the groups tested in this class, so before the first load canResetIdByLastEcpm returns
     * false and markShownOrFailed records nothing.
     */
    private String abTestGroup = "n";
    /**
     * Last activity given to load or show2; isPreloadAvailable needs it non-null before asking the
     * SDK for a preloaded ad, and the dismissal reload reuses the activity captured by show2.
     */
    public Activity activity = null;
    /**
     * Unit id chosen by load and kept between calls, so some branches in load deliberately keep an
     * earlier value and the bx204205 failure path swaps it with prevAdUnitId.
     */
    public String adUnitId;
    /**
     * Receives onSuccess from invokeAdLoaded and, from invokeAdRevenuePaid, a config carrying the
     * new revenue through onFailure.
     */
    private AdCallback callback;
    public WAdConfig config;
    /**
     * Ad currently held; set by the load callback, tryLoadPreloaded and the poll in show2, and
     * cleared on load failure, dismissal and display failure.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by show2; gets shown, clicked, closed and show-failed notifications for whichever ad is
     * on screen.
     */
    private ShowListener listener;
    /**
     * Set by each load call and reused by the retry loads inside the load callback, so a retry
     * reports to the listener of the call that started it.
     */
    private AdLoadListener2 loadListener;
    /**
     * True while a loaded ad has not yet been handed to show; cleared when a request is issued,
     * when show2 starts a show and again when the showed callback arrives.
     */
    private Boolean ready = false;
    /**
     * Last paid value in currency units, copied into every config built by buildAdConfig until the
     * next paid event overwrites it.
     */
    private double revenue;
    /**
     * Attempt counter for bx203104other and bx203202in that resolveAdUnit and resolveAltAdUnit
     * turn into a unit id; it starts at 1, is incremented on both success and failure, and is
     * never reset in this class.
     */
    private volatile int retryTimes = 1;
    /**
     * Scene passed to show2; attached to show, click, dismissal and revenue events, and stays
     * "default" until the first show2 call.
     */
    public String sceneId = "default";
    /**
     * Retry gate for bx203504, bx204106 and bx204107: 1 allows one retry after a failed load, it
     * is 2 during that retry, and it returns to 1 on success or after the retry also fails.
     */
    private volatile int showRetryTimes = 1;
    /**
     * Counts show2 calls that found no ready ad while no load was running; it is never reset here,
     * so the count spans the whole process.
     */
    int defaultCount = 0;

    /**
     * Holder-class idiom: INSTANCE is created the first time SingletonHolder is touched, and class
     * initialization makes that creation happen once without explicit locking.
     */
    public static AdmobInterstitialManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdmobInterstitialManager() {
    }

    /**
     * True from the moment load issues a request until invokeAdLoadFailed or invokeAdLoaded clears
     * it; while true, a new load call fails fast.
     */
    public Boolean isLoading() {
        return this.loading;
    }

    /**
     * Declared abstract only so it cannot be instantiated; its sole job is to hold INSTANCE for
     * getInstance.
     */
    private abstract static class SingletonHolder {
        private static final AdmobInterstitialManager INSTANCE = new AdmobInterstitialManager();
    }

    /**
     * Requires both the flag and a held ad, so a cleared interstitialAd reads as not ready
     * whatever the flag says.
     */
    public Boolean isReady() {
        return this.ready.booleanValue() && this.interstitialAd != null;
    }

    /**
     * Chooses adUnitId first, then stops early if an ad is ready, a preloaded ad can be polled, or
     * a request is already loading; only otherwise does it send a request. The load callback
     * re-enters this method for retries, and the dismissal callback does the same after a show,
     * always with the stored config and listeners.
     */
    public void load(Activity activity, WAdConfig wAdConfig, AdLoadListener2 adLoadListener, AdCallback adCallback) {

        // 保存配置
        this.abTestGroup = VSPUtils.getInstance().getAbTest();
        this.config = wAdConfig;
        this.activity = activity;
        this.loadListener = adLoadListener;
        this.callback = adCallback;
        // 按AB分组选择插屏广告单元id
        if (StringUtils.isEqual(this.abTestGroup, "bx204104")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000006";
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx204202")
                || StringUtils.isEqual(this.abTestGroup, "bx204203")
                || StringUtils.isEqual(this.abTestGroup, "bx204202_204207")
                || StringUtils.isEqual(this.abTestGroup, "bx2044202")
                || StringUtils.isEqual(this.abTestGroup, "bx2044207")) {
            // For these groups an id is assigned only when none is held, so an id chosen by an
            // earlier load survives later calls.
            if (TextUtils.isEmpty(this.adUnitId)) {
                this.adUnitId = "ca-app-pub-0000000000000000/0000000007";
            }
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx204106") || StringUtils.isEqual(this.abTestGroup, "bx204107")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000008";
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx204102") || StringUtils.isEqual(this.abTestGroup, "bx204207")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000007";
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx204103")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000009";
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx203802")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000010";
        }
        else if (AdmobAdapter.isSceneNeedingBidding(this.abTestGroup)) {
            // bx203902 is tested before the bypass flag, so it keeps the same fixed unit whether
            // or not the bypass has been set.
            if (StringUtils.isEqual(this.abTestGroup, "bx203902")) {
                this.adUnitId = "ca-app-pub-0000000000000000/0000000010";
            } else if (!AdmobAdapter.interstitialBypass) {
                if (StringUtils.isEqual(this.abTestGroup, "bx204002") || StringUtils.isEqual(this.abTestGroup, "bx204003")) {
                    this.adUnitId = "ca-app-pub-0000000000000000/0000000011";
                } else {
                    this.adUnitId = "ca-app-pub-0000000000000000/0000000010";
                }
            }
            else if (StringUtils.isEqual(this.abTestGroup, "bx203804")
                    || StringUtils.isEqual(this.abTestGroup, "bx203805")
                    || StringUtils.isEqual(this.abTestGroup, "bx203805_203806")
                    || StringUtils.isEqual(this.abTestGroup, "bx203906")
                    || StringUtils.isEqual(this.abTestGroup, "bx203907")
                    || StringUtils.isEqual(this.abTestGroup, "bx203904")) {
                this.adUnitId = "ca-app-pub-0000000000000000/0000000012";
            } else if (StringUtils.isEqual(this.abTestGroup, "bx203803") ||
                    StringUtils.isEqual(this.abTestGroup, "bx203903") ||
                    StringUtils.isEqual(this.abTestGroup, "bx203903_203904") ||
                    StringUtils.isEqual(this.abTestGroup, "bx204002") ||
                    StringUtils.isEqual(this.abTestGroup, "bx204003") ||
                    StringUtils.isEqual(this.abTestGroup, "bx204205")) {
                // 没有id时才使用配置的id
                if (StringUtils.isEmpty(this.adUnitId)) {
                    this.adUnitId = wAdConfig.interstitial.admobUnitId;
                }
            } else {
                this.adUnitId = wAdConfig.interstitial.admobUnitId;
            }
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx203104other")) {
            // retryTimes picks the unit through resolveAdUnit, so the first attempt and the second
            // attempt use different units; the load callback raises the counter after every
            // result.
            this.adUnitId = resolveAdUnit(this.retryTimes, wAdConfig.interstitial.admobUnitId);
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx203202in")) {
            // Same scheme with resolveAltAdUnit: attempt 1 uses one fixed unit and every later
            // attempt uses a second one.
            this.adUnitId = resolveAltAdUnit(this.retryTimes, wAdConfig.interstitial.admobUnitId);
        }
        else if (StringUtils.isEqual(this.abTestGroup, "bx203502") || StringUtils.isEqual(this.abTestGroup, "bx203503")
                || StringUtils.isEqual(this.abTestGroup, "bx203806")) {
            this.adUnitId = "ca-app-pub-0000000000000000/0000000012";
        }
        else {
            // Any group not matched above uses the unit from the config supplied to this call.
            this.adUnitId = wAdConfig.interstitial.admobUnitId;
        }
        // An ad already waiting is reported to the caller as a success and is not replaced.
        // adunit2 is added to the priority list only if absent, so repeated calls do not stack
        // entries.
        if (isReady().booleanValue()) {
            if (adLoadListener != null) {
                adLoadListener.onLoadSuccess(wAdConfig);
            }
            if (!AdmobAdapter.interstitialPriorityIds.contains("adunit2")) {
                AdmobAdapter.interstitialPriorityIds.add("adunit2");
            }
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_unit", this.adUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "load");
                e.printStackTrace();
            }
            // Sent through reportLoadFail with a message saying why no request was made, so these
            // skipped loads show up alongside real failures.
            reportLoadFail(properties, "jsdk=10011 admob interstitial ad is ready, not to reload");
            return;
        }

        // 预缓存就绪
        if (AdmobAdapter.getInstance().isScene2044Group() && isPreloadAvailable()) {
            // pollAd can still return null even after isPreloadAvailable said yes, in which case
            // control falls through to the loading check and a normal request.
            InterstitialAd pollAd = InterstitialAd.pollAd(activity, this.adUnitId);
            if (pollAd != null) {
                this.interstitialAd = pollAd;
                this.ready = true;
                if (adLoadListener != null) {
                    adLoadListener.onLoadSuccess(wAdConfig);
                }
                JSONObject properties = new JSONObject();
                try {
                    properties.put("s_ad_unit", this.adUnitId);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "load");
                    e.printStackTrace();
                }
                reportLoadFail(properties, "jsdk=10012 admob interstitial preloading ad is available, not to reload");
                return;
            }
        }

        // A request already in flight makes this call fail immediately instead of sending a second
        // one; the listener gets onLoadFailed even though the earlier request may still succeed
        // and report through the same stored listener.
        if (isLoading().booleanValue()) {
            if (adLoadListener != null) {
                adLoadListener.onLoadFailed(this.adUnitId, "jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            }
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_unit", this.adUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFail(properties, "jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            return;
        }
        // Plain request with no extras or targeting.
        AdRequest build = new AdRequest.Builder().build();

        try {
            // The callback runs after load has returned, so it sees whatever adUnitId,
            // abTestGroup, config and listeners later calls have stored, not the values current
            // when this request was sent.
            InterstitialAd.load(activity, this.adUnitId, build, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (AdmobAdapter.getInstance().isScene2044Group()) {
                        // 有预缓存广告时按加载成功处理
                        if (AdmobInterstitialManager.this.tryLoadPreloaded(activity)) {
                            // tryLoadPreloaded has already stored the polled ad, set ready and
                            // fired invokeAdLoaded, so the failure bookkeeping, listener failure
                            // call and retries are all skipped.
                            return;
                        }
                    }

                    // Cleared before the listeners hear of the failure, so anything they do sees
                    // isReady as false.
                    AdmobInterstitialManager.this.interstitialAd = null;
                    AdmobInterstitialManager.this.ready = false;

                    // For the groups markShownOrFailed tracks, a load failure records the same
                    // true value as a shown ad, which canResetIdByLastEcpm then reports.
                    AdmobInterstitialManager.this.markShownOrFailed(true);

                    // This clears loading before any retry below; without it the re-entered load
                    // would see isLoading and stop at the in-flight check.
                    AdmobInterstitialManager.this.invokeAdLoadFailed(loadAdError);
                    // 两种广告单元id各尝试一次
                    if (StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203104other")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203202in")) {
                        // Worked case: the first failure moves retryTimes from 1 to 2 and calls
                        // load again, where the resolver picks the second unit. If that also
                        // fails, retryTimes becomes 3 and no further load happens.
                        if (AdmobInterstitialManager.this.retryTimes == 1) {
                            AdmobInterstitialManager.this.retryTimes = AdmobInterstitialManager.this.retryTimes + 1;
                            AdmobInterstitialManager.this.load(activity, AdmobInterstitialManager.this.config, AdmobInterstitialManager.this.loadListener, AdmobInterstitialManager.this.callback);
                        } else {
                            AdmobInterstitialManager.this.retryTimes = AdmobInterstitialManager.this.retryTimes + 1;
                        }
                    }

                    // 加载失败重试一次
                    if (StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203504")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx204106")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx204107")) {
                        // The first failure sets the gate to 2 and reloads with the unit load
                        // chooses again. A failure during that retry resets the gate to 1 without
                        // loading, so each fresh cycle gets exactly one retry.
                        if (AdmobInterstitialManager.this.showRetryTimes == 1) {
                            AdmobInterstitialManager.this.showRetryTimes = AdmobInterstitialManager.this.showRetryTimes + 1;
                            if (AdmobInterstitialManager.this.config != null) {
                                AdmobInterstitialManager admobInterstitialManager = AdmobInterstitialManager.this;
                                admobInterstitialManager.load(activity, admobInterstitialManager.config, AdmobInterstitialManager.this.loadListener, AdmobInterstitialManager.this.callback);
                            }
                        } else {
                            AdmobInterstitialManager.this.showRetryTimes = 1;
                        }
                    }
                    // 填充失败时换用补位id再试一次
                    else if (StringUtils.isEqual("bx204205", AdmobInterstitialManager.this.abTestGroup) && AdmobInterstitialManager.this.config != null) {
                        // Worked case: with adUnitId X (any unit other than ...10 and ...03), a
                        // failure stores X in prevAdUnitId, switches to ...03 and reloads. If
                        // ...03 fails too, the first branch puts X back and leaves ...03 in
                        // prevAdUnitId without reloading. When the failing unit is empty or ...10,
                        // neither a swap nor a retry happens.
                        if (StringUtils.isEmpty(AdmobInterstitialManager.this.adUnitId) || StringUtils.isEqual(AdmobInterstitialManager.this.adUnitId, "ca-app-pub-0000000000000000/0000000010") || StringUtils.isEqual(AdmobInterstitialManager.this.adUnitId, "ca-app-pub-0000000000000000/0000000003")) {
                            if (!StringUtils.isEmpty(AdmobInterstitialManager.this.prevAdUnitId) && !StringUtils.isEqual(AdmobInterstitialManager.this.prevAdUnitId, "ca-app-pub-0000000000000000/0000000010") && !StringUtils.isEqual(AdmobInterstitialManager.this.prevAdUnitId, "ca-app-pub-0000000000000000/0000000003") && StringUtils.isEqual(AdmobInterstitialManager.this.adUnitId, "ca-app-pub-0000000000000000/0000000003")) {
                                AdmobInterstitialManager.this.adUnitId = AdmobInterstitialManager.this.prevAdUnitId;
                                AdmobInterstitialManager.this.prevAdUnitId = "ca-app-pub-0000000000000000/0000000003";
                            }
                        } else {
                            AdmobInterstitialManager.this.prevAdUnitId = AdmobInterstitialManager.this.adUnitId;
                            AdmobInterstitialManager.this.adUnitId = "ca-app-pub-0000000000000000/0000000003";

                            AdmobInterstitialManager.this.load(activity, AdmobInterstitialManager.this.config, AdmobInterstitialManager.this.loadListener, AdmobInterstitialManager.this.callback);
                        }
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                    // 只使用预缓存广告，取不到时走失败流程
                    if (AdmobAdapter.getInstance().isScene2044Group()) {
                        // In this group the ad handed to this callback is not stored; only a
                        // polled preloaded ad is used. When none can be polled, a LoadAdError with
                        // code -1 sends control through the failure path, which tries the poll
                        // once more before reporting failure.
                        if (!AdmobInterstitialManager.this.tryLoadPreloaded(activity)) {
                            onAdFailedToLoad(new LoadAdError(-1, "no preloading ad available", "load fail", null, null));
                        }
                        return;
                    }

                    // Records false for the tracked groups, so canResetIdByLastEcpm returns false
                    // after a successful load.
                    AdmobInterstitialManager.this.markShownOrFailed(false);
                    if (StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203104other")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203202in")) {
                        // A success also counts as an attempt, so the next load for these groups
                        // moves on to the resolver's next unit, as a failure would.
                        AdmobInterstitialManager.this.retryTimes = AdmobInterstitialManager.this.retryTimes + 1;
                    }
                    // 加载成功后重置重试次数
                    if (StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203504")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx204106")
                            || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx204107")) {
                        AdmobInterstitialManager.this.showRetryTimes = 1;
                    }
                    // Stored and flagged before invokeAdLoaded runs, so listeners reacting to the
                    // success already see isReady as true.
                    AdmobInterstitialManager.this.interstitialAd = interstitialAd;
                    AdmobInterstitialManager.this.ready = true;
                    // Attached at load time so revenue paid before show2 is still recorded; show2
                    // attaches its own listener to the same ad before showing.
                    AdmobInterstitialManager.this.interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            AdmobInterstitialManager.this.invokeAdRevenuePaid(adValue);
                        }
                    });

                    AdmobInterstitialManager.this.invokeAdLoaded();

                    // 顺序展示策略记录顺序，否则加入优先队列
                    if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                        // In order mode adunit2 maps to the position getInterstitialOrder gives
                        // this unit; otherwise adunit2 joins the priority list. show2 removes the
                        // key from whichever of the two structures the current mode uses.
                        AdmobAdapter.interAdUnitMap.put("adunit2", AdmobAdapter.getInstance().getInterstitialOrder(AdmobInterstitialManager.this.adUnitId));
                    } else {
                        AdmobAdapter.interstitialPriorityIds.add("adunit2");
                    }

                    if (AdmobAdapter.debugMode) {
                        reportLoadSuccess3810();
                    }
                }
            });
        } catch (Exception exception) {
            // A synchronous exception from InterstitialAd.load is logged to thinking with a stage
            // and catch code. The return happens before loading is set, so a later call can try
            // again at once.
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "load");
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("s_stage", "admob_load_intersitial_fail");
            jsonBuilder2.putString("s_catch_code", "4790");
            jsonBuilder2.putString("s_catch_msg", exception.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
            return;
        }
        // This runs after the asynchronous request has been issued. Callbacks that run later
        // overwrite these flags.
        this.ready = false;
        // loading makes further load calls fail fast until a callback clears it. loadStartTime
        // feeds s_ad_loadingtime in show2 and is zeroed by both callbacks, while requestTime stays
        // set and feeds load_time and the not-ready timing.
        this.loading = true;
        this.loadStartTime = System.currentTimeMillis();
        requestTime = System.currentTimeMillis();
        reportRequestAction();
        if (AdmobAdapter.debugMode) {
            reportRequest3810();
        }
    }

    //加载失败
    private void reportLoadFail(JSONObject properties, String msg) {
        // Adds the shared type, plan and message fields to the caller's properties and sends them
        // as s_ad_load_fail_test. It is used for real failures and for load's early returns, each
        // with its own message.
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_msg", msg);
            properties.put("s_ad_plan", "s_ad_plan_admob");
            // Every event in this class passes through applyExtraParams just before it is sent, so
            // adapter-wide fields reach all channels.
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", properties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "loadfail");
            e.printStackTrace();
        }
    }

    //预加载成功
    public void reportLoadSuccess3810() {
        JSONObject result = new JSONObject();
        try {
            result.put("s_moudle_version", "22.1.2.1_3e46a5292");
            result.put("s_ad_type", "s_ad_type_insert");
            result.put("s_ad_plan", "s_ad_plan_admob");
            result.put("s_ad_unit_num", "two");
            result.put("s_ad_unit", (interstitialAd != null) ? interstitialAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(result);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "loadSuccess3810");
            e.printStackTrace();
        }
    }

    public boolean tryLoadPreloaded(Context context) {
        InterstitialAd pollAd;
        // The poll uses the same unit id, this.adUnitId, that isPreloadAvailable() checks.
        if (!isPreloadAvailable() || (pollAd = InterstitialAd.pollAd(context, this.adUnitId)) == null) {
            // Returns false with no side effects when nothing can be polled, leaving the caller to
            // handle the failure itself.
            return false;
        }
        // Same order as a normal success: reset the tracked flag, store the ad, set ready, then
        // notify through invokeAdLoaded so listeners cannot tell a polled ad from a fresh one.
        markShownOrFailed(false);
        this.interstitialAd = pollAd;
        this.ready = true;

        invokeAdLoaded();

        // 保存到优先队列中
        AdmobAdapter.interstitialPriorityIds.remove("adunit2");
        // The remove before the add keeps this call from stacking a second adunit2 entry.
        AdmobAdapter.interstitialPriorityIds.add("adunit2");

        if (AdmobAdapter.debugMode) {
            reportLoadSuccess3810();
        }

        return true;
    }

    /**
     * Sends ad_load_start through PrisaVan with network and placement read from config. A null
     * config throws inside the try; because the catch takes any Exception, it is reported and not
     * rethrown.
     */
    public void reportAdLoadStart() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_plan", "s_ad_plan_admob");
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("ad_network", this.config.networkName);
            properties.put("ad_placement", this.config.networkPlacement);
            properties.put("ad_unit_id", this.adUnitId);
            properties.put("ad_scene_id", this.sceneId);

            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_load_start", properties);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdLoadStart");
            exception.printStackTrace();
        }
    }

    /**
     * Called once per request that load actually sends; sends s_ad_request_test to thinking and
     * then chains reportAdLoadStart, which is skipped if the first event throws.
     */
    public void reportRequestAction() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_request_test", properties);
            reportAdLoadStart();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "requestActionTrack");

        }
    }

    //预加载
    public void reportRequest3810() {
        JSONObject result = new JSONObject();
        try {
            result.put("s_moudle_version", "22.1.2.1_3e46a5292");
            result.put("s_ad_type", "s_ad_type_insert");
            result.put("s_ad_plan", "s_ad_plan_admob");
            result.put("s_ad_unit_num", "two");
            result.put("s_ad_unit", (interstitialAd != null) ? interstitialAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(result);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "requestActionTrack3810");

        }
    }

    /**
     * Stores the caller's context and listeners, then shows the held ad if it is ready. Otherwise
     * the listener gets onAdShowFailed and analytics record why no ad was available. Overwriting
     * listener and sceneId here means callbacks from an earlier show now report to this call's
     * listener and scene.
     */
    public void show2(String sceneId, Activity activity, WAdConfig wAdConfig, ShowListener showListener, AdCallback adCallback) {

        this.activity = activity;
        this.config = wAdConfig;
        this.listener = showListener;
        this.callback = adCallback;
        this.sceneId = sceneId;

        if (AdmobAdapter.getInstance().isScene2044Group()) {
            // show2 can run before any load has set adUnitId, and the poll below needs a unit, so
            // the configured one is used.
            if (StringUtils.isEmpty(this.adUnitId)) {
                this.adUnitId = wAdConfig.interstitial.admobUnitId;
            }

            // 展示时用预缓存广告顶替
            if (this.interstitialAd == null && isPreloadAvailable()) {
                // Reached only when no ad is held; an ad that is held but already shown is not
                // replaced by a poll.
                InterstitialAd pollAd = InterstitialAd.pollAd(activity, this.adUnitId);
                if (pollAd != null) {
                    // Unlike tryLoadPreloaded, this path fires no load callbacks and sends no load
                    // events; it only makes the ad showable and refreshes adunit2 in the priority
                    // list.
                    this.interstitialAd = pollAd;
                    this.ready = true;

                    // 保存到优先队列中
                    AdmobAdapter.interstitialPriorityIds.remove("adunit2");
                    AdmobAdapter.interstitialPriorityIds.add("adunit2");
                }
            }
        }

        // Not-ready path: the listener gets a config built from whatever is held, and
        // s_ad_show_action records whether a load was still running at this moment.
        if (this.interstitialAd == null || !isReady().booleanValue()) {
            if (showListener != null) {
                showListener.onAdShowFailed(buildAdConfig(), "admob interstitial ad not ready!");
            }
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_type", "s_ad_type_insert");
                properties.put("s_ad_unit", this.adUnitId);
                properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
                properties.put("s_ad_sceneid", this.sceneId);
                // While loading, the time since the request started is reported. Otherwise it
                // reports the time since the last request and the last load error message, which
                // invokeAdLoaded empties on success.
                if (this.loading.booleanValue()) {
                    properties.put("s_ad_ready", "loading");
                    properties.put("s_ad_loadingtime", System.currentTimeMillis() - this.loadStartTime);
                } else {
                    properties.put("s_ad_ready", "default");
                    // Example: the first three such calls send no s_ad_default; the fourth sends 4
                    // and each later one sends its own count.
                    int count = defaultCount + 1;
                    defaultCount = count;
                    if (count > 3) {
                        properties.put("s_ad_default", count);
                    }
                    properties.put("s_ad_loadingtime", System.currentTimeMillis() - this.requestTime);
                    properties.put("s_ad_msg", this.lastLoadMessage);
                }
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    properties.put("s_isavailable", String.valueOf(false));
                }
                properties.put("s_ad_plan", "s_ad_plan_admob");
                properties.put("s_net_work", this.networkName);
                // Cold-start count read from MMKV, defaulting to 0 when no value has been stored.
                properties.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));

                properties.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
                properties.put("game_type", VSPUtils.getInstance().getGameType());
                properties.put("game_id", VSPUtils.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(properties);
                GlDataManager.thinking.eventTracking("s_ad_show_action", properties);
                // reportAdShowReady gets "load_default", which maps to is_ready 0, and
                // reportAdShowStart also stamps showStartTime even though nothing is shown here.
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException e) {
                // On a JSON error a reduced event tagged json_error_two is sent through
                // JsonBuilder2, so the failed show attempt is still counted.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "showWithSceneID");

                JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                jsonBuilder2.putString("s_ad_ready", "json_error_two");
                jsonBuilder2.putString("s_ad_e_msg", e.toString());
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    jsonBuilder2.putString("s_isavailable", String.valueOf(false));
                }
                jsonBuilder2.putString("s_ad_plan", "s_ad_plan_admob");
                jsonBuilder2.putInt("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));

                jsonBuilder2.putString("s_ad_id", VSPUtils.getInstance().getStatusM0());
                jsonBuilder2.putString("game_type", VSPUtils.getInstance().getGameType());
                jsonBuilder2.putString("game_id", VSPUtils.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(jsonBuilder2.getJson());

                GlDataManager.thinking.eventTracking("s_ad_show_action", jsonBuilder2.getJson());
            }
        } else {
            // Set again just before showing so revenue paid during this show reaches
            // invokeAdRevenuePaid with the current scene.
            this.interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    AdmobInterstitialManager.this.invokeAdRevenuePaid(adValue);
                }
            });
            // These callbacks drive the rest of the show's life: displayed, clicked, dismissed or
            // failed to show.
            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    AdmobInterstitialManager.this.invokeAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    AdmobInterstitialManager.this.invokeAdDismissed();

                    // Dropping the ad makes isReady false until the next load or poll.
                    // reportAdShowEnd inside invokeAdDismissed already zeroed showStartTime, and
                    // it is zeroed again here in case that report threw first.
                    AdmobInterstitialManager.this.interstitialAd = null;
                    AdmobInterstitialManager.this.showStartTime = 0;

                    // The ad is already cleared, but adUnitId still names the unit just shown, so
                    // updateSharedFlag can still decide whether to set the global bypass.
                    AdmobInterstitialManager.this.updateSharedFlag();

                    // 关闭后自动补位加载
                    if (!AdmobAdapter.getInstance().isScene2044Group() && AdmobAdapter.isSceneNeedingBidding(AdmobInterstitialManager.this.abTestGroup) && AdmobInterstitialManager.this.config != null && activity != null) {
                        // Reached only outside the scene-2044 group, for groups needing bidding,
                        // with a saved config and activity. The bx203805 family reloads with a
                        // null load listener so the original caller is not notified again;
                        // bx203906 and all other groups pass the stored loadListener.
                        if (StringUtils.isEqual("bx203805", AdmobInterstitialManager.this.abTestGroup)
                                || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203805_203806")
                                || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203902")
                                || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203907")
                                || StringUtils.isEqual(AdmobInterstitialManager.this.abTestGroup, "bx203904")) {
                            AdmobInterstitialManager.this.load(activity, AdmobInterstitialManager.this.config, (AdLoadListener2) null, AdmobInterstitialManager.this.callback);
                        }
                        else if (StringUtils.isEqual("bx203906", AdmobInterstitialManager.this.abTestGroup)) {
                            AdmobInterstitialManager.this.load(activity, AdmobInterstitialManager.this.config, AdmobInterstitialManager.this.loadListener, AdmobInterstitialManager.this.callback);
                        }
                        else {
                            AdmobInterstitialManager.this.load(activity, AdmobInterstitialManager.this.config, AdmobInterstitialManager.this.loadListener, AdmobInterstitialManager.this.callback);
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The ad is dropped, and since ready was cleared before the show, the next
                    // show2 reports not ready until a new load or poll supplies an ad.
                    AdmobInterstitialManager.this.invokeAdDisplayFailed(adError);
                    AdmobInterstitialManager.this.interstitialAd = null;
                }


                @Override
                public void onAdShowedFullScreenContent() {

                    // Records true for the tracked groups, so canResetIdByLastEcpm reports that an
                    // ad was shown.
                    AdmobInterstitialManager.this.markShownOrFailed(true);

                    // Cleared again here because a poll or load between show2 and this callback
                    // could have set it.
                    AdmobInterstitialManager.this.ready = false;
                    AdmobInterstitialManager.this.invokeAdDisplayed();
                }
            });

            // Cleared before the show is posted, so a second show2 call arriving before the showed
            // callback finds no ready ad and does not show the same ad twice.
            this.ready = false;
            // show is posted to the UI thread, and the runnable reads interstitialAd when it runs
            // rather than when it is posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdmobInterstitialManager.this.interstitialAd.show(activity);
                }
            });
            // 顺序展示时：展示后取消对象的引用
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                // Removed right after the show is posted, so the adapter no longer lists this
                // manager's adunit2 slot as available.
                AdmobAdapter.interAdUnitMap.remove("adunit2");
            }
            else {
                AdmobAdapter.interstitialPriorityIds.remove("adunit2");
            }

            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_type", "s_ad_type_insert");
                properties.put("s_ad_unit", this.adUnitId);
                properties.put("s_ad_sceneid", this.sceneId);
                properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
                properties.put("s_net_work", this.networkName);
                properties.put("s_ad_plan", "s_ad_plan_admob");
                properties.put("s_ad_ready", "ready");
                properties.put("s_ad_loadingtime", System.currentTimeMillis() - this.loadStartTime);

                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    properties.put("s_isavailable", String.valueOf(true));
                }
                properties.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                properties.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
                properties.put("game_type", VSPUtils.getInstance().getGameType());
                properties.put("game_id", VSPUtils.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(properties);
                GlDataManager.thinking.eventTracking("s_ad_show_action", properties);
                // The ready path sends is_ready 1 and starts the timer that reportAdShowEnd later
                // subtracts.
                reportAdShowReady("ready");
                reportAdShowStart();
            } catch (JSONException e) {
                // On a JSON error a reduced event tagged json_error_one is sent, with
                // s_isavailable true in the scene-2044 group.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "showWithSceneID");
                JsonBuilder2 errorJson = new JsonBuilder2();
                errorJson.putString("s_ad_ready", "json_error_one");
                errorJson.putString("s_ad_e_msg", e.toString());
                errorJson.putString("s_ad_plan", "s_ad_plan_admob");
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    errorJson.putString("s_isavailable", String.valueOf(true));
                }
                errorJson.putInt("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                errorJson.putString("s_ad_id", VSPUtils.getInstance().getStatusM0());
                errorJson.putString("game_type", VSPUtils.getInstance().getGameType());
                errorJson.putString("game_id", VSPUtils.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(errorJson.getJson());

                GlDataManager.thinking.eventTracking("s_ad_show_action", errorJson.getJson());
            }
        }
    }


    /**
     * Builds a fresh WAdConfig for listeners and events from the held ad, falling back to adUnitId
     * when none is held. It sets only the ad type, unit, network name and revenue, so other
     * WAdConfig fields stay at their defaults.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig wAdConfig = new WAdConfig();
        wAdConfig.adType = WAdConfig.AdType.interstitialAd;
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            wAdConfig.adUnitId = interstitialAd2.getAdUnitId();
            String adSourceName = this.interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            // When the loaded adapter reports "Custom Event" as its source, the instance name is
            // used as the network name.
            if ("Custom Event".equals(adSourceName)) {
                adSourceName = this.interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }
            wAdConfig.networkName = adSourceName;
            // Cached so later show-ready and show-start events can still name the network after
            // the ad reference is gone.
            this.networkName = adSourceName;
        } else {
            wAdConfig.adUnitId = this.adUnitId;
        }
        // The last paid revenue is attached even when no ad is held, so it can belong to an
        // earlier ad.
        wAdConfig.adRevenue = this.revenue;
        return wAdConfig;
    }

    /**
     * Null until markShownOrFailed first runs for a tracked group; canResetIdByLastEcpm treats
     * null as false.
     */
    private Boolean interShowedOrFailed;

    //插屏是否已展示或加载失败
    public boolean canResetIdByLastEcpm() {
        // Returns true only for the five groups listed here and only when the last recorded event
        // was a show or a load failure; a later successful load sets the flag back to false.
        boolean shownOrFailed = false;
        if (!TextUtils.equals("bx204202", this.abTestGroup)
                && !StringUtils.isEqual(this.abTestGroup, "bx204203")
                && !StringUtils.isEqual(this.abTestGroup, "bx204202_204207")
                && !StringUtils.isEqual(this.abTestGroup, "bx2044202")
                && !StringUtils.isEqual(this.abTestGroup, "bx2044207")) {
            return false;
        }
        // Unboxed through a null check, so the untouched field does not throw.
        Boolean bool = this.interShowedOrFailed;
        if (bool != null && bool.booleanValue()) {
            shownOrFailed = true;
        }
        return shownOrFailed;
    }

    //记录插屏是否已展示或加载失败
    public void markShownOrFailed(boolean isShowedOrLoadFailed) {
        // Only the same five groups record the flag; for any other group the call does nothing.
        // This list must change together with the one in canResetIdByLastEcpm.
        if (TextUtils.equals("bx204202", this.abTestGroup)
                || StringUtils.isEqual(this.abTestGroup, "bx204203")
                || StringUtils.isEqual(this.abTestGroup, "bx204202_204207")
                || StringUtils.isEqual(this.abTestGroup, "bx2044202")
                || StringUtils.isEqual(this.abTestGroup, "bx2044207")) {
            this.interShowedOrFailed = Boolean.valueOf(isShowedOrLoadFailed);
        }
    }

    /**
     * Holds the unit swapped out by the bx204205 failure path so it can be restored after the
     * fill-in unit also fails.
     */
    public String prevAdUnitId;

    public void updateSharedFlag() {
        // Sets the shared AdmobAdapter.interstitialBypass once an ad from either fixed bidding
        // unit has been dismissed. Nothing here clears it again, so later loads in bidding groups
        // take the bypass branches.
        if (AdmobAdapter.isSceneNeedingBidding(this.abTestGroup) && !AdmobAdapter.interstitialBypass) {
            if ("ca-app-pub-0000000000000000/0000000010".equals(this.adUnitId) || "ca-app-pub-0000000000000000/0000000011".equals(this.adUnitId)) {
                AdmobAdapter.interstitialBypass = true;
            }
        }
    }

    public void invokeAdClicked() {
        // The config is built once and used for both the listener and the two click events, so all
        // three report the same unit and network.
        WAdConfig buildAdConfig = buildAdConfig();
        if (this.listener != null) {
            this.listener.onAdClicked(buildAdConfig);
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_source", buildAdConfig.networkName);
            properties.put("s_ad_unit", buildAdConfig.adUnitId);
            properties.put("s_ad_plan", "s_ad_plan_admob");
            properties.put("s_ad_sceneid", this.sceneId);
            properties.put("game_type", VSPUtils.getInstance().getGameType());
            properties.put("game_id", VSPUtils.getInstance().getMainTag());

            properties.put("s_ad_id", VSPUtils.getInstance().getStatusM0());

            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_click", properties);
            // Inside the try, so a JSON error while filling s_ad_click also skips the ad_click
            // event.
            reportAdClick(buildAdConfig);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdClicked");
            e.printStackTrace();
        }
    }

    public void invokeAdDismissed() {
        // Runs before the dismissal callback clears interstitialAd, so the close event still
        // carries the ad's unit and network.
        WAdConfig buildAdConfig = buildAdConfig();
        if (this.listener != null) {
            this.listener.onAdClosed(buildAdConfig);
        }
        reportAdShowEnd(buildAdConfig);
    }

    public void invokeAdDisplayFailed(AdError adError) {
        // Also called before interstitialAd is cleared, so the failure event names the ad that
        // could not be shown.
        WAdConfig buildAdConfig = buildAdConfig();
        if (this.listener != null) {
            this.listener.onAdShowFailed(buildAdConfig, adError.getMessage());
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_source", buildAdConfig.networkName);
            properties.put("s_ad_unit", buildAdConfig.adUnitId);
            properties.put("s_ad_msg", adError.getMessage());
            properties.put("s_ad_plan", "s_ad_plan_admob");
            properties.put("s_ad_sceneid", this.sceneId);
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", properties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdDisplayFailed");

        }
    }

    /**
     * Set by reportAdShowStart and zeroed once the close is reported; reportAdShowEnd subtracts it
     * from the current time to get show_time.
     */
    long showStartTime = 0;
    //  展示成功
    public void invokeAdDisplayed() {
        // Built while the ad is still held, from the showed callback.
        WAdConfig buildAdConfig = buildAdConfig();
        if (this.listener != null) {
            this.listener.onAdShown(buildAdConfig);
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_source", buildAdConfig.networkName);
            properties.put("s_ad_unit", buildAdConfig.adUnitId);
            properties.put("s_ad_plan", "s_ad_plan_admob");
            properties.put("s_ad_sceneid", this.sceneId);
            properties.put("game_type", VSPUtils.getInstance().getGameType());
            properties.put("game_id", VSPUtils.getInstance().getMainTag());
            properties.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            // Revenue here is whatever the paid listener last stored, which may belong to an
            // earlier ad if this show's paid event has not arrived yet.
            properties.put("s_ad_revenue", buildAdConfig.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_show_success", properties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdDisplayed");

            e.printStackTrace();
        }
    }

    /**
     * Message of the most recent load failure, emptied on success; show2 reports it when no ad is
     * ready and no load is running.
     */
    String lastLoadMessage = "";
    /**
     * Clears loading and its start time before notifying, so the listener or the retry logic in
     * the load callback can call load again without stopping at the in-flight check.
     */
    public void invokeAdLoadFailed(LoadAdError loadAdError) {
        this.loading = false;
        this.loadStartTime = 0;
        if (this.loadListener != null) {
            this.loadListener.onLoadFailed(this.adUnitId, loadAdError.getMessage());
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_ad_load_fail_num_test", 1);
            properties.put("s_ad_unit", this.adUnitId);
            // Saved before reportLoadFail, so show2 can report this message even if the failure
            // event itself throws.
            lastLoadMessage = loadAdError.getMessage();
            reportLoadFail(properties, lastLoadMessage);
            reportAdLoadEndFail();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdLoadFailed");

            e.printStackTrace();
        }
    }

    //加载成功
    public void invokeAdLoaded() {
        // Resets load state, then notifies loadListener and callback with one config snapshot and
        // sends s_ad_load_success and ad_load_end. Both the normal load path and tryLoadPreloaded
        // end here.
        this.loading = false;
        this.loadStartTime = 0;
        this.lastLoadMessage = "";
        WAdConfig buildAdConfig = buildAdConfig();
        if (this.loadListener != null) {
            this.loadListener.onLoadSuccess(buildAdConfig);
        }
        if (this.callback != null) {
            this.callback.onSuccess(buildAdConfig);
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            properties.put("s_ad_type", "s_ad_type_insert");
            properties.put("s_ad_source", buildAdConfig.networkName);
            properties.put("s_ad_unit", buildAdConfig.adUnitId);
            properties.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.thinking.eventTracking("s_ad_load_success", properties);
            reportAdLoadEndSuccess(buildAdConfig);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdLoaded");
            e.printStackTrace();
        }
    }


    //revenue
    public void invokeAdRevenuePaid(AdValue adValue) {
        long valueMicros = adValue.getValueMicros();
        // Example: 2,500 micros becomes 0.0025 in the ad's currency.
        double revenue = ((double) valueMicros) / 1000000.0d;
        this.revenue = revenue;
        String currencyCode = adValue.getCurrencyCode();
        // Records the simple class name in the adapter, marking this manager as the last one to
        // report paid revenue.
        AdmobAdapter.platformName = AdmobInterstitialManager.class.getSimpleName();
        WAdConfig buildAdConfig = buildAdConfig();
        buildAdConfig.adRevenue = revenue;
        // The callback receives the config carrying the new revenue through onFailure.
        if (this.callback != null) {
            this.callback.onFailure(buildAdConfig);
        }
        try {
            String iso3Country = DeviceInfoUtils.getIso3Country();
            if (String.valueOf(revenue).equals("-1")) {
                return;
            }
            // thinking gets each paid value as it is, tagged INTER with the current scene id.
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", revenue, iso3Country, buildAdConfig.networkName, buildAdConfig.adUnitId, "INTER", "", "", "", this.sceneId);
            Map<String, String> map = new HashMap<String, String>();
            map.put("country", iso3Country);
            // ecpm_payload is revenue times 1000, so 0.0025 is sent as 2.5.
            map.put("ecpm_payload", String.valueOf(revenue * 1000.0d));
            map.put("ad_plan", "admob");
            GlDataManager.appsflyer.adRevenue(map, buildAdConfig.networkName, revenue);
        } catch (Exception e) {
            // A failure in the thinking or appsflyer upload is logged but does not stop the
            // firebase block below, which has its own try.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("s_stage", "thinking_upload_error");
            jsonBuilder2.putString("s_catch_code", "4003");
            jsonBuilder2.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
        }
        try {
            // Once VSPUtils count A reaches 90, the firebase events and cache updates below are
            // skipped entirely.
            if (VSPUtils.getInstance().getCountA() >= 90) {
                return;
            }
            // 累计收入达到0.01后再上报firebase
            BigDecimal bigDecimal = new BigDecimal(revenue);
            // Revenue below 0.01 is not sent to firebase right away. It is added to the cached
            // J_Revenue_Cache total, and the events fire once that total reaches 0.01. The total
            // is sent, and the cache then goes back to "0.0". Example: cache 0.004 plus revenue 0.003
            // stores 0.007; a next revenue of 0.005 makes 0.012, so events fire with value 0.012.
            double doubleValue = bigDecimal.add(new BigDecimal(VSPUtils.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"))).doubleValue();
            // new BigDecimal(double) keeps the binary value of revenue exactly, and the sum is
            // turned back into a double before it is compared with the threshold.
            if (doubleValue >= 0.01d) {
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "admob");
                bundle.putString("ad_source", buildAdConfig.networkName);
                bundle.putString("ad_format", buildAdConfig.adType.name());
                bundle.putString("ad_unit_name", buildAdConfig.adUnitId);
                bundle.putDouble("value", doubleValue);
                bundle.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression", bundle);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                VSPUtils.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                // The total is stored as Java's decimal text, which the next call parses back with
                // new BigDecimal(String); exponent forms such as 1.0E-4 also parse.
                VSPUtils.getInstance().putString2("J_Revenue_Cache", doubleValue + "");
            }
            // While count A is below 7, each paid value is also sent on its own as
            // ad_impression_all, unaffected by the batching above.
            if (VSPUtils.getInstance().getCountA() < 7) {
                Bundle impressionBundle = new Bundle();
                impressionBundle.putString("ad_platform", "admob");
                impressionBundle.putString("ad_source", buildAdConfig.networkName);
                impressionBundle.putString("ad_format", buildAdConfig.adType.name());
                impressionBundle.putString("ad_unit_name", buildAdConfig.adUnitId);
                impressionBundle.putDouble("value", revenue);
                impressionBundle.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all", impressionBundle);
            }
        } catch (Exception exception) {
            // Logged with the firebase stage so upload errors from the two blocks can be told
            // apart.
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 catchJson = new JsonBuilder2();
            catchJson.putString("s_stage", "firebase_upload_error");
            catchJson.putString("s_catch_code", "4003");
            catchJson.putString("s_catch_msg", exception.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", catchJson.getJson());
        }

    }

    /**
     * Needs activity and config from an earlier load or show2; returns false before either is set,
     * without asking the SDK.
     */
    public boolean isPreloadAvailable() {
        return this.activity != null && this.config != null && InterstitialAd.isAdAvailable(this.activity, this.adUnitId);
    }

    /**
     * 根据广告尝试次数，返回对应的广告id
     */
    private String resolveAdUnit(int retryTimes, String admobUnitId) {
        // Attempt 1 gets a fixed unit. Attempt 2 gets one of two units depending on whether
        // VSPUtils count A is below 1. Attempt 3 and beyond, or any value below 1, falls back to
        // the configured unit.
        if (retryTimes == 1) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (retryTimes != 2) {
            return admobUnitId;
        } else {
            return VSPUtils.getInstance().getCountA() < 1
                    ? "ca-app-pub-0000000000000000/0000000002"
                    : "ca-app-pub-0000000000000000/0000000003";
        }
    }

    /**
     * 根据广告尝试次数，返回对应的广告id
     */
    private String resolveAltAdUnit(int retryTimes, String admobUnitId) {
        // Attempt 1 gets one fixed unit and any higher count the other; only zero or a negative
        // count reaches the configured id, and retryTimes never does so because it starts at 1 and
        // only grows.
        if (retryTimes == 1) {
            return "ca-app-pub-0000000000000000/0000000004";
        } else if (retryTimes > 1) {
            return "ca-app-pub-0000000000000000/0000000005";
        } else {
            return admobUnitId;
        }
    }

    /**
     * Set only by buildAdConfig while an ad is held. It keeps the previous ad's network after that
     * ad is cleared and is null before the first one.
     */
    public String networkName = null;
    /**
     * Boxed flag starting false; isLoading returns it and show2 unboxes it to pick the loading or
     * default branch.
     */
    Boolean loading = false;
    /**
     * Zero whenever no load is running, because both load callbacks reset it.
     */
    long loadStartTime = 0;
    /**
     * Set each time a request is sent and never cleared, so load_time and the not-ready timing
     * always count from the latest request.
     */
    long requestTime = 0;

    private void reportAdClick(WAdConfig wAdConfig) {
        JSONObject properties = new JSONObject();
        try {
            // The config comes from buildAdConfig, which does not fill networkPlacement, so
            // ad_placement carries WAdConfig's default.
            properties.put("ad_network", wAdConfig.networkName);
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("ad_placement", wAdConfig.networkPlacement);
            properties.put("ad_unit_id", wAdConfig.adUnitId);
            properties.put("ad_scene_id", this.sceneId);
            properties.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            AdmobAdapter.getInstance().applyExtraParams(properties);
            GlDataManager.PrisaVan.hseventTracking("ad_click", properties);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdClick");
            exception.printStackTrace();
        }
    }

    private void reportAdLoadEndFail() {
        // Unlike the success variant, the network, response id, unit and placement come from the
        // config stored by load rather than from a built snapshot; load_status 0 marks the
        // failure.
        JSONObject properties = new JSONObject();
        try {
            properties.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("load_status", 0);
            properties.put("load_time", System.currentTimeMillis() - this.requestTime);
            properties.put("ad_network", this.config.networkName);
            properties.put("ad_response_id", this.config.adCreateId);
            properties.put("ad_unit_id", this.config.adUnitId);
            properties.put("ad_placement", this.config.networkPlacement);
            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", properties);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdLoadEndFail");
            exception.printStackTrace();
        }
    }

    private void reportAdLoadEndSuccess(WAdConfig wAdConfig) {
        JSONObject properties = new JSONObject();
        try {
            // load_status 1 with error_code 0. load_time counts from requestTime, which a poll
            // through tryLoadPreloaded does not reset, so a polled ad reports time since the last
            // real request.
            properties.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("load_status", 1);
            properties.put("load_time", System.currentTimeMillis() - this.requestTime);
            properties.put("ad_network", wAdConfig.networkName);
            properties.put("ad_response_id", wAdConfig.adCreateId);
            properties.put("ad_unit_id", wAdConfig.adUnitId);
            properties.put("ad_placement", wAdConfig.networkPlacement);
            properties.put("error_code", 0);
            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    private void reportAdShowEnd(WAdConfig wAdConfig) {
        JSONObject properties = new JSONObject();
        try {
            // If no show start was stamped, showStartTime is 0 and show_time is the raw current
            // time in milliseconds.
            properties.put("show_time", System.currentTimeMillis() - showStartTime);
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("ad_network", wAdConfig.networkName);
            properties.put("ad_placement", wAdConfig.networkPlacement);
            properties.put("ad_unit_id", wAdConfig.adUnitId);
            properties.put("ad_scene_id", this.sceneId);
            properties.put("end_type", "close");
            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_show_end", properties);
            showStartTime = 0L;
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdShowEnd");
            exception.printStackTrace();
        }
    }


    private void reportAdShowReady(String state) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("ad_network", this.networkName);
            properties.put("ad_placement", this.config.networkPlacement);
            properties.put("ad_unit_id", this.adUnitId);
            properties.put("ad_scene_id", this.sceneId);
            // is_ready is 1 only for the exact state "ready"; show2 passes "load_default" on the
            // not-ready path.
            properties.put("is_ready", "ready".equals(state) ? 1 : 0);
            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", properties);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdShowReady");
            exception.printStackTrace();
        }
    }


    private void reportAdShowStart() {
        // The timestamp is taken before the event is built, so the show timer starts even if
        // sending ad_show_start fails.
        showStartTime = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_type", "s_ad_type_insert");
            properties.put("ad_network", this.networkName);
            properties.put("ad_placement", this.config.networkPlacement);
            properties.put("ad_unit_id", this.adUnitId);
            properties.put("ad_scene_id", this.sceneId);
            AdmobAdapter.getInstance().applyExtraParams(properties);

            GlDataManager.PrisaVan.hseventTracking("ad_show_start", properties);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/admob/type/interstitial/OneAdmobInterstitialAdManager", "reportAdShowStart");
            exception.printStackTrace();
        }
    }
}
