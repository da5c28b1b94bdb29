/*
 * Requests a server-side bid for a Moloco ad unit and pings tracking URLs. requestData builds a
 * JSON body through buildRtbParams from device, app and placement data plus the caller's bid
 * token. It POSTs that body to bidUrl on the ThreadPoolManager pool and reduces the reply to a map
 * with adm, lurl, burl and nurl keys for the DataCallback. cancelData sends a plain GET to a given
 * URL through a lazily built, process-wide OkHttpClient, and its outcome is only logged. The
 * static bidUrl and httpClient are the only state, and both are shared by all instances.
 */
package ad.direct;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.blockblast.vn.R;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import device.CountryUtil;

/**
 * DESC ：Moloco RTB adapter for bidding gateway.
 */
public class MolocoRtbAdapter implements AdDataProvider {
    private static final String TAG = "MolocoRtbAdapter";
    /**
     * Public and mutable, and read on every requestData call, so a change takes effect on the next
     * request.
     */
    static public String bidUrl = "https://bid-gateway.example/rtb/moloco";
    /**
     * Built on first use by getOrCreateClient and reused by every later cancelData call.
     */
    private static OkHttpClient httpClient;

    static OkHttpClient getHttpClient() {
        return getOrCreateClient();
    }

    /**
     * Maps the network type string by exact match: WIFI gives 2, 5G gives 7, 4G gives 6, 3G gives
     * 5 and 2G gives 4. Any other value, including null or an unrecognised label, falls back to 3.
     */
    private static int getConnectionType(Context context) {
        String netWorkType = DeviceInfoUtils.getNetworkType(context);
        if (StringUtils.isEqual("WIFI", netWorkType)) {
            return 2;
        } else if (StringUtils.isEqual("5G", netWorkType)) {
            return 7;
        } else if (StringUtils.isEqual("4G", netWorkType)) {
            return 6;
        } else if (StringUtils.isEqual("3G", netWorkType)) {
            return 5;
        } else if (StringUtils.isEqual("2G", netWorkType)) {
            return 4;
        } else {
            return 3;
        }
    }


    /**
     * Returns 0 when the display metrics cannot be read, and the failure is reported.
     */
    public static int getDensityDpi(Context context) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displaymetrics);
            return displaymetrics.densityDpi;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdGetBidModel", "getDensityDpi");
            return 0;
        }
    }

    /**
     * Classifies the device by its physical screen diagonal: 7 inches or more gives 5, and
     * anything smaller or any failure gives 4.
     */
    public static int getDeviceType(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            // Pixels divided by dots per inch gives each side in inches. The float multiply keeps
            // the division from truncating.
            float x = (dm.widthPixels * 1f) / dm.densityDpi;
            float y = (dm.heightPixels * 1f) / dm.densityDpi;

            // For example, 1080x2400 at 420 dpi gives sides of 2.57 and 5.71 inches and a diagonal
            // of about 6.27, so the result is 4. A screen of 1600x2560 at 240 dpi gives about
            // 12.58 inches, so the result is 5.
            double screenInches = Math.sqrt(x * x + y * y);
            if (screenInches >= 7) {
                return 5;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdGetBidModel", "getDeviceType");
        }

        return 4;
    }

    /**
     * Only the MOLOCO channel yields a positive id. Every other channel, and a null config, gives
     * -1, which buildRtbParams treats as "omit network_id".
     */
    public static int getNetworkId(ChannelAdConfig adConfig) {
        if (adConfig == null) {
            return -1;
        }
        if (adConfig.adChannelType == ChannelType.MOLOCO) {
            return 21;
        }
        return -1;
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients. All three timeouts are
     * 15 seconds.
     */
    private static synchronized OkHttpClient getOrCreateClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Produces {"rtb": {device fields..., "bidding_params": [ {bid_token, network_id, app_id,
     * placement_id, instl, rwdd, ad_params} ]}}. Any exception is reported and results in null.
     */
    private static JSONObject buildRtbParams(Context context, ChannelAdConfig adConfig, String content, Map abSwitch) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bundle_id", DeviceInfoUtils.getAppPackageName(context));
            jsonObject.put("carrier", HSTracker.getCarrier());
            jsonObject.put("app_name", context.getString(R.string.app_name));
            jsonObject.put("app_version", "1.0.4");
            int networkId = getConnectionType(context);
            jsonObject.put("connection_type", networkId);

            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("ua", WebSettings.getDefaultUserAgent(context));
            jsonObject.put("osv", Build.VERSION.RELEASE);
            jsonObject.put("os", "android");
            jsonObject.put("language", DeviceInfoUtils.getDeviceTag(context));
            jsonObject.put("idfa", DeviceInfoUtils.getAndroidId(context));
            jsonObject.put("h", HSTracker.getScreenHeight());
            jsonObject.put("w", HSTracker.getScreenWidth());
            jsonObject.put("ppi", getDensityDpi(context));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("device_type", getDeviceType(context));
            jsonObject.put("gaid", CountryUtil.getGaid(context));
            // Each field up to here describes the device, app and network and does not depend on
            // adConfig.
            jsonObject.put("test", 0);

            JSONObject biddingParamObject = new JSONObject();
            biddingParamObject.put("bid_token", content);
            // Added only for positive ids, so non-Moloco configs send no network_id.
            int moloco_type_id = getNetworkId(adConfig);
            if (moloco_type_id > 0) {
                biddingParamObject.put("network_id", moloco_type_id);
            }

            // The raw map's "app_key" entry becomes app_id. A missing map skips the field
            // entirely.
            if (abSwitch != null) {
                biddingParamObject.put("app_id", abSwitch.get("app_key"));
            }

            // Placement fields need the config. instl is always 1 here, and rwdd is 0 only for
            // interstitials, so every other format is sent as 1.
            if (adConfig != null) {
                biddingParamObject.put("placement_id", adConfig.adUnitId);
                biddingParamObject.put("instl", 1);
                if (adConfig.adFormatType == AdFormat2.interstitialAd) {
                    biddingParamObject.put("rwdd", 0);
                } else {
                    biddingParamObject.put("rwdd", 1);
                }
            }


            // Fixed 320x480 ad parameters with t=3, the same for every placement and format.
            JSONObject adParamObject = new JSONObject();
            adParamObject.put("w", 320);
            adParamObject.put("h", 480);
            adParamObject.put("t", 3);

            biddingParamObject.put("ad_params", adParamObject);

            // A one-element array: this adapter always bids on exactly one placement per request.
            JSONArray biddingArray = new JSONArray();
            biddingArray.put(0, biddingParamObject);

            jsonObject.put("bidding_params", biddingArray);
            JSONObject outBiddingParams = new JSONObject();
            outBiddingParams.put("rtb", jsonObject);
            if (DebugFlags.verboseLogging) {
                Log.d(TAG, "getRTBParams:  " + outBiddingParams.toString());
            }
            return outBiddingParams;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdGetBidModel", "getRTBParams");
        }

        return null;

    }

    /**
     * Never blocks the caller; the network call runs on the thread pool. Outcomes are: onSuccess
     * with a possibly empty map; onError with the server's code; -1 for a null result; or -2 if
     * building or scheduling the request throws.
     */
    @Override
    public void requestData(ChannelAdConfig adChannelData, String content, Map abSwitch, DataCallback callback) {
        try {
            DefaultRequest request = new DefaultRequest(ContextUtils.getContext());
            request.setUrl(bidUrl);
            request.setMethod("POST");
            request.setBodyType("KEY_VALUE");
            // A null body from buildRtbParams is passed through unchanged.
            request.setParams(buildRtbParams(ContextUtils.getContext(), adChannelData, content, abSwitch));
            request.setCallback(new ResponseCallback() {
                @Override
                public void onResponse(ResponseCallback.Response2 result) {
                    // The reply is only parsed when its code equals Response2.SUCCESS; any other
                    // code goes to onError with the server's message.
                    if (result != null) {
                        if (result.getCode() == ResponseCallback.Response2.SUCCESS) {
                            JSONObject bidJSONObject = null;
                            try {
                                JSONObject responseJson = result.getData();
                                if (DebugFlags.verboseLogging) {
                                    Log.d(TAG, "getAdmByToken onResponse : " + responseJson.toString());
                                }
                                // the bid sits at data.data[0]
                                if (responseJson != null && responseJson.has("data")) {
                                    JSONObject dataObject = responseJson.optJSONObject("data");
                                    if (dataObject != null && dataObject.has("data")) {
                                        JSONArray dataArray = dataObject.optJSONArray("data");
                                        if (dataArray != null && dataArray.length() > 0) {
                                            bidJSONObject = dataArray.optJSONObject(0);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioGetBidModel$1", "onResponse");
                            }
                            // The map stays empty when no bid was found or parsing threw, yet the
                            // path still reports success. Callers must check for the "adm" key.
                            Map<String, String> bidResult = new HashMap<>();
                            if (bidJSONObject != null) {
                                if (DebugFlags.verboseLogging) {
                                    Log.d(TAG, "getAdmByToken bidJSONObject \uff1a " + bidJSONObject.toString());
                                }
                                // The reply's keys are mapped to short names: Adm becomes adm,
                                // LossNotifyUrl becomes lurl, BillingNotifyUrl becomes burl and
                                // WinNotifyUrl becomes nurl. Missing keys become empty strings
                                // through optString.
                                bidResult.put("adm", bidJSONObject.optString("Adm"));
                                bidResult.put("lurl", bidJSONObject.optString("LossNotifyUrl"));
                                bidResult.put("burl", bidJSONObject.optString("BillingNotifyUrl"));
                                bidResult.put("nurl", bidJSONObject.optString("WinNotifyUrl"));
                            }
                            if (callback != null) {
                                callback.onSuccess(bidResult);
                            }
                        } else {
                            if (DebugFlags.verboseLogging) {
                                Log.d(TAG, "getAdmByToken onResponse fail, " + result.getCode() + ", " + result.getMessage());
                            }
                            if (callback != null) {
                                callback.onError(result.getCode(), result.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "getAdmByToken onResponse fail");
                        }
                    }
                }
            });
            // The request object is only sent here, after its callback is attached, so the
            // response handler is in place before any reply can arrive.
            Runnable requestTask = new Runnable() {
                @Override
                public void run() {
                    new NetworkClient().send(request);
                }
            };
            ThreadPoolManager.getInstance().execute(requestTask);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdGetBidModel", "getAdmByToken");
            if (DebugFlags.verboseLogging) {
                Log.d(TAG, "getAdmByToken exception, " + e);
            }
            // Covers failures while building or scheduling the request; failures inside the pooled
            // task do not reach this catch.
            if (callback != null) {
                callback.onError(-2, "getAdmByToken onResponse exception");
            }
        }
    }

    @Override
    public void cancelData(ChannelAdConfig adChannelData, String url) {
        try {
            if (DebugFlags.verboseLogging) {
                Log.d(TAG, "trackMonitorUrl url: " + url);
            }
            Runnable httpTask = new Runnable() {
                public void run() {
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    // Uses the shared client, so every ping shares its connection pool and
                    // 15-second timeouts. enqueue runs the call asynchronously on OkHttp's own
                    // dispatcher.
                    Call request1 = getHttpClient().newCall(request);
                    request1.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (DebugFlags.verboseLogging) {
                                Log.d(TAG, "trackMonitorUrl onFailure");
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response == null || !response.isSuccessful()) {
                                    if (DebugFlags.verboseLogging) {
                                        Log.d(TAG, "trackMonitorUrl fail");
                                    }
                                } else {
                                    if (DebugFlags.verboseLogging) {
                                        Log.d(TAG, "trackMonitorUrl success ");
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioGetBidModel$3$1", "onResponse");
                                if (DebugFlags.verboseLogging) {
                                    Log.d(TAG, "trackMonitorUrl  exception");
                                }
                            } finally {
                                // Closing the response in finally releases its connection back to
                                // the client's pool on every path, including the success, failure
                                // and exception branches.
                                if (response != null) {
                                    response.close();
                                }
                            }
                        }
                    });
                }
            };
            ThreadPoolManager.getInstance().execute(httpTask);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdGetBidModel", "trackMonitorUrl");
            if (DebugFlags.verboseLogging) {
                Log.d(TAG, "trackMonitorUrl exception, " + e);
            }
        }

    }
}
