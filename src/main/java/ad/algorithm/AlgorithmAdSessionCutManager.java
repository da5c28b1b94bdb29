/*
 * Asks a remote session-control inference service for an eCPM decision and passes its "data"
 * string to an EcpmCallback. requestEcpm fills the caller's request object with user, context and
 * mediation info built by AlgorithmDataHelper, logs a start event, and hands the object to
 * InterCutEcpmsModel. The success and failure branches each send their own tracking events around
 * the callback. EcpmRequesterFactory returns the single instance for the "block_session_control"
 * scene.
 */
package ad.algorithm;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.UUID;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.model.InterCutEcpmsModel;
import report.algorithm.AlgorithmCutReportManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话流程算法
 */
public class AlgorithmAdSessionCutManager implements EcpmRequester {

    public boolean started = false;
    private JSONArray cutHistory = null;
    private boolean requesting = false;

    /**
     * 线程安全的单例实现
     */
    private abstract static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call; JVM class initialization makes this one-time setup thread-safe without locking.
         */
        private static final AlgorithmAdSessionCutManager INSTANCE = new AlgorithmAdSessionCutManager();
        static AlgorithmAdSessionCutManager get() {
            return INSTANCE;
        }
    }

    public static AlgorithmAdSessionCutManager getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void requestEcpm(String requestScene, String inner_channel, JSONObject algorRequestData, AppActivity activity, EcpmCallback callback) {
        try {
            requesting = true;
            final InterCutEcpmsModel interCutEcpmsModel = new InterCutEcpmsModel();
            JSONObject requestInfo = new JSONObject();
            // A null argument is replaced by a fresh object; otherwise the caller's own JSONObject
            // is filled in place and keeps all added keys after this call.
            if (algorRequestData == null) algorRequestData = requestInfo;
            requestInfo = algorRequestData;

            //upinfo to server
            JsonUtils.putJsonObject(requestInfo, "ActUserInfo", AlgorithmDataHelper.buildActUserInfo());
            // The session flow always sends an empty ad history and passes a fixed isFirstAd of
            // false below.
            JsonUtils.putJsonArray(requestInfo, "AdHistInfo", new JSONArray());
            JsonUtils.putJsonObject(requestInfo, "UserContext", AlgorithmDataHelper.createUserContext(inner_channel, activity, false, UUID.randomUUID().toString(), "INTER"));
            JsonUtils.putJsonObject(requestInfo, "UserInfo", AlgorithmDataHelper.buildUserInfo());

            JsonUtils.putString(requestInfo, "mediation", DemokApplication.pendingInfo);
            AlgorithmCutReportManager.reportCutCPMStartRequest("s_ad_session_cpm_start_request");
            interCutEcpmsModel.requestInterCut("https://session-control.ads-backend.example/infer/v1/session_control", activity, requestInfo, new InterCutEcpmsModel.InterCutCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        AlgorithmCutReportManager.reportCutCPMOnSuccess("s_ad_session_cpm_on_success", response);
                        // getString throws if the response has no "data" key, which sends control
                        // into the catch below, so the callback then gets onFailure instead of
                        // onSuccess.
                        String data = response.getString("data");

                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                        AlgorithmCutReportManager.reportCutCPMCallbackSuccess("s_ad_session_cpm_callback_success");
                    } catch (Exception e) {
                        // An exception thrown by callback.onSuccess itself also lands here, so a
                        // caller can receive onFailure after onSuccess has already run.
                        ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmAdSessionCutManager$1", "onSuccess");

                        try {

                            if (callback != null) {
                                callback.onFailure();
                            }

                            JSONObject errorPrams = new JSONObject();
                            // Code 8 with the exception text, reported as step1, marks a failure
                            // after a response arrived, apart from the transport failure reported
                            // as step2.
                            JsonUtils.putInt(errorPrams, "code", 8);
                            JsonUtils.putString(errorPrams, "message", "其他异常：cutEcpm: " + e);
                            AlgorithmCutReportManager.reportCutCPMOnFail("s_ad_session_cpm_on_fail", errorPrams, "step1");
                        } catch (Exception e2) {
                            ExceptionReporter.report(e2, "org/cocos2dx/javascript/business/algorithm/AlgorithmAdSessionCutManager$1", "onSuccess");
                        }
                    }
                }

                @Override
                public void onFailure(JSONObject errorParam, JSONObject requestBody) {
                    // The caller is notified before any tracking, so its failure handling runs
                    // first.
                    if (callback != null) {
                        callback.onFailure();
                    }

                    // The listener catch event is sent only when error details exist; the step2
                    // report below is sent either way and carries the request body.
                    if (errorParam != null) {
                        JSONObject catchPrams = new JSONObject();
                        try {
                            catchPrams.put("s_stage", "getSessionCutEcpmFromServer");
                            catchPrams.put("s_catch_msg", errorParam.toString());
                            catchPrams.put("s_catch_code", "1009");
                            GlDataManager.thinking.eventTracking("s_app_listener_catch", catchPrams);
                        } catch (JSONException e) {
                            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmAdSessionCutManager$1", "onFailure");
                            e.printStackTrace();
                        }
                    }
                    AlgorithmCutReportManager.reportCutCPMOnFail("s_ad_cut_cpm_on_fail", requestBody, "step2");
                }
            });

        } catch (Exception e) {
            // Errors while building or sending the request are only reported, and the callback
            // receives neither onSuccess nor onFailure.
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmAdSessionCutManager", "getEcpmFromServer");
        }
    }

    private AlgorithmAdSessionCutManager() {

    }
}
