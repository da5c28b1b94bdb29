/*
 * Feeds activity lifecycle events into LaunchTimer: each creation starts a timing, and each resume
 * stores the activity's simple class name in currentActivityName, which reads "NULL" until the
 * first resume.
 */
package apm.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final String tag = "ApmActivityLifecycleCallback";
    public static String currentActivityName = "NULL";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LaunchTimer.reportActivityStart(activity, System.currentTimeMillis());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Leaving any activity before the first FirstDrawTask runs ends the cold-start window, so
        // that task then reports no app-start duration.
        if (LaunchTimer.isColdStart) {
            LaunchTimer.isColdStart = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (LaunchTimer.isColdStart) {
            LaunchTimer.isColdStart = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (LaunchTimer.isColdStart) {
            LaunchTimer.isColdStart = false;
        }
    }

}
