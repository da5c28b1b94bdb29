// Stand-in for the Cocos2d-x engine's Cocos2dxLocalStorage (the game's localStorage): an in-memory
// key-value store. setItem and removeItem are the entries the engine's script side writes through.
package org.cocos2dx.lib;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Cocos2dxLocalStorage {
    private static final Map<String, String> sItems = new LinkedHashMap<>();

    public static synchronized void setItem(String key, String value) {
        sItems.put(key, value);
    }

    public static synchronized String getItem(String key) {
        return sItems.get(key);
    }

    public static synchronized void removeItem(String key) {
        sItems.remove(key);
    }

    /** All items as one JSON object text, key to value. */
    public static synchronized String getAllItems() {
        return new JSONObject(sItems).toString();
    }
}
