package tracking;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a caught failure as the s_app_listener_catch event: the stage it happened in, its message
 * and the caller's catch code.
 */
public abstract class FailureTracker {

    public static void trackFailure(String stage, String message, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_stage", stage);
            json.put("s_catch_msg", message);
            json.put("s_catch_code", code);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
