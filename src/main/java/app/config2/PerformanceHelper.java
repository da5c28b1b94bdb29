/*
 * Collects single-letter tags into optPublicStr and reports the whole accumulated string under
 * "s_opt_public" through DataTesterHelper.reportMap; flushIfEnabled adds "A" only while enabled is
 * true.
 */
package app.config2;

import android.text.TextUtils;

import java.util.HashMap;

import diagnostics2.ExceptionReporter;

public abstract class PerformanceHelper {

    public static boolean enabled = false;
    public static boolean active = false;
    /**
     * Fifteen seconds, expressed in milliseconds.
     */
    public static long intervalMillis = 1000 * 15;
    public static String optPublicStr = "";


    public static void flushIfEnabled() {
        if (!enabled) {
            return;
        }
        setOptPublicStr("A");
    }

    public static void setOptPublicStr(String xStr) {
        try {
            HashMap map = new HashMap();
            //如果先前为空，直接赋值
            if (TextUtils.isEmpty(optPublicStr)) {
                optPublicStr = xStr;
            } else {
                //包含则不拼接，不包含则拼接
                if (!optPublicStr.contains(xStr)) {
                    optPublicStr = optPublicStr + xStr;
                }
            }
            map.put("s_opt_public", optPublicStr);
            DataTesterHelper.reportMap(map);

        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/PerformanceHelper", "setOptPublicStr");
        }
    }

}
