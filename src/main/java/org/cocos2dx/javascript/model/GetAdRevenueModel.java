/*
 * Builds a GET request to the ad revenue endpoint, with the app's package name and a resolved
 * country code as params. It sends the request from a pool thread and reports the result to a
 * listener. The country comes from a fallback chain over stored preferences and then the device.
 * The static host field is rewritten with the endpoint's host on every call and is shared by all
 * instances.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdRevenueModel {
    public int count;
    private final String modelName;
    public String channel;
    public String version;
    public String requestMode;
    public String region;
    public static String host;
    public String bundleId;
    public String disposeId;
    public String installSource;
    public String countryCode;
    public String subId;
    public String appTag;

    public GetAdRevenueModel() {
        this.modelName = "GetCSRModel";
        this.channel = "";
        this.version = "";
        this.requestMode = "normal";
        this.region = "";
        this.bundleId = "";
        this.disposeId = "";
        this.installSource = "";
        this.count = 10;
        this.listener = null;
        this.subId = "";
        this.appTag = "";
    }

    static {
        host = "";
    }

    private AdRevenueListener listener;

    public interface AdRevenueListener {
        void onSuccess(JSONObject data);
        void onFailure(JSONObject data);
    }

    static AdRevenueListener getListener(GetAdRevenueModel m) {
        return m.listener;
    }

    public void requestAdRevenue(Context context, AdRevenueListener cb) {
        // This overwrites any bundleId a caller assigned before the call.
        this.bundleId = DeviceInfoUtils.getAppPackageName(context);
        // "n2" is the default returned when a key is absent, so it marks not-found in both
        // lookups. Example: with countryCode and ip_country both unset, the device country is
        // used. With countryCode unset and ip_country set to "", the device country is also used.
        // A stored countryCode of "" is kept, since only the second lookup also tests for empty.
        String country = VSPUtils.getInstance().getStringOrDefault("countryCode", "n2");
        if (StringUtils.isEqual("n2", country)) {
            country = VSPUtils.getInstance().getStringOrDefault("ip_country", "n2");
            if (StringUtils.isEqual("n2", country) || StringUtils.isEqual("", country)) {
                country = DeviceInfoUtils.getCountry2();
            }
        }
        this.countryCode = country;
        this.listener = cb;

        DefaultRequest req = new DefaultRequest(context);
        req.setBodyType("PROTO_JSON");
        String remoteUrl = "https://mp-api.backend.example/ad-revenue/get";
        req.setUrl(remoteUrl);
        host = "mp-api.backend.example";
        req.setMethod("GET");
        JSONObject root = new JSONObject();
        try {
            root.put("bundle_id", this.bundleId);
            root.put("country_code", this.countryCode);
        } catch (JSONException e) {
            // A failed put is reported, and the request is still sent with whichever keys were
            // added.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetAdRevenueModel", "request_check");
        }
        req.setParams(root);

        final DefaultRequest finalReq = req;
        req.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 result) {
                // A SUCCESS code goes to onSuccess; any other code goes to onFailure with the same
                // response data.
                if (result.getCode() == ResponseCallback.Response2.SUCCESS) {
                    getListener(GetAdRevenueModel.this).onSuccess(result.getData());
                } else {
                    getListener(GetAdRevenueModel.this).onFailure(result.getData());
                }
            }
        });
        Runnable task = new Runnable() {
            @Override
            public void run() {
                new NetworkClient().send(finalReq);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }
}
