/*
 * Sends one s_app_listener_catch tracking event, tagged as a sampling error, with the method name
 * and the exception message; a null exception still sends the event, with an empty message.
 */
package apm;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

public abstract class SampleExceptionReporter {
    public static void reportException(final String methodName, final Exception exception) {
        if (null != exception) {
            String errorMsg = methodName + ",catchException: " + exception.getMessage();
        }
        GlDataManager.thinking.eventTracking("s_app_listener_catch",
                new JsonBuilder2()
                        .putString("s_stage", "bugsnagSampleEx")
                        .putString("s_catch_code", "8570")
                        .putString("s_catch_msg", "event =" + methodName
                                + ", msg =" + ( (exception != null) ? exception.getMessage() : "")
                        ).getJson());
    }
}
