/*
 * Splits installs into two persisted groups, 1000 or 1001. It triggers an immediate analytics
 * flush only for group 1000, and only when the user way number is normal. The group is chosen
 * once, stored, and appended to a user property the first time it is chosen.
 */
package app.stats;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FlushHelper {
    static int flushNumber;

    public static void flush(){
        boolean normal = StringUtils.isEqual(AppActivity.s_optimize_userwaynum, "normal");
        initFlushNumber();
        boolean use = false;
        // Group 1001 and users who are not normal do not flush from this method.
        if(flushNumber==1000){
            use = true;
        }
        if(normal&&use){
            GlDataManager.thinking.flush();
        }
    }

    static void initFlushNumber() {
        flushNumber = VSPUtils.getInstance().getMmkv().getInt("key_flush_immediate", 0);
        // Zero means unassigned. The parity of the current millisecond picks the group, with an
        // odd value giving 1000.
        if (flushNumber == 0) {
            long num = System.currentTimeMillis() % 2;
            if (num == 1) {
                flushNumber = 1000;
            } else {
                flushNumber = 1001;
            }
            VSPUtils.getInstance().getMmkv().putInt("key_flush_immediate", flushNumber);
            uploadFlushNumber();
        }
    }

    static void uploadFlushNumber() {
        if (flushNumber == 0) return;
        try {
            // Builds a one-element array, so sdkflushnum receives just the group number.
            JSONArray jsonArray = new JSONArray("[" + flushNumber + "]");
            JSONObject params = new JSONObject();
            params.put("sdkflushnum", jsonArray);
            GlDataManager.thinking.user_uniqAppend(params);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/utils/FlushHelper", "uploadFlushLocalNumber");
            e.printStackTrace();
        }
    }
}
