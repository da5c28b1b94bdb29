/*
 * Singleton that loads, caches and shows one AdMob rewarded ad and reports each stage to several
 * analytics channels. load picks an ad unit from the A/B group, then either reuses a ready ad,
 * takes one from the SDK preload pool, or starts a request; RewardLoadCallback writes that
 * request's result back through the static accessors at the end of the class. show4 displays a
 * ready ad with full-screen and reward callbacks, or reports not-ready, and a dismissal can
 * trigger a refill load. Ready, loading, retry and revenue state live in instance fields shared by
 * these paths and by posted main-thread runnables.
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
import com.zaldetec.juggle.common.utils.JsonBuilder;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import admob.mediation.AdmobAdapter;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class TwoAdmobRewardAdManager {
    private static final String TAG;
    // 用户是否得到激励，并可以提供发放奖励
    private Boolean rewarded = false;
    // true表示可以展示
    private Boolean ready = false;
    /**
     * Configuration from the latest load or show4 call. isAdAvailable, the retry task and the
     * dismissal refill need it to be non-null, and the load-end and show reports read its network
     * name and placement.
     */
    private WAdConfig config;
    /**
     * Activity from the latest load or show4 call; isAdAvailable needs it for the preload pool
     * check.
     */
    public Activity activity = null;
    /**
     * The cached ad. It can be shown only while ready is also true (see isReady7). It is cleared
     * on dismissal, on show failure and on load failure.
     */
    private RewardedAd rewardedAd;
    private AdCallback baseCallback;
    /**
     * Load listener from load. The static getEventListener accessor returns this field, not
     * eventListener, so retries and refills pass it back into load.
     */
    private AdLoadCallback adCallback;
    /**
     * Show listener from show4; it receives the shown, error and close notifications, and
     * notifyAdClicked also sends its call through it.
     */
    private AdEventCallback eventListener;
    /**
     * Last paid value in whole currency units. It is copied into every WAdConfig built afterwards.
     */
    private double revenue;
    /**
     * Bound to the main looper by the constructor, so retry runnables run on the main thread
     * whatever thread scheduled them.
     */
    private Handler mainHandler;
    /**
     * At most one pending backoff retry. It is cleared by the runnable itself, by load before a
     * new request and by a not-ready show4.
     */
    private Runnable retryRunnable = null;
    public String adUnitId;
    /**
     * True from the start of a request until notifyLoaded or notifyLoadFailed. While it is set,
     * load rejects new requests with jsdk=20031 and show4 reports the state as loading.
     */
    Boolean loading = false;
    public String sceneId = "unknow";
    /**
     * loadStartTime is set to zero when a load finishes. loadRequestTime keeps the time of the
     * last request, so not-ready show reports measure from that request.
     */
    long loadStartTime = 0;
    long loadRequestTime = 0;
    /**
     * Set by reportAdShowStart and read by reportAdShowEnd to compute show_time.
     */
    long showStartTime = 0;
    /**
     * Message of the last load failure. It is cleared on success and reported when a show finds no
     * ad.
     */
    String lastErrorMsg = "";
    /**
     * Counts show4 calls that found no ready ad while no load was running; nothing in this class
     * resets it.
     */
    int failCount = 0;
    /**
     * Source name captured by buildAdConfig; it stays empty until an ad's response info has been
     * read.
     */
    String networkName = "";
    private volatile int state = 1;
    /**
     * 1 means no retry has been taken yet. RewardLoadCallback raises it to at most 4 while backing
     * off, and a successful load or preload take resets it.
     */
    private volatile int retryCount = 1;
    /**
     * A/B group read from VSPUtils on each load. It selects the ad unit id, the groups that retry
     * and the registry handling, and it is "n" until the first load.
     */
    private String abTest = "n";


    public void show4(String sceneId, Activity activity, WAdConfig config, AdEventCallback listener, AdCallback baseCallback1) {
        // The call's context is stored first because the reports and the preload check below read
        // these fields.
        this.config = config;
        this.activity = activity;
        this.eventListener = listener;
        this.baseCallback = baseCallback1;
        this.sceneId = sceneId;

        // In this group a show can use a preloaded ad directly. The unit id falls back to the
        // config's reward unit, and with no cached ad one is taken from the pool, marked ready and
        // moved to the end of rewardPriorityIds. The isAdAvailable check works because activity
        // and config were just assigned.
        if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
            //入口B
            if (StringUtils.isEmpty(this.adUnitId)) {
                this.adUnitId = config.reward.admobUnitId;
            }

            if (this.rewardedAd == null && isAdAvailable()) {
                RewardedAd ad = RewardedAd.pollAd(activity, adUnitId);
                if (ad != null) {
                    this.rewardedAd = ad;
                    ready = true;
                    AdmobAdapter.rewardPriorityIds.remove("adunit3");
                    AdmobAdapter.rewardPriorityIds.add("adunit3");

                }
            }
        }

        // Both the cached ad and the ready flag must hold; otherwise the else branch reports a
        // failure to the listener instead of showing anything.
        if (this.rewardedAd != null && isReady7()) {
            // 有可用缓存广告回调
            this.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    TwoAdmobRewardAdManager.getTag();
                    TwoAdmobRewardAdManager.this.onPaidRevenue(adValue);
                }
            });
            // These callbacks drive the rest of the show lifecycle. Each one goes through a notify
            // method that rebuilds a WAdConfig from the cached ad, so the ad is cleared only after
            // notifying.
            this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    notifyAdClosed();
                    // The ad is cleared only after notifyAdClosed, so buildAdConfig there can
                    // still read the shown ad's unit id and source.
                    rewardedAd = null;
                    // Automatic refill outside the isScene2044GroupAlt() group. The activity here
                    // is the one passed to show4, and because ready was already cleared, load
                    // starts a fresh request instead of reporting a cached ad.
                    if (!AdmobAdapter.getInstance().isScene2044GroupAlt() && AdmobAdapter.isInterstitialSceneSupported(abTest) && getConfig(TwoAdmobRewardAdManager.this) != null && activity != null) {
                        load(activity, getConfig(TwoAdmobRewardAdManager.this), getEventListener(TwoAdmobRewardAdManager.this), getBaseCallback(TwoAdmobRewardAdManager.this));
                        TwoAdmobRewardAdManager.getTag();
                        new StringBuilder().append("自动补位：").append(adUnitId);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    notifyShowFailed(adError);
                    // A failed show drops the ad and resets the show timer started by
                    // reportAdShowStart, since no close event will end it.
                    rewardedAd = null;
                    showStartTime = 0;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    ready = false;
                    notifyAdShown();

                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    TwoAdmobRewardAdManager.this.notifyAdClicked();
                }
            });
            // The show call is posted to the UI thread and reads the ad through the accessor when
            // it runs. The ready flag and registry updates below can run before it does.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TwoAdmobRewardAdManager.getRewardedAd(TwoAdmobRewardAdManager.this).show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The reward flag set here is what notifyAdClosed later passes to the
                            // show listener before clearing it, so the event below reports it as
                            // true.
                            rewarded = true;

                            JSONObject object = new JSONObject();
                            try {
                                object.put("s_ad_type", "s_ad_type_rewarded");
                                object.put("s_ad_unit", TwoAdmobRewardAdManager.this.adUnitId);
                                object.put("s_moudle_version", "22.1.2.1_3e46a5292");
                                object.put("s_ad_rewarded", getRewarded(TwoAdmobRewardAdManager.this));
                                object.put("s_ad_sceneid", TwoAdmobRewardAdManager.this.sceneId);
                                object.put("s_ad_plan", "s_ad_plan_admob");
                                AdmobAdapter.getInstance().applyExtraParams(object);
                                GlDataManager.thinking.eventTracking("s_ad_rewarded", object);

                            } catch (JSONException e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager$4$1", "onUserEarnedReward");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            // Marking the ad not ready right after posting the show keeps isReady7 false, so a
            // second show4 reports not-ready and load may request a replacement. The posted
            // runnable still finds rewardedAd set.
            ready = false;
            // Withdraws adunit3 from the shared registry it was published to on load. Group
            // bx204104 is left alone because it never added adunit3 to rewardPriorityIds.
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.rewardAdUnitMap.remove("adunit3");
            } else if (!StringUtils.isEqual(abTest, "bx204104")) {
                //非组合投放,移除之前展示的
                AdmobAdapter.rewardPriorityIds.remove("adunit3");
            }
            JSONObject object = new JSONObject();
            try {
                object.put("s_ad_type", "s_ad_type_rewarded");
                object.put("s_ad_unit", adUnitId);
                object.put("s_moudle_version", "22.1.2.1_3e46a5292");
                object.put("s_ad_ready", "ready");
                object.put("s_ad_sceneid", this.sceneId);
                object.put("s_ad_plan", "s_ad_plan_admob");
                object.put("s_net_work", networkName);
                object.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                object.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                    object.put("s_isavailable", String.valueOf(true));
                }
                object.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
                object.put("game_type", VSPUtils.getInstance().getGameType());
                object.put("game_id", VSPUtils.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(object);
                GlDataManager.thinking.eventTracking("s_ad_show_action", object);

                // The same show is recorded three times: the s_ad_show_action event above, then
                // ad_show_ready with is_ready 1, then ad_show_start, which also starts the show
                // timer.
                reportAdShowReady("ready");

                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "showWithSceneID");
                e.printStackTrace();
            }
        } else {
            // With no ad to show, the reward flag is cleared, any pending backoff retry is
            // cancelled, and the listener receives an error instead of a show.
            this.rewarded = false;
            if (this.retryRunnable != null) {
                this.mainHandler.removeCallbacks(this.retryRunnable);
                this.retryRunnable = null;
            }
            if (listener != null) {
                listener.onAdError(config, "admob reward ad not ready!");
            }
            JSONObject object = new JSONObject();
            try {
                object.put("s_ad_type", "s_ad_type_rewarded");
                object.put("s_ad_unit", adUnitId);
                object.put("s_ad_sceneid", sceneId);
                object.put("s_moudle_version", "22.1.2.1_3e46a5292");
                // A running load is reported as loading, with the time since it started. Otherwise
                // the call counts as a default: failCount grows, s_ad_default is added from the
                // fourth such call (for example 4), and the time since the last request and the
                // last failure message are attached.
                if (loading) {
                    //正在加载，打标
                    object.put("s_ad_ready", "loading");
                    object.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    failCount++;
                    object.put("s_ad_ready", "default");
                    if (failCount > 3) {
                        object.put("s_ad_default", failCount);
                    }
                    object.put("s_ad_loadingtime", System.currentTimeMillis() - loadRequestTime);
                    object.put("s_ad_msg", lastErrorMsg);
                }
                if(AdmobAdapter.getInstance().isScene2044GroupAlt()){
                    object.put("s_isavailable",String.valueOf(false));
                }
                object.put("s_ad_plan", "s_ad_plan_admob");
                object.put("s_net_work", networkName);
                object.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                object.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
                object.put("game_type", VSPUtils.getInstance().getGameType());
                object.put("game_id", VSPUtils.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(object);
                GlDataManager.thinking.eventTracking("s_ad_show_action", object);

                // Recorded as is_ready 0 in ad_show_ready, followed by the same ad_show_start
                // event as a real show.
                reportAdShowReady("load_default");

                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "showWithSceneID");
            }
        }
    }

    /**
     * True only when the ready flag is set and an ad is cached; the flag and the ad are set and
     * cleared at different points, so both are checked.
     */
    public Boolean isReady7() {
        return this.ready && this.rewardedAd != null;
    }

    public Boolean getLoading() {
        return this.loading;
    }

    /**
     * Needs activity and config from an earlier load or show4, and asks the SDK's preload pool
     * whether an ad is waiting for adUnitId. It returns false before the first such call.
     */
    public boolean isAdAvailable() {
        return this.activity != null && this.config != null && RewardedAd.isAdAvailable(this.activity, adUnitId);
    }

    /**
     * Converts one paid event and sends it to several reporting channels. Each channel group sits
     * in its own try block, so an exception in the first group still lets the firebase reporting
     * run.
     */
    public void onPaidRevenue(AdValue adValue) {
        long loadmicros = adValue.getValueMicros();
        new StringBuilder().append("Reward adunit3-----valueMicros--- ").append(loadmicros);
        // Converts micros to units: 2,500 micros becomes 0.0025. The stored value then feeds every
        // later buildAdConfig, including the show-success report.
        double adRevenue = (double) loadmicros / (double) 1000000;
        this.revenue = adRevenue;
        new StringBuilder().append("Reward adunit3-----revenue--- ").append(adRevenue);
        adValue.getCurrencyCode();
        AdmobAdapter.versionName = TwoAdmobRewardAdManager.class.getSimpleName();
        // Built after the revenue is stored, so the config already carries this value.
        WAdConfig adInfo = buildAdConfig();
        adInfo.adRevenue = adRevenue;
        if (this.baseCallback != null) {
            this.baseCallback.onFailure(adInfo);
        }
        try {
            String countryCode = DeviceInfoUtils.getIso3Country();
            if (String.valueOf(adRevenue).equals("-1")) {
                return;
            }
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", adRevenue, countryCode, adInfo.networkName, adInfo.adUnitId, "REWARDED", "", "", "", this.sceneId);
            Map<String, String> eventValues = new HashMap<>();
            eventValues.put("country", countryCode);
            eventValues.put("ad_plan", "admob");
            // ecpm_payload scales the value of one impression to a thousand impressions: 0.0025
            // gives 2.5.
            eventValues.put("ecpm_payload", String.valueOf(adRevenue * 1000d));
            GlDataManager.appsflyer.adRevenue(eventValues, adInfo.networkName, adRevenue);

        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdRevenuePaid");
            JsonBuilder builder = new JsonBuilder();
            builder.put("s_stage", "thinking_upload_error");
            builder.put("s_catch_code", "4003");
            builder.put("s_catch_msg", ex.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
        }
        try {
            // Firebase reporting is skipped entirely once getCountA reaches 90.
            if (VSPUtils.getInstance().getCountA() >= 90) {
                return;
            }
            String countAKey = "J_Revenue_Cache";
            // Small values are added up in persistent storage as a decimal string until they reach
            // 0.01. For example, a stored 0.004 plus 0.0025 gives 0.0065, which is saved; a later
            // 0.0045 brings the total to 0.011, which is sent, and the store is reset to 0.0. new
            // BigDecimal(double) keeps the double's exact binary value, and the sum is turned back
            // into a double.
            BigDecimal rev = new BigDecimal(adRevenue);
            String cacheRev = VSPUtils.getInstance().getStringOrDefault(countAKey, "0.0");
            BigDecimal cache = new BigDecimal(cacheRev);
            double totalRevenue = rev.add(cache).doubleValue();
            new StringBuilder().append("firebase TAICHI：当前revenue：").append(adRevenue).append("，存储revenue：").append(totalRevenue);
            if (totalRevenue >= 0.01) {

                Bundle adValueBundle = new Bundle();
                adValueBundle.putString("ad_platform", "admob");
                adValueBundle.putString("ad_source", adInfo.networkName);
                adValueBundle.putString("ad_format", adInfo.adType.name());
                adValueBundle.putString("ad_unit_name", adInfo.adUnitId);
                // value carries the accumulated total that passed the threshold.
                adValueBundle.putDouble("value", totalRevenue);
                adValueBundle.putString("currency", "USD");
                new StringBuilder().append("firebase TAICHI：").append(adValueBundle);
                GlDataManager.firebase.eventTracking("ad_impression", adValueBundle);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", adValueBundle);

                // The total is reset only after both events are tracked. If tracking throws, the
                // old total stays stored and the catch below reports the error.
                VSPUtils.getInstance().putString2(countAKey, "0.0");

            } else {
                String cacheData2 = String.valueOf(totalRevenue);
                VSPUtils.getInstance().putString2(countAKey, cacheData2);
            }

            //发送流水
            if (VSPUtils.getInstance().getCountA() < 7) {
                Bundle adValueBundle = new Bundle();
                adValueBundle.putString("ad_platform", "admob");
                adValueBundle.putString("ad_source", adInfo.networkName);
                adValueBundle.putString("ad_format", adInfo.adType.name());
                adValueBundle.putString("ad_unit_name", adInfo.adUnitId);
                adValueBundle.putDouble("value", adRevenue);
                adValueBundle.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all", adValueBundle);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdRevenuePaid");
            JsonBuilder builder = new JsonBuilder();
            builder.put("s_stage", "firebase_upload_error");
            builder.put("s_catch_code", "4003");
            builder.put("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
        }
    }

    /**
     * Describes the current ad for callbacks and reports. With an ad cached, the unit id and
     * source come from its response info, a Custom Event source is replaced by its instance name,
     * and the source is also saved to networkName for the show reports. Without an ad, the unit id
     * comes from the config's interstitial entry, so config must be set.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.rewardAd;
        String source = "";
        if (this.rewardedAd != null) {
            adConfig.adUnitId = this.rewardedAd.getAdUnitId();
            source = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            if ("Custom Event".equals(source)) {
                source = this.rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }

            adConfig.networkName = source;
            this.networkName = source;
        } else {
            adConfig.adUnitId = this.config.interstitial.admobUnitId;
        }

        adConfig.adRevenue = this.revenue;
        return adConfig;
    }

    public void notifyAdClicked() {
        WAdConfig adConfig = this.buildAdConfig();
        if (this.eventListener != null) {
            this.eventListener.onAdClose(adConfig);
        }

        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_source", adConfig.networkName);
            object.put("s_ad_unit", adConfig.adUnitId);
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("s_ad_sceneid", this.sceneId);
            object.put("game_type", VSPUtils.getInstance().getGameType());
            object.put("game_id", VSPUtils.getInstance().getMainTag());
            object.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            AdmobAdapter.getInstance().applyExtraParams(object);
            // The click reaches two channels: this s_ad_click event and then the ad_click event
            // sent by reportAdClick. A JSONException while building the first skips the second.
            GlDataManager.thinking.eventTracking("s_ad_click", object);
            this.reportAdClick(adConfig);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdClicked");
        }

    }

    public void notifyAdClosed() {
        WAdConfig adConfig = this.buildAdConfig();
        // Passes whether the user earned the reward during this show, then clears the flag so the
        // next show starts unrewarded.
        if (this.eventListener != null) {
            this.eventListener.onAdRevenue(adConfig, this.rewarded);
        }

        this.rewarded = false;
        // Ends the show timer started in show4 and resets it once the event is sent.
        this.reportAdShowEnd(adConfig);
    }

    public void notifyShowFailed(AdError error) {
        WAdConfig adConfig = this.buildAdConfig();
        if (this.eventListener != null) {
            // The listener gets the SDK's message. The same message is then attached to
            // s_ad_show_fail as s_ad_msg.
            this.eventListener.onAdError(adConfig, error.getMessage());
        }

        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_source", adConfig.networkName);
            object.put("s_ad_unit", adConfig.adUnitId);
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("s_ad_msg", error.getMessage());
            object.put("s_ad_sceneid", this.sceneId);
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", object);

        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdDisplayFailed");
            e.printStackTrace();
        }

    }


    public void notifyAdShown() {
        WAdConfig adconfig = this.buildAdConfig();
        if (this.eventListener != null) {
            this.eventListener.onAdShown(adconfig);
        }

        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_source", adconfig.networkName);
            object.put("s_ad_unit", adconfig.adUnitId);
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("s_ad_sceneid", this.sceneId);
            object.put("game_type", VSPUtils.getInstance().getGameType());
            object.put("game_id", VSPUtils.getInstance().getMainTag());
            object.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            // Carries the latest paid value. If no paid event has arrived yet for this ad, that
            // value belongs to an earlier one.
            object.put("s_ad_revenue", adconfig.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.thinking.eventTracking("s_ad_show_success", object);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdDisplayed");
            e.printStackTrace();
        }

    }

    public void notifyLoadFailed(LoadAdError error) {
        // Clearing loading is what lets a later load, including a scheduled retry, start a new
        // request.
        this.loading = false;
        this.loadStartTime = 0;

        JSONObject object = new JSONObject();

        try {
            object.put("s_ad_unit", this.adUnitId);
            object.put("s_ad_load_fail_num_test", 1);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdLoadFailed");
            e.printStackTrace();
        }

        // Kept for the next not-ready show4 report; notifyLoaded clears it again.
        this.lastErrorMsg = error.getMessage();
        trackLoadFail(object, this.lastErrorMsg);
        // reportAdLoadEndFail reads the stored config because there is no ad to describe.
        this.reportAdLoadEndFail();
        if (this.adCallback != null) {
            this.adCallback.onAdFailed(this.adUnitId, error.getMessage());
        }

    }

    public void notifyLoaded() {
        this.loading = false;
        this.loadStartTime = 0;
        this.lastErrorMsg = "";
        // Built after the caller has stored the ad, so the load listener and baseCallback receive
        // its unit id and source.
        WAdConfig config = this.buildAdConfig();
        if (this.adCallback != null) {
            this.adCallback.onAdLoaded(config);
        }

        if (this.baseCallback != null) {
            this.baseCallback.onSuccess(config);
        }

        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_source", config.networkName);
            object.put("s_ad_unit", config.adUnitId);
            object.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.thinking.eventTracking("s_ad_load_success", object);
            this.reportAdLoadEndSuccess(config);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "invokeAdLoaded");
        }
    }

    /**
     * 预加载展示：从预加载池取出可用广告
     */
    public boolean showPreloadedRewardedAd(Context context) {
        // This only takes an ad from the pool and makes it the cached ready ad; nothing is
        // displayed. true means an ad was taken and notifyLoaded has already run. false means the
        // pool had none, or activity or config is unset.
        if (isAdAvailable()) {
            RewardedAd ad = RewardedAd.pollAd(context, adUnitId);
            if (ad != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Reward adunit3 load success, admobInterUnitId: ").append(this.adUnitId);
                }
                this.rewardedAd = ad;
                ready = true;
                retryCount = 1;
                this.notifyLoaded();

                // Removing before adding moves an existing adunit3 entry to the end instead of
                // adding a second one.
                AdmobAdapter.rewardPriorityIds.remove("adunit3");
                AdmobAdapter.rewardPriorityIds.add("adunit3");
                if (AdmobAdapter.debugMode) {
                    this.reportLoadSuccess3810();
                }
                //预加载展示
                return true;
            }
        }
        return false;
    }

    public void reportLoadSuccess3810() {
        JSONObject object = new JSONObject();
        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("s_ad_unit_num", "three");
            object.put("s_ad_unit", this.rewardedAd == null ? "" : this.rewardedAd.getAdUnitId());
            AdmobAdapter.getInstance().applyExtraParams(object);
            new StringBuilder().append("s_ad_load_success_3810:").append(object.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "loadSuccess3810");
            e.printStackTrace();
        }
    }

    public void reportRequest3810() {
        JSONObject object = new JSONObject();
        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("s_ad_unit_num", "three");
            object.put("s_ad_unit", this.rewardedAd == null ? "" : this.rewardedAd.getAdUnitId());
            AdmobAdapter.getInstance().applyExtraParams(object);
            new StringBuilder().append("s_ad_request_3810:").append(object.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "requestActionTrack3810");
        }
    }

    /**
     * Adds the common fields to an object the caller has prepared and sends it as
     * s_ad_load_fail_test. load also uses it for the jsdk=20011 and jsdk=20012 notes, where a
     * ready or pooled ad makes a request unnecessary.
     */
    private void trackLoadFail(JSONObject jsonObject, String msg) {
        try {
            jsonObject.put("s_moudle_version", "22.1.2.1_3e46a5292");
            jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            jsonObject.put("s_ad_msg", msg);
            jsonObject.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(jsonObject);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "loadfail");
            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_request_test and then ad_load_start. A JSONException while building the first
     * event skips the second.
     */
    public void reportRequestStart() {
        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.thinking.eventTracking("s_ad_request_test", object);
            this.reportAdLoadStart();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "rRequestActionTrack");
        }

    }

    private void reportAdClick(WAdConfig adConfig) {
        JSONObject object = new JSONObject();

        try {
            object.put("ad_network", adConfig.networkName);
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("ad_placement", adConfig.networkPlacement);
            object.put("ad_unit_id", adConfig.adUnitId);
            object.put("ad_scene_id", this.sceneId);
            object.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.PrisaVan.hseventTracking("ad_click", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdClick");
            e.printStackTrace();
        }

    }

    /**
     * Reads config, so it must run after load has stored the configuration.
     */
    public void reportAdLoadStart() {
        JSONObject object = new JSONObject();

        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_plan", "s_ad_plan_admob");
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("ad_network", config.networkName);
            object.put("ad_placement", config.networkPlacement);
            object.put("ad_unit_id", adUnitId);
            object.put("ad_scene_id", this.sceneId);
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdLoadStart");
            e.printStackTrace();
        }

    }

    /**
     * load_status is 0 and the time is measured from loadRequestTime, which load sets at each
     * request.
     */
    private void reportAdLoadEndFail() {
        JSONObject object = new JSONObject();

        try {
            object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("load_status", 0);
            object.put("load_time", System.currentTimeMillis() - this.loadRequestTime);
            object.put("ad_network", config.networkName);
            object.put("ad_response_id", config.adCreateId);
            object.put("ad_unit_id", config.adUnitId);
            object.put("ad_placement", config.networkPlacement);
            AdmobAdapter.getInstance().applyExtraParams(object);

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }

    }

    /**
     * Same event name as the failure report, told apart by load_status 1 and error_code 0; it
     * describes the loaded ad rather than the config.
     */
    private void reportAdLoadEndSuccess(WAdConfig adConfig) {
        JSONObject object = new JSONObject();

        try {
            object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("load_status", 1);
            object.put("load_time", System.currentTimeMillis() - this.loadRequestTime);
            object.put("ad_network", adConfig.networkName);
            object.put("ad_response_id", adConfig.adCreateId);
            object.put("ad_unit_id", adConfig.adUnitId);
            object.put("ad_placement", adConfig.networkPlacement);
            object.put("error_code", 0);
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }

    }

    /**
     * is_ready is 1 only for the string "ready"; show4 passes either "ready" or "load_default".
     */
    private void reportAdShowReady(String isReady) {
        JSONObject object = new JSONObject();

        try {
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("ad_network", this.networkName);
            object.put("ad_placement", this.config.networkPlacement);
            object.put("ad_unit_id", this.adUnitId);
            object.put("ad_scene_id", this.sceneId);
            object.put("is_ready", "ready".equals(isReady) ? 1 : 0);
            AdmobAdapter.getInstance().applyExtraParams(object);
            new StringBuilder().append("clear3 admob reward isReady==").append(ready).append(" is_ready===").append(isReady)
                    .append(" isReady()===").append(this.isReady7());
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdShowReady");
            e.printStackTrace();
        }

    }

    /**
     * The show timer is started before the event is built, so it is set even if reporting fails.
     */
    private void reportAdShowStart() {
        this.showStartTime = System.currentTimeMillis();
        JSONObject object = new JSONObject();

        try {
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("ad_network", this.networkName);
            object.put("ad_placement", this.config.networkPlacement);
            object.put("ad_unit_id", this.adUnitId);
            object.put("ad_scene_id", this.sceneId);
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", object);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdShowStart");
            e.printStackTrace();
        }

    }

    /**
     * show_time is the time since reportAdShowStart. The timer is reset only if the event is built
     * and sent without an exception.
     */
    private void reportAdShowEnd(WAdConfig adConfig) {
        JSONObject object = new JSONObject();

        try {
            object.put("show_time", System.currentTimeMillis() - this.showStartTime);
            object.put("ad_type", "s_ad_type_rewarded");
            object.put("ad_network", adConfig.networkName);
            object.put("ad_placement", adConfig.networkPlacement);
            object.put("ad_unit_id", adConfig.adUnitId);
            object.put("ad_scene_id", this.sceneId);
            object.put("end_type", "close");
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", object);
            this.showStartTime = 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "reportAdShowEnd");
            e.printStackTrace();
        }

    }

    static String getTag() {
        return TAG;
    }

    /**
     * Returns the single shared instance, created on the first call when the JVM initializes
     * InstanceHolder; class initialization makes this thread-safe.
     */
    public static TwoAdmobRewardAdManager obtain() {
        return TwoAdmobRewardAdManager.InstanceHolder.getInstance();
    }

    private TwoAdmobRewardAdManager() {
        // Outside the main process, a thread without a looper gets one prepared. The handler
        // itself is always bound to the main looper.
        if (!MapJsonUtils.isMainProcess() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 加载
     */
    public void load(Activity activity, WAdConfig adConfig, AdLoadCallback listener, AdCallback baseCallback1) {
        // The A/B group is read again on every load, so RewardLoadCallback and show4 see the group
        // of the latest request.
        this.abTest = VSPUtils.getInstance().getAbTest();
        new StringBuilder().append("abtest:").append(this.abTest);
        this.config = adConfig;
        this.activity = activity;
        this.adCallback = listener;
        this.baseCallback = baseCallback1;
        // The ad unit id is chosen per A/B group; groups not listed use the config's reward unit.
        if (StringUtils.isEqual(this.abTest, "bx204104")) {
            this.adUnitId = "ca-app-pub-0000000000000000/1111111111";
        } else if (StringUtils.isEqual(this.abTest, "bx204106") || StringUtils.isEqual(this.abTest, "bx204107")) {
            this.adUnitId = "ca-app-pub-0000000000000000/2222222222";
        } else if (StringUtils.isEqual(this.abTest, "bx204102") || StringUtils.isEqual(this.abTest, "bx204202") || StringUtils.isEqual(this.abTest, "bx204203") || StringUtils.isEqual(this.abTest, "bx204207") || StringUtils.isEqual(this.abTest, "bx2044202")) {
            this.adUnitId = "ca-app-pub-0000000000000000/1111111111";
        } else if (StringUtils.isEqual(this.abTest, "bx204103")) {
            this.adUnitId = "ca-app-pub-0000000000000000/3333333333";
        } else {
            this.adUnitId = adConfig.reward.admobUnitId;
        }

        // A ready cached ad is reported as loaded at once with the caller's config, the jsdk=20011
        // note is tracked, and no request is made.
        if (this.isReady7()) {
            if (listener != null) {
                listener.onAdLoaded(adConfig);
            }

            JSONObject object = new JSONObject();

            try {
                object.put("s_ad_unit", this.adUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "load");
                e.printStackTrace();
            }

            this.trackLoadFail(object, "jsdk=20011 admob reward ad is ready, not to reload");
        } else {

            // In this group a pooled ad satisfies the load. It becomes the ready ad, the retry
            // count and any pending retry are reset, and adunit3 joins rewardPriorityIds if it is
            // absent.
            if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                boolean available = this.isAdAvailable();
                if (available) {

                    RewardedAd ad = RewardedAd.pollAd(activity, adUnitId);
                    if (ad != null) {
                        this.rewardedAd = ad;
                        ready = true;
                        retryCount = 1;
                        if (listener != null) {
                            listener.onAdLoaded(adConfig);
                        }
                        if (!AdmobAdapter.rewardPriorityIds.contains("adunit3")) {
                            AdmobAdapter.rewardPriorityIds.add("adunit3");
                        }
                        if (this.retryRunnable != null) {
                            mainHandler.removeCallbacks(retryRunnable);
                            this.retryRunnable = null;
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("s_ad_unit", adUnitId);
                        } catch (JSONException e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "load");
                            e.printStackTrace();
                        }
                        this.trackLoadFail(object, "jsdk=20012 admob reward preloading ad is available, not to reload");
                        return;
                    }
                }
            }

            // A second load while one is running is rejected through the listener; the running
            // request's callback still completes as usual.
            if (this.loading) {
                if (listener != null) {
                    listener.onAdFailed(this.adUnitId, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
                }

                JSONObject object = new JSONObject();

                try {
                    object.put("s_ad_unit", this.adUnitId);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "load");
                    e.printStackTrace();
                }

                this.trackLoadFail(object, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
            } else {

                // A fresh request replaces any scheduled backoff retry.
                if (this.retryRunnable != null) {
                    mainHandler.removeCallbacks(retryRunnable);
                    this.retryRunnable = null;
                }

                new StringBuilder().append("admob adunit3 : ").append(this.adUnitId).append(" reward 开始请求......");
                AdRequest request = new AdRequest.Builder().build();
                // The flags are set before the request, so show4 reports loading and another load
                // is rejected until RewardLoadCallback reports back.
                this.ready = false;
                this.loading = true;
                this.loadStartTime = System.currentTimeMillis();
                this.loadRequestTime = System.currentTimeMillis();
                new StringBuilder().append("激励3 admob RewardUnitId:").append(this.adUnitId);
                try {
                    // Each request gets its own RewardLoadCallback that holds this activity, and
                    // its retries reuse it.
                    RewardedAd.load(activity, this.adUnitId, request, new RewardLoadCallback(this, activity));
                } catch (Exception e) {
                    // If the SDK call throws, loading is cleared so later loads are not blocked;
                    // reportRequestStart below still runs.
                    this.loading = false;
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/TwoAdmobRewardAdManager", "load");
                    JsonBuilder builder = new JsonBuilder();
                    builder.put("s_stage", "admob_load_rv_fail");
                    builder.put("s_catch_code", "4790");
                    builder.put("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
                }
                this.reportRequestStart();

                if (AdmobAdapter.debugMode) {
                    reportRequest3810();
                }
            }
        }
    }

    static {
        TAG = "e";
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first obtain call.
     */
    private abstract static class InstanceHolder {
        private static final TwoAdmobRewardAdManager instance = new TwoAdmobRewardAdManager();

        static TwoAdmobRewardAdManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    /**
     * Package-level accessors through which RewardLoadCallback, RetryRunnable and
     * PaidEventListener read and change this manager's private state.
     */
    static String getAbTest(TwoAdmobRewardAdManager manager) {
        return manager.abTest;
    }

    static Boolean getRewarded(TwoAdmobRewardAdManager manager) {
        return manager.rewarded;
    }

    static WAdConfig getConfig(TwoAdmobRewardAdManager manager) {
        return manager.config;
    }

    static AdCallback getBaseCallback(TwoAdmobRewardAdManager manager) {
        return manager.baseCallback;
    }

    /**
     * Returns the load listener adCallback, not the show listener eventListener.
     */
    static AdLoadCallback getEventListener(TwoAdmobRewardAdManager manager) {
        return manager.adCallback;
    }

    static RewardedAd getRewardedAd(TwoAdmobRewardAdManager manager) {
        return manager.rewardedAd;
    }

    static Handler getMainHandler(TwoAdmobRewardAdManager manager) {
        return manager.mainHandler;
    }

    static Runnable getRetryRunnable(TwoAdmobRewardAdManager manager) {
        return manager.retryRunnable;
    }

    static int getRetryCount(TwoAdmobRewardAdManager manager) {
        return manager.retryCount;
    }

    static void setReady(TwoAdmobRewardAdManager manager, Boolean ready) {
        manager.ready = ready;
    }

    static void setRewarded(TwoAdmobRewardAdManager manager, Boolean rewarded) {
        manager.rewarded = rewarded;
    }

    static void setRewardedAd(TwoAdmobRewardAdManager manager, RewardedAd rewardedAd) {
        manager.rewardedAd = rewardedAd;
    }

    static void setRetryRunnable(TwoAdmobRewardAdManager manager, Runnable retryRunnable) {
        manager.retryRunnable = retryRunnable;
    }

    /**
     * RewardLoadCallback uses this to move through the 1 to 4 backoff range and to reset it to 1.
     */
    static void setRetryCount(TwoAdmobRewardAdManager manager, int retryCount) {
        manager.retryCount = retryCount;
    }
}
