package ad.floor;

import org.json.JSONObject;

/**
 * Keeps the fs86011 group's server object, handed over when AEMaxInsertManager installs it.
 */
public final class Fs86011Helper {

    private static JSONObject config;

    private Fs86011Helper() {
    }

    public static void init(JSONObject object) {
        config = object;
    }
}
