/*
 * Performs one blocking HTTP exchange for a Request2 and hands the outcome to the request's
 * ResponseCallback. send fills the device parameters, chooses a body or query layout from the
 * method and the priority selector, and opens an HttpURLConnection with 10-second timeouts. It
 * then decodes the reply in the matching format into a Response2. A failure becomes a Response2
 * with a local status code plus an analytics event, and exceptions thrown by the listener are
 * caught and reported too.
 */
package network;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.cocos2dx.javascript.model.Admodel;
import codec.CustomBase64Codec;
import org.cocos2dx.javascript.model.GetInfoModel;
import org.json.JSONObject;

import network.ResponseCallback.Response2;

/**
 * 请求发送器
 */
public class RequestSender {

    protected boolean enabled = true;

    private static void logResponse(int code, String msg, String url)    {
        // Logging output is disabled.
    }
    /**
     * The listener gets status 0 when the server's status is 1 and the server's own status
     * otherwise. Local codes are 3 for reply codes other than 200 and 302, 2 for a timeout, 4 for
     * a protocol error, 5 for other I/O errors and 6 for anything else. A null method fails at
     * equals and ends as status 6. On Android the main thread rejects network I/O with
     * NetworkOnMainThreadException, which also ends as status 6.
     */
    public void send(Request2 request)  {
        // -1 means no response code was read, and it stays in the Response2 when the connection
        // fails first.
        int responseCode = -1;
        // Fills in the common device parameters before the request body is built.
        request.buildParams();
        String requestUrl = request.getUrl();
        String msg = "";
        Response2 response2 = null;
        try {
            requestUrl = "";
            responseCode = -1;
            msg = "";
            requestUrl = "";
            responseCode = -1;
            msg = "";
            requestUrl = "";
            responseCode = -1;
            msg = "";
            HttpURLConnection conn = null;
            // POST layouts by priority: KEY_VALUE sends a form field named params holding the
            // encoded JSON, RAW_JSON sends only the encoded JSON with the request's Content-Type,
            // PROTO_JSON sends plain JSON text, and any other value sends getBody unchanged.
            if (request.getMethod().equals("POST")) {
                if (request.getPriority().equals("KEY_VALUE")) {
                    StringBuilder builderparams = new StringBuilder();
                    builderparams.append("params");
                    builderparams.append("=");
                    builderparams.append(CustomBase64Codec.encodeJson(request.buildParams()));
                    URL url = new URL(request.getUrl());
                    requestUrl = request.getUrl();
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 10000 ms, and running out raises SocketTimeoutException,
                    // which is reported as status 2.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod(request.getMethod());
                    // 因为要想conn中写东西.
                    conn.setDoOutput(true);
                    //Android向服务端写参数
                    OutputStream outStream = conn.getOutputStream();
                    // getBytes uses the platform charset, which is UTF-8 on Android.
                    outStream.write(builderparams.toString().getBytes());

                } else if (request.getPriority().equals("RAW_JSON")) {
                    URL url = new URL(request.getUrl());
                    requestUrl = request.getUrl();
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod(request.getMethod());
                    // Only this branch sends the request's content type, which is form-urlencoded
                    // unless setContentType changed it.
                    conn.setRequestProperty("Content-Type", request.getContentType());
                    // 因为要想conn中写东西.
                    conn.setDoOutput(true);
                    //Android向服务端写参数

                    OutputStream outStream = conn.getOutputStream();
                    outStream.write(CustomBase64Codec.encodeJson(request.buildParams()).getBytes());
                } else if (request.getPriority().equals("PROTO_JSON")) {
                    StringBuilder builderparams = new StringBuilder();
                    // getParams returns the object that buildParams already filled, so this is its
                    // JSON text without encoding.
                    builderparams.append(request.getParams());
                    URL url = new URL(request.getUrl());
                    requestUrl = request.getUrl();
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod(request.getMethod());
                    // 因为要想conn中写东西.
                    conn.setDoOutput(true);
                    //Android向服务端写参数
                    OutputStream outStream = conn.getOutputStream();
                    outStream.write(builderparams.toString().getBytes());
                } else {        // 其他POST请求方式
                    URL url = new URL(request.getUrl());
                    requestUrl = request.getUrl();
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod(request.getMethod());
                    // 因为要想conn中写东西.
                    conn.setDoOutput(true);
                    //Android向服务端写参数
                    OutputStream outStream = conn.getOutputStream();
                    // A null body makes write throw, which ends as status 6.
                    outStream.write(request.getBody());
                }
            } else {
                // Other methods carry parameters in the query string as key=value pairs with
                // URL-encoded values, joined by &. For {a:"1", b:"x y"} this gives a=1&b=x+y,
                // because URLEncoder turns a space into +.
                StringBuilder builderparams = new StringBuilder();
                JSONObject jsonObj = request.buildParams();
                for (Iterator it = jsonObj.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    builderparams.append(key);
                    builderparams.append("=");
                    builderparams.append(URLEncoder.encode(jsonObj.getString(key), "UTF-8"));
                    builderparams.append("&");
                }
                // Removes the trailing & left by the loop. An empty params object leaves the
                // string empty, so the URL ends in a bare ?.
                if (builderparams.length() > 0) {
                    builderparams.deleteCharAt(builderparams.length() - 1);
                }
                URL url;
                // For these two formats the whole JSON text is URL-encoded as the query instead of
                // key=value pairs.
                if (request.getPriority().equals("KEY_VALUE") || request.getPriority().equals("RAW_JSON")) {
                    url = new URL(request.getUrl() + "?" + URLEncoder.encode(request.buildParams().toString(), "UTF-8"));
                } else {
                    url = new URL(request.getUrl() + "?" + builderparams.toString());
                }

                requestUrl = request.getUrl();
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod(request.getMethod());
            }

            // Errors while reading the status are only printed, so responseCode stays -1,
            // requestUrl stays empty, and the steps below continue with those values.
            try {
                requestUrl = "";
                responseCode = -1;
                responseCode = conn.getResponseCode();
                msg = conn.getResponseMessage();
                requestUrl = request.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            logResponse(responseCode, msg, requestUrl);

            InputStream responseBody = conn.getInputStream();
            // A 302 reply is decoded the same way as a 200.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // The reply is read whole, in chunks of up to 1 MB, and then decoded by
                // CustomBase64Codec before JSON parsing.
                if (request.getPriority().equals("KEY_VALUE") || request.getPriority().equals("RAW_JSON")) {
                    StringBuilder builder = new StringBuilder();
                    byte[] bytes = new byte[1024 * 1024];
                    int len = 0;
                    while ((len = responseBody.read(bytes)) != -1) {
                        builder.append(new String(bytes, 0, len));
                    }
                    JSONObject json = new JSONObject(CustomBase64Codec.decodeBytes(builder.toString().getBytes()));
                    // A reply without an integer status field makes getInt throw JSONException,
                    // which ends as status 6.
                    int statusCode = json.getInt("status");

                    // Server status 1 becomes 0 for the listener, and any other server value
                    // passes through, so 7 stays 7.
                    if (statusCode == 1) {
                        response2 = new Response2(0, responseCode, msg, json);
                    } else {
                        response2 = new Response2(statusCode, responseCode, msg, json);
                    }
                } else if (request.getPriority().equals("PROTO_JSON")) {
                    StringBuilder builder = new StringBuilder();
                    byte[] bytes = new byte[1024 * 1024];
                    int len = 0;
                    while ((len = responseBody.read(bytes)) != -1) {
                        builder.append(new String(bytes, 0, len));
                    }
                    // PROTO_JSON replies are plain JSON text with no decoding step.
                    JSONObject json = new JSONObject(builder.toString());
                    int statusCode = json.getInt("status");

                    if (statusCode == 1) {
                        response2 = new Response2(0, responseCode, msg, json);
                    } else {
                        response2 = new Response2(statusCode, responseCode, msg, json);
                    }
                } else {
                    // Other formats expect a protobuf AdModelResponse on the stream. Its status,
                    // message and data are copied into JSON, so the listener sees the same shape
                    // as with the JSON formats.
                    Admodel.AdModelResponse rep = Admodel.AdModelResponse.parseFrom(CodedInputStream.newInstance(responseBody));
                    JSONObject json = new JSONObject();
                    json.put("status", rep.getStatus());
                    json.put("message", rep.getMessage());
                    json.put("data", rep.getData());
                    int statusCode = json.getInt("status");

                    if (statusCode == 1) {
                        response2 = new Response2(0, responseCode, msg, json);
                    } else {
                        response2 = new Response2(statusCode, responseCode, msg, json);
                    }
                }
            } else {
                StringBuilder builder = new StringBuilder();
                byte[] bytes = new byte[1024 * 1024];
                int len = 0;
                while ((len = responseBody.read(bytes)) != -1) {
                    builder.append(new String(bytes, 0, len));
                }
                JSONObject json = new JSONObject(builder.toString());
                // Status 3 carries the HTTP code and the parsed body. A body that is not JSON
                // throws instead and ends as status 6.
                response2 = new Response2(3, responseCode, msg, json);
                response2.setErrorMessage("服务端处理错误");
            }
            responseBody.close();

        } catch (ProtocolException ex) {
            // ProtocolException and SocketTimeoutException are subclasses of IOException, so their
            // handlers must come before the IOException handler or they would never run. Every
            // failure Response2 has null json.
            response2 = new Response2(4, responseCode, msg, null);
            response2.setErrorMessage("服务端协议请求无法通过");
            JsonBuilder2 jsonInfo = new JsonBuilder2();
            // Each transport failure reports the same fields: the URL plus _failure, the exception
            // text, the local status, catch code 3780 and the current GetInfoModel.host.
            jsonInfo.putString("s_stage", request.getUrl()+"_failure");
            jsonInfo.putString("s_catch_msg", ex.toString());
            jsonInfo.putInt("s_result_code", response2.getStatus());
            jsonInfo.putString("s_catch_code", "3780");
            jsonInfo.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonInfo.getJson());
        } catch (SocketTimeoutException ex) {  //超时
            response2 = new Response2(2, responseCode, msg, null);
            response2.setErrorMessage("服务端请求超时");
            JsonBuilder2 jsonInfo = new JsonBuilder2();
            jsonInfo.putString("s_stage", request.getUrl()+"_failure");
            jsonInfo.putString("s_catch_msg", ex.toString());
            jsonInfo.putInt("s_result_code", response2.getStatus());
            jsonInfo.putString("s_catch_code", "3780");
            jsonInfo.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonInfo.getJson());

        } catch (IOException ex) {
            // Covers any other I/O failure while connecting, writing or reading.
            response2 = new Response2(5, responseCode, msg, null);
            response2.setErrorMessage("服务端返回信息异常");
            JsonBuilder2 jsonInfo = new JsonBuilder2();
            jsonInfo.putString("s_stage", request.getUrl()+"_failure");
            jsonInfo.putString("s_catch_msg", ex.toString());
            jsonInfo.putInt("s_result_code", response2.getStatus());
            jsonInfo.putString("s_catch_code", "3780");
            jsonInfo.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonInfo.getJson());

        } catch (Exception ex) {
            // Catches the rest, such as JSON parse errors, a null method or body, and runtime
            // errors.
            response2 = new Response2(6, responseCode, msg, null);
            response2.setErrorMessage("服务端发生未知错误");
            JsonBuilder2 jsonInfo = new JsonBuilder2();
            jsonInfo.putString("s_stage", request.getUrl()+"_failure");
            jsonInfo.putString("s_catch_msg", ex.toString());
            jsonInfo.putInt("s_result_code", response2.getStatus());
            jsonInfo.putString("s_catch_code", "3780");
            jsonInfo.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonInfo.getJson());

        }
        try {
            // The listener runs on the thread that called send, and without a listener the result
            // is discarded.
            if (request.getListener() != null) {
                request.getListener().onResponse(response2);
            }
        } catch (Exception ex) {
            // Listener failures use catch code 3910, which separates them from transport failures
            // with 3780, and they carry no host field.
            JsonBuilder2 jsonInfo = new JsonBuilder2();
            jsonInfo.putString("s_stage", request.getUrl()+"_failure");
            jsonInfo.putString("s_catch_msg", ex.toString());
            jsonInfo.putObject("s_result_code", response2.getStatus());
            jsonInfo.putString("s_catch_code", "3910");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonInfo.getJson());
        }
    }

}
