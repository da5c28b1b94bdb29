/*
 * Holds ad-related state in one process-wide instance and persists part of it in a key-value
 * store. Most static helpers build a key from a constant prefix plus a session id, an ad-unit id,
 * or both joined by "_". They read or write eCPM values, show counts, times and flags through that
 * instance, and on failure they report the exception and return 0, 0.0 or false. Storage opens
 * lazily: the first access runs init with the application context, which fixes once per process
 * whether the typed get/put methods use MMKV or SharedPreferences, while helpers that call
 * getMmkv() directly always use MMKV. Many other fields live only in memory, and a long tail of
 * alias methods forwards to the same fields under the names callers use.
 */
package com.zaldetec.juggle.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PrefsManager {
    public static volatile boolean verboseLogs;
    // MMKV is used unless the legacy SharedPreferences file already holds data
    private static boolean useMmkv = true;
    /**
     * Set by init once storage is open, so ensureInit can skip the synchronized init call;
     * volatile lets ensureInit read it without the lock.
     */
    private static volatile boolean initialized = false;
    /**
     * True only while init's body runs; together with the synchronized init it keeps the body from
     * running twice.
     */
    private static volatile boolean initializing = false;
    private static volatile boolean debugFlag;
    public static volatile boolean globalEnabled;
    public static volatile boolean extraAbEnabled;

    private boolean rewardReady;
    private double interEcpmLast;
    private double rewardEcpmLast;
    /**
     * Only grows: setInterEcpmMax ignores any value not above it, and it starts at 0.0, so zero or
     * negative values never replace it.
     */
    private double interEcpmMax;
    private double rewardEcpmMax;

    /**
     * Opened by init in both modes, because its contents decide the mode; getStringOrDefault
     * treats a null here as storage never having opened.
     */
    private SharedPreferences prefs;
    /**
     * Stays null if MMKV fails to open; calls on it then throw NullPointerException, which the
     * static helpers catch and report before returning their fallback.
     */
    private MMKV mmkv;
    /**
     * Created only in SharedPreferences mode and shared by every write, so any apply or commit
     * through it also flushes values staged earlier by the NoCommit methods.
     */
    private SharedPreferences.Editor prefsEditor;
    private boolean bannerReady;

    /**
     * Segment strings in the order added, duplicates kept, in memory only; getSegmentsString
     * renders them.
     */
    private volatile ArrayList segments = new ArrayList();
    public volatile long cacheTime;
    public volatile boolean dirtyFlag;
    public volatile String adNetworkName;

    public volatile boolean adEnabled = true;
    private volatile String configKey = "";
    private volatile String configValue = "";
    private volatile boolean visible = false;
    private volatile boolean loaded = false;
    private volatile boolean reloadPending = false;
    private volatile long sessionStartTime = 0L;
    private long insertCount = 0;
    private long rewardCount = 0;
    private boolean interstitialEnabled = true;
    private boolean bannerEnabled = true;
    public volatile double lastEcpm = 0.0d;

    public volatile String bannerTag = "";
    public volatile String interTag = "";
    private volatile boolean enabled = true;
    public volatile String rewardTag = "";
    public volatile String splashTag = "";
    public volatile String nativeTag = "";
    public volatile String videoTag = "";
    private volatile String statusText = "";
    /**
     * Keyed by ad unit id; ConcurrentHashMap rejects null keys and values, which is why
     * putShowAdUnitIdWaterFallName checks both for emptiness first.
     */
    private final ConcurrentHashMap showWaterfallNames = new ConcurrentHashMap();
    private volatile long lastLoadTime = 0L;
    private volatile long lastReportTime = 0L;
    public boolean extraFlag = false;
    public String eventsStop = "";
    public long segmentId = 1;
    public boolean amazonFlag = false;
    public boolean specialAd = false;
    public String placement = "";
    public String segmentTag = "";
    public volatile String sdkVersion = "";
    public volatile boolean isGoldenTime = false;
    public volatile double totalMemoryGb = 0.0d;

    /**
     * Null until setFirstLoadInter runs, so getFirstLoadInterState falls back to the stored value
     * until then.
     */
    volatile String firstLoadInterState;
    volatile String firstLoadRewardState;
    volatile List adUnitList;
    String sessionId;
    volatile int retryCount;
    volatile int loadCount;
    /**
     * Default 9999; getThresholdValue, getSessionId, getUserGroup and the other int aliases near
     * the end of the class all return this one field.
     */
    volatile int threshold = 9999;
    volatile String adType = "normal";
    volatile String mediationType = "default";
    /**
     * "n" means not yet loaded; getAbTest replaces it from the store key "abtest".
     */
    volatile String abTest = "n";
    volatile String abGroup = "n";
    /**
     * "n" means not yet read; getInterPreEcpm then loads it from the store under
     * KEY_INTER_PRE_ECPM.
     */
    volatile String interPreEcpm = "n";
    volatile String rewardPreEcpm = "n";
    volatile String strategyCode = "n";
    volatile String sdkTag = "n";
    volatile String strategyName = "n";
    volatile String pageTag = "n";
    volatile String strategyValue = "n";
    volatile String reqCodeDefault = "n";
    volatile String preValueDefault = "n";
    volatile String strategyType = "n";
    volatile String strategyGroup = "n";
    volatile String rewardReqDefault = "n";
    volatile String rewardPreValueDefault = "n";
    /**
     * The four per-ad-unit maps are filled by the setXxxForAdUnit methods and live only in memory;
     * lookups fall back to the matching default field ("n") when the id is empty or has no entry.
     */
    HashMap rewardPreValueMap = new HashMap();
    HashMap preValueMap = new HashMap();
    HashMap rewardReqCodeMap = new HashMap();
    HashMap reqCodeMap = new HashMap();
    volatile boolean interReady = true;
    volatile boolean rewardCanShow = true;
    volatile String adUnitTag1 = "";
    volatile String adUnitTag2 = "";
    volatile String adUnitTag3 = "";
    volatile String adUnitTag4 = "";
    volatile String adUnitTag5 = "";
    volatile String adUnitTag6 = "";
    volatile String adUnitTag7 = "";
    volatile boolean preloadEnabled = true;
    /**
     * "n" until getAbCodeNum loads "ab_code_num" from the store; isSpecialAdCode compares it.
     */
    volatile String abCodeNum = "n";
    private volatile double ecpmSlot1 = 0.0d;
    private volatile double ecpmSlot2 = 0.0d;
    private volatile double ecpmSlot3 = 0.0d;
    private volatile double ecpmSlot4 = 0.0d;
    private volatile int sessionCount = 0;
    private int gameIndex = 0;
    volatile String mainTag1 = "";
    volatile String mainTag2 = "";
    volatile String mainTagValue = "";
    private volatile int segmentIndex;
    volatile int maxSegments = 0;
    private volatile String abCodeAValue = "n";
    private volatile String abGroupBValue = "n";
    private volatile String abGroupCValue = "n";

    /**
     * The key is prefix + unit id + "_" + placement, so unit "u1" and placement "p" read
     * "key_rv_last_show_ecpm_since_u1_p". Always reads MMKV whatever mode init chose; 0.0 when the
     * key is absent or the read throws.
     */
    public static double getRewardAdunitLastShowEcpmSince(String rewardAdUnitId, String placement){
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeDouble(KEY_RV_LAST_SHOW_ECPM_SINCE + rewardAdUnitId+"_"+placement, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardAdunitLastShowEcpmSince");
        }
        return 0.0;
    }

    /**
     * Reads MMKV only; 0.0 both when nothing is stored for the session and when the read throws,
     * after the error is reported.
     */
    public static double getBannerLastShowEcpmSince(String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeDouble(KEY_BANNER_LAST_SHOW_ECPM_SINCE + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getBannerLastShowEcpmSince");
        }
        return 0.0;
    }

    /**
     * Session "s1" reads "key_rv_last_load_ecpm_since_s1" from MMKV, with 0.0 when absent or on
     * error.
     */
    public static double getRewardLastLoadEcpmSince(String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeDouble(KEY_RV_LAST_LOAD_ECPM_SINCE + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardLastLoadEcpmSince");
        }
        return 0.0;
    }

    /**
     * Read from MMKV under the session-show prefix; setRewardLastShowEcpmSession writes the same
     * key.
     */
    public static double getRewardLastShowEcpmSession(String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeDouble(KEY_RV_LAST_SESSION_SHOW_ECPM + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardLastShowEcpmSession");
        }
        return 0.0;
    }

    /**
     * Session "s1" reads "key_rv_last_show_ecpm_since_s1"; getRewardLastEcpm and
     * hasRewardThresholdRecord both go through here.
     */
    public static double getRewardLastShowEcpmSince(String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeDouble(KEY_RV_LAST_SHOW_ECPM_SINCE + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardLastShowEcpmSince");
        }
        return 0.0;
    }

    public static void setDebugFlag(boolean flag) {
        debugFlag = flag;
    }

    public static boolean isDebugFlag() {
        return debugFlag;
    }

    /**
     * Goes through getLong, so unlike the eCPM getters it follows the mode init chose and may read
     * SharedPreferences. Returns defaultValue when the key is absent but 0 when the read throws.
     */
    public static long getRewardLastShowTime(String sessionId, long defaultValue) {
        try {
            return getInstance().getLong(KEY_RV_LAST_SHOW_TIME_SINCE + sessionId, defaultValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardLastShowTime");
        }
        return 0;
    }

    /**
     * Counter kept in MMKV per session; an absent key reads as 0, which addRewardShowCount builds
     * on.
     */
    public static int getRewardShowCount(String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeInt(KEY_RV_AD_SHOW_COUNT + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardShowCount");
        }
        return 0;
    }

    /**
     * Reads through getLong, so it sees the store setRewardShowIntervalTime wrote to; 0 on error
     * instead of defaultValue.
     */
    public static long getRewardShowIntervalTime(String sessionId, long defaultValue) {
        try {
            return getInstance().getLong(KEY_RV_SHOW_INTERVAL_TIME_SINCE + sessionId, defaultValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardShowIntervalTime");
        }
        return 0;
    }

    /**
     * Overwrites the stored value whatever it was; errors are reported and swallowed.
     */
    public static void setBannerLastShowEcpmSince(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_BANNER_LAST_SHOW_ECPM_SINCE + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setBannerLastShowEcpmSince");
        }
    }

    /**
     * Key is prefix + unit id + "_" + session id, e.g. "key_is_unit_load_success_count_u1_s1"; 0
     * when absent or on error.
     */
    public static int getInterAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeInt(KEY_IS_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterAdUnitLoadSuccessCount");
        }
        return 0;
    }

    /**
     * Same key pattern as the load count, unit id first, then session id; 0.0 when absent.
     */
    public static double getInterAdunitLastShowEcpmSince(String adUnitId, String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeDouble(KEY_IS_LAST_SHOW_ECPM_SINCE + adUnitId + "_" + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterAdunitLastShowEcpmSince");
        }
        return 0.0;
    }

    /**
     * Keyed by unit id only, so the flag is shared by every session of that unit.
     */
    public static void setRewardAdUnitLoadSuccessAndSetValidCorridor(String adUnitId, boolean valid) {
        try {
            getInstance().getMmkv().encode(KEY_RV_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR + adUnitId, valid);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardAdUnitLoadSuccessAndSetValidCorridor");
        }
    }

    /**
     * MMKV-only read with 0.0 fallback; setInterLastLoadEcpmSince writes the same key.
     */
    public static double getInterLastLoadEcpmSince(String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeDouble(KEY_IS_LAST_LOAD_ECPM_SINCE + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterLastLoadEcpmSince");
        }
        return 0.0;
    }

    /**
     * Writes the key getRewardAdunitLastShowEcpmSince reads, so both must get the unit id and
     * placement in the same order.
     */
    public static void setRewardAdunitLastShowEcpmSince(String rewardAdUnitId, String placement, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_RV_LAST_SHOW_ECPM_SINCE + rewardAdUnitId + "_" + placement, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardAdunitLastShowEcpmSince");
        }
    }

    public static double getInterLastShowEcpmSession(String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeDouble(KEY_IS_LAST_SESSION_SHOW_ECPM + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterLastShowEcpmSession");
        }
        return 0.0;
    }

    /**
     * Reads the current count through getInterAdUnitLoadSuccessCount and writes it plus one under
     * the same key; an absent count reads as 0, so the first call stores 1.
     */
    public static void addInterAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_IS_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId,
                    getInterAdUnitLoadSuccessCount(adUnitId, sessionId) + 1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "addInterAdUnitLoadSuccessCount");
        }
    }

    /**
     * Session "s1" reads "key_is_last_show_ecpm_since_s1"; getLastEcpm, hasLastEcpm and the other
     * inter eCPM aliases all land here.
     */
    public static double getInterLastShowEcpmSince(String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeDouble(KEY_IS_LAST_SHOW_ECPM_SINCE + sessionId, 0.0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterLastShowEcpmSince");
        }
        return 0.0;
    }

    /**
     * Routes through putBoolean2, so the flag goes to SharedPreferences when that mode was chosen,
     * and it has no try/catch, so a failure reaches the caller; isRewardCanSetCorridor reads it
     * the same way.
     */
    public static void setRewardCanSetCorridor(String adUnitId, boolean canSet) {
        getInstance().putBoolean2(KEY_RV_CAN_SET_CORRIDOR + adUnitId, canSet);
    }

    /**
     * Increment built on getInterShowCount: with 2 stored it writes 3, and with nothing stored it
     * writes 1.
     */
    public static void addInterShowCount(String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_IS_AD_SHOW_COUNT + sessionId, getInterShowCount(sessionId) + 1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "addInterShowCount");
        }
    }

    /**
     * Reads via getLong, following the mode init chose; defaultValue when absent, 0 when the read
     * throws.
     */
    public static long getInterLastShowTime(String sessionId, long defaultValue) {
        try {
            return getInstance().getLong(KEY_IS_LAST_SHOW_TIME_SINCE + sessionId, defaultValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterLastShowTime");
        }
        return 0;
    }

    /**
     * Same read-plus-one pattern as the inter counter, under the rewarded prefix with unit id then
     * session id.
     */
    public static void addRewardAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_RV_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId,
                    getRewardAdUnitLoadSuccessCount(adUnitId, sessionId) + 1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "addRewardAdUnitLoadSuccessCount");
        }
    }

    /**
     * Keyed by unit id only; false when never set or when the read throws.
     */
    public static boolean isInterAdUnitLoadSuccessAndSetValidCorridor(String adUnitId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeBool(KEY_IS_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR + adUnitId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isInterAdUnitLoadSuccessAndSetValidCorridor");
        }
        return false;
    }

    /**
     * Read-plus-one on the per-session rewarded show count in MMKV.
     */
    public static void addRewardShowCount(String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_RV_AD_SHOW_COUNT + sessionId, getRewardShowCount(sessionId) + 1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "addRewardShowCount");
        }
    }

    /**
     * Reads through getBoolean2, the counterpart of setInterCanSetCorridor; false when never set,
     * and exceptions are not caught here.
     */
    public static boolean isInterCanSetCorridor(String adUnitId) {
        return getInstance().getBoolean2(KEY_IS_CAN_SET_CORRIDOR + adUnitId, false);
    }

    /**
     * Overwrites the session's last-load rewarded eCPM in MMKV.
     */
    public static void setRewardLastLoadEcpmSince(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_RV_LAST_LOAD_ECPM_SINCE + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardLastLoadEcpmSince");
        }
    }

    /**
     * Writes the key getRewardLastShowEcpmSession reads; any earlier value is replaced.
     */
    public static void setRewardLastShowEcpmSession(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_RV_LAST_SESSION_SHOW_ECPM + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardLastShowEcpmSession");
        }
    }

    /**
     * Counter read from MMKV; 0 when absent, which addInterShowCount relies on.
     */
    public static int getInterShowCount(String sessionId) {
        try {
            MMKV interAdUnitMmkv = getInstance().getMmkv();
            return interAdUnitMmkv.decodeInt(KEY_IS_AD_SHOW_COUNT + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterShowCount");
        }
        return 0;
    }

    /**
     * Target of saveRewardLastShowEcpm as well.
     */
    public static void setRewardLastShowEcpmSince(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_RV_LAST_SHOW_ECPM_SINCE + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardLastShowEcpmSince");
        }
    }

    /**
     * Read through getLong with the caller's default; 0 if the read throws.
     */
    public static long getInterShowIntervalTime(String sessionId, long defaultValue) {
        try {
            return getInstance().getLong(KEY_IS_SHOW_INTERVAL_TIME_SINCE + sessionId, defaultValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getInterShowIntervalTime");
        }
        return 0;
    }

    /**
     * Written through putLong, so in SharedPreferences mode it lands there and only
     * getRewardLastShowTime (also through getLong) will see it.
     */
    public static void setRewardLastShowTime(String sessionId, long time) {
        try {
            getInstance().putLong(KEY_RV_LAST_SHOW_TIME_SINCE + sessionId, time);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardLastShowTime");
        }
    }

    /**
     * Writes 0 rather than removing the key; getters read 0 either way.
     */
    public static void clearInterAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_IS_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "clearInterAdUnitLoadSuccessCount");
        }
    }

    /**
     * Uses MMKV's SharedPreferences-style getBoolean, so it always reads MMKV; false when never
     * set.
     */
    public static boolean isInterShowedBySessionFirstCheck(String sessionId) {
        try {
            return getInstance().getMmkv().getBoolean(KEY_INTERSTITIAL_HAS_SHOW_BY_SESSION_FIRST_CHECK + sessionId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isInterShowedBySessionFirstCheck");
        }
        return false;
    }

    /**
     * Resets by writing 0, after which addInterShowCount starts again from 1.
     */
    public static void clearInterShowCount(String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_IS_AD_SHOW_COUNT + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "clearInterShowCount");
        }
    }

    /**
     * isInterShown reads the same flag; false when absent or on error.
     */
    public static boolean isInterShowedSince(String sessionId) {
        try {
            return getInstance().getMmkv().getBoolean(KEY_INTERSTITIAL_HAS_SHOW_SINCE + sessionId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isInterShowedSince");
        }
        return false;
    }

    /**
     * Writes the unit-wide flag that isInterAdUnitLoadSuccessAndSetValidCorridor reads.
     */
    public static void setInterAdUnitLoadSuccessAndSetValidCorridor(String adUnitId, boolean valid) {
        try {
            getInstance().getMmkv().encode(KEY_IS_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR + adUnitId, valid);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterAdUnitLoadSuccessAndSetValidCorridor");
        }
    }

    /**
     * Stores 0 under prefix + unit id + "_" + session id.
     */
    public static void clearRewardAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_RV_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "clearRewardAdUnitLoadSuccessCount");
        }
    }

    /**
     * Key is prefix + adUnitId + "_" + sessionId, in that order.
     */
    public static void setInterAdunitLastShowEcpmSince(String adUnitId, String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_IS_LAST_SHOW_ECPM_SINCE + adUnitId + "_" + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterAdunitLastShowEcpmSince");
        }
    }

    /**
     * Writes 0 under the session's rewarded show count key.
     */
    public static void clearRewardShowCount(String sessionId) {
        try {
            getInstance().getMmkv().encode(KEY_RV_AD_SHOW_COUNT + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "clearRewardShowCount");
        }
    }

    /**
     * Through putBoolean2 without a try/catch, so store failures propagate to the caller.
     */
    public static void setInterCanSetCorridor(String adUnitId, boolean canSet) {
        getInstance().putBoolean2(KEY_IS_CAN_SET_CORRIDOR + adUnitId, canSet);
    }

    /**
     * Stored through putLong, so getRewardShowIntervalTime must read through getLong to find it.
     */
    public static void setRewardShowIntervalTime(String sessionId, long time) {
        try {
            getInstance().putLong(KEY_RV_SHOW_INTERVAL_TIME_SINCE + sessionId, time);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardShowIntervalTime");
        }
    }

    /**
     * False when never set or on error.
     */
    public static boolean isRewardAdUnitLoadSuccessAndSetValidCorridor(String adUnitId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeBool(KEY_RV_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR + adUnitId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isRewardAdUnitLoadSuccessAndSetValidCorridor");
        }
        return false;
    }

    /**
     * Writes through MMKV's SharedPreferences-style putBoolean, so it always goes to MMKV.
     */
    public static void setRewardShowedBySessionFirstCheck(String sessionId, boolean showed) {
        try {
            getInstance().getMmkv().putBoolean(KEY_REWARD_HAS_SHOW_BY_SESSION_FIRST_CHECK + sessionId, showed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardShowedBySessionFirstCheck");
        }
    }

    /**
     * Counterpart of setRewardCanSetCorridor; false when the flag was never stored.
     */
    public static boolean isRewardCanSetCorridor(String adUnitId) {
        return getInstance().getBoolean2(KEY_RV_CAN_SET_CORRIDOR + adUnitId, false);
    }

    /**
     * setRewardShowedSince and isRewardShowedSince share the key prefix + session id in MMKV.
     */
    public static void setRewardShowedSince(String sessionId, boolean showed) {
        try {
            getInstance().getMmkv().putBoolean(KEY_REWARD_HAS_SHOW_SINCE + sessionId, showed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setRewardShowedSince");
        }
    }

    /**
     * Overwrites the session's last-load inter eCPM in MMKV.
     */
    public static void setInterLastLoadEcpmSince(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_IS_LAST_LOAD_ECPM_SINCE + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterLastLoadEcpmSince");
        }
    }

    /**
     * Also reached through saveMaxInsertEcpm, which passes the value straight through.
     */
    public static void setInterLastShowEcpmSession(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_IS_LAST_SESSION_SHOW_ECPM + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterLastShowEcpmSession");
        }
    }

    /**
     * False when nothing is stored or the read throws.
     */
    public static boolean isRewardShowedBySessionFirstCheck(String sessionId) {
        try {
            return getInstance().getMmkv().getBoolean(KEY_REWARD_HAS_SHOW_BY_SESSION_FIRST_CHECK + sessionId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isRewardShowedBySessionFirstCheck");
        }
        return false;
    }

    /**
     * saveLastInsertEcpm and saveInterLastShowEcpm both end here.
     */
    public static void setInterLastShowEcpmSince(String sessionId, double ecpm) {
        try {
            getInstance().getMmkv().encode(KEY_IS_LAST_SHOW_ECPM_SINCE + sessionId, ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterLastShowEcpmSince");
        }
    }

    /**
     * isRewardShown forwards here; false when absent or on error.
     */
    public static boolean isRewardShowedSince(String sessionId) {
        try {
            return getInstance().getMmkv().getBoolean(KEY_REWARD_HAS_SHOW_SINCE + sessionId, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "isRewardShowedSince");
        }
        return false;
    }

    /**
     * Goes through putLong, so the store depends on the mode init chose.
     */
    public static void setInterLastShowTime(String sessionId, long time) {
        try {
            getInstance().putLong(KEY_IS_LAST_SHOW_TIME_SINCE + sessionId, time);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterLastShowTime");
        }
    }

    /**
     * Stored with putLong; getInterShowIntervalTime reads it back through getLong.
     */
    public static void setInterShowIntervalTime(String sessionId, long time) {
        try {
            getInstance().putLong(KEY_IS_SHOW_INTERVAL_TIME_SINCE + sessionId, time);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterShowIntervalTime");
        }
    }

    /**
     * Always MMKV, through its SharedPreferences-style putBoolean.
     */
    public static void setInterShowedBySessionFirstCheck(String sessionId, boolean showed) {
        try {
            getInstance().getMmkv().putBoolean(KEY_INTERSTITIAL_HAS_SHOW_BY_SESSION_FIRST_CHECK + sessionId, showed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterShowedBySessionFirstCheck");
        }
    }

    /**
     * Key is prefix + unit id + "_" + session id; 0 when absent, which
     * addRewardAdUnitLoadSuccessCount relies on.
     */
    public static int getRewardAdUnitLoadSuccessCount(String adUnitId, String sessionId) {
        try {
            MMKV rewardAdUnitRevenueMmkv = getInstance().getMmkv();
            return rewardAdUnitRevenueMmkv.decodeInt(KEY_RV_UNIT_LOAD_SUCCESS_COUNT + adUnitId + "_" + sessionId, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getRewardAdUnitLoadSuccessCount");
        }
        return 0;
    }

    /**
     * Also reached through setInsertShown.
     */
    public static void setInterShowedSince(String sessionId, boolean showed) {
        try {
            getInstance().getMmkv().putBoolean(KEY_INTERSTITIAL_HAS_SHOW_SINCE + sessionId, showed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setInterShowedSince");
        }
    }

    /**
     * Package-private; the shared instance comes from SingletonHolder, and code should reach it
     * through getInstance.
     */
    PrefsManager() {
    }

    /**
     * Caches the given state in memory but persists "no" whatever is passed, so in a later process
     * getFirstLoadInterState reads "no" instead of its default "yes" once any call has happened.
     */
    public void setFirstLoadInter(String firstLoadInter) {
        this.firstLoadInterState = firstLoadInter;
        getMmkv().putString(KEY_IS_FIRST_LOAD_INTER, "no");
    }

    /**
     * Same pattern as setFirstLoadInter: the argument is kept in memory, and the store always
     * receives "no".
     */
    public void setFirstLoadReward(String firstLoadReward) {
        this.firstLoadRewardState = firstLoadReward;
        getMmkv().putString(KEY_IS_FIRST_LOAD_REWARD, "no");
    }

    public void setAdUnitTag1(String adUnitTag1) {
        this.adUnitTag1 = adUnitTag1;
    }
    public void setAdUnitTag2(String adUnitTag2) {
        this.adUnitTag2 = adUnitTag2;
    }
    public void setAdUnitTag3(String adUnitTag3) {
        this.adUnitTag3 = adUnitTag3;
    }

    public void setAdUnitTag4(String adUnitTag4) {
        this.adUnitTag4 = adUnitTag4;
    }

    public void setAdUnitTag5(String adUnitTag5) {
        this.adUnitTag5 = adUnitTag5;
    }
    public void setAdUnitTag6(String adUnitTag6) {
        this.adUnitTag6 = adUnitTag6;
    }

    /**
     * Stored through putBoolean2 under one fixed key, so each call replaces the previous value.
     */
    public void set1003InsertLastIntervalLessThan(boolean lessThan) {
        putBoolean2(KEY_1003_INSERT_LAST_INTERVAL_LESS_THAN, lessThan);
        if (DebugFlags.verboseLogs) {
            new StringBuilder().append("set1003InsertLastIntervalLessThan: ").append(lessThan);
        }
    }

    public void set1003RewardLastIntervalLessThan(boolean lessThan) {
        putBoolean2(KEY_1003_REWARD_LAST_INTERVAL_LESS_THAN, lessThan);
        if (DebugFlags.verboseLogs) {
            new StringBuilder().append("set1003RewardLastIntervalLessThan: ").append(lessThan);
        }
    }

    /**
     * False until set1003InsertLastIntervalLessThan has stored a value in the selected store.
     */
    public boolean is1003InsertLastIntervalLessThan() {
        return getBoolean2(KEY_1003_INSERT_LAST_INTERVAL_LESS_THAN, false);
    }

    public boolean is1003RewardLastIntervalLessThan() {
        return getBoolean2(KEY_1003_REWARD_LAST_INTERVAL_LESS_THAN, false);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setMediationType(String mediationType) {
        this.mediationType = mediationType;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    /**
     * A later call for the same id replaces the earlier value; nothing is persisted, so the map is
     * empty after a restart.
     */
    public void setPreValueForAdUnit(String adUnitId, String preValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("setPreValue_adUnitId:");
        sb.append(adUnitId);
        sb.append(",preValue:");
        sb.append(preValue);
        this.preValueMap.put(adUnitId, preValue);
    }

    /**
     * The stored key is the prefix plus the caller's key, e.g. "s1" gives
     * "key_1017_insert_reward_ad_close_click_s1"; written through putBoolean2, and errors are
     * reported and swallowed.
     */
    public void setAdOnCloseClick(boolean adOnCloseClick, String key) {
        try {
            if (DebugFlags.verboseLogs) {
                new StringBuilder()
                        .append("setAdOnCloseClick() \u5e7f\u544a\u6709\u5b8c\u64ad, \u4e0d\u533a\u5206\u63d2\u5c4f\u6fc0\u52b1: ")
                        .append(adOnCloseClick);
            }
            getInstance().putBoolean2(KEY_1017_INSERT_REWARD_AD_CLOSE_CLICK + key, adOnCloseClick);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "setAdOnCloseClick");
        }
    }

    /**
     * Reads the same prefix + key through getBoolean2; false when never set or when the read
     * throws.
     */
    public boolean getAdOnCloseClick(String key) {
        try {
            boolean adOnCloseClick = getInstance().getBoolean2(KEY_1017_INSERT_REWARD_AD_CLOSE_CLICK + key, false);
            if (DebugFlags.verboseLogs) {
                new StringBuilder()
                        .append("getAdOnCloseClick() \u83b7\u53d6\u4e0a\u4e00\u4e2asession\u5e7f\u544a\u662f\u5426\u6709\u5b8c\u64ad, \u4e0d\u533a\u5206\u63d2\u5c4f\u6fc0\u52b1: ")
                        .append(adOnCloseClick);
            }
            return adOnCloseClick;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getAdOnCloseClick");
        }
        return false;
    }

    /**
     * Replaces any earlier value for the id; in memory only.
     */
    public void setPreValueRewardForAdUnit(String adUnitId, String preValueReward) {
        StringBuilder sb = new StringBuilder();
        sb.append("setPreValueReward_adUnitId:");
        sb.append(adUnitId);
        sb.append(",preValueReward:");
        sb.append(preValueReward);
        this.rewardPreValueMap.put(adUnitId, preValueReward);
    }

    /**
     * In memory only; getReqCode reads it back.
     */
    public void setReqCodeForAdUnit(String adUnitId, String reqCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("setReqCode_adUnitId:");
        sb.append(adUnitId);
        sb.append(",reqCode:");
        sb.append(reqCode);
        this.reqCodeMap.put(adUnitId, reqCode);
    }

    /**
     * setRewardReqCodeForAdUnit forwards here as well.
     */
    public void setReqCodeRewardForAdUnit(String adUnitId, String reqCodeReward) {
        StringBuilder sb = new StringBuilder();
        sb.append("setReqCodeReward_adUnitId:");
        sb.append(adUnitId);
        sb.append(",reqCodeReward:");
        sb.append(reqCodeReward);
        this.rewardReqCodeMap.put(adUnitId, reqCodeReward);
    }

    public void setConfigValue(String value) {
        this.configValue = value;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setStrategyGroup(String strategyGroup) {
        this.strategyGroup = strategyGroup;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setSdkTag(String sdkTag) {
        this.sdkTag = sdkTag;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setStrategyValue(String strategyValue) {
        this.strategyValue = strategyValue;
    }

    public void setSegmentTag(String segmentTag) {
        this.segmentTag = segmentTag;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAmazonFlag(boolean amazonFlag) {
        this.amazonFlag = amazonFlag;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * Keeps the caller's list object itself, so getAdUnitList, getKeywords and getAdKeywords
     * return that same reference and see later changes the caller makes to it.
     */
    public void setAdUnitList(List adUnitList) {
        this.adUnitList = adUnitList;
    }

    /**
     * Persists before updating the field, so getInterPreEcpm serves the new value from memory now
     * and from the store in a later process. Passing "n" puts the field back into its not-loaded
     * state, and the next get reads the store again.
     */
    public void setInterPreEcpm(String interPreEcpm) {
        ensureInit();
        putString2(KEY_INTER_PRE_ECPM, interPreEcpm);
        this.interPreEcpm = interPreEcpm;
    }

    /**
     * Same order as setInterPreEcpm: store first, then the cached field.
     */
    public void setRewardPreEcpm(String rewardPreEcpm) {
        ensureInit();
        putString2(KEY_REWARD_PRE_ECPM, rewardPreEcpm);
        this.rewardPreEcpm = rewardPreEcpm;
    }

    /**
     * Keeps the largest value seen in this process: 1.5 then 0.8 leaves 1.5, and 2.0 after that
     * gives 2.0.
     */
    public void setInterEcpmMax(double interEcpmMax) {
        if (interEcpmMax > this.interEcpmMax) {
            this.interEcpmMax = interEcpmMax;
        }
    }

    public void setRewardEcpmLast(double rewardEcpmLast) {
        this.rewardEcpmLast = rewardEcpmLast;
    }

    /**
     * Only a value above the current maximum is kept, and the field starts at 0.0.
     */
    public void setRewardEcpmMax(double rewardEcpmMax) {
        if (rewardEcpmMax > this.rewardEcpmMax) {
            this.rewardEcpmMax = rewardEcpmMax;
        }
    }

    public void setEcpmSlot1(double ecpmSlot1) {
        this.ecpmSlot1 = ecpmSlot1;
    }

    public void setEcpmSlot2(double ecpmSlot2) {
        this.ecpmSlot2 = ecpmSlot2;
    }

    public void setEcpmSlot3(double ecpmSlot3) {
        this.ecpmSlot3 = ecpmSlot3;
    }

    public void setEcpmSlot4(double ecpmSlot4) {
        this.ecpmSlot4 = ecpmSlot4;
    }

    public void setMainTag1(String mainTag1) {
        this.mainTag1 = mainTag1;
    }

    public void setMainTag2(String mainTag2) {
        this.mainTag2 = mainTag2;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setGameIndex(int gameIndex) {
        this.gameIndex = gameIndex;
    }

    public void setMainTagValue(String mainTagValue) {
        this.mainTagValue = mainTagValue;
    }

    public void setMaxSegments(int maxSegments) {
        this.maxSegments = maxSegments;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setAbCodeAValue(String abCodeAValue) {
        this.abCodeAValue = abCodeAValue;
    }

    public void setAbGroupBValue(String abGroupBValue) {
        this.abGroupBValue = abGroupBValue;
    }

    public void setAbGroupCValue(String abGroupCValue) {
        this.abGroupCValue = abGroupCValue;
    }

    /**
     * Appends even when the same segment is already present, so "a" added twice renders as "[a,
     * a]".
     */
    public void addSegment(String adSegment) {
        List list = this.segments;
        if (list != null) {
            list.add(adSegment);
        }
        if (DebugFlags.verboseLogs) {
            StringBuilder sb = new StringBuilder();
            sb.append("vsputils\u4e2d\u4fdd\u5b58\u7684mSegmentsList:");
            sb.append(this.segments.toString());
        }
    }

    /**
     * Writes getSegmentsString() under "s_ad_seg" into the caller's object, replacing any value
     * there; an empty list writes "". A JSONException or a null object is reported, not thrown.
     */
    public void putAdSegment(JSONObject properties) {
        try {
            properties.put(JR_S_AD_SEG, getSegmentsString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "putAdSegment");
        }
    }

    /**
     * Uses List.toString, so segments "a" then "b" give "[a, b]"; a null or empty list gives "".
     */
    public String getSegmentsString() {
        if (this.segments != null && !this.segments.isEmpty()) {
            return this.segments.toString();
        }
        return "";
    }

    /**
     * Empty ids or names are ignored, and a second put for the same id replaces the first name.
     */
    public void putShowAdUnitIdWaterFallName(String adUnitId, String waterFallName) {
        try {
            if (StringUtils.isNotEmpty(adUnitId) && StringUtils.isNotEmpty(waterFallName)) {
                this.showWaterfallNames.put(adUnitId, waterFallName);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "putShowAdUnitIdWaterFallName");
        }
    }

    // Returns the stored name once and removes it from the map
    public String getShowAdUnitIdWaterFallName(String adUnitId) {
        // Returns null, not "", when the id is non-empty but has no entry; "" comes back only for
        // an empty id or after an exception.
        try {
            if (StringUtils.isNotEmpty(adUnitId)) {
                return (String) this.showWaterfallNames.remove(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "getShowAdUnitIdWaterFallName");
        }
        return "";
    }

    /**
     * Each call returns the one instance SingletonHolder creates.
     */
    public static PrefsManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }

    /**
     * True when specialAd is set or the AB code number is "1102" or "1103"; the first getAbCodeNum
     * call may load the code from the store, and the second call uses the cached field.
     */
    public boolean isSpecialAdCode() {
        return this.specialAd || "1102".equals(getAbCodeNum()) || "1103".equals(getAbCodeNum());
    }

    /**
     * While the in-memory state is null or empty, the stored value is returned (default "yes")
     * without caching it.
     */
    public String getFirstLoadInterState() {
        if (StringUtils.isEmpty(firstLoadInterState)) {
            return getMmkv().getString(KEY_IS_FIRST_LOAD_INTER, "yes");
        }
        return firstLoadInterState;
    }

    /**
     * Falls back to the stored state, "yes" when absent, until setFirstLoadReward fills the field.
     */
    public String getFirstLoadRewardState() {
        if (StringUtils.isEmpty(firstLoadRewardState)) {
            return getMmkv().getString(KEY_IS_FIRST_LOAD_REWARD, "yes");
        }
        return firstLoadRewardState;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getMediationType() {
        return this.mediationType;
    }

    /**
     * With nothing stored under "abtest" the field stays "n" and every call reads the store again;
     * once a value such as "b" is stored, the first call caches it and later calls skip the store.
     * setAbTest changes only memory.
     */
    public String getAbTest() {
        ensureInit();
        if ("n".equals(abTest)) {
            abTest = getStringOrDefault("abtest", "n");
        }
        return abTest;
    }

    /**
     * While the field is empty the store key "events_stop" is read on each call; a non-empty
     * stored value is cached after the first read.
     */
    public String getEventsStop() {
        ensureInit();
        if ("".equals(eventsStop)) {
            eventsStop = getStringOrDefault("events_stop", "");
        }
        return eventsStop;
    }

    /**
     * Returns the mapped value for a known non-empty id, otherwise preValueDefault ("n"); an id
     * mapped to null returns null, since containsKey is still true.
     */
    public String getPreValue(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && this.preValueMap.containsKey(adUnitId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("getPreValue_adUnitId:");
            sb.append(adUnitId);
            sb.append(",value:");
            sb.append((String) this.preValueMap.get(adUnitId));
            return (String) this.preValueMap.get(adUnitId);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getPreValue_adUnitId:");
        sb2.append(adUnitId);
        sb2.append(",valuenull:");
        sb2.append(this.preValueDefault);
        return this.preValueDefault;
    }

    /**
     * Same lookup as getPreValue over reqCodeMap, with reqCodeDefault as the fallback for empty or
     * unknown ids.
     */
    public String getReqCode(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && this.reqCodeMap.containsKey(adUnitId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("getReqCode_adUnitId:");
            sb.append(adUnitId);
            sb.append(",value:");
            sb.append((String) this.reqCodeMap.get(adUnitId));
            return (String) this.reqCodeMap.get(adUnitId);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getReqCode_adUnitId:");
        sb2.append(adUnitId);
        sb2.append(",valuenull:");
        sb2.append(this.reqCodeDefault);
        return this.reqCodeDefault;
    }

    /**
     * Lookup over rewardPreValueMap, falling back to rewardPreValueDefault.
     */
    public String getPreValueReward(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && this.rewardPreValueMap.containsKey(adUnitId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("getPreValueReward_adUnitId:");
            sb.append(adUnitId);
            sb.append(",value:");
            sb.append((String) this.rewardPreValueMap.get(adUnitId));
            return (String) this.rewardPreValueMap.get(adUnitId);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getPreValueReward_adUnitId:");
        sb2.append(adUnitId);
        sb2.append(",valuenull:");
        sb2.append(this.rewardPreValueDefault);
        return this.rewardPreValueDefault;
    }

    /**
     * Lookup over rewardReqCodeMap, falling back to rewardReqDefault.
     */
    public String getReqCodeReward(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && this.rewardReqCodeMap.containsKey(adUnitId)) {
            StringBuilder sb = new StringBuilder();
            sb.append("getReqCodeReward_adUnitId:");
            sb.append(adUnitId);
            sb.append(",value:");
            sb.append((String) this.rewardReqCodeMap.get(adUnitId));
            return (String) this.rewardReqCodeMap.get(adUnitId);
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getReqCodeReward_adUnitId:");
        sb2.append(adUnitId);
        sb2.append(",valuenull:");
        sb2.append(this.rewardReqDefault);
        return this.rewardReqDefault;
    }

    /**
     * Lazy load like getAbTest: "n" triggers a store read of "ab_code_num", and a stored value
     * ends the re-reads.
     */
    public String getAbCodeNum() {
        ensureInit();
        if ("n".equals(abCodeNum)) {
            abCodeNum = getStringOrDefault("ab_code_num", "n");
        }
        return abCodeNum;
    }

    /**
     * "n" triggers one store read with default "", so with nothing stored the field becomes ""
     * after the first call and the store is not read again in this process.
     */
    public String getInterPreEcpm() {
        ensureInit();
        if (StringUtils.equals("n", interPreEcpm)) {
            interPreEcpm = getStringOrDefault(KEY_INTER_PRE_ECPM, "");
        }
        return interPreEcpm;
    }

    /**
     * Same lazy load as getInterPreEcpm, under KEY_REWARD_PRE_ECPM.
     */
    public String getRewardPreEcpm() {
        ensureInit();
        if (StringUtils.equals("n", rewardPreEcpm)) {
            rewardPreEcpm = getStringOrDefault(KEY_REWARD_PRE_ECPM, "");
        }
        return rewardPreEcpm;
    }

    public String getAbCodeAValue() {
        return this.abCodeAValue;
    }

    public String getAbGroupBValue() {
        return this.abGroupBValue;
    }

    public String getAbGroupCValue() {
        return this.abGroupCValue;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getConfigKey() {
        return this.configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    /**
     * Null until setAdUnitList is called.
     */
    public List getAdUnitList() {
        return this.adUnitList;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Triggers lazy init and returns null if MMKV could not be opened or no application context
     * was available.
     */
    public MMKV getMmkv() {
        ensureInit();
        return this.mmkv;
    }

    public String getStrategyType() {
        return this.strategyType;
    }

    public String getStrategyGroup() {
        return this.strategyGroup;
    }

    public String getStrategyValue() {
        return this.strategyValue;
    }

    public long getInsertCount() {
        return this.insertCount;
    }

    public long getRewardCount() {
        return this.rewardCount;
    }

    public String getAdUnitTag1() {
        return this.adUnitTag1;
    }

    public String getAdUnitTag2() {
        return this.adUnitTag2;
    }

    public String getAdUnitTag3() {
        return this.adUnitTag3;
    }

    public String getAdUnitTag4() {
        return this.adUnitTag4;
    }

    public String getAdUnitTag5() {
        return this.adUnitTag5;
    }

    public String getAdUnitTag6() {
        return this.adUnitTag6;
    }

    public double getEcpmSlot1() {
        return this.ecpmSlot1;
    }

    public double getEcpmSlot2() {
        return this.ecpmSlot2;
    }

    public double getEcpmSlot3() {
        return this.ecpmSlot3;
    }

    public double getEcpmSlot4() {
        return this.ecpmSlot4;
    }

    public String getMainTag1() {
        return this.mainTag1;
    }

    public String getMainTag2() {
        return this.mainTag2;
    }

    public int getSessionCount() {
        return this.sessionCount;
    }

    /**
     * Computed by PopUtils on each call, not stored here.
     */
    public int getSegmentsCountA() {
        return PopUtils.getDayIndex();
    }

    public int getSegmentsCountB() {
        return PopUtils.getHourIndex();
    }

    public int getGameIndex() {
        return this.gameIndex;
    }

    public String getMainTagValue() {
        return this.mainTagValue;
    }

    public int getMaxSegments() {
        return this.maxSegments;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public double getInterEcpmLast() {
        return this.interEcpmLast;
    }

    public double getInterEcpmMax() {
        return this.interEcpmMax;
    }

    public double getRewardEcpmLast() {
        return this.rewardEcpmLast;
    }

    public double getRewardEcpmMax() {
        return this.rewardEcpmMax;
    }

    public void setInterEcpmLast(double interEcpmLast) {
        this.interEcpmLast = interEcpmLast;
    }

    public String getPlacement() {
        return this.placement;
    }
    public String getSegmentTag() {
        return this.segmentTag;
    }

    public boolean isBannerReady() {
        return this.bannerReady;
    }

    public boolean isRewardReady() {
        return this.rewardReady;
    }

    public boolean isInterReady() {
        return this.interReady;
    }

    public boolean isRewardCanShow() {
        return this.rewardCanShow;
    }

    public void setBannerReady(boolean flag) {
        this.bannerReady = flag;
    }

    public void setRewardReady(boolean flag) {
        this.rewardReady = flag;
    }

    public void setInterReady(boolean flag) {
        this.interReady = flag;
    }

    public void setRewardCanShow(boolean flag) {
        this.rewardCanShow = flag;
    }

    public boolean isReloadPending() {
        return this.reloadPending;
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    /**
     * Counts in memory only; resetInsertCount and resetInterCount set it back to 0.
     */
    public void incrementInsertCount() {
        this.insertCount++;
    }

    public void incrementRewardCount() {
        this.rewardCount++;
    }

    public void resetInsertCount() {
        this.insertCount = 0;
    }

    /**
     * Request and session tags of the latest pre-eCPM algorithm request, per format
     * (AlgorithmPreEcpmNewHelper). AlgorithmPreEcpmOldHelper sets the same four under the state
     * names G0 (inter request), E0 (inter session), K0 (reward request) and C0 (reward session).
     */
    private volatile String interRequestTag = "";
    private volatile String interSessionTag = "";
    private volatile String rewardRequestTag = "";
    private volatile String rewardSessionTag = "";
    /** The algorithm answer's "extra", attached once to the next banner revenue report (ar22). */
    private volatile String stateJ0 = "";

    public void setInterRequestTag(String tag) {
        this.interRequestTag = tag;
    }

    public void setInterSessionTag(String tag) {
        this.interSessionTag = tag;
    }

    public void setRewardRequestTag(String tag) {
        this.rewardRequestTag = tag;
    }

    public void setRewardSessionTag(String tag) {
        this.rewardSessionTag = tag;
    }

    public void setStateG0(String tag) {
        setInterRequestTag(tag);
    }

    public void setStateE0(String tag) {
        setInterSessionTag(tag);
    }

    public void setStateK0(String tag) {
        setRewardRequestTag(tag);
    }

    public void setStateC0(String tag) {
        setRewardSessionTag(tag);
    }

    public String getStateJ0() {
        return stateJ0;
    }

    public void setStateJ0(String extra) {
        this.stateJ0 = extra;
    }

    /** SegmentHelper's name for resetInsertCount. */
    public void resetInterCount() {
        resetInsertCount();
    }

    /**
     * Memory-only counter reset; incrementRewardCount starts again from 1.
     */
    public void resetRewardCount() {
        this.rewardCount = 0;
    }

    public boolean isInterstitialEnabled() {
        return this.interstitialEnabled;
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
    }

    public boolean isBannerEnabled() {
        return this.bannerEnabled;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;

    }

    public int getThreshold() {
        return this.threshold;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public long getLastLoadTime() {
        return this.lastLoadTime;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public long getLastReportTime() {
        return this.lastReportTime;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    public void setAllowFunnelReport(boolean allow) {
        getMmkv().putBoolean(KEY_IS_ALLOW_FUNNEL_REPORT, allow);
    }

    public boolean isAllowFunnelReport() {
        return false;
    }

    public boolean isExtraFeatureEnabled() {
        return false;
    }

    /**
     * Always written to MMKV, whatever mode init chose.
     */
    public void setAllowTestNetworkTimeout(boolean allow) {
        getMmkv().putBoolean(KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT, allow);
    }

    /**
     * Defaults to true when the key was never written.
     */
    public boolean isAllowTestNetworkTimeout() {
        return getMmkv().getBoolean(KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT, true);
    }

    /** NetworkClient's name for the network-timeout test switch. */
    public boolean isFeatureOffB() {
        return isAllowTestNetworkTimeout();
    }

    public void setAllowAmazonBanner(boolean allow) {
        getMmkv().putBoolean(KEY_IS_ALLOW_AMAZON_BANNER, allow);
    }

    /**
     * MMKV read with a default of true.
     */
    public boolean isAllowAmazonBanner() {
        return getMmkv().getBoolean(KEY_IS_ALLOW_AMAZON_BANNER, true);
    }

    /**
     * The key carries the game index, e.g. index 3 gives "isGamePreloadAd3", so each game keeps
     * its own flag; setGameIndex must run first to target the right game.
     */
    public void setGamePreloadAd(boolean preload) {
        getMmkv().putBoolean(KEY_IS_GAME_PRELOAD_AD + getGameIndex(), preload);
    }

    /**
     * Reads the flag for the current game index; false for a game never set.
     */
    public boolean isGamePreloadAd() {
        return getMmkv().getBoolean(KEY_IS_GAME_PRELOAD_AD + getGameIndex(), false);
    }

    /**
     * Reads whichever store init selected; keys that the static helpers write straight to MMKV are
     * not visible here when SharedPreferences was selected.
     */
    public boolean getBoolean2(String key, boolean defaultValue) {
        ensureInit();
        return useMmkv ? this.mmkv.decodeBool(key, defaultValue) : prefs.getBoolean(key, defaultValue);
    }

    /**
     * In SharedPreferences mode apply updates memory at once and writes to disk in the background,
     * also flushing anything the NoCommit methods staged in the shared editor.
     */
    public void putBoolean2(String key, boolean value) {
        ensureInit();
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putBoolean(key, value);
            prefsEditor.apply();
        }
    }

    /**
     * Counterpart of putLong; the time and interval helpers go through this pair.
     */
    public long getLong(String key, long defaultValue) {
        ensureInit();
        return useMmkv ? this.mmkv.decodeLong(key, defaultValue) : this.prefs.getLong(key, defaultValue);
    }

    /**
     * Same store choice as putBoolean2; apply also flushes earlier staged NoCommit values.
     */
    public void putLong(String key, long value) {
        ensureInit();
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putLong(key, value);
            prefsEditor.apply();
        }
    }

    /**
     * Store chosen by the mode init fixed; defaultValue when the key is absent.
     */
    public int getInt(String key, int defaultValue) {
        ensureInit();
        return useMmkv ? this.mmkv.decodeInt(key, defaultValue) : this.prefs.getInt(key, defaultValue);
    }

    /**
     * putIntNoCommit calls this in MMKV mode.
     */
    public void putInt(String key, int value) {
        ensureInit();
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putInt(key, value);
            prefsEditor.apply();
        }
    }

    /**
     * A null key is ignored and a null value is stored as "", so getStringOrDefault never finds a
     * null written through here.
     */
    public void putString2(String key, String value) {
        ensureInit();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putString(key, value);
            prefsEditor.apply();
        }
    }

    /**
     * Returns "" instead of defaultValue when init never opened prefs, when the key is null, or
     * when the store yields null (for example a null defaultValue with an absent key).
     */
    public String getStringOrDefault(String key, String defaultValue) {
        ensureInit();
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return "";
        }
        if (key == null) {
            return "";
        }
        String value;
        if (useMmkv) {
            value = this.mmkv.decodeString(key, defaultValue);
        } else {
            value = sharedPreferences.getString(key, defaultValue);
        }
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Store chosen by mode; getStringSet reads it back the same way.
     */
    public void putStringSet(String key, Set value) {
        ensureInit();
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putStringSet(key, value);
            prefsEditor.apply();
        }
    }

    public Set getStringSet(String key, Set defaultValue) {
        ensureInit();
        return useMmkv ? this.mmkv.getStringSet(key, defaultValue) : prefs.getStringSet(key, defaultValue);
    }

    /**
     * Only acts in SharedPreferences mode: commit writes everything staged in the shared editor
     * synchronously, including NoCommit puts. In MMKV mode writes are already stored, so nothing
     * is done.
     */
    public void commitIfNeeded() {
        ensureInit();
        if (!useMmkv) {
            SharedPreferences.Editor editor = prefsEditor;
            if (editor != null) {
                editor.commit();
            }
        }
    }

    /**
     * In SharedPreferences mode the value is only staged in the editor and reaches the store at
     * the next apply or commit on it, such as commitIfNeeded or any other put method; in MMKV mode
     * putString2 writes it at once.
     */
    public void putStringNoCommit(String key, String value) {
        ensureInit();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (useMmkv) {
            putString2(key, value);
        } else {
            prefsEditor.putString(key, value);
        }
    }

    /**
     * Same staging rule as putStringNoCommit; in MMKV mode putInt writes immediately.
     */
    public void putIntNoCommit(String key, int value) {
        ensureInit();
        if (key == null) {
            return;
        }
        if (useMmkv) {
            putInt(key, value);
        } else {
            prefsEditor.putInt(key, value);
        }
    }

    /**
     * In SharedPreferences mode commit blocks until the write finishes and also commits any staged
     * NoCommit values.
     */
    public void putStringAndCommit(String key, String value) {
        ensureInit();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (useMmkv) {
            this.mmkv.encode(key, value);
        } else {
            prefsEditor.putString(key, value);
            prefsEditor.commit();
        }
    }

    /**
     * If the application context is null, init does nothing and the flag stays false, so the next
     * call tries again.
     */
    private void ensureInit() {
        if (!initialized) {
            init(ContextUtils.getApplicationContext());
        }
    }

    /**
     * Runs its body at most once per process; a null context, a finished init or one in progress
     * returns without effect.
     */
    public synchronized void init(Context context) {
        if (context != null && !initialized && !initializing) {
            initializing = true;
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Decided once: the mode is not revisited after init, even if the file is emptied
            // later.
            useMmkv = prefs.getAll().isEmpty();
            try {
                // MMKV.initialize has to run before mmkvWithID; the instance uses "J_AD", the same
                // name as the SharedPreferences file.
                MMKV.initialize(context);
                mmkv = MMKV.mmkvWithID(PREFS_NAME);
            } catch (IllegalArgumentException e) {
                ExceptionReporter.reportException(e, TAG, "init");
                String message = e.getMessage();
                // Only an IllegalArgumentException whose message mentions "multi-process" gets a
                // retry in MULTI_PROCESS_MODE; any other failure leaves mmkv null.
                if (message != null && message.contains("multi-process")) {
                    try {
                        mmkv = MMKV.mmkvWithID(PREFS_NAME, MMKV.MULTI_PROCESS_MODE);
                    } catch (Throwable th) {
                        ExceptionReporter.reportException(th, TAG, "init");
                    }
                }
            } catch (Throwable e) {
                ExceptionReporter.reportException(e, TAG, "init");
            }
            // The editor exists only in SharedPreferences mode, and every put method uses it only
            // when useMmkv is false.
            if (!useMmkv) {
                prefsEditor = prefs.edit();
            }
            // Set even when MMKV failed to open, so init is not retried; later MMKV calls then
            // meet the null field.
            initialized = true;
            initializing = false;
        }
    }

    /*
     * The same values read and written under the names that callers use.
     */

    /** The number the per-session store keys are built from (9999 until set). */
    public int getThresholdValue() {
        return getThreshold();
    }

    /**
     * Returns threshold as an int, not the sessionId field that setSessionId writes.
     */
    public int getSessionId() {
        return getThreshold();
    }

    public int getUserGroup() {
        return getThreshold();
    }

    public int getEcpmKey() {
        return getThreshold();
    }

    public int getEcpmRecordKey() {
        return getThreshold();
    }

    public int getLastShowTimeSince() {
        return getThreshold();
    }

    public int getLastShowEcpm() {
        return getThreshold();
    }

    public int getStorageId() {
        return getThreshold();
    }

    /**
     * Group A value, set through setAbCodeA or setAbCodeAValue.
     */
    public String getAbEach() {
        return getAbCodeAValue();
    }

    public String getAbGroupB() {
        return getAbGroupBValue();
    }

    public String getAbGroupC() {
        return getAbGroupCValue();
    }

    /**
     * The inter-named aliases (getInterAbeach, getAbEachInsert, getInterAbTest) read group B, and
     * the reward-named ones read group C.
     */
    public String getInterAbeach() {
        return getAbGroupBValue();
    }

    public String getRewardAbeach() {
        return getAbGroupCValue();
    }

    public String getAbEachInsert() {
        return getAbGroupBValue();
    }

    public String getAbEachReward() {
        return getAbGroupCValue();
    }

    public void setAbCodeA(String value) {
        setAbCodeAValue(value);
    }

    public void setAbGroupB(String value) {
        setAbGroupBValue(value);
    }

    public void setAbGroupC(String value) {
        setAbGroupCValue(value);
    }

    /**
     * Goes through getAbTest, so it may load "abtest" from the store.
     */
    public String getAbName() {
        return getAbTest();
    }

    public String getAbTestGroup() {
        return getAbTest();
    }

    /** game_id */
    public String getMainTag() {
        return getMainTag1();
    }

    public String getGameId() {
        return getMainTag1();
    }

    /** game_type */
    public String getGameType() {
        return getMainTag2();
    }

    /** s_ad_id */
    public String getAdId() {
        return getMainTagValue();
    }

    public String getStatusM0() {
        return getMainTagValue();
    }

    public String getSAdId() {
        return getMainTagValue();
    }

    public String getShowAdId() {
        return getMainTagValue();
    }

    public String getBannerAdId() {
        return getMainTagValue();
    }

    /** The ad keywords sent with requests. */
    public List getKeywords() {
        return getAdUnitList();
    }

    public List getAdKeywords() {
        return getAdUnitList();
    }

    public String getInterAbTest() {
        return getAbGroupBValue();
    }

    /** The last rewarded load eCPM. */
    public double getRewardLoadEcpm() {
        return getRewardEcpmLast();
    }

    /**
     * Stored in memory only, replacing the last value without any comparison.
     */
    public void saveRewardLoadEcpm(double ecpm) {
        setRewardEcpmLast(ecpm);
    }

    /**
     * Sets the memory-only field that getAdId, getSAdId, getShowAdId, getBannerAdId and
     * getStatusM0 all return.
     */
    public void saveSAdId(String sAdId) {
        setMainTagValue(sAdId);
    }

    /** Whole days since the first open. */
    public int getCountA() {
        return getSegmentsCountA();
    }

    public int getDayCount() {
        return getSegmentsCountA();
    }

    /** Cold starts of the app so far, as SharedPrefsUtils stores them. */
    public long getLaunchCount() {
        // Read straight from MMKV whatever the mode and widened to long; 0 when the key is absent.
        return getMmkv().getInt("key_cold_start_app_count", 0);
    }

    /** A user still on the day of install. */
    public boolean isNewUser() {
        // True when getSegmentsCountA() is 0 or less.
        return getInstallDays() < 1;
    }

    public int getInstallDays() {
        return getSegmentsCountA();
    }

    public int getRevenueCount() {
        return getSegmentsCountA();
    }

    /** Whole hours since the first open. */
    public int getCountB() {
        return getSegmentsCountB();
    }

    public int getInstallHours() {
        return getSegmentsCountB();
    }

    public int getInstallHour() {
        return getSegmentsCountB();
    }

    public int getHoursSinceInstall() {
        return getSegmentsCountB();
    }

    public int getInstallTimeHour() {
        return getSegmentsCountB();
    }

    /** The banner refresh time that the game hands in. */
    public int getRequestIndex() {
        // getRequestIndex, getGameBannerRefreshTime and getSegmentIndex share one field, so
        // setRequestIndex and setSegmentIndex change all three.
        return getSegmentIndex();
    }

    public int getGameBannerRefreshTime() {
        return getSegmentIndex();
    }

    public void setRequestIndex(int time) {
        setSegmentIndex(time);
    }

    /**
     * Always the MMKV instance, even in SharedPreferences mode, and null if MMKV failed to open.
     */
    public MMKV getStorage() {
        return getMmkv();
    }

    public MMKV getPreferences() {
        return getMmkv();
    }

    /**
     * Non-null after init in both modes; in MMKV mode it is the file that was found empty.
     */
    public SharedPreferences getSharedPreferences() {
        ensureInit();
        return prefs;
    }

    /**
     * The same "" fallbacks as getStringOrDefault apply.
     */
    public String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void saveString(String key, String value) {
        putString2(key, value);
    }

    public void putStringValue(String key, String value) {
        putString2(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public void putLongValue(String key, long value) {
        putLong(key, value);
    }

    public void setRewardReqCodeForAdUnit(String adUnitId, String reqCode) {
        setReqCodeRewardForAdUnit(adUnitId, reqCode);
    }

    public void setAdOnCloseClick2(boolean adOnCloseClick, String key) {
        setAdOnCloseClick(adOnCloseClick, key);
    }

    public boolean getAdOnCloseClick2(String key) {
        return getAdOnCloseClick(key);
    }

    /**
     * Always MMKV, since no SharedPreferences path exists here for doubles; errors are reported
     * and swallowed.
     */
    public static void putDouble(String key, double value) {
        try {
            getInstance().getMmkv().encode(key, value);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, TAG, "putDouble");
        }
    }

    /** The last shown interstitial eCPM under a session key. */
    public static double getLastEcpm(String sessionId) {
        return getInterLastShowEcpmSince(sessionId);
    }

    /**
     * A stored 0.0, an absent key and a read error all give false; 0.35 stored gives true.
     */
    public static boolean hasLastEcpm(String sessionId) {
        return getInterLastShowEcpmSince(sessionId) > 0.0;
    }

    public static double parseEcpm(String sessionId) {
        return getInterLastShowEcpmSince(sessionId);
    }

    public static double parseDouble(String sessionId) {
        return getInterLastShowEcpmSince(sessionId);
    }

    public static double getInterLastEcpm(String sessionId) {
        return getInterLastShowEcpmSince(sessionId);
    }

    public static double getRewardLastEcpm(String sessionId) {
        return getRewardLastShowEcpmSince(sessionId);
    }

    public static void saveLastInsertEcpm(String sessionId, double ecpm) {
        setInterLastShowEcpmSince(sessionId, ecpm);
    }

    /**
     * Overwrites the session-show eCPM key with the value given; unlike setInterEcpmMax, nothing
     * is compared.
     */
    public static void saveMaxInsertEcpm(String sessionId, double ecpm) {
        setInterLastShowEcpmSession(sessionId, ecpm);
    }

    /**
     * Callers key the per-unit values by (session, unit), in that order.
     */
    public static void saveUnitEcpm(String sessionId, String adUnitId, double ecpm) {
        // The arguments go into the unit-id slot and session slot in the order passed, so the key
        // becomes prefix + sessionId + "_" + adUnitId; reading it back through
        // getInterAdunitLastShowEcpmSince needs the session id as the first argument.
        setInterAdunitLastShowEcpmSince(sessionId, adUnitId, ecpm);
    }

    public static void setInterAdUnitLastShowEcpm(String sessionId, String adUnitId, double ecpm) {
        setInterAdunitLastShowEcpmSince(sessionId, adUnitId, ecpm);
    }

    /**
     * The key becomes prefix + sessionId + "_" + adUnitId, since the session id fills the unit
     * slot and the unit id fills the placement slot.
     */
    public static void setRewardAdUnitLastShowEcpm(String sessionId, String adUnitId, double ecpm) {
        setRewardAdunitLastShowEcpmSince(sessionId, adUnitId, ecpm);
    }

    public static void saveInterLastShowEcpm(String sessionId, double ecpm) {
        setInterLastShowEcpmSince(sessionId, ecpm);
    }

    public static void saveRewardLastShowEcpm(String sessionId, double ecpm) {
        setRewardLastShowEcpmSince(sessionId, ecpm);
    }

    public static boolean isInterShown(String sessionId) {
        return isInterShowedSince(sessionId);
    }

    public static boolean isRewardShown(String sessionId) {
        return isRewardShowedSince(sessionId);
    }

    public static boolean hasInterLastShowEcpm(String sessionId) {
        return hasLastEcpm(sessionId);
    }

    public static boolean hasInterThresholdRecord(String sessionId) {
        return hasLastEcpm(sessionId);
    }

    /**
     * True only when the session's last-shown rewarded eCPM is above 0.0.
     */
    public static boolean hasRewardThresholdRecord(String sessionId) {
        return getRewardLastShowEcpmSince(sessionId) > 0.0;
    }

    public static boolean isLastEcpmValid(String sessionId) {
        return hasLastEcpm(sessionId);
    }

    public static boolean isEcpmReady(String sessionId) {
        return hasLastEcpm(sessionId);
    }

    public static void setInsertShown(String sessionId, boolean showed) {
        setInterShowedSince(sessionId, showed);
    }

    /**
     * The JVM creates INSTANCE once and thread-safely when getInstance first touches this class;
     * the object is made with new VSPUtils().
     */
    private abstract static class SingletonHolder {
        private static final PrefsManager INSTANCE = new VSPUtils();

        static PrefsManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Passed as the source tag with every exception this class reports.
     */
    private static final String TAG = "com/zaldetec/juggle/common/utils/VSPUtils";

    /**
     * Stored through the typed put methods, so its store follows the mode init chose.
     */
    public static final String KEY_INTER_PRE_ECPM = "interPreEcpm";
    public static final String KEY_REWARD_PRE_ECPM = "rewardPreEcpm";
    private static final String KEY_1003_INSERT_LAST_INTERVAL_LESS_THAN = "key_1003_insert_last_interval_less_than";
    private static final String KEY_1003_REWARD_LAST_INTERVAL_LESS_THAN = "key_1003_reward_last_interval_less_than";
    public static final String KEY_IS_GAME_PRELOAD_AD = "isGamePreloadAd";
    private static final String KEY_IS_ALLOW_FUNNEL_REPORT = "key_is_allow_funnel_report";
    private static final String KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT = "key_is_allow_test_network_timeout";
    private static final String KEY_IS_ALLOW_AMAZON_BANNER = "key_is_allow_amazon_banner";
    private static final String KEY_IS_FIRST_LOAD_INTER = "isFirstLoadInter";
    private static final String KEY_IS_FIRST_LOAD_REWARD = "isFirstLoadReward";
    /**
     * Prefixes ending in "_" get a session id, a unit id, or both appended by the static helpers;
     * a fixed prefix plus different ids gives separate entries.
     */
    public static final String KEY_IS_LAST_LOAD_ECPM_SINCE = "key_is_last_load_ecpm_since_";
    public static final String KEY_INTERSTITIAL_HAS_SHOW_SINCE = "key_interstitial_has_show_since_";
    public static final String KEY_IS_LAST_SHOW_ECPM_SINCE = "key_is_last_show_ecpm_since_";
    public static final String KEY_IS_LAST_SESSION_SHOW_ECPM = "key_is_last_session_show_ecpm_";
    public static final String KEY_IS_UNIT_LOAD_SUCCESS_COUNT = "key_is_unit_load_success_count_";
    public static final String KEY_IS_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR = "key_is_unit_load_success_and_set_valid_corridor_";
    public static final String KEY_IS_CAN_SET_CORRIDOR = "key_is_can_set_corridor_";
    public static final String KEY_IS_LAST_SHOW_TIME_SINCE = "key_is_last_show_time_since_";
    public static final String KEY_IS_AD_SHOW_COUNT = "key_is_ad_show_count_";
    public static final String KEY_IS_SHOW_INTERVAL_TIME_SINCE = "key_is_show_interval_time_since_";
    public static final String KEY_INTERSTITIAL_HAS_SHOW_BY_SESSION_FIRST_CHECK = "key_interstitial_has_show_by_session_first_check_";
    private static final String KEY_REWARD_HAS_SHOW_SINCE = "key_reward_has_show_since_";
    public static final String KEY_REWARD_HAS_SHOW_BY_SESSION_FIRST_CHECK = "key_reward_has_show_by_session_first_check_";
    public static final String KEY_RV_LAST_LOAD_ECPM_SINCE = "key_rv_last_load_ecpm_since_";
    public static final String KEY_RV_LAST_SHOW_ECPM_SINCE = "key_rv_last_show_ecpm_since_";
    public static final String KEY_RV_LAST_SESSION_SHOW_ECPM = "key_rv_last_session_show_ecpm_";
    public static final String KEY_RV_UNIT_LOAD_SUCCESS_COUNT = "key_rv_unit_load_success_count_";
    public static final String KEY_RV_UNIT_LOAD_SUCCESS_AND_SET_VALID_CORRIDOR = "key_rv_unit_load_success_and_set_valid_corridor_";
    public static final String KEY_RV_CAN_SET_CORRIDOR = "key_rv_can_set_corridor_";
    public static final String KEY_RV_LAST_SHOW_TIME_SINCE = "key_rv_last_show_time_since_";
    public static final String KEY_RV_AD_SHOW_COUNT = "key_rv_ad_show_count_";
    public static final String KEY_RV_SHOW_INTERVAL_TIME_SINCE = "key_rv_show_interval_time_since_";
    public static final String KEY_BANNER_LAST_SHOW_ECPM_SINCE = "key_banner_last_show_ecpm_since_";

    public static final String KEY_1017_INSERT_REWARD_AD_CLOSE_CLICK = "key_1017_insert_reward_ad_close_click_";

    public static final String JR_S_AD_SEG = "s_ad_seg";
    /**
     * Both the SharedPreferences file name and the MMKV id.
     */
    private static final String PREFS_NAME = "J_AD";

    /** Whether the text is a number, as the eCPM threshold keys must be. */
    public static boolean isValidNumber(String value) {
        // Trims first, so " 2.5 " is true; "1e3" is true and "abc" is false, and parseDouble also
        // accepts "NaN" and "Infinity".
        if (value == null) {
            return false;
        }
        try {
            Double.parseDouble(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The user flag of the rewarded zero-min corridor test; nothing sets it, so it is never on. */
    public boolean isUserFlagSet() {
        return false;
    }

    /** The revenue of the last paid ad of a unit, as text, stored under the unit id. */
    public void putAdUnitRevenue(String adUnitId, String revenue) {
        // Key is "ad_unit_revenue_" + unit id, e.g. "ad_unit_revenue_u1", written through
        // putString2, so a null revenue is stored as "" and the store follows the mode init chose.
        putString("ad_unit_revenue_" + adUnitId, revenue);
    }
}
