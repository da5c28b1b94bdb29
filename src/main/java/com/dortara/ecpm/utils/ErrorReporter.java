/*
 * Sends a caught exception to the GlDataManager client as an s_app_listener_catch event, with
 * stage eCPMException, code v1 and a message built from the event name and the exception's
 * message.
 */
package com.dortara.ecpm.utils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

public abstract class ErrorReporter {

    public static void reportException(String event, Exception exception) {
        if (exception != null) {
            String message = event + ",catchException: ";
            message = message + exception.getMessage();


        }

        // A null exception still sends an event, with msg =null in its text.
        GlDataManager.thinking.eventTracking("s_app_listener_catch", (new JsonBuilder2()).putString("s_stage", "eCPMException").putString("s_catch_code", "v1").putString("s_catch_msg", "event =" + event + ", msg =" + (exception != null ? exception.getMessage() : null)).getJson());

    }
}
