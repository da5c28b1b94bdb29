/*
 * Keeps a set of feature switches and two id strings in the key-value store returned by
 * PrefsManager.getInstance().getMmkv(), with one key per value and a static getter and setter that
 * share that key. Nothing is cached in the class, so each getter reads the store on every call and
 * a setter's value is visible to the very next read. Getters supply their own default when a key
 * has never been written.
 */
package ad.almax.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

public abstract class MaxSelectiveFlags {
    /**
     * Defaults to an empty string; setOldSelectiveIds writes this key, which is separate from the
     * key behind getSelectiveIds.
     */
    public static String getOldSelectiveIds() {
        return PrefsManager.getInstance().getMmkv().getString("key_max_selective_old_ids", "");
    }

    public static String getSelectiveIds() {
        return PrefsManager.getInstance().getMmkv().getString("key_max_selective_ids", "");
    }

    /**
     * Defaults to false. MaxCompatibilityHelper reads this on each per-format call: true sends the
     * call straight to resolveCreativeId, false keeps the creative-id match check. The key text
     * must stay identical to the one in setAllowAdCreativeId, or stored values are no longer
     * found.
     */
    public static boolean isAllowAdCreativeId() {
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_ad_cretive_id", false);
    }

    /**
     * Defaults to true when the key is absent, so only an explicitly stored false turns this off.
     */
    public static boolean isAllowNewReport() {
        new StringBuilder().append("是否新方案模块上报:").append(PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_new_report", true));
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_new_report", true);
    }

    public static boolean isAllowNewSelectiveFix() {
        new StringBuilder().append("is_open_new_selectiveinit:").append(PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_new_selective_fix", true));
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_new_selective_fix", true);
    }

    /**
     * Also defaults to true; like the other switches it changes only through its setter.
     */
    public static boolean isFixAdUnitId() {
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_fix_ad_unit_id", true);
    }

    public static boolean isFixBugNewMaxInterstitial() {
        new StringBuilder().append("是否开启bugfix创建maxintersitial的问题:").append(PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_fix_bug_new_maxinterstitial", true));
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_allow_fix_bug_new_maxinterstitial", true);
    }

    /**
     * Defaults to false, unlike most switches here, so it stays off until
     * setRevertBiddingBanner10s(true) is stored.
     */
    public static boolean isRevertBiddingBanner10s() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("是否恢复bidding banner为10s:").append(PrefsManager.getInstance().getMmkv().getBoolean("key_is_revert_set_bidding_banner_10s", false));
        }
        return PrefsManager.getInstance().getMmkv().getBoolean("key_is_revert_set_bidding_banner_10s", false);
    }

    /**
     * Writes the key read by isAllowAdCreativeId. Because nothing is cached, the next
     * MaxCompatibilityHelper call already uses the new value.
     */
    public static void setAllowAdCreativeId(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_ad_cretive_id", enabled);
    }

    public static void setAllowNewReport(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_new_report", enabled);
    }

    public static void setAllowNewSelectiveFix(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_new_selective_fix", enabled);
    }

    public static void setFixAdUnitId(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_fix_ad_unit_id", enabled);
    }

    public static void setFixBugNewMaxInterstitial(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_allow_fix_bug_new_maxinterstitial", enabled);
    }

    public static void setOldSelectiveIds(String ids) {
        PrefsManager.getInstance().getMmkv().putString("key_max_selective_old_ids", ids);
    }

    public static void setRevertBiddingBanner10s(boolean enabled) {
        PrefsManager.getInstance().getMmkv().putBoolean("key_is_revert_set_bidding_banner_10s", enabled);
    }

    public static void setSelectiveIds(String ids) {
        PrefsManager.getInstance().getMmkv().putString("key_max_selective_ids", ids);
    }
}
