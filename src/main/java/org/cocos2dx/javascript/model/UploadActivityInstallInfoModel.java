/*
 * Reports an app install to a fixed attribution endpoint as a JSON POST through the
 * AbstractHttpRequest base, which calls the method, URL, body, content-type and response-parsing
 * hooks defined here. One shared instance holds the activity fields. Callers set actId and
 * inviterId before reportInstall, because getBody reads them when it is called. webActivitiesId
 * and webMarketingGroup are read only after a successful response, for the tracking event. Each
 * outcome is logged as an event through GlDataManager.thinking.
 */
package org.cocos2dx.javascript.model;

import android.util.Log;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;
import net.jalvovia.RequestCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;

public class UploadActivityInstallInfoModel extends AbstractHttpRequest {

    /**
     * Private, so the holder below owns the only instance.
     */
    private UploadActivityInstallInfoModel() {
    }
    public String webActivitiesId;
    public String webMarketingGroup;
    public String actId;
    public String inviterId;
    public volatile boolean reported = false;
    /**
     * Holder-class idiom: the JVM creates the instance when this class is first initialised, on
     * the first getInstance call, and class initialisation runs only once, even across threads.
     */
    private abstract static class InstanceHolder {
        private static final UploadActivityInstallInfoModel instance = new UploadActivityInstallInfoModel();

        static UploadActivityInstallInfoModel getInstance() {
            return instance;
        }
    }

    public static UploadActivityInstallInfoModel getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getBaseUrl() {
        return "https://attribution.example/game/attribution/install/report";
    }

    /**
     * install_time is the install time divided by 1000 in long arithmetic, so 1999 becomes 1;
     * invitee_id is the Android ID read through the application context.
     */
    @Override
    protected String getBody() {
        // bundle_id目前固定传"com.blockblast.vn"
        return new JsonBuilder2()
                .putString("act_id", this.actId)
                .putString("inviter_id", this.inviterId)
                .putString("invitee_id", DeviceInfoUtils.getAndroidId(DemokApplication.appContext))
                .putLong("install_time", AppActivity.getInstallTime() / 1000L)
                .putString("bundle_id", "com.blockblast.vn")
                .getJson()
                .toString();
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        try {
            String str;
            // If responseBody is null, source() throws, the inner handler skips close and
            // rethrows, and the outer catch reports the exception again and the method returns "".
            try {
                str = responseBody.source().readUtf8();
            } catch (Throwable readError) {
                ExceptionReporter.reportException(readError, "org/cocos2dx/javascript/model/UploadActivityInstallInfoModel", "parseResult");
                if (responseBody != null) {
                    try {
                        responseBody.close();
                    } catch (Throwable closeError) {
                        ExceptionReporter.reportException(closeError, "org/cocos2dx/javascript/model/UploadActivityInstallInfoModel", "parseResult");
                        // Attaching the close failure as suppressed keeps it visible on the read
                        // error that is rethrown.
                        readError.addSuppressed(closeError);
                    }
                }
                // A rethrown read error that is an Exception ends in the outer catch and yields
                // ""; an Error passes out of parseResponse.
                throw readError;
            }
            // If closing fails after a good read, the outer catch handles that too, so the text
            // already read is dropped and "" is returned.
            responseBody.close();
            return str;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/UploadActivityInstallInfoModel", "parseResult");
            new StringBuilder().append("parseResult: ").append(e.getMessage());
        }
        return "";
    }

    public void reportInstall() {
        this.execute(new RequestCallback() {
            @Override
            public void onFailure(IOException e) {
                // The failure event carries a stage name, the exception's text and the fixed code
                // "1009".
                JsonBuilder2 property = new JsonBuilder2();
                property.putString("s_stage", "onelink_install_failure");
                property.putString("s_catch_msg", e.toString());
                property.putString("s_catch_code", "1009");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", property.getJson());
                new StringBuilder().append("UploadActivityInstallInfoModel onFailure ").append(Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(String response) {
                JsonBuilder2 property = new JsonBuilder2();
                property.putString("web_activities_id", UploadActivityInstallInfoModel.this.webActivitiesId);
                property.putString("web_marketing_group", UploadActivityInstallInfoModel.this.webMarketingGroup);
                property.putString("act_id", UploadActivityInstallInfoModel.this.actId);
                GlDataManager.thinking.eventTracking("s_onelink_install", property.getJson());
            }
        });
    }

}
