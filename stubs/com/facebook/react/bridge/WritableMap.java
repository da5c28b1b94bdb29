// Stand-in for React Native's WritableMap: a map handed from native code to JS.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);

    void putNull(String key);

    HashMap<String, Object> toHashMap();
}
