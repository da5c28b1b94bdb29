/*
 * Persists one JSONObject of super properties in SharedPreferences under the key "superProperties"
 * through the SharedPreferencesStore base. Saving writes the object's string form and applies it.
 * Loading parses the stored string, or hands a fresh empty object to update when nothing is
 * stored.
 */
package app.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesStore extends SharedPreferencesStore<JSONObject> {

  public SuperPropertiesStore(Future<SharedPreferences> future) {
    super(future, "superProperties");
  }

  @Override
  void saveToEditor(SharedPreferences.Editor editor, JSONObject value) {
    putJson(editor, value);
  }

  @Override
  void load(SharedPreferences preferences) {
    String superPropertiesString = preferences.getString(storageKey, null);

    if (superPropertiesString == null) {
      update(createDefault());
    } else {
      try {
        data = new JSONObject(superPropertiesString);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  JSONObject createDefault() {
    return new JSONObject();
  }

  void putJson(final SharedPreferences.Editor editor, JSONObject superProperties) {
    // A null object stores null, which SharedPreferences treats as removing the key.
    String superPropsJson = (superProperties == null) ? null : superProperties.toString();
    editor.putString(storageKey, superPropsJson);
    editor.apply();
  }
}
