/*
 * Turns the outcome of a review POST into analytics events on the UserReview that sent it. Errors
 * and HTTP failures share the static error counter, a reply whose message is not Success uses the
 * reject counter, and a Success reply sends feedback. Each counter is passed before it is
 * incremented, so only its first use leads to a failure event.
 */
package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

class UserReviewCallback implements HttpRequest.Callback2{
    final UserReview reviewManager;

    UserReviewCallback(UserReview reviewManager){
        this.reviewManager = reviewManager;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // 错误，上传到thinking
        UserReview.forwardReportFailure(reviewManager, errorMessage, UserReview.getErrorCount());
        // Incremented after reporting, so the report sees the old count, for example 0 on the
        // first error.
        UserReview.setErrorCount(UserReview.getErrorCount() + 1);
    }

    @Override
    public void onFailure(int code, String responseBody) {
        // 请求失败，上传到thinking
        UserReview.forwardReportFailure(reviewManager, responseBody, UserReview.getErrorCount());
        UserReview.setErrorCount(UserReview.getErrorCount() + 1);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 检查业务结果
            if (StringUtils.isEmpty(response)) {
                return;
            }

            // 安全解析JSON
            JSONObject json = JsonUtils.parseJsonObject(response);
            // A body that does not parse gives null and matches neither branch, so nothing is
            // reported.
            if (json != null && StringUtils.isEqual(json.optString("message",""), "Success")) {
                UserReview.forwardReportFeedback(reviewManager);

            } else if(json!=null && !StringUtils.isEqual(json.optString("message",""), "Success")){
                // 上传到thinking
                UserReview.forwardReportFailure(reviewManager,json.optString("message",""), UserReview.getRejectCount());
                // Like the error counter, this is bumped after the report, so only the first
                // rejection sends an event.
                UserReview.setRejectCount(UserReview.getRejectCount() + 1);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/UserReview$1", "onSuccess");
        }
    }
}
