/*
 * Persists an upload size integer under a fixed key, falling back to the defaultSize given at
 * construction when nothing is stored. Writes cast to Integer and go through putUploadSize with
 * apply.
 */
package prefs.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class UploadSizePref extends PrefValue {

    private final int defaultSize;

    UploadSizePref(Future<SharedPreferences> storedPrefs, int defaultSize) {
        super(storedPrefs, "hs_uploadSize");
        this.defaultSize = defaultSize;
    }

    @Override
    void saveValue(SharedPreferences.Editor editor, Object newValue) {
        putUploadSize(editor, (Integer) newValue);
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        // The default is not written back. It is what loads until a size is saved.
        value = prefs.getInt(key, defaultSize);
    }

    void putUploadSize(SharedPreferences.Editor editor, Integer uploadSize) {
        editor.putInt(key, uploadSize);
        editor.apply();
    }

}
