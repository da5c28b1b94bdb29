/*
 * Sends a user's review text as a URL-encoded form POST and reports the outcome to analytics.
 * submitReview parses the JSON argument and extracts content. sendRequest builds the form on the
 * caller's thread and posts it from the pool with two retries. UserReviewCallback then reports
 * feedback on success or a failure otherwise. errorCount and rejectCount are static, so all
 * instances share them, and a failure event goes out only when the count passed in is zero.
 */
package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

public class UserReview {

    /**
     * Incremented on each local or transport failure. Because reportFailure sends only when given
     * 0, only the first such failure after class load is tracked.
     */
    private static int errorCount =0;
    /**
     * Counts server rejections apart from errorCount, so the first rejection is still tracked
     * after earlier errors.
     */
    private static int rejectCount =0;

    private void sendRequest(String content) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // 通用参数
            params.put("type", "Userreview");
            params.put("bid", "com.example.puzzlegame");
            params.put("distinct_id", GlDataManager.thinking.distinctId());
            params.put("version", "1.0.4");
            params.put("cont", content);

            StringBuilder sbParams = new StringBuilder();
            // HashMap iteration order is not fixed, so pair order in the body can vary. Each pair
            // is prefixed with &, giving a body like &type=...&cont=...
            for (Map.Entry<String, String> param : params.entrySet()) {
                try {
                    sbParams.append("&");
                    sbParams.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    sbParams.append("=");
                    sbParams.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/UserReview", "httpRequest");
                }
            }

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The built params and headers are captured by the lambda and used only on the pool
            // thread.
            Runnable task = () -> post(sbParams,headerMap);
            
            ThreadPoolManager.getInstance().execute(task);
        } catch (Exception e) {
            // Failures before the task is queued are reported and counted on the same shared error
            // counter as transport failures.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/UserReview", "httpRequest");
            reportFailure(e.toString(),errorCount);
            errorCount++;
        }

    }

    private void post(StringBuilder sbParams,HashMap<String,String> headerMap) {
        // The builder allows up to two retries. The outcome goes to a UserReviewCallback bound to
        // this instance.
        HttpRequest request = new HttpRequest.Builder("https://api.example/pic/upping")
                .setBody(sbParams.toString())
                .setMethod(HttpRequest.Method2.POST)
                .setRetryCount(2)
                .addHeaders(headerMap)
                .build();
        request.execute(new UserReviewCallback(this));
    }

    private void reportFailure(String errMsg,int errorCount){
        // Only a zero count sends the event. For example, calls with counts 0, 1 and 2 send it
        // once.
        if(errorCount == 0){
            JsonBuilder2 builder = new JsonBuilder2()
                    .putString("s_stage","userreview_failure")
                    .putString("s_catch_msg",errMsg)
                    .putString("s_catch_code","1040");
            GlDataManager.thinking.eventTracking("s_app_listener_catch",builder.getJson());
        }
    }

    /**
     * A successful submission is sent to both trackers with the same category payload.
     */
    private void reportFeedback(){
        JsonBuilder2 builder = new JsonBuilder2()
                .putString("category", "Userreview");
        GlDataManager.PrisaVan.hseventTracking("game_user_feedback", builder.getJson());
        GlDataManager.thinking.eventTracking("ui_setting_moresetting_feedback", builder.getJson());
    }

    public void submitReview(String params) {
        // 安全解析字符串
        JSONObject jsonObject = JsonUtils.parseJsonObject(params);
        // Input that does not parse is dropped with no failure event. A missing or empty content,
        // by contrast, is counted as a failure.
        if (jsonObject == null) {
            return;
        }

        // 提取 content 字段
        String name = jsonObject.optString("content", "");

        if (StringUtils.isEmpty(name)) {
            reportFailure("content is null",errorCount);
            errorCount++;
            return;
        }

        sendRequest(name);
    }

    /**
     * These package-level accessors let UserReviewCallback read and bump the shared counters and
     * reach the private reporters.
     */
    static int getErrorCount() {
        return errorCount;
    }

    static void setErrorCount(int value) {
        errorCount = value;
    }

    static int getRejectCount(){
        return rejectCount;
    }

    static void setRejectCount(int value) {
        rejectCount = value;
    }

    static void forwardReportFailure(UserReview instance, String message, int count) {
        instance.reportFailure(message, count);
    }

    static void forwardReportFeedback(UserReview instance) {
        instance.reportFeedback();
    }
}
