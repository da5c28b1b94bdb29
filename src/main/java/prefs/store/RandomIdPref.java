/*
 * Keeps a random UUID string under a fixed key. Only value generation is overridden, so loading
 * and saving come from PrefValue.
 */
package prefs.store;

import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Future;

public class RandomIdPref extends PrefValue {

    public RandomIdPref(Future<SharedPreferences> storedPrefs) {
        super(storedPrefs, "hs_randomID");
    }

    @Override
    String generateValue() {
        return UUID.randomUUID().toString();
    }
}
