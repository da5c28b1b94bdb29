/*
 * Forwards ad lifecycle events to TalneTixManager to collect and upload per-creative safety info,
 * gated by an enabled flag that starts false. A load success starts collection. A show success
 * schedules a lookup one second later on the shared thread pool. That lookup finds the stored
 * safety config for the creative, adds the app id and click URL, and uploads it with a payload
 * built from the ad config. Failures go to ExceptionReporter and a tracking event instead of being
 * thrown.
 */
package app.talnetix;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.concurrent.TimeUnit;

import adutil.AdqWAdConfigHelper;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeDkInfoManager {
    /**
     * volatile so the double-checked lock in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile SafeDkInfoManager instance;
    /**
     * Starts false, so the callbacks stop after their null check until setEnabled(true) is called.
     */
    private boolean enabled = false;


    private SafeDkInfoManager() {
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance. Any Throwable raised while creating is reported and then rethrown.
     */
    public static SafeDkInfoManager getInstance() {
        if (instance == null) {
            synchronized (SafeDkInfoManager.class) {
                try {
                    if (instance == null) {
                        instance = new SafeDkInfoManager();
                    }
                } catch (Throwable e) {
                    // 上报后继续抛出
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/safedkinfo/SafeDkInfoManager",
                            "getInstance");
                    throw e;
                }
            }
        }

        return instance;
    }


    public void onAdLoadSuccess(WAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }

        new StringBuilder()
                .append("onAdLoadSuccess\uff1anetworkName=").append(adConfig.networkName)
                .append(", adType=").append(adConfig.adType);

        if (!isEnabled()) {
            return;
        }

        // Reached only for a non-null config while enabled; the 1000 argument is passed as given.
        TalneTixManager.getInstance().startSafeCodeCollectAdInfo(1000);
    }

    

    public void onAdShowSuccess(WAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        // The lookup runs one second after the show and checks enabled again then, so disabling
        // within that second prevents the upload.
        ThreadPoolManager.getInstance().schedule(() -> matchSafeDkInfo(adConfig), 1, TimeUnit.SECONDS);
    }

    private void matchSafeDkInfo(WAdConfig adConfig) {
        try {
            if (!isEnabled()) {
                return;
            }

            String adCreateId = adConfig.adCreateId;
            String adCreateReviewId = adConfig.adCreateReviewId;
            new StringBuilder()
                    .append("onAdShowSuccess: networkName=").append(adConfig.networkName)
                    .append(", adType=").append(adConfig.adType).append(", adCreateId=").append(adCreateId).append(", adCreateReviewId=").append(adCreateReviewId);

            // The review id is tried first, and the create id only when that returns null. If both
            // return null, nothing is uploaded.
            JSONObject safeJSONObject = TalneTixManager.getInstance().getSafeConfigJSONObject(adCreateReviewId);
            if (safeJSONObject == null) {
                safeJSONObject = TalneTixManager.getInstance().getSafeConfigJSONObject(adCreateId);
            }

            if (safeJSONObject != null) {
                String clickUrl = safeJSONObject.optString("clickUrl");
                String appId = "";
                // optString gives an empty string for a missing clickUrl, so appId stays empty and
                // no lookup is made.
                if (!TextUtils.isEmpty(clickUrl)) {
                    appId = TalneTixManager.getInstance().getAppId(DemokApplication.appContext, clickUrl);
                }

                // Writing both keys back makes the uploaded info carry appId and clickUrl. A
                // failure here is reported, and the upload still goes ahead.
                try {
                    safeJSONObject.put("appId", appId);
                    safeJSONObject.put("clickUrl", clickUrl);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/safedkinfo/SafeDkInfoManager",
                            "lambda$matchSafeDkInfo$0");

                    reportError("onAdShowSuccess: " + "JSONException" + " e=" + e.getMessage());
                }

                String sdk = "-";
                try {
                    sdk = safeJSONObject.optString("sdk");
                    // For this one sdk value the id field is dropped from the uploaded info; other
                    // sdk values keep it.
                    if ("com.applovin".equals(sdk)) {
                        safeJSONObject.remove("id");
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/safedkinfo/SafeDkInfoManager",
                            "lambda$matchSafeDkInfo$0");

                    reportError("onAdShowSuccess: " + sdk + ", Exception" + " e=" + e.getMessage());
                }

                // The payload starts from the ad config as converted by AdqWAdConfigHelper. The
                // network, revenue and creative id fields are then set on it explicitly.
                JsonBuilder jsonBuilder = AdqJsonBuilder.getJsonBuilder(AdqWAdConfigHelper.toAdqConfig(adConfig));

                jsonBuilder.put("platformType", adConfig.platformType);
                jsonBuilder.put("adUnitId", adConfig.adUnitId);
                jsonBuilder.put("networkName", adConfig.networkName);
                jsonBuilder.put("networkPlacement", adConfig.networkPlacement);

                jsonBuilder.put("adRevenue", adConfig.adRevenue);
                jsonBuilder.put("adxDspName", adConfig.adxDspName);

                jsonBuilder.put("adCreateId", adConfig.adCreateId);
                jsonBuilder.put("adCreateReviewId", adConfig.adCreateReviewId);

                TalneTixManager.getInstance().uploadAdqCommonEvent(AdqKeyCommonType.ADQ_COLLECT_AD_SAFE_CODE_INFO,
                        "adq_safe_code_info",
                        appId,
                        jsonBuilder.builder().toString(),
                        safeJSONObject.toString());
            }
        } catch (Exception e) {
            // Catches any other failure on the pool thread so it does not escape into the
            // scheduler.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/collectdata/safedkinfo/SafeDkInfoManager",
                    "lambda$matchSafeDkInfo$0");

            reportError("onAdShowSuccess: " + "Thread Exception" + " e=" + e.getMessage());
        }
    }

    

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    

    /**
     * Sends the message as an analytics event with a fixed stage name and catch code 8100.
     */
    private void reportError(String msg) {
        GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder()
                .put("s_catch_msg", msg)
                .put("s_stage", "adCollectSafeDkInfoError_8100")
                .put("s_catch_code", "8100")
                .builder());
    }
}
