/*
 * Routes ad requests, config updates, show calls and reward events to one ad-logic object, reached
 * through a lazily created single instance. getConfigFromServer must run first. It reads
 * "ad_platform" and builds a MaxLogic for "1" or an EmptyAdLogic for "2", lets that object read
 * the same config, notifies the caller's listener, and then stores the object as the controller.
 * Until then, and for any other platform value, every forwarding method does nothing because the
 * controller is still null.
 */
package app.ad.each;

import android.app.Activity;

import app.ad.logic.AdEventListener;
import app.ad.logic.AdLogicCallback;
import app.ad.logic.BaseAdLogic;
import app.ad.logic.EmptyAdLogic;
import app.ad.logic.MaxLogic;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdLoadCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AbEachController {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AbEachController instance;

    /**
     * Set only by getConfigFromServer. A later call with a platform of "1" or "2" replaces it.
     */
    private AdLogicCallback controller;

    private AbEachController() {
    }

    public static AbEachController getInstance() {
        // The unsynchronized outer check skips locking once the instance exists. The inner check
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AbEachController.class) {
                try {
                    if (instance == null) {
                        instance = new AbEachController();
                    }
                } catch (Throwable th) {
                    // The failure is reported and then rethrown, so the caller still sees it.
                    ExceptionReporter.reportException(th, "com/zaldetec/juggle/ad/business/AbEachController", "getInstance");
                    throw th;
                }
            }
        }
        return instance;
    }

    /**
     * Forwards to the controller's onAdRequest.
     */
    public void setAdEventListener(AdLoadCallback adLoadCallback) {
        if (controller != null) {
            controller.onAdRequest(adLoadCallback);
        }
    }

    public void applyConfig(AEConfig aEConfig) {
        if (controller != null) {
            controller.onConfigLoaded(aEConfig);
        }
    }

    public void refreshConfig(AEConfig aEConfig) {
        if (controller != null) {
            controller.onConfigUpdated(aEConfig);
        }
    }

    public void onAdEvent(String adType, ShowListener showListener) {
        if (controller != null) {
            controller.onLoaded(adType, showListener);
        }
    }

    /**
     * Forwards to the controller's onReward with the ad type and event type.
     */
    public void reportError(String adType, String eventType, app.reward2.AdEventCallback rewardListener) {
        if (controller != null) {
            controller.onReward(adType, eventType, rewardListener);
        }
    }

    public void getConfigFromServer(Activity activity, JSONObject config, AdEventListener adEventCallback) {
        try {
            // Runs before any parsing, so the "each" test group is recorded even when the config
            // is malformed.
            VSPUtils.getInstance().setAbTest("each");
            // getString throws JSONException when the key is missing. The controller then keeps
            // its previous value.
            String adPlatform = config.getString("ad_platform");
            if ("1".equals(adPlatform)) {
                MaxLogic maxLogic = new MaxLogic();
                maxLogic.getConfigFromServer(activity, config);
                // The listener gets the unit IDs before the controller is replaced, so calls made
                // inside onEvent still reach the previous controller, or nothing.
                adEventCallback.onEvent(maxLogic.getInsertAdUnit(), maxLogic.getRewardAdUnit(), maxLogic.getBannerAdUnit(), maxLogic.bannerEvents);
                this.controller = maxLogic;
            } else if ("2".equals(adPlatform)) {
                BaseAdLogic emptyAdLogic = new EmptyAdLogic();
                emptyAdLogic.getConfigFromServer(activity, config);
                // The empty-logic path calls the listener's onClose instead of passing unit IDs.
                adEventCallback.onClose();
                this.controller = emptyAdLogic;
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/AbEachController", "getConfigFromServer");
            // The error is rethrown only when verbose logging is on. Otherwise it is reported and
            // swallowed.
            if (DebugFlags.verboseLogging) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Forwards to the controller's onFails.
     */
    public void setInterstitialListener(AdLoadListener2 adLoadListener2) {
        if (controller != null) {
            controller.onFails(adLoadListener2);
        }
    }

    /**
     * Forwards the show request and its ad config to the controller's onShow.
     */
    public void showInterstitial(Activity activity, WAdConfig wAdConfig) {
        if (controller != null) {
            controller.onShow(activity, wAdConfig);
        }
    }
}
