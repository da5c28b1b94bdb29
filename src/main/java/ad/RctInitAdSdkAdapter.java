/*
 * Bridges ad SDK startup between JavaScript and native code through one shared instance. initAdSdk
 * parses two JSON strings with the shared Gson and starts the SDK through AdSdkConfigFacade. It
 * resolves the JavaScript promise once the SDK reports a result. Ready and revenue events from the
 * SDK are turned back into JSON and pushed out through RctBridgeEventEmitter. The stored
 * adListener and adConfig are shared state: until setAdListener runs, the notify and dispatch
 * methods reach nobody, and showCachedAd and initAdSdkNaive stop after a not-ready report.
 */
package ad;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import ad2.AdSdkConfigFacade;
import app.ad.convert.GsonUtils;
import app.ad.convert.RctDataReporterHelper;
import app.react.RctBridgeEventEmitter;
import app.quaranix.AdServiceFacade;
import diagnostics2.ExceptionReporter;
import admode.AdModeManager;
import org.cocos2dx.javascript.AppActivity;

/**
 * 广告 SDK 初始化桥接
 */
public class RctInitAdSdkAdapter {

    /**
     * Set only through setAdConfig; showCachedAd needs it to be non-null.
     */
    private WAdConfig adConfig;
    /**
     * Receives ready, revenue and result events, and is also the listener passed to the SDK calls;
     * while it is null, forwarding is skipped.
     */
    private AdCallback adListener;

    // --- Singleton ---
    private abstract static class InstanceHolder {
        /**
         * Holder idiom: class initialization builds the instance once, on the first getInstance
         * call.
         */
        private static final RctInitAdSdkAdapter INSTANCE = new RctInitAdSdkAdapter();

        static RctInitAdSdkAdapter getInstance() {
            return INSTANCE;
        }
    }

    public static RctInitAdSdkAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    private RctInitAdSdkAdapter() {
    }

    /**
     * Passes the adListener stored at the time of the call, which is null if setAdListener has not
     * run.
     */
    public void showAd(Activity activity, WAdConfig config) {
        AdSdkConfigFacade.startSdk(activity, config, adListener);
    }

    /**
     * RN 广告就绪回调
     */
    public void notifyAdReady(String json) {
        try {
            // Gson returns null for null or empty input, so the listener can receive a null
            // config.
            WAdConfig config = GsonUtils.getGson().fromJson(json, WAdConfig.class);
            if (adListener != null) {
                adListener.onSuccess(config);
            }
        } catch (Exception e) {
            // Malformed JSON lands here as a Gson exception; it is reported and not rethrown, so
            // the bridge call returns normally.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter", "rctBridgeAdReadyNotify");
        }
    }

    /**
     * RN 广告收益回调
     */
    public void notifyAdRevenue(String json) {
        try {
            WAdConfig config = GsonUtils.getGson().fromJson(json, WAdConfig.class);
            if (adListener != null) {
                adListener.onFailure(config);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter", "rctBridgeAdRevenue");
        }
    }

    /**
     * 广告 SDK 初始化结果回调
     */
    public void dispatchInitResult(boolean success, String countryCode) {
        // Passes the values on with no parsing; the call is dropped silently when no listener is
        // set.
        if (adListener != null) {
            adListener.onResult(success, countryCode);
        }
    }

    /**
     * 初始化广告 SDK
     */
    public void initAdSdk(String HuALConfigStr, String adConfigStr, Promise promise) {
        // The raw init JSON is reported before parsing, so even a string that fails to parse is
        // recorded.
        try {
            RctDataReporterHelper.reportRctBusinessSdkEventEngineInitParam(HuALConfigStr);
            HuALSdkInitConfig config = GsonUtils.getGson().fromJson(HuALConfigStr, HuALSdkInitConfig.class);
            WAdConfig wAdConfig = GsonUtils.getGson().fromJson(adConfigStr, WAdConfig.class);
            // The callback captures wAdConfig and promise; on this path only onResult settles the
            // promise, while onSuccess and onFailure just forward events.
            AdSdkConfigFacade.initSdkWithConfig(AppActivity.app, wAdConfig, config, new AdCallback() {
                @Override
                public void onSuccess(WAdConfig config) {
                    try {
                        // Turns the SDK's config back into JSON so JavaScript receives it through
                        // the emitter.
                        String configStr = GsonUtils.getGson().toJson(config);
                        RctBridgeEventEmitter.getInstance().notifyAdReady(configStr);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter$1", "adReadyNotify");
                    }
                }

                @Override
                public void onFailure(WAdConfig config) {
                    try {
                        String configStr = GsonUtils.getGson().toJson(config);
                        RctBridgeEventEmitter.getInstance().notifyAdRevenue(configStr);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter$1", "adRevenue");
                    }
                }

                @Override
                public void onResult(Boolean s, String msg) {
                    try {
                        // Reads the adListener field when the SDK answers, not when initAdSdk ran,
                        // so a listener set after the init call is the one used.
                        AdServiceFacade.getInstance().loadAd(wAdConfig, adListener);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter$1", "adSDKInitResult");
                    }
                    // The promise is resolved even if loadAd threw, because the catch above only
                    // reports.
                    WritableMap result = Arguments.createMap();
                    // Status 0 means success and 1 means failure, and the SDK's msg becomes
                    // countryCode; for example onResult(true, "US") resolves {status: 0,
                    // countryCode: "US", msg: "complete"}.
                    result.putInt("status", s ? 0 : 1);
                    result.putString("countryCode", msg);
                    result.putString("msg", "complete");
                    promise.resolve(result);
                }
            });

        } catch (Exception e) {
            // Status 2 marks an exception during parsing or startup, apart from the SDK's 0 and 1;
            // the promise is resolved with the exception text rather than rejected.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter", "rctBridgeInitAdSdk");
            WritableMap result = Arguments.createMap();
            result.putInt("status", 2);
            result.putString("countryCode", "");
            result.putString("msg", e.toString());
            promise.resolve(result);
        }

    }

    public void setAdConfig(WAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    /**
     * Replays initAd with the values stored by setAdConfig and setAdListener; if either is
     * missing, it only reports the missing setup.
     */
    public void showCachedAd() {
        if (adConfig != null && adListener != null) {
            initAd(adConfig, adListener);
        } else {
            RctDataReporterHelper.reportRctSwitchNativeInitSdkEventNotEnv("not rn init listener or adConfig");
        }
    }

    public void initAdSdkNaive(String adConfigStr) {
        try {
            WAdConfig config = GsonUtils.getGson().fromJson(adConfigStr, WAdConfig.class);
            // Gson returns null for empty input, so an empty string takes this report-and-return
            // path instead of throwing.
            if (config == null || adListener == null) {
                RctDataReporterHelper.reportRctSwitchNativeInitSdkEventNotEnv("not rn init listener or adConfig");
                return;
            }
            initAd(config, adListener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInitAdSdkAdapter", "rctBridgeNaiveInitAdSDK");
            // The failure is reported twice: once to the exception reporter and once as a
            // not-ready event carrying the exception message.
            RctDataReporterHelper.reportRctSwitchNativeInitSdkEventNotEnv(e.getMessage());
        }
    }

    /**
     * Always asks AdServiceFacade to show the ad; only when AdModeManager is enabled does it also
     * start the SDK through showAd. showAd uses the stored adListener, and both callers pass that
     * same field as listener.
     */
    private void initAd(WAdConfig config, AdCallback listener) {
        AdServiceFacade.getInstance().showAd(config, listener);
        if (AdModeManager.getInstance().isEnabled()) {
            showAd(AppActivity.app, config);
        }
    }
}
