/*
 * Builds the JSON body and HTTP headers shared by ad server requests. createCommonReqBody combines
 * app, device and user sections with the user agent and a millisecond timestamp. Each section
 * builder catches its own exceptions, so a failing getter truncates that section instead of
 * failing the body. Server URL, app id and session id come from a config JSON in ProgramIdStore
 * through getStoredValue. Once these are cached in the static fields, the getters return the
 * cached values without reading the store again. The device section embeds the install map kept by
 * InstallInfoScheduler.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdInfo;
import ad.ui.AppInfo;
import ad.ui.CommonUtils;
import ad.ui.ScreenUtils;
import ad.ui.TcfConsent;
import app.analytics.AnalyticsSdk;
import app.settings2.DeviceSettings;
import hs.ads.core.SdkSettings;
import network.NetworkUtil;
import oaid.OaidHelper;
import device.CountryUtil;
import device.GoogleServiceUtil;
import logging.Logger2;
import app.store.ProgramIdStore;

public abstract class CommonParams {
    static Pair serverAndAppIdCache = null;
    static String sessionIdCache = null;

    /**
     * Only JSONException is caught here; any other exception from the section builders is already
     * handled inside them.
     */
    public static JSONObject createCommonReqBody(Context context, AdInfo adInfo) {
        JSONObject commonRpt = new JSONObject();
        try {
            commonRpt.put("app", getAppInfo(context));
            commonRpt.put("device", getDeviceInfo(context, adInfo));
            commonRpt.put("user", getUserInfo(context, adInfo));
            commonRpt.put("ua", CommonUtils.getUserAgent());
            commonRpt.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger2.error("createCommonReqBody", "#createCommonReqBody exception =" + e.getMessage());
        }
        return commonRpt;
    }

    /**
     * Returns the scheduler's shared map object itself, not a snapshot. It reflects whatever
     * batches have run so far, or an empty object before the first run.
     */
    private static JSONObject getAppInstallInfo(Context context) {
        try {
            JSONObject appInstallInfo = InstallInfoScheduler.getInstallInfoJson();
            if (appInstallInfo == null) {
                return new JSONObject();
            }
            return appInstallInfo;
        } catch (Exception e) {
            Logger2.debug("CommonParams", "#getAppInstallInfo e=" + e);
        }
        return new JSONObject();
    }

    /**
     * One try covers every put, so the first getter that throws drops all later fields, including
     * sdk_version.
     */
    private static JSONObject getAppInfo(Context context) {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("app_token", AppInfo.getAppToken());
            appInfo.put("app_name", AppInfo.getAppLabel(context));
            appInfo.put("package_name", AppInfo.getPackageName(context));
            appInfo.put("version_code", AppInfo.getVersionCode(context));
            appInfo.put("version_name", AppInfo.getVersionName(context));
            appInfo.put("package_install_path", AppInfo.getPackageResourcePath(context));
            appInfo.put("app_running_time", AppInfo.getSecondsSinceStart());
            appInfo.put("app_open_cnt", DeviceSettings.getLaunchTime());

            appInfo.put("sdk_version", AppInfo.getSdkVersion());
        } catch (Exception ignored) {
        }

        return appInfo;
    }

    /**
     * As in getAppInfo, an exception skips every remaining field, and display_type and
     * app_install_info come last.
     */
    private static JSONObject getDeviceInfo(Context context, AdInfo adInfo) {
        JSONObject deviceInfo = new JSONObject();
        try {
            Resources resources = context.getResources();

            int deviceType = AnalyticsSdk.isTablet() ? 5 : 4;
            deviceInfo.put("type", deviceType);
            deviceInfo.put("os", "android");
            deviceInfo.put("os_version", Build.VERSION.RELEASE);
            deviceInfo.put("rom_version", Build.VERSION.INCREMENTAL);
            deviceInfo.put("gaid", CountryUtil.getGaid(context));
            deviceInfo.put("oaid", OaidHelper.getOaid(context));
            deviceInfo.put("vendor", Build.MANUFACTURER);
            deviceInfo.put("android_id", CountryUtil.getAndroidId(context));
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("net", NetworkUtil.getNetworkType(context));
            // Wall-clock time minus time since boot estimates when the device booted. For example,
            // now = 1,000,000 ms and elapsed = 400,000 ms gives 600,000 ms. power_on_time is the
            // elapsed value itself, which includes deep sleep.
            deviceInfo.put("boot", System.currentTimeMillis() - SystemClock.elapsedRealtime());
            deviceInfo.put("power_on_time", SystemClock.elapsedRealtime());
            deviceInfo.put("screen_width", ScreenUtils.getScreenWidth(context));
            deviceInfo.put("screen_height", ScreenUtils.getScreenHeight(context));
            deviceInfo.put("screenscale", resources.getDisplayMetrics().scaledDensity);
            deviceInfo.put("sys_compilling_time", Build.TIME);
            deviceInfo.put("offset", CountryUtil.getTimeZoneOffset());
            deviceInfo.put("timezone", CountryUtil.getTimeZone());
            deviceInfo.put("language", Locale.getDefault().getLanguage());
            deviceInfo.put("locale_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            deviceInfo.put("total_mem", CountryUtil.getTotalMemory(context));
            deviceInfo.put("is_screen_off", CountryUtil.isScreenOff(context) ? 1 : 0);

            deviceInfo.put("cpu_num", CountryUtil.getCpuCount());
            deviceInfo.put("cpu_max_freq", CountryUtil.getCpuMaxFreq());
            deviceInfo.put("cpu_min_freq", CountryUtil.getCpuMinFreq());
            deviceInfo.put("battery_remaining_pct", CountryUtil.getBatteryPercent(context));
            deviceInfo.put("is_charging", CountryUtil.isCharging(context));

            deviceInfo.put("total_space", CountryUtil.getTotalSpace(context));
            deviceInfo.put("free_space_in", CountryUtil.getFreeSpace(context));
            deviceInfo.put("sdcard_size", CountryUtil.getSdcardSize());
            deviceInfo.put("root", CountryUtil.isRooted());
            deviceInfo.put("enable_assisted_clicking", CountryUtil.isAssistedClickingEnabled(context));
            deviceInfo.put("low_power_mode", CountryUtil.isLowPowerMode(context));
            deviceInfo.put("dpi", resources.getDisplayMetrics().densityDpi);
            deviceInfo.put("gg_service_ver", GoogleServiceUtil.getPlayServicesVersion(context));
            deviceInfo.put("adb_status", CountryUtil.getAdbStatus(context));
            deviceInfo.put("mccmnc", CountryUtil.getMccMnc(context));
            deviceInfo.put("carrier", CountryUtil.getCarrier(context));
            deviceInfo.put("airplane", CountryUtil.isAirplaneMode(context));
            deviceInfo.put("screen_bright", CountryUtil.getScreenBrightness(context));

            deviceInfo.put("display_type", getDisplayType(adInfo));
            deviceInfo.put("app_install_info", getAppInstallInfo(context));
        } catch (Exception e) {
        }

        return deviceInfo;
    }

    /**
     * Each call makes a fresh random request id, while createHeadersWithRequestId reuses a
     * caller's id. LinkedHashMap keeps the header order as inserted.
     */
    public static Map createCommonHeaders() {
        Map headers = new LinkedHashMap();
        headers.put("x-request-id", UUID.randomUUID().toString());
        headers.put("hungry-app-id", AppInfo.getAppToken());
        return headers;
    }

    public static Map createHeadersWithRequestId(String requestId) {
        Map headers = new LinkedHashMap();
        headers.put("x-request-id", requestId);
        headers.put("hungry-app-id", AppInfo.getAppToken());
        return headers;
    }

    /**
     * A missing ad or a priority of 0 maps to 1; any other priority, negative included, is passed
     * through unchanged.
     */
    private static int getDisplayType(AdInfo adInfo) {
        if (adInfo == null || adInfo.getPriority() == 0) {
            return 1;
        }
        return adInfo.getPriority();
    }

    /**
     * The first call reads both keys and caches the pair whatever was read, empty values included.
     * Later calls never reread the store while the cache is set.
     */
    public static Pair getServerAndAppId() {
        if (serverAndAppIdCache != null) {
            return serverAndAppIdCache;
        }

        String serverUrl = getStoredValue("server_url");
        String serverAppId = getStoredValue("app_id");

        serverAndAppIdCache = new Pair(serverUrl, serverAppId);

        return serverAndAppIdCache;
    }

    /**
     * getStoredValue never returns null, so the cache is set on the first call and reused from
     * then on.
     */
    public static String getSessionId() {
        if (sessionIdCache != null) {
            return sessionIdCache;
        }

        String sessionId = getStoredValue("session_id");

        sessionIdCache = sessionId;

        return sessionIdCache;
    }

    private static JSONObject getUserInfo(Context context, AdInfo adInfo) {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("gdpr_tc", TcfConsent.getTcString());
            userInfo.put("distinct_id", ProgramIdStore.getDistinctId());
            userInfo.put("program_id", ProgramIdStore.getProgramId());

            // Without an ad, game_program_id is sent as an empty string rather than omitted.
            String extraInfo = adInfo == null ? "" : adInfo.getExtraInfo();
            userInfo.put("game_program_id", extraInfo);
            userInfo.put("product_program_id", SdkSettings.getInstance().getExtraParameter("product_program_id"));
        } catch (Exception e) {
        }

        return userInfo;
    }

    /**
     * Returns "" for an empty key, an empty config, invalid JSON or a missing key, since optString
     * gives "" when the key is absent.
     */
    public static String getStoredValue(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }

            String jsonStr = ProgramIdStore.getConfigJson();

            if (TextUtils.isEmpty(jsonStr)) {
                return "";
            }

            // A substring test on the raw text only decides whether to parse. A key that appears
            // only inside a value still parses, and then optString returns "".
            if (jsonStr.contains(key)) {
                JSONObject json = new JSONObject(jsonStr);
                return json.optString(key);
            }
        } catch (JSONException e) {
        }

        return "";
    }
}
