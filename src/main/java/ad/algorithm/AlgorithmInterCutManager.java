/*
 * Requests a low-eCPM cut decision from a remote inference service for scene "1" when the
 * mediation platform is "max", and keeps a rolling history of shown ads to send with each request.
 * requestEcpm sets the requested flag, and saveCutAdConfigInfo checks that flag before recording,
 * so ads shown before the first request are not stored. The history lives both in key-value
 * storage under "cutAdHistInfoList" and in the cutHistory field. saveCutAdConfigInfo updates both
 * on a pool thread, and getCutHistory loads the field from storage only once.
 */
package ad.algorithm;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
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
 * 插屏激励流程算法
 */
public class AlgorithmInterCutManager implements EcpmRequester {

    /**
     * Becomes true on the first request that passes the scene and platform checks; this class
     * never resets it.
     */
    public boolean requested = false;
    /**
     * Cached copy of the stored history; null until getCutHistory first reads it or
     * saveCutAdConfigInfo replaces it.
     */
    private JSONArray cutHistory = null;

    /**
     * 线程安全的单例实现
     */
    private abstract static class InstanceHolder {
        private static final AlgorithmInterCutManager INSTANCE = new AlgorithmInterCutManager();
        static AlgorithmInterCutManager get() {
            return INSTANCE;
        }
    }

    public static AlgorithmInterCutManager getInstance() {
        return InstanceHolder.get();
    }

    private JSONArray getCutHistory() {
        // Storage is read only while the cache is null; later calls return the cached array,
        // including entries added by saveCutAdConfigInfo.
        if (cutHistory == null) {
            cutHistory = AlgorithmDataHelper.getCutAdConfigFromMMKV("cutAdHistInfoList");
        }
        return cutHistory;
    }

    /**
     * 缓存广告信息，只有请求过cut_cpm算法后才记录
     */
    public void saveCutAdConfigInfo(WAdConfig wAdConfig, String platformType) {
        try {
            // 已经请求过算法，才缓存
            if (!requested) return;
            // Only ads from the "max" platform are recorded, matching the platform check in
            // requestEcpm.
            if (!StringUtils.equals("max", platformType)) return;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final JSONObject wAdConfigJSONObject = AlgorithmDataHelper.createCutAdRecord(wAdConfig);
                    // The list is read again from storage instead of being taken from cutHistory,
                    // and the new record is appended at the end.
                    JSONArray cutAdRecordList = AlgorithmDataHelper.getCutAdConfigFromMMKV("cutAdHistInfoList");
                    JsonUtils.addJsonObject(cutAdRecordList, wAdConfigJSONObject);
                    //存入之后如果超过20条 直接remove
                    if (cutAdRecordList.length() > 20) {
                        cutAdRecordList.remove(0);
                    }
                    //更新mmkv
                    AlgorithmDataHelper.persistenceCutAdRecordList("cutAdHistInfoList", cutAdRecordList);
                    //更新历史
                    cutHistory = cutAdRecordList;
                }
            });
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmInterCutManager", "saveCutAdConfigInfo");
        }
    }

    private AlgorithmInterCutManager() {

    }

    /**
     * 请求算法，激励插屏流程
     */
    @Override
    public void requestEcpm(String requestScene, String inner_channel, JSONObject algorRequestData, AppActivity activity, EcpmCallback callback) {
        try {

            // Any scene other than "1" returns without calling the callback at all.
            if (!TextUtils.equals(requestScene, "1")) return;

            //只有max才请求算法
            if (!StringUtils.equals("max", DemokApplication.pendingInfo)) {
                new StringBuilder().append("----cut getEcpmFromServer fail platformType = ")
                    .append(DemokApplication.pendingInfo);
                // Non-max platforms fail at once through the callback and never set requested, so
                // no history is recorded for them.
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            requested = true;
            final InterCutEcpmsModel interCutEcpmsModel = new InterCutEcpmsModel();
            JSONObject requestInfo = new JSONObject();
            // A null argument gets a new object; otherwise keys are written into the caller's
            // JSONObject.
            if (algorRequestData == null) algorRequestData = requestInfo;
            requestInfo = algorRequestData;

            //upinfo to server
            JsonUtils.putJsonObject(requestInfo, "ActUserInfo", AlgorithmDataHelper.buildActUserInfo());
            //创建访客信息
            JSONArray recordList = getCutHistory();
            // isFirstAd is 1 only when more than one record is stored: 0 or 1 records give 0, and
            // 2 give 1.
            boolean isFirstAd = recordList != null && recordList.length() > 1;
            JsonUtils.putJsonArray(requestInfo, "AdHistInfo", recordList);
            JsonUtils.putJsonObject(requestInfo, "UserContext", AlgorithmDataHelper.createUserContext(inner_channel, activity, isFirstAd, UUID.randomUUID().toString(), "INTER"));
            JsonUtils.putJsonObject(requestInfo, "UserInfo", AlgorithmDataHelper.buildUserInfo());

            AlgorithmCutReportManager.reportCutCPMStartRequest("s_ad_cut_cpm_start_request");
                    interCutEcpmsModel.requestInterCut("https://low-ecpm.ads-backend.example/infer/v1/low_ecpm_cut", activity, requestInfo, new InterCutEcpmsModel.InterCutCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                AlgorithmCutReportManager.reportCutCPMOnSuccess("s_ad_cut_cpm_on_success", response);
                                // A missing "data" key throws and sends control to the catch,
                                // which turns the result into onFailure; an exception thrown by
                                // callback.onSuccess ends up there too.
                                String data = response.getString("data");

                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                                AlgorithmCutReportManager.reportCutCPMCallbackSuccess("s_ad_cut_cpm_callback_success");
                            } catch (Exception e) {
                                ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmInterCutManager$1", "onSuccess");

                                try {

                                    if (callback != null) {
                                        callback.onFailure();
                                    }

                                    JSONObject errorPrams = new JSONObject();
                                    // Code 8 with the exception text, reported as step1, marks
                                    // failures after a response arrived; transport failures are
                                    // reported as step2.
                                    JsonUtils.putInt(errorPrams, "code", 8);
                                    JsonUtils.putString(errorPrams, "message", "其他异常：cutEcpm: " + e);
                                    AlgorithmCutReportManager.reportCutCPMOnFail("s_ad_cut_cpm_on_fail", errorPrams, "step1");
                                } catch (Exception e2) {
                                    ExceptionReporter.report(e2, "org/cocos2dx/javascript/business/algorithm/AlgorithmInterCutManager$1", "onSuccess");
                                }
                            }
                        }

                        @Override
                        public void onFailure(JSONObject errorParam, JSONObject requestBody) {
                            if (callback != null) {
                                callback.onFailure();
                            }

                            // The catch event is logged only when error details exist; the step2
                            // report below always runs and carries the request body.
                            if (errorParam != null) {
                                JSONObject catchPrams = new JSONObject();
                                try {
                                    catchPrams.put("s_stage", "getCutEcpmFromServer");
                                    catchPrams.put("s_catch_msg", errorParam.toString());
                                    catchPrams.put("s_catch_code", "1009");
                                    GlDataManager.thinking.eventTracking("s_app_listener_catch", catchPrams);
                                } catch (JSONException e) {
                                    ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmInterCutManager$1", "onFailure");
                                    e.printStackTrace();
                                }
                            }
                            AlgorithmCutReportManager.reportCutCPMOnFail("s_ad_cut_cpm_on_fail", requestBody, "step2");
                        }
                    });

        } catch (Exception e) {
            // Errors while building or sending the request are only reported, and the callback is
            // not called.
            ExceptionReporter.report(e, "org/cocos2dx/javascript/business/algorithm/AlgorithmInterCutManager", "getEcpmFromServer");
        }
    }

}
