/*
 * Performs one blocking HTTP exchange for a Request2 and passes the outcome to its callback. send
 * picks how to write the request from the method and the body type (KEY_VALUE, RAW_JSON,
 * PROTO_JSON or anything else). It reads the reply in a matching format and builds a Response2
 * whose code is SUCCESS when the reply's status is 1. Network and parsing failures become
 * Response2 values with local error codes, each also sent as a tracking event. A non-null callback
 * therefore gets a response on both paths.
 */
package app.http2;

import android.text.TextUtils;

import app.http2.ResponseCallback.Response2;

import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.protobuf.CodedInputStream;

import diagnostics2.ExceptionReporter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.cocos2dx.javascript.model.Admodel;
import org.cocos2dx.javascript.model.GetInfoModel;
import codec.CustomBase64Codec;
import org.json.JSONObject;

public class NetworkClient {
    protected boolean enabled = true;
    /**
     * True only for a non-empty URL containing the fixed ads path; only KEY_VALUE posts consult
     * it, together with the feature flag.
     */
    private boolean isBusinessUrl(String urlString) {
        try {
            return !TextUtils.isEmpty(urlString) && (urlString.contains("backend.example/api/ads"));
        } catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/network/JNetworkClient","isBusinessUrl");
        }
        return false;
    }
    /**
     * Blocks on network I/O, which Android rejects on the main thread, so this runs on a worker
     * thread. Method and body type are compared with equals, so a null in either ends in the
     * UNKNOWN_EXCEPTION handler before any connection.
     */
    public void send(Request2 request) {
        InputStream inputStream = null;
        Response2 response = null;
        try {
            HttpURLConnection urlConnection = null;
            if(request.getMethod().equals("POST")){
                if(request.getBodyType().equals("KEY_VALUE")){
                    // KEY_VALUE posts one form field named params, holding the full parameter set
                    // (device fields included) encoded by CustomBase64Codec.encodeJson.
                    StringBuilder sb=new StringBuilder();
                    sb.append("params")
                            .append("=")
                            .append(CustomBase64Codec.encodeJson(request.buildParams()));

                    String urlString = request.getUrl();
                    URL url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // The business endpoint gets longer timeouts when the feature flag is on
                    if (VSPUtils.getInstance().isFeatureOffB() && isBusinessUrl(urlString)) {
                        urlConnection.setReadTimeout(30_000);
                        urlConnection.setConnectTimeout(25_000);
                    } else {
                        urlConnection.setReadTimeout(10000);
                        urlConnection.setConnectTimeout(10000);
                    }
                    // The method must be set before getOutputStream opens the connection, because
                    // HttpURLConnection refuses to change it once connected.
                    urlConnection.setRequestMethod(request.getMethod());
                    urlConnection.setDoOutput(true);
                    urlConnection.getOutputStream().write(sb.toString().getBytes());
                }else if(request.getBodyType().equals("RAW_JSON")){

                    String urlString = request.getUrl();
                    URL url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setRequestMethod(request.getMethod());
                    // Only this branch sends the request's content type; the body is the same
                    // encoded JSON as KEY_VALUE but without the params= prefix.
                    urlConnection.setRequestProperty("Content-Type", request.getContentType());

                    urlConnection.setDoOutput(true);
                    urlConnection.getOutputStream().write(CustomBase64Codec.encodeJson(request.buildParams()).getBytes());

                }else if(request.getBodyType().equals("PROTO_JSON")){
                    // Uses getParams rather than buildParams, so the JSON text is posted as is
                    // with no device fields added.
                    StringBuilder sb=new StringBuilder();
                    sb.append(request.getParams());

                    String urlString = request.getUrl();
                    URL url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setRequestMethod(request.getMethod());
                    urlConnection.setDoOutput(true);
                    urlConnection.getOutputStream().write(sb.toString().getBytes());
                }else {
                    // Any other body type, including the default Normal, posts the raw bytes given
                    // to setBody.
                    String urlString = request.getUrl();
                    URL url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setRequestMethod(request.getMethod());
                    urlConnection.setDoOutput(true);

                    urlConnection.getOutputStream().write(request.getBody());
                }
            } else {
                // Non-POST methods put everything in the query string. Values are URL-encoded and
                // pairs are joined by &, so {a:"1", b:"x y"} gives a=1&b=x+y once the trailing &
                // is removed.
                StringBuilder builder=new StringBuilder();
                JSONObject params=request.buildParams();
                for(Iterator<String> it=params.keys(); it.hasNext();) {
                    String key=it.next();
                    builder.append(key);
                    builder.append("=");
                    builder.append(URLEncoder.encode(params.getString(key),"UTF-8"));
                    builder.append("&");
                }
                if(builder.length()>0) {builder.deleteCharAt(builder.length()-1);}

                String urlString = "";
                URL url = null;
                // KEY_VALUE and RAW_JSON instead append the whole URL-encoded parameter JSON right
                // after ?, with no key name. buildParams runs again and overwrites the same keys,
                // so timetamp is taken afresh.
                if(request.getBodyType().equals("KEY_VALUE") || request.getBodyType().equals("RAW_JSON")){
                    urlString = request.buildParams().toString();
                    url = new URL(request.getUrl() + "?" + URLEncoder.encode(urlString, "UTF-8"));
                    urlConnection = (HttpURLConnection) url.openConnection();
                }else {
                    urlString = request.getUrl() + "?" + builder.toString();
                    url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();
                }

                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod(request.getMethod());
            }


            // HttpURLConnection throws an IOException here for statuses of 400 and above, so those
            // replies reach the IO_EXCEPTION handler, not the non-OK branch below.
            inputStream = urlConnection.getInputStream();

            JSONObject data=null;
            int code=urlConnection.getResponseCode();


            if(code==HttpURLConnection.HTTP_OK || code==HttpURLConnection.HTTP_MOVED_TEMP) {
                if(request.getBodyType().equals("KEY_VALUE")
                        || request.getBodyType().equals("RAW_JSON")){

                    StringBuilder sb=new StringBuilder();
                    // The reply is read in chunks of up to 1 MiB and concatenated as text, so the
                    // whole body is held in memory before parsing.
                    byte[] buffer = new byte[1024 * 1024];
                    int length;
                    while((length = inputStream.read(buffer)) != -1){
                        sb.append(new String(buffer,0,length));
                    }
                    // The decoded text must form a JSON object; otherwise JSONException leads to
                    // UNKNOWN_EXCEPTION.
                    String decode=CustomBase64Codec.decodeBytes(sb.toString().getBytes());
                    JSONObject object = new JSONObject(decode);
                    data = object;

                }else if(request.getBodyType().equals("PROTO_JSON")){
                    StringBuilder sb=new StringBuilder();
                    byte[] buffer = new byte[1024 * 1024];
                    int length;
                    while((length = inputStream.read(buffer)) != -1){
                        sb.append(new String(buffer,0,length));
                    }
                    String decode=sb.toString();
                    JSONObject object = new JSONObject(decode);
                    // Copies code into status so the shared check below works. A reply with
                    // neither field throws at getInt and becomes UNKNOWN_EXCEPTION.
                    if(object.has("code")){
                        object.put("status",object.getInt("code"));
                    }
                    data = object;

                }else {
                    // Parses the stream as a protobuf AdModelResponse and copies status, message
                    // and data into JSON, so every branch yields the same shape.
                    CodedInputStream cins = CodedInputStream.newInstance(inputStream);
                    Admodel.AdModelResponse adModelResponse = Admodel.AdModelResponse.parseFrom(cins);
                    JSONObject object = new JSONObject();
                    object.put("status", adModelResponse.getStatus());
                    object.put("message", adModelResponse.getMessage());
                    object.put("data", adModelResponse.getData());
                    data = object;
                }

                // Status 1 maps to SUCCESS (0); any other status becomes the code itself. For
                // example, status 7 gives code 7, with the reply JSON attached.
                int status=data.getInt("status");
                if(status == 1){
                    response = new Response2(ResponseCallback.Response2.SUCCESS,data);
                }else {
                    response = new Response2(status,data);
                }


            }
            else {
                // Reached for codes other than 200 and 302 that did not throw. The body is parsed
                // as plain JSON without decoding and reported as SERVER_UNKNOWN_ERROR.
                StringBuilder sb=new StringBuilder();
                byte[] buffer = new byte[1024 * 1024];
                int length;
                while((length = inputStream.read(buffer)) != -1){
                    sb.append(new String(buffer,0,length));

                }
                String decode=sb.toString();
                JSONObject object = new JSONObject(decode);
                data = object;

                response = new ResponseCallback.Response2(ResponseCallback.Response2.SERVER_UNKNOWN_ERROR,data);
                response.setMessage("服务端处理错误");
            }
            inputStream.close();
        }catch(ProtocolException pe) {
            response = new Response2(ResponseCallback.Response2.PROTOCOL_EXCEPTION,null);
            response.setMessage("服务端协议请求无法通过");

            EventParams params = new EventParams();
            params.putString("s_stage", request.getUrl() + "_failure");
            params.putString("s_catch_msg", pe.toString());
            params.putInt("s_result_code", response.getCode());
            params.putString("s_catch_code", "3780");
            params.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        }catch(SocketTimeoutException ste) {
            response = new Response2(ResponseCallback.Response2.TIMEOUT_EXCEPTION,null);
            response.setMessage("服务端请求超时");

            EventParams params = new EventParams();
            params.putString("s_stage", request.getUrl() + "_failure");
            params.putString("s_catch_msg", ste.toString());
            params.putInt("s_result_code", response.getCode());
            params.putString("s_catch_code", "3780");
            params.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        } catch (IOException ie) {
            response = new Response2(ResponseCallback.Response2.IO_EXCEPTION,null);
            response.setMessage("服务端返回信息异常");

            EventParams params = new EventParams();
            params.putString("s_stage", request.getUrl() + "_failure");
            params.putString("s_catch_msg", ie.toString());
            params.putInt("s_result_code", response.getCode());
            params.putString("s_catch_code", "3780");
            params.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        }catch (Exception e){
            response = new Response2(ResponseCallback.Response2.UNKNOWN_EXCEPTION,null);
            response.setMessage("服务端发生未知错误");

            EventParams params = new EventParams();
            params.putString("s_stage", request.getUrl() + "_failure");
            params.putString("s_catch_msg", e.toString());
            params.putInt("s_result_code", response.getCode());
            params.putString("s_catch_code", "3780");
            params.putString("dynamic_host", GetInfoModel.host);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        }

        // The callback runs on the calling thread. Anything it throws, JSONException included, is
        // reported with catch code 3910 and never leaves send.
        if(request.getCallback() != null) {
            try {
                request.getCallback().onResponse(response);
            }catch (Exception e) {
                EventParams params = new EventParams();
                params.putString("s_stage", request.getUrl() + "_failure");
                params.putString("s_catch_msg", e.toString());
                params.putObject("s_result_code", response.getCode());
                params.putString("s_catch_code", "3910");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
            }
        }
    }

}
