/*
 * Serves ad and event-reporting settings from one ConfigModel, which Gson parses from the JSON
 * string stored under "config_model" in the "hella_ad_config" preferences. Nearly every getter
 * first loads the model lazily into the static configModel field. While nothing usable is stored,
 * the field stays null, so each call reads preferences again and then falls back to a hard-coded
 * default. setConfigModel stores new JSON and swaps the in-memory model, and clearConfigModel
 * blanks both. Host lookups combine the configured host lists with a country code from the config
 * or the device, and per-unit placement lookups are memoized in placementCache.
 */
package com.hs.adx.config;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.ui.ContextRegistry;

import device.CountryUtil;

import logging.Logger2;

import app.settings2.PrefsStore;

public abstract class AdConfigHelper {
    /**
     * Shared lazily loaded model. It is null when nothing is loaded yet or nothing parseable is
     * stored, and most getters then return their default.
     */
    private static ConfigModel configModel;

    /**
     * Returns null when no model can be loaded or reading it throws.
     */
    public static String getBannerLoadEvent() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                return configModel.getBannerLoadEvent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Country from the stored config only, or null when there is no model. readConfigModel catches
     * its own failures, so no try block is needed here.
     */
    private static String getCountry() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        return null != configModel2 ? configModel2.getCountry() : null;
    }

    /**
     * Reads the stored JSON and parses it into a ConfigModel. An empty or missing value returns
     * null, and a malformed string makes Gson throw, which is logged and also yields null. It does
     * not assign configModel; the callers do that.
     */
    private static ConfigModel readConfigModel() {
        try {
            String configSpValue = new PrefsStore(ContextRegistry.getAppContext(), "hella_ad_config").getString("config_model", "");
            if (!TextUtils.isEmpty(configSpValue)) {
                return new Gson().fromJson(configSpValue, ConfigModel.class);
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getConfigModelFromSp exception=" + e);
        }
        return null;
    }

    /**
     * A non-empty configured country wins; otherwise the device country from CountryUtil is used,
     * and that value may itself be empty.
     */
    public static String getCountryCode() {
        String country = getCountry();
        if (TextUtils.isEmpty(country)) {
            country = CountryUtil.getCountry(ContextRegistry.getAppContext());
        }
        Logger2.d("AdConfigHelper", "getCountry countryCode =" + country);
        return country;
    }

    /**
     * Only a configured value of 1 counts as on, and any other number is off. With no model, or
     * when reading fails, the answer defaults to true.
     */
    public static boolean isCrashSwitchOpen() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                int crashSwitch = configModel.getCrashSwitch();
                if (crashSwitch == 1) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getCrashSwitch e=" + e);
        }
        return true;
    }

    /**
     * Same rule as the crash switch: 1 means report and anything else means don't. A missing model
     * or missing report data defaults to true, so reporting stays on until a config says
     * otherwise.
     */
    public static boolean isEventReport() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (!(null == configModel || null == configModel.getReportData())) {
                int isReport = configModel.getReportData().getIsReport();
                if (isReport == 1) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getEventIsReport e=" + e);
        }
        return true;
    }

    /**
     * Returns a Pair of (Boolean report flag, Integer sampling rate) for eventId, or null when
     * there is no event list, eventId is empty or no entry matches. Callers must therefore tell
     * null apart from a false flag. An entry with status 1 and samplingRate 20 gives (true, 20),
     * and status 0 gives (false, 20).
     */
    public static Pair getEventIsReportByName(String eventId) {
        List<ConfigModel.EventsData> list;
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null == configModel2 || null == configModel2.getReportData()) {
            list = null;
        } else {
            list = configModel.getReportData().getEventsDataList();
        }
        if (list == null || TextUtils.isEmpty(eventId)) {
            return null;
        }
        // These starting values are never returned on their own, because a Pair is built only once
        // found is set by a match.
        boolean isReport = true;
        int samplingRate = 100;
        boolean found = false;
        try {
            // The first matching event decides the result
            for (int i = 0; i < list.size(); i++) {
                ConfigModel.EventsData eventsData = list.get(i);
                if (eventsData != null && eventId.equals(eventsData.getEventId())) {
                    if (eventsData.getStatus() == 1) {
                        isReport = true;
                    } else {
                        isReport = false;
                    }
                    samplingRate = eventsData.getSamplingRate();
                    found = true;
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "getEventIsReportByName exception =" + e);
        }
        // An exception during the scan leaves found false, so it also yields null.
        if (found) {
            return new Pair(Boolean.valueOf(isReport), Integer.valueOf(samplingRate));
        }
        return null;
    }

    /**
     * Raw list from baseData, or null when the model or baseData is absent.
     */
    public static List getEventHostDataList() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (!(null == configModel2 || null == configModel2.getBaseData())) {
            return configModel.getBaseData().getEventHostDataList();
        }
        return null;
    }

    public static List getAdHostDataList() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (!(null == configModel2 || null == configModel2.getBaseData())) {
            return configModel.getBaseData().getAdHostDataList();
        }
        return null;
    }

    /**
     * Picks the ad host for the current country. A null list gives "", and an empty country code
     * is searched for as "all".
     */
    public static String getAdHostByCountry() {
        List<ConfigModel.AdHostData> adHostDataList2 = getAdHostDataList();
        Logger2.d("AdConfigHelper", "getAdHostByCountry adHostConfig =" + adHostDataList2);
        if (adHostDataList2 == null) {
            return "";
        }
        String countryCode = getCountryCode();
        Logger2.d("AdConfigHelper", "getCountryFromConfig countryCode =" + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "all";
        }
        String host = "";
        String fallbackHost = host;
        try {
            // Prefer the host of the exact country, fall back to the "all" entry
            for (int i = 0; i < adHostDataList2.size(); i++) {
                ConfigModel.AdHostData adHostData = adHostDataList2.get(i);
                if (adHostData != null) {
                    String country = adHostData.getCountry();
                    if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(countryCode)) {
                        host = adHostData.getHost();
                        break;
                    } else if ("all".equalsIgnoreCase(country)) {
                        fallbackHost = adHostData.getHost();
                    }
                }
            }
            // An exact match with an empty host falls back to the last "all" host seen before that
            // match; an "all" entry after the match is never reached because of the break. Example
            // with country "us": [all→A, US→B] gives B, [US→"", all→A] gives "", and [all→A, DE→C]
            // gives A.
            if (TextUtils.isEmpty(host)) {
                return fallbackHost;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getAdHostByCountry e=" + e);
        }
        return host;
    }

    /**
     * Same selection rules as getAdHostByCountry, applied to the event host list, including the
     * "all" fallback and the "" result for a null list.
     */
    public static String getEventHostByCountry() {
        List<ConfigModel.EventHostData> eventHostDataList2 = getEventHostDataList();
        if (eventHostDataList2 == null) {
            return "";
        }
        String countryCode = getCountryCode();
        Logger2.d("AdConfigHelper", "getEventHostByCountry countryCode =" + countryCode);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "all";
        }
        String host = "";
        String fallbackHost = host;
        try {
            // Prefer the host of the exact country, fall back to the "all" entry
            for (int i = 0; i < eventHostDataList2.size(); i++) {
                ConfigModel.EventHostData eventHostData = eventHostDataList2.get(i);
                if (eventHostData != null) {
                    String country = eventHostData.getCountry();
                    if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(countryCode)) {
                        host = eventHostData.getHost();
                        break;
                    } else if ("all".equalsIgnoreCase(country)) {
                        fallbackHost = eventHostData.getHost();
                    }
                }
            }
            if (TextUtils.isEmpty(host)) {
                return fallbackHost;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "getEventHostByCountry e =" + e);
        }
        return host;
    }

    /**
     * Returns false when no model is available.
     */
    public static boolean isForbidReportUrl() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null != configModel2) {
            return configModel2.isForbidReportUrl();
        }
        return false;
    }

    /**
     * Returns 0 retries when no model is available.
     */
    public static int getImpressionRetry() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null != configModel2) {
            return configModel2.getImpressionRetry();
        }
        return 0;
    }

    /**
     * Defaults to 2 when no model is available. The value is returned as stored; this class
     * applies no unit conversion.
     */
    public static int getImpressionRetryInterval() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null != configModel2) {
            return configModel2.getImpressionRetryInterval();
        }
        return 2;
    }

    public static ConfigModel.InstallInfoConfig getInstallInfoConfig() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (!(null == configModel2 || null == configModel2.getInstallInfoConfig())) {
            return configModel.getInstallInfoConfig();
        }
        return null;
    }

    public static List getInstallInfoDataList() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (!(null == configModel2 || null == configModel2.getInstallInfoDataList())) {
            return configModel.getInstallInfoDataList();
        }
        return null;
    }

    /**
     * Returns the raw string from isTempRequestAdx, or "" with no model. isRequestDisabled
     * compares it with "1".
     */
    public static String getTempRequestAdx() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null != configModel2) {
            return configModel2.isTempRequestAdx();
        }
        return "";
    }

    public static String getCloseRequestValue() {
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        if (null != configModel2) {
            return configModel2.isCloseRequest();
        }
        return "";
    }

    /**
     * Requests count as disabled when either the close-request value or the temporary value is
     * exactly "1". Null, "" or any other string leaves them enabled.
     */
    public static boolean isRequestDisabled() {
        return "1".equals(getCloseRequestValue()) || "1".equals(getTempRequestAdx());
    }

    /**
     * Both arguments must be present. An empty JSON string or a null model leaves both the stored
     * and the in-memory state unchanged.
     */
    public static void setConfigModel(String configJson, ConfigModel newConfigModel) {
        if (!TextUtils.isEmpty(configJson) && null != newConfigModel) {
            // The in-memory model is replaced even when the write fails; the result is only
            // logged. Later processes rebuild the model from configJson, so it should be the JSON of the
            // same model.
            boolean saved = new PrefsStore(ContextRegistry.getAppContext(), "hella_ad_config").putString("config_model", configJson);
            configModel = newConfigModel;
            Logger2.d("AdConfigHelper", "#setConfigModel =" + saved + ",mConfigModel=" + configModel);
        }
    }

    /**
     * Writes an empty string instead of removing the key, and readConfigModel treats that as no
     * config, so later getters return defaults. placementCache and the cached image limits are not
     * reset here and keep their earlier values.
     */
    public static void clearConfigModel() {
        try {
            new PrefsStore(ContextRegistry.getAppContext(), "hella_ad_config").putString("config_model", "");
            if (null != configModel) {
                configModel = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores longs in the same preferences file as the config model. An empty key is ignored here,
     * while getLongValue passes its key through unchecked.
     */
    public static void saveLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            new PrefsStore(ContextRegistry.getAppContext(), "hella_ad_config").putLong(key, value);
        }
    }

    public static long getLongValue(String key) {
        return new PrefsStore(ContextRegistry.getAppContext(), "hella_ad_config").getLong(key);
    }

    /**
     * Accepts configured values from 1 to 100. Zero, negatives and values above 100 fall back to
     * 97, as do a missing model and read errors. For example, 150 gives 97 and 80 gives 80.
     */
    public static int getWhiteScreenThreshold() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                int whiteScreenThreshold = configModel.getWhiteScreenThreshold();
                if (whiteScreenThreshold > 100 || whiteScreenThreshold <= 0) {
                    return 97;
                }
                return whiteScreenThreshold;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#whiteScreenCheckThreshold e=" + e);
        }
        return 97;
    }

    /**
     * Returns the configured rate, or 0 when there is no model or reading fails.
     */
    public static Integer getWhiteScreenCheckSampleRate() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                return configModel.getWhiteScreenRate();
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getWhiteScreenCheckSampleRate e=" + e);
        }
        return 0;
    }

    /**
     * Converts a delay in seconds to milliseconds, truncating any fraction of a millisecond. For
     * example, 1.5 gives 1500, while 0, a negative value or no model gives the 4-second default of
     * 4000.
     */
    public static long getWhiteScreenDetectDelay() {
        double delaySeconds = 0.0d;
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                delaySeconds = configModel.getWsDetectDelay();
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getWhiteScreenDetectDelay e=" + e);
        }
        Logger2.w("AdConfigHelper", "#getWhiteScreenDetectDelay mWhiteScreenDetectDelay=" + delaySeconds);
        if (delaySeconds <= 0.0d) {
            delaySeconds = 4.0d;
        }
        return (long) (delaySeconds * 1000.0d);
    }

    public static int getWsBitmapUploadRate() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                return configModel.getWsBitmapUploadRate();
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#whiteScreenBitmapUploadRate e=" + e);
        }
        return 0;
    }

    /**
     * Memoizes the configured height in imgMaxHeight. While the field is 0 the config is consulted
     * again on each call, so a configured 0 is never cached and the caller gets
     * defaultImgMaxHeight instead. Once a non-zero value is cached, a later setConfigModel does
     * not change it.
     */
    public static int getImgMaxHeight() {
        try {
            if (imgMaxHeight == 0) {
                if (configModel == null) {
                    configModel = readConfigModel();
                }
                if (null != configModel) {
                    imgMaxHeight = configModel.getImgMaxHeight();
                }
            }
        } catch (Exception e) {
        }
        return imgMaxHeight == 0 ? defaultImgMaxHeight : imgMaxHeight;
    }

    /**
     * Same memoization and default fallback as getImgMaxHeight, applied to the width.
     */
    public static int getImgMaxWidth() {
        try {
            if (imgMaxWidth == 0) {
                if (configModel == null) {
                    configModel = readConfigModel();
                }
                if (null != configModel) {
                    imgMaxWidth = configModel.getImgMaxWidth();
                }
            }
        } catch (Exception e) {
        }
        return imgMaxWidth == 0 ? defaultImgMaxWidth : imgMaxWidth;
    }

    public static int getAdRequestTimeout() {
        int timeoutSeconds = 30;
        if (configModel == null) {
            configModel = readConfigModel();
        }
        // The timeout is configured in whole seconds as a string. For example, "15" gives
        // 15000 ms, while a missing, empty, non-numeric or non-positive value gives 30000 ms.
        int configSeconds = 0;
        try {
            // A null model, null baseData or empty string gives 0 without parsing. Only
            // NumberFormatException is caught, and it leaves configSeconds at 0.
            configSeconds = (null == configModel || null == configModel.getBaseData() || TextUtils.isEmpty(configModel.getBaseData().getAdReqTimeout())) ? 0 : Integer.parseInt(configModel.getBaseData().getAdReqTimeout());
        } catch (NumberFormatException e) {
            Logger2.w("AdConfigHelper", "#getAdRequestTimeout e=" + e);
        }
        if (configSeconds > 0) {
            timeoutSeconds = configSeconds;
        }
        Logger2.d("AdConfigHelper", "#getAdRequestTimeout configTimeout=" + timeoutSeconds);
        return timeoutSeconds * 1000;
    }

    /**
     * Returns 0 when there is no model or reading fails; otherwise the configured value is
     * returned unchanged.
     */
    public static int getAdClickNewSwitch() {
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                return configModel.getAdClickNewSwitch();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Fallbacks used by getImgMaxWidth and getImgMaxHeight whenever the cached limit is 0. Because
     * they are public and not final, other code can reassign them at runtime.
     */
    public static int defaultImgMaxWidth = 4096;
    public static int defaultImgMaxHeight = 4096;
    /**
     * Cached image limits, where 0 means not yet taken from the config.
     */
    private static int imgMaxWidth;
    private static int imgMaxHeight;
    /**
     * Maps a unit id to its matched PlacementData and is created on the first match. Only hits are
     * stored, so an unknown unit id causes a full list scan on every call.
     */
    private static Map placementCache;

    /**
     * Returns the placement's retry count, or 0 for an empty unit id or no matching placement.
     * Cached placements are used first, so they keep their old values after the config is
     * replaced.
     */
    public static int getAdRetry(String unitId) {
        ConfigModel.PlacementData placementData;
        if (TextUtils.isEmpty(unitId)) {
            return 0;
        }
        if (placementCache == null || !placementCache.containsKey(unitId)) {
            placementData = getPlacementByUnitId(unitId);
        } else {
            placementData = (ConfigModel.PlacementData) placementCache.get(unitId);
        }
        if (null == placementData) {
            return 0;
        }
        return placementData.getAdRetry();
    }

    /**
     * Works like getAdRetry, but the defaults differ: an empty unit id gives 0, while a missing
     * placement gives 100.
     */
    public static int getAdRetryInterval(String unitId) {
        ConfigModel.PlacementData placementData;
        if (TextUtils.isEmpty(unitId)) {
            return 0;
        }
        if (placementCache == null || !placementCache.containsKey(unitId)) {
            placementData = getPlacementByUnitId(unitId);
        } else {
            placementData = (ConfigModel.PlacementData) placementCache.get(unitId);
        }
        if (null == placementData) {
            return 100;
        }
        return placementData.getAdRetryInterval();
    }

    /**
     * Scans the placement list in order, returns the first entry whose placement id equals unitId
     * and records it in placementCache. Returns null when there is no model, no list, an empty
     * unitId or no match, or when the scan throws.
     */
    public static ConfigModel.PlacementData getPlacementByUnitId(String unitId) {
        List<ConfigModel.PlacementData> list;
        if (configModel == null) {
            configModel = readConfigModel();
        }
        ConfigModel configModel2 = configModel;
        ConfigModel.PlacementData placementData = null;
        if (null == configModel2 || null == configModel2.getPlacementList()) {
            list = null;
        } else {
            list = configModel.getPlacementList();
        }
        if (list == null || TextUtils.isEmpty(unitId)) {
            return null;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                ConfigModel.PlacementData placementData2 = list.get(i);
                if (placementData2 != null && unitId.equals(placementData2.getPlacementId())) {
                    if (placementCache == null) {
                        placementCache = new HashMap();
                    }
                    placementData = placementData2;
                    // Cache the match so later lookups skip the list scan
                    placementCache.put(unitId, placementData2);
                    return placementData2;
                }
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getAdConfigByUnitId exception=" + e);
        }
        return placementData;
    }

    /**
     * The SDK counts as closed only when the configured value is 1. A missing model or a read
     * error is treated as 0, which means open.
     */
    public static boolean isOmsdkClosed() {
        int omsdkClosed;
        try {
            if (configModel == null) {
                configModel = readConfigModel();
            }
            if (null != configModel) {
                omsdkClosed = configModel.getOmsdkClosed();
            } else {
                omsdkClosed = 0;
            }
        } catch (Exception e) {
            Logger2.w("AdConfigHelper", "#getOmSdkIsClosed e=" + e);
            omsdkClosed = 0;
        }
        Logger2.w("AdConfigHelper", "#getOmSdkIsClosed omSdkClosed=" + omsdkClosed);
        if (omsdkClosed == 1) {
            return true;
        }
        return false;
    }
}
