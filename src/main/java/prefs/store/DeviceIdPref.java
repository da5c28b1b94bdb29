/*
 * Persists a device id string under a fixed key through PrefValue. A missing entry loads as "",
 * and saves go through putDeviceId.
 */
package prefs.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class DeviceIdPref extends PrefValue {

    public DeviceIdPref(Future<SharedPreferences> storedPrefs) {
        super(storedPrefs, "hs_randomDeviceID");
    }

    @Override
    public void saveValue(SharedPreferences.Editor editor, Object newValue) {
        putDeviceId(editor, (String) newValue);
    }

    @Override
    public void loadValue(SharedPreferences prefs) {
        value = prefs.getString(key, "");
    }

    @Override
    public String generateValue() {
        return cn.prisavan.android.utils.r_2.i(16);
    }

    public void putDeviceId(SharedPreferences.Editor editor, String deviceId) {
        editor.putString(key, deviceId);
        // apply updates the in-memory store at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }
}
