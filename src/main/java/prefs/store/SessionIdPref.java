/*
 * Persists an integer session id under a fixed key, loading 0 when none is stored. saveValue casts
 * its argument to Integer, so any other type throws ClassCastException and a null fails unboxing
 * in putInt.
 */
package prefs.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class SessionIdPref extends PrefValue {

    SessionIdPref(Future<SharedPreferences> storedPrefs) {
        super(storedPrefs, "hs_sessionId");
    }

    @Override
    void saveValue(SharedPreferences.Editor editor, Object newValue) {
        putSessionId(editor, (Integer) newValue);
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        value = prefs.getInt(key, 0);
    }

    void putSessionId(SharedPreferences.Editor editor, Integer sessionId) {
        editor.putInt(key, sessionId);
        editor.apply();
    }

}
