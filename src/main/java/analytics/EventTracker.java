package analytics;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a named ad-logic event to analytics, with an optional type value and an extra text
 * (s_type, s_ext). trackEvent and report are other names for track.
 */
public abstract class EventTracker {

    public static void track(String event) {
        GlDataManager.thinking.eventTracking(event, new JSONObject());
    }

    public static void track(String event, Object type, Object ext) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_type", type);
            json.put("s_ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlDataManager.thinking.eventTracking(event, json);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void report(String event, Object type, Object ext) {
        track(event, type, ext);
    }
}
