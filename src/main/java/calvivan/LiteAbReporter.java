/*
 * On devices with under 2 GB of total memory, reads a stored string from preferences and, if it is
 * not empty, sends it to analytics in four ways: as a user property, appended to a unique-list
 * user property, as a super property on PrisaVan, and as two exposure events. The exposure events
 * are guarded by a stored flag. The lazily created singleton keeps no state of its own; all
 * persistence goes through PrefsManager. Exceptions raised while building or sending the reports
 * are caught and sent both to ExceptionReporter and as a tracking event.
 */
package calvivan;

import android.content.Context;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiteAbReporter {

    public static LiteAbReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, so the single instance
     * is created lazily, and class-loading rules make that creation thread-safe.
     */
    private static abstract class InstanceHolder {
        private final static LiteAbReporter INSTANCE = new LiteAbReporter();

        static LiteAbReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Nothing is sent when the device has 2 GB or more, or when the stored value is null or empty,
     * since TextUtils.isEmpty covers both.
     */
    public void report(Context context) {
        if (LiteStatusManager.isLowMemoryDevice(context)) {
            String waynum = PrefsManager.getInstance().getMmkv().getString("s_opt_52_4", null);
            if (!TextUtils.isEmpty(waynum)) {
                reportAppWayNum(waynum);
            }
        }
    }

    private void reportAppWayNum(String waynum) {
        try {
            JSONObject props = new JSONObject();
            props.put("s_user_appwaynum", waynum);
            GlDataManager.thinking.user_set(props);
            JSONArray list = new JSONArray();
            list.put(waynum);
            JSONObject uniqProps = new JSONObject();
            uniqProps.put("s_user_appwaynumlist", list);
            GlDataManager.thinking.user_uniqAppend(uniqProps);

            JSONObject way_num = new JSONObject();
            way_num.put("s_event_appwaynum", waynum);
            GlDataManager.PrisaVan.setSuperProperties(way_num);

            // The flag defaults to "0" when absent, so the first run on a device sends the
            // exposure events and later runs see "1".
            String isNeedExposure = PrefsManager.getInstance().getStringOrDefault("exposure_52_3", "0");
            new StringBuilder().append("AptLog----init32--isNeedExposure-----:").append(isNeedExposure);
            // The exposure events are sent only once
            if (StringUtils.isEqual("0", isNeedExposure)) {
                // The flag is written before the events are built, so an exception further down
                // still leaves it at "1" and the events are not attempted again on a later run.
                PrefsManager.getInstance().putString2("exposure_52_3", "1");
                JSONObject waynumObject = new JSONObject();
                // parseInt throws NumberFormatException for a non-numeric value such as "a1"; the
                // catch below reports it, and neither exposure event is sent.
                waynumObject.put("waynum", Integer.parseInt(waynum));
                GlDataManager.thinking.theventTracking("s_sdk_ab_live", waynumObject);
                JSONObject hsObject = new JSONObject();
                hsObject.put("s_lite_way_num", waynum);
                GlDataManager.PrisaVan.hseventTracking("s_appway_ablive", hsObject);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/mix/LiteABTestReporter", "setUserKey");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_catch_msg", e.toString())
                    .putString("s_stage", "setUserKey")
                    .putString("s_catch_code", "6130").getJson());
        }
    }
}
