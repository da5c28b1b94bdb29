/*
 * Read and write helpers for long, boolean and int values in the private preferences file
 * "sp_apm_sdk".
 */
package app.apm;

import android.content.Context;

/**
 * SharedPreferences 工具类
 */
public abstract class PrefsUtils {

    /**
     * 读取 long 值
     */
    public static long getLong2(Context context, String key, long defaultValue) {
        // Every method opens the same file, so keys are shared across types; reading a key stored
        // under another type throws ClassCastException.
        return context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * 写入 long 值
     */
    public static void putLong2(Context context, String key, Long value) {
        // commit writes synchronously and blocks the calling thread until the file is saved; a
        // null value fails when it is unboxed.
        context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean3(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt2(Context context, String key, int value) {
        context.getSharedPreferences("sp_apm_sdk", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
