// Stand-in for React Native's Arguments: createMap gives a Java-backed WritableMap (the native map
// of the real bridge is not rebuilt).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static final class JavaMap implements WritableMap {
        private final Map<String, Object> mValues = new LinkedHashMap<>();

        @Override
        public void putString(String key, String value) { mValues.put(key, value); }

        @Override
        public void putInt(String key, int value) { mValues.put(key, (double) value); }

        @Override
        public void putDouble(String key, double value) { mValues.put(key, value); }

        @Override
        public void putBoolean(String key, boolean value) { mValues.put(key, value); }

        @Override
        public void putNull(String key) { mValues.put(key, null); }

        @Override
        public HashMap<String, Object> toHashMap() { return new HashMap<>(mValues); }

        @Override
        public String toString() { return mValues.toString(); }
    }
}
