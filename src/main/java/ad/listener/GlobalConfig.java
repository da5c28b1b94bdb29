package ad.listener;

import org.json.JSONObject;

/**
 * The global part of the insert ad config, kept as the server sent it.
 */
public abstract class GlobalConfig {
    private static volatile String globalId = "";
    private static volatile JSONObject config = new JSONObject();

    public static void setGlobalId(String id) {
        globalId = id == null ? "" : id;
    }

    public static void init(JSONObject object) {
        config = object == null ? new JSONObject() : object;
    }
}
