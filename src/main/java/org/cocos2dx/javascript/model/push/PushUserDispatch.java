/*
 * Keeps track of the saved push plan numbers and answers questions about them. Each plan number is
 * a string under its own key in the key-value store returned by PrefsManager. clearAllWayNumbers
 * and clearSdkWayNumbers empty these values, partly through the classes that own each plan and
 * partly by writing to the store directly. findNineKeyPref and areAllKeysEmpty scan the keys, and
 * canUsePushData and isAllPushDataReady combine that scan with GameAdState.sAdEnabled. The class
 * holds no state of its own: everything it touches is shared with the other push classes through
 * the store and AppActivity.opewaynum.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.AppActivity;

import ads3.GameAdState;
import app.push3.BaseMidaNo;
import app.push3.MidaNoHelper;
import diagnostics2.ExceptionReporter;

public abstract class PushUserDispatch {

    /**
     * 删除所有的方案号
     * 卸载和pure的方案号除外
     */
    public static boolean clearAllWayNumbers() {
        // 如果存在uninstall 和 pure 方案号，不能清掉
        boolean pureWayNumExists = PurePushManager.isPureNumSaved();
        String uninstallWayNum = UninstallPush.getSavedUninstallScheme();
        // A saved pure or uninstall plan makes the method return false before anything is written,
        // so the wipe is never partial; PushUtils.sendGamePush stops its dispatch on that false.
        if (pureWayNumExists || UninstallPush.isUninstallScheme(uninstallWayNum)) {
            return false;
        }
        // Each plan is first emptied through its owning class and then by writing "" to the store
        // key that isPrefEmpty and findNineKeyPref read, so those checks see the key as empty
        // whatever the owning call stores.
        PushActiveUser.setLocalWayNum("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user", "");
        PushActiveUser2.setLocalActiveUser2Set("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user2", "");
        ShortRecallPush.saveShortRecallNum("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_short_recall", "");
        PushCJ.clearCjData("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_cj", "");
        PushDPM.setLocalDpmSet("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_dpm", "");
        PushYlsManager.savePlanNumber("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_yls", "");
        PushYaz.setGameYazSet("");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_yaz", "");
        // These keys have no owning call here and are emptied only by direct writes.
        PrefsManager.getInstance().getMmkv().putString("opewaynum_9010", "");
        PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", "");
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_question", "");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_8010", "");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_7010", "");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_4110", "");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_5010", "");
        // The current plan object from MidaNoHelper is reset last, with an empty trigger; a null
        // result means no plan is current and is skipped.
        BaseMidaNo midaNo = MidaNoHelper.getCurrentPlan();
        if (midaNo != null) {
            midaNo.reset("");
        }
        return true;
    }

    /**
     * 清除SDK相关的方案号
     */
    public static void clearSdkWayNumbers() {
        // Unlike clearAllWayNumbers, this has no pure or uninstall guard and passes
        // "clearSDKWayNumber" as the trigger. An exception is reported, not thrown, so every step
        // after the failing one is left undone.
        try {
            PushYlsManager.savePlanNumber("");
            ShortRecallPush.clearShortRecall("clearSDKWayNumber");
            PushActiveUser.clearActiveData("clearSDKWayNumber");
            PushActiveUser2.removeActiveUser2("clearSDKWayNumber");
            BaseMidaNo midaNo = MidaNoHelper.getCurrentPlan();
            if (midaNo != null) {
                midaNo.reset("clearSDKWayNumber");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUserDispatch", "clearSDKWayNumber");
        }
    }

    //判断点选数值是否为空
    public static boolean isPrefEmpty(String key) {
        // A missing key and a key holding "" both count as empty, because the default is "" and
        // TextUtils.isEmpty treats both alike.
        String value = PrefsManager.getInstance().getMmkv().getString(key, "");
        return TextUtils.isEmpty(value);
    }

    /**
     * 查找已保存的方案号，object[0]是boolean，表示所有非空的方案号都是9999
     * object[1]是String，表示值为9999的key
     *
     * @return
     */
    public static Object[] findNineKeyPref() {
        // objects[0] starts false, so any early return reports a mixed set; objects[1] stays null
        // unless a key holding "9999" is found.
        Object[] objects = new Object[2];
        objects[0] = false;
        String[] pushKeys = getPushKeys();
        for (String pushKey : pushKeys) {
            String scheme = PrefsManager.getInstance().getMmkv().getString(pushKey, "");
            if (TextUtils.isEmpty(scheme)) {
                continue;
            }
            // The first non-empty value other than "9999" ends the scan with false.
            if (!TextUtils.equals(scheme, "9999")) {
                return objects;
            }
            // With several "9999" keys, the last one in getPushKeys order wins. Example: if
            // opewaynum_dpm and opewaynum_8010 hold "9999" and the rest are empty, the result is
            // {true, "opewaynum_8010"}.
            objects[1] = pushKey;
        }
        // Reached when every non-empty key holds "9999", including the case where all keys are
        // empty and objects[1] is still null.
        objects[0] = true;
        return objects;
    }

    /**
     * Returns AppActivity.opewaynum when it is non-empty and "" otherwise, so the result is never
     * null.
     */
    public static String getCurrentOpewayNum() {
        try {
            if (!TextUtils.isEmpty(AppActivity.opewaynum)) {
                return AppActivity.opewaynum;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUserDispatch", "getCurrentAvailableOpewayAll");
        }
        return "";
    }

    /**
     * Builds a new array on each call; its order decides which key findNineKeyPref reports when
     * several keys hold "9999".
     */
    public static String[] getPushKeys() {
        return new String[]{
                "sp_key_push_num_pure",
                "sp_key_push_uninstall",
                "opewaynum_active_user",
                "opewaynum_active_user2",
                "opewaynum_short_recall",
                "key_push_local_short_recall_set",
                "opewaynum_cj",
                "opewaynum_dpm",
                "opewaynum_yls",
                "opewaynum_yaz",
                "opewaynum_9010",
                "key_opewaynum_9a",
                "sp_key_push_question",
                "key_push_common_opewa_num",
                "opewaynum_8010",
                "opewaynum_7010",
                "opewaynum_4110",
                "opewaynum_5010"
        };
    }

    /**
     * 方案号是否都为空
     *
     * @return true 都为空
     */
    public static boolean areAllKeysEmpty() {
        // Checks the same eighteen keys as getPushKeys and stops at the first non-empty one.
        return isPrefEmpty("opewaynum_9010")
                && isPrefEmpty("opewaynum_yaz")
                && isPrefEmpty("opewaynum_yls")
                && isPrefEmpty("opewaynum_dpm")
                && isPrefEmpty("opewaynum_short_recall")
                && isPrefEmpty("key_push_local_short_recall_set")
                && isPrefEmpty("opewaynum_cj")
                && isPrefEmpty("sp_key_push_num_pure")
                && isPrefEmpty("sp_key_push_uninstall")
                && isPrefEmpty("opewaynum_active_user")
                && isPrefEmpty("opewaynum_active_user2")
                && isPrefEmpty("key_opewaynum_9a")
                && isPrefEmpty("sp_key_push_question")
                && isPrefEmpty("key_push_common_opewa_num")
                && isPrefEmpty("opewaynum_8010")
                && isPrefEmpty("opewaynum_7010")
                && isPrefEmpty("opewaynum_4110")
                && isPrefEmpty("opewaynum_5010");
    }

    /**
     * 是否可以使用推送数据
     *
     * @return
     */
    public static boolean canUsePushData() {
        // True when ads are enabled or no plan number is saved, so with ads off every key must be
        // empty.
        return GameAdState.sAdEnabled || areAllKeysEmpty();
    }

    public static boolean isAllPushDataReady() {
        // Stricter than canUsePushData: ads must be enabled and every plan key must be empty.
        return GameAdState.sAdEnabled && areAllKeysEmpty();
    }
}
