package com.zaldetec.juggle.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between maps, JSON objects and Bundles, and the thread checks the ad managers make
 * before preparing a looper.
 */
public abstract class MapJsonUtils {

    /**
     * Null gives null. Nested maps stay as JSONObject.wrap makes them.
     */
    public static JSONObject mapToJson(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            } catch (JSONException e) {
                diagnostics2.ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/MapJsonUtils", "mapToJson");
            }
        }
        return json;
    }

    public static Map<String, Object> jsonToMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    /**
     * Strings, numbers and booleans keep their types; any other value is sent as its text. Null
     * gives null.
     */
    public static Bundle toBundle(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    public static boolean isDebuggable(Context context) {
        return AppStatusUtils.isDebuggable(context);
    }

    /**
     * True on the main thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isMainProcess() {
        return isMainThread();
    }

    public static boolean isAvailable() {
        return isMainThread();
    }

    public static boolean isReady() {
        return isMainThread();
    }

    public static boolean isBackgroundMode() {
        return isMainThread();
    }
}
