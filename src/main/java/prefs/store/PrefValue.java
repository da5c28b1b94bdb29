package prefs.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One value kept in SharedPreferences under a fixed key and cached in memory. It is loaded from
 * the preferences on the first get; a subclass reads its own type in loadValue and writes it in
 * saveValue. A value still missing after the load is made by generateValue and stored.
 */
public abstract class PrefValue {

    private final Future<SharedPreferences> storedPrefs;

    final String key;

    Object value;

    PrefValue(Future<SharedPreferences> storedPrefs, String key) {
        this.storedPrefs = storedPrefs;
        this.key = key;
    }

    /**
     * The stored value, or the generated one when nothing is stored (null if generateValue gives
     * none).
     */
    public Object get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    SharedPreferences prefs = prefs();
                    if (prefs != null) {
                        loadValue(prefs);
                    }
                    if (value == null) {
                        setDefaultValue(generateValue());
                    }
                }
            }
        }
        return value;
    }

    /**
     * Keeps the value in memory and writes it to the preferences.
     */
    void setDefaultValue(Object newValue) {
        value = newValue;
        SharedPreferences prefs = prefs();
        if (prefs != null && newValue != null) {
            saveValue(prefs.edit(), newValue);
        }
    }

    void saveValue(SharedPreferences.Editor editor, Object newValue) {
        editor.putString(key, (String) newValue);
        editor.apply();
    }

    void loadValue(SharedPreferences prefs) {
        value = prefs.getString(key, null);
    }

    Object generateValue() {
        return null;
    }

    private SharedPreferences prefs() {
        try {
            return storedPrefs.get();
        } catch (Exception e) {
            return null;
        }
    }
}
