/*
 * Singleton that records the app's cold start at most once and holds a fixed table from lowercase
 * ad network names to host names. getInstance creates the one instance lazily through a holder
 * class, and every caller shares its isColdStart flag.
 */
package com.zaldetec.juggle.datareport.core.api;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnPingStatus {

    private static final String TAG = "UnPingStatus";
    //是否是冷启
    private boolean isColdStart = false;
    private UnPingStatus() {
    }

    public void coldStart(){
        // A second or later call returns here, so the timestamp JSON is built only on the first
        // call.
        if(isColdStart){
            return;
        }
        isColdStart = true;
        JSONObject coldStartTimeJson = new JSONObject();
        try {
            // The millisecond timestamp is stored as a String, not a number.
            coldStartTimeJson.put("s_time_stamp",String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/datareport/core/api/UnPingStatus","coldStart");
        }
        String coldStartLog = "冷启动时间："+String.valueOf(System.currentTimeMillis());
    }

    public void domStatus(){
    }

    public static UnPingStatus getInstance() {
        return UnPingStatusHolder.getSharedInstance();
    }

    /**
     * The JVM initializes this holder once, when getInstance first touches it, so no instance
     * exists before that call.
     */
    private abstract static class UnPingStatusHolder {
        private static final UnPingStatus INSTANCE = new UnPingStatus();

        static UnPingStatus getSharedInstance() {
            return INSTANCE;
        }
    }

    /**
     * Filled once in the static block; keys are lowercase network names and values are host names.
     */
    private static final Map<String, String> domNameMap = new HashMap<>();
    static {
        domNameMap.put("applovin","ms.applovin.com");
        domNameMap.put("admob","googleads.g.doubleclick.net");
        domNameMap.put("facebook","facebook.com");
        domNameMap.put("pangle","byteoversea.com");
        domNameMap.put("inmobi","inmobi.com");
        domNameMap.put("ironsource","isnssdk.com");
        domNameMap.put("mintegral","mintegral.net");
        domNameMap.put("unity","unity3d.com");
        domNameMap.put("vungle","vungle.com");
        domNameMap.put("adcolony","adcolony.com");
        domNameMap.put("fyber","inner-active.com");
    }
}
