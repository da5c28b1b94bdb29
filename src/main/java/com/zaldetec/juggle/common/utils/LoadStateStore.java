package com.zaldetec.juggle.common.utils;

import com.tencent.mmkv.MMKV;

import diagnostics2.ExceptionReporter;

/**
 * The corridor setter's per-key load state, one set for interstitials and one for rewards: the
 * number of loads made under the table, the result type of the last table load (1 success, -1 a
 * failed base-price load, -2 pending, 0 none), whether the base price won that load, and the base
 * floor value it compared. Kept in PrefsManager's MMKV under the caller's key.
 */
public abstract class LoadStateStore {
    private static final String TAG = "LoadStateStore";

    public static int getInterLoadNum(String key) {
        return mmkv() == null ? 0 : mmkv().decodeInt("ls_inter_load_num" + key, 0);
    }

    public static void setInterLoadNum(String key, int loadNum) {
        if (mmkv() != null) mmkv().encode("ls_inter_load_num" + key, loadNum);
    }

    public static void clearInterLoadNum(String key) {
        if (mmkv() != null) mmkv().removeValueForKey("ls_inter_load_num" + key);
    }

    public static int getInterResultType(String key) {
        return mmkv() == null ? 0 : mmkv().decodeInt("ls_inter_result_type" + key, 0);
    }

    public static void setInterResultType(String key, int resultType) {
        if (mmkv() != null) mmkv().encode("ls_inter_result_type" + key, resultType);
    }

    public static boolean isInterWinByBasePrice(String key) {
        return mmkv() != null && mmkv().decodeBool("ls_inter_win_by_base_price" + key, false);
    }

    public static void setInterWinByBasePrice(String key, boolean win) {
        if (mmkv() != null) mmkv().encode("ls_inter_win_by_base_price" + key, win);
    }

    /** -1.0 when nothing is stored, which the setter reads as "start from the base floor". */
    public static double getInterFloorValue(String key) {
        return mmkv() == null ? -1.0 : mmkv().decodeDouble("ls_inter_floor_value" + key, -1.0);
    }

    public static void setInterFloorValue(String key, double value) {
        if (mmkv() != null) mmkv().encode("ls_inter_floor_value" + key, value);
    }

    public static int getRewardLoadNum(String key) {
        return mmkv() == null ? 0 : mmkv().decodeInt("ls_reward_load_num" + key, 0);
    }

    public static void setRewardLoadNum(String key, int loadNum) {
        if (mmkv() != null) mmkv().encode("ls_reward_load_num" + key, loadNum);
    }

    public static void clearRewardLoadNum(String key) {
        if (mmkv() != null) mmkv().removeValueForKey("ls_reward_load_num" + key);
    }

    public static int getRewardResultType(String key) {
        return mmkv() == null ? 0 : mmkv().decodeInt("ls_reward_result_type" + key, 0);
    }

    public static void setRewardResultType(String key, int resultType) {
        if (mmkv() != null) mmkv().encode("ls_reward_result_type" + key, resultType);
    }

    public static boolean isRewardWinByBasePrice(String key) {
        return mmkv() != null && mmkv().decodeBool("ls_reward_win_by_base_price" + key, false);
    }

    public static void setRewardWinByBasePrice(String key, boolean win) {
        if (mmkv() != null) mmkv().encode("ls_reward_win_by_base_price" + key, win);
    }

    /** -1.0 when nothing is stored, which the setter reads as "start from the base floor". */
    public static double getRewardFloorValue(String key) {
        return mmkv() == null ? -1.0 : mmkv().decodeDouble("ls_reward_floor_value" + key, -1.0);
    }

    public static void setRewardFloorValue(String key, double value) {
        if (mmkv() != null) mmkv().encode("ls_reward_floor_value" + key, value);
    }

    private static MMKV mmkv() {
        try {
            return PrefsManager.getInstance().getMmkv();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "mmkv");
            return null;
        }
    }
}
