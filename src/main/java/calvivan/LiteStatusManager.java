/*
 * Static helpers that classify the device and tag analytics data. checkLiteTarget sets the shared
 * static isLiteTarget from stored preferences, and putAppTypeProperties later reads it to stamp an
 * app type into JSON, so checkLiteTarget has to run first or the tag stays "normal".
 * isLowMemoryDevice applies a 2 GB total-memory threshold. report delegates to LiteAbReporter.
 * Each public method except isLowMemoryDevice catches its exceptions and reports them.
 */
package calvivan;

import android.content.Context;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.tencent.mmkv.MMKV;

import org.cocos2dx.javascript.model.CheckConfigHelper;
import org.json.JSONObject;

public abstract class LiteStatusManager {
	
    /**
     * Only checkLiteTarget writes this field; until it runs, the value is false.
     */
    public static boolean isLiteTarget = false;

    public static void checkLiteTarget(Context context) {
        try {
            MMKV prefs = PrefsManager.getInstance().getMmkv();
            // A missing key reads as true, so the check is on by default; when it is turned off,
            // the flag is forced to false.
            boolean checkEnabled = prefs.getBoolean("is_check_lite", true);
            if (checkEnabled) {
                String flag = PrefsManager.getInstance().getStringOrDefault("isLite2", "-1");
                // Any value other than "0" or the "-1" default counts as lite: "1" or "2" gives
                // true, while an absent key falls back to "-1" and gives false.
                isLiteTarget = !"0".equals(flag) && !"-1".equals(flag);
            } else {
                isLiteTarget = false;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/mix/LiteStatusManager", "checkIsLiteTargetUser");
            // The tracking call is wrapped separately, so a failure while reporting the first
            // exception cannot escape this method.
            try {
                GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                        .putString("s_catch_msg", e.toString())
                        .putString("s_stage", "check")
                        .putString("s_catch_code", "6130")
                        .getJson());
            } catch (Exception e2) {
                ExceptionReporter.reportException(e2, "org/cocos2dx/javascript/mix/LiteStatusManager", "checkIsLiteTargetUser");
            }
        }
    }

    public static boolean isLowMemoryDevice(Context context) {
        // The comparison is strict: exactly 2.0 GB is not treated as low memory.
        return CheckConfigHelper.getTotalMemGb(context) < 2.0;
    }

    public static void putAppTypeProperties(JSONObject json) {
        try {
            if (!isLiteTarget) {
                json.put("s_app_type", "normal");
            } else {
                json.put("s_app_type", "lite_mix_ram_2");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/mix/LiteStatusManager", "putAppTypeProperties");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_catch_msg", e.toString())
                    .putString("s_stage", "properties")
                    .putString("s_catch_code", "6130").getJson());
        }
    }

    public static void report(Context context) {
        try {
            // LiteAbReporter catches exceptions only inside its reporting step, so this catch
            // handles failures from the memory check or the preferences read in its report method.
            LiteAbReporter.getInstance().report(context);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/mix/LiteStatusManager", "report");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_catch_msg", e.toString())
                    .putString("s_stage", "report")
                    .putString("s_catch_code", "6130").getJson());
        }
    }
}
