/*
 * Describes one HTTP call as mutable state that RequestSender reads: URL, method, content type,
 * raw body, JSON parameters, a body-format selector kept in priority, and the ResponseCallback to
 * notify. Setters return this so calls can be chained. buildParams fills the shared params object
 * with device and app details, and it needs setContext called first because getNetworkType
 * dereferences the context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request2 {
    /**
     * Null until setContext runs; buildParams throws NullPointerException while it is still null.
     */
    private Context context = null;

    protected JSONObject params = new JSONObject();
    protected String contentType = "application/x-www-form-urlencoded";
    protected byte[] body;
    protected String url;
    protected String method;
    // Body format: KEY_VALUE, RAW_JSON, PROTO_JSON or any other value for a raw body
    protected String priority = "Normal";

    protected ResponseCallback listener;

    /**
     * A put error is reported and swallowed, so the chain continues. With Android's org.json, a
     * null value removes the key instead of storing it.
     */
    public Request2 addParam(String key, String value)    {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/network/v2/JRequest2", "addParamKeyValue");
        }

        return this;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Writes into the current params object in place and returns that same object, so a second
     * call only overwrites the same keys with fresh values, such as the timestamp.
     */
    public JSONObject buildParams() {
        addParam("network", getNetworkType(context));
        addParam("osversion", DeviceInfoUtils.getOsVersion());
        addParam("bundleId", DeviceInfoUtils.getAppPackageName(context));
        addParam("appVersion", DeviceInfoUtils.getAppVersionName(context));
        addParam("idfa", DeviceInfoUtils.getAndroidId(context));
        addParam("dname", DeviceInfoUtils.getDeviceName());
        addParam("systemPlatform", "android");
        addParam("language", DeviceInfoUtils.getDeviceTag(context));
        addParam("idfv", DeviceInfoUtils.getAndroidId(context));
        addParam("timezone", DeviceInfoUtils.getTimeZoneId());
        addParam("thinkuid", GlDataManager.thinking.distinctId());
        addParam("timetamp", System.currentTimeMillis() + "");
        addParam("country", DeviceInfoUtils.getCountry2());
        addParam("modelname", DeviceInfoUtils.getModel());

        return params;
    }

    /**
     * Returns the text "null" when no ConnectivityManager is available, "noNetWork" when there is
     * no active network, and otherwise the network's type name, such as WIFI or MOBILE.
     */
    public String getNetworkType(Context context) {
        String netType = "null";

        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null)    return netType;

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null)    netType = networkInfo.getTypeName();
        else netType = "noNetWork";

        return netType;
    }

    public String getUrl() {
        return this.url;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getMethod() {
        return this.method;
    }

    public ResponseCallback getListener() {
        return this.listener;
    }

    public byte[] getBody() {
        return body;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public Request2 setPriority(String priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Replaces the whole object, so values added earlier with addParam are dropped, and later
     * buildParams calls write into the caller's object.
     */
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

    public Request2 setListener(ResponseCallback listener) {
        this.listener = listener;
        return this;
    }
}
