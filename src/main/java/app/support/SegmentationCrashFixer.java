/*
 * When bExit is true, logs a kill_process_second tracking event and then finishes the activity and
 * ends the process through Cocos2dxHelper.
 */
package app.support;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class SegmentationCrashFixer {

    public static void exitAppIfNeeded(Activity activity, boolean bExit) {

        if (!bExit) {
            return;
        }
        // The event is sent first and in its own try, so a failed report does not stop the
        // shutdown below.
        try {
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_stage", "kill_process_second")//进入阶段
                    .putString("s_catch_code", "6500").getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/SegmentationCrashFixer", "checkExitApp");
        }
        try {
            // finish closes the activity before terminateProcess ends the process.
            activity.finish();
            Cocos2dxHelper.terminateProcess();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/SegmentationCrashFixer", "checkExitApp");
        }
    }
}
