/*
 * Keeps one process-wide instance that saves ad SDK settings in a store named "J_AD" and holds
 * in-memory ad session state such as request codes, eCPM strings and show counters. Each persisted
 * read or write first calls ensureInitialized, which runs init once with the application context.
 * init uses MMKV when the older SharedPreferences file is empty, and otherwise keeps
 * SharedPreferences with one shared editor. Several getters cache a stored value in a field and
 * use a sentinel such as "n", "" or 1 to mean not yet loaded. Static helpers build per-model keys
 * as prefix + "_" + model.
 */
package com.fenletra.sdk.common.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.AppContextHolder;
import app.util.OpenTimeTracker;
import app.util.StringUtils;

import com.fenletra.sdk.utils.L;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance exists: the constructor is private, and getInstance returns the copy held by
 * InstanceHolder.
 */
@Keep
public class AdQVSPUtils {
    private static final String TAG = "VSPUtils";

    /**
     * Picks the backend for every persisted call. It starts as true and init replaces it with
     * whether the SharedPreferences file was empty, so it reflects the real choice only after
     * initialization.
     */
    private static boolean sMMKVEnabled = true;

    public static final String KEY_GAME_TYPE = "game_type"; //游戏类型

    public static final String KEY_GAME_ID = "game_id";

    public static final String KEY_ROUND_ID = "round_id";
    public static final String KEY_S_AD_ID = "s_ad_id";

    public static final String KEY_LOCAL_SAVE_AD_INFO_MULTI = "key_local_save_ad_info_multi";

    private volatile int gameBannerRefreshTime;

    private volatile boolean isGamePreloadAd;

    /**
     * Segment keywords kept in the order they were added, with repeats. This class reads the list
     * back only through its toString form.
     */
    private volatile ArrayList<String> mSegmentsList = new ArrayList<>();

    /**
     * 设置是否使用游戏内广告豁免次数
     */
    public volatile boolean isGameExemptionNum = true;

    private volatile String extraPlatform = "";

    private volatile String adxPlatform = "";

    private volatile boolean isInterSetSessionCorridor = false;

    private volatile boolean isRewardSetSessionCorridor = false;


    /**
     * 新增Inter真实的加载次数
     */
    private long sessionInterLoadCount = 0;
    /**
     * 新增Reward真实的加载次数
     */
    private long sessionRewardLoadCount = 0;

    /**
     * 当前会话是否第一次插屏
     */
    private boolean sessionInterFirst = true;

    /**
     * 当前会话是否第一次激励视频
     */
    private boolean sessionRewardFirst = true;

    public volatile double totalMemGByBusiness = 0.0;

    /**
     * Maps an ad unit id to the waterfall name of the ad being shown. getShowAdUnitIdWaterFallName
     * removes each entry as it reads it, so a name is handed out once. The concurrent map lets put
     * and remove run on different threads.
     */
    private final ConcurrentHashMap<String, String> mShowAdWaterFallNameMaps = new ConcurrentHashMap<>();

    public String eventStopStr = "";
    // 安装时间
    public long installTime = 1;
    public boolean isForeground = false;


    public boolean isOpenReLoad = false;

    public String lastVersionCode = ""; //上一个app版本号

    public String language = "";

    volatile int adwaynum = 9999;

    volatile String adwaynumString = "normal";
    volatile String sFrom = "default";

    /**
     * AbTest号
     */
    volatile String abTest = "n";

    /**
     * Banner前置广告的ECPM
     */
    volatile String bannerEcpm = "n";

    /**
     * 插屏前置广告的ECPM
     */
    volatile String interPreEcpm = "n";

    /**
     * 激励视频前置广告的ECPM
     */
    volatile String rewardPreEcpm = "n";

    /**
     * 代表在广告触发点的reqid 和 ad_req_num
     */
    volatile String reqIdRewardLoad = "n";

    /**
     * Each request field starts at "n", and its getter returns "n" until the matching setter has
     * run.
     */
    volatile String reqCodeRewardLoad = "n";
    volatile String reqIdLoad = "n";
    volatile String reqCodeLoad = "n";

    /**
     * 代表当前广告对象的 reqid 和 ad_req_num
     */
    volatile String reqId = "n";
    /**
     * The value getReqCode returns for an ad unit id that has no entry in mReqCodeMap.
     */
    volatile String reqCode = "n";

    /**
     * 上一个插屏是否是water-fall模式
     */
    volatile String preValue = "n";
    volatile String reqCodeBanner = "n";

    /**
     * 代表当前广告对象的 reqid 和 ad_req_num
     */
    volatile String reqIdReward = "n";
    volatile String reqCodeReward = "n";

    /**
     * 上一个激励视频是否是water-fall模式
     */
    volatile String preValueReward = "n";
    /**
     * Per-ad-unit values, with the single fields above as fallbacks for ids not found here. These
     * four maps are plain HashMaps and nothing in this class removes their entries, so they last
     * for the life of the process.
     */
    HashMap<String, String> mPreValueRewardMap = new HashMap<>();

    HashMap<String, String> mPreValueIsMap = new HashMap<>();

    HashMap<String, String> mReqCodeRewardMap = new HashMap<>();
    HashMap<String, String> mReqCodeMap = new HashMap<>();

    /**
     * 是否第一次播放插屏
     */
    volatile boolean isInterFirstShow = true;

    /**
     * 是否第一次播放激励视频
     */
    volatile boolean isRewardFirstShow = true;

    volatile String bx2Inter = "";
    volatile String bx2Reward = "";
    volatile String bx3Inter = "";
    volatile String bx3Reward = "";
    volatile String bx4Inter = "";
    volatile String bx4Reward = "";

    /**
     * 保存广告信息的字段
     */
    volatile String adInfo = "";

    volatile boolean isStartHsEvent = true;
    /**
     * 进入游戏的 ab_code_num
     */
    volatile String abCodeNum = "n";

    /**
     * In-memory averages and last eCPM values. They are not persisted, so each process starts them
     * at 0 until their setters run.
     */
    private volatile double interAverage = 0;
    private volatile double rvAverage = 0;
    private volatile double interLastEcpm = 0;// 插屏最后ECPM
    private volatile double rvLastEcpm = 0;// 激励视频最后ECPM
    /**
     * Static flag, read and written through the static isValidBannerAverageEcpm and
     * setIsValidBannerAverageEcpm methods.
     */
    private volatile static boolean isValidBannerAverageEcpm = false;

    private volatile int firstSessionByBx5022 = 0;

    /**
     * Becomes the suffix of the isGamePreloadAd key. While it is 0, the flag is read and written
     * under "isGamePreloadAd0", so set it before calling either method to keep one key per app
     * version.
     */
    private int currentVersionCode = 0;

    volatile String game_id = "";
    volatile String game_type = "";
    volatile String sAdId = "";
    volatile String sAdSeriesId = "";
    volatile int round_id = 0;

    private volatile String abEachBanner = "n";
    private volatile String abEachInsert = "n";
    private volatile String abEachReward = "n";
    /**
     * 关闭 58 的Banner 竞价
     */
    public volatile static boolean isClosebBusiness58BiddingBanner = false;

    /**
     * 一个广告位同时加载两个源
     */
    public volatile static boolean isOneCaseParallelLoadTwo = false;

    /**
     * Appends the keyword as given, with no check for null or repeats. For example, adding "a"
     * twice makes getSegmentKeyWordByVspUtils return "[a, a]".
     */
    public void addSegmentKeywordByVspUtils(String segmentKeyWord) {
        if (null != this.mSegmentsList) {
            this.mSegmentsList.add(segmentKeyWord);
        }
        if (L.isEnable) L.d("vsputils中保存的mSegmentsList:" + mSegmentsList.toString());
    }

    /**
     * The session load counters live only in memory and are not persisted.
     * clearSessionInterLoadCount and clearSessionRewardLoadCount set them back to 0.
     */
    public void addSessionInterLoadCount() {
        sessionInterLoadCount++;
    }

    public void addSessionRewardLoadCount() {
        sessionRewardLoadCount++;
    }

    /**
     * Writes edits staged on the shared editor without waiting, such as those from putIntNoCommit
     * or putStringNoCommit. Under MMKV every write is already stored, so nothing happens.
     */
    public void apply() {
        ensureInitialized();
        if (!sMMKVEnabled && mEditor != null) {
            mEditor.apply();
        }
    }

    /**
     * Removes only the "SAVE_ACCOUNT_KEY" entry from the active backend. In SharedPreferences mode
     * it uses a new editor rather than mEditor, so edits already staged on mEditor are not written
     * here.
     */
    public void clear() {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.remove("SAVE_ACCOUNT_KEY");
        } else {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove("SAVE_ACCOUNT_KEY");
            editor.apply();
        }
    }

    /**
     * Works like clear but removes "SAVE_USER_KEY".
     */
    public void clear2() {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.remove("SAVE_USER_KEY");
        } else {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove("SAVE_USER_KEY");
            editor.apply();
        }
    }

    /**
     * Deletes every key in the active store. In-memory fields keep their values, so cached getters
     * such as getAbTest go on returning what they had already loaded.
     */
    public void clearAll() {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.clearAll();
        } else if (mEditor != null) {
            mEditor.clear();
            mEditor.apply();
        }
    }

    public void clearSessionInterLoadCount() {
        sessionInterLoadCount = 0;
    }

    public void clearSessionRewardLoadCount() {
        sessionRewardLoadCount = 0;
    }

    /**
     * Synchronous form of apply: it writes staged SharedPreferences edits to disk before
     * returning, and does nothing under MMKV.
     */
    public void commit() {
        ensureInitialized();
        if (!sMMKVEnabled && mEditor != null) {
            mEditor.commit();
        }
    }

    /**
     * Works like putString, but in SharedPreferences mode it commits synchronously instead of
     * applying. A null key is ignored and a null value is stored as "".
     */
    public void commitString(String key, String value) {
        ensureInitialized();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putString(key, value);
            mEditor.commit();
        }
    }

    /**
     * Loads ab_code_num from storage while the field still holds the sentinel "n". If nothing is
     * stored the default "n" comes back, so each call reads storage again until setAbCodeNum or a
     * stored value replaces it.
     */
    public String getAbCodeNum() {
        ensureInitialized();
        if ("n".equals(abCodeNum)) {
            abCodeNum = getString("ab_code_num", "n");
        }
        return abCodeNum;
    }

    public String getAbEachBanner() {
        return abEachBanner;
    }

    public String getAbEachInsert() {
        return abEachInsert;
    }

    public String getAbEachReward() {
        return abEachReward;
    }

    /**
     * Uses the same lazy load as getAbCodeNum under the key "abtest". setAbTest changes only the
     * field, so a value set there is not saved and is gone in a new process.
     */
    public String getAbTest() {
        ensureInitialized();
        if ("n".equals(abTest)) {
            abTest = getString("abtest", "n");
            return abTest;
        }
        return abTest;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public int getAdwaynum() {
        return adwaynum;
    }

    public String getAdwaynumString() {
        return adwaynumString;
    }

    public String getAdxExtraPlatform() {
        return adxPlatform;
    }

    /**
     * Reads "bannerTimes" from storage on every call and overwrites the field, so the stored count
     * always takes priority over the in-memory one.
     */
    public int getBannerTimes() {
        ensureInitialized();
        bannerTimes = getInt("bannerTimes", 0);
        return bannerTimes;
    }

    /**
     * Reads from the backend that init chose. Both backends return defaultValue for a missing key.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        ensureInitialized();
        if (sMMKVEnabled) {
            return mmkv.decodeBool(key, defaultValue);
        } else {
            return mSharedPreferences.getBoolean(key, defaultValue);
        }
    }

    public String getBx2Inter() {
        return bx2Inter;
    }

    public String getBx2Reward() {
        return bx2Reward;
    }

    public String getBx3Inter() {
        return bx3Inter;
    }

    public String getBx3Reward() {
        return bx3Reward;
    }

    public String getBx4Inter() {
        return bx4Inter;
    }

    public String getBx4Reward() {
        return bx4Reward;
    }

    /**
     * Delegates to OpenTimeTracker. The versions in this class based on the stored install time
     * are oldGetCurrentDaySinceInstall and oldGetCurrentHourSinceInstall.
     */
    public int getCurrentDaySinceInstall() {
        return OpenTimeTracker.getDaysSinceFirstOpen();
    }

    public int getCurrentHourSinceInstall() {
        return OpenTimeTracker.getHoursSinceFirstOpen();
    }

    public int getCurrentVersionCode() {
        return this.currentVersionCode;
    }

    /**
     * Loads "events_stop" lazily while the field is "". The default is also "", so with nothing
     * stored every call reads storage again.
     */
    public String getEventStopStr() {
        ensureInitialized();
        if ("".equals(eventStopStr)) {
            eventStopStr = getString("events_stop", "");
        }
        return eventStopStr;
    }

    public String getExtraPlatform() {
        return this.extraPlatform;
    }

    public int getFirstSessionByBx5022() {
        return this.firstSessionByBx5022;
    }

    public float getFloat(String key, float defaultValue) {
        ensureInitialized();
        if (sMMKVEnabled) {
            return mmkv.decodeFloat(key, defaultValue);
        } else {
            return mSharedPreferences.getFloat(key, defaultValue);
        }
    }

    public int getGameBannerRefreshTime() {
        return gameBannerRefreshTime;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    /**
     * 1 is the not-loaded sentinel. The read of "s_is_first_open_time" also defaults to 1, so when
     * no first-open time is stored the field stays 1 and each call reads again.
     */
    public long getInstallTime() {
        ensureInitialized();
        if (installTime == 1) {
            installTime = AdQVSPUtils.getInstance().getLong("s_is_first_open_time", 1L);
        }
        return installTime;
    }

    public int getInt(String key, int defaultValue) {
        ensureInitialized();
        if (sMMKVEnabled) {
            return mmkv.decodeInt(key, defaultValue);
        } else {
            return mSharedPreferences.getInt(key, defaultValue);
        }
    }

    public double getInterLastEcpm() {
        return interLastEcpm;
    }

    /**
     * The sentinel here is "n" but the fallback is "". After the first read with nothing stored,
     * the field becomes "" and storage is not read again until setInterPreEcpm runs.
     */
    public String getInterPreEcpm() {
        ensureInitialized();
        if (StringUtils.contentEquals("n", interPreEcpm)) {
            interPreEcpm = getString("interPreEcpm", "");
        }
        return interPreEcpm;
    }

    /**
     * Unlike getBannerTimes, this returns only the in-memory count, because this class does not
     * persist interTimes.
     */
    public int getInterTimes() {
        return interTimes;
    }

    /**
     * A non-empty field set through setIsFirstLoadInter takes priority. Otherwise the value stored
     * in MMKV decides: "yes" on a fresh install, and "no" once any earlier setter call has run,
     * even in another process. It reads MMKV directly even when SharedPreferences is the active
     * backend.
     */
    public String getIsFirstLoadInter() {
        if (StringUtils.isEmpty(isFirstLoadInter)) {
            return getMMKV().getString("isFirstLoadInter", "yes");
        }
        return isFirstLoadInter;
    }

    /**
     * Works the same way as getIsFirstLoadInter, for rewarded video, under the key
     * "isFirstLoadReward".
     */
    public String getIsFirstLoadReward() {
        if (StringUtils.isEmpty(isFirstLoadReward)) {
            return getMMKV().getString("isFirstLoadReward", "yes");
        }
        return isFirstLoadReward;
    }

    public boolean getIsStartHsEvent() {
        return isStartHsEvent;
    }

    /**
     * Returns the raw SharedPreferences contents only in that mode, and null under MMKV.
     */
    public Map getJADMap() {
        ensureInitialized();
        if (sMMKVEnabled) {
            return null;
        } else if (mSharedPreferences == null) {
            return null;
        } else {
            return mSharedPreferences.getAll();
        }
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getLanguage() {
        return language;
    }

    public double getLastSessionIsAverage() {
        return interAverage;
    }

    public double getLastSessionRvAverage() {
        return rvAverage;
    }

    public String getLastVersionCode() {
        return lastVersionCode;
    }

    public long getLong(String key, long defaultValue) {
        ensureInitialized();
        if (sMMKVEnabled) {
            return mmkv.decodeLong(key, defaultValue);
        } else {
            return mSharedPreferences.getLong(key, defaultValue);
        }
    }

    public MMKV getMMKV() {
        ensureInitialized();
        return mmkv;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    /**
     * Looks up the value stored for this ad unit by setPreValue, and falls back to preValue when
     * the id is empty or unknown. For example, after setPreValue("u1","y"), getPreValue("u1")
     * gives "y" while getPreValue("u2") gives preValue, which starts as "n".
     */
    public String getPreValue(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && mPreValueIsMap.containsKey(adUnitId)) {
            L.d("getPreValue_adUnitId:" + adUnitId + ",value:" + mPreValueIsMap.get(adUnitId));
            return mPreValueIsMap.get(adUnitId);
        }
        L.d("getPreValue_adUnitId:" + adUnitId + ",valuenull:" + preValue);
        return preValue;
    }

    /**
     * Same lookup as getPreValue, using mPreValueRewardMap with preValueReward as the fallback.
     */
    public String getPreValueReward(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && mPreValueRewardMap.containsKey(adUnitId)) {
            L.d("getPreValueReward_adUnitId:" + adUnitId + ",value:" + mPreValueRewardMap.get(adUnitId));
            return mPreValueRewardMap.get(adUnitId);
        }
        L.d("getPreValueReward_adUnitId:" + adUnitId + ",valuenull:" + preValueReward);

        return preValueReward;
    }


    /**
     * Same lookup as getPreValue, using mReqCodeMap with reqCode as the fallback.
     */
    public String getReqCode(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && mReqCodeMap.containsKey(adUnitId)) {
            L.d("getReqCode_adUnitId:" + adUnitId + ",value:" + mReqCodeMap.get(adUnitId));
            return mReqCodeMap.get(adUnitId);
        }
        L.d("getReqCode_adUnitId:" + adUnitId + ",valuenull:" + reqCode);

        return reqCode;
    }

    public String getReqCodeBanner() {
        return reqCodeBanner;
    }

    public String getReqCodeLoad() {
        return reqCodeLoad;
    }

    /**
     * Same lookup as getPreValue, using mReqCodeRewardMap with reqCodeReward as the fallback.
     */
    public String getReqCodeReward(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && mReqCodeRewardMap.containsKey(adUnitId)) {
            L.d("getReqCodeReward_adUnitId:" + adUnitId + ",value:" + mReqCodeRewardMap.get(adUnitId));
            return mReqCodeRewardMap.get(adUnitId);
        }
        L.d("getReqCodeReward_adUnitId:" + adUnitId + ",valuenull:" + reqCodeReward);
        return reqCodeReward;
    }

    public String getReqCodeRewardLoad() {
        return reqCodeRewardLoad;
    }

    public String getReqId() {
        return reqId;
    }

    public String getReqIdLoad() {
        return reqIdLoad;
    }

    public String getReqIdReward() {
        return reqIdReward;
    }

    public String getReqIdRewardLoad() {
        return reqIdRewardLoad;
    }

    /**
     * Follows the same lazy-load rules as getInterPreEcpm, under the key "rewardPreEcpm".
     */
    public String getRewardPreEcpm() {
        ensureInitialized();
        if (StringUtils.contentEquals("n", rewardPreEcpm)) {
            rewardPreEcpm = getString("rewardPreEcpm", "");
        }
        return rewardPreEcpm;
    }

    public int getRewardTimes() {
        return rewardTimes;
    }

    public int getRound_id() {
        return round_id;
    }

    public double getRvLastEcpm() {
        return rvLastEcpm;
    }

    /**
     * Returns the list in List.toString form, such as "[a, b]", or "" when no keyword has been
     * added.
     */
    public String getSegmentKeyWordByVspUtils() {
        if (null != mSegmentsList && !mSegmentsList.isEmpty()) {
            return mSegmentsList.toString();
        } else {
            return "";
        }
    }

    public long getSessionInterLoadCount() {
        return sessionInterLoadCount;
    }

    public long getSessionRewardLoadCount() {
        return sessionRewardLoadCount;
    }

    /**
     * Removes and returns the stored name, so a second call for the same id gets null because the
     * map no longer holds it. A null or empty id returns "".
     */
    public String getShowAdUnitIdWaterFallName(String adUnitId) {
        try {
            if (StringUtils.isNotEmpty(adUnitId)) {
                return mShowAdWaterFallNameMaps.remove(adUnitId);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns "" for a null key, for a missing mSharedPreferences in either mode, and for a null
     * result from the backend. For example, getString("abtest","n") with nothing stored returns
     * "n".
     */
    public String getString(String key, String defaultValue) {
        ensureInitialized();
        if (mSharedPreferences == null) {
            return "";
        }
        if (key == null) {
            return "";
        }
        String string;
        if (sMMKVEnabled) {
            string = mmkv.decodeString(key, defaultValue);
        } else {
            string = mSharedPreferences.getString(key, defaultValue);
        }
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * Reads the JSON array string written by putStringArray, with "[]" as the default. For
     * example, a stored ["a","b"] becomes {"a","b"}. If parsing fails before the result array is
     * allocated, an empty array is returned instead of an exception.
     */
    public String[] getStringArray(String key) {
        ensureInitialized();
        String[] string = {};
        Arrays.fill(string, "");
        try {
            JSONArray json;
            if (sMMKVEnabled) {
                json = new JSONArray(mmkv.decodeString(key, "[]"));
            } else {
                json = new JSONArray(mSharedPreferences.getString(key, "[]"));
            }
            string = new String[json.length()];
            for (int i = 0; i < json.length(); i++)
                string[i] = json.getString(i);
        } catch (Exception ignored) {
        }
        return string;
    }

    /**
     * Reads the two-level JSON written by putStringMatrix. Each row is read as a string and parsed
     * again, so [["a"],["b","c"]] becomes a jagged array of two rows, one of length 1 and one of
     * length 2. If parsing fails before allocation, an empty array is returned.
     */
    public String[][] getStringMatrix(String key) {
        ensureInitialized();
        String[][] string = {};
        try {
            JSONArray json1;
            if (sMMKVEnabled) {
                json1 = new JSONArray(mmkv.decodeString(key, "[]"));
            } else {
                json1 = new JSONArray(mSharedPreferences.getString(key, "[]"));
            }
            string = new String[json1.length()][];
            for (int i = 0; i < json1.length(); i++) {
                JSONArray json2 = new JSONArray(json1.getString(i));
                String[] s = new String[json2.length()];
                for (int k = 0; k < json2.length(); k++)
                    s[k] = json2.getString(k);
                string[i] = s;
            }
        } catch (Exception ignored) {
        }
        return string;
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        ensureInitialized();
        if (sMMKVEnabled) {
            return mmkv.getStringSet(key, defaultValues);
        } else {
            return mSharedPreferences.getStringSet(key, defaultValues);
        }
    }

    /**
     * Loads "bannerPreEcpm" lazily with the default "0". So, unlike the interstitial and reward
     * versions, an empty store leaves "0" in the field rather than "".
     */
    public String getbannerEcpm() {
        ensureInitialized();
        if (StringUtils.contentEquals("n", bannerEcpm)) {
            bannerEcpm = getString("bannerPreEcpm", "0");
            return bannerEcpm;
        }
        return bannerEcpm;
    }

    public String getsAdId() {
        return sAdId;
    }

    public String getsAdSeriesId() {
        return sAdSeriesId;
    }

    public String getsFrom() {
        return sFrom;
    }

    /**
     * Returns at once for a null context, after a finished run, or while a run is in progress, so
     * the setup below runs once per process.
     */
    public void init(Context context) {
        if (context == null || sKVInitialized || sKVInitializing) {
            return;
        }
        sKVInitializing = true;
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // MMKV is used only while the old SharedPreferences file holds no data
        sMMKVEnabled = mSharedPreferences.getAll().isEmpty();
        // If opening the MMKV instance fails with a message that mentions multi-process, it tries
        // again in MMKV.MULTI_PROCESS_MODE. Any other failure is swallowed and mmkv keeps its
        // earlier value.
        try {
            MMKV.initialize(context);
            mmkv = MMKV.mmkvWithID(FILE_NAME);
        } catch (IllegalArgumentException illegalArgumentException) {
            String message = illegalArgumentException.getMessage();
            if (message != null && message.contains("multi-process")) {
                try {
                    mmkv = MMKV.mmkvWithID(FILE_NAME, MMKV.MULTI_PROCESS_MODE);
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable ignore) {
        }
        // The shared editor is created only in SharedPreferences mode. Every put method in that
        // mode stages its edit on this one editor.
        if (!sMMKVEnabled) {
            mEditor = mSharedPreferences.edit();
        }
        // Set only at the end, so ensureInitialized keeps calling init until one run reaches this
        // point.
        sKVInitialized = true;
        sKVInitializing = false;
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * ab_code_num 为 1202 或 1203 时固定广告位
     */
    public boolean isFixAdUnitId() {
        // Calls getAbCodeNum twice, and each call can read storage while the cached value is still
        // "n".
        return "1202".equals(getAbCodeNum()) || "1203".equals(getAbCodeNum());
    }

    public boolean isGamePreloadAd() {
        // The key includes the current version code; for example, version 120 reads
        // "isGamePreloadAd120", so each new version starts from false.
        return getMMKV().getBoolean("isGamePreloadAd" + getCurrentVersionCode(), false);
    }

    public boolean isInterFirstShow() {
        return isInterFirstShow;
    }

    public boolean isInterSetSessionCorridor() {
        return isInterSetSessionCorridor;
    }

    public boolean isMMKVEnabled() {
        return sMMKVEnabled;
    }

    /**
     * 是否允许进行二次加载
     */
    public boolean isOpenReload() {
        // True when the in-memory flag set by setIsOpenReLoad is on, or when ab_code_num equals
        // one of the two listed values. The flag is not persisted.
        return isOpenReLoad || "1102".equals(getAbCodeNum()) || "1103".equals(getAbCodeNum());
    }

    public boolean isRewardFirstShow() {
        return isRewardFirstShow;
    }

    public boolean isRewardSetSessionCorridor() {
        return isRewardSetSessionCorridor;
    }

    public boolean isSessionInterFirst() {
        return sessionInterFirst;
    }

    public boolean isSessionRewardFirst() {
        return sessionRewardFirst;
    }

    /**
     * Counts whole days since the stored install time, rounding down; for example, 90,000,000 ms
     * elapsed divided by 86,400,000 gives 1. While the install time is still the sentinel 1, the
     * count runs from the epoch.
     */
    private int oldGetCurrentDaySinceInstall() {
        long timeDistance = System.currentTimeMillis() - getInstallTime();
        int days = (int) (timeDistance / (24 * 60 * 60 * 1000));
        return days;
    }

    /**
     * Counts whole hours the same way; for example, 7,200,000 ms elapsed divided by 3,600,000
     * gives 2.
     */
    public int oldGetCurrentHourSinceInstall() {
        long timeDistance = System.currentTimeMillis() - getInstallTime();
        int hourDistance = (int) (timeDistance / (60 * 60 * 1000));
        L.d(TAG, "小时 = " + hourDistance);
        return hourDistance;
    }

    /**
     * 将广告分群关键词添加到json中
     */
    public void putAdSegment(JSONObject jsonObject) {
        // Adds "s_ad_seg" holding the segment list string, or "" when there are no segments. A
        // JSON error is swallowed.
        try {
            jsonObject.put("s_ad_seg", getSegmentKeyWordByVspUtils());
        } catch (Exception ignored) {
        }
    }

    /**
     * In SharedPreferences mode, the apply() here also writes any edits staged earlier by the
     * NoCommit methods, since they all share mEditor.
     */
    public void putBoolean(String key, boolean value) {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putBoolean(key, value);
            mEditor.apply();
        }
    }

    public void putFloat(String key, float value) {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putFloat(key, value);
            mEditor.apply();
        }
    }

    public void putInt(String key, int value) {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putInt(key, value);
            mEditor.apply();
        }
    }

    /**
     * Under MMKV the value is written at once through putInt. Under SharedPreferences it is only
     * staged on mEditor, and it is saved when apply, commit or the next put method of this class
     * runs.
     */
    public void putIntNoCommit(String key, int value) {
        ensureInitialized();
        if (key == null) {
            return;
        }
        if (sMMKVEnabled) {
            putInt(key, value);
        } else {
            mEditor.putInt(key, value);
        }
    }

    public void putLong(String key, long value) {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putLong(key, value);
            mEditor.apply();
        }
    }

    /**
     * Ignores a null or empty id or name. A later put for the same id replaces the earlier name.
     */
    public void putShowAdUnitIdWaterFallName(String adUnitId, String waterFallName) {
        try {
            if (StringUtils.isNotEmpty(adUnitId) && StringUtils.isNotEmpty(waterFallName)) {
                mShowAdWaterFallNameMaps.put(adUnitId, waterFallName);
            }
        } catch (Exception e) {
        }

    }

    /**
     * A null key is ignored and a null value is stored as "", in line with getString, which also
     * never returns null.
     */
    public void putString(String key, String value) {
        ensureInitialized();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (sMMKVEnabled) {
            mmkv.encode(key, value);
        } else {
            mEditor.putString(key, value);
            mEditor.apply();
        }
    }

    /**
     * Saves the whole array as one JSON string under the key, and getStringArray parses it back.
     * The strings argument must not be null.
     */
    public void putStringArray(String key, String[] strings) {
        ensureInitialized();
        JSONArray json = new JSONArray();
        for (String str : strings)
            json.put(str);
        if (sMMKVEnabled) {
            mmkv.encode(key, json.toString());
        } else {
            mEditor.putString(key, json.toString());
            mEditor.apply();
        }
    }

    /**
     * Saves the rows as a JSON array of JSON arrays; for example, {{"a"},{"b","c"}} becomes
     * [["a"],["b","c"]]. The outer array and every row must not be null.
     */
    public void putStringMatrix(String key, String[][] strings) {
        ensureInitialized();
        JSONArray rowsJson = new JSONArray();
        for (String[] row : strings) {
            JSONArray rowJson = new JSONArray();
            for (String cell : row)
                rowJson.put(cell);
            rowsJson.put(rowJson);
        }
        if (sMMKVEnabled) {
            mmkv.encode(key, rowsJson.toString());
        } else {
            mEditor.putString(key, rowsJson.toString());
            mEditor.apply();
        }
    }

    /**
     * Follows the same staging rules as putIntNoCommit, with a null value stored as "".
     */
    public void putStringNoCommit(String key, String value) {
        ensureInitialized();
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        if (sMMKVEnabled) {
            putString(key, value);
        } else {
            mEditor.putString(key, value);
        }
    }

    public void putStringSet(String key, Set<String> values) {
        ensureInitialized();
        if (sMMKVEnabled) {
            mmkv.encode(key, values);
        } else {
            mEditor.putStringSet(key, values);
            mEditor.apply();
        }
    }

    /**
     * Updates the cache and storage together, so getAbCodeNum returns the value without a read and
     * later processes load it.
     */
    public void setAbCodeNum(String abCodeNum1) {
        abCodeNum = abCodeNum1;
        putString("ab_code_num", abCodeNum1);
    }

    public void setAbEachBanner(String msg) {
        abEachBanner = msg;
    }

    public void setAbEachInsert(String msg) {
        abEachInsert = msg;
    }

    public void setAbEachReward(String msg) {
        abEachReward = msg;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setAdinfo(String json) {
        L.d("setAdinfo: " + json);
        adInfo = json;
    }

    public void setAdwaynum(int adwaynum) {
        this.adwaynum = adwaynum;
    }

    public void setAdwaynumString(String adwaynumString) {
        this.adwaynumString = adwaynumString;
    }

    public void setAdxExtraPlatform(String platform) {
        this.adxPlatform = platform;
    }

    /**
     * Writes straight to MMKV, whichever backend is active.
     */
    public void setAllowFunnelReport(boolean allowFunnelReport) {
        getMMKV().putBoolean(KEY_IS_ALLOW_FUNNEL_REPORT, allowFunnelReport);
    }

    public void setAllowTestNetworkTimeOutSsp(boolean allowTestNetworkTimeOutSsp) {
        getMMKV().putBoolean(KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT, allowTestNetworkTimeOutSsp);
    }

    /**
     * Saves the count first and then updates the field. getBannerTimes reads storage again anyway.
     */
    public void setBannerTimes(int times) {
        ensureInitialized();
        putInt("bannerTimes", times);
        bannerTimes = times;
    }

    public void setBx2Inter(String bx2Inter) {
        this.bx2Inter = bx2Inter;
    }

    public void setBx2Reward(String bx2Reward) {
        this.bx2Reward = bx2Reward;
    }

    public void setBx3Inter(String bx3Inter) {
        this.bx3Inter = bx3Inter;
    }

    public void setBx3Reward(String bx3Reward) {
        this.bx3Reward = bx3Reward;
    }

    public void setBx4Inter(String bx4Inter) {
        this.bx4Inter = bx4Inter;
    }

    public void setBx4Reward(String bx4Reward) {
        this.bx4Reward = bx4Reward;
    }

    /**
     * Stores the opposite of the argument, so closing (true) writes false under the allow key.
     * isAllowAmazonBanner reads that key with a default of true.
     */
    public void setCloseAmazonBanner(boolean closeAmazonBanner) {
        getMMKV().putBoolean(KEY_IS_ALLOW_AMAZON_BANNER, !closeAmazonBanner);
    }

    public void setCurrentVersionCode(int code) {
        this.currentVersionCode = code;
    }

    public void setExtraPlatform(String extraPlatform) {
        this.extraPlatform = extraPlatform;
    }

    public void setFirstSessionByBx5022(int state) {
        this.firstSessionByBx5022 = state;
    }

    public void setGameBannerRefreshTime(int time) {
        this.gameBannerRefreshTime = time;
    }

    /**
     * Writes the same version-suffixed key that isGamePreloadAd reads, so getCurrentVersionCode
     * must return the same value for both calls.
     */
    public void setGamePreloadAd(boolean isGamePreloadAd) {
        getMMKV().putBoolean("isGamePreloadAd" + getCurrentVersionCode(), isGamePreloadAd);
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setInterFirstShow(boolean interFirstShow) {
        isInterFirstShow = interFirstShow;
    }

    public void setInterLastEcpm(double interLastEcpm) {
        this.interLastEcpm = interLastEcpm;
    }

    /**
     * Saves the value under "interPreEcpm" and caches it, so getInterPreEcpm skips storage
     * afterwards unless the value set was "n".
     */
    public void setInterPreEcpm(String interPreEcpm) {
        ensureInitialized();
        putString("interPreEcpm", interPreEcpm);
        this.interPreEcpm = interPreEcpm;
    }

    public void setInterSessionCorridor(boolean interSetSessionCorridor) {
        isInterSetSessionCorridor = interSetSessionCorridor;
    }

    public void setInterTimes(int interTimes) {
        this.interTimes = interTimes;
    }

    /**
     * The argument goes only into the field, and storage always receives "no". That stored "no" is
     * what getIsFirstLoadInter falls back to in a later process.
     */
    public void setIsFirstLoadInter(String isFirstLoadInter) {
        this.isFirstLoadInter = isFirstLoadInter;
        getMMKV().putString("isFirstLoadInter","no");
    }

    /**
     * Works like setIsFirstLoadInter: the argument goes to the field and storage always receives
     * "no".
     */
    public void setIsFirstLoadReward(String isFirstLoadReward) {
        this.isFirstLoadReward = isFirstLoadReward;
        getMMKV().putString("isFirstLoadReward","no");
    }


    public void setIsForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public void setIsOpenReLoad(boolean isOpenReLoad) {
        this.isOpenReLoad = isOpenReLoad;
    }

    public void setKeywords(List<String> keywordList) {
        keywords = keywordList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastSessionIsAverage(double average) {
        this.interAverage = average;
    }

    public void setLastSessionRvAverage(double average) {
        this.rvAverage = average;
    }

    public void setLastVersionCode(String code) {
        this.lastVersionCode = code;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    /**
     * @param adUnitId 目前是插屏
     * @param value    代表上一个是否是water-fall模式
     */
    public void setPreValue(String adUnitId, String value) {
        L.d("setPreValue_adUnitId:" + adUnitId + ",preValue:" + value);
        // A null or empty adUnitId is still stored, but getPreValue does not look it up, because
        // an empty id goes straight to the fallback.
        mPreValueIsMap.put(adUnitId, value);
    }

    /**
     * @param adUnitId 激励视频
     * @param value    代表上一个是否是water-fall模式
     */
    public void setPreValueReward(String adUnitId, String value) {
        L.d("setPreValueReward_adUnitId:" + adUnitId + ",preValueReward:" + value);
        mPreValueRewardMap.put(adUnitId, value);
    }

    /**
     * Stores the code for one ad unit. getReqCode reads it back and falls back to reqCode for any
     * other id.
     */
    public void setReqCode(String adUnitId, String accessOrder) {
        L.d("setReqCode_adUnitId:" + adUnitId + ",reqCode:" + accessOrder);
        mReqCodeMap.put(adUnitId, accessOrder);
    }

    public void setReqCodeBanner(String accessOrder) {
        reqCodeBanner = accessOrder;
    }

    public void setReqCodeLoad(String accessOrder) {
        reqCodeLoad = accessOrder;
    }

    public void setReqCodeReward(String adUnitId, String accessOrder) {
        L.d("setReqCodeReward_adUnitId:" + adUnitId + ",reqCodeReward:" + accessOrder);

        mReqCodeRewardMap.put(adUnitId, accessOrder);

    }

    public void setReqCodeRewardLoad(String accessOrder) {
        reqCodeRewardLoad = accessOrder;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setReqIdLoad(String reqIdLoad) {
        this.reqIdLoad = reqIdLoad;
    }

    public void setReqIdReward(String reqIdReward) {
        this.reqIdReward = reqIdReward;
    }

    public void setReqIdRewardLoad(String reqIdRewardLoad) {
        this.reqIdRewardLoad = reqIdRewardLoad;
    }

    public void setRewardFirstShow(boolean rewardFirstShow) {
        isRewardFirstShow = rewardFirstShow;
    }

    /**
     * Saves under "rewardPreEcpm" and caches the value, so getRewardPreEcpm skips storage
     * afterwards unless the value set was "n".
     */
    public void setRewardPreEcpm(String rewardPreEcpm) {
        ensureInitialized();
        putString("rewardPreEcpm", rewardPreEcpm);
        this.rewardPreEcpm = rewardPreEcpm;
    }

    public void setRewardSessionCorridor(boolean rewardSetSessionCorridor) {
        isRewardSetSessionCorridor = rewardSetSessionCorridor;
    }

    public void setRewardTimes(int rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public void setRvLastEcpm(double rvLastEcpm) {
        this.rvLastEcpm = rvLastEcpm;
    }

    public void setSessionInterFirst(boolean sessionInterFirst) {
        this.sessionInterFirst = sessionInterFirst;
    }

    public void setSessionRewardFirst(boolean sessionRewardFirst) {
        this.sessionRewardFirst = sessionRewardFirst;
    }

    public void setStartHsEvent(boolean startHsEvent) {
        isStartHsEvent = startHsEvent;
    }

    public void setWayNum(String wayNum) {
        this.wayNum = wayNum;
    }

    /**
     * Saves under "bannerPreEcpm" and caches the value, so getbannerEcpm skips storage afterwards
     * unless the value set was "n".
     */
    public void setbannerEcpm(String bannerEcpm) {
        ensureInitialized();
        putString("bannerPreEcpm", bannerEcpm);
        this.bannerEcpm = bannerEcpm;
    }

    public void setsAdId(String sAdId) {
        this.sAdId = sAdId;
    }

    public void setsAdSeriesId(String sAdSeriesId) {
        this.sAdSeriesId = sAdSeriesId;
    }

    public void setsFrom(String sFrom) {
        this.sFrom = sFrom;
    }

    /**
     * Key prefixes for the per-model helpers, which append "_" + model; for example, the model
     * "m1" gives "key_interstitial_has_show_since_m1".
     */
    private static final String KEY_IS_HAS_SHOW_SINCE = "key_interstitial_has_show_since";
    private static final String KEY_IS_HAS_SHOW_BY_SESSION_FIRST_CHECK = "key_interstitial_has_show_by_session_first_check";

    private static final String KEY_IS_CAN_SET_CORRIDOR = "key_is_can_set_corridor";
    private static final String KEY_IS_ALLOW_FUNNEL_REPORT = "key_is_allow_funnel_report";
    private static final String KEY_IS_ALLOW_AMAZON_BANNER = "key_is_allow_amazon_banner";
    private static final String KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT = "key_is_allow_test_network_timeout";

    private static final String KEY_IS_LAST_SHOW_ECPM_SINCE = "key_is_last_show_ecpm_since";

    private static final String KEY_RV_HAS_SHOW_SINCE = "key_reward_has_show_since";
    private static final String KEY_RV_HAS_SHOW_BY_SESSION_FIRST_CHECK = "key_reward_has_show_by_session_first_check";
    private static final String KEY_RV_CAN_SET_CORRIDOR = "key_rv_can_set_corridor";

    private static final String KEY_RV_LAST_SHOW_ECPM_SINCE = "key_rv_last_show_ecpm_since";
    private static final String KEY_BANNER_LAST_SHOW_ECPM_SINCE = "key_banner_last_show_ecpm_since";

    /**
     * Opened by init. While it is null, getString returns "" in either backend mode.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * The single editor shared by all SharedPreferences writes. It stays null under MMKV.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * MMKV instance for FILE_NAME. getMMKV and the static helpers use it directly even when
     * SharedPreferences is the active backend.
     */
    private MMKV mmkv;

    private static final String FILE_NAME = "J_AD";
    public static final int TEST_REPORT_ACTION_APP_VERSION = 5341;

    public static final int TEST_REPORT_ACTION_APP_VERSION_ONLY_AD_SERVER = 5780;

    volatile int bannerTimes; // banner播放次数
    volatile int interTimes; //插屏播放次数

    private String wayNum;

    String NetworkType;

    volatile String isFirstLoadInter;  //代表第一次加载插屏视频,如果isFirstLoadInter=“yes”则代表第一条，否则代表还有后续

    volatile String isFirstLoadReward;  //代表第一次激励视频，如果isFirstLoadReward=“yes”则代表第一条，否则代表还有后续

    volatile int rewardTimes; //激励视频播放次数

    volatile List<String> keywords;
    /**
     * sKVInitialized becomes true once init finishes. sKVInitializing marks a run in progress, so
     * a second caller returns instead of starting its own run.
     */
    private static volatile boolean sKVInitialized;
    private static volatile boolean sKVInitializing;

    public static boolean isValidBannerAverageEcpm() {
        return isValidBannerAverageEcpm;
    }

    public static void setIsValidBannerAverageEcpm(boolean isValidBannerAverageEcpm) {
        AdQVSPUtils.isValidBannerAverageEcpm = isValidBannerAverageEcpm;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first loads this class, and class loading
     * runs that creation once.
     */
    private static abstract class InstanceHolder {
        private static final AdQVSPUtils INSTANCE = new AdQVSPUtils();
    }

    /**
     * Every persisted accessor calls this first, so callers need not call init themselves. If
     * AppContextHolder returns null, init returns at once and the flag stays false.
     */
    private void ensureInitialized() {
        if (!sKVInitialized) {
            init(AppContextHolder.getAppContext());
        }
    }

    private AdQVSPUtils() {
    }

    public static AdQVSPUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reads MMKV directly under the model-suffixed key with a default of false. Any exception also
     * reads as false.
     */
    public static boolean isInterShowedBySessionFirstCheck(String model) {
        try {
            return getInstance().getMMKV().getBoolean(KEY_IS_HAS_SHOW_BY_SESSION_FIRST_CHECK + "_" + model, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the model-suffixed flag straight to MMKV and swallows any exception.
     */
    public static void setInterShowedBySessionFirstCheck(String model, boolean bool) {
        try {
            getInstance().getMMKV().putBoolean(KEY_IS_HAS_SHOW_BY_SESSION_FIRST_CHECK + "_" + model, bool);
        } catch (Exception ignored) {
        }
    }


    public static boolean isInterShowedSince(String model) {
        try {
            return getInstance().getMMKV().getBoolean(KEY_IS_HAS_SHOW_SINCE + "_" + model, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setInterShowedSince(String model, boolean bool) {
        try {
            getInstance().getMMKV().putBoolean(KEY_IS_HAS_SHOW_SINCE + "_" + model, bool);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the other per-model helpers, the corridor flags go through getBoolean and putBoolean,
     * so they follow the active backend.
     */
    public static boolean isInterCanSetCorridor(String model) {
        return getInstance().getBoolean(KEY_IS_CAN_SET_CORRIDOR + "_" + model, false);
    }

    public static void setInterCanSetCorridor(String model, boolean bool) {
        getInstance().putBoolean(KEY_IS_CAN_SET_CORRIDOR + "_" + model, bool);
    }

    /**
     * Reads MMKV decodeDouble with a default of 0.0. Any exception also returns 0.
     */
    public static double getInterLastShowEcpmSince(String model) {
        try {
            return getInstance().getMMKV().decodeDouble(KEY_IS_LAST_SHOW_ECPM_SINCE + "_" + model, 0.0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setInterLastShowEcpmSince(String model, double ecpm) {
        try {
            getInstance().getMMKV().encode(KEY_IS_LAST_SHOW_ECPM_SINCE + "_" + model, ecpm);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reward version of the session-first-check flag: same MMKV access, with false on any
     * exception.
     */
    public static boolean isRewardShowedBySessionFirstCheck(String model) {
        try {
            return getInstance().getMMKV().getBoolean(KEY_RV_HAS_SHOW_BY_SESSION_FIRST_CHECK + "_" + model, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setRewardShowedBySessionFirstCheck(String model, boolean bool) {
        try {
            getInstance().getMMKV().putBoolean(KEY_RV_HAS_SHOW_BY_SESSION_FIRST_CHECK + "_" + model, bool);
        } catch (Exception ignored) {
        }
    }

    public static boolean isRewardShowedSince(String model) {
        try {
            return getInstance().getMMKV().getBoolean(KEY_RV_HAS_SHOW_SINCE + "_" + model, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setRewardShowedSince(String model, boolean bool) {
        try {
            getInstance().getMMKV().putBoolean(KEY_RV_HAS_SHOW_SINCE + "_" + model, bool);
        } catch (Exception ignored) {
        }
    }

    public static boolean isRewardCanSetCorridor(String model) {
        return getInstance().getBoolean(KEY_RV_CAN_SET_CORRIDOR + "_" + model, false);
    }

    public static void setRewardCanSetCorridor(String model, boolean bool) {
        getInstance().putBoolean(KEY_RV_CAN_SET_CORRIDOR + "_" + model, bool);
    }

    public static double getRewardLastShowEcpmSince(String model) {
        try {
            return getInstance().getMMKV().decodeDouble(KEY_RV_LAST_SHOW_ECPM_SINCE + "_" + model, 0.0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setRewardLastShowEcpmSince(String model, double ecpm) {
        try {
            getInstance().getMMKV().encode(KEY_RV_LAST_SHOW_ECPM_SINCE + "_" + model, ecpm);
        } catch (Exception ignored) {
        }
    }

    /**
     * Banner version of the last-show eCPM: the same model-suffixed double read, returning 0 on
     * any exception.
     */
    public static double getBannerLastShowEcpmSince(String model) {
        try {
            return getInstance().getMMKV().decodeDouble(KEY_BANNER_LAST_SHOW_ECPM_SINCE + "_" + model, 0.0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setBannerLastShowEcpmSince(String model, double ecpm) {
        try {
            getInstance().getMMKV().encode(KEY_BANNER_LAST_SHOW_ECPM_SINCE + "_" + model, ecpm);
        } catch (Exception ignored) {
        }
    }

    /**
     * The default of true means the banner is allowed until setCloseAmazonBanner(true) writes
     * false.
     */
    public boolean isAllowAmazonBanner() {
        return getMMKV().getBoolean(KEY_IS_ALLOW_AMAZON_BANNER, true);
    }

    public boolean isAllowFunnelReport() {
        return false;
    }

    public boolean isAllowTestNetworkTimeOut() {
        return false;
    }

    /**
     * Reads the flag written by setAllowTestNetworkTimeOutSsp, with true as the default when
     * nothing is stored.
     */
    public boolean isAllowTestNetworkTimeOutSsp() {
        return getMMKV().getBoolean(KEY_IS_ALLOW_TEST_NETWORK_TIMEOUT, true);
    }
}
