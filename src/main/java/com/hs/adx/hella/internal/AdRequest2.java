/*
 * Fetches the ad response for one placement, either from a bundled JSON asset or over HTTP. loadAd
 * moves the work off the main thread, and dispatchLoad then picks the asset path or the network
 * path from adInfo.isBidding(). The network path builds a JSON body from common parameters plus
 * placement, session and load ids, encodes it with PacketCodec, and posts it with retries. It then
 * checks the status code, the body and the "code" field before calling the callback. Each outcome
 * reaches AdLoadCallback with a PlaybackRecord that carries the URL, the status code and the
 * response code.
 */
package com.hs.adx.hella.internal;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.hs.adx.helper.CommonParams;
import crypto2.PacketCodec;
import net.selberex.HellaHosts;
import http.HttpClient;
import http.HttpResponse;
import app.json.AdFunnelStats;
import logging.Logger2;
import ad.model.AdInfo;
import network.NetworkUtil;
import ad.omid.AssetJsonLoader;
import ad.session.TestServerConfig;
import ads.timeout.AdTimeouts;
import ad.ui.AsyncTask;
import ad.ui.CommonUtils;
import ad.ui.ContextRegistry;
import ad.ui.TaskExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2 {
    private final Context context;
    /**
     * Always a single-element list when built through Builder; postWithRetry reads only index 0.
     */
    private final List placements;
    private final String extra;
    private final int adType;
    private final int version = 1;
    /**
     * Passed to HttpClient.post on every attempt. Builder defaults both timeouts to 30000 unless
     * setTimeouts is called.
     */
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * Builds one object per placement with count fixed at 1 and this request's adType; for example
     * placement "p1" with adType 2 gives [{"placement":"p1","count":1,"type":2}]. If a put throws,
     * the partly filled object is still appended.
     */
    private JSONArray buildPlacements() {
        JSONArray placementList = new JSONArray();
        JSONObject jsonObject;
        Iterator it = this.placements.iterator();
        while (it.hasNext()) {
            String placement = (String) it.next();
            jsonObject = new JSONObject();
            try {
                jsonObject.put("placement", placement);
                jsonObject.put("count", 1);
                jsonObject.put("type", this.adType);
            } catch (JSONException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("#createPlacementInfo error :");
                sb.append(e.getMessage());
                Logger2.warn("Hella.AdRequest", sb.toString());
            }
            placementList.put(jsonObject);
        }
        return placementList;
    }

    /**
     * Creates a new UUID on every call, so each attempt in postWithRetry sends a different request
     * id. The id is also written into adInfo with setMediaId, and each call records a request
     * start in AdFunnelStats.
     */
    private Map buildHeaders(AdInfo adInfo,
                             String url) {
        String requestId = UUID.randomUUID().toString();
        Map<String, String> headers = CommonParams.createHeadersWithRequestId(requestId);
        adInfo.setMediaId(requestId);
        AdFunnelStats.collectAdRequestStart(adInfo, url);
        return headers;
    }

    // Retry count and pause between attempts come from the placement's configuration.
    private HttpResponse postWithRetry(String url, String postData, AdInfo adInfo) throws Exception {
        // Only the first placement decides the retry settings.
        String placement = (String) this.placements.get(0);
        // Replaced by the last caught exception, so the throw after the loop reports the final
        // failure.
        Exception exception = new Exception();
        int retry = 0;
        while (true) {
            // With a configured value L, attempts run for retry 0 through L, which is L+1 posts.
            // For L=2, the third failure raises retry to 3, which exceeds 2, so the loop ends; for
            // L=0 there is exactly one attempt.
            if (retry != 0 && retry > AdTimeouts.getConfiguredDelay(placement)) {
                break;
            }
            try {
                // Retries rebuild the body from adInfo instead of reusing postData. Test servers
                // get plain JSON and all other servers get the PacketCodec-encoded form, while the
                // first attempt sends the caller's postData unchanged.
                if (retry > 0) {
                    JSONObject param = buildParams(adInfo);
                    if (TestServerConfig.isUseTestServers(this.context)) {
                        postData = param.toString();
                    } else {
                        postData = PacketCodec.encode(param.toString());
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("#doRetryPost(): retry postData: ");
                    sb.append(param.toString());
                    Logger2.warn("Hella.AdRequest", sb.toString());
                }
                // Any response that comes back ends the loop whatever its status code; only thrown
                // exceptions lead to another attempt.
                return HttpClient.post("get_ad", url, buildHeaders(adInfo, url),
                        postData.getBytes(), this.connectTimeout, this.readTimeout);
            } catch (Exception e) {
                exception = e;
                StringBuilder sb = new StringBuilder();
                sb.append("#doRetryPost(): URL: ");
                sb.append(url);
                sb.append(", Retry count:");
                sb.append(retry);
                sb.append(" and exception:");
                sb.append(exception);
                Logger2.warn("Hella.AdRequest", sb.toString());
                try {
                    // No pause happens after the last allowed attempt. Before each pause a no-ad
                    // result is recorded, and the pause length comes from the placement's
                    // configured timeout.
                    if (retry < AdTimeouts.getConfiguredDelay(placement)) {
                        AdFunnelStats.collectAdRequestResultNoAd(url, adInfo);
                        Thread.sleep(AdTimeouts.getConfiguredTimeout(placement));
                    }
                    // If the stats call or the sleep throws, this increment is skipped and the
                    // same retry number is tried again.
                    retry++;
                } catch (Exception e2) {
                    sb = new StringBuilder();
                    sb.append("#doRetryPost(): URL: ");
                    sb.append(url);
                    sb.append(", Retry count:");
                    sb.append(retry);
                    sb.append(" and exception:");
                    sb.append(exception);
                    Logger2.warn("Hella.AdRequest", sb.toString());
                }
            }
        }
        throw exception;
    }

    /**
     * When called on the main thread, the work is submitted to TaskExecutor with type 4. Otherwise
     * it runs on the caller's thread, which then blocks through every retry and pause and receives
     * the callback on that same thread.
     */
    public void loadAd(final AdLoadCallback callback, final AdInfo adInfo) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            TaskExecutor.getInstance()
                    .executeWithType(new AsyncTask() {
                        @Override
                        public void doWork() {
                            AdRequest2.this.dispatchLoad(callback, adInfo);
                        }
                    }, 4);
        } else {
            dispatchLoad(callback, adInfo);
        }
    }

    private void dispatchLoad(AdLoadCallback callback, AdInfo adInfo) {
        // A bidding AdInfo takes the asset path; every other AdInfo goes to the network.
        boolean isMockData = adInfo.isBidding();
        if (isMockData) {
            this.loadMockAdData(callback, adInfo);
        } else {
            this.loadNetworkAd(callback, adInfo);
        }
    }

    /**
     * Loads the asset named by the placement id. Source type 200 and index 0 are the same values a
     * successful network load records (status 200, response code 0).
     */
    private void loadMockAdData(AdLoadCallback callback, AdInfo adInfo) {
        PlaybackRecord errorInfo = new PlaybackRecord();
        try {
            errorInfo.setSourceType(200);
            String mockAdDataContent = AssetJsonLoader.loadJsonAsset(this.context, adInfo.getPlacementId());
            if (TextUtils.isEmpty(mockAdDataContent)) {
                Logger2.debug("Hella.AdRequest", "#LoadMockAdData Failed ,response content is null");
                if (callback != null) {
                    callback.onFailure(errorInfo, "mock", "mock Ad data content is null, please check unitId is support mock");
                }
                return;
            }
            JSONObject adData = new JSONObject(mockAdDataContent);
            errorInfo.setIndex(0);
            // The callback is not null-checked here. With a null callback this call throws, and
            // the catch below then only logs.
            callback.onSuccess(errorInfo, adData);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(errorInfo, "mock", "mock json parse exception:" + e.getMessage());
            }
            Logger2.warn("Hella.AdRequest", "#LoadAdData exception=" + e.getMessage());
        }
    }

    /**
     * Starts from the CommonParams request body and adds placements, s_id from
     * adInfo.getRequestId(), the session id, and load_id, which is copied only when the extras map
     * contains that key. If an exception occurs, it is logged and the partly filled body is still
     * returned.
     */
    private JSONObject buildParams(AdInfo adInfo) {
        JSONObject common = CommonParams.createCommonReqBody(ContextRegistry.getAppContext(), adInfo);
        try {
            common.put("placements", buildPlacements());
            common.put("s_id", adInfo.getRequestId());
            common.put("session_id", CommonParams.getSessionId());
            Map<String, Object> extras = adInfo.getExtras();
            if (extras != null && extras.containsKey("load_id")) {
                common.put("load_id", extras.get("load_id"));
            }
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("#createParams jsonException :");
            sb.append(e.getMessage());
            Logger2.warn("Hella.AdRequest", sb.toString());
        } catch (Exception e) {
            Logger2.logException("Hella.AdRequest", e);
        }
        return common;
    }

    /**
     * Checks run in order: connectivity, body encoding, the post, the status code, an empty body,
     * JSON parsing and finally the "code" field. Each one that fails reports through onFailure and
     * returns.
     */
    private void loadNetworkAd(AdLoadCallback callback, AdInfo adInfo) {
        StringBuilder sb;
        String url = HellaHosts.getHellaAdUrl();
        PlaybackRecord errorInfo = new PlaybackRecord();
        errorInfo.setKey(url);
        // Connectivity is checked before any parameters are built; a disconnected device fails
        // with category "Network" and no request is sent.
        if (!NetworkUtil.isConnected(ContextRegistry.getAppContext())) {
            if (callback != null) {
                callback.onFailure(errorInfo, "Network", "Network not connected...");
                Logger2.debug("Hella.AdRequest", "#LoadAdData Failed, Network not connected...");
            }
            return;
        }
        JSONObject params = buildParams(adInfo);
        Logger2.debug("Hella.AdRequest", "#start LoadAdData url:" + url);
        Logger2.debug("Hella.AdRequest", "#LoadAdData postData:" + params.toString());
        String postData = params.toString();
        try {
            postData = PacketCodec.encode(postData);
            Logger2.debug("Hella.AdRequest", "getAd encodedParam = " + postData);
            // An empty encoded body is reported as "BUILD" and nothing is posted.
            if (TextUtils.isEmpty(postData)) {
                Logger2.debug("Hella.AdRequest", "#LoadAdData Failed, postData is null");
                if (callback != null) {
                    callback.onFailure(errorInfo, "BUILD", "post data is null");
                }
                return;
            }
            HttpResponse response = postWithRetry(url, postData, adInfo);
            if (Logger2.isDebugEnabled()) {
                sb = new StringBuilder();
                sb.append("#LoadAdData response : ");
                sb.append(response.toString());
            }
            // The status code is stored before it is checked, so failure reports carry it too.
            errorInfo.setSourceType(response.getStatusCode());
            StringBuilder sb2;
            // Every status other than 200 fails with category "Server", and the message includes
            // the code.
            if (response.getStatusCode() != 200) {
                sb2 = new StringBuilder();
                sb2.append("#LoadAdData Failed, StatusCode : ");
                sb2.append(response.getStatusCode());
                Logger2.debug("Hella.AdRequest", sb2.toString());
                if (callback != null) {
                    sb2 = new StringBuilder();
                    sb2.append("error status code, code =");
                    sb2.append(response.getStatusCode());
                    callback.onFailure(errorInfo, "Server", sb2.toString());
                }
                return;
            }
            String ad = response.getContent();
            if (Logger2.isDebugEnabled()) {
                sb2 = new StringBuilder();
                sb2.append("ad request response =");
                sb2.append(ad);
            }
            if (TextUtils.isEmpty(ad)) {
                Logger2.debug("Hella.AdRequest", "#LoadAdData Failed ,response content is null");
                if (callback != null) {
                    callback.onFailure(errorInfo, "Server", "response content is null");
                }
                return;
            }
            try {
                JSONObject adData = new JSONObject(ad);
                // A missing "code" defaults to 0 and counts as success; for example
                // {"message":"x"} reaches onSuccess. A nonzero code fails with the server message,
                // or with "bad response" when the message is empty.
                int code = adData.optInt("code", 0);
                String message = CommonUtils.optStringSafe(adData, "message");
                errorInfo.setIndex(code);
                if (code == 0) {
                    callback.onSuccess(errorInfo, adData);
                    return;
                }
                Logger2.error("Hella.AdRequest", "#LoadAdData bad response.");
                if (callback != null) {
                    callback.onFailure(errorInfo, "Server", (TextUtils.isEmpty(message) ? "bad response" : message));
                }
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onFailure(errorInfo, "Server", "response json parse exception:" + e.getMessage());
                }
                Logger2.warn("Hella.AdRequest", "#LoadAdData exception=" + e.getMessage());
            }
        } catch (Exception e) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("#LoadAdData error : ");
            sb3.append(e.getMessage());
            Logger2.warn("Hella.AdRequest", sb3.toString());
            if (callback != null) {
                callback.onFailure(errorInfo, "Network", e.getMessage());
            }
        }
    }

    public AdRequest2(Builder builder) {
        this.context = builder.context;
        this.placements = builder.placements;
        this.extra = builder.extra;
        this.adType = builder.adType;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    /**
     * Builds the request for a single placement; the placement list is a singleton and both
     * timeouts start at 30000.
     */
    public static class Builder {
        private int adType;
        private final Context context;
        private int connectTimeout = 30000;
        private String extra;
        private final List placements;
        private int readTimeout = 30000;

        public Builder(Context context, String placement, int type) {
            this.context = context;
            this.placements = Collections.singletonList(placement);
            this.adType = type;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
