/*
 * Keeps an int launch time under "launch_time" in the "adx_device_settings" preferences. A static
 * cache is filled on first read and refreshed by setLaunchTime after each write.
 */
package app.settings2;

import ad.ui.ContextRegistry;

public abstract class DeviceSettings {
    private static int cachedLaunchTime;

    public static int getLaunchTime() {
        // Zero or negative counts as not cached, so a stored 0 is reread from preferences on every
        // call.
        if (cachedLaunchTime > 0) {
            return cachedLaunchTime;
        }
        return cachedLaunchTime = loadLaunchTime();
    }

    public static int loadLaunchTime() {
        return new PrefsStore(ContextRegistry.getAppContext(),
                "adx_device_settings").getInt("launch_time", 0);
    }

    public static void setLaunchTime(int launchTime) {
        new PrefsStore(ContextRegistry.getAppContext(),
                "adx_device_settings").putInt("launch_time", launchTime);
        cachedLaunchTime = launchTime;
    }
}
