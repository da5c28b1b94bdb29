package com.zaldetec.juggle.common.utils;

import android.content.Context;

/**
 * Small values kept per storage type, each type in its own SharedPreferences file.
 */
public abstract class StorageHelper {

    public enum StorageType {
        IdfaS
    }

    public enum StorageMode {
        SP
    }

    /**
     * "" when nothing is stored under the key.
     */
    public static String getValue(Context context, StorageType type, String key, StorageMode mode) {
        return context.getSharedPreferences(type.name(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putValue(Context context, StorageType type, String key, String value, StorageMode mode) {
        context.getSharedPreferences(type.name(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
