/*
 * Small helpers for ad reporting: a ringer-mode check, two writers that add an ad message under
 * the s_ad_msg key to two kinds of JSON builder, and a Gson-based pretty printer.
 */
package app.support;

import android.content.Context;
import android.media.AudioManager;

import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 广告相关的一些工具函数
 */
public abstract  class AdqUtils {


    // 是否是静音模式
    public static boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Vibrate counts as silent too, so only the normal ringer mode gives false.
        return (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE);
    }



    public static void putSAdMsg(JsonBuilder jsonBuilder, String value) {
        if (null != jsonBuilder) {
            jsonBuilder.put("s_ad_msg", value);
        }
    }

    public static void putSAdMsgJson(JSONObject jsonBuilder, String value) {
        if (null != jsonBuilder) {
            try {
                jsonBuilder.put("s_ad_msg", value);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AdqUtils", "setJsonBuilderSAdMsgInfo");
                e.printStackTrace();
            }
        }
    }


    /**
     * 返回pretty format 的json
     */
    public static String prettyPrintJson(String jsonStr) {
        // The input must be a JSON object: malformed text makes the parse throw, and an array or
        // primitive makes getAsJsonObject throw. For {"a":1} the result is the same object laid
        // out over several lines with two-space indentation.
        JsonObject je = new JsonParser().parse(jsonStr).getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(je);
    }
}
