/*
 * Wraps ThinkingAnalyticsSDK in a process-wide singleton that implements ADataFuncMediation,
 * forwarding events, super properties, user properties and login identity to the SDK. initSS must
 * run first: it builds the TDConfig, creates the SDK instance and turns on default auto-tracking.
 * Until then each forwarding method returns without effect, the getters return null, and
 * distinctId returns "". The inherited initSDK does nothing here, so the SDK starts only through
 * initSS. adRevenue builds its own JSON payload, adding game and ad ids from VSPUtils before
 * tracking.
 */
package com.zaldetec.juggle.datareport.thinkingdata;

import android.content.Context;

import diagnostics2.ExceptionReporter;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.AppStatusUtils;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.LizDataInitConfig;
import com.zaldetec.juggle.datareport.core.mediation.ADataFuncMediation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WThinkingDataAdapter extends ADataFuncMediation {

    /**
     * 设置URL段
     */
    public static boolean isNewAddress = true;

    private static final String TAG = "WThinkingDataAdapter";

    /**
     * Null until initSS assigns it. Every public forwarding method checks it first, so calls made
     * earlier are dropped, not queued.
     */
    private ThinkingAnalyticsSDK instance = null;
    private Context ssContext;

    //--------------------
    private String ssServerUrl() {
        String ssServerURL = "";

        // Only initSS reads isNewAddress, so changing the flag has an effect only if it happens
        // before initSS.
        if (isNewAddress) {
            ssServerURL = "https://data-new.example";
        } else {
            ssServerURL = "https://data-old.example";
        }
        return ssServerURL;
    }

    //----------ads start----
    @Deprecated
    public void alMaxAdRevenue(double revenue, String countryCode, String networkName, String adUnitId, String adFormat,
                               String placement, String s_ad_create_id, String s_ad_review_id) {
        // Fixed event name and a null sceneId, so events sent this way never carry "s_ad_sceneid".
        adRevenue("appLovin_sdk_ad_revenue", revenue, countryCode, networkName, adUnitId, adFormat, placement,
                s_ad_create_id, s_ad_review_id, null);
    }

    /**
     * Tracks one ad's revenue under eventName. A non-null sceneId is sent as "s_ad_sceneid".
     */
    public void adRevenue(String eventName, double revenue, String countryCode, String networkName, String adUnitId,
                          String adFormat, String placement, String s_ad_create_id, String s_ad_review_id,
                          String sceneId) {
        if (instance == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            // On Android, JSONObject.put(String, double) throws JSONException for NaN or infinite
            // values. Revenue is the first key, so with NaN the catch is reached with an empty
            // object, and the event is still tracked below with no properties.
            properties.put("revenue", revenue);
            properties.put("countryCode", countryCode);
            properties.put("networkName", networkName);
            properties.put("adUnitId", adUnitId);
            properties.put("adFormat", adFormat);
            properties.put("placement", placement);
            properties.put("game_id", VSPUtils.getInstance().getMainTag());
            properties.put("game_type", VSPUtils.getInstance().getGameType());
            // A null create or review id is sent as the four-letter string "null", so both keys
            // are always present. A null sceneId is instead left out entirely.
            if (s_ad_create_id != null) {
                properties.put("s_ad_create_id", s_ad_create_id);
            } else {
                properties.put("s_ad_create_id", "null");
            }

            if (s_ad_review_id != null) {
                properties.put("s_ad_review_id", s_ad_review_id);
            } else {
                properties.put("s_ad_review_id", "null");
            }
            properties.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (sceneId != null) {
                properties.put("s_ad_sceneid", sceneId);
            }

        } catch (JSONException e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/datareport/thinkingdata/WThinkingDataAdapter","alMaxAdRevenue");
            e.printStackTrace();
        }
        String temp = "上报的数据" + String.valueOf(revenue) + "/" + String.valueOf(countryCode) + "/" + String.valueOf(networkName) + "/" + String.valueOf(adUnitId) + "/" + String.valueOf(adFormat) + "/" + String.valueOf(placement);

        try {
            String aamxa = "收益alMaxAdRevenue /revenue:" + String.valueOf(revenue) + "/countryCode:" + String.valueOf(countryCode) + "/networkName:" + String.valueOf(networkName) + "/adUnitId:" + String.valueOf(adUnitId) + "/adFormat:" + String.valueOf(adFormat) + "/placement:" + String.valueOf(placement) + ",json数据:" + properties.toString();
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/datareport/thinkingdata/WThinkingDataAdapter","alMaxAdRevenue");
            e.printStackTrace();
        }
        // Reached even after a caught JSONException, so a partly filled payload is still sent.
        instance.track(eventName, properties);
    }
    //----------ads end------

    public void clearEventBasicProperties() {
        // Same effect as clearSuperProperties.
        if (instance != null) {
            instance.clearSuperProperties();
        }
    }

    @Override
    public void clearSuperProperties() {
        if (instance != null) {
            instance.clearSuperProperties();
        }
    }

    public void enableAutoTrack(List<ThinkingAnalyticsSDK.AutoTrackEventType> types) {
        if (instance != null) {
            // Null selects the default set: install, start, end, view screen, click and crash.
            // enableOpenTrack and initSS rely on this.
            if (types == null) {
                List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
                eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
                instance.enableAutoTrack(eventTypeList);
            } else {
                instance.enableAutoTrack(types);
            }
        }
    }

    public void enableOpenTrack() {
        this.enableAutoTrack(null);
    }

    @Override
    public void eventTracking(String eventName, Object properties) {
        if (instance != null) {
            // Null becomes an empty JSON object. Any other type than JSONObject throws
            // ClassCastException from the cast below.
            if (properties == null) {
                instance.track(eventName, new JSONObject());
            } else {
                instance.track(eventName, (JSONObject) properties);
            }
        }
    }

    @Override
    public void flush() {
        if (instance != null) {
            instance.flush();
        }
    }

    public String getDeviceId() {
        // Returns null before initSS.
        if (instance != null) {
            return instance.getDeviceId();
        }
        return null;
    }

    /**
     * The SDK's distinct id, as getIdentify, or "" while the SDK is not started (ThinkingData's kill
     * switch): its callers put it in request fields that take no null, such as Admodel's.
     */
    public String distinctId() {
        String id = getIdentify();
        return id == null ? "" : id;
    }

    /**
     * eventTracking under the name some callers use.
     */
    public void theventTracking(String eventName, Object properties) {
        eventTracking(eventName, properties);
    }

    public String getIdentify() {
        // Returns null before initSS; distinctId turns that into "".
        if (instance != null) {
            return instance.getDistinctId();
        }
        return null;
    }

    @Override
    public String getPlatformName() {
        return "ThinkingData";
    }

    @Override
    public String getPlatformVersion() {
        // A fixed string, not read from the SDK.
        return "ThinkingData_V2.8.3.1.0";
    }

    public void identify(String distinctId) {
        if (instance != null) {
            instance.identify(distinctId);
        }
    }

    public String initSS(Context context, String appId) {
        ssContext = context;
        // Configures the SDK with the caller's app id and the endpoint chosen by isNewAddress.
        TDConfig config = TDConfig.getInstance(context, appId, ssServerUrl());

        // Uses debug mode only when the app is built debuggable, otherwise normal mode.
        if (AppStatusUtils.isDebuggable(context)) {
            config.setMode(TDConfig.ModeEnum.DEBUG);
        } else {
            config.setMode(TDConfig.ModeEnum.NORMAL);
        }

        // Sets the default time zone for events to GMT+8, independent of the device's zone.
        TimeZone t = TimeZone.getTimeZone("GMT+8");
        config.setDefaultTimeZone(t);
        instance = ThinkingAnalyticsSDK.sharedInstance(config);

        // Needs instance assigned above, since enableAutoTrack does nothing while it is null.
        this.enableOpenTrack();
        return instance.getDistinctId();
    }

    @Override
    public void invokeMethod(String method, Object... methodObjects) {
        // Only "user_set" is handled, and other names are ignored. A null method throws
        // NullPointerException because a switch on a null String does, and that happens outside
        // the try.
        switch (method) {
            case "user_set":
                try {
                    // A missing argument or a non-JSONObject first argument throws inside the try,
                    // and the exception is reported, not rethrown. A null argument reaches
                    // user_set, which ignores it.
                    user_set((JSONObject) methodObjects[0]);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/datareport/thinkingdata/WThinkingDataAdapter","invokeMethod");
                }
                break;
        }
    }

    public void login(String accountId) {
        if (instance != null) {
            instance.login(accountId);
        }
    }

    public void logout() {
        if (instance != null) {
            instance.logout();
        }
    }

    public void setEventBasicProperties(Map<String, Object> map) {
        if (instance != null) {
            // MapJsonUtils converts the map first; the effect is the same as setSuperProperties.
            final JSONObject ssData = MapJsonUtils.mapToJson(map);
            instance.setSuperProperties(ssData);
        }
    }

    public void setEventBasicPropertiesByJson(JSONObject jsonString) {
        if (instance != null) {
            instance.setSuperProperties(jsonString);
        }
    }

    @Override
    public void setSuperProperties(Map<String, Object> superProperties) {
        if (instance != null) {
            final JSONObject ssData = MapJsonUtils.mapToJson(superProperties);
            instance.setSuperProperties(ssData);
        }
    }

    public void unsetEventBasicProperties(String propertyName) {
        if (instance != null) {
            instance.unsetSuperProperty(propertyName);
        }
    }

    @Override
    public void unsetSuperProperty(String superPropertyName) {
        if (instance != null) {
            instance.unsetSuperProperty(superPropertyName);
        }
    }

    public void user_add(JSONObject jsonProperties) {
        // A null JSON object is skipped rather than passed to the SDK; the other user_ methods
        // taking JSON do the same.
        if (instance != null && jsonProperties != null) {
            instance.user_add(jsonProperties);
        }
    }

    public void user_delete() {
        if (instance != null) {
            instance.user_delete();
        }
    }

    public void user_set(JSONObject jsonProperties) {
        if (instance != null && jsonProperties != null) {
            instance.user_set(jsonProperties);
        }
    }

    public void user_setOnce(JSONObject jsonProperties) {
        if (instance != null && jsonProperties != null) {
            instance.user_setOnce(jsonProperties);
        }
    }

    public void user_uniqAppend(JSONObject jsonProperties) {
        if (instance != null && jsonProperties != null) {
            instance.user_uniqAppend(jsonProperties);
        }
    }

    public void user_unset(String property) {
        if (instance != null) {
            instance.user_unset(property);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the adapter.
     */
    private WThinkingDataAdapter() {
    }

    @Override
    public void initSDK(Context context, LizDataInitConfig config) {
    }


    public static WThinkingDataAdapter getInstance() {
        return ThinkingAdapterHolder.INSTANCE;
    }

    private static abstract class ThinkingAdapterHolder {
        /**
         * Created once when getInstance first loads the holder class.
         */
        private static final WThinkingDataAdapter INSTANCE = new WThinkingDataAdapter();
    }

}
