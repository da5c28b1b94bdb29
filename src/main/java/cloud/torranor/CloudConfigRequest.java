/*
 * Posts the common request body to the config host and returns the response body as the raw config
 * string. requestConfigs builds the body and sends it with sendRequest. It then checks for a
 * missing response, a status other than 200 and an empty body, reporting a failure (0) to
 * AdFunnelStats in each case before returning null or throwing. CloudConfigManager reports the
 * success case itself.
 */
package cloud.torranor;

import android.content.Context;
import android.text.TextUtils;

import com.hs.adx.helper.CommonParams;

import app.json.AdFunnelStats;
import http.HttpClient;
import http.HttpResponse;
import logging.Logger2;
import net.selberex.HellaHosts;

public class CloudConfigRequest {

    /**
     * Used only as the message of the exception thrown for an empty response body.
     */
    String configAppId = "1005";

    private void reportCloudResult(int isSuc, String errorMsg, String configUrl) {
        AdFunnelStats.reportConfig(isSuc, errorMsg, configUrl);
    }


    /**
     * 发送请求
     */
    private HttpResponse sendRequest(String host, String param) {
        HttpResponse response = null;
        try {
            // Any exception from the call is logged and turned into a null return, which
            // requestConfigs treats as a failed request.
            response = HttpClient.post("config", host, CommonParams.createCommonHeaders(), param.getBytes(), 30000, 30000);
        } catch (Exception e) {
            Logger2.info("Cloud.ConfigRequest", "getConfig exception(): " + e.toString());
        }

        return response;
    }

    /**
     * 拼接云控请求 参数
     */
    protected String buildRequestBody(Context context) {
        StringBuilder encodedPostParams = new StringBuilder();
        // If building the common body throws, the error is logged and an empty string is returned,
        // not null.
        try {
            String body = CommonParams.createCommonReqBody(context, null).toString();
            encodedPostParams.append(body);
        } catch (Exception e) {
            Logger2.debug("Cloud.ConfigRequest", "error = " + e);
        }

        Logger2.debug("Cloud.ConfigRequest", "createCloudReqBody encoded postParams = " + encodedPostParams);
        return encodedPostParams.toString();
    }

    /**
     * 发请求 获取config
     */
    public String requestConfigs(Context context, String portal) throws Exception {
        String host = HellaHosts.getConfigUrl();
        // 构建请求的body
        String body = buildRequestBody(context);
        if (null == body) {
            Logger2.debug("Cloud.ConfigRequest", "#request createCloudReqBody failed");
            return null;
        }

        // 发送请求
        HttpResponse response = sendRequest(host, body);
        Logger2.debug("Cloud.ConfigRequest", "#getConfigsFromCloud host = " + host);
        Logger2.verbose("Cloud.ConfigRequest", "#getConfigsFromCloud response = " + response);
        if (null == response) {
            Logger2.debug("Cloud.ConfigRequest", "#request getUrlResponse failed");
            reportCloudResult(0, "", host);
            return null;
        }
        // Any status other than 200, including other 2xx codes, is reported and returned as null.
        if (response.getStatusCode() != 200) {
            Logger2.debug("Cloud.ConfigRequest", "#getConfigsFromCloud Get configs failed and status code = " + response.getStatusCode());
            reportCloudResult(0, "", host);
            return null;
        }

        // 获得 body
        String toBeDecodedData = response.getBody();

        // Unlike the earlier failures, an empty body is reported and then thrown as an exception.
        // CloudConfigManager.syncConfig catches it and turns it into false.
        if (TextUtils.isEmpty(toBeDecodedData)) {
            Logger2.debug("Cloud.ConfigRequest", "#getConfigsFromCloud The json is empty.");
            reportCloudResult(0, "", host);
            throw new Exception(configAppId);
        }

        return toBeDecodedData;
    }


}
