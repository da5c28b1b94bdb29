/*
 * Sends "s_app_listener_catch" events from a pool thread to mark when the GL surface view is
 * hidden or shown. The two events differ only in s_stage; both use code 7520 and an empty message.
 */
package diagnostics2;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LongDrawReport {
    /**
     * Returns at once; the event is built and tracked on the pool thread. A JSON failure goes to
     * ExceptionReporter with this class's label.
     */
    public static void reportSurfaceHidden() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("s_catch_msg", "");
                    json.put("s_stage", "hide_gl_surface_view");
                    json.put("s_catch_code", "7520");
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/GameLongDrawReport$1", "run");
                }
            }
        });
    }
    /**
     * Works like reportSurfaceHidden, except for the stage value and the label used on failure.
     */
    public static void reportSurfaceShown() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("s_catch_msg", "");
                    json.put("s_stage", "show_gl_surface_view");
                    json.put("s_catch_code", "7520");
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/performance/GameLongDrawReport$2", "run");
                }
            }
        });
    }

}
