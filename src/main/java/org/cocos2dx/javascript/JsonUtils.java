/*
 * Wraps org.json parsing and puts so that a JSONException is reported through ExceptionReporter
 * instead of being thrown, letting callers chain puts without their own try blocks. A failed parse
 * yields null and a failed put leaves the object as it was. A null target object is not covered:
 * the put helpers catch only JSONException, so the NullPointerException from jo.put escapes to the
 * caller, while addJsonObject catches any Exception and reports it instead.
 */
package org.cocos2dx.javascript;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class JsonUtils {

    /**
     * Returns null for empty text and for text that is not a JSON object; for example "[1]" is an
     * array, so the constructor throws, the error is reported and null comes back.
     */
    public static JSONObject parseJsonObject(String str) {
        JSONObject jo = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                jo = new JSONObject(str);
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "newJSONObject");
            if (DebugFlags.verboseLogging) {
                Exception e2 = e;
            }
        }
        return jo;
    }

    public static void putBoolean(JSONObject jo, String key, boolean value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putBooleanJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    /**
     * Android's JSONObject rejects NaN and infinite doubles with a JSONException, so such a value
     * is reported here and the key is left unset.
     */
    public static void putDouble(JSONObject jo, String key, double value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putDoubleJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    public static void putInt(JSONObject jo, String key, int value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putIntJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    public static void putJsonArray(JSONObject jo, String key, JSONArray value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putJsonArrayJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    /**
     * JSONArray.put(Object) declares no JSONException, so this catches Exception; a null array is
     * therefore reported here rather than thrown to the caller.
     */
    public static void addJsonObject(JSONArray ja, JSONObject value) {
        try {
            ja.put(value);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putJsonObjectJa");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    public static void putJsonObject(JSONObject jo, String key, JSONObject value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putJsonObjectJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    public static void putLong(JSONObject jo, String key, long value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putLongJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    /**
     * A null key makes put throw a JSONException, which is reported; a null value removes any
     * existing mapping for key instead of storing a JSON null.
     */
    public static void putString(JSONObject jo, String key, String value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JSONUtils", "putStringJo");
            if (DebugFlags.verboseLogging) {
                Exception exception = e;
            }
        }
    }

    /**
     * The value under key as text; "" for a null object, a missing key or a JSON null.
     */
    public static String optStringSafe(JSONObject jo, String key) {
        if (jo == null || key == null || jo.isNull(key)) {
            return "";
        }
        // The isNull check above is needed because optString on a JSON null would return the text
        // "null"; non-string values come back as text, so 5 gives "5".
        return jo.optString(key, "");
    }
}
