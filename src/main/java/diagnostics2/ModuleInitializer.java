/*
 * Runs the setup call of each performance helper and A/B helper in a fixed order, starting with
 * DrawFrameGate and ending with the two rule helpers. ExceptionReporter reads its trace switch,
 * sample rate and depth from StackTraceAbHelper, and LongDrawLoadingView reads the draw mode from
 * Perf68th3Helper, so their behavior depends on the setup done here.
 */
package diagnostics2;

import perf.fullscale.DrawFrameGate;
import perf.fullscale.Perf65th5Helper;
import perf.fullscale.Perf67th1Helper;
import perf.fullscale.Perf67th5Helper;
import perf.fullscale.Perf67th6Helper;
import perf.fullscale.Perf68th3Helper;
import perf.fullscale.Perf68th7Helper;
import perf.fullscale.Perf76th1Helper;
import perf.fullscale.Perf76th3Helper;

import abtest2.WinPush2ABHelper;
import app.abtest.StackTraceAbHelper;

public abstract class ModuleInitializer {

    /**
     * Calls run in this order on the calling thread. An exception from any helper propagates and
     * skips the helpers after it.
     */
    public static void initAll() {
        DrawFrameGate.getInstance().limitDrawFrame();
        Perf65th5Helper.getInstance().applyThrottle();
        Perf67th1Helper.getInstance().applyScale();
        Perf67th5Helper.getInstance().applyScale();
        Perf68th3Helper.getInstance().applySync();
        Perf68th7Helper.getInstance().enableHitTest();
        Perf67th6Helper.getInstance().applyScale();
        StackTraceAbHelper.getInstance().loadConfig();
        WinPush2ABHelper.getInstance().loadConfig();
        Perf76th1Helper.getInstance().applyRule();
        Perf76th3Helper.getInstance().applyRule();
    }
}
