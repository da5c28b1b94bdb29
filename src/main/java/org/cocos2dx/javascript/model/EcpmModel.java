/*
 * Posts caller-supplied parameters as a key-value body to a pricing endpoint from a pool thread
 * and passes the reply data to an EcpmCallback. The callback and the optional ad type sit in
 * fields, and the response handler reads both when the reply arrives, not when requestEcpm is
 * called. So setAdType must run before the reply comes back if the failure report is to include
 * the type.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.json.JSONObject;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;
import report.PreCpmReporter;

public class EcpmModel {
    private EcpmCallback ecpmCallback = null;
    private WAdConfig.AdType adType  = null;


    public void requestEcpm(Context context, JSONObject jParams, EcpmCallback tcallback) {
        this.ecpmCallback = tcallback;
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("KEY_VALUE");
        request.setUrl("https://pricing.example/infer/v1/ecpm");
        request.setMethod("POST");

        request.setParams(jParams);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                // A success code sends the data to onSuccess. Any other code sends it to
                // onFailure, and the failure is reported only when an ad type has been set.
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    ecpmCallback.onSuccess(response.getData());
                } else {
                    ecpmCallback.onFailure(response.getData());
                    if(adType != null){
                        PreCpmReporter.reportPreCpmOnFail(response.toJson(),adType);
                    }
                }
            }
        });

        // The request is only built on the calling thread. Sending runs from the pool, so
        // requestEcpm returns before any network work.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NetworkClient networkClient = new NetworkClient();
                networkClient.send(request);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }

    public void setAdType(WAdConfig.AdType type){
        this.adType = type;
    }

    public interface EcpmCallback {
        void onSuccess(JSONObject response);
        void onFailure(JSONObject response);
    }
}
