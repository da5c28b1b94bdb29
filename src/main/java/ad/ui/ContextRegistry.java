/*
 * Holds process-wide shared state: a string-keyed object map, where every access synchronizes on
 * the map, and the application Context that CommonUtils, KeyValueStore and TcfConsent read.
 */
package ad.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class ContextRegistry {
    private static final Map<String, Object> registry = new HashMap<>();

    private static volatile Context appContext = null;
    public static void put(String key, Object value) {
        synchronized (registry) {
            registry.put(key, value);
        }
    }

    public static Object get(String key) {
        synchronized (registry) {
            return registry.get(key);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Object remove(String key){
        synchronized (registry) {
            return registry.remove(key);
        }
    }

    public static void init(Context context) {
        // Only the first non-null context counts, and its application context is kept rather than
        // the caller's object. getAppContext stays null until then.
        if (appContext == null) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
        }
    }
}
