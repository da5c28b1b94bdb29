/*
 * Stores a JSON object as its string form under a fixed key and parses it back on load.
 */
package prefs.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropsPref extends PrefValue {
    public SuperPropsPref(Future<SharedPreferences> storedPrefs) {
        super(storedPrefs, "hs_superProperties");
    }

    @Override
    void saveValue(SharedPreferences.Editor editor, Object newValue) {
        putSuperProps(editor, (JSONObject)newValue);
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        // A missing entry hands a new empty object to setDefaultValue. Stored text that fails to
        // parse is only logged, leaving value as it was.
        String propStr = prefs.getString(key, null);
        if (propStr == null) setDefaultValue(generateValue());
        else {
            try {
                value = new JSONObject(propStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    JSONObject generateValue() {
        return new JSONObject();
    }

    void putSuperProps(SharedPreferences.Editor editor, JSONObject superProps) {
        // A null object writes a null string, which SharedPreferences treats as removing the key.
        // The next load then sees the entry as missing.
        String propStr = superProps == null ? null : superProps.toString();
        editor.putString(key, propStr);
        editor.apply();
    }

}
