package org.cocos2dx.javascript;

import org.cocos2dx.javascript.h5.HsWebActivity;
import com.google.android.ump.UserMessagingPlatform;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import ad.direct.PangleAdManager;
import ad.direct.AdxAndMaxManager;
import ad.direct.MaxAndPangleManager;
import ad.direct.TordeRioAndMaxManager;
import ads3.PlanRevenueReporter;
import ad.adx2.BusinessHelper;
import androidx.startup.blackswan.BlackSwanController;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.model.AbTestFlags;
import android.widget.ToggleButton;
import org.cocos2dx.javascript.view.ConfirmDoNotSellDialog;
import org.cocos2dx.javascript.view.DoNotSellDialog;
import org.cocos2dx.javascript.model.push.PushYaz;
import org.cocos2dx.javascript.model.push.Push9Dispatcher;
import org.cocos2dx.javascript.model.push.Push9a;
import org.cocos2dx.javascript.model.push.PushModel;
import org.cocos2dx.javascript.model.push.PushUtils;
import app.config2.DataTesterHelper;
import app.config2.PushTokenHelper;
import push.PushDispatchHelper;
import ad2.AdSdkFacade;
import app.business.AdxBannerHelper;
import app.business.BannerVisibility;
import app.ad.each.AbEachController;
import app.ad.logic.AdEventListener;
import app.ad.logic.BaseAdLogic;
import app.ad.logic.EmptyAdLogic;
import app.ads.flags.AdFlagsA;
import app.ads.flags.AdFlagsB;
import app.ads.interstitial.AdLoadListener2;
import app.flags.AdServiceRegistry;
import app.reward2.AdLoadCallback;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.SoundEffectConstants;

import account.AccountControl;
import apm.LaunchTimeManager;
import apm.init.InitCallback;
import app.react.RctBridgeEventEmitter;
import app.zenvolio.ReactInstanceController;
import app.support.GameDataHelp;
import app.support.ImageUtils;
import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.StartupTimer;
import diagnostics2.WebViewPreloader;
import hs.ads.core.AdInfo;
import monitor.BlockMonitor;

import static app.business.BusinessHelper.reportSAdPublicAndInstallHours;

import abtest.GarvaVexManager;
import app.config.DynamicConfigStrategyParse;
import org.cocos2dx.javascript.model.AbTestInfoModel;
import org.cocos2dx.javascript.model.GetInfoModel;
import report.DynamicStrategyReporter;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The launcher activity: hosts the game view and holds the values that the ad, push and report
 * code reads while the game runs. Calls into the game go through evalString on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /** The running instance, set in onCreate. */
    public static AppActivity app;

    /** The AB-test group of this user; compared with the "bxNNNN..." group names. */
    public static String abtest = "";
    public static String opewaynum = "";
    public static String s_optimize_userwaynum = "normal";
    /** The server's oprtype; "b" until the server says otherwise. */
    public static String oprtype = "b";
    public static int winopewaynum = 0;
    public static int adwaynum = 0;
    public static ArrayList<String> keywordsList = new ArrayList<>();
    public static String rewardKeyword = "";
    public static String interKeyword = "";
    public static String bannerKeyword = "";
    public static boolean isADShow = true;
    public static boolean isBannerShow = true;
    public static boolean isInsertShow = true;
    public static boolean isDoNotSellOpen = false;
    /** True while this activity is resumed. */
    public static boolean isTopForAppActivity = false;
    /** A screen in front of this activity closed the banner; it shows again when the game is back in front. */
    private static boolean bannerClosedByScreen = false;
    /** A page this activity started is coming in front: until the pause, a banner close is one behind it. */
    private static boolean pageStarting = false;
    public static boolean isOpenPush = true;
    public static boolean isFirstIntall = false;
    public static String pushToken = "";
    public static String countryCode = "";
    public static String running_status = "normal";
    public static String sGameResVersion = "";
    public static String initSDKType = "";
    /** When the first AppActivity of this process was created. */
    public static long startTime;
    /** When the latest AppActivity was created. */
    public static long lastCreateStartTime;
    public static long showInterstitialTime;
    public static long showRewardVideoTime;
    public static long server_time;

    /** Set once the game's 3002 task has been started from a pre-ecpm answer. */
    public boolean isDoCocosTask = false;

    /** The launch is timed up to the first resume. */
    private boolean startupTimed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lastCreateStartTime = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = lastCreateStartTime;
        }
        super.onCreate(savedInstanceState);
        app = this;
        // The first open: the day and hour counts (revenue events, ad history) and the cold-start
        // push plan count from it, and this process is the first install's.
        if (PrefsManager.getInstance().getLong("s_is_first_open_time", 1L) == 1L) {
            PrefsManager.getInstance().putLong("s_is_first_open_time", lastCreateStartTime);
            VSPUtils.getInstance().getMmkv().putLong("first_cold_start_time", lastCreateStartTime);
            isFirstIntall = true;
        }
        // A new user accepts the privacy policy first; what waits for it (the banner) starts then.
        if (PrivacyPolicyManager.getInstance().isPrivacyRequired()) {
            new PrivacyPolicyManager.PrivacyPolicyView().showView(this);
        }
        StartupTimer.recordStep("activityOnCreate");
        // The push plans pick this launch's way number; a notification that opened the app
        // then gives its own.
        if (pushToken.isEmpty()) {
            pushToken = PushTokenHelper.getFcmToken();
        }
        PushDispatchHelper.dispatchMain();
        Push9Dispatcher.activeDispatchWayNum(this, pushToken);
        Push9a.dispatchOnLaunch(this, pushToken);
        handleLaunchIntent(getIntent(), "onCreate");
        GameDataHelp.getInstance().initGameData(getIntent());
        WebViewPreloader.preloadWebView();
        // Loads the ads of a mix group once the network comes back.
        ad.direct.NetworkMonitor.getInstance().startMonitoring(this);
        startApm();
        DataTesterHelper.fetchRemoteConfig(getApplicationContext());
        requestAbTest();
        // This user's way numbers (s_ab_test_json), which the GarvaVex helpers read at the next start.
        GarvaVexManager.getInstance().requestWayNums(this, null);
    }

    /** Fetches this user's AB-test group; abtest keeps its value until an answer names one. */
    private void requestAbTest() {
        AbTestInfoModel model = new AbTestInfoModel();
        model.setCallback(new AbTestInfoModel.AbTestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject adInfo = result == null ? null : result.optJSONObject("ad_info");
                if (adInfo != null && !adInfo.optString("abtest").isEmpty()) {
                    abtest = adInfo.optString("abtest");
                }
                // Every group's ad config (pre-eCPMs, floors, the channels' units and AB blocks in
                // ad_info.extra, the APS switch) and the stored reward eCPM (by ad_info.is_first),
                // before the group's ads and channels start.
                if (adInfo != null) {
                    BusinessHelper.parseAdInfoExtra(result);
                    BusinessHelper.parseReservedSwitch(adInfo);
                    BusinessHelper.restoreRewardLastShowEcpm(adInfo);
                }
                if (adInfo != null && "each".equals(abtest)) {
                    startEachAds(adInfo);
                } else if (adInfo != null) {
                    // Every other group: the ad managers read the group from VSPUtils, and the
                    // mediation SDK starts with the answer's units, read as the AB logic reads them
                    // (the insert, reward and banner "adunit").
                    VSPUtils.getInstance().setAbTest(abtest);
                    BaseAdLogic units = new EmptyAdLogic();
                    units.getConfigFromServer(AppActivity.this, adInfo);
                    startAds(DemokApplication.firstConfig, units.getInsertAdUnit(), units.getRewardAdUnit(),
                            units.getBannerAdUnit());
                }
            }

            @Override
            public void onFailure(JSONObject errorMsg) {
                Log.w(TAG, "AB test request failed: " + errorMsg);
            }
        });
        model.requestAbTest(this);
    }

    /**
     * The "each" group: its ad config picks the mediation logic and its units, and the mediation
     * SDK starts with them; its start result carries the user's country.
     */
    private void startEachAds(JSONObject adInfo) {
        AbEachController.getInstance().getConfigFromServer(this, adInfo, new AdEventListener() {
            @Override
            public void onEvent(String insertUnit, String rewardUnit, String bannerUnit, String bannerEvents) {
                startAds(DemokApplication.firstConfig, insertUnit, rewardUnit, bannerUnit);
            }

            /** ad_platform "2": the group's ads run on AdMob, with the AdMob units of the answer. */
            @Override
            public void onClose() {
                JSONObject insert = adInfo.optJSONObject("insert");
                JSONObject reward = adInfo.optJSONObject("reward");
                JSONObject banner = adInfo.optJSONObject("banner");
                startAds("admob", insert == null ? null : insert.optString("adunit", null),
                        reward == null ? null : reward.optString("adunit", null),
                        banner == null ? null : banner.optString("adunit", null));
            }
        });
    }

    /**
     * Starts the mediation SDK (MAX, or AdMob for "admob") with the units; once it has answered,
     * the direct channels start, and the first interstitial and rewarded loads follow when the
     * group's config (its AEConfig's is_sdk_init_load) or the game (isGamePreloadAd) asks.
     */
    private void startAds(String platformType, String insertUnit, String rewardUnit, String bannerUnit) {
        // A mediation SDK whose kill switch is set (BlackSwanController) is not started.
        if ("admob".equals(platformType) ? !BlackSwanController.isInitADMOB : !BlackSwanController.isInitMAX) {
            return;
        }
        WAdConfig config = new WAdConfig();
        config.platformType = platformType;
        if ("admob".equals(platformType)) {
            config.interstitial.admobUnitId = insertUnit;
            config.reward.admobUnitId = rewardUnit;
        } else {
            config.interstitial.max.adUnitId = insertUnit;
            config.reward.max.adUnitId = rewardUnit;
        }
        config.banner.adUnitId = bannerUnit;
        AdSdkFacade.initAdSdk(AppActivity.this, config, new AdCallback() {
            @Override
            public void onSuccess(WAdConfig loaded) {
            }

            /** Some ad managers hand each shown ad's paid revenue here, the others to onAdRevenuePaid. */
            @Override
            public void onFailure(WAdConfig shown) {
                reportAdRevenue(shown);
            }

            @Override
            public void onAdRevenuePaid(WAdConfig shown) {
                reportAdRevenue(shown);
            }

            @Override
            public void onResult(Boolean init, String country) {
                if (country != null && !country.isEmpty()) {
                    countryCode = country;
                }
                requestBusinessInfo(insertUnit, rewardUnit);
                // The cold start asks the pre-eCPM prices of both ad types from the stored history.
                ad.direct.AlgorithmPreEcpmOldHelper.getPreEcpmFromServerOnTime(true, AppActivity.this, config);
                startChannels(config);
                BannerVisibility.scheduleBannerUpdate(AppActivity.this);
                AdLoadListener2 insertLoaded = new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String errorCode, String errorMsg) {
                        onAdLoadFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig loaded) {
                        onAdLoadSuccess(loaded);
                    }
                };
                AdLoadCallback rewardLoaded = new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String errorCode, String errorMsg) {
                        evalString("rewardCallback", "rewardFail");
                        onAdLoadFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onAdLoaded(WAdConfig loaded) {
                        onAdLoadSuccess(loaded);
                    }
                };
                // The "each" group on MAX loads through its AB logic, the others through the SDK.
                boolean eachLogic = "each".equals(abtest) && !"admob".equals(platformType);
                boolean gameAsks = PrefsManager.getInstance().isGamePreloadAd();
                AdFlagsA insertFlags = AdServiceRegistry.getPrimaryService();
                AdFlagsB rewardFlags = AdServiceRegistry.getSecondaryService();
                if (gameAsks || insertFlags != null && insertFlags.getThirdFlag()) {
                    if (eachLogic) {
                        AbEachController.getInstance().setInterstitialListener(insertLoaded);
                    } else if ("admob".equals(platformType) || KatAdALMaxAdapter.getInstance().showsTwoOrn(abtest)
                            || KatAdALMaxAdapter.isBx4602Unit(abtest)) {
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(AppActivity.this, insertLoaded);
                    } else {
                        // The other MAX groups' show takes Orn (KatAdALMaxAdapter.loadFullScreen).
                        AdSdkFacade.InterstitialAds.loadInterstitial(AppActivity.this, insertLoaded);
                    }
                }
                if (gameAsks || rewardFlags != null && rewardFlags.getThirdFlag()) {
                    if (eachLogic) {
                        AbEachController.getInstance().setAdEventListener(rewardLoaded);
                    } else {
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(AppActivity.this, rewardLoaded);
                    }
                }
            }
        });
    }

    /**
     * The business info (block/init) with the country, the unit counts and the way number: its
     * strategy sections set the dynamic switches (DynamicConfigStrategyParse), and its install
     * hour becomes a report property.
     */
    private void requestBusinessInfo(String insertUnit, String rewardUnit) {
        GetInfoModel info = new GetInfoModel();
        info.maxCountryCode = countryCode;
        info.maxInsertNum = String.valueOf(insertUnit == null || insertUnit.isEmpty() ? 0 : insertUnit.split(",").length);
        info.maxRewardNum = String.valueOf(rewardUnit == null || rewardUnit.isEmpty() ? 0 : rewardUnit.split(",").length);
        info.adWayNum = String.valueOf(adwaynum);
        info.requestInfo(this, new GetInfoModel.GetInfoCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                DynamicStrategyReporter.reportRequestSuccess(response);
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    DynamicConfigStrategyParse.parseStrategyJson(data);
                    reportSAdPublicAndInstallHours(data, adwaynum);
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                if (response != null) {
                    DynamicStrategyReporter.reportRequestFail(response);
                }
            }
        });
    }

    /**
     * Once the mediation has answered, the direct channels start beside it, to bid against it and
     * to stand in when it has no ad. On MAX: ADX for its AB groups, Pangle behind its own flag
     * (checked inside), and the TordeRio channels, each behind its units and kill list (checked
     * inside). On AdMob: Pangle through its AdMob-side manager, unless Pangle's kill switch is set.
     */
    private void startChannels(WAdConfig config) {
        if ("admob".equals(config.platformType)) {
            if (BlackSwanController.isInitPANGLE) {
                PangleAdManager.getInstance().initialize(this, config, null);
            }
            return;
        }
        if (AbTestFlags.isBx6001AdxReady()) {
            // The ADX channel hands each shown ad's revenue to onAdLoaded: its key behaviours report it.
            AdxAndMaxManager.getInstance().init(this, config, new AdxAndMaxManager.InitListener() {
                @Override
                public void onInitResult(Boolean result, String message) {
                }

                @Override
                public void onAdLoaded(ChannelAdConfig adInfo) {
                    AdxKeyBehaviors.uploadKeyData(adInfo);
                }

                @Override
                public void onAdFailed(ChannelAdConfig adInfo) {
                }
            });
        }
        if (AdxBannerHelper.isAdxInitialized()) {
            // The ADX banner shows from here for the groups that its helper checks.
            AdxBannerHelper.showAdxBanner(this, null, null);
        }
        MaxAndPangleManager.initPangleChannel(this, config);
        TordeRioAndMaxManager.init(this, config, null);
    }

    /**
     * A shown ad's paid revenue: its first-week AppsFlyer value events (in the order the channel
     * key behaviours send them), then the price ceilings that the user's AB group sets from it, the
     * low-eCPM cut's history and the ad's pre-eCPM price request.
     * A failure here is reported and does not reach the ad manager that called.
     */
    static void reportAdRevenue(WAdConfig shown) {
        if (shown == null) {
            return;
        }
        AdRevenueTracker.uploadAdRevenueToAf6(shown);
        AdRevenueTracker.uploadAdRevenueToAfFb(shown);
        AdRevenueTracker.uploadLoopX6Arpu(shown);
        try {
            ads3.AdRevenueReporter.reportRevenueByAbTest(shown, abtest);
            ads3.AdRevenueReporter.reportRevenueByAbTestPlan(shown, abtest);
            PlanRevenueReporter.reportAbTestPlanRevenue(shown, abtest);
            BusinessHelper.recordLastShowEcpm(shown, abtest);
            BusinessHelper.reportDynamicRevenueForBx5405(shown, abtest);
            // Each shown ad goes into the low-eCPM cut's history (kept once the cut has been asked)
            ad.algorithm.AlgorithmInterCutManager.getInstance().saveCutAdConfigInfo(shown, DemokApplication.pendingInfo);
            // Each shown ad asks its pre-eCPM price (a banner from the banner history); the answer
            // sets the keywords and the group's price rules.
            if (WAdConfig.AdType.bannerAd.equals(shown.adType)) {
                ad.direct.AlgorithmPreEcpmOldHelper.requestBannerEcpm(app, shown);
            } else if (WAdConfig.AdType.interstitialAd.equals(shown.adType) || WAdConfig.AdType.rewardAd.equals(shown.adType)) {
                ad.direct.AlgorithmPreEcpmNewHelper.getNewPreEcpmFromServerOnTime(false, app, shown);
                // kept in the old helper's history too, which the next cold start's request sends
                ad.direct.AlgorithmPreEcpmOldHelper.recordAdHistory(shown);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/AppActivity", "reportAdRevenue");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountControl.getInstance().handleActivityResult(requestCode, resultCode, data);
        ImageUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Starts the APM once the game starts; its cloud config decides which of its tasks run. Only
     * the first call in a process starts it.
     */
    private void startApm() {
        InitCallback config = new InitCallback(getApplicationContext());
        config.appName = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            config.appVer = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            config.appVer = "";
        }
        config.abTestId = abtest;
        config.sessionId = UUID.randomUUID().toString();
        config.crashCallback = new diagnostics2.ApmCrashCallback();
        config.watchdogCallback = new diagnostics2.ApmWatchdogCallback(getApplicationContext());
        BlockMonitor.start(config);
        BlockMonitor.startMonitoring();
        BlockMonitor.flushUncaughtCrash();
        ((DemokApplication) getApplication()).reportLastExit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LaunchTimeManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent(intent, "onNewIntent");
    }

    /**
     * A launch from a notification carries the push's strategy, which is the way number that
     * the push reports pair with it. The tap is reported, and the push's link, if it has one,
     * opens.
     */
    private void handleLaunchIntent(Intent intent, String portal) {
        if (intent == null) {
            return;
        }
        String pushStrategy = intent.getStringExtra("push_strategy");
        if (pushStrategy != null && !pushStrategy.isEmpty()) {
            opewaynum = pushStrategy;
            PushModel.sendThinking(this, intent, portal);
            PushUtils.handlePushIntent(this, intent);
        }
        String fromSource = intent.getStringExtra("s_from_source");
        if (fromSource != null && !fromSource.isEmpty()) {
            widget.HsWidgetUtils.setBasicProperties(fromSource);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTopForAppActivity = true;
        if (!startupTimed) {
            startupTimed = true;
            StartupTimer.end();
        }
        ReactInstanceController.getInstance().onHostResume(this);
        RctBridgeEventEmitter.getInstance().onAppForeground();
        if (bannerClosedByScreen) {
            bannerClosedByScreen = false;
            AdxBannerHelper.openBanner();
            BannerVisibility.scheduleBannerUpdate(this);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        pageStarting = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isTopForAppActivity = false;
        pageStarting = false;
        ReactInstanceController.getInstance().onHostPause(this);
        RctBridgeEventEmitter.getInstance().onAppBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (app == this) {
            app = null;
        }
    }

    /**
     * Calls window.IPAUtils.name('json') in the game, on the GL thread. The argument is passed as
     * a JS string.
     */
    public static void evalString(String name, String json) {
        String arg = json == null ? "" : json.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        runScript("window.IPAUtils." + name + "('" + arg + "')");
    }

    /**
     * Calls window.IPAUtils.name(json) in the game, on the GL thread. The argument is passed as
     * a JS value (a number or an object literal).
     */
    public static void evalString2(String name, String json) {
        runScript("window.IPAUtils." + name + "(" + (json == null ? "" : json) + ")");
    }

    private static void runScript(final String script) {
        final AppActivity activity = app;
        if (activity == null || activity.getGLSurfaceView() == null) {
            Log.w(TAG, "no game view, dropped: " + script);
            return;
        }
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                } catch (Exception e) {
                    Log.e(TAG, "evalString " + script, e);
                }
            }
        });
    }

    /**
     * The full-screen fill ad closed: the game gets the bridge call that the ad was opened with.
     */
    public static void resetFillAdStatus(String fillAdMethods, String fillAdParameter) {
        if (fillAdMethods != null && !fillAdMethods.isEmpty()) {
            evalString(fillAdMethods, fillAdParameter);
        }
    }

    /** An interstitial is on screen: the game hears it, and its close report measures the show from here. */
    public static void onSimpleShowInterstitialSuccess(WAdConfig config) {
        showInterstitialTime = System.currentTimeMillis();
        evalAdStage("interAd", "adImpression", null);
    }

    /** A rewarded ad is on screen: the game hears it, and its close report measures the show from here. */
    public static void onSimpleShowRewardSuccess(WAdConfig config) {
        showRewardVideoTime = System.currentTimeMillis();
        evalAdStage("rewardAd", "adImpression", null);
    }

    /**
     * The interstitial could not be shown, so no show time is kept for its close report; the game
     * gets the ADX show error answer (result "-1").
     */
    public static void onSimpleShowInterstitialError() {
        showInterstitialTime = 0;
        evalAdStage("interAd", "adShowError", "-1");
    }

    /** The rewarded ad could not be shown: the game is told the reward failed. */
    public static void onSimpleShowRewardError() {
        showRewardVideoTime = 0;
        evalString("rewardCallback", "rewardFail");
    }

    /**
     * An interstitial closed (a MAX show or the decision plan's): the game gets it as the ADX close
     * answer (adxAdCallback, stage adClosed), without the request params that only a game-started
     * ADX show carries.
     */
    public static void onSimpleShowInterstitialClose(AdInfo adInfo) {
        evalAdStage("interAd", "adClosed", "0");
    }

    /** A rewarded ad (MAX or the decision plan's) closed; result "1" when the user is rewarded, as for ADX. */
    public static void onSimpleShowRewardClose(AdInfo adInfo, boolean rewarded) {
        evalAdStage("rewardAd", "adClosed", rewarded ? "1" : "0");
    }

    /** The ADX show answer (adxAdCallback) of one stage; result is left out when null. */
    private static void evalAdStage(String adType, String stage, String result) {
        try {
            evalString("adxAdCallback", new JSONObject()
                    .putOpt("result", result)
                    .put("adType", adType)
                    .put("stage", stage)
                    .toString());
        } catch (JSONException e) {
            Log.e(TAG, stage + " " + adType, e);
        }
    }

    /** A click is only logged here, as the ADX show answers do; the ad layer reports it. */
    public static void onSimpleShowInterstitialClick(AdInfo adInfo) {
        Log.i(TAG, "interstitial clicked " + (adInfo == null ? "" : adInfo.getAdUnitId()));
    }

    public static void onSimpleShowRewardClick(AdInfo adInfo) {
        Log.i(TAG, "reward clicked " + (adInfo == null ? "" : adInfo.getAdUnitId()));
    }

    /**
     * An ad of the "each" group loaded. Only logged: the game asks for the show itself, and a
     * failed rewarded load has already told it rewardFail.
     */
    public static void onAdLoadSuccess(WAdConfig config) {
        Log.i(TAG, "ad loaded " + (config == null ? "" : config.adUnitId));
    }

    public static void onAdLoadFail(String errorCode, String errorMsg) {
        Log.w(TAG, "ad load failed " + errorCode + " " + errorMsg);
    }

    /**
     * The game shows an interstitial at a scene: an "each" user's on MAX through the group's ad
     * logic (AbEachController → MaxLogic → its insert loader), any other user's (an "each" user on
     * AdMob too) through the facade. The show's callbacks answer the game.
     */
    public static void callNativeShowInterstitial(String scene) {
        AppActivity activity = app;
        if (activity == null) {
            return;
        }
        app.ads.interstitial.ShowListener answer = new app.ads.interstitial.ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                onSimpleShowInterstitialSuccess(config);
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String errorMsg) {
                onSimpleShowInterstitialError();
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                onSimpleShowInterstitialClick(null);
            }

            @Override
            public void onAdClosed(WAdConfig config) {
                onSimpleShowInterstitialClose(null);
            }
        };
        if (isEachOnMax()) {
            AbEachController.getInstance().onAdEvent(scene, answer);
        } else {
            AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, answer);
        }
    }

    /**
     * The game shows a rewarded ad at a scene, routed as the interstitial is. The MAX rewarded
     * units call onAdClose on a click and onAdRevenue on the hide, with whether the user was
     * rewarded.
     */
    public static void callNativeShowReward(String scene) {
        AppActivity activity = app;
        if (activity == null) {
            return;
        }
        app.reward2.AdEventCallback answer = new app.reward2.AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig info) {
            }

            @Override
            public void onAdShown(WAdConfig info) {
                onSimpleShowRewardSuccess(info);
            }

            @Override
            public void onAdError(WAdConfig info, String errorMsg) {
                onSimpleShowRewardError();
            }

            @Override
            public void onAdRevenue(WAdConfig info, Boolean isVideoCompleted) {
                onSimpleShowRewardClose(null, Boolean.TRUE.equals(isVideoCompleted));
            }

            @Override
            public void onAdClose(WAdConfig info) {
                onSimpleShowRewardClick(null);
            }
        };
        if (isEachOnMax()) {
            AbEachController.getInstance().reportError(scene, scene, answer);
        } else {
            AdSdkFacade.RewardAds.showRewardedAll(scene, activity, answer);
        }
    }

    private static boolean isEachOnMax() {
        return "each".equals(abtest) && !"admob".equals(ad.mediation.AdMediationContext.getInstance().platformType);
    }

    /**
     * The close report of a channel ad carries the AB group and the ad keywords in force, as
     * the MAX reports do.
     */
    public static void addSAdClosedParams(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("s_abtest", abtest);
            jsonObject.put("s_ad_keywords", VSPUtils.getInstance().getAdUnitList());
        } catch (JSONException e) {
            Log.e(TAG, "addSAdClosedParams", e);
        }
    }

    /** The game's task 3002, started once per activity by a pre-ecpm answer. */
    public void doTaskFromCocos3002() {
        evalString2("doTaskFromCocos", "3002");
    }

    /** The click sound of a native button over the game (the system's, as its setting allows). */
    public static void playBtnSound() {
        AppActivity activity = app;
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    /** When the app was installed, in milliseconds; 0 when it is not known. */
    public static long getInstallTime() {
        Context context = app != null ? app : DemokApplication.appContext;
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole hours since install. */
    public static int getCurrentHourSinceInstall() {
        long installTime = getInstallTime();
        if (installTime <= 0) {
            return 0;
        }
        return (int) Math.max(0, (System.currentTimeMillis() - installTime) / 3600000L);
    }

    /**
     * The game asks for an H5 page: HsWebActivity handles the action type with its JSON
     * parameter.
     */
    public static void callNativeShowH5(String type, String param) {
        AppActivity activity = app;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HsWebActivity.class)
                .putExtra("type", type)
                .putExtra("param", param);
        activity.startActivity(intent);
    }

    /** The game's settings button: the settings dialog, with the game's JSON ("faq", "red"). */
    public static void callNativeShowMoreSetting(String json) {
        AppActivity activity = app;
        if (activity != null) {
            new org.cocos2dx.javascript.view.MoreSettingDialog(activity, 0, json).show();
        }
    }

    /** {"action": a ReviewAction name, "useFakeManager": bool}: the review flow or the store page. */
    public static void callNativeAppReview(String json) {
        AppActivity activity = app;
        JSONObject jo = JsonUtils.parseJsonObject(json);
        if (activity == null || jo == null) {
            return;
        }
        com.zaldetec.juggle.social.appreview.ReviewAction action;
        try {
            action = com.zaldetec.juggle.social.appreview.ReviewAction.valueOf(jo.optString("action"));
        } catch (IllegalArgumentException unknownAction) {
            return;
        }
        new com.zaldetec.juggle.social.appreview.AppReviewAdapter().performAction(activity, action,
                jo.optBoolean("useFakeManager"), (type, msg) -> Log.i(TAG, "review " + type + ": " + msg));
    }

    /** {"api", "apiParam"}: the account bridge; its answers come back as accountCallback. */
    public static void callNativeAccount(String json) {
        AccountControl.getInstance().execute(app, json);
    }

    /** {"experiment_code", "auth_code", "code_verifier", "source"}: the marketing sign-in's code, exchanged for the inbox's token; answered as tiktokAuth. */
    public static void callNativeTiktokAuth(String json) {
        JSONObject jo = JsonUtils.parseJsonObject(json);
        if (jo != null) {
            marketing.InBoxMessage.getInstance().nativeTiktokAuth(jo.optString("experiment_code"), jo.optString("auth_code"),
                    jo.optString("code_verifier"), jo.optInt("source"), new marketing.MarketingTokenListener());
        }
    }

    /** The full-screen fill ad: its close hands the game fillAdMethods(fillAdParameter). */
    public static void callNativeShowFillAd(String json) {
        AppActivity activity = app;
        JSONObject jo = JsonUtils.parseJsonObject(json);
        if (activity == null || jo == null) {
            return;
        }
        if (jo.has("TCNum")) {
            VSPUtils.getInstance().getMmkv().putString("TCNum", jo.optString("TCNum"));
        }
        activity.startActivity(new Intent(activity, org.cocos2dx.javascript.fillad.FillAdActivity.class)
                .putExtra("fillAdMethods", jo.optString("fillAdMethods"))
                .putExtra("fillAdParameter", jo.optString("fillAdParameter"))
                .putExtra("sceneId", jo.optString("sceneId")));
    }

    /** A round ended: counted, then the season's top grade, the game-end push of both plans (9, 9a) and the widget. */
    public static void callNativeGameEnd(String json) {
        JSONObject jo = JsonUtils.parseJsonObject(json);
        if (jo == null) {
            return;
        }
        VSPUtils.getInstance().putInt("s_game_end_num", VSPUtils.getInstance().getInt("s_game_end_num", 0) + 1);
        org.cocos2dx.javascript.season.SeasonData.gameEndSaveInfo(app, jo);
        Push9Dispatcher.handleGameEndResult(jo);
        Push9a.winPush(jo);
        widget.HsWidgetUtils.refreshByMainProcess(app, jo);
    }

    /**
     * The season page's calls (signup, ending, close, playGame, contactUs). "close" and "playGame"
     * finish the season page they are handed; from the game there is no such page to finish.
     */
    public static void callNativeSeason(String json) {
        JSONObject jo = JsonUtils.parseJsonObject(json);
        String type = jo == null ? "" : jo.optString("type");
        boolean endsPage = "close".equals(type) || "playGame".equals(type);
        org.cocos2dx.javascript.season.SeasonData.handleJSInfo(endsPage ? null : app, json);
    }

    public boolean isNetworkAvailable() {
        return DemokApplication.isNetworkAvailable(this);
    }

    /**
     * A native screen covers the game (feedback, settings, H5) or power is low: the banner goes.
     * Only a banner still showing when a screen in front (or the page this activity is starting,
     * as from the settings dialog) takes it away comes back in onResume.
     */
    public static void closeBanner() {
        bannerClosedByScreen |= (!isTopForAppActivity || pageStarting) && (AdxBannerHelper.isBannerReady()
                || com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter.getInstance().getVisibility() == android.view.View.VISIBLE);
        AdxBannerHelper.closeBanner();
        hideBanner();
    }

    /** Ads are off while a banner is up (BannerVisibility): the mediation banner is hidden. */
    public static void hideBanner() {
        AppActivity activity = app;
        if (activity != null) {
            AdSdkFacade.BannerAds.hideBanner(activity);
        }
    }

    /** The game (or a YAZ push, PushModel.enterYazPage) sets the YAZ push plan that PushYaz reads. */
    public static void callNativeSetPushYAZ(String yazWayNum) {
        PushYaz.setGameYazSet(yazWayNum);
    }

    /** The game's state; its first "state-loading" reports the launch time. */
    public static void callNativeGameState(String state) {
        diagnostics2.LaunchReporter.reportLaunchTime(state);
    }

    /** Settings → privacy: the ad consent (UMP) privacy options form. */
    public static void showUMP() {
        AppActivity activity = app;
        if (activity != null) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                if (formError != null) {
                    Log.w(TAG, "privacy options form: " + formError.getMessage());
                }
            });
        }
    }

    /** Settings → do not sell: the toggle dialog; turning it on asks for confirmation. */
    public static void showDoNotSell() {
        AppActivity activity = app;
        if (activity != null) {
            new DoNotSellDialog(activity, 0).show();
        }
    }

    /** Cancelled or closed without opting out, the toggle turns back off. */
    public static void showConfirmDoNotSell(final ToggleButton button) {
        AppActivity activity = app;
        if (activity != null) {
            ConfirmDoNotSellDialog dialog = new ConfirmDoNotSellDialog(activity, 0);
            dialog.setOnDismissListener(d -> {
                if (!isDoNotSellOpen && button != null) {
                    button.setChecked(false);
                }
            });
            dialog.show();
        }
    }

    /** The "each" group's Pangle loads (NetworkMonitor); PangleAdManager reports them. */
    public static void loadPangleIntersAd() {
        PangleAdManager.getInstance().loadInterstitialAd(PANGLE_LOAD);
    }

    public static void loadPangleRewardAd() {
        PangleAdManager.getInstance().loadRewardedAd(PANGLE_LOAD);
    }

    private static final LoadCallback PANGLE_LOAD = new LoadCallback() {
        @Override
        public void onLoadSuccess(ChannelAdConfig adChannelConfig) {
            Log.i(TAG, "pangle ad loaded");
        }

        @Override
        public void onLoadError(ChannelAdConfig adChannelConfig, String adUnitId, boolean isCache, int code, String msg) {
            Log.w(TAG, "pangle load failed " + adUnitId + " " + code + " " + msg);
        }
    };
}
