package ad.experiment;

import org.json.JSONObject;

import ad.segment.SegmentHelper;

/**
 * Per-group experiment set-up that AEMaxInsertManager runs while it installs an interstitial group.
 * Apart from 89016 the callers show no more than that the experiment starts, so the others only
 * record the last experiment started.
 */
public final class ExperimentHelper {

    private static String started;

    private ExperimentHelper() {
    }

    /** The 89016 experiment clears the last shown eCPM of each of the group's units. */
    public static void initFs89016(JSONObject object, String adUnitIds) {
        started = "fs89016";
        SegmentHelper.resetInterAdUnitLastShowEcpm(object, adUnitIds);
    }

    public static void initFs86017(JSONObject object) {
        started = "fs86017";
    }

    public static void initFs77038(JSONObject object) {
        started = "fs77038";
    }

    public static void initFs71022() {
        started = "fs71022";
    }

    public static void initFs71027() {
        started = "fs71027";
    }

    public static void initFs72028() {
        started = "fs72028";
    }

    public static void initFs5401() {
        started = "fs5401";
    }

    public static void initFs5407() {
        started = "fs5407";
    }

    public static void initFs6524(String abName) {
        started = abName;
    }
}
