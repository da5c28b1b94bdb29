/*
 * Holds the settings of one HTTP call for NetworkClient: URL, method, content type, body type,
 * callback, raw body and a JSON parameter set. Most setters return this so calls chain.
 * buildParams adds device and app fields to the parameter set. It needs a Context set through
 * setContext first, because getNetworkType and several DeviceInfoUtils calls use it.
 */
package app.http2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request2 {
    protected String url;
    protected String method;
    protected String contentType = "application/x-www-form-urlencoded";
    /**
     * On POST, any value other than KEY_VALUE, RAW_JSON or PROTO_JSON, including this default,
     * makes NetworkClient send the raw body and read a protobuf reply.
     */
    protected String bodyType="Normal";
    protected ResponseCallback callback;
    protected byte[] body;
    protected JSONObject params=new JSONObject();
    private Context context = null;

    /**
     * A failed put is reported rather than thrown, and this is returned either way; a repeated key
     * replaces the earlier value.
     */
    public Request2 addParam(String key,String value){
        try {
            params.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/network/JRequest","addParamKeyValue");
        }
        return this;
    }

    public String getBodyType(){
        return bodyType;
    }

    /**
     * Mutates and returns the same params object. Repeated calls overwrite these keys rather than
     * adding copies, and an object passed to setParams gains them too.
     */
    public JSONObject buildParams(){
        addParam("network",getNetworkType(context));
        addParam("osversion", DeviceInfoUtils.getOsVersion());
        addParam("bundleId",DeviceInfoUtils.getAppPackageName(context));
        addParam("appVersion",DeviceInfoUtils.getAppVersionName(context));
        addParam("idfa", DeviceInfoUtils.getAndroidId(context));
        addParam("dname", DeviceInfoUtils.getDeviceName());
        addParam("systemPlatform", "android");
        addParam("language",DeviceInfoUtils.getDeviceTag(context));
        addParam("idfv",DeviceInfoUtils.getAndroidId(context));
        addParam("timezone",DeviceInfoUtils.getTimeZoneId());
        addParam("thinkuid", GlDataManager.thinking.distinctId());
        addParam("timetamp", "" + System.currentTimeMillis());
        addParam("country",DeviceInfoUtils.getCountry2());
        addParam("modelname",DeviceInfoUtils.getModel());
        return params;
    }
    /**
     * Returns "null" when no ConnectivityManager is available, "noNetWork" when no network is
     * active, and otherwise the active network's type name, such as WIFI or MOBILE.
     */
    public String getNetworkType(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager)(context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectMgr == null) {
            return "null";
        } else {
            NetworkInfo mTdata = connectMgr.getActiveNetworkInfo();
            return mTdata == null ? "noNetWork" : mTdata.getTypeName();
        }
    }

    public String getUrl() {
        return url;
    }

    public String getContentType(){
        return contentType;
    }

    public String getMethod() {
        return method;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public byte[] getBody() {
        return body;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Request2 setBodyType(String bodyType){
        this.bodyType=bodyType;
        return this;
    }
    public Request2 setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    public Request2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public Request2 setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public Request2 setMethod(String method) {
        this.method = method;
        return this;
    }

    public Request2 setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

}
