/*
 * Entry point for the marketing requests made from the script side: an inbox message list, an
 * activity deadline, a bucket configuration, an account binding and an OAuth code exchange. Most
 * public methods build their parameters on the calling thread, sign them with SortParamKeyUtils
 * and put the signature in a header, then hand the HTTP call to ThreadPoolManager so the caller
 * does not wait. Each reply is handled by a per-request callback class that formats a JSON result
 * and evaluates it in a named script function through AppActivity.evalString, or passes a token to
 * a TokenListener. The only shared state is the lazily created singleton and the static baseUrl
 * that prefixes every path.
 */
package marketing;

import android.util.Base64;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.SortParamKeyUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class InBoxMessage {
    private final String messagePath = "/user/message";
    private final String bindAccountPath = "/user/bind/account";
    private final String deadlinePath = "/activity/deadline";
    private final String bucketConfigPath = "/activity/bucket/config";

    private final String oauthCodePath = "/user/oauth/code";

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile InBoxMessage instance;

    private final int successCode = 200;

    public static InBoxMessage getInstance() {
        try {
            // The unlocked first check skips the lock once the instance exists; the second check
            // inside the lock stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized (InBoxMessage.class) {
                    if (instance == null) {
                        instance = new InBoxMessage();
                    }
                }
            }
            ensureInit();
            return instance;
        } catch (Throwable e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "getInstance");
            // The failure is reported and then rethrown, so callers still see it.
            throw e;
        }
    }

    private static void ensureInit() {
    }

    /**
     * Prefix for every request URL; each path constant starts with a slash and is appended
     * directly, so this value must not end with one.
     */
    public static String baseUrl = "https://api.example";


    private InBoxMessage() {
    }

    /**
     * Package-level bridge that lets ActDataCallback deliver its results through the private
     * sendCallback.
     */
    static void dispatchResult(InBoxMessage owner, JSONObject resultJson) {
        owner.sendCallback(resultJson);
    }

    /**
     * Sends the entries of the given JSON object as query parameters of a GET to the bucket-config
     * path. Every outcome, including the codes 1001 and 1000 produced here, reaches the script
     * function callbackActData. Text that does not parse returns at once on the caller's thread
     * with no reply at all.
     */
    public void getActData(String jsonStr) {
        JSONObject parsed = JsonUtils.parseJsonObject(jsonStr);
        if (parsed == null) {
            return;
        }

        // Everything from here runs on a pool thread, so failures are turned into callback replies
        // rather than thrown to the caller.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // 1. 解析参数
                JSONObject params = JsonUtils.parseJsonObject(jsonStr);
                if (params == null) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("api", "callbackActData");
                        json.put("code", 1001);
                        json.put("message", "parameter format error");
                        sendCallback(json);
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "lambda$getActData$4");
                    }
                    return;
                }

                // 2. 构建 Query 参数
                StringBuilder queryBuilder = new StringBuilder();
                // Each key becomes key=value& with the value URL-encoded as UTF-8, in the order
                // keys() yields them; for example {"a":"x y","b":"1"} gives a=x+y&b=1 once the
                // trailing & is removed.
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    queryBuilder.append(key)
                            .append("=")
                            .append(URLEncoder.encode(params.getString(key), "UTF-8"))
                            .append("&");
                }
                // 移除最后的 &
                if (queryBuilder.length() > 0) {
                    // An empty object leaves the builder empty, so the URL then ends in a bare
                    // question mark.
                    queryBuilder.deleteCharAt(queryBuilder.length() - 1);
                }

                // 3. 构建请求
                String url = baseUrl + bucketConfigPath + "?" + queryBuilder.toString();

                HttpRequest.Builder builder = new HttpRequest.Builder(url)
                        .setMethod(HttpRequest.Method2.GET);

                // 4. 发送请求
                builder.build().execute(new ActDataCallback(this, "callbackActData"));
            } catch (Exception e) {
                // Any failure while encoding or building the request is reported and answered with
                // code 1000.
                ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "lambda$getActData$4");
                JSONObject json = new JSONObject();
                try {
                    // 5. 异常回调
                    json.put("api", "callbackActData");
                    json.put("code", 1000);
                    json.put("message", "exception");
                    sendCallback(json);
                } catch (JSONException ex) {
                    ExceptionReporter.report(ex, "org/cocos2dx/javascript/marketing/InBoxMessage", "lambda$getActData$4");
                }
            }
        });
    }

    /**
     * Returns "" when encoding fails or text is null, because the NPE is caught here. For example,
     * "hi" encodes to "aGk=".
     */
    public static String encodeBase64(String text) {
        try {
            byte[] input = text.getBytes(StandardCharsets.UTF_8);
            // flags: NO_WRAP 避免换行符
            return Base64.encodeToString(input, Base64.NO_WRAP);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "encode");
            return "";
        }
    }

    /**
     * 同步结果
     */
    private void sendCallback(JSONObject resultJson) {
        // All results on this path go to the single script function callbackActData whatever their
        // api field says; a null result is dropped silently.
        if (resultJson == null) return;
        AppActivity.evalString("callbackActData", resultJson.toString());
    }

    /**
     * The signature covers package_name and experiment_code, the same two values requestEndTime
     * puts in the query. It is computed on the caller's thread, and only the request itself runs
     * on the pool.
     */
    public void getActivityEndTime(String experiment_code) {
        try {
            JSONObject params = new JSONObject();
            params.put("package_name", DemokApplication.appContext.getPackageName());
            params.put("experiment_code", experiment_code);

            String signature = SortParamKeyUtils.signParams(params);

            HashMap<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("signature", signature);

            String funcName = "activityEndTime";
            // 提交异步请求
            ThreadPoolManager.getInstance().execute(() -> requestEndTime(experiment_code, baseHeaders, funcName));
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "getActivityEndTime");
        }
    }

    private void requestEndTime(String experiment_code, HashMap<String, String> baseHeaders, String funcName) {
        // Values are concatenated without URL encoding, so experiment_code must already be safe to
        // place in a query string.
        String url = baseUrl + deadlinePath + "?package_name=" + DemokApplication.appContext.getPackageName() + "&experiment_code=" + experiment_code;

        // ActivityEndTimeCallback evaluates the reply in the script function named funcName, which
        // is activityEndTime.
        new HttpRequest.Builder(url)
                .setMethod(HttpRequest.Method2.GET)
                .addHeaders(baseHeaders)
                .build()
                .execute(new ActivityEndTimeCallback(this, funcName));
    }


    /**
     * Needs the bearer token stored under key_marketing_token; without one it answers at once with
     * a code 0 reply instead of sending a request.
     */
    public void getMessage() {
        try {
            String response = PrefsManager.getInstance().getStringOrDefault("key_marketing_token", "");
            if (StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject();
                json.put("api", "inBoxMessage");
                json.put("code", 0);
                json.put("msg", "no token");
                // Base64-encoded like every inBoxMessage reply from MessageCallback, so the script
                // side decodes a single format.
                AppActivity.evalString("inBoxMessage", encodeBase64(json.toString()));
                return;
            }
            // nonce 参数
            String nonce = UUID.randomUUID().toString();
            // Seconds since the epoch; t and nonce are the signed parameters, and requestMessages
            // sends these same two values in the query.
            String t = String.valueOf(System.currentTimeMillis() / 1000); // 秒级时间戳
            JSONObject params = new JSONObject();
            params.put("t", t);
            params.put("nonce", nonce);

            String signature = SortParamKeyUtils.signParams(params);

            HashMap<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("signature", signature);
            baseHeaders.put("Authorization", "Bearer " + response);

            // 提交异步请求
            ThreadPoolManager.getInstance().execute(() -> requestMessages(nonce, t, baseHeaders));
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "getMessage");

        }
    }

    private void requestMessages(String nonce, String t, HashMap<String, String> baseHeaders) {
        String url = baseUrl + messagePath + "?nonce=" + nonce + "&t=" + t;

        new HttpRequest.Builder(url)
                .setMethod(HttpRequest.Method2.GET)
                .addHeaders(baseHeaders)
                .build()
                .execute(new MessageCallback(this));
    }

    /**
     * Receives the outcome of the OAuth code exchange: onSuccess with the token from the response
     * data, or onError with the server message or the transport error text.
     */
    public interface TokenListener {
        void onSuccess(String token);

        void onError(String message);
    }

    /**
     * Exchanges authCode and codeVerifier for a token. All eight fields are signed, the same
     * object becomes the POST body, and the device id is also sent as the X-Device-ID header. If
     * building the request throws, the error is only reported and listener is never called.
     */
    public void nativeTiktokAuth(String experimentCode, String authCode, String codeVerifier, int source, TokenListener listener) {
        try {
            String deviceId = DeviceInfoUtils.getAndroidId(DemokApplication.appContext);
            String nonce = UUID.randomUUID().toString();
            String tStr = String.valueOf(System.currentTimeMillis() / 1000);
            // Parsed to int so t is signed and sent as a JSON number, whereas getMessage signs it
            // as a string.
            int t = Integer.parseInt(tStr); // 秒级时间戳
            JSONObject params = new JSONObject();
            params.put("nonce", nonce);
            params.put("t", t);
            params.put("device_id", deviceId);
            params.put("experiment_code", experimentCode);
            params.put("package_name", DemokApplication.appContext.getPackageName());
            params.put("hash_tag", source);
            params.put("auth_code", authCode);
            params.put("code_verifier", codeVerifier);

            String signature = SortParamKeyUtils.signParams(params);

            HashMap<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("signature", signature);
            baseHeaders.put("X-Device-ID", deviceId);

            // 提交异步请求
            ThreadPoolManager.getInstance().execute(() -> requestTiktokAuthCode(params, baseHeaders, listener));
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "nativeTiktokAuth");

        }
    }

    private void requestTiktokAuthCode(JSONObject params, HashMap<String, String> baseHeaders, TokenListener listener) {
        String url = baseUrl + oauthCodePath;

        new HttpRequest.Builder(url)
                .setBody(params.toString())
                .setMethod(HttpRequest.Method2.POST)
                .addHeaders(baseHeaders)
                .build()
                .execute(new TokenCallback(this, listener));
    }


    /**
     * Binds an account to the user. account and source_id are signed together with nonce and t and
     * sent as the POST body, and the stored token goes into the Authorization header.
     * SubmitMailCallback reports the result to the script function submitMail.
     */
    public void submitMail(String mail, int hash_tag) {
        try {
            String nonce = UUID.randomUUID().toString();
            String tStr = String.valueOf(System.currentTimeMillis() / 1000);
            int t = Integer.parseInt(tStr); // 秒级时间戳
            JSONObject params = new JSONObject();
            params.put("nonce", nonce);
            params.put("t", t);
            params.put("account", mail);
            params.put("source_id", hash_tag);

            String signature = SortParamKeyUtils.signParams(params);
            String response = PrefsManager.getInstance().getStringOrDefault("key_marketing_token", "");

            HashMap<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("signature", signature);
            baseHeaders.put("Authorization", "Bearer " + response);
            baseHeaders.put("X-Device-ID", DeviceInfoUtils.getAndroidId(DemokApplication.appContext));

            // 提交异步请求
            ThreadPoolManager.getInstance().execute(() -> requestSubmitMail(params, baseHeaders));
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage", "submitMail");
        }
    }

    private void requestSubmitMail(JSONObject params, HashMap<String, String> baseHeaders) {
        String url = baseUrl + bindAccountPath;

        new HttpRequest.Builder(url)
                .setBody(params.toString())
                .setMethod(HttpRequest.Method2.POST)
                .addHeaders(baseHeaders)
                .build()
                .execute(new SubmitMailCallback(this));
    }



}
