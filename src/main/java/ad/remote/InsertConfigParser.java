package ad.remote;

import org.json.JSONObject;

/**
 * Keeps the group config's "corridor" and "extra" objects in InsertConfigState.
 */
public final class InsertConfigParser {

    private InsertConfigParser() {
    }

    public static void parseCorridor(JSONObject object) {
        InsertConfigState.corridor = object == null ? null : object.optJSONObject("corridor");
    }

    public static void parseExtra(JSONObject object) {
        InsertConfigState.extra = object == null ? null : object.optJSONObject("extra");
    }
}
