// Stand-in for Tencent's MMKV (served only as an AAR with native code): a key-value store per id,
// held in memory for the process, with MMKV's encode/decode calls and the SharedPreferences view
// that MMKV also gives. Writes take effect at once; commit and apply have nothing to flush.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> sInstances = new ConcurrentHashMap<>();
    private static String sRootDir;

    private final String mId;
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();
    private final Map<String, Long> mExpiresAt = new ConcurrentHashMap<>();

    private MMKV(String id) {
        mId = id;
    }

    public static String initialize(Context context) {
        sRootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return sRootDir;
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String id, int mode) {
        if (sRootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return sInstances.computeIfAbsent(id, MMKV::new);
    }

    public String mmapID() {
        return mId;
    }

    private void put(String key, Object value) {
        mExpiresAt.remove(key);
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, Class<T> type, T defaultValue) {
        Long expiresAt = mExpiresAt.get(key);
        if (expiresAt != null && System.currentTimeMillis() >= expiresAt) {
            removeValueForKey(key);
        }
        Object value = mValues.get(key);
        // Integers are stored as varints, so an int reads back as a long and a long as an int.
        if (type == Long.class && value instanceof Integer) {
            value = ((Integer) value).longValue();
        } else if (type == Integer.class && value instanceof Long) {
            value = ((Long) value).intValue();
        }
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    public boolean encode(String key, boolean value) { put(key, value); return true; }

    public boolean encode(String key, int value) { put(key, value); return true; }

    public boolean encode(String key, long value) { put(key, value); return true; }

    public boolean encode(String key, float value) { put(key, value); return true; }

    public boolean encode(String key, double value) { put(key, value); return true; }

    public boolean encode(String key, String value) { put(key, value); return true; }

    public boolean encode(String key, Set<String> value) {
        put(key, value == null ? null : new HashSet<>(value));
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }

    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }

    public double decodeDouble(String key, double defaultValue) { return get(key, Double.class, defaultValue); }

    public double decodeDouble(String key) { return decodeDouble(key, 0); }

    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }

    public String decodeString(String key) { return decodeString(key, null); }

    public boolean encode(String key, byte[] value) {
        put(key, value == null ? null : value.clone());
        return true;
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        byte[] value = get(key, byte[].class, null);
        return value == null ? defaultValue : value.clone();
    }

    public Editor putBytes(String key, byte[] bytes) {
        encode(key, bytes);
        return this;
    }

    /** Stores the value for expireDurationInSecond seconds; after that it reads as absent. */
    public Editor putFloat(String key, float value, int expireDurationInSecond) {
        encode(key, value);
        if (expireDurationInSecond > 0) {
            mExpiresAt.put(key, System.currentTimeMillis() + expireDurationInSecond * 1000L);
        }
        return this;
    }

    public boolean containsKey(String key) {
        return get(key, Object.class, null) != null;
    }

    public void removeValueForKey(String key) {
        mValues.remove(key);
        mExpiresAt.remove(key);
    }

    public String[] allKeys() { return mValues.keySet().toArray(new String[0]); }

    public void clearAll() {
        mValues.clear();
        mExpiresAt.clear();
    }

    // SharedPreferences

    @Override
    public Map<String, ?> getAll() { return new HashMap<>(mValues); }

    @Override
    public String getString(String key, String defValue) { return decodeString(key, defValue); }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> value = get(key, Set.class, null);
        return value == null ? defValues : new HashSet<>(value);
    }

    @Override
    public int getInt(String key, int defValue) { return decodeInt(key, defValue); }

    @Override
    public long getLong(String key, long defValue) { return decodeLong(key, defValue); }

    @Override
    public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }

    @Override
    public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }

    @Override
    public boolean contains(String key) { return containsKey(key); }

    @Override
    public Editor edit() { return this; }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support for MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not support for MMKV");
    }

    // SharedPreferences.Editor

    @Override
    public Editor putString(String key, String value) { encode(key, value); return this; }

    @Override
    public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }

    @Override
    public Editor putInt(String key, int value) { encode(key, value); return this; }

    @Override
    public Editor putLong(String key, long value) { encode(key, value); return this; }

    @Override
    public Editor putFloat(String key, float value) { encode(key, value); return this; }

    @Override
    public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }

    @Override
    public Editor remove(String key) { removeValueForKey(key); return this; }

    @Override
    public Editor clear() { clearAll(); return this; }

    @Override
    public boolean commit() { return true; }

    @Override
    public void apply() { }
}
