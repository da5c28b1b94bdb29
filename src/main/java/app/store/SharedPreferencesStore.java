package app.store;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * One value of type T kept in SharedPreferences under storageKey and cached in memory. It is
 * loaded on the first get; a subclass reads it in load and writes it in saveToEditor. When the
 * load leaves nothing, createDefault's value is stored.
 */
public abstract class SharedPreferencesStore<T> {

    private final Future<SharedPreferences> future;

    final String storageKey;

    T data;

    SharedPreferencesStore(Future<SharedPreferences> future, String storageKey) {
        this.future = future;
        this.storageKey = storageKey;
    }

    public T get() {
        if (data == null) {
            synchronized (this) {
                if (data == null) {
                    SharedPreferences preferences = preferences();
                    if (preferences != null) {
                        load(preferences);
                    }
                    if (data == null) {
                        update(createDefault());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Keeps the value in memory and writes it to the preferences.
     */
    public void update(T value) {
        data = value;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            saveToEditor(preferences.edit(), value);
        }
    }

    abstract void saveToEditor(SharedPreferences.Editor editor, T value);

    abstract void load(SharedPreferences preferences);

    abstract T createDefault();

    private SharedPreferences preferences() {
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }
}
