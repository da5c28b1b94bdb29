/*
 * Returns an integer status for widget placement on this device: 4 below Android O and 2 for
 * listed vendors, listed models and failures. Xiaomi devices get a MIUI app-op lookup, and other
 * devices get the pin-widget support flag. markXiaomiRequested starts the shared loading timeout
 * in HsWidgetCache on Xiaomi devices.
 */
package widget;

import android.app.AppOpsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import diagnostics2.ExceptionReporter;

public abstract class WidgetPermissionUtils {
    /**
     * Lower-cased once so the vendor list and the xiaomi substring test match regardless of case;
     * models are compared with Build.MODEL exactly.
     */
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    public final static List<String> miModels = new ArrayList<>();
    public final static List<String> vendors = new ArrayList<>();

    /**
     * Checks run in order, so a listed vendor or model gets 2 before any Xiaomi test.
     */
    public static int checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 4;
        }
        if (vendors.contains(manufacturer)) {
            return 2;
        }
        if (miModels.contains(Build.MODEL)) {
            return 2;
        }
        if (manufacturer.contains("xiaomi")) {
            return checkOnMIUI(context);
        }
        return checkOnOther(context);
    }

    private static int checkOnMIUI(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            int uid = context.getApplicationInfo().uid;
            // 反射调用 checkOpNoThrow 查询 MIUI 的 10017 号权限状态
            Class<?> cls = Class.forName(AppOpsManager.class.getName());
            Method method = cls.getDeclaredMethod("checkOpNoThrow", int.class, int.class, String.class);
            // checkOpNoThrow is called by reflection with op 10017, the app uid and the package
            // name; a null result gives 2.
            Object result = method.invoke(ops, 10017, uid, pkg);
            if (result == null) {
                return 2;
            }
            String strResult = result.toString();
            new StringBuilder().append("Permission : checkOnMIUI : result = ").append(strResult);
            int caseIndex = -1;
            // A string switch in hashCode form: a one-character string hashes to its char code, so
            // 48, 49 and 53 match 0, 1 and 5, and equals confirms the match. Result 0 gives 1, 1
            // gives 3 and 5 gives 5; anything else falls through to 2.
            switch (strResult.hashCode()) {
                case 48:
                    if (strResult.equals("0")) {
                        caseIndex = 0;
                    }
                    break;
                case 49:
                    if (strResult.equals("1")) {
                        caseIndex = 1;
                    }
                    break;
                case 53:
                    if (strResult.equals("5")) {
                        caseIndex = 2;
                    }
                    break;
            }
            if (caseIndex == 0) {
                return 1;
            }
            if (caseIndex == 1) {
                return 3;
            }
            if (caseIndex == 2) {
                return 5;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetPermissionUtils", "checkOnMIUI");
        }
        return 2;
    }

    private static int checkOnOther(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Returns 1 when pin requests are supported and 4 otherwise; an exception gives 2.
                return manager.isRequestPinAppWidgetSupported() ? 1 : 4;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetPermissionUtils", "checkOnOther");
        }
        return 2;
    }

    public static boolean markXiaomiRequested() {
        if (manufacturer.contains("xiaomi")) {
            // Starts the loading flag, which HsWidgetCache.isLoading reports for ten seconds.
            HsWidgetCache.getInstance().setLoading(true);
            return true;
        }
        return false;
    }
    static {
        vendors.add("vivo");
        miModels.add("MI 9");
        miModels.add("M2006C3MI");
    }

}
