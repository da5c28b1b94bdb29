/*
 * Reads the IAB TCF consent string (IABTCF_TCString) from the default SharedPreferences on every
 * call while an app context exists. It falls back to the last value read only when no context is
 * registered.
 */
package ad.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 用户隐私合规管理
 */
public abstract class TcfConsent {
    private static String tcString = "";

    /**
     * Get the TCString
     */
    public static String getTcString() {
        Context context = ContextRegistry.getAppContext();
        if (context == null && !TextUtils.isEmpty(tcString)) {
            return tcString;
        }
        // With no context and nothing cached, the read fails inside the try, and the empty cached
        // value is returned.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            tcString = preferences.getString("IABTCF_TCString", "");
        } catch (Exception e) {

        }
        return tcString;
    }
}
