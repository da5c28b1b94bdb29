/*
 * Reads the second-tier banner, interstitial and reward ad unit ids from an extra JSON into public
 * static fields. Each call overwrites all three fields. optString yields "" for a missing key, so
 * an absent id clears an earlier one. A null object leaves all three untouched.
 */
package app.extra;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析多层广告单元
 */
public abstract class ExtraAdunitsHelper {

    public static String insertAdunit2;

    public static String bannerAdunit2;
    public static String rewardAdunit2;


    public static void parseAdunits(JSONObject extraJsonObject) {
        if (extraJsonObject == null) {
            return;
        }
        try {
            bannerAdunit2 = extraJsonObject.optString("banner_adunit2");
            insertAdunit2 = extraJsonObject.optString("insert_adunit2");
            rewardAdunit2 = extraJsonObject.optString("reward_adunit2");


        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraAdunitsHelper", "parseJson");
        }
    }

}
