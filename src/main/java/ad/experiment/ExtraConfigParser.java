package ad.experiment;

import org.json.JSONObject;

/**
 * Keeps the fs5401 group's server object as its extra config. Nothing reads it yet.
 */
public final class ExtraConfigParser {

    private ExtraConfigParser() {
    }

    public static JSONObject parse(JSONObject object) {
        return object;
    }
}
