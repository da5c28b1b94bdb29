/*
 * Reports launch time once per process: the time from the application's attach time to the first
 * "state-loading" state, sent on a pool thread.
 */
package diagnostics2;

import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.DemokApplication;

public abstract class LaunchReporter {
    /**
     * Set before the task is queued, so a second "state-loading" call sends nothing. Any other
     * state leaves it false.
     */
    private static boolean launchReported;

    public static void reportLaunchTime(String state) {
        if (launchReported) {
            return;
        }
        if ("state-loading".equals(state)) {
            launchReported = true;
            // Example: attach at 1000 ms and this call at 4200 ms gives 3200 ms.
            final long flCost = System.currentTimeMillis()-DemokApplication.attachTime;
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    EventParams eventParams = new EventParams();
                    eventParams.putLong("s_launch_time", flCost);
                    GlDataManager.thinking.eventTracking("s_app_enter_game", eventParams.getJson());
                }
            });
        }
    }

}
