/*
 * Forwards the refresh rate of any display that reports a change to the registered listeners. init
 * must run with a context before anything else: it registers with DisplayManager once and creates
 * the listener list. Listeners added before init are ignored.
 */
package fps;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

public class RefreshRateMonitor implements DisplayManager.DisplayListener {
    public interface RefreshRateListener {
        void onRefreshRateChanged(int refreshRate);
    }

    private DisplayManager displayManager;
    private List listeners = null;
    private boolean registered = false;

    public static final RefreshRateMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void dispatchRefreshRate(int refreshRate) {
        for (RefreshRateListener listener : (List<RefreshRateListener>) listeners) {
            listener.onRefreshRateChanged(refreshRate);
        }
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (registered) {
            return;
        }
        registered = true;
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (this.displayManager != null) {
            // With a null handler, display callbacks are delivered on the looper of the thread
            // that called init.
            this.displayManager.registerDisplayListener(this, null);
        }
        this.listeners = new ArrayList();
    }

    public void addListener(RefreshRateListener listener) {
        if (listener == null || listeners == null) {
            return;
        }
        // A listener that is already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayManager == null) {
            return;
        }
        // This fires on any display change, not only on rate changes, so listeners may receive the
        // same rate again. Rates are truncated to int, and non-positive ones are dropped.
        Display display = displayManager.getDisplay(displayId);
        if (display != null) {
            int refreshRate = (int) display.getRefreshRate();
            if (refreshRate > 0) {
                dispatchRefreshRate(refreshRate);
            }
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    private RefreshRateMonitor() {
    }

    private abstract static class InstanceHolder {
        private static final RefreshRateMonitor INSTANCE = new RefreshRateMonitor();
    }
}
