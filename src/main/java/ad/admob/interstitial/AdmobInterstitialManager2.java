/*
 * Loads and shows AdMob interstitial ads through one shared instance, and reports each step to the
 * app's trackers. load picks an ad unit from the stored A/B test group and requests an ad. The
 * nested InterstitialLoadCallback stores the result, updates the shared priority structures in
 * AdmobAdapter, and on failure schedules delayed retries on the main-thread handler. show3 shows a
 * ready ad and attaches the click, dismiss, failed-show and revenue callbacks, or reports why
 * nothing could be shown. When isScene2044Group holds, ads come from the SDK preload pool through
 * pollAd. The load and show paths share the instance's fields, and buildAdConfig turns those
 * fields into the unit and network details that listeners and reports receive.
 */
package ad.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.DebugConfig;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import admob.mediation.AdmobAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import diagnostics2.ExceptionReporter;

public class AdmobInterstitialManager2 {
    private static final String TAG = AdmobInterstitialManager2.class.getSimpleName();
    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final AdmobInterstitialManager2 INSTANCE = new AdmobInterstitialManager2();
    }

    /**
     * The ad held for showing. A load callback or a pollAd call sets it. A load failure, a
     * dismissal or a failed show clears it.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Config from the latest load or show3 call. The reporting methods dereference it, and
     * canPollAd and RetryLoadTask need it to be non-null.
     */
    public WAdConfig adConfig = null;
    /**
     * Ad unit in use. load chooses it from the A/B group or takes it from
     * adConfig.interstitial.admobUnitId. When isScene2044Group holds, show3 fills it the same way
     * if it is still empty.
     */
    public String adUnitId;
    /**
     * Revenue of the latest paid event, in currency units. buildAdConfig copies it into every
     * config it builds. It stays 0.0 until the first paid event.
     */
    private double revenue;

    /**
     * Load listener from the latest load call; notifyAdLoaded, notifyAdLoadFailed and load's early
     * exits report to it.
     */
    private AdLoadListener2 adCallback;
    private ShowListener listener;
    /**
     * State callback passed to both load and show3. notifyAdLoaded calls its onSuccess, and
     * handleAdRevenue calls its onFailure with the revenue config.
     */
    private AdCallback stateListener;

    /**
     * True while a loaded ad has not been shown yet. show3 clears it before the ad is on screen,
     * so isReady5 turns false at once.
     */
    private Boolean loaded = false;
    /**
     * Activity from the latest load or show3 call; canPollAd uses it as the context for the
     * preload pool.
     */
    public Activity activity = null;

    public String networkName = null;  //聚合广告平台
    /**
     * Pending delayed reload on mainHandler, or null. load, show3's not-ready path and the
     * non-retry failure path remove it before going on.
     */
    private Runnable retryTask = null;
    /**
     * Bound to the main looper, so retry tasks run on the main thread whichever thread scheduled
     * them.
     */
    private Handler mainHandler;
    /**
     * True from an accepted InterstitialAd.load call until notifyAdLoaded or notifyAdLoadFailed.
     * While it is true, load rejects new calls.
     */
    Boolean loading = false;
    /**
     * A finished load zeroes loadStartTime but keeps requestStartTime. So show3 times a running
     * load with the first field and, when idle, the time since the last request with the second.
     */
    long loadStartTime = 0;
    long requestStartTime = 0;
    /**
     * Stamped by reportAdShowStart and zeroed on dismissal or after the show-end report; it is the
     * base for show_time.
     */
    long showStartTime = 0;
    /**
     * Message of the last load failure. show3 reports it when no ad is ready, and a successful
     * load clears it.
     */
    String lastErrorMsg = "";
    /**
     * A/B group, "n" until load reads it from PrefsManager. It selects the ad unit, the retry
     * behaviour and the priority bookkeeping.
     */
    private String abTestGroup = "n";
    /**
     * Retry counter, starting at 1. Each scheduled retry increments it first, then waits 2 to the
     * power of the new count minus 1 seconds.
     */
    private volatile int retryCount = 1;
    /**
     * Scene from the latest show3 call, added to the show, click and load-start reports.
     */
    public String sceneId = "default";
    /**
     * Counts show3 calls that found no ready ad and no load in progress; it decides when
     * s_ad_default is added to the report.
     */
    int defaultCount = 0;

    public static AdmobInterstitialManager2 getInstance() {
        return AdmobInterstitialManager2.InstanceHolder.INSTANCE;
    }

    private AdmobInterstitialManager2() {
        // If MapJsonUtils.isAvailable() is false and the calling thread has no Looper yet, a
        // Looper is prepared for it. mainHandler is bound to the main looper in either case.
        if (!MapJsonUtils.isAvailable()) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Receives the result of one InterstitialAd.load request. It keeps the manager and that
     * request's activity, and RetryLoadTask reuses both to reload.
     */
    private class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        private final AdmobInterstitialManager2 manager;
        private final Activity activity;

        InterstitialLoadCallback(AdmobInterstitialManager2 manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }
        //加载成功
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            new StringBuilder().append("clear_load onAdLoaded: interstitialAd").append(ad.toString());
            new StringBuilder().append("Interstitial adapter class name: ").append(ad.getResponseInfo().getMediationAdapterClassName());

            // When isScene2044Group holds, the ad delivered here is not kept. The slot is filled
            // from the SDK preload pool instead, and an empty pool is turned into a load failure
            // with code -1.
            if (AdmobAdapter.getInstance().isScene2044Group()) {
                if (!manager.tryPollPreloadedAd(activity)) {
                    // onAdFailedToLoad polls the pool once more before it takes the failure path.
                    onAdFailedToLoad(new LoadAdError(-1,
                            "no preloading ad available",
                            "load fail",
                            null, null));
                }
            } else {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("Interstitial adunit3 load success, admobInterUnitId: ").append(manager.adUnitId);
                }

                // The ad is stored and marked ready before notifyAdLoaded, because buildAdConfig
                // reads interstitialAd for the unit id and network name it reports.
                manager.interstitialAd = ad;
                manager.loaded = true;
                // 设置收益监听器
                manager.interstitialAd.setOnPaidEventListener(new PaidEventHandler(this));
                manager.notifyAdLoaded();

                // In order mode the unit's order value is recorded under the key adunit3.
                // Otherwise the key is appended to the priority list, except for group bx204104,
                // which show3 also leaves out of that list.
                if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                    AdmobAdapter.interAdUnitMap.put("adunit3", AdmobAdapter.getInstance().getInterstitialOrder(manager.adUnitId));
                    new StringBuilder().append("#OneAdmobIngterAd onAdLoaded iAdunitMap=").append(AdmobAdapter.interAdUnitMap.toString());
                } else if (!StringUtils.matches(manager.abTestGroup, "bx204104")) {
                    //加载成功后加入优先级列表
                    AdmobAdapter.interstitialPriorityIds.add("adunit3");
                }

                if (AdmobAdapter.debugMode) {
                    manager.reportLoadSuccess3810();
                }

                // A success in these groups resets the backoff, so the next failure starts again
                // from a 2 second delay.
                if (StringUtils.matches("bx204102", manager.abTestGroup)
                        || StringUtils.matches("bx204104", manager.abTestGroup)
                        || StringUtils.matches(manager.abTestGroup, "bx204202")
                        || StringUtils.matches(manager.abTestGroup, "bx204203")
                        || StringUtils.matches(manager.abTestGroup, "bx204207")
                        || StringUtils.matches(manager.abTestGroup, "bx204202_204207")) {
                    manager.retryCount = 1;
                }
            }


        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // When isScene2044Group holds, a failed request still counts as a success if the
            // preload pool has an ad. tryPollPreloadedAd then does the success bookkeeping and no
            // failure is reported.
            if (AdmobAdapter.getInstance().isScene2044Group() && manager.tryPollPreloadedAd(activity)) {
                return;
            }

            if (DebugConfig.verboseLogging) {
                new StringBuilder().append("Interstitial adunit3 load fail, admobInterUnitId: ").append(manager.adUnitId).append(", ").append(loadAdError.getMessage());
            }

            // The slot is cleared before notifying, so the listeners and isReady5 see no ad.
            manager.interstitialAd = null;
            manager.loaded = false;
            manager.notifyAdLoadFailed(loadAdError);

            // Backoff retries happen only in these groups, and only when PrefsManager's amazonFlag
            // is set. Otherwise any pending retry is cancelled and the counter goes back to 1.
            if (StringUtils.matches("bx204102", manager.abTestGroup)
                    || StringUtils.matches("bx204104", manager.abTestGroup)
                    || StringUtils.matches(manager.abTestGroup, "bx204202")
                    || StringUtils.matches(manager.abTestGroup, "bx204203")
                    || StringUtils.matches(manager.abTestGroup, "bx204207")
                    || StringUtils.matches(manager.abTestGroup, "bx204202_204207")
                    || StringUtils.matches(manager.abTestGroup, "bx2044202")) {
                if (!PrefsManager.getInstance().amazonFlag) {
                    if (manager.retryTask != null) {
                        manager.mainHandler.removeCallbacks(manager.retryTask);
                        manager.retryTask = null;
                    }
                    manager.retryCount = 1;
                } else {
                    // From retryCount 1: the first failure sets 2 and waits 2 s, the second sets 3
                    // and waits 4 s, the third sets 4 and waits 8 s. The fourth finds 4 greater
                    // than 3, schedules nothing and resets the count to 1, so at most three
                    // retries run in a row.
                    if (manager.retryCount <= 3) {
                        manager.retryCount++;
                        // 指数退避，最多 2^7 秒
                        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, manager.retryCount - 1)));
                        // The task is kept in retryTask so that load, show3 or the non-retry
                        // failure path can cancel it.
                        manager.retryTask = new RetryLoadTask(this);
                        manager.mainHandler.postDelayed(manager.retryTask, delay);
                    } else {
                        if (DebugConfig.verboseLogging) {
                            new StringBuilder().append("已经重试了三次，不再重试, admobInterUnitId :").append(manager.adUnitId);
                        }
                        manager.retryCount = 1;
                    }
                }
            }
        }
    }

    /**
     * Delayed reload scheduled by onAdFailedToLoad. It repeats a load with the stored config, load
     * listener and state callback, and the activity of the failed request.
     */
    private class RetryLoadTask implements Runnable {
        final InterstitialLoadCallback loadCallback;
        RetryLoadTask(InterstitialLoadCallback callback) {
            this.loadCallback = callback;
        }

        @Override
        public void run() {
            // Clearing the field marks that no retry is pending while this one runs.
            loadCallback.manager.mainHandler.removeCallbacks(loadCallback.manager.retryTask);
            loadCallback.manager.retryTask = null;
            if (DebugConfig.verboseLogging) {
                new StringBuilder().append("admob 插屏正在重试第").append(String.valueOf(loadCallback.manager.retryCount - 1)).
                        append("次，较上次失败回调延迟时间为：").append(String.valueOf((int) Math.pow(2, Math.min(7, loadCallback.manager.retryCount - 1))))
                        .append("s, admobInterUnitId :").append(loadCallback.manager.adUnitId);
            }
            // The reload is skipped if adConfig was never set or the request had no activity. load
            // itself re-checks the ready, pool and loading state before it sends a request.
            if (loadCallback.manager.adConfig != null && loadCallback.activity != null) {
                loadCallback.manager.load(loadCallback.activity, loadCallback.manager.adConfig, loadCallback.manager.adCallback, loadCallback.manager.stateListener);
            }
        }
    }

    //通过监听器回调给开发者
    private class PaidEventHandler implements OnPaidEventListener {
        private final InterstitialLoadCallback loadCallback;
        PaidEventHandler(InterstitialLoadCallback callback) {
            this.loadCallback = callback;
        }
        @Override
        public void onPaidEvent(AdValue adValue) {
            loadCallback.manager.handleAdRevenue(adValue);
        }
    }

    /**
     * Sends ad_click to the PrisaVan tracker with the config built at click time, the current
     * sceneId and the advertising id. Any exception, not only a JSON error, is reported and
     * swallowed.
     */
    private void reportAdClick(WAdConfig adConfig) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("ad_network", adConfig.networkName);
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("ad_unit_id", adConfig.adUnitId);
            paramsJson.put("ad_scene_id", sceneId);
            paramsJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_click", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdClick");
            ex.printStackTrace();
        }
    }

    /**
     * Sends ad_load_end with load_status 0. load_time counts from requestStartTime, which a
     * failure does not clear, and the unit details come from the adConfig field rather than from a
     * loaded ad.
     */
    private void reportAdLoadEndFail() {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("load_status", 0);
            paramsJson.put("load_time", System.currentTimeMillis() - requestStartTime);
            paramsJson.put("ad_network", adConfig.networkName);
            paramsJson.put("ad_response_id", adConfig.adCreateId);
            paramsJson.put("ad_unit_id", adConfig.adUnitId);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdLoadEndFail");
            ex.printStackTrace();
        }
    }

    /**
     * Success counterpart of reportAdLoadEndFail, with load_status 1 and error_code 0. It takes
     * the config built by notifyAdLoaded, so its network and unit describe the loaded ad.
     */
    private void reportAdLoadEndSuccess(WAdConfig adConfig) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("load_status", 1);
            paramsJson.put("load_time", System.currentTimeMillis() - requestStartTime);
            paramsJson.put("ad_network", adConfig.networkName);
            paramsJson.put("ad_response_id", adConfig.adCreateId);
            paramsJson.put("ad_unit_id", adConfig.adUnitId);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("error_code", 0);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdLoadEndSuccess");
            ex.printStackTrace();
        }
    }

    /**
     * show_time is the current time minus showStartTime. showStartTime is zeroed only after the
     * event is sent, so an exception here leaves it set.
     */
    private void reportAdShowEnd(WAdConfig adConfig) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("show_time", System.currentTimeMillis() - showStartTime);
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("ad_network", adConfig.networkName);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("ad_unit_id", adConfig.adUnitId);
            paramsJson.put("ad_scene_id",sceneId);
            paramsJson.put("end_type","close");
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", paramsJson);
            showStartTime = 0;
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdShowEnd");
            ex.printStackTrace();
        }
    }

    /**
     * is_ready is 1 only for the readyType "ready"; show3 passes "load_default" when nothing can
     * be shown, which gives 0. The network comes from the networkName field that buildAdConfig
     * caches.
     */
    private void reportAdShowReady(String readyType) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("ad_network", networkName);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("ad_unit_id", adUnitId);
            paramsJson.put("ad_scene_id",sceneId);
            paramsJson.put("is_ready", "ready".equals(readyType) ? 1 : 0);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            new StringBuilder().append("clear3 admob inter isReady==").append(loaded).append(" is_ready===").append(readyType)
                    .append(" isReady()===").append(isReady5());
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdShowReady");
            ex.printStackTrace();
        }
    }

    private void reportAdShowStart() {
        // showStartTime is stamped before the JSON work, so show_time counts from here even if
        // this report fails. show3 calls this on both its shown and its not-ready paths.
        showStartTime = System.currentTimeMillis();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("ad_network", networkName);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("ad_unit_id", adUnitId);
            paramsJson.put("ad_scene_id",sceneId);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdShowStart");
            ex.printStackTrace();
        }
    }

    /**加载失败上报**/
    private void reportLoadFail(JSONObject params, String errorMsg) {
        // Adds the module version, ad type, message and plan to the caller's params, then sends
        // s_ad_load_fail_test. load also uses it to log calls it skipped, passing a fixed message
        // instead of an SDK error.
        try {
            //模块版本
            params.put("s_moudle_version", "22.1.2.1_3e46a5292");
            //广告类型
            params.put("s_ad_type", "s_ad_type_insert");
            params.put("s_ad_msg", errorMsg);
            params.put("s_ad_plan", "s_ad_plan_admob");

            AdmobAdapter.getInstance().applyExtraParams(params);
            //上报广告加载失败事件
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test",params);
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "loadfail");
            ex.printStackTrace();
        }
    }

    /**
     * 可用广告先加载完成，尝试从 retained preload list 中取广告
     */
    public boolean tryPollPreloadedAd(Context context) {
        // Proceeds only when canPollAd confirms a pooled ad and pollAd returns one. It then runs
        // the full success path, including notifyAdLoaded, and resets the retry counter. Otherwise
        // it returns false and changes no state.
        if (canPollAd()) {
            InterstitialAd ad = InterstitialAd.pollAd(context, adUnitId);
            if (ad != null) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("Interstitial adunit3 load success, admobInterUnitId: ").append(adUnitId);
                }
                interstitialAd = ad;
                loaded = true;
                retryCount = 1;
                notifyAdLoaded();
                // Removing the key before adding it moves it to the end, so repeated polls do not
                // add further entries.
                AdmobAdapter.interstitialPriorityIds.remove("adunit3");
                AdmobAdapter.interstitialPriorityIds.add("adunit3");

                if (AdmobAdapter.debugMode) {
                    reportLoadSuccess3810();
                }
                return true;
            }
        }
        return false;
    }
    //接口对接-请求渠道请求上报
    public void reportAdLoadStart() {
        // Sends ad_load_start; reportRequestAction calls it after each new request.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramsJson.put("s_ad_plan", "s_ad_plan_admob");
            paramsJson.put("ad_type", "s_ad_type_insert");
            paramsJson.put("ad_network", adConfig.networkName);
            paramsJson.put("ad_placement", adConfig.networkPlacement);
            paramsJson.put("ad_unit_id", adUnitId);
            paramsJson.put("ad_scene_id",sceneId);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", paramsJson);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "reportAdLoadStart");
            ex.printStackTrace();
        }
    }
    /**
     * 广告请求上报
     */
    public void reportRequestAction() {
        // Sends s_ad_request_test to the thinking tracker, then ad_load_start. If building the
        // first payload throws a JSON error, ad_load_start is not sent.
        JSONObject paramsJson = new JSONObject();
        try {
            //模块版本
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            //广告类型
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            //广告平台
            paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            //上报广告请求事件
            GlDataManager.thinking.eventTracking("s_ad_request_test", paramsJson);
            reportAdLoadStart();
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "requestActionTrack");
        }
    }
    /**
     * Gathers the request payload used in debug mode. s_ad_unit is the held ad's unit, or an empty
     * string when no ad is held.
     */
    public void reportRequestAction3810() {
        JSONObject paramsJson = new JSONObject();
        try {
            //模块版本
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            //广告类型
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            //广告平台
            paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
            paramsJson.put("s_ad_unit_num", "three");
            paramsJson.put("s_ad_unit", interstitialAd != null ? interstitialAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            new StringBuilder().append("s_ad_request_3810:").append(paramsJson.toString());
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "requestActionTrack3810");
        }
    }

    /**
     * 显示插屏广告
     */
    public void show3(String sceneID, Activity activity2, WAdConfig config, ShowListener listener, AdCallback callback) {
        // The caller's objects are stored first, because the SDK callbacks set below,
        // buildAdConfig's reports and a later automatic reload all read these fields.
        this.activity = activity2;
        this.adConfig = config;
        this.listener = listener;
        this.stateListener = callback;
        this.sceneId = sceneID;

        // When isScene2044Group holds, an empty slot is filled straight from the preload pool.
        // adUnitId defaults to the config's unit if load never set it.
        if (AdmobAdapter.getInstance().isScene2044Group()) {
            if (StringUtils.isEmpty(adUnitId)) {
                adUnitId = adConfig.interstitial.admobUnitId;
            }
            if (interstitialAd == null && canPollAd()) {
                InterstitialAd ad = InterstitialAd.pollAd(activity2, adUnitId);
                if (ad != null) {
                    this.interstitialAd = ad;
                    this.loaded = true;
                    AdmobAdapter.interstitialPriorityIds.remove("adunit3");
                    AdmobAdapter.interstitialPriorityIds.add("adunit3");
                }
            }
        }

        // Both checks are needed: loaded is cleared at show time, while interstitialAd stays set
        // until dismissal or a failed show.
        if (interstitialAd != null && isReady5()) {
            // 1.设置收益监听器
            interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    handleAdRevenue(adValue);
                }
            });
            // The full-screen callback is attached at show time, so the click, dismiss,
            // failed-show and shown events go to the listener passed to this call.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Code to be executed when the interstitial ad is closed.
                    notifyAdDismissed();
                    // notifyAdDismissed runs before the slot is cleared, so buildAdConfig still
                    // reads the shown ad's unit and network. Clearing the slot afterwards makes
                    // isReady5 false.
                    interstitialAd = null;  //关闭自动重新请求
                    showStartTime = 0;
                    // Except when isScene2044Group holds, and only for groups that
                    // AdmobAdapter.isInterstitialSceneSupported accepts, the next ad is requested
                    // as soon as this one closes. The request uses the stored load listener and
                    // state callback.
                    if (!AdmobAdapter.getInstance().isScene2044Group()
                            && AdmobAdapter.isInterstitialSceneSupported(abTestGroup)
                            && adConfig != null && activity2 != null) {
                        load(activity2, adConfig, adCallback, stateListener);
                        new StringBuilder().append("自动补位：").append(adUnitId);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Code to be executed when the interstitial ad failed to show.
                    notifyAdDisplayFailed(adError);
                    // A failed ad is dropped, so show3 and buildAdConfig stop using it.
                    interstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Code to be executed when the ad showed the full screen content.
                    loaded = false; //不可重复展示
                    notifyAdDisplayed();
                }
            });
            // 展示插屏广告
            loaded = false;
            // loaded is cleared before the show is posted, so a second show3 call finds isReady5
            // false. The show itself runs on the UI thread through runOnUiThread.
            activity2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(activity2);
                }
            });

            //展示生效，不再使用
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                // Mirrors onAdLoaded: the map entry or list key added on load is removed once the
                // ad is shown, and bx204104 is again left out of the list.
                AdmobAdapter.interAdUnitMap.remove("adunit3");
            } else if (!StringUtils.matches(abTestGroup, "bx204104")) {
                AdmobAdapter.interstitialPriorityIds.remove("adunit3");
            }

            // Reports s_ad_show_action with s_ad_ready set to "ready", then the ad_show_ready and
            // ad_show_start events. On a JSON error, a reduced s_ad_show_action marked
            // json_error_one is sent instead of the other two.
            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("s_ad_type", "s_ad_type_insert");
                paramsJson.put("s_ad_unit", adUnitId);
                paramsJson.put("s_ad_sceneid", sceneId);
                paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
                paramsJson.put("s_net_work", networkName);
                paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
                paramsJson.put("s_ad_ready", "ready");
                paramsJson.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    paramsJson.put("s_isavailable", String.valueOf(true));
                }
                paramsJson.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                paramsJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
                paramsJson.put("game_type", PrefsManager.getInstance().getGameType());
                paramsJson.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(paramsJson);
                GlDataManager.thinking.eventTracking("s_ad_show_action", paramsJson);

                reportAdShowReady("ready");
                reportAdShowStart();
            } catch (JSONException ex) {
                ExceptionReporter.reportException(ex,
                        "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                        "showWithSceneID");
                EventParams eventParams = new EventParams();
                eventParams.putString("s_ad_ready", "json_error_one");
                eventParams.putString("s_ad_e_msg", ex.toString());
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    eventParams.putString("s_isavailable", String.valueOf(true));
                }
                eventParams.putString("s_ad_plan", "s_ad_plan_admob");
                eventParams.putInt("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                eventParams.putString("s_ad_id", PrefsManager.getInstance().getAdId());
                eventParams.putString("game_type", PrefsManager.getInstance().getGameType());
                eventParams.putString("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(eventParams.getJson());
                GlDataManager.thinking.eventTracking("s_ad_show_action", eventParams.getJson());
            }
        } else {
            // Nothing to show: any pending retry is cancelled, the listener is told at once, and
            // the report records whether a load is running.
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
                retryTask = null;
            }
            if (listener != null) {
                listener.onAdShowFailed(buildAdConfig(), "admob interstitial ad not ready!");
            }

            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("s_ad_type", "s_ad_type_insert");
                paramsJson.put("s_ad_unit", adUnitId);
                paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
                paramsJson.put("s_ad_sceneid", sceneId);

                // While loading, the time since the current load started is reported. Otherwise
                // the report gets the time since the last request and the last error message.
                // s_ad_default appears only from the fourth idle miss: calls one to three give
                // counts 1, 2 and 3 with no field, and the fourth adds 4.
                if (loading) {
                    paramsJson.put("s_ad_ready","loading");
                    paramsJson.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    paramsJson.put("s_ad_ready","default");
                    if (++defaultCount > 3) {
                        paramsJson.put("s_ad_default", defaultCount);
                    }
                    paramsJson.put("s_ad_loadingtime", System.currentTimeMillis() - requestStartTime);
                    paramsJson.put("s_ad_msg", lastErrorMsg);
                }

                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    paramsJson.put("s_isavailable", String.valueOf(false));
                }
                paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
                paramsJson.put("s_net_work", networkName);
                paramsJson.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                paramsJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
                paramsJson.put("game_type", PrefsManager.getInstance().getGameType());
                paramsJson.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(paramsJson);
                GlDataManager.thinking.eventTracking("s_ad_show_action", paramsJson);

                // reportAdShowStart also runs on this path, so showStartTime is stamped even
                // though no ad is shown.
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException ex) {
                ExceptionReporter.reportException(ex,
                        "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                        "showWithSceneID");
                // On a JSON error, a reduced s_ad_show_action marked json_error_two is sent
                // instead.
                EventParams eventParams = new EventParams();
                eventParams.putString("s_ad_ready", "json_error_two");
                eventParams.putString("s_ad_e_msg", ex.toString());
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    eventParams.putString("s_isavailable", String.valueOf(false));
                }
                eventParams.putString("s_ad_plan",  "s_ad_plan_admob");
                eventParams.putInt("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                eventParams.putString("s_ad_id", PrefsManager.getInstance().getAdId());
                eventParams.putString("game_type", PrefsManager.getInstance().getGameType());
                eventParams.putString("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(eventParams.getJson());
                GlDataManager.thinking.eventTracking("s_ad_show_action", eventParams.getJson());
            }
        }
    }

    /**
     * Builds a new config for listeners and reports. When an ad is held, the unit id and network
     * come from its response info, and an adapter named "Custom Event" is replaced by its instance
     * name. The name is also cached in networkName for the show reports. With no ad, only adUnitId
     * is filled. adRevenue is always the latest revenue value.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.interstitialAd;
        if (interstitialAd != null) {
            adConfig.adUnitId = interstitialAd.getAdUnitId();
            String name = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            if ("Custom Event".equals(name)) {
                name = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }
            adConfig.networkName = name;
            networkName = name;
        } else {
            adConfig.adUnitId = adUnitId;
        }
        adConfig.adRevenue = revenue;
        return adConfig;
    }

    /**
     * The listener is called first, then s_ad_click goes to the thinking tracker and ad_click goes
     * out through reportAdClick. reportAdClick runs only if the first payload builds without a
     * JSON error.
     */
    public void notifyAdClicked() {
        WAdConfig adConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdClicked(adConfig);
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            paramsJson.put("s_ad_source", adConfig.networkName);
            paramsJson.put("s_ad_unit", adConfig.adUnitId);
            paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
            paramsJson.put("s_ad_sceneid", sceneId);
            paramsJson.put("game_type", PrefsManager.getInstance().getGameType());
            paramsJson.put("game_id", PrefsManager.getInstance().getMainTag());
            paramsJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.thinking.eventTracking("s_ad_click", paramsJson);
            reportAdClick(adConfig);
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdClicked");
            ex.printStackTrace();
        }
    }
    /**
     * The listener gets onAdClosed before ad_show_end is reported with the show duration.
     */
    public void notifyAdDismissed() {
        WAdConfig adConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdClosed(adConfig);
        }

        reportAdShowEnd(adConfig);
    }
    /**
     * Passes the SDK's show error message to the listener and to an s_ad_show_fail report.
     */
    public void notifyAdDisplayFailed(AdError adError) {
        WAdConfig adConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdShowFailed(adConfig, adError.getMessage());
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            paramsJson.put("s_ad_source", adConfig.networkName);
            paramsJson.put("s_ad_unit", adConfig.adUnitId);
            paramsJson.put("s_ad_msg", adError.getMessage());
            paramsJson.put("s_ad_plan", "s_ad_plan_admob");
            paramsJson.put("s_ad_sceneid", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", paramsJson);
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdDisplayFailed");
        }
    }
    public void notifyAdDisplayed() {// Called when ad is shown.
        WAdConfig adConfig = buildAdConfig();
        //广告展示--调用展示事件
        if (listener != null) {
            listener.onAdShown(adConfig);
        }

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            paramsJson.put("s_ad_source", adConfig.networkName);
            paramsJson.put("s_ad_unit", adConfig.adUnitId);
            paramsJson.put("s_ad_plan", "s_ad_plan_admob");
            paramsJson.put("s_ad_sceneid", sceneId);
            paramsJson.put("game_type", PrefsManager.getInstance().getGameType());
            paramsJson.put("game_id", PrefsManager.getInstance().getMainTag());
            paramsJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
            // Holds whatever handleAdRevenue last stored, or 0.0 before any paid event.
            paramsJson.put("s_ad_revenue", adConfig.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.thinking.eventTracking("s_ad_show_success", paramsJson);
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdDisplayed");
            ex.printStackTrace();
        }
    }
    public void notifyAdLoadFailed(LoadAdError loadAdError) {
        // Ends the loading state and tells the load listener first. The SDK message is saved in
        // lastErrorMsg inside the reportLoadFail argument, then s_ad_load_fail_test and
        // ad_load_end with status 0 are sent.
        loading = false;
        loadStartTime = 0;
        if (adCallback != null) {
            adCallback.onLoadFailed(adUnitId, loadAdError.getMessage());
        }

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_ad_load_fail_num_test",1);
            paramsJson.put("s_ad_unit",adUnitId);
            reportLoadFail(paramsJson, lastErrorMsg = loadAdError.getMessage());
            reportAdLoadEndFail();
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdLoadFailed");
            ex.printStackTrace();
        }
    }
    public void notifyAdLoaded() {
        // Ends the loading state and clears lastErrorMsg before building the config. It then
        // notifies the load listener and stateListener and reports s_ad_load_success, followed by
        // ad_load_end with status 1. Callers must set interstitialAd first.
        loading = false;
        loadStartTime = 0;
        lastErrorMsg = "";
        WAdConfig adConfig = buildAdConfig();
        //广告加载成功
        if (adCallback != null) {
            adCallback.onLoadSuccess(adConfig);
        }
        if (stateListener != null) {
            stateListener.onSuccess(adConfig);
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            paramsJson.put("s_ad_source", adConfig.networkName);
            paramsJson.put("s_ad_unit", adConfig.adUnitId);
            paramsJson.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            GlDataManager.thinking.eventTracking("s_ad_load_success", paramsJson);
            reportAdLoadEndSuccess(adConfig);
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdLoaded");
            ex.printStackTrace();
        }
    }

    public void handleAdRevenue(AdValue adValue) {
        // Converts micros to currency units: 2500 micros give 0.0025. The value is stored in
        // revenue and a config carrying it goes to stateListener.onFailure. The thinking and
        // AppsFlyer reports and the Firebase reports sit in separate try blocks, so an exception
        // in one does not stop the other.
        long valueMicros = adValue.getValueMicros();
        new StringBuilder().append("Interstitial adunit3-----valueMicros--- ").append(valueMicros);

        revenue = valueMicros / 1000000.0d;
        new StringBuilder().append("Interstitial adunit3-----revenue--- ").append(revenue);

        adValue.getCurrencyCode();
        AdmobAdapter.platformName = AdmobInterstitialManager2.class.getSimpleName();
        WAdConfig adConfig = buildAdConfig();
        adConfig.adRevenue = revenue;
        if (stateListener != null) {
            stateListener.onFailure(adConfig);
        }
        try {
            String countryCode = DeviceInfoUtils.getIso3Country();
            String source = adConfig.networkName;
            String aid = adConfig.adUnitId;
            if (String.valueOf(revenue).equals("-1")) {
                return;
            }
            // Sent with the format INTER and the current sceneId.
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", revenue, countryCode, source, aid,
                    "INTER", "", "", "", sceneId);

            Map<String, String> adRevenueParams = new HashMap<>();
            adRevenueParams.put("country", countryCode);
            // Revenue per thousand impressions, so 0.0025 becomes 2.5.
            adRevenueParams.put("ecpm_payload", String.valueOf(revenue * 1000.0D));
            adRevenueParams.put("ad_plan", "admob");
            GlDataManager.appsflyer.adRevenue(adRevenueParams, source, revenue);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdRevenuePaid");
            EventParams eventParams = new EventParams();
            eventParams.putString("s_stage","thinking_upload_error");
            eventParams.putString("s_catch_code", "4003");
            eventParams.putString("s_catch_msg", ex.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch",eventParams.getJson());
        }

        try {
            // Firebase reporting stops once PrefsManager.getCountA() reaches 90.
            if (PrefsManager.getInstance().getCountA() >= 90) {
                return;
            }

            // Revenue is added to the cached string through BigDecimal. A cache of 0.004 plus
            // 0.003 gives about 0.007, below 0.01, so it is cached. A further 0.004 gives about
            // 0.011, which is sent as value, and the cache resets to 0.0.
            BigDecimal newValue = new BigDecimal(revenue);
            String oldValue = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
            BigDecimal sumValue = newValue.add(new BigDecimal(oldValue));
            double revenueSave = sumValue.doubleValue();
            new StringBuilder().append("firebase TAICHI：当前revenue：").append(revenue).append("，存储revenue：").append(revenueSave);

            // 累计收益达到 0.01 才上报，否则继续缓存
            if (revenueSave >= 0.01D) {
                Bundle ad_params = new Bundle();
                ad_params.putString("ad_platform", "admob");
                ad_params.putString("ad_source", adConfig.networkName);
                ad_params.putString("ad_format", adConfig.adType.name());
                ad_params.putString("ad_unit_name", adConfig.adUnitId);
                // The event value is the cached sum that passed the threshold.
                ad_params.putDouble("value", revenueSave);
                ad_params.putString("currency", "USD");

                new StringBuilder().append("firebase TAICHI：").append(ad_params);
                GlDataManager.firebase.eventTracking("ad_impression",ad_params);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001",ad_params);
                PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                PrefsManager.getInstance().putString2("J_Revenue_Cache", String.valueOf(revenueSave));
            }

            // While getCountA() is below 7, each paid event is also sent on its own as
            // ad_impression_all with its own value, whatever the cache holds.
            if (PrefsManager.getInstance().getCountA() < 7) {
                Bundle ad_params = new Bundle();
                ad_params.putString("ad_platform", "admob");
                ad_params.putString("ad_source", adConfig.networkName);
                ad_params.putString("ad_format", adConfig.adType.name());
                ad_params.putString("ad_unit_name", adConfig.adUnitId);
                ad_params.putDouble("value", revenue);
                ad_params.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all",ad_params);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "invokeAdRevenuePaid");
            EventParams eventParams = new EventParams();
            eventParams.putString("s_stage","firebase_upload_error");
            eventParams.putString("s_catch_code", "4003");
            eventParams.putString("s_catch_msg", ex.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch",eventParams.getJson());
        }
    }

    public boolean canPollAd() {
        Activity ctx = activity;
        // True only when an activity and a config are stored and the SDK reports a preloaded ad
        // for adUnitId.
        return ctx != null && adConfig != null && InterstitialAd.isAdAvailable(ctx, adUnitId);
    }

    public Boolean getLoading() {
        return loading;
    }

    public Boolean isReady5() {
        return loaded && interstitialAd != null;
    }

    public void load(Activity activity2, WAdConfig config, AdLoadListener2 callback, AdCallback stateCallback) {
        // The A/B group is read again on every load, so a changed group takes effect on the next
        // request.
        abTestGroup = PrefsManager.getInstance().getAbTest();
        new StringBuilder().append("abtest:").append(abTestGroup);

        // Stored before anything else, because the callbacks, retries and reports read these
        // fields.
        adConfig = config;
        activity = activity2;
        adCallback = callback;
        stateListener = stateCallback;

        // Listed groups map to fixed ad units. Any other group takes the config's unit, so config
        // must be non-null in that case.
        if (StringUtils.matches(abTestGroup, "bx204104")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000001";
        } else if (StringUtils.matches(abTestGroup, "bx204106") || StringUtils.matches(abTestGroup, "bx204107")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000002";
        } else if (StringUtils.matches(abTestGroup, "bx204102")
                || StringUtils.matches(abTestGroup, "bx204202")
                || StringUtils.matches(abTestGroup, "bx204203")
                || StringUtils.matches(abTestGroup, "bx204207")
                || StringUtils.matches(abTestGroup, "bx204202_204207")
                || StringUtils.matches(abTestGroup, "bx2044202")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000001";
        } else if (StringUtils.matches(abTestGroup, "bx204103")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000003";
        } else {
            adUnitId = adConfig.interstitial.admobUnitId;
        }

        new StringBuilder().append("Interstitial adunit3-----1--- ").append(adUnitId);
        // An unshown ad is not replaced. The load listener is told of success, and the skipped
        // call is logged through reportLoadFail with a fixed message.
        if (isReady5()) {
            if (adCallback != null) {
                adCallback.onLoadSuccess(config);
            }

            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("s_ad_unit", adUnitId);
            } catch (JSONException ex) {
                ExceptionReporter.reportException(ex,
                        "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                        "load");
                ex.printStackTrace();
            }
            reportLoadFail(paramsJson, "jsdk=10011 admob interstitial ad is ready, not to reload");
            return;
        }

        // When isScene2044Group holds, a pooled ad fills the slot without a network request.
        // Unlike tryPollPreloadedAd, only adCallback is told, no load-success events are sent and
        // the loading flag is left as it was.
        if (AdmobAdapter.getInstance().isScene2044Group() && canPollAd()) {
            InterstitialAd ad = InterstitialAd.pollAd(activity2, adUnitId);
            if (ad != null) {
                interstitialAd = ad;
                loaded = true;
                retryCount = 1;
                if (adCallback != null) {
                    adCallback.onLoadSuccess(config);
                }

                if (!AdmobAdapter.interstitialPriorityIds.contains("adunit3")) {
                    AdmobAdapter.interstitialPriorityIds.add("adunit3");
                }

                if (retryTask != null) {
                    mainHandler.removeCallbacks(retryTask);
                    retryTask = null;
                }

                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("s_ad_unit", adUnitId);
                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex,
                            "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                            "load");
                    ex.printStackTrace();
                }
                reportLoadFail(paramsJson, "jsdk=10012 admob interstitial preloading ad is available, not to reload");
                return;
            }
        }

        new StringBuilder().append("Interstitial adunit3-----2--- ").append(adUnitId);
        // Only one request runs at a time; a call made while loading is reported to the listener
        // as a failure.
        if (loading) {
            if (adCallback != null) {
                adCallback.onLoadFailed(adUnitId,"jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            }

            JSONObject paramsJson = new JSONObject();
            try {
                paramsJson.put("s_ad_unit", adUnitId);
            } catch (JSONException ex) {
                ExceptionReporter.reportException(ex,
                        "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                        "load");
                ex.printStackTrace();
            }
            reportLoadFail(paramsJson, "jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            return;
        }

        // A new request replaces any pending backoff retry.
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
            retryTask = null;
        }

        new StringBuilder().append("Interstitial adunit3-------- ").append(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        new StringBuilder().append("插屏 admobInterUnitId:").append(adUnitId);

        // If load throws, the exception is reported, the caller is told the load failed, and the
        // state below is not set to loading.
        try {
            // The callback carries activity2, so a retry reloads with the same activity.
            InterstitialAd.load(activity2, adUnitId, adRequest, new InterstitialLoadCallback(this, activity2));
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "load");
            EventParams eventParams = new EventParams();
            eventParams.putString("s_stage","admob_load_intersitial_fail");
            eventParams.putString("s_catch_code", "4790");
            eventParams.putString("s_catch_msg", ex.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch",eventParams.getJson());
            if (adCallback != null) {
                adCallback.onLoadFailed(adUnitId, ex.getMessage());
            }
            return;
        }

        // loaded is cleared and loading is set only after the SDK accepted the request, and both
        // timestamps start here.
        loaded = false;
        loading = true;
        loadStartTime = System.currentTimeMillis();
        requestStartTime = System.currentTimeMillis();

        reportRequestAction();   //请求上报
        if (AdmobAdapter.debugMode) {
            reportRequestAction3810();
        }
    }

    /**
     * Builds the same payload as reportRequestAction3810, and runs after a load success in debug
     * mode.
     */
    public void reportLoadSuccess3810() {
        JSONObject paramsJson = new JSONObject();
        try {
            //模块版本
            paramsJson.put("s_moudle_version", "22.1.2.1_3e46a5292");
            //广告类型
            paramsJson.put("s_ad_type", "s_ad_type_insert");
            //广告平台
            paramsJson.put("s_ad_plan",  "s_ad_plan_admob");
            paramsJson.put("s_ad_unit_num", "three");
            paramsJson.put("s_ad_unit", interstitialAd != null ? interstitialAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(paramsJson);
            new StringBuilder().append("s_ad_load_success_3810:").append(paramsJson.toString());
        } catch (JSONException ex) {
            ExceptionReporter.reportException(ex,
                    "com/zaldetec/juggle/ad/admob/type/interstitial/TwoAdmobInterstitialAdManager",
                    "loadSuccess3810");
            ex.printStackTrace();
        }
    }
}
