/*
 * Supplies the overridden parts of a BaseRequest: a POST to the URL given to the constructor, with
 * a UTF-8 JSON body holding a fixed bundle_id and the adwayNum passed in. parseResponse reads the
 * whole reply body as one UTF-8 string, closes it and returns the text, or returns an empty string
 * after reporting a failure.
 */
package org.cocos2dx.javascript.model;

import api.BaseRequest;
import api.HttpMethod;
import com.zaldetec.juggle.common.utils.JsonBuilder;
import diagnostics2.ExceptionReporter;
import okhttp3.ResponseBody;

public class PrivacyRequest extends BaseRequest {
    private final String adwayNum;
    private final String url;

    public PrivacyRequest(String url, String adwayNum) {
        this.url = url;
        this.adwayNum = adwayNum;
    }

    @Override
    protected String getRequestBody() {
        return new JsonBuilder().putString("bundle_id", "com.blockblast.vn").putString("adwaynum", this.adwayNum).getJson().toString();
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return this.url;
    }

    /**
     * On a read failure the body is closed before the error is rethrown, and any close failure is
     * attached to it as suppressed. The outer catch then reports the exception and returns an
     * empty string, so an empty result means either an empty reply or a failed read. An Error
     * thrown while reading passes through, since the outer catch takes only Exception.
     */
    @Override
    protected String parseResponse(ResponseBody responseBody) {
        try {
            String readUtf8;
            try {
                readUtf8 = responseBody.source().readUtf8();
            } catch (Throwable readError) {
                ExceptionReporter.reportException(readError, "org/cocos2dx/javascript/model/GetPrivacyModel", "parseResult");
                // Close the body before rethrowing, keeping any close failure as suppressed
                if (responseBody != null) {
                    try {
                        responseBody.close();
                    } catch (Throwable closeError) {
                        ExceptionReporter.reportException(closeError, "org/cocos2dx/javascript/model/GetPrivacyModel", "parseResult");
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            responseBody.close();
            return readUtf8;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetPrivacyModel", "parseResult");
            StringBuilder append = new StringBuilder().append("parseResult: ").append(e.getMessage());
            return "";
        }
    }
}
