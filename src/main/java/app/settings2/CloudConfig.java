/*
 * Reads and writes string settings in a named preferences store. A new PrefsStore is opened on
 * every call.
 */
package app.settings2;

import ad.ui.ContextRegistry;

public abstract class CloudConfig {
    private static PrefsStore openStore() {
        return new PrefsStore(ContextRegistry.getAppContext(), "hs_adx_cloud_torranor");
    }

    public static String readValue(String key, String defaultValue) {
        return openStore().getString(key, defaultValue);
    }

    public static void writeValue(String key, String value) {
        // Any exception from the store is caught and dropped, so a failed write gives the caller
        // no signal.
        try {
            openStore().putString(key, value);
        } catch (Exception ignored) {
        }
    }
}
