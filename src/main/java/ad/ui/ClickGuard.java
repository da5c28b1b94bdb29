/*
 * Debounces taps: isDoubleClick returns true for any call within 500 ms of the last accepted one,
 * and rejected calls do not move the window. For example, calls at 0, 300 and 600 ms give false,
 * true, false.
 */
package ad.ui;

public class ClickGuard {
    private static volatile ClickGuard instance;
    private static long lastClickTime = 0;

    private ClickGuard() {
    }

    public static ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    public synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
