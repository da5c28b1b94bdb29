/*
 * Builds the JSON sections of an ad request: app details, session counters copied from an
 * AdxRequestParams, a device snapshot, a user-agent string and an extra block. Each builder
 * creates a fresh JSONObject, fills it inside one try block and returns it even when a put or
 * helper throws, so a failure yields a partial object rather than an exception. Cached app values
 * come from DeviceUtils2, shared settings from the PrefsManager singleton, and most device
 * readings from DeviceParams. The class has no fields, so the methods can be called in any order.
 */
package com.dortara.ecpm.adx.request;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.WebSettings;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.dortara.ecpm.utils.DeviceUtils2;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestInfoBuilder {

    /**
     * 获取App信息
     */
    public JSONObject getAppInfo(Context context) {
        // Exceptions are swallowed silently, so the key whose helper throws, and every key after
        // it, is missing from the returned object.
        JSONObject appData = new JSONObject();
        try {
            // api_version is sent as the string "1", not as a number.
            appData.put("api_version", "1");
            appData.put("app_name", DeviceUtils2.getAppName(context));
            appData.put("package_name", DeviceInfoUtils.getPackageName(context));//PackageName
            appData.put("version_code", DeviceUtils2.getVersionCode(context));
            appData.put("version_name", DeviceUtils2.getVersionName(context));
            appData.put("package_install_path", context.getPackageResourcePath());
            // Whole seconds since PrefsManager.cacheTime, or -1 when cacheTime was never written.
            appData.put("app_running_time", DeviceUtils2.getAppRunningTime());
            // Taken from the MMKV key key_cold_start_app_count, 0 when absent.
            appData.put("app_open_cnt", DeviceUtils2.getColdStartAppCount());
            appData.put("sdk_version", PrefsManager.getInstance().sdkVersion);
        } catch (Exception e) {
        }
        return appData;
    }

    public JSONObject getSessionInfo(Context context, AdxRequestParams params) {
        JSONObject sessionData = new JSONObject();
        try {
            // With null params nothing is written and an empty object is returned; no default
            // session fields are filled in.
            if (params != null) {
                sessionData.put("is_first_day", params.isFirstDay);
                sessionData.put("is_first", params.isFirst);
                sessionData.put("count_session", params.countSession);
                sessionData.put("interstitial_count_session", params.interstitialCountSession);
                sessionData.put("rewarded_count_session", params.rewardedCountSession);
                // A null impression list is replaced by an empty JSON array so the key still
                // appears with array type.
                if (params.impSession == null) {
                    sessionData.put("imp_session", new JSONArray());
                } else {
                    sessionData.put("imp_session", params.impSession);
                }
                sessionData.put("ad_type", params.adType);
                sessionData.put("adunit_count", params.adunitCount);
                sessionData.put("program_id", params.programId);
                sessionData.put("last_ecpm", params.lastEcpm);
                sessionData.put("last_load_ecpm", params.lastLoadEcpm);

                if (params.sessionLoadStatus == null) {
                    sessionData.put("session_load_status", new JSONArray());
                } else {
                    sessionData.put("session_load_status", params.sessionLoadStatus);
                }
            }
        } catch (Exception e) {
            // Unlike getAppInfo, failures here are printed, but the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return sessionData;
    }

    public JSONObject getDeviceInfo(Context context) {
        JSONObject deviceData = new JSONObject();
        try {
            Resources resources = context.getResources();
            deviceData.put("type", 4);
            deviceData.put("os", "android");
            deviceData.put("os_version", Build.VERSION.RELEASE);
            deviceData.put("rom_version", Build.VERSION.INCREMENTAL);
            // gaid and oaid come from PrefsManager's splashTag and nativeTag fields, not from an
            // advertising-ID API; MainActivity.setInstallInfo writes splashTag.
            deviceData.put("gaid", PrefsManager.getInstance().splashTag);
            deviceData.put("oaid", PrefsManager.getInstance().nativeTag);
            deviceData.put("vendor", Build.MANUFACTURER);
            deviceData.put("android_id", DeviceParams.getAndroidId(context));
            deviceData.put("model", Build.MODEL);
            deviceData.put("net", DeviceInfoUtils.getNetworkType(context));
            // Boot moment as wall-clock epoch millis: now minus time since boot, deep sleep
            // included. Example: now 1,000,000 ms and elapsedRealtime 400,000 ms give 600,000.
            deviceData.put("boot", System.currentTimeMillis() - SystemClock.elapsedRealtime());
            deviceData.put("power_on_time", SystemClock.elapsedRealtime());
            deviceData.put("screen_width", resources.getDisplayMetrics().widthPixels);
            deviceData.put("screen_height", resources.getDisplayMetrics().heightPixels);
            // scaledDensity includes the user's font scale, so it can differ from the plain
            // density.
            deviceData.put("screenscale", resources.getDisplayMetrics().scaledDensity);
            deviceData.put("sys_compilling_time", Build.TIME);
            deviceData.put("offset", DeviceParams.getTimezoneOffset());
            deviceData.put("timezone", DeviceParams.getTimezone());
            deviceData.put("language", Locale.getDefault().getLanguage());
            // Language and country joined by a dash, e.g. en and US give en-US; an empty country
            // leaves a trailing dash, as in en-.
            deviceData.put("locale_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            deviceData.put("total_mem", DeviceParams.getTotalMemory(context));
            // This flag is turned into 1 or 0 here, while the neighbouring state values are passed
            // on exactly as DeviceParams returns them.
            deviceData.put("is_screen_off", DeviceParams.isScreenOff(context) ? 1 : 0);
            deviceData.put("cpu_num", DeviceUtils2.getCpuCount());
            // Both frequencies are -1 when no cpufreq file could be parsed; see DeviceUtils2.
            deviceData.put("cpu_max_freq", DeviceUtils2.getCpuMaxFreq());
            deviceData.put("cpu_min_freq", DeviceUtils2.getCpuMinFreq());
            deviceData.put("battery_remaining_pct", DeviceParams.getBatteryLevel(context));//Battery Level
            deviceData.put("is_charging", DeviceParams.getChargingState(context));//Battery State
            deviceData.put("total_space", DeviceParams.getTotalStorageSize(context));
            deviceData.put("free_space_in", DeviceParams.getFreeSpace(context));
            deviceData.put("sdcard_size", DeviceParams.getSdcardSize());
            deviceData.put("root", DeviceParams.getRootState());
            deviceData.put("enable_assisted_clicking", DeviceParams.getAssistedClickingState(context));
            deviceData.put("low_power_mode", DeviceParams.getLowPowerMode(context));
            deviceData.put("dpi", resources.getDisplayMetrics().densityDpi);
            deviceData.put("gg_service_ver", DeviceParams.getGmsVersionName(context));
            deviceData.put("adb_status", DeviceParams.isAdbDebugEnable(context));
            deviceData.put("mccmnc", DeviceParams.getSimOperator(context));
            deviceData.put("carrier", DeviceParams.getCarrier(context));
            deviceData.put("airplane", DeviceParams.getAirplaneMode(context));
            deviceData.put("screen_bright", DeviceParams.getScreenBrightness(context));
            deviceData.put("display_type", 1);
        } catch (Exception ignore) {
        }
        return deviceData;
    }

    public String getUserAgent(Context context) {
        try {
            // Falls back to the literal Android if WebSettings throws, so callers always receive a
            // non-null string.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return "Android";
        }
    }

    public JSONObject getExtraInfo(Context context, AdxRequestParams params) {
        JSONObject extra = new JSONObject();
        try {
            // params must be non-null: a null params throws on this first put, is caught, and an
            // empty object is returned.
            extra.put("program_id", params.programId);
            extra.put("game_program_id", PrefsManager.getInstance().adNetworkName);
            extra.put("gdpr_tc", DeviceParams.getGdprTcfInfo(context));
            // If the distinct id call throws, the exception is caught and only this key is lost,
            // since it is written last.
            extra.put("distinct_id", GlDataManager.thinking.distinctId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }
}
