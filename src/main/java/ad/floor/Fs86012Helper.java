package ad.floor;

import org.json.JSONObject;

/**
 * Keeps the group's server object and unit ids, handed over when AEMaxInsertManager installs it.
 */
public final class Fs86012Helper {

    private static JSONObject config;
    private static String adUnitIds;

    private Fs86012Helper() {
    }

    public static void init(JSONObject object, String unitIds) {
        config = object;
        adUnitIds = unitIds;
    }
}
