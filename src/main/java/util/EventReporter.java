/*
 * Sends a caught exception to the analytics tracker as an s_app_listener_catch event tagged with
 * the stage name and a fixed code; exceptions raised while reporting are swallowed.
 */
package util;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

public abstract class EventReporter {
    public static void reportCatch(String s_stage, Exception e) {
        try {
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_catch_msg", e.toString())
                    .putString("s_stage", s_stage)
                    .putString("s_catch_code", "7240")
                    .getJson());
        } catch (Exception ex) {

        }
    }
}
