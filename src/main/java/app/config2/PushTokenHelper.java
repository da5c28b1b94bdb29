/*
 * Reads and writes push-related strings kept through VSPUtils: the FCM token, the assigned push
 * scheme number and several other scheme values. Every getter defaults to an empty string, so
 * callers test for emptiness rather than null. applyHsPushNum copies a stored scheme number into
 * AppActivity.opewaynum.
 */
package app.config2;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.AppActivity;

public abstract class PushTokenHelper {

    public static String getFcmToken() {
        VSPUtils vspUtils = VSPUtils.getInstance();
        return vspUtils.getStringOrDefault("sp_key_fcm_token", "");
    }

    public static String getPushNum() {
        VSPUtils vspUtils = VSPUtils.getInstance();
        return vspUtils.getStringOrDefault("sp_key_push_num", "");
    }

    public static boolean isPushNum80() {
        // Prefix test on the stored number: "801" gives true, while "" or "180" give false.
        return getPushNum().startsWith("80");
    }

    // 任一推送方案已分配时返回 true
    public static boolean hasAnyMidaNo() {
        // Two values come from VSPUtils string storage and three from its MMKV instance; a
        // non-empty value in any one of the five makes the result true.
        VSPUtils vspUtils = VSPUtils.getInstance();
        String pushNum = vspUtils.getStringOrDefault("sp_key_push_num", "");
        String pushNumNine = vspUtils.getStringOrDefault("sp_key_push_num_nine", "");
        VSPUtils vspUtilsMMKV = VSPUtils.getInstance();
        String strYaz = vspUtilsMMKV.getMmkv().getString("opewaynum_yaz", "");
        String strYls = vspUtilsMMKV.getMmkv().getString("opewaynum_yls", "");
        String strDpm = vspUtilsMMKV.getMmkv().getString("opewaynum_dpm", "");
        new StringBuilder().append("---火山分配的值----当前火山方案------").append(pushNum).append("  9期分配方案 = ")
                .append(pushNumNine).append("  yaz方案 = ").append(strYaz).append("  yls方案 = ").append(strYls).append("  dpm方案 = ").append(strDpm);
        return !TextUtils.isEmpty(pushNum) || !TextUtils.isEmpty(pushNumNine) || !TextUtils.isEmpty(strYaz) || !TextUtils.isEmpty(strYls)|| !TextUtils.isEmpty(strDpm);
    }

    public static void setFcmToken(String fcmToken, String curPortal) {
        new StringBuilder().append("setFCMToken token = ").append(fcmToken).append("   portal = ").append(curPortal);
        // Null or empty tokens are ignored, so an existing token is never replaced by an empty
        // one; curPortal only appears in the log text.
        if (!TextUtils.isEmpty(fcmToken)) {
            VSPUtils.getInstance().putString2("sp_key_fcm_token", fcmToken);
        }
    }

    /***
     * 将已分配的推送方案写入 AppActivity.opewaynum
     */
    public static void applyHsPushNum() {
        VSPUtils vspUtils = VSPUtils.getInstance();
        String pushNum = vspUtils.getStringOrDefault("sp_key_push_num", "");
        // With no stored number, opewaynum keeps whatever value it already had.
        if (!TextUtils.isEmpty(pushNum)) {
            AppActivity.opewaynum = pushNum;
            new StringBuilder().append("---火山分配的值---setHsPushNum-------").append(AppActivity.opewaynum);
        }
    }
}
