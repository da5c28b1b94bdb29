/*
 * Loads, holds and shows one interstitial ad through the Google Mobile Ads SDK for a single shared
 * manager, and reports each stage of the ad's life to the GlDataManager tracking channels. A
 * caller runs load first. It either reuses a ready or preloaded ad, or issues an SDK request. The
 * LoadCallback for that request stores the ad, notifies listeners and registers "adunit1" in
 * AdmobAdapter's shared ordering structures; on failure it may retry, depending on the A/B group.
 * showWithSceneID then shows the held ad on the UI thread and wires paid and full-screen callbacks
 * that feed reportRevenue and the notify methods, and it may reload after the ad is closed.
 * Activity, config, listeners, flags and timestamps are fields written by load and show and read
 * by the report methods, so load or show must run before anything that reads adConfig.
 */
package ad.admob.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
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

import diagnostics2.ExceptionReporter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import admob.mediation.AdmobAdapter;

/**
 * The private constructor and InstanceHolder make getInstance the only way to get an instance, so
 * every caller shares one held ad, one set of listeners and one retry state.
 */
public class AdmobInterstitialAdManager {
    private static final String TAG = "a";
    /**
     * Activity from the latest load or show call; used for the preload checks, for polling and for
     * the reload after the ad is closed.
     */
    public Activity activity;
    /**
     * Config from the latest load or show call; its interstitial.admobUnitId is the unit that is
     * requested, polled and reported, and the bx204205 failure branch rewrites that id in place.
     */
    public WAdConfig adConfig;
    /**
     * Mediation source name last resolved by buildAdConfig; it keeps its previous value, null at
     * start, until buildAdConfig runs while an ad is held.
     */
    public String networkName;
    /**
     * Scene tag attached to show, click and revenue events; each showWithSceneID call replaces it.
     */
    public String sceneId = "default";
    /**
     * Holds the configured unit id while the bx204205 branch has switched to the fallback id, so a
     * later failure can switch back.
     */
    String previousUnitId;
    /**
     * Set true when an ad is stored, and false when a show starts or a load fails; isAdReady also
     * needs interstitialAd to be non-null, so this flag alone does not mean an ad can be shown.
     */
    private Boolean adReady = false;
    /**
     * Value of the last paid event in currency units (micros divided by one million), copied into
     * every WAdConfig that buildAdConfig returns.
     */
    private double revenue;
    /**
     * The single loaded ad; it is set to null after close, after a failed show, after a failed
     * load and by clearInterstitialAd.
     */
    private InterstitialAd interstitialAd;
    private ShowListener listener;
    private AdCallback adListener;
    private AdLoadListener2 loadCallback;
    /**
     * Bound to the main looper and used only to post and cancel delayed retry tasks, so retries
     * run on the main thread whichever thread scheduled them.
     */
    private Handler mainHandler;
    /**
     * Pending delayed RetryTask, kept so that load, the not-ready show path and the poll success
     * path can cancel it before it fires.
     */
    private Runnable retryRunnable = null;
    /**
     * True from the moment an SDK request is issued until notifyAdLoaded or notifyLoadFailed runs;
     * while it is true, load rejects another request.
     */
    Boolean loading = false;
    /**
     * Start time of the running request, reset to 0 when the request finishes; show events report
     * elapsed time from it.
     */
    long loadStartTime = 0L;
    /**
     * Set at each request start like loadStartTime but never reset, so load_end and the not-ready
     * show event measure from the latest request even after it has finished.
     */
    long defaultLoadStartTime = 0L;
    /**
     * Set by reportShowStart and reset by reportShowEnd and on close; show_time is the gap between
     * it and the current time.
     */
    long showStartTime = 0L;
    /**
     * Message of the last load failure, cleared on success; sent with a not-ready show when no
     * request is running.
     */
    String loadErrorMsg = "";
    /**
     * A/B group read from PrefsManager on every load; it picks the retry policy in LoadCallback
     * and gates the reload after close.
     */
    private String abTestGroup = "n";
    /**
     * 1 means no retry has been spent yet; the failure branches increment it and every terminal
     * path resets it to 1. It is volatile because it is touched from SDK callbacks and posted
     * tasks.
     */
    private volatile int retryCount = 1;
    /**
     * Counts show attempts that found no ad while no request was running; it is never reset here.
     */
    int defaultCount = 0;

    private AdmobInterstitialAdManager() {
        // Outside the main process, a Looper is prepared for the calling thread if it has none;
        // the Handler below always targets the main looper anyway.
        if (!MapJsonUtils.isMainProcess() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialisation makes
     * that creation thread-safe without locking.
     */
    public static AdmobInterstitialAdManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Adds the shared module fields to the caller's extra and sends it as a load-failure test
     * event. load also uses it to record why a call was skipped (codes 10011, 10012 and 10031), so
     * this event does not always mean a request failed.
     */
    private void reportLoadFailure(JSONObject extra, String errorMsg) {
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_msg", errorMsg);
            extra.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", extra);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "loadfail");
            e.printStackTrace();
        }
    }

    /**
     * Uses the config that buildAdConfig made at click time, so ad_network is the resolved
     * mediation source; the scene and the stored ad id are added from shared state.
     */
    private void reportAdClick(WAdConfig adConfig) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_network", adConfig.networkName);
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("ad_unit_id", adConfig.adUnitId);
            extra.put("ad_scene_id", sceneId);
            extra.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_click", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    /**
     * Reads the shared adConfig rather than a built one, so ad_network here is whatever the config
     * carries, unlike the success variant, which uses the source name resolved from the ad.
     */
    private void reportLoadEndFail() {
        JSONObject extra = new JSONObject();
        try {
            extra.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("load_status", 0);
            // Elapsed time since the latest request started, e.g. a start at 1000 ms and a failure
            // at 3500 ms give 2500.
            extra.put("load_time", System.currentTimeMillis() - defaultLoadStartTime);
            extra.put("ad_network", adConfig.networkName);
            extra.put("ad_response_id", adConfig.adCreateId);
            extra.put("ad_unit_id", adConfig.adUnitId);
            extra.put("ad_placement", adConfig.networkPlacement);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    /**
     * Success counterpart of reportLoadEndFail: load_status 1, a fixed error_code of 0, and fields
     * from the config built out of the loaded ad.
     */
    private void reportLoadEndSuccess(WAdConfig adConfig) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("load_status", 1);
            extra.put("load_time", System.currentTimeMillis() - defaultLoadStartTime);
            extra.put("ad_network", adConfig.networkName);
            extra.put("ad_response_id", adConfig.adCreateId);
            extra.put("ad_unit_id", adConfig.adUnitId);
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("error_code", 0);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    /**
     * Reports the close with show_time measured from showStartTime, then resets that timer; the
     * reset only happens if every put succeeds.
     */
    private void reportShowEnd(WAdConfig adConfig) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("show_time", System.currentTimeMillis() - showStartTime);
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("ad_network", adConfig.networkName);
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("ad_unit_id", adConfig.adUnitId);
            extra.put("ad_scene_id", sceneId);
            extra.put("end_type", "close");
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", extra);
            showStartTime = 0L;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdShowEnd");
            e.printStackTrace();
        }

    }

    /**
     * is_ready is 1 only when the argument is exactly "ready"; showWithSceneID passes "ready" on
     * the shown path and "load_default" on the not-ready path.
     */
    private void reportShowReady(String isReady) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_type", "s_ad_type_insert");
            // Uses the networkName field, which the latest buildAdConfig call sets, instead of
            // building a new config.
            extra.put("ad_network", networkName);
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("ad_unit_id", adConfig.interstitial.admobUnitId);
            extra.put("ad_scene_id", sceneId);
            extra.put("is_ready", "ready".equals(isReady) ? 1 : 0);
            new StringBuilder().append("clear3 admob inter isReady==").append(adReady).append(" is_ready===").append(isReady)
                    .append(" isReady()===").append(isAdReady());
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    /**
     * Starts the show timer before the event is built, so the timer starts even if the event
     * fails. It is called on both the ready and the not-ready paths of showWithSceneID.
     */
    private void reportShowStart() {
        showStartTime = System.currentTimeMillis();
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("ad_network", networkName);
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("ad_unit_id", adConfig.interstitial.admobUnitId);
            extra.put("ad_scene_id", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdShowStart");
            e.printStackTrace();
        }

    }


    /**
     * Takes an ad from the SDK preload pool for the configured unit. On success it mirrors a
     * normal load success: it stores the ad, resets retryCount, runs notifyAdLoaded and registers
     * the unit. It returns false, with no state changed, when no preload is available or polling
     * gives null.
     */
    public boolean pollPreloadedAd(Context context) {
        if (isPreloadAvailable()) {
            InterstitialAd interstitial =
                    InterstitialAd.pollAd(context, adConfig.interstitial.admobUnitId);
            if (interstitial != null) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("Interstitial adunit1 load success, admobInterUnitId: ")
                            .append(adConfig.interstitial.admobUnitId);
                }
                interstitialAd = interstitial;
                adReady = true;
                // Resetting here means a later failure starts with a full retry budget.
                retryCount = 1;
                notifyAdLoaded();

                // Removing before adding keeps exactly one "adunit1" entry and moves it to the end
                // of the list.
                AdmobAdapter.interstitialPriorityIds.remove("adunit1");
                AdmobAdapter.interstitialPriorityIds.add("adunit1");
                if (AdmobAdapter.debugMode) {
                    reportLoadSuccess3810();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Sent once per issued request, right after the request test event from reportRequestAction.
     */
    public void reportLoadStart() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("ad_type", "s_ad_type_insert");
            extra.put("ad_network", adConfig.networkName);
            extra.put("ad_placement", adConfig.networkPlacement);
            extra.put("ad_unit_id", adConfig.interstitial.admobUnitId);
            extra.put("ad_scene_id", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", extra);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "reportAdLoadStart");
            e.printStackTrace();
        }

    }

    /**
     * Sends the request test event and then ad_load_start; reportLoadStart catches its own
     * exceptions, so only JSONExceptions from the puts here reach this catch.
     */
    public void reportRequestAction() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_request_test", extra);
            reportLoadStart();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "requestActionTrack");
        }

    }

    /**
     * Called only in debug mode after a request is issued; it reads the unit id from the held ad,
     * so the unit and request code lookups use "" when no ad is held.
     */
    public void reportRequestAction3810() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("s_ad_unit_num", "one");
            extra.put("s_ad_keywords", PrefsManager.getInstance().getAdUnitList());
            extra.put("s_ad_unit", interstitialAd != null?interstitialAd.getAdUnitId() :"");
            extra.put("s_ad_reqCode", PrefsManager.getInstance().getReqCode(interstitialAd != null?interstitialAd.getAdUnitId() :""));
            AdmobAdapter.getInstance().applyExtraParams(extra);
            new StringBuilder().append("s_ad_request_3810:").append(extra.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "requestActionTrack3810");
        }

    }

    /**
     * Stores every argument as shared state first, so the callbacks and report methods below see
     * this call's activity, config, listener and scene. It then either shows the held ad or
     * reports that none is ready.
     */
    public void showWithSceneID(
            final String sceneID,
            final Activity activity,
            final WAdConfig adConfig,
            final ShowListener listener,
            AdCallback adCallback) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
        this.adListener = adCallback;
        this.sceneId = sceneID;

        // Polls the preload pool at show time for the scene2044 group when nothing is held; unlike
        // pollPreloadedAd, this does not notify load listeners or reset retryCount.
        if (AdmobAdapter.getInstance().isScene2044Group() && interstitialAd == null && isPreloadAvailable()) {
            InterstitialAd interstitial =
                    InterstitialAd.pollAd(activity, this.adConfig.interstitial.admobUnitId);
            if (interstitial != null) {
                interstitialAd = interstitial;
                adReady = true;
                AdmobAdapter.interstitialPriorityIds.remove("adunit1");
                AdmobAdapter.interstitialPriorityIds.add("adunit1");
            }
        }

        if (null != interstitialAd
                && isAdReady()) {
            // The paid listener is set here as well as in LoadCallback, so polled ads, which never
            // pass through LoadCallback, still report revenue.
            interstitialAd.setOnPaidEventListener(
                    new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            reportRevenue(adValue);
                        }
                    });
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The listener is notified before the ad is set to null, so
                            // buildAdConfig can still read the ad's unit id and source name.
                            notifyShowFailed(adError);
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adReady = false;

                            notifyAdShowed();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Notifying first lets the close event use the ad's source name and
                            // the running show timer; only after that are the ad and the timer
                            // cleared.
                            notifyAdDismissed();
                            interstitialAd = null;
                            showStartTime = 0L;
                            // Automatically load a replacement ad once this one is closed
                            if (!AdmobAdapter.getInstance().isScene2044Group() &&
                                    AdmobAdapter.isInterstitialSceneSupported(abTestGroup) &&
                                    AdmobInterstitialAdManager.this.adConfig != null &&
                                    activity != null) {
                                // The reload reuses the stored loadCallback and adListener fields
                                // and the activity captured by this show call.
                                load(activity, AdmobInterstitialAdManager.this.adConfig, loadCallback, adListener);
                                new StringBuilder().append("自动补位：")
                                        .append(AdmobInterstitialAdManager.this.adConfig.interstitial.admobUnitId);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }


                    });

            // Cleared before the show is posted, so any show or load call made while this ad is on
            // screen sees no ready ad.
            adReady=false;
            // The SDK show runs on the UI thread; the runnable reads interstitialAd when it runs,
            // not when it is posted.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show(activity);
                        }
                    });

            // Removes "adunit1" from the structure that onAdLoaded fills in the same mode: the
            // order map in order mode, otherwise the priority list.
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.interAdUnitMap.remove("adunit1");
            }else {
                AdmobAdapter.interstitialPriorityIds.remove("adunit1");
            }

            JSONObject extra = new JSONObject();
            try {
                extra.put("s_ad_type", "s_ad_type_insert");
                extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
                extra.put("s_ad_sceneid", sceneId);
                extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
                extra.put("s_net_work", networkName);
                extra.put("s_ad_plan", "s_ad_plan_admob");
                extra.put("s_ad_ready", "ready");
                extra.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                extra.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));

                // s_isavailable is added only for the scene2044 group: "true" on this path and
                // "false" on the not-ready path.
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    extra.put("s_isavailable", String.valueOf(true));
                }
                extra.put("s_ad_id", PrefsManager.getInstance().getAdId());
                extra.put("game_type", PrefsManager.getInstance().getGameType());
                extra.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(extra);
                GlDataManager.thinking.eventTracking("s_ad_show_action", extra);
                // The ready and start reports run only if all the puts above succeed; on a
                // JSONException the fallback event below is sent instead.
                reportShowReady("ready");
                reportShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "showWithSceneID");
                // The fallback event marks s_ad_ready as "json_error_one", which tells it apart
                // from the not-ready path's "json_error_two".
                JsonBuilder2 jb = new JsonBuilder2();
                jb.putString("s_ad_ready", "json_error_one");
                jb.putString("s_ad_e_msg", e.toString());
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    jb.putString("s_isavailable", String.valueOf(true));
                }
                jb.putString("s_ad_plan", "s_ad_plan_admob");
                jb.putInt("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                jb.putString("s_ad_id", PrefsManager.getInstance().getAdId());
                jb.putString("game_type", PrefsManager.getInstance().getGameType());
                jb.putString("game_id", PrefsManager.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(jb.getJson());
                GlDataManager.thinking.eventTracking("s_ad_show_action", jb.getJson());
            }
        } else {
            // Cancels any pending delayed retry once a show finds no ad.
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            if (listener != null) {
                // buildAdConfig uses the held ad if one exists; otherwise it falls back to the
                // configured unit id.
                listener.onAdShowFailed(buildAdConfig(), "admob interstitial ad not ready!");
            }


            JSONObject extra = new JSONObject();
            try {
                extra.put("s_ad_type", "s_ad_type_insert");
                extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
                extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
                extra.put("s_ad_sceneid", sceneID);
                // A not-ready show has two states: "loading", with the time since the running
                // request began, or "default", with the time since the last request began and the
                // last error message.
                if (loading) {
                    extra.put("s_ad_ready", "loading");
                    extra.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    extra.put("s_ad_ready", "default");
                    // Example: the fourth not-ready show with no request running makes
                    // defaultCount 4, the first value above 3, so s_ad_default starts appearing
                    // from then on.
                    defaultCount++;
                    if (defaultCount > 3) {

                        extra.put("s_ad_default", defaultCount);
                    }
                    extra.put("s_ad_loadingtime", System.currentTimeMillis() - defaultLoadStartTime);

                    extra.put("s_ad_msg", loadErrorMsg);
                }
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    extra.put("s_isavailable", String.valueOf(false));
                }
                extra.put("s_ad_plan", "s_ad_plan_admob");
                extra.put("s_net_work", networkName);
                extra.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                extra.put("s_ad_id", PrefsManager.getInstance().getAdId());
                extra.put("game_type", PrefsManager.getInstance().getGameType());
                extra.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(extra);
                GlDataManager.thinking.eventTracking("s_ad_show_action", extra);
                // reportShowStart also runs on this path, so showStartTime is set even though
                // nothing is shown.
                reportShowReady("load_default");
                reportShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "showWithSceneID");
                JsonBuilder2 jb = new JsonBuilder2();
                jb.putString("s_ad_ready", "json_error_two");
                jb.putString("s_ad_e_msg", e.toString());
                if (AdmobAdapter.getInstance().isScene2044Group()) {
                    jb.putString("s_isavailable", String.valueOf(false));
                }
                jb.putString("s_ad_plan", "s_ad_plan_admob");
                jb.putInt("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                jb.putString("s_ad_id", PrefsManager.getInstance().getAdId());
                jb.putString("game_type", PrefsManager.getInstance().getGameType());
                jb.putString("game_id", PrefsManager.getInstance().getMainTag());

                AdmobAdapter.getInstance().applyExtraParams(jb.getJson());
                GlDataManager.thinking.eventTracking("s_ad_show_action", jb.getJson());
            }
        }
    }

    /**
     * Builds a new WAdConfig for the current ad: the unit id and mediation source name come from
     * the held ad, or the configured unit id is used when none is held. It also writes
     * networkName, which later show events read, and carries the last revenue value.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.interstitialAd;
        if (interstitialAd != null) {
            adConfig.adUnitId = interstitialAd.getAdUnitId();
            String sourceName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            // Custom event adapters report the generic source name "Custom Event", so the adapter
            // instance name is used instead.
            if ("Custom Event".equals(sourceName)) {
                sourceName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }
            adConfig.networkName = sourceName;
            networkName = adConfig.networkName;
        } else {
            adConfig.adUnitId = this.adConfig.interstitial.admobUnitId;
        }
        adConfig.adRevenue = revenue;
        return adConfig;
    }


    /**
     * Drops only the ad object; adReady is left as it is, but isAdReady becomes false because it
     * also needs the ad.
     */
    public void clearInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }


    /**
     * The listener is called first, then s_ad_click and ad_click are sent, both built from the
     * same config taken at click time.
     */
    public void notifyAdClicked() {
        WAdConfig wAdConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdClicked(wAdConfig);
        }


        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_source", wAdConfig.networkName);
            extra.put("s_ad_unit", wAdConfig.adUnitId);
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("s_ad_sceneid", sceneId);
            extra.put("game_type", PrefsManager.getInstance().getGameType());
            extra.put("game_id", PrefsManager.getInstance().getMainTag());
            extra.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_click", extra);
            reportAdClick(wAdConfig);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdClicked");
            e.printStackTrace();
        }
    }


    /**
     * Calls the listener's onAdClosed, then sends ad_show_end with the time since showStartTime.
     */
    public void notifyAdDismissed() {
        WAdConfig wAdConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdClosed(wAdConfig);
        }
        reportShowEnd(wAdConfig);
    }


    /**
     * The SDK error message goes both to the listener and into the s_ad_msg field of the show-fail
     * event.
     */
    public void notifyShowFailed(com.google.android.gms.ads.AdError error) {
        WAdConfig wAdConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdShowFailed(wAdConfig, error.getMessage());
        }


        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_source", wAdConfig.networkName);
            extra.put("s_ad_unit", wAdConfig.adUnitId);
            extra.put("s_ad_msg", error.getMessage());
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("s_ad_sceneid", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", extra);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdDisplayFailed");
        }
    }


    /**
     * s_ad_revenue is the last value stored by reportRevenue; if this impression's paid event has
     * not arrived yet, it is the previous value or 0.
     */
    public void notifyAdShowed() {
        WAdConfig wAdConfig = buildAdConfig();
        if (listener != null) {
            listener.onAdShown(wAdConfig);
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_source", wAdConfig.networkName);
            extra.put("s_ad_unit", wAdConfig.adUnitId);
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("s_ad_sceneid", sceneId);
            extra.put("game_type", PrefsManager.getInstance().getGameType());
            extra.put("game_id", PrefsManager.getInstance().getMainTag());
            extra.put("s_ad_id", PrefsManager.getInstance().getAdId());
            extra.put("s_ad_revenue", wAdConfig.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_show_success", extra);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdDisplayed");
            e.printStackTrace();
        }
    }


    /**
     * Clears loading first, so a load started from the retry logic that follows is not rejected by
     * the loading guard in load.
     */
    public void notifyLoadFailed(LoadAdError loadAdError) {
        loading = false;
        loadStartTime = 0L;

        if (loadCallback != null) {
            loadCallback.onLoadFailed(adConfig.interstitial.admobUnitId, loadAdError.getMessage());
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("s_ad_load_fail_num_test", 1);
            extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
            // Kept so the next not-ready show with no running request can report why the last load
            // failed.
            loadErrorMsg = loadAdError.getMessage();
            reportLoadFailure(extra, loadErrorMsg);
            reportLoadEndFail();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdLoadFailed");
            e.printStackTrace();
        }
    }



    /**
     * Clears the loading state and the last error, hands the built config (with the resolved
     * source name) to the load listener and then to the ad callback, and finally sends the success
     * and load_end events.
     */
    public void notifyAdLoaded() {
        loading = false;
        loadStartTime = 0L;

        loadErrorMsg = "";
        WAdConfig wAdConfig = buildAdConfig();
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(wAdConfig);
        }

        if (adListener != null) {
            adListener.onSuccess(wAdConfig);
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_source", wAdConfig.networkName);
            extra.put("s_ad_unit", wAdConfig.adUnitId);
            extra.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(extra);
            GlDataManager.thinking.eventTracking("s_ad_load_success", extra);
            reportLoadEndSuccess(wAdConfig);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdLoaded");
            e.printStackTrace();
        }
    }


    /**
     * Converts the SDK value from micros, e.g. 2500 micros to 0.0025, stores it as revenue, hands
     * a built config with that value to adListener, and then reports it in two try blocks, each
     * with its own catch.
     */
    public void reportRevenue(AdValue adValue) {
        long micros = adValue.getValueMicros();
        new StringBuilder().append("Interstitial adunit1-----valueMicros--- ").append(micros);
        double value = micros / 1E06;
        revenue = value;
        new StringBuilder().append("Interstitial adunit1-----revenue--- ").append(value);
        adValue.getCurrencyCode();
        AdmobAdapter.platformName = AdmobInterstitialAdManager.class.getSimpleName();
        WAdConfig wAdConfig = buildAdConfig();
        wAdConfig.adRevenue = value;
        if (null != adListener) {
            adListener.onFailure(wAdConfig);
        }

        try {
            String countryCode = DeviceInfoUtils.getIso3Country();
            if (String.valueOf(value).equals("-1")) {
                return;
            }
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", value, countryCode, wAdConfig.networkName,
                    wAdConfig.adUnitId, "INTER", "", "", "", sceneId);

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("country", countryCode);
            // ecpm_payload is the value times 1000, e.g. 0.0025 becomes "2.5".
            parameters.put("ecpm_payload", String.valueOf(1000.0 * value));
            parameters.put("ad_plan", "admob");
            GlDataManager.appsflyer.adRevenue(parameters, wAdConfig.networkName, value);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 jb = new JsonBuilder2();
            jb.putString("s_stage", "thinking_upload_error");
            jb.putString("s_catch_code", "4003");
            jb.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jb.getJson());
        }

        // Accumulate small revenues and report to Firebase once the total reaches 0.01
        try {
            // Once PrefsManager's getCountA reaches 90, no events from this block are sent,
            // neither the accumulated ones nor the per-impression one.
            if (PrefsManager.getInstance().getCountA() >= 90) {
                return;
            }
            // Adds this value to the cached total with BigDecimal and converts the sum back to
            // double. Example: cache "0.004" plus 0.003 gives 0.007, which is stored; a further
            // 0.005 gives 0.012, which is at least 0.01, so it is sent and the cache is reset to
            // "0.0".
            BigDecimal fb = new BigDecimal(value);
            String temValue = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
            BigDecimal tem = new BigDecimal(temValue);
            double returnValue = fb.add(tem).doubleValue();
            new StringBuilder().append("firebase TAICHI：当前revenue：").append(value)
                    .append("，存储revenue：").append(returnValue);
            if (returnValue >= 0.01) {
                Bundle params = new Bundle();
                params.putString("ad_platform", "admob");
                params.putString("ad_source", wAdConfig.networkName);
                params.putString("ad_format", wAdConfig.adType.name());
                params.putString("ad_unit_name", wAdConfig.adUnitId);
                // The event carries the accumulated sum, including this impression's value.
                params.putDouble("value", returnValue);
                params.putString("currency", "USD");
                new StringBuilder().append("firebase TAICHI：").append(params);
                GlDataManager.firebase.eventTracking("ad_impression", params);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", params);
                // Resetting the cache after sending means each accumulated amount is reported only
                // once.
                PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                String value2 = String.valueOf(returnValue);
                PrefsManager.getInstance().putString2("J_Revenue_Cache", value2);
            }
            // A per-impression event carrying only this value, sent while getCountA is below 7,
            // whatever the accumulation did.
            if (PrefsManager.getInstance().getCountA() < 7) {
                Bundle params = new Bundle();
                params.putString("ad_platform", "admob");
                params.putString("ad_source", wAdConfig.networkName);
                params.putString("ad_format", wAdConfig.adType.name());
                params.putString("ad_unit_name", wAdConfig.adUnitId);
                params.putDouble("value", value);
                params.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all", params);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 jb = new JsonBuilder2();
            jb.putString("s_stage", "firebase_upload_error");
            jb.putString("s_catch_code", "4003");
            jb.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jb.getJson());
        }
    }


    /**
     * Asks the SDK preload pool about the configured unit; it is false until a load or show has
     * set both activity and adConfig.
     */
    public boolean isPreloadAvailable() {
        if (activity != null && adConfig != null) {
            return InterstitialAd.isAdAvailable(activity, adConfig.interstitial.admobUnitId);
        } else {
            return false;
        }
    }


    /**
     * True only between issuing a request and its completion callback.
     */
    public Boolean isLoading() {
        return loading;
    }



    /**
     * Both conditions are needed: adReady is cleared before showing while the ad object stays
     * until close, and clearInterstitialAd removes the ad without touching the flag.
     */
    public Boolean isAdReady() {
        return adReady && null != interstitialAd;
    }


    /**
     * Checks in order: an ad is already ready, the scene2044 group polls the preload pool, a
     * request is already running, and only then issues a new SDK request. The arguments replace
     * the shared state first, even when the call is then skipped.
     */
    public void load(
            final Activity activity,
            final WAdConfig adConfig,
            AdLoadListener2 loadCallback,
            AdCallback adCallback) {
        // The group is refreshed on each load, so the retry branching in LoadCallback uses the
        // latest value.
        abTestGroup = PrefsManager.getInstance().getAbTest();
        new StringBuilder().append("abtest:").append(abTestGroup);
        this.adConfig = adConfig;
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adListener = adCallback;
        new StringBuilder().append("Interstitial adunit1 -----1--- ").append(adConfig.interstitial.admobUnitId);
        // A ready ad satisfies the call: only loadCallback is told of success, using the passed
        // config rather than a built one, and the skip is recorded through the failure test event.
        if (isAdReady()) {
            if (loadCallback != null) {
                loadCallback.onLoadSuccess(adConfig);
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFailure(extra, "jsdk=10011 admob interstitial ad is ready, not to reload");
            return;
        }
        // In the scene2044 group a preloaded ad ends the call; unlike pollPreloadedAd, this path
        // skips notifyAdLoaded and adds "adunit1" only if it is absent.
        if (AdmobAdapter.getInstance().isScene2044Group() && isPreloadAvailable()) {
            InterstitialAd interstitial =
                    InterstitialAd.pollAd(activity, this.adConfig.interstitial.admobUnitId);
            if (interstitial != null) {
                interstitialAd = interstitial;
                adReady = true;
                retryCount = 1;
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adConfig);
                }

                if (!AdmobAdapter.interstitialPriorityIds.contains("adunit1")) {
                    AdmobAdapter.interstitialPriorityIds.add("adunit1");
                }

                // A pending retry is no longer needed now that an ad is held.
                if (retryRunnable != null) {
                    mainHandler.removeCallbacks(retryRunnable);
                    retryRunnable = null;
                }
                JSONObject extra = new JSONObject();
                try {
                    extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "load");
                    e.printStackTrace();
                }
                reportLoadFailure(extra, "jsdk=10012 admob interstitial preloading ad is available, not to reload");
                return;
            }
        }
        new StringBuilder().append("Interstitial adunit1 -----2--- ").append(adConfig.interstitial.admobUnitId);
        // A second call is rejected while a request runs. Because loadCallback was already
        // replaced above, the running request reports its result to this caller's listener.
        if (loading) {
            if (loadCallback != null) {
                loadCallback.onLoadFailed(adConfig.interstitial.admobUnitId, "jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put("s_ad_unit", adConfig.interstitial.admobUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFailure(extra, "jsdk=10031 admob interstitial ad is loading, this call to load is invalid");
            return;
        }
        // Any delayed retry is dropped because this call issues the request itself.
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }

        new StringBuilder().append("Interstitial adunit1-------- ").append(adConfig.interstitial.admobUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        new StringBuilder().append("插屏1adConfig.reward.admobUnitId:").append(adConfig.interstitial.admobUnitId);
        try {
            // The new LoadCallback captures this call's activity and config; the SDK delivers the
            // result to it.
            InterstitialAd.load(
                    activity,
                    adConfig.interstitial.admobUnitId,
                    adRequest,
                    new LoadCallback(this,activity, adConfig));
        }catch (Exception e){
            // If starting the request throws, the error is reported to tracking and the method
            // returns without marking a request as running.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "load");
            JsonBuilder2 jb = new JsonBuilder2();
            jb.putString("s_stage", "admob_load_intersitial_fail");
            jb.putString("s_catch_code", "4790");
            jb.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jb.getJson());
            return;
        }

        // These flags are set after the load() call is issued. If that call threw, the method has
        // already returned, so loading is not set and a later load() can proceed.
        adReady = false;
        loading = true;
        loadStartTime = System.currentTimeMillis();
        defaultLoadStartTime = System.currentTimeMillis();
        // Request and load-start events are sent only after the SDK call was made without
        // throwing.
        reportRequestAction();
        if(AdmobAdapter.debugMode){
            reportRequestAction3810();
        }
    }

    /**
     * Debug-only payload for a load success; its unit field is "" when no ad is held.
     */
    public void reportLoadSuccess3810() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("s_moudle_version", "22.1.2.1_3e46a5292");
            extra.put("s_ad_type", "s_ad_type_insert");
            extra.put("s_ad_plan", "s_ad_plan_admob");
            extra.put("s_ad_unit_num", "one");
            extra.put("s_ad_unit", interstitialAd != null?interstitialAd.getAdUnitId() :"");
            AdmobAdapter.getInstance().applyExtraParams(extra);
            new StringBuilder().append("s_ad_load_success_3810:").append(extra.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/interstitial/AdmobInterstitialAdManager", "loadSuccess3810");
            e.printStackTrace();
        }
    }

    /**
     * The nested holder class is initialised, and INSTANCE created, only when get is first called.
     */
    private abstract static class InstanceHolder {
        private static final AdmobInterstitialAdManager INSTANCE = new AdmobInterstitialAdManager();

        static AdmobInterstitialAdManager get() {
            return INSTANCE;
        }
    }

    /**
     * One callback per request. It keeps the activity and config of the load that created it,
     * while the listeners it notifies are read from the manager's fields when the callback runs.
     */
    class LoadCallback extends InterstitialAdLoadCallback{
        final AdmobInterstitialAdManager owner;
        final Activity activity;
        final WAdConfig adConfig;
        LoadCallback(AdmobInterstitialAdManager owner,Activity activity, WAdConfig adConfig) {
            this.owner = owner;
            this.activity = activity;
            this.adConfig = adConfig;
        }

        @Override
        public void onAdLoaded(InterstitialAd interAd) {
            new StringBuilder().append("clear_load onAdLoaded: interstitialAd").append(interAd.toString());
            new StringBuilder().append("Interstitial adapter class name: ")
                    .append(interAd.getResponseInfo().getMediationAdapterClassName());
            // In the scene2044 group the freshly loaded ad is not stored; the ad comes from the
            // preload pool instead. An empty pool is treated as a failure, which tries the pool
            // once more before the normal failure handling.
            if (AdmobAdapter.getInstance().isScene2044Group()) {
                if (!pollPreloadedAd(activity)) {
                    onAdFailedToLoad(new LoadAdError(
                            -1,
                            "no preloading ad available",
                            "load fail",
                            null,
                            null));
                }
                return;
            }
            if (DebugFlags.isDebug) {
                new StringBuilder().append("Interstitial adunit1 load success, admobInterUnitId: ")
                        .append(adConfig.interstitial.admobUnitId);
            }
            owner.interstitialAd = interAd;
            owner.adReady = true;

            // Routes paid events through PaidEventListener to reportRevenue; showWithSceneID later
            // sets its own listener on the same ad.
            owner.interstitialAd.setOnPaidEventListener(new PaidEventListener(this));
            notifyAdLoaded();
            // Order mode stores the unit's position from getInterstitialOrder under "adunit1";
            // otherwise "adunit1" is appended to the priority list. showWithSceneID removes it
            // from the same structure.
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.interAdUnitMap.put("adunit1",AdmobAdapter.getInstance().getInterstitialOrder(interAd.getAdUnitId()));
                new StringBuilder().append("#AdmobIngterAd onAdLoaded iAdunitMap=").append(AdmobAdapter.interAdUnitMap.toString());
            }else {

                AdmobAdapter.interstitialPriorityIds.add("adunit1");
            }
            if(AdmobAdapter.debugMode){
                reportLoadSuccess3810();
            }
            // For these groups a successful load restores the full retry budget.
            if(StringUtils.isEqual(abTestGroup,"bx203504") || StringUtils.isEqual("bx204102",abTestGroup) || StringUtils.isEqual("bx204103",abTestGroup) || StringUtils.isEqual(abTestGroup,"bx204106") || StringUtils.isEqual(abTestGroup,"bx204107") || StringUtils.isEqual(abTestGroup,"bx204104") || StringUtils.isEqual(abTestGroup,"bx204202") || StringUtils.isEqual(abTestGroup,"bx204207") || StringUtils.isEqual(abTestGroup,"bx204203") || StringUtils.isEqual(abTestGroup,"bx204202_204207")){
                retryCount = 1;
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // In the scene2044 group an ad in the preload pool turns this failure into a success
            // and ends the handling.
            if (AdmobAdapter.getInstance().isScene2044Group() && owner.pollPreloadedAd(activity)) {
                return;
            }
            if (DebugFlags.isDebug) {
                new StringBuilder().append("Interstitial adunit1 load fail, admobInterUnitId: ")
                        .append(adConfig.interstitial.admobUnitId).append(", ").append(loadAdError.getMessage());
            }
            // The ad and flag are cleared and listeners notified before the retry logic;
            // notifyLoadFailed clears loading, so a retry's load call passes the loading guard.
            owner.interstitialAd = null;
            owner.adReady = false;
            notifyLoadFailed(loadAdError);
            // Single immediate retry: retryCount goes from 1 to 2 and load is called at once; the
            // next failure finds 2, resets it to 1 and does not retry, so each run of failures
            // makes at most one extra request.
            if(StringUtils.isEqual(abTestGroup,"bx203504") || StringUtils.isEqual(abTestGroup,"bx204106") || StringUtils.isEqual(abTestGroup,"bx204107")){
                // Retry only once
                if(retryCount == 1){
                    retryCount++;
                    if (DebugFlags.isDebug) {
                        new StringBuilder().append("admob 插屏重试一次 retryTimes:").append(String.valueOf(retryCount))
                                .append(",admobInterUnitId :").append(adConfig.interstitial.admobUnitId);
                    }
                    if(owner.adConfig != null){
                        owner.load(activity, owner.adConfig, owner.loadCallback, owner.adListener);
                    }
                }else{
                    if(DebugFlags.isDebug){
                        new StringBuilder().append("admob 插屏重试失败，不再重试 retryTimes:").append(String.valueOf(retryCount))
                                .append(",admobInterUnitId :").append(adConfig.interstitial.admobUnitId);
                    }
                    retryCount = 1;
                }
            } else if(StringUtils.isEqual("bx204102",abTestGroup) || StringUtils.isEqual("bx204103",abTestGroup) || StringUtils.isEqual(abTestGroup,"bx204104") || StringUtils.isEqual(abTestGroup,"bx204202") || StringUtils.isEqual(abTestGroup,"bx204207") || StringUtils.isEqual(abTestGroup,"bx204203") || StringUtils.isEqual(abTestGroup,"bx204202_204207") || StringUtils.isEqual(abTestGroup,"bx2044202") || StringUtils.isEqual(abTestGroup, "bx2044207") || StringUtils.isEqual(abTestGroup, "bx2044208")) {
                // With the PrefsManager flag off, these groups do not retry: any pending task is
                // cancelled and the count reset.
                if (!PrefsManager.getInstance().amazonFlag) {
                    if (retryRunnable != null) {
                        owner.mainHandler.removeCallbacks(retryRunnable);
                        retryRunnable = null;
                    }
                    retryCount = 1;
                } else if (retryCount <= 3) {
                    // Exponential backoff: 2^(retryCount - 1) seconds, capped at 2^7
                    retryCount++;
                    // Trace: the first failure moves the count from 1 to 2 with a delay of 2^1 = 2
                    // s, the second from 2 to 3 with 4 s, the third from 3 to 4 with 8 s; the
                    // fourth finds 4, which is above 3, and resets to 1 without retrying.
                    long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryCount - 1)));
                    // Stored in retryRunnable so that load, a failed show or a poll success can
                    // cancel it before it runs.
                    retryRunnable = new RetryTask(this);
                    owner.mainHandler.postDelayed(retryRunnable, delay);
                } else {
                    if (DebugFlags.isDebug) {
                        new StringBuilder().append("admob 插屏已经重试了三次，不再重试, admobInterUnitId :")
                                .append(adConfig.interstitial.admobUnitId);
                    }
                    retryCount = 1;
                }
            }else if(StringUtils.isEqual("bx204205",abTestGroup) && owner.adConfig != null){
                // Switch between the configured unit and the fallback unit
                if(!StringUtils.isEmpty(adConfig.interstitial.admobUnitId) && !StringUtils.isEqual(adConfig.interstitial.admobUnitId, "ca-app-pub-0000000000000000/0000000000")){
                    // The first failure on the configured unit saves its id, switches the captured
                    // config (the same object load received) to the fallback id, and reloads at
                    // once.
                    owner.previousUnitId = adConfig.interstitial.admobUnitId;
                    adConfig.interstitial.admobUnitId = "ca-app-pub-0000000000000000/0000000000";
                    owner.load(activity, owner.adConfig, owner.loadCallback, owner.adListener);
                }else if(!StringUtils.isEmpty(owner.previousUnitId) && !StringUtils.isEqual(owner.previousUnitId, "ca-app-pub-0000000000000000/0000000000")
                        && StringUtils.isEqual(adConfig.interstitial.admobUnitId, "ca-app-pub-0000000000000000/0000000000")){
                    // A failure on the fallback restores the saved id for the next load without
                    // reloading, and sets previousUnitId to the fallback id so the next failure
                    // switches again.
                    adConfig.interstitial.admobUnitId = owner.previousUnitId;
                    owner.previousUnitId = "ca-app-pub-0000000000000000/0000000000";
                }
            }
        }
    }
    /**
     * Adapts the SDK paid callback to the manager's reportRevenue through the LoadCallback's
     * owner.
     */
    class PaidEventListener implements OnPaidEventListener{
        final LoadCallback owner;
        PaidEventListener(LoadCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            owner.owner.reportRevenue(adValue);
        }
    }

    /**
     * Delayed retry posted by the backoff branch of onAdFailedToLoad.
     */
    class RetryTask implements Runnable{
        final LoadCallback owner;
        RetryTask(LoadCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Clears its own pending entry and the field before calling load, so load's cancel
            // step finds nothing and a new failure can post a fresh task.
            owner.owner.mainHandler.removeCallbacks(owner.owner.retryRunnable);
            owner.owner.retryRunnable = null;
            if (DebugFlags.isDebug) {
                new StringBuilder().append("admob 插屏正在重试第").append(String.valueOf(owner.owner.retryCount - 1))
                        .append("次，较上次失败回调延迟时间为：")
                        .append(String.valueOf((int) Math.pow(2, Math.min(7, owner.owner.retryCount - 1))))
                        .append("s ,admobInterUnitId :").append(owner.adConfig.interstitial.admobUnitId);
            }
            // Reloads with the manager's current config and listeners but the activity captured by
            // the failing request; it does nothing if either is null.
            if (owner.owner.adConfig != null && owner.activity != null) {
                owner.owner.load(owner.activity, owner.owner.adConfig, owner.owner.loadCallback, owner.owner.adListener);
            }
        }
    }
}
