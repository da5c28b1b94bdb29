package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import apm.BugsnagSamplingManager;
import apm.MessageTimeMonitor;
import app.analytics.AnalyticsFacade;
import app.http2.NetworkMonitor;
import app.support.ReporterInitializer;
import androidx.startup.blackswan.BlackSwanController;
import appsflyer.adapter.PaAppsFlyerDataAdapter;
import com.zaldetec.juggle.datareport.core.api.IntDataAFInterface;
import com.fenletra.sdk.common.sdk.AdQVSPUtils;
import com.hs.adx.helper.InstallInfoScheduler;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.LizDataInitConfig;
import diagnostics2.AnrReporter;
import diagnostics2.CrashReporter;
import diagnostics2.ModuleInitializer;
import midano.PushParseHelper;
import app.push3.MidaNoHelper;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;
import java.util.List;
import diagnostics2.StartupTimer;
import params.BusinessCommonParams;
import org.cocos2dx.javascript.model.CheckConfigHelper;
import org.json.JSONObject;

import app.zenvolio.ReactInstanceController;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The manifest's Application. Holds the process-wide values that the ad, report and APM code
 * reads, keeps the foreground state through activity lifecycle callbacks, and starts the parts
 * that the program leaves to the Application.
 */
public class DemokApplication extends Application {
    /** The analytics project's app id; the real one is issued with the analytics account. */
    private static final String THINKING_APP_ID = "YOUR_THINKING_APP_ID";
    /** The AppsFlyer dev key; the real one is issued with the AppsFlyer account. */
    private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /** The Application itself, set in attachBaseContext. */
    public static Context appContext;
    /** When attachBaseContext ran; the APM and launch timers measure from here. */
    public static long attachTime;
    /** When onCreate ran. */
    public static long appStartTime;
    /** When the app last came to the foreground; 0 until it has. */
    public static long foregroundTime;
    /** How many times the app went to the background. */
    public static int backgroundCount;

    /** The AppsFlyer conversion data, as JSON, and the two fields of it that reports carry. */
    public static String conversionDataJson = "";
    public static String mediaSource = "";
    public static String campaign = "";
    public static String userExtra = "";
    /**
     * The mediation that serves the ads ("max" or "admob"); MAX, as for an AB config whose
     * ad platform is missing or unknown, until the config says otherwise.
     */
    public static String pendingInfo = "max";
    public static String firstConfig = "max";
    public static String layerType0808 = "";
    public static String layerTypeR5 = "";
    public static boolean enableFlag = true;
    public static boolean isLowRam = false;
    public static String reqUUID = "";
    public static String bannerReqUUID = "";
    public static String reservedTag = "";

    private static int activeActivityCount;
    private static int startedActivityCount;
    /** Set at onCreate; the last exit waits for the APM (reportLastExit). */
    private static boolean lastExitPending;
    private WeakReference<Activity> topActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachTime = System.currentTimeMillis();
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        appStartTime = System.currentTimeMillis();
        // The counts belong to this process's activities.
        activeActivityCount = 0;
        startedActivityCount = 0;
        foregroundTime = 0;
        backgroundCount = 0;
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        AppContextHolder.setApplication(this);
        PrefsManager.getInstance().init(this);
        AdQVSPUtils.getInstance().init(this);
        // The SDK kill switches stored by the last fetch apply to this start; this fetch's lists
        // are stored for the next one.
        BlackSwanController.initDisableSDKS();
        BlackSwanController.getInitConfigModel(this);
        // Events sent through GlDataManager before these inits are dropped, and all of them while
        // ThinkingData's kill switch is set.
        String distinctId = BlackSwanController.isInitThinking ? GlDataManager.thinking.initSS(this, THINKING_APP_ID) : null;
        // The device's label decides whether ads and the Firebase / AppsFlyer inits below stay on.
        CheckConfigHelper.classifyDevice(this);
        if (BlackSwanController.isInitFireBase) {
            GlDataManager.firebase.initSDK(this, new LizDataInitConfig());
        }
        if (BlackSwanController.isInitAppsFlyer && GlDataManager.appsflyer instanceof PaAppsFlyerDataAdapter) {
            PaAppsFlyerDataAdapter appsFlyer = (PaAppsFlyerDataAdapter) GlDataManager.appsflyer;
            appsFlyer.init2(this, APPSFLYER_DEV_KEY, distinctId, "", new ConversionCallback());
            appsFlyer.start2(this);
        }
        StartupTimer.enable();
        StartupTimer.recordStep("applicationOnCreate");
        if (BlackSwanController.isInitBugSnag) {
            BugsnagSamplingManager.init(this);
        }
        // The block monitor stays off once the remote switches turned it off (block_monitor_switch).
        if (app.abtest.RemoteConfig.getInstance().isEnabled()) {
            MessageTimeMonitor.getInstance().startMonitoring();
        }
        ModuleInitializer.initAll();
        BusinessCommonParams.initParams();
        NetworkMonitor.getInstance().init(this);
        InstallInfoScheduler.generateInstallInfo();
        ReporterInitializer.initialize(this);
        if (BlackSwanController.isInitPrisaVan) {
            AnalyticsFacade.init(this, distinctId);
        }
        // The ad-quality monitor, once its events have an analytics listener to go to.
        ad.monitor.TalneTixController.getInstance().init3(this);
        // The RN host, after the kill switches (isInitRN) and the reporting it sends its start
        // events through.
        ReactInstanceController.getInstance().init(this);
        // The push plans, before AppActivity dispatches them.
        PushParseHelper.initParseMap();
        MidaNoHelper.registerPlans();
        // What the last run left: a crash; an ANR, with the system's trace of that exit, once the
        // APM that sends it has started (AppActivity.startApm).
        CrashReporter.reportPendingCrash();
        lastExitPending = true;
    }

    /**
     * The last exit of this app goes to AnrReporter, which reports it only when it was an ANR.
     * Once a process, as the ANR log saved in this process is kept for the next one.
     */
    void reportLastExit() {
        if (!lastExitPending || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        lastExitPending = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = am == null ? null : am.getHistoricalProcessExitReasons(getPackageName(), 0, 1);
        if (exits != null && !exits.isEmpty()) {
            AnrReporter.reportAnrExitInfo(exits.get(0));
        }
    }

    /** True while at least one activity of the app is started. */
    public static boolean isInForeground() {
        return startedActivityCount > 0;
    }

    /** Activities created and not yet destroyed. */
    public static int getActiveActivityCount() {
        return activeActivityCount;
    }

    /** The activity last resumed, or null when none is. */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(this);
    }

    /** True when the device has a connected network. */
    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The install's attribution, kept for the reports and the ad requests that carry it. */
    private static class ConversionCallback implements IntDataAFInterface {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            if (conversionData == null) {
                return;
            }
            conversionDataJson = new JSONObject(conversionData).toString();
            Object source = conversionData.get("media_source");
            mediaSource = source == null ? "" : String.valueOf(source);
            Object name = conversionData.get("campaign");
            campaign = name == null ? "" : String.valueOf(name);
        }

        @Override
        public void onConversionDataFail(String error) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
        }

        @Override
        public void onAttributionFailure(String error) {
        }
    }

    private class LifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activeActivityCount++;
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivityCount++ == 0) {
                foregroundTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0 && --startedActivityCount == 0) {
                backgroundCount++;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activeActivityCount > 0) {
                activeActivityCount--;
            }
            if (topActivity != null && topActivity.get() == activity) {
                topActivity = null;
            }
        }
    }
}
