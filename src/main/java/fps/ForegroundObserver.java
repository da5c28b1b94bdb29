/*
 * Tracks whether the app has any started activity and notifies listeners when that count leaves
 * zero or returns to it. init must run first, because it registers the singleton for activity
 * lifecycle callbacks and creates the listener list; registrations made before init are dropped.
 * On each transition the APM tracker's foreground flag is updated first, then listeners are called
 * in registration order.
 */
package fps;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import apm.core.ApmManager;

import java.util.ArrayList;
import java.util.List;

public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives false when the first activity starts from a count of zero, and true when the count
     * drops back to zero.
     */
    public interface ForegroundListener {
        void onForegroundChanged(boolean isBackground);
    }

    private Application application;
    /**
     * Stays null until init, which is how registerObserver and unregisterObserver detect an
     * uninitialized observer.
     */
    private List observers = null;
    private int startedCount = 0;
    private boolean inBackground = false;
    private volatile boolean initialized = false;

    /**
     * The instance is created once, when InstanceHolder is first loaded on the first call.
     */
    public static final ForegroundObserver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void dispatchForegroundChanged(boolean background) {
        // Pass the foreground state to the tracker before notifying listeners.
        ApmManager.getInstance().getTracker().setForeground(!background);
        for (ForegroundListener listener : (List<ForegroundListener>) observers) {
            listener.onForegroundChanged(background);
        }
    }

    public void init(Application app) {
        if (app == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        this.application = app;
        observers = new ArrayList();
        this.application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, foreground sent), B starts (1 to 2), A stops (2 to 1), B
        // stops (1 to 0, background sent). Switching between activities never reports background.
        if (startedCount == 0) {
            inBackground = false;
            dispatchForegroundChanged(false);
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is clamped at zero, so a stop with no counted start, such as for an activity
        // started before init, leaves it at zero and still dispatches background.
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            inBackground = true;
            dispatchForegroundChanged(true);
        }
    }

    public void registerObserver(ForegroundListener listener) {
        if (listener == null || observers == null) {
            return;
        }
        // Duplicates are skipped so a listener is called once per change.
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public void unregisterObserver(ForegroundListener listener) {
        if (listener == null || observers == null) {
            return;
        }
        observers.remove(listener);
    }

    private ForegroundObserver() {
    }

    private abstract static class InstanceHolder {
        private static final ForegroundObserver INSTANCE = new ForegroundObserver();
    }
}
