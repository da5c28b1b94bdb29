package ad.session;

import android.content.Context;
import android.util.Log;

import app.settings2.PrefsStore;
import logging.Logger2;

public abstract class TestServerConfig {
    private static boolean useTestServers;
    private static boolean initialized;

    /**
     * Mark whether the SDK connects to the test servers
     * Default value is false, which means connecting to production server
     *
     * @param useTestServers value
     */
    public static void setUseTestServers(Context context, boolean useTestServers) {
        TestServerConfig.useTestServers = useTestServers;
        initialized = true;
        PrefsStore store = new PrefsStore(context);
        // Persisted so a later process start picks up the choice through isUseTestServers.
        store.putBoolean("ad_use_test_servers", TestServerConfig.useTestServers);
        if (TestServerConfig.useTestServers) {
            // Turning test servers on raises the log level to VERBOSE; turning them off leaves the level
            // as it was.
            Logger2.setLevel(Log.VERBOSE);
        }
    }

    public static boolean isUseTestServers(Context context) {
        // Prefs are read once per process; with no stored key the value stays false, and after
        // setUseTestServers the in-memory value wins.
        if (!initialized) {
            PrefsStore store = new PrefsStore(context);
            if (store.contains("ad_use_test_servers")) {
                useTestServers = store.getBoolean("ad_use_test_servers", useTestServers);
            }
            initialized = true;
        }
        return useTestServers;
    }
}
