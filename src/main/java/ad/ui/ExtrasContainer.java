/*
 * Keeps key-value extras in a map that is created on the first store.
 */
package ad.ui;

import android.text.TextUtils;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtrasContainer {
    private Map extras;

    private void putExtra(String key, Object value) {
        putExtraInternal(key, value, false);
    }


    /**
     * An empty key is logged and dropped. A null value is dropped unless emptyable is true, and a
     * repeated key overwrites the earlier value.
     */
    private void putExtraInternal(String key, Object value, boolean emptyable) {
        if (TextUtils.isEmpty(key)) {
            Logger2.warn("ObjectExtras", key + " is null");
            return;
        }

        if (value == null && !emptyable) {//空判断初步
            return;
        }
        if (extras == null) {
            this.extras = new HashMap(2);
        }
        this.extras.put(key, value);
    }

    /**
     * The long is boxed, so it is never null and is stored whenever the key is non-empty.
     */
    public void putLong(String key, long value) {
        putExtra(key, value);
    }

}
