package ad.unitid;

import org.json.JSONObject;

/**
 * The extra units that fs85013/fs86014 and fs97010 register beside the group's own units.
 */
public final class ExtraUnitHelper {

    private static JSONObject fs85013Config;
    private static String fs85013Units;
    private static JSONObject fs97010Config;
    private static String fs97010Units;

    private ExtraUnitHelper() {
    }

    public static void initFs85013(JSONObject object, String adUnitIds) {
        fs85013Config = object;
        fs85013Units = adUnitIds;
    }

    public static void initFs97010(JSONObject object, String adUnitIds) {
        fs97010Config = object;
        fs97010Units = adUnitIds;
    }
}
