/*
 * Persists ad, experiment and app-launch settings as key-value pairs, mostly in the store returned
 * by PrefsManager.getInstance().getMmkv(), with one value kept in the Android SharedPreferences
 * file "launch_opt". Each setter and its getter share a literal key, so changing a key on one side
 * splits them and the getter falls back to its default. Getters return a fixed default when
 * nothing is stored, and these defaults differ per key (false, true, 0, -1, "0:0", "0"), so they
 * decide behaviour before the first write. Several keys append AppActivity.abtest, which scopes
 * those values to whatever that field holds at each call.
 */
package app.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppContextHolder;

import diagnostics2.ExceptionReporter;

/**
 * Declared abstract and holds only static members, so it is used through the class name and cannot
 * be instantiated directly.
 */
public abstract class SharedPrefsUtils {
    /**
     * 设置是否关闭OR5纯净桶策略
     */
    public static void setCloseOr5(boolean isopen){
        // The argument is stored unchanged, so passing true makes isCloseOr5 return true; the
        // strategy counts as closed only after an explicit true, since the getter defaults to
        // false.
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_close_or5", isopen);
    }
    /**
     * 设置是否关闭R5纯净桶策略
     */
    public static void setCloseR5(boolean isopen){
        // Same contract as setCloseOr5 but on its own key, so the OR5 and R5 switches never affect
        // each other.
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_close_r5", isopen);
    }
    /**
     * 设置当前banner中global id的gam广告是否展示过
     */
    public static void setLastBannerGamAdShown(String globalId, boolean isShown) {
        // One flag per globalId: the id is appended to a fixed prefix, e.g. id "abc" gives the
        // prefix followed by "abc". A null id is concatenated as the text "null", so all null ids
        // share one flag.
        PrefsManager.getInstance().getMmkv().putBoolean("key_last_banner_session_gam_ad_has_show_by_6325_" + globalId, isShown);
    }

    public static boolean isLastBannerGamAdShown(String globalId) {
        // Ids that were never written read as false, i.e. not shown.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_last_banner_session_gam_ad_has_show_by_6325_" + globalId, false);
    }

    public static void setLastBannerNormalAdShown(String globalId, boolean isShown) {
        // Uses a different prefix from the GAM flag, so the GAM and normal shown-states of the
        // same globalId are stored and read independently.
        PrefsManager.getInstance().getMmkv().putBoolean("key_last_banner_session_normal_ad_has_show_by_6325_" + globalId, isShown);
    }

    public static boolean isLastBannerNormalAdShown(String globalId) {
        return PrefsManager.getInstance().getMmkv().getBoolean("key_last_banner_session_normal_ad_has_show_by_6325_" + globalId, false);
    }

    /**
     * 设置-是否允许使用lowest json
     */
    public static void setAllowLowestJson(boolean allow) {
        // Only an explicit false disables this, because isAllowLowestJson defaults to true when
        // the key is absent.
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_lowest_json", allow);
    }

    /**
     * 是否关闭bidding banner
     */
    public static void setCloseBiddingBanner(boolean isClose) {
        // Read by isCloseBiddingBanner with default false, so the bidding banner counts as not
        // closed until true is written here.
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_close_bidding_banner", isClose);
    }

    public static boolean isCloseBiddingBanner() {
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_close_bidding_banner", false);
        new StringBuilder().append("是否关闭bidding banner:").append(result);
        return result;
    }

    /**
     * 是否关闭OR5纯净桶策略
     */
    public static boolean isCloseOr5() {
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_close_or5", false);
        new StringBuilder().append("是否关闭OR5纯净桶:").append(result);
        return result;
    }

    public static boolean isAllowLowestJson() {
        // Unlike most switches in this class the default is true, so lowest json is allowed while
        // nothing has been stored.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_lowest_json", true);
    }

    /**
     * 是否关闭R5纯净桶策略
     */
    public static boolean isCloseR5() {
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_close_r5", false);
        new StringBuilder().append("是否关闭R5纯净桶:").append(result);
        return result;
    }

    /**
     * 设置今日和session数量
     *
     * @param currentDayAndSessionCount 格式：Day:sessioncount
     */
    public static void setCurrentDayAndSessionCountByIs(String currentDayAndSessionCount) {
        // Stored verbatim with no format check; the getter returns "0:0" when unset, so readers
        // get a value in the same Day:sessioncount shape whether or not anything was written.
        PrefsManager.getInstance().getMmkv().putString("key_current_day_and_session_count_by_is", currentDayAndSessionCount);
    }

    public static void setCurrentDayAndSessionCountByRv(String currentDayAndSessionCount) {
        // Separate key from the IS variant, so IS and RV values are tracked independently; its
        // getter also defaults to "0:0".
        PrefsManager.getInstance().getMmkv().putString("key_current_day_and_session_count_by_rv", currentDayAndSessionCount);
    }

    public static String getCurrentDayAndSessionCountByRv() {
        return PrefsManager.getInstance().getMmkv().getString("key_current_day_and_session_count_by_rv", "0:0");
    }

    public static String getCurrentDayAndSessionCountByIs() {
        return PrefsManager.getInstance().getMmkv().getString("key_current_day_and_session_count_by_is", "0:0");
    }

    /**
     * 获取本地保存的 abtest multi local 信息
     */
    public static String getAbtestMultiLocal() {
        // Any exception while reaching the application or reading the file is reported and turned
        // into an empty string, which is also the value for a missing key, so callers cannot tell
        // the two apart.
        try {
            // Reads the private "launch_opt" SharedPreferences file, not the PrefsManager store;
            // setAbtestMultiLocal writes the same file and key, so both must change together.
            SharedPreferences launchOptSp = AppContextHolder.getApplication().getSharedPreferences("launch_opt", Context.MODE_PRIVATE);
            return launchOptSp.getString("key_abtest_multi_local", "");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/SharedPrefsUtils", "getAbtestMultiLocal");
        }
        return "";
    }

    /**
     * 设置本地 abtest multi local 信息
     */
    public static void setAbtestMultiLocal(String multiLocal) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getAbtestMultiLocal in the same process already sees the new value.
        AppContextHolder.getApplication().getSharedPreferences("launch_opt", Context.MODE_PRIVATE).edit().
                putString("key_abtest_multi_local", multiLocal).apply();
    }

    /**
     * 设置当前记录的app版本号
     */
    public static void setCurrentVersionCode(int version) {
        PrefsManager.getInstance().getMmkv().putInt("key_current_version_code", version);
    }

    public static int getCurrentVersionCode() {
        // Returns 0 until a version has been stored; Android version codes are positive, so 0
        // never equals a real one.
        return PrefsManager.getInstance().getMmkv().getInt("key_current_version_code", 0);
    }


    /**
     * 保存的app启动应用次数
     */
    public static void setColdStartAppCount(int version) {
        // Stores the given count as is despite the parameter name; nothing here increments it, so
        // a caller must read getColdStartAppCount, add one and write the result back.
        PrefsManager.getInstance().getMmkv().putInt("key_cold_start_app_count", version);
    }

    public static int getColdStartAppCount() {
        return PrefsManager.getInstance().getMmkv().getInt("key_cold_start_app_count", 0);
    }

    public static void setBusinessPreOpenAppTimeHour(long timeHour) {
        // The key ends with the current AppActivity.abtest value, so the stored hour belongs to
        // that value: if the field holds something else at read time,
        // getBusinessPreOpenAppTimeHour looks up another key and returns -1.
        PrefsManager.getInstance().getMmkv().putLong("key_business_pre_open_app_time_hour_" + AppActivity.abtest, timeHour);
    }

    public static long getBusinessPreOpenAppTimeHour() {
        // -1 marks that no hour has been stored for the current abtest value.
        return PrefsManager.getInstance().getMmkv().getLong("key_business_pre_open_app_time_hour_" + AppActivity.abtest, -1L);
    }

    /**
     * Clears both session-load flags by writing false, but only under the current
     * AppActivity.abtest suffix; values saved under other suffixes stay.
     */
    public static void resetSessionLoadFlags() {
        setLastIsSessionLoadUnit1Result(false);
        setLastRvSessionLoadUnit1Result(false);
    }

    public static void setLastIsSessionLoadUnit1Result(boolean result) {
        // The key includes the current AppActivity.abtest value; the matching getter must run with
        // the same value to see this write.
        PrefsManager.getInstance().getMmkv().putBoolean("key_last_is_session_load_unit1_result_by_6223_" + AppActivity.abtest, result);
    }

    public static void setLastRvSessionLoadUnit1Result(boolean result) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_last_rv_session_load_unit1_result_by_6223_" + AppActivity.abtest, result);
    }

    public static boolean getLastIsSessionLoadUnit1Result() {
        // Defaults to false, the same value resetSessionLoadFlags writes, so an unset flag and a
        // reset flag read the same.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_last_is_session_load_unit1_result_by_6223_" + AppActivity.abtest, false);
    }

    public static boolean getLastRvSessionLoadUnit1Result() {
        return PrefsManager.getInstance().getMmkv().getBoolean("key_last_rv_session_load_unit1_result_by_6223_" + AppActivity.abtest, false);
    }


    public static void setBusinessGameType(String gameType) {
        PrefsManager.getInstance().getMmkv().putString("key_bussiness_game_type", gameType);
    }


    /**
     * 设置是否开启增加ad load策略
     */
    public static void setOpenAddAdLoad(boolean enable) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_open_add_ad_load", enable);
    }

    public static boolean isOpenAddAdLoad() {
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_open_add_ad_load", false);
        new StringBuilder().append("是否开启增加ad load策略:").append(result);
        return result;
    }

    /**
     * 设置是否允许4g以下memory进行提前load广告
     */
    public static void setAllowFourGMemoryAddLoad(boolean allow) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_4g_memory_add_load", allow);
    }

    public static boolean isAllowFourGMemoryAddLoad() {
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_4g_memory_add_load", false);
        new StringBuilder().append("是否允许4g以下memory进行提前load广告:").append(result);
        return result;
    }

    public static void setLoadSuccessCountByIs(String countStr) {
        // AppActivity.abtest is appended with no separator, e.g. if it is "B" the key becomes
        // "key_load_success_session_count_by_isB", unlike the underscore-terminated prefixes of
        // the other abtest-scoped keys.
        PrefsManager.getInstance().getMmkv().putString("key_load_success_session_count_by_is" + AppActivity.abtest, countStr);
    }

    public static void setLoadSuccessCountByRv(String countStr) {
        PrefsManager.getInstance().getMmkv().putString("key_load_success_session_count_by_rv" + AppActivity.abtest, countStr);
    }

    public static String getLoadSuccessCountByIs() {
        // Returns "0:0" when nothing is stored under the current abtest suffix.
        return PrefsManager.getInstance().getMmkv().getString("key_load_success_session_count_by_is" + AppActivity.abtest, "0:0");
    }

    public static String getLoadSuccessCountByRv() {
        return PrefsManager.getInstance().getMmkv().getString("key_load_success_session_count_by_rv" + AppActivity.abtest, "0:0");
    }

    /**
     * banner ad上报是否使用旧上报
     */
    public static boolean isBannerRevenueUseOldReport() {
        // Reads false until setBannerRevenueUseOldReport(true) has been called.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_banner_revenue_3570_useold_report", false);
    }

    public static void setBannerRevenueUseOldReport(boolean use) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_banner_revenue_3570_useold_report", use);
    }

    /**
     * 是否允许新商业化兜底
     */
    public static boolean isAllowNewBusinessHost() {
        // This fallback switch defaults to true, but on its own it does not allow the new host,
        // because isNewBusinessHostAllowed also needs the stored allow_new field to equal 1.
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_new_business_host", true);
        new StringBuilder().append("兜底开关是否允许商业化使用新接口:").append(result);
        return result;
    }

    public static void setAllowNewBusinessHost(boolean isAllow) {
        new StringBuilder().append("设置_是否允许商业化使用新接口兜底开关:").append(isAllow);
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_new_business_host", isAllow);
    }

    public static void setAllowNewBusinessHostByField(String allowNew) {
        new StringBuilder().append("接口设置的allow_new:").append(allowNew);
        // Stored as the raw string received; it is parsed only when isAllowNewBusinessHostByField
        // reads it, so any text is accepted here and judged there.
        PrefsManager.getInstance().getMmkv().putString("key_is_allow_new_business_host_by_field", allowNew);
    }


    /**
     * 是否允许新商业化
     * 结合兜底开关和接口下放参数allow_new判断是否可以使用新商业化接口
     */
    public static boolean isNewBusinessHostAllowed() {
        // Both conditions must hold; with && the field value is not read at all when the fallback
        // switch is false.
        boolean allowed = isAllowNewBusinessHost() && isAllowNewBusinessHostByField();
        new StringBuilder().append("是否允许新接口：").append(allowed);
        return allowed;
    }

    /**
     * 根据allow_new判断是否允许使用新商业化接口
     */
    public static boolean isAllowNewBusinessHostByField() {
        boolean allowNew;
        try {
            // Default "0" means an absent field reads as not allowed.
            String allowNewStr = PrefsManager.getInstance().getMmkv().getString("key_is_allow_new_business_host_by_field", "0");
            new StringBuilder().append("本地获取到的allow_new:").append(allowNewStr);
            // Only a string whose integer value is 1 enables it: "1", "01" and "+1" give true, "0"
            // or "2" give false, empty or null give false without parsing, and "true" or " 1"
            // throw NumberFormatException and end in the catch.
            if (!TextUtils.isEmpty(allowNewStr) && Integer.parseInt(allowNewStr) == 1) {
                allowNew = true;
            } else {
                allowNew = false;
            }
        } catch (Exception e) {
            // Parse failures are reported and treated as not allowed, the same result as a missing
            // field.
            allowNew = false;
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/SharedPrefsUtils", "isAllowNewBusinessHostByAllowNewField");
        }
        return allowNew;
    }


    /**
     * 是否使用旧的商业化接口
     */
    public static boolean isAllowOldBusinessHost() {
        // Defaults to false, so the old host is off unless setAllowOldBusinessHost has stored
        // true.
        boolean result = PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_old_business_host", false);
        new StringBuilder().append("是否使用旧的商业化接口，默认是false:").append(result);
        return result;
    }

    public static void setAllowOldBusinessHost(boolean isAllow) {
        new StringBuilder().append("设置_使用旧商业化接口:").append(isAllow);
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_old_business_host", isAllow);
    }

    /**
     * 设置是否开启服务端实验
     */
    public static void setOpenServerAb(boolean opened) {
        new StringBuilder().append("是否开启服务端实验策略:").append(opened);
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_open_serverab", opened);
    }


    /**
     * 商业化是否使用火山服务端实验针对特定方案号
     */
    public static boolean isAllowBusinessServerabByAdwayNum() {
        new StringBuilder().append("商业化是否使用火山服务端实验针对特定方案号:").append(
                PrefsManager.getInstance().getMmkv().
                        getBoolean("key_is_allow_business_serverab_by_adway_num", false));
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_business_serverab_by_adway_num", false);
    }

    /**
     * 设置商业化是否使用服务端实验针对特定方案号
     */
    public static void setAllowBusinessServerabByAdwayNum(boolean enabled) {
        // Same key that isAllowBusinessServerabByAdwayNum reads, with default false when never
        // set.
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_business_serverab_by_adway_num", enabled);
    }
}
