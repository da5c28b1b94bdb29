/*
 * Static entry points that forward every call to the MediationAdContext singleton. The singleton
 * is fetched anew with getInstance() on each call, so callers never hold it themselves. The outer
 * class covers SDK start-up and one readiness query. Three nested holders group the other calls:
 * SdkEventFacade and SdkStatusFacade pass a string key through unchanged to per-key checks and
 * listener setters, and SdkInfoFacade returns strings. No method adds logic of its own, so results
 * and the handling of null or unknown keys are those of the delegate method each one calls.
 */
package ad2;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import ad.mediation.MediationAdContext;
import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;

/**
 * Abstract with only static members and no state, so it is never instantiated.
 */
public abstract class AdSdkConfigFacade {

    /**
     * The answer is the delegate's isReadyByType result for the key, passed on exactly as given.
     */
    public static boolean isSdkFeatureEnabled(String key) {
        return MediationAdContext.getInstance().isReadyByType(key);
    }


    /**
     * Both config objects and the callback go to initAdSdk, which decides when the callback fires.
     * The parameters share their type names, so inside the body WAdConfig and HuALSdkInitConfig
     * refer to the arguments.
     */
    public static void initSdkWithConfig(Activity activity, WAdConfig WAdConfig, HuALSdkInitConfig HuALSdkInitConfig, AdCallback listener) {
        MediationAdContext.getInstance().initAdSdk(activity, WAdConfig, HuALSdkInitConfig, listener);
    }


    /**
     * The same start path without the HuALSdkInitConfig, routed to initAdSdkWithoutConfig instead
     * of initAdSdk.
     */
    public static void startSdk(Activity activity, WAdConfig WAdConfig, AdCallback listener) {
        MediationAdContext.getInstance().initAdSdkWithoutConfig(activity, WAdConfig, listener);
    }

    /**
     * Each boolean here is a per-key ad-state answer from the delegate: isEventEnabled reads
     * isAdShowing, isEventLogged reads isAdAvailable, isEventReported reads isAdDisplayed and
     * isEventBlocked reads isAdExpired.
     */
    public static abstract class SdkEventFacade {

        public static boolean isEventEnabled(String eventKey) {
            return MediationAdContext.getInstance().isAdShowing(eventKey);
        }

        public static boolean isEventLogged(String eventKey) {
            return MediationAdContext.getInstance().isAdAvailable(eventKey);
        }

        public static boolean isEventReported(String eventKey) {
            return MediationAdContext.getInstance().isAdDisplayed(eventKey);
        }

        /**
         * The listener is stored on the singleton under this key, so it outlives this call.
         */
        public static void setEventListener(String eventKey, AdShowListener listener) {
            MediationAdContext.getInstance().setShowListener(eventKey, listener);
        }

        public static boolean isEventBlocked(String eventKey) {
            return MediationAdContext.getInstance().isAdExpired(eventKey);
        }

        /**
         * Both check methods return the delegate's boolean. checkEventValue passes two strings to
         * logStringEvent, and checkEventObject passes an arbitrary Object to callCustomMethod with
         * no type check here.
         */
        public static boolean checkEventValue(String eventKey, String eventValue, String callParam) {
            return MediationAdContext.getInstance().logStringEvent(eventKey, eventValue, callParam);
        }

        public static boolean checkEventObject(String eventKey, String valueParam, Object callParam) {
            return MediationAdContext.getInstance().callCustomMethod(eventKey, valueParam, callParam);
        }

        public static void setEventCallback(String eventKey, AdCloseListener callback) {
            MediationAdContext.getInstance().setCloseListener(eventKey, callback);
        }
    }

    /**
     * Per-strategyKey queries read isAdLoaded, isAdCached, isAdSupported and isAdEnabled.
     * requestStatus is the only method in this holder that starts work.
     */
    public static abstract class SdkStatusFacade {

        public static boolean isStatusOn(String strategyKey) {
            return MediationAdContext.getInstance().isAdLoaded(strategyKey);
        }

        public static boolean isStatusReady(String strategyKey) {
            return MediationAdContext.getInstance().isAdCached(strategyKey);
        }

        public static boolean isStatusValid(String strategyKey) {
            return MediationAdContext.getInstance().isAdSupported(strategyKey);
        }

        public static boolean isStatusPending(String strategyKey) {
            return MediationAdContext.getInstance().isAdEnabled(strategyKey);
        }

        public static void setStatusListener(String strategyKey, AdEventListener callback) {
            MediationAdContext.getInstance().setAdListener(strategyKey, callback);
        }

        /**
         * Scene, type, position and key go to loadAd unchanged, and the AdLoadCallback receives
         * the outcome.
         */
        public static void requestStatus(String sceneId, int type, int position, String strategyKey, AdLoadCallback callback) {
            MediationAdContext.getInstance().loadAd(sceneId, type, position, strategyKey, callback);
        }

        public static boolean checkStatusString(String strategyKey, String stringParam, String requestId) {
            return MediationAdContext.getInstance().sendStringEvent(strategyKey, stringParam, requestId);
        }

        public static boolean checkStatusObject(String strategyKey, String stringParam, Object callback) {
            return MediationAdContext.getInstance().sendEvent(strategyKey, stringParam, callback);
        }

        public static void setStatusCallback(String strategyKey, AdCallbackListener callback) {
            MediationAdContext.getInstance().setAdCallback(strategyKey, callback);
        }
    }

    /**
     * The version, channel, app id and token getters return getAdapterVersion, getAdUnitId,
     * getSdkVersion and getAdapterName respectively, so match each value by the delegate it calls.
     */
    public static abstract class SdkInfoFacade {

        public static String getSdkVersion() {
            return MediationAdContext.getInstance().getAdapterVersion();
        }

        public static String getSdkChannel() {
            return MediationAdContext.getInstance().getAdUnitId();
        }

        public static String getSdkAppId() {
            return MediationAdContext.getInstance().getSdkVersion();
        }

        public static String getSdkToken() {
            return MediationAdContext.getInstance().getAdapterName();
        }
    }
}
