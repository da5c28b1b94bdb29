package ad.remote;

import org.json.JSONObject;

/**
 * The corridor and extra parts of the last interstitial group config, cleared before each parse.
 */
public final class InsertConfigState {

    static JSONObject corridor;
    static JSONObject extra;

    private InsertConfigState() {
    }

    public static void reset() {
        corridor = null;
        extra = null;
    }
}
