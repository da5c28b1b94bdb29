/*
 * Manages one rewarded ad from the Google Mobile Ads SDK through a single process-wide instance.
 * load either reuses a held ad, takes one from the SDK preload pool, or starts a request whose
 * nested RewardLoadCallback stores the result and calls notifyLoaded or notifyLoadFailed.
 * showWithSceneId attaches paid-event and full-screen callbacks, shows the ad on the UI thread and
 * clears it after it closes or fails to show. The fields rewardedAd, ready, loading, config,
 * activity and the three listeners are shared state that these paths read and overwrite. While
 * loading is set, further load calls are rejected. Each stage sends analytics events through
 * GlDataManager, and a failed load may retry according to the A/B tag read at load time.
 */
package ad.reward.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import admob.mediation.AdmobAdapter;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * Every piece of state is an instance field of the one singleton, so each caller and SDK callback
 * sees and overwrites the same ad, flags and listeners. retryCount is the only volatile field.
 */
public class AdmobRewardAdManager {
    /**
     * Set by RewardLoadCallback.onAdLoaded, loadPreloadedAd and the pool paths in load and
     * showWithSceneId. Cleared when the ad is dismissed or fails to show, and by clearAd. A
     * non-null value alone does not make the ad showable, because isAdReady also requires ready.
     */
    private RewardedAd rewardedAd;
    /**
     * The config from the most recent load or showWithSceneId call. The report helpers read its
     * fields, so one of those two calls must run before any helper does.
     */
    private WAdConfig config;
    /**
     * Also read by isAdAvailable and by the retry and auto-reload paths, which reuse whatever
     * activity was stored last.
     */
    public Activity activity;
    /**
     * Set to true in onUserEarnedReward. notifyAdDismissed passes it to the show callback and then
     * resets it to false, so each show starts unrewarded.
     */
    private Boolean rewarded = false;
    /**
     * The show-side callback, which only showWithSceneId sets.
     */
    private AdEventCallback callback;
    /**
     * The load callback, which only load sets. Retries and the auto-reload after dismissal pass it
     * back into load, so they notify the listener of the last load call.
     */
    private AdLoadCallback listener;
    /**
     * Written by both load and showWithSceneId, so whichever ran last receives notifyLoaded and
     * reportRevenue notifications.
     */
    private AdCallback baseListener;
    /**
     * Stored by reportRevenue in currency units and copied into every config that createConfig
     * builds. No load or show path in this class resets it.
     */
    private double revenue;   // 当前广告的收入
    /**
     * Set to true when an ad is stored. Set to false when a request starts, right after show is
     * called, and when the ad is displayed.
     */
    private Boolean ready = false;         // 广告是否已经加载准备好
    /**
     * Bound to the main looper whatever thread built the instance. It is used only to post delayed
     * load retries.
     */
    private Handler handler;
    /**
     * The single pending delayed retry, if any. load, the not-ready branch of showWithSceneId and
     * the retry itself remove it and set it back to null before anything else is scheduled.
     */
    private Runnable retryRunnable = null;
    /**
     * The guard against overlapping requests. It is set just before RewardedAd.load and cleared by
     * notifyLoaded, notifyLoadFailed or a synchronous exception from RewardedAd.load.
     */
    Boolean loading = false;
    /**
     * The start time of the current request. notifyLoaded and notifyLoadFailed set it back to 0
     * only after the load-end event has used it.
     */
    long loadStartTime = 0L;
    /**
     * Set together with loadStartTime but never set back to 0 here. The not-ready show branch uses
     * it to measure time since the last request.
     */
    long requestTime = 0L;
    /**
     * Written by reportShowStart, read by reportAdShowEnd, and set back to 0 after the show ends
     * or fails.
     */
    long showStartTime = 0L;
    /**
     * Used only by the bx204205 branch of onAdFailedToLoad, to remember the unit id that was
     * swapped out.
     */
    String lastAdUnitId;
    /**
     * The message of the last load failure. notifyLoaded empties it, and the not-ready show branch
     * reports it.
     */
    String lastErrorMsg = "";
    /**
     * Refreshed from preferences on each load call. RewardLoadCallback compares it against fixed
     * tags to choose the retry policy.
     */
    private String abTest = "n";
    /**
     * The attempt counter for retries. It starts at 1 and is set back to 1 when a retry sequence
     * ends or an ad is obtained.
     */
    private volatile int retryCount = 1;
    /**
     * The scene passed to the latest showWithSceneId call. It keeps its default until the first
     * show and is reported by the click, show and revenue events.
     */
    public String sceneId = "unknow";
    /**
     * Incremented each time a show finds no ad while no request is loading. Once its value exceeds
     * 3 it is added to the event, so the fourth such show reports s_ad_default 4.
     */
    int failCount = 0;
    /**
     * The ad source name cached by createConfig whenever an ad is held. The show-ready and
     * show-start events read it.
     */
    String networkName = "";

    /**
     * Sends the s_ad_load_fail_test event. Real load failures use it, and so do the informational
     * skip paths in load (codes 20011, 20012 and 20031), which pass their reason as the message.
     */
    private void reportLoadFail(JSONObject extraParams, String message) {
        // This is the caller's own object, not a copy, so the keys below are added to the
        // JSONObject the caller built.
        JSONObject etProperties = extraParams;
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_msg", message);
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", etProperties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager","loadfail");
            e.printStackTrace();
        }
    }

    /**
     * 上报广告点击行为
     */
    private void reportAdClick(WAdConfig config) {
        // The caller passes the config from createConfig, so network and unit id describe the ad
        // that was actually loaded. Any exception while building or sending is caught and
        // reported, so it never reaches the SDK click callback.
        JSONObject ext = new JSONObject();
        try {
            ext.put("ad_network", config.networkName);
            ext.put("ad_type", "s_ad_type_rewarded");

            ext.put("ad_placement", config.networkPlacement);
            ext.put("ad_unit_id", config.adUnitId);
            ext.put("ad_scene_id", sceneId);

            ext.put("s_ad_id", PrefsManager.getInstance().getStatusM0());

            AdmobAdapter.getInstance().applyExtraParams(ext);
            GlDataManager.PrisaVan.hseventTracking("ad_click", ext);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    // 上报广告加载行为 -> end(fail)
    private void reportLoadEndFail() {
        // Reads the stored config field rather than the loaded ad, because on failure there is no
        // ad to describe. load_status 0 marks failure, in contrast to 1 in reportLoadEndSuccess.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            paramJson.put("ad_type", "s_ad_type_rewarded");
            paramJson.put("ad_network", config.networkName);
            paramJson.put("ad_response_id", config.adCreateId);
            paramJson.put("load_status", 0);
            paramJson.put("ad_unit_id", config.adUnitId);
            paramJson.put("ad_placement", config.networkPlacement);

            // notifyLoadFailed calls this before it sets loadStartTime back to 0, which keeps the
            // duration valid. For example, a request started at 1000 ms that fails at 3500 ms
            // reports a load_time of 2500.
            long loadTime = System.currentTimeMillis() - loadStartTime;
            paramJson.put("load_time", loadTime);
            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", paramJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    // 上报广告加载行为 -> end
    private void reportLoadEndSuccess(WAdConfig config) {
        // Takes the config from createConfig, so ad_network is the source name of the loaded ad.
        // error_code is always 0 here.
        JSONObject paramJson = new JSONObject();

        try {
            paramJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            paramJson.put("ad_type", "s_ad_type_rewarded");

            paramJson.put("ad_network", config.networkName);
            paramJson.put("ad_response_id", config.adCreateId);
            paramJson.put("ad_unit_id", config.adUnitId);
            paramJson.put("ad_placement", config.networkPlacement);
            paramJson.put("load_status", 1);    // 0：fail  1：成功


            // This relies on notifyLoaded calling it before it sets loadStartTime back to 0. The
            // duration spans from the last load request to the moment of success.
            long loadTime = System.currentTimeMillis() - loadStartTime;
            paramJson.put("load_time", loadTime);
            paramJson.put("error_code", 0);

            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", paramJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    // 上报广告展示行为 < show_end
    private void reportAdShowEnd(WAdConfig config) {
        // Called from notifyAdDismissed with the config from createConfig. It measures the time
        // from reportShowStart to the close.
        JSONObject paramJson = new JSONObject();
        try {
            // showStartTime is the value recorded by reportShowStart for this show.
            long showTime = System.currentTimeMillis() - showStartTime;
            paramJson.put("show_time", showTime);
            paramJson.put("ad_type", "s_ad_type_rewarded");
            paramJson.put("ad_network", config.networkName);
            paramJson.put("ad_placement", config.networkPlacement);
            paramJson.put("ad_unit_id", config.adUnitId);
            paramJson.put("ad_scene_id", sceneId);
            paramJson.put("end_type", "close");

            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", paramJson);
            // The reset sits inside the try block, so it happens only when building and sending
            // the event did not throw.
            showStartTime = 0L;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }

    // 上报广告即将展示行为 <- show_ready
    private void reportShowReady(String readyStatus) {
        // The only caller is showWithSceneId, which passes "ready" when the ad is shown and
        // "load_default" when it is not. Only "ready" maps to is_ready 1, and every other value
        // gives 0.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ad_type", "s_ad_type_rewarded");
            // networkName is the value last cached by createConfig, so it can describe an earlier
            // ad when none is held now.
            paramJson.put("ad_network", networkName);
            paramJson.put("ad_placement", config.networkPlacement);
            paramJson.put("ad_unit_id", config.reward.admobUnitId);
            paramJson.put("ad_scene_id", sceneId);

            int isReady = 0;
            if ("ready".equals(readyStatus)) {
                isReady = 1;
            }
            paramJson.put("is_ready", isReady);

            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            new StringBuilder().append("clear3 admob reward isReady==").append(ready).append(" is_ready===").append(readyStatus)
                    .append(" isReady()===").append(isAdReady());
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", paramJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    // 上报广告开始展示行为 show_start
    private void reportShowStart() {
        // The timestamp is taken before the event is built, so it is recorded even if reporting
        // fails. The not-ready branch of showWithSceneId also calls this, so it is set even when
        // no ad appears.
        showStartTime = System.currentTimeMillis();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ad_type", "s_ad_type_rewarded");
            paramJson.put("ad_network", networkName);
            paramJson.put("ad_placement", config.networkPlacement);
            paramJson.put("ad_unit_id", config.reward.admobUnitId);
            paramJson.put("ad_scene_id", sceneId);

            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", paramJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    /**
     * The instance is created lazily when SingletonHolder is first initialized, which the JVM
     * performs once and thread-safely.
     */
    public static AdmobRewardAdManager getInstance() {
        return AdmobRewardAdManager.SingletonHolder.getInstance();
    }

    /**
     * Runs once, through SingletonHolder. The handler is always tied to the main looper, so
     * delayed retries run on the main thread.
     */
    private AdmobRewardAdManager() {
        // A Looper is prepared only in a non-main process and only when the current thread has
        // none, since Looper.prepare throws on a thread that already has one.
        if (!MapJsonUtils.isMainProcess() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler = new Handler(Looper.getMainLooper());
    }

    // 独立的SingletonHolder静态内部类
    private static abstract class SingletonHolder {
        /**
         * The instance is built on the first getInstance call, when the class initializer of this
         * holder runs.
         */
        private static final AdmobRewardAdManager INSTANCE = new AdmobRewardAdManager();

        static AdmobRewardAdManager getInstance() {
            return AdmobRewardAdManager.SingletonHolder.INSTANCE;
        }
    }

    /**
     * Both conditions must hold. For example, clearAd nulls the ad without changing ready, and
     * this still returns false.
     */
    public Boolean isAdReady() {
        return ready && rewardedAd != null;
    }

    /**
     * Checks the cases in order: an ad is already held and ready, the pool has an ad (alternate
     * scene group only), a request is already in flight, and otherwise a new request is started. A
     * new request reports its outcome later through RewardLoadCallback.
     */
    public void load(Activity activity, WAdConfig adConfig, AdLoadCallback listener, AdCallback adListener) {

        abTest = PrefsManager.getInstance().getAbTest();
        new StringBuilder().append("abtest:").append(abTest);
        // These are stored before the early returns, so even a rejected call replaces the config
        // and listeners that the in-flight request will report to.
        this.config = adConfig;
        this.activity = activity;
        this.listener = listener;
        this.baseListener = adListener;

        // The listener receives the config passed by the caller, not one from createConfig. The
        // skip is logged through reportLoadFail with code 20011, although nothing failed.
        if (isAdReady()) {
            if (listener != null) {
                listener.onAdLoaded(adConfig);
            }
            JSONObject etProperties = new JSONObject();
            try {
                etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFail(etProperties, "jsdk=20011 admob reward ad is ready, not to reload");
            return;
        } else if (AdmobAdapter.getInstance().isScene2044GroupAlt() && isAdAvailable()) {
            // pollAd consumes the pooled ad. The null check covers an empty result, in which case
            // control falls through to a normal request.
            RewardedAd ad = RewardedAd.pollAd(activity, this.config.reward.admobUnitId);
            if (ad != null) {
                rewardedAd = ad;
                ready = true;
                // Obtaining an ad ends any retry sequence, so the counter starts fresh for the
                // next failure.
                retryCount = 1;
                if (listener != null) {
                    listener.onAdLoaded(adConfig);
                }
                // The contains check keeps "adunit1" from being added twice when the pool is drawn
                // from repeatedly.
                if (!AdmobAdapter.rewardPriorityIds.contains("adunit1")) {
                    AdmobAdapter.rewardPriorityIds.add("adunit1");
                }
                // A retry scheduled by an earlier failure would request again needlessly now that
                // an ad is held.
                if (retryRunnable != null) {
                    handler.removeCallbacks(retryRunnable);
                    retryRunnable = null;
                }
                JSONObject etProperties = new JSONObject();
                try {
                    etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "load");
                    e.printStackTrace();
                }
                reportLoadFail(etProperties, "jsdk=20012 admob reward preloading ad is available, not to reload");
                return;
            }
        }

        // loading is cleared by notifyLoaded, notifyLoadFailed or a load call that throws. Until one of them runs,
        // every further call ends here with onAdFailed.
        if (loading) {
            if (listener != null) {
                listener.onAdFailed(adConfig.reward.admobUnitId, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
            }
            JSONObject etProperties = new JSONObject();
            try {
                etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFail(etProperties, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
            return;
        }
        // The old timer is cancelled so it cannot fire after this request starts and call load a
        // second time.
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        new StringBuilder().append("admob adunit1 : ").append(adConfig.reward.admobUnitId).append(" reward 开始请求......");
        AdRequest adRequest = new AdRequest.Builder().build();
        // ready is cleared and loading set before RewardedAd.load, so the guard is active even if
        // the callback arrives at once.
        this.ready = false;
        loading = true;
        loadStartTime = System.currentTimeMillis();
        requestTime = System.currentTimeMillis();
        new StringBuilder().append("激励1adConfig.reward.admobUnitId:").append(adConfig.reward.admobUnitId);
        // If RewardedAd.load throws synchronously, loading is cleared so later calls are not
        // blocked forever. The listener gets no callback on this path.
        try {
            RewardedAd.load(activity, adConfig.reward.admobUnitId, adRequest,
                    new RewardLoadCallback(this, activity, adConfig));
        } catch (Exception e) {
            loading = false;
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "load");
            EventParams params = new EventParams();
            params.putString("s_stage", "admob_load_rv_fail");
            params.putString("s_catch_code", "4790");
            params.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        }
        // This runs whether or not the request started, so a thrown load still produces request
        // and load-start events.
        reportRequest();
        if (AdmobAdapter.debugMode) {
            reportRequest3810();
        }
    }

    /**
     * s_ad_unit is empty when no ad object is held.
     */
    public void reportLoadSuccess3810() {
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            etProperties.put("s_ad_unit_num", "one");
            etProperties.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            new StringBuilder().append("s_ad_load_success_3810:").append(etProperties.toString());

        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "loadSuccess3810");
            e.printStackTrace();
        }
    }

    // 消耗预加载的广告
    public boolean loadPreloadedAd(Context context) {
        // Returns true only when the pool held an ad and it was consumed. In that case the ad is
        // stored and notifyLoaded informs the listeners. When false, no state changes.
        // isAdAvailable checks the stored activity and config, while pollAd uses the context
        // argument.
        if (isAdAvailable()) {
            RewardedAd ad = RewardedAd.pollAd(context, config.reward.admobUnitId);
            if (ad != null) {
                if (DebugFlags.DEBUG) {
                    new StringBuilder().append("Reward adunit1 load success, admobInterUnitId: ").append(config.reward.admobUnitId);
                }
                // The ad and ready must be set before notifyLoaded, because createConfig reads
                // rewardedAd to fill in network and unit id.
                rewardedAd = ad;
                ready = true;
                retryCount = 1;
                notifyLoaded();
                // Removing before adding keeps a repeated success from leaving a second copy of
                // the key.
                AdmobAdapter.rewardPriorityIds.remove("adunit1");
                AdmobAdapter.rewardPriorityIds.add("adunit1");
                if (AdmobAdapter.debugMode) {
                    reportLoadSuccess3810();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * load calls this after each request attempt. It sends the request event and then, inside the
     * same try, reportLoadStart.
     */
    public void reportRequest() {

        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_request_test", etProperties);
            reportLoadStart();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "rRequestActionTrack");
        }
    }

    // 上报广告加载行为 -> start
    public void reportLoadStart() {
        // Public, but it reads config.reward, so config must already be set, as load does before
        // calling reportRequest.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramJson.put("s_ad_plan", "s_ad_plan_admob");
            paramJson.put("ad_type", "s_ad_type_rewarded");
            paramJson.put("ad_network", config.networkName);
            paramJson.put("ad_placement", config.networkPlacement);
            paramJson.put("ad_unit_id", config.reward.admobUnitId);
            paramJson.put("ad_scene_id", sceneId);

            AdmobAdapter.getInstance().applyExtraParams(paramJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", paramJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    /**
     * load does not clear rewardedAd, so s_ad_unit names any ad still held from before this
     * request, or is empty.
     */
    public void reportRequest3810() {
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            etProperties.put("s_ad_unit_num", "one");
            etProperties.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            new StringBuilder().append("s_ad_request_3810:").append(etProperties.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "requestActionTrack3810");
        }
    }

    /**
     * Builds a new config on each call, describing the held ad, and caches its source name in
     * networkName as a side effect. When no ad is held, networkName is left unset and the unit id
     * is taken from the stored config.
     */
    public WAdConfig createConfig() {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.rewardAd;
        if (rewardedAd != null) {
            config.adUnitId = rewardedAd.getAdUnitId();
            String source = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            // A source reported as "Custom Event" is replaced by its instance name, which names
            // the specific custom event that served the ad.
            if ("Custom Event".equals(source)) {
                source = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }
            config.networkName = source;
            networkName = source;
        } else {
            config.adUnitId = this.config.interstitial.admobUnitId;
        }
        // This is the value of the latest paid event, which may belong to an earlier ad if the
        // current one has not been paid yet.
        config.adRevenue = revenue;
        return config;
    }

    /**
     * Only the reference is dropped. ready keeps its value, but isAdReady still returns false
     * because of its null check.
     */
    public void clearAd() {
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    /**
     * Called from the full-screen click callback. It hands the config to the show callback, then
     * sends the s_ad_click event with game details followed by the ad_click event from
     * reportAdClick.
     */
    public void notifyAdClicked() {
        WAdConfig adConfig = createConfig();
        if (callback != null) {
            callback.onAdClose(adConfig);
        }
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_source", adConfig.networkName);
            etProperties.put("s_ad_unit", adConfig.adUnitId);
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            etProperties.put("s_ad_sceneid", sceneId);
            etProperties.put("game_type", PrefsManager.getInstance().getGameType());
            etProperties.put("game_id", PrefsManager.getInstance().getGameId());
            etProperties.put("s_ad_id", PrefsManager.getInstance().getStatusM0());
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_click", etProperties);

            reportAdClick(adConfig);

        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdClicked");
        }
    }

    /**
     * The flag is read before it is reset, so the callback sees whether this ad granted a reward.
     * rewardedAd is still set at this point, so createConfig can describe the closing ad.
     */
    public void notifyAdDismissed() {
        WAdConfig adConfig = createConfig();
        if (callback != null) {
            callback.onAdRevenue(adConfig, rewarded);
        }
        rewarded = false;

        reportAdShowEnd(adConfig);
    }

    /**
     * The callback receives the SDK error message, and the same message is sent as s_ad_msg.
     */
    public void notifyShowFailed(AdError adError) {
        WAdConfig adConfig = createConfig();
        if (callback != null) {
            callback.onAdError(adConfig, adError.getMessage());
        }
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_source", adConfig.networkName);
            etProperties.put("s_ad_unit", adConfig.adUnitId);
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            etProperties.put("s_ad_msg", adError.getMessage());
            etProperties.put("s_ad_sceneid", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", etProperties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdDisplayFailed");
            e.printStackTrace();
        }
    }

    /**
     * s_ad_revenue is the value last stored by reportRevenue, which can come from an earlier ad.
     */
    public void notifyAdDisplayed() {
        WAdConfig adConfig = createConfig();
        if (callback != null) {
            callback.onAdShown(adConfig);
        }
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_source", adConfig.networkName);
            etProperties.put("s_ad_unit", adConfig.adUnitId);
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            etProperties.put("s_ad_sceneid", sceneId);
            etProperties.put("game_type", PrefsManager.getInstance().getGameType());
            etProperties.put("game_id", PrefsManager.getInstance().getGameId());
            etProperties.put("s_ad_id", PrefsManager.getInstance().getStatusM0());
            etProperties.put("s_ad_revenue", adConfig.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_show_success", etProperties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdDisplayed");
            e.printStackTrace();
        }
    }

    /**
     * loading is cleared first, so a listener that calls load from onAdFailed passes the guard.
     * The load-end report runs before loadStartTime is reset, so its duration is still valid.
     */
    public void notifyLoadFailed(LoadAdError adError) {
        loading = false;
        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_ad_unit", config.reward.admobUnitId);
            // Each failure counts as one, so the backend can add up failures per unit.
            etProperties.put("s_ad_load_fail_num_test", 1);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdLoadFailed");
            e.printStackTrace();
        }
        lastErrorMsg = adError.getMessage();
        reportLoadFail(etProperties, lastErrorMsg);
        reportLoadEndFail();
        loadStartTime = 0L;
        if (listener != null) {
            listener.onAdFailed(config.reward.admobUnitId, adError.getMessage());
        }
    }

    /**
     * Callers must store rewardedAd before calling, since createConfig reads it. loading is
     * cleared before the listeners run, so they may start a new load.
     */
    public void notifyLoaded() {
        loading = false;
        lastErrorMsg = "";
        WAdConfig adConfig = createConfig();

        if (listener != null) {
            listener.onAdLoaded(adConfig);
        }

        if (baseListener != null) {
            baseListener.onSuccess(adConfig);
        }

        JSONObject etProperties = new JSONObject();
        try {
            etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
            etProperties.put("s_ad_type", "s_ad_type_rewarded");
            etProperties.put("s_ad_source", adConfig.networkName);
            etProperties.put("s_ad_unit", adConfig.adUnitId);
            etProperties.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(etProperties);
            GlDataManager.thinking.eventTracking("s_ad_load_success", etProperties);

            reportLoadEndSuccess(adConfig);

        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdLoaded");
        }
        loadStartTime = 0L;
    }

    /**
     * Converts micro-units to currency units, for example 12500 micros to 0.0125. It stores the
     * value, passes a config carrying it to baseListener, sends it to two trackers, and
     * accumulates it for the firebase events.
     */
    public void reportRevenue(AdValue adValue) {
        long microsValue = adValue.getValueMicros();
        new StringBuilder().append("Reward adunit1-----valueMicros--- ").append(microsValue);

        double revenue = microsValue / 1000000.0;
        this.revenue = revenue;

        new StringBuilder().append("Reward adunit1-----revenue--- ").append(revenue);
        String currencyCode = adValue.getCurrencyCode();
        AdmobAdapter.versionName = AdmobRewardAdManager.class.getSimpleName();

        WAdConfig adConfig = createConfig();
        adConfig.adRevenue = revenue;

        if (baseListener != null) {
            baseListener.onFailure(adConfig);
        }

        try {
            String country = DeviceInfoUtils.getIso3Country();
            // thinking数据打点
            if (String.valueOf(revenue).equals("-1")) {
                return;
            }
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", revenue, country, adConfig.networkName, adConfig.adUnitId, "REWARDED", "", "", "", sceneId);

            //监测数据上报
            Map<String, String> estaParamsMap = new HashMap<>();
            estaParamsMap.put("country", country);
            estaParamsMap.put("ad_plan", "admob");
            // This is revenue per thousand impressions, so 0.0125 becomes 12.5.
            estaParamsMap.put("ecpm_payload", String.valueOf(1000.0 * revenue));

            GlDataManager.appsflyer.adRevenue(estaParamsMap, adConfig.networkName, revenue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdRevenuePaid");
            EventParams eventParams = new EventParams();
            eventParams.putString("s_stage", "thinking_upload_error");
            eventParams.putString("s_catch_code", "4003");
            eventParams.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", eventParams.getJson());
        }

        try {
            //1.判断总收益是否到0.01
            // 2. 如果没到，那就继续缓存，
            // 3.如果到了，就上报，然后把缓存设置为0；

            if (PrefsManager.getInstance().getRevenueCount() >= 90) {
                return;
            }

            // The cached total is stored as a string and summed with BigDecimal. For example, a
            // cache of 0.004 plus 0.007 gives 0.011, so both events are sent and the cache is
            // reset to "0.0". A sum of 0.003 plus 0.004 is stored as "0.007" instead. The events
            // carry the sum.
            BigDecimal bl1 = new BigDecimal(revenue);
            // The cache must hold a decimal string that BigDecimal can parse. A bad value throws
            // and is caught below, and nothing is written back.
            BigDecimal bl2 = new BigDecimal(PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
            double totalRevenue = bl1.add(bl2).doubleValue();
            new StringBuilder().append("firebase TAICHI：当前revenue：").append(revenue).append("，存储revenue：").append(totalRevenue);

            // The threshold is inclusive, so a sum of exactly 0.01 is sent.
            if (totalRevenue >= 0.01) {
                Bundle extra = new Bundle();
                extra.putString("ad_platform", "admob");
                extra.putString("ad_source", adConfig.networkName);
                extra.putString("ad_format", adConfig.adType.name());
                extra.putString("ad_unit_name", adConfig.adUnitId);
                extra.putDouble("value", totalRevenue);
                extra.putString("currency", "USD");
                new StringBuilder().append("firebase TAICHI：").append(extra);
                GlDataManager.firebase.eventTracking("ad_impression", extra);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", extra);

                // The cache is cleared after sending, so the next paid event starts a new sum.
                PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                // Double.toString uses exponent form for small values, for example 0.0001 becomes
                // "1.0E-4". BigDecimal parses that form, so the next read still works.
                String strTotalRevenue = String.valueOf(totalRevenue);
                PrefsManager.getInstance().putString2("J_Revenue_Cache", strTotalRevenue);
            }

            // Below a stored count of 7, each paid event is also sent on its own with this ad's
            // value rather than the cached sum.
            if (PrefsManager.getInstance().getRevenueCount() < 7) {
                Bundle extra = new Bundle();
                extra.putString("ad_platform", "admob");
                extra.putString("ad_source", adConfig.networkName);
                extra.putString("ad_format", adConfig.adType.name());
                extra.putString("ad_unit_name", adConfig.adUnitId);
                extra.putDouble("value", revenue);
                extra.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all", extra);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "invokeAdRevenuePaid");
            EventParams eventParams = new EventParams();
            eventParams.putString("s_stage", "firebase_upload_error");
            eventParams.putString("s_catch_code", "4003");
            eventParams.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", eventParams.getJson());
        }
    }

    /**
     * Returns false when no activity or config is stored. Otherwise it asks the SDK whether its
     * preload pool holds an ad for the configured unit.
     */
    public boolean isAdAvailable() {
        return activity != null && config != null && RewardedAd.isAdAvailable(activity, config.reward.admobUnitId);
    }

    public Boolean getLoading() {
        return loading;
    }

    /**
     * Stores the scene, activity, config and callbacks, then tries the pool if no ad is held. With
     * a ready ad it attaches callbacks, shows the ad, clears ready and sends show events.
     * Otherwise it reports an error to the callback and sends not-ready events.
     */
    public void showWithSceneId(String sceneID, Activity activity, WAdConfig adConfig, AdEventCallback callback, AdCallback adListener) {
        this.config = adConfig;
        this.activity = activity;
        this.callback = callback;
        this.baseListener = adListener;
        this.sceneId = sceneID;
        // The rewardedAd == null check keeps an already held ad from being replaced, so the pooled
        // ad is not consumed needlessly.
        if (AdmobAdapter.getInstance().isScene2044GroupAlt() && rewardedAd == null && isAdAvailable()) {
            RewardedAd ad = RewardedAd.pollAd(activity, this.config.reward.admobUnitId);
            if (ad != null) {
                rewardedAd = ad;
                ready = true;
                AdmobAdapter.rewardPriorityIds.remove("adunit1");
                AdmobAdapter.rewardPriorityIds.add("adunit1");
            }
        }

        if (rewardedAd != null && isAdReady()) {
            // The listener is set again here because ads taken from the pool never had one
            // attached. For ads from RewardLoadCallback this replaces the identical earlier
            // listener.
            rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    reportRevenue(adValue);
                }
            });

            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // notifyAdDismissed runs while the ad is still stored, so its report can name
                    // the network. The ad is then released.
                    notifyAdDismissed();
                    rewardedAd = null;
                    // Outside the alternate scene group, and when
                    // AdmobAdapter.isInterstitialSceneSupported accepts the stored tag, the next
                    // ad is requested at once with the stored state.
                    if (!AdmobAdapter.getInstance().isScene2044GroupAlt()
                            && AdmobAdapter.isInterstitialSceneSupported(abTest) && config != null && activity != null) {
                        load(activity, config, listener, baseListener);
                        new StringBuilder().append("自动补位：").append(config.reward.admobUnitId);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    notifyShowFailed(adError);
                    // A failed show drops the ad and the show timestamp. Unlike dismissal, it
                    // starts no reload.
                    rewardedAd = null;
                    showStartTime = 0L;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The flag was already cleared right after the show was posted, and this
                    // clears it again once the ad is on screen.
                    AdmobRewardAdManager.this.ready = false;
                    notifyAdDisplayed();
                }
            });

            // The show is posted to the UI thread, so the code after it may run before the ad
            // appears. If the caller is already on the UI thread, runOnUiThread runs it
            // immediately.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // notifyAdDismissed reads this flag when the ad closes.
                            rewarded = true;
                            JSONObject etProperties = new JSONObject();
                            try {
                                etProperties.put("s_ad_type", "s_ad_type_rewarded");
                                etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
                                etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
                                etProperties.put("s_ad_rewarded", rewarded);
                                etProperties.put("s_ad_sceneid", sceneId);
                                etProperties.put("s_ad_plan", "s_ad_plan_admob");
                                AdmobAdapter.getInstance().applyExtraParams(etProperties);
                                GlDataManager.thinking.eventTracking("s_ad_rewarded", etProperties);
                            } catch (JSONException e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager$4$1", "onUserEarnedReward");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            // ready is cleared right away, so a second show call made before the ad closes takes
            // the not-ready branch.
            ready = false;
            // The unit is removed from whichever structure onAdLoaded registered it in, either the
            // order map or the priority list.
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.rewardAdUnitMap.remove("adunit1");
            } else {
                AdmobAdapter.rewardPriorityIds.remove("adunit1");
            }
            JSONObject etProperties = new JSONObject();
            try {
                etProperties.put("s_ad_type", "s_ad_type_rewarded");
                etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
                etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
                etProperties.put("s_ad_ready", "ready");
                etProperties.put("s_ad_sceneid", sceneId);
                etProperties.put("s_ad_plan", "s_ad_plan_admob");
                etProperties.put("s_net_work", networkName);
                etProperties.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                etProperties.put("s_clod_start_num", PrefsManager.getInstance().getSharedPreferences().getInt("clodStarNum", 0));
                // Only the alternate scene group reports s_isavailable, as "true" here and "false"
                // in the not-ready branch.
                if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                    etProperties.put("s_isavailable", String.valueOf(true));
                }

                etProperties.put("s_ad_id", PrefsManager.getInstance().getStatusM0());
                etProperties.put("game_type", PrefsManager.getInstance().getGameType());
                etProperties.put("game_id", PrefsManager.getInstance().getGameId());

                AdmobAdapter.getInstance().applyExtraParams(etProperties);
                GlDataManager.thinking.eventTracking("s_ad_show_action", etProperties);

                // The show-ready event is sent before reportShowStart records the start time that
                // reportAdShowEnd later uses.
                reportShowReady("ready");
                reportShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "showWithSceneID");
                e.printStackTrace();
            }

        } else {
            // No ad is shown, so the reward flag and any pending retry timer are cleared before
            // the callback learns of the error.
            rewarded = false;
            if (retryRunnable != null) {
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            if (callback != null) {
                callback.onAdError(adConfig, "admob reward ad not ready!");
            }
            JSONObject etProperties = new JSONObject();
            try {
                etProperties.put("s_ad_type", "s_ad_type_rewarded");
                etProperties.put("s_ad_unit", adConfig.reward.admobUnitId);
                etProperties.put("s_ad_sceneid", sceneId);
                etProperties.put("s_moudle_version", "22.1.2.1_3e46a5292");
                long currentTime = System.currentTimeMillis();
                // While a request is in flight, the event reports time since that request began.
                // Otherwise it counts a failure and reports time since the last request and the
                // last load error.
                if (loading) {
                    etProperties.put("s_ad_ready", "loading");
                    etProperties.put("s_ad_loadingtime", currentTime - loadStartTime);
                } else {
                    failCount++;
                    etProperties.put("s_ad_ready", "default");
                    if (failCount > 3) {
                        etProperties.put("s_ad_default", failCount);
                    }
                    etProperties.put("s_ad_loadingtime", currentTime - requestTime);
                    etProperties.put("s_ad_msg", lastErrorMsg);
                }
                if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                    etProperties.put("s_isavailable", String.valueOf(false));
                }
                etProperties.put("s_ad_plan", "s_ad_plan_admob");
                etProperties.put("s_net_work", networkName);
                etProperties.put("s_clod_start_num", PrefsManager.getInstance().getSharedPreferences().getInt("clodStarNum", 0));

                etProperties.put("s_ad_id", PrefsManager.getInstance().getStatusM0());
                etProperties.put("game_type", PrefsManager.getInstance().getGameType());
                etProperties.put("game_id", PrefsManager.getInstance().getGameId());

                AdmobAdapter.getInstance().applyExtraParams(etProperties);
                GlDataManager.thinking.eventTracking("s_ad_show_action", etProperties);

                // reportShowStart runs here as well, so showStartTime is set even though no ad
                // appears.
                reportShowReady("load_default");
                reportShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/AdmobRewardAdManager", "showWithSceneID");
            }
        }
    }

    /**
     * Holds the manager, activity and config of one request, so its outcome is applied to the
     * shared manager. config is the object passed to load and can differ from manager.config once
     * later calls replace it.
     */
    static class RewardLoadCallback extends RewardedAdLoadCallback {  // 内部加载回调
        final Activity activity;
        final WAdConfig config;
        final AdmobRewardAdManager manager;

        RewardLoadCallback(AdmobRewardAdManager manager, Activity activity, WAdConfig config) {
            this.manager = manager;
            this.activity = activity;
            this.config = config;
        }

        /**
         * In the alternate scene group the delivered ad is not stored. One is taken from the pool
         * instead, and an empty pool is treated as a load failure with code -1. Otherwise the ad
         * is stored, given a paid listener, announced through notifyLoaded and registered under
         * "adunit1".
         */
        @Override
        public void onAdLoaded(RewardedAd ad) {
            new StringBuilder().append("clear_load onAdLoaded: interstitialAd").append(ad.toString());
            new StringBuilder().append("Reward adapter class name: ").append(ad.getResponseInfo().getMediationAdapterClassName());
            if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                if (!manager.loadPreloadedAd(activity)) {
                    // This reaches onAdFailedToLoad, which tries the pool once more before
                    // reporting the failure and applying the retry policy.
                    onAdFailedToLoad(new LoadAdError(-1, "no preloading ad available", "load fail", null, null));
                }
            } else {
                if (DebugFlags.DEBUG) {
                    new StringBuilder().append("Reward adunit1 load success, admobInterUnitId: ").append(config.reward.admobUnitId);
                }
                // The ad and ready are set before notifyLoaded, whose createConfig call reads the
                // stored ad.
                manager.rewardedAd = ad;
                manager.ready = true;
                manager.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        manager.reportRevenue(adValue);
                    }
                });
                manager.notifyLoaded();
                // In order mode the key maps to the order AdmobAdapter gives for this unit id.
                // Otherwise the key is appended to the priority list.
                if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                    AdmobAdapter.rewardAdUnitMap.put("adunit1", AdmobAdapter.getInstance().getRewardOrder(ad.getAdUnitId()));
                    new StringBuilder().append("#AdmobRewardAd onAdLoaded rAdunitMap=").append(AdmobAdapter.rewardAdUnitMap.toString());
                } else {
                    AdmobAdapter.rewardPriorityIds.add("adunit1");
                }
                if (AdmobAdapter.debugMode) {
                    manager.reportLoadSuccess3810();
                }
                // For these tags a successful load sets the counter back to 1, so a later failure
                // starts its retry sequence from the beginning.
                if (StringUtils.isEqual(manager.abTest, "bx203504")
                        || StringUtils.isEqual("bx204102", manager.abTest)
                        || StringUtils.isEqual("bx204103", manager.abTest)
                        || StringUtils.isEqual(manager.abTest, "bx204106")
                        || StringUtils.isEqual(manager.abTest, "bx204107")
                        || StringUtils.isEqual("bx204104", manager.abTest)
                        || StringUtils.isEqual(manager.abTest, "bx204202")
                        || StringUtils.isEqual(manager.abTest, "bx204203")
                        || StringUtils.isEqual(manager.abTest, "bx204207")) {
                    manager.retryCount = 1;
                }
            }
        }

        /**
         * In the alternate scene group a pooled ad counts as success, and nothing below runs.
         * Otherwise the ad is cleared, the failure is reported, and the A/B tag chooses between
         * one immediate retry, delayed exponential retries, swapping the unit id, or no retry.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            if (AdmobAdapter.getInstance().isScene2044GroupAlt() && manager.loadPreloadedAd(activity)) {
                return;
            }
            if (DebugFlags.DEBUG) {
                new StringBuilder().append("Reward adunit1 load fail, admobInterUnitId: ").append(config.reward.admobUnitId).append(", ").append(adError.getMessage());
            }
            // State is cleared and notifyLoadFailed clears loading before any retry, so a retry
            // calling load passes the in-flight guard.
            manager.rewardedAd = null;
            manager.ready = false;
            manager.notifyLoadFailed(adError);
            // These tags allow one immediate retry. A count of 1 becomes 2 and load runs again. If
            // that retry also fails, the count of 2 ends the sequence and is set back to 1.
            if (StringUtils.isEqual(manager.abTest, "bx203504") || StringUtils.isEqual(manager.abTest, "bx204106") || StringUtils.isEqual(manager.abTest, "bx204107")) {
                if (manager.retryCount == 1) {
                    manager.retryCount++;
                    if (DebugFlags.DEBUG)
                        new StringBuilder().append("admob 激励重试一次 retryTimes:").append(String.valueOf(manager.retryCount)).append(",admobRewardUnitId :").append(config.reward.admobUnitId);
                    if (manager.config != null)
                        manager.load(activity, manager.config, manager.listener, manager.baseListener);
                } else {
                    if (DebugFlags.DEBUG)
                        new StringBuilder().append("admob 激励重试失败，不再重试 retryTimes:").append(String.valueOf(manager.retryCount)).append(",admobRewardUnitId :").append(config.reward.admobUnitId);
                    manager.retryCount = 1;
                }
            } else if (StringUtils.isEqual("bx204102", manager.abTest) || StringUtils.isEqual("bx204103", manager.abTest) || StringUtils.isEqual("bx204104", manager.abTest) || StringUtils.isEqual(manager.abTest, "bx204202") || StringUtils.isEqual(manager.abTest, "bx204203") || StringUtils.isEqual(manager.abTest, "bx204207") || StringUtils.isEqual(manager.abTest, "bx2044202") || StringUtils.isEqual(manager.abTest, "bx2044207") || StringUtils.isEqual(manager.abTest, "bx2044208")) {
                // When amazonFlag is false, no retry is scheduled. Any pending timer is cancelled
                // and the counter is set back to 1.
                if (!PrefsManager.getInstance().amazonFlag) {
                    if (manager.retryRunnable != null) {
                        manager.handler.removeCallbacks(manager.retryRunnable);
                        manager.retryRunnable = null;
                    }
                    manager.retryCount = 1;
                } else if (manager.retryCount <= 3) {
                    manager.retryCount = manager.retryCount + 1;
                    // 计算重试延迟时间：2^(retryCount-1) 秒，最多 128 秒
                    int delayTime = (int) Math.pow(2, Math.min(7, manager.retryCount - 1));
                    long retryDelay = TimeUnit.SECONDS.toMillis(delayTime);

                    // 创建延迟重试任务
                    manager.retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable clears its own reference before calling load, so load
                            // finds nothing to cancel and a new failure can schedule the next
                            // attempt.
                            manager.handler.removeCallbacks(manager.retryRunnable);
                            manager.retryRunnable = null;
                            if (DebugFlags.DEBUG) {
                                new StringBuilder().append("admob 激励正在重试第").append(String.valueOf(manager.retryCount - 1)).append("次，较上次失败回调延迟时间为：").append(String.valueOf((int) Math.pow(2, Math.min(7, manager.retryCount - 1)))).append("s,  admobInterUnitId :").append(config.reward.admobUnitId);
                            }
                            if (manager.config != null && activity != null)
                                manager.load(activity, manager.config, manager.listener, manager.baseListener);
                        }
                    };
                    // This is posted on the main-looper handler, so the retry runs on the main
                    // thread after the delay.
                    manager.handler.postDelayed(manager.retryRunnable, retryDelay);
                } else {
                    if (DebugFlags.DEBUG)
                        new StringBuilder().append("已经重试了三次，不再重试, admobInterUnitId :").append(config.reward.admobUnitId);
                    manager.retryCount = 1;
                }
            } else if (StringUtils.isEqual("bx204205", manager.abTest)) {
                // 备用 unitId 与原 unitId 交替使用
                if (config != null) {
                    // Swaps between the original unit id and the fixed unit id literal. A failure
                    // on the original stores it in lastAdUnitId and retries with the literal. A
                    // failure on the literal puts the original back without requesting again, and
                    // stores the literal in lastAdUnitId.
                    if (!StringUtils.isEmpty(config.reward.admobUnitId) && !StringUtils.isEqual(config.reward.admobUnitId, "ca-app-pub-0000000000000000/0000000000")) {
                        manager.lastAdUnitId = config.reward.admobUnitId;
                        // This changes the unit id inside the config object held by this callback,
                        // so every holder of that same object sees the new id.
                        config.reward.admobUnitId = "ca-app-pub-0000000000000000/0000000000";
                        manager.load(activity, manager.config, manager.listener, manager.baseListener);
                    } else if (StringUtils.isEmpty(manager.lastAdUnitId) || StringUtils.isEqual(manager.lastAdUnitId, "ca-app-pub-0000000000000000/0000000000")
                            || !StringUtils.isEqual(config.reward.admobUnitId, "ca-app-pub-0000000000000000/0000000000")) {
                        // Nothing is restored when there is no remembered original id, or when the
                        // current id is not the literal.
                        return;
                    } else {
                        config.reward.admobUnitId = manager.lastAdUnitId;
                        manager.lastAdUnitId = "ca-app-pub-0000000000000000/0000000000";
                    }
                }
            }
        }
    }
}
