/*
 * Keeps a rolling history of ad load outcomes in two lists, one for reward and one for
 * interstitial, each capped at 20 JSON records and mirrored to PrefsManager as a JSON array
 * string. getInstance returns the lazily created singleton, and on the first call it fills both
 * lists from storage before handing it out. addLoadRecord builds a record, drops the oldest entry
 * when the list is full, appends the new one and rewrites the whole list to storage.
 * getRecentLoadsAsJson puts the list's records into a new JSONArray. Loading, adding and reading
 * all synchronize on the one instance, so list changes are serialized.
 */
package app.algo.history;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import app.ecpm.features.SessionTime;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载历史管理器：
 * - 内存缓存 singleton（存储 JSONObject）
 * - 持久化到 PrefsManager（JSON 数组字符串）
 * - 对外提供 addLoadRecord(...) 和 getRecentLoadsAsJson(...)
 * - 每种广告格式最多保留 20 条（存满后丢弃最旧的一条），getRecentLoadsAsJson 最多返回 20 条
 */
public class AlgoLoadHistory {
    // 历史 key 前缀（实际 key 会拼接 adFormat 与 thresholdValue）
    private static final String KEY_PREFIX = "algo_load_history_";
    // 内部缓存条数上限（存满后丢弃最旧条目）
    private static final int MAX_MEMORY_CACHE = 20;
    // 对外返回的最大条数
    private static final int RECENT_EXPOSE_COUNT = 20;

    /**
     * Records are appended at the tail and evicted from the head, so index 0 holds the oldest.
     * Every format other than REWARD lands here, including null or unknown ones.
     */
    private final LinkedList<JSONObject> interLoads = new LinkedList<>();
    private final LinkedList<JSONObject> rewardLoads = new LinkedList<>();

    // volatile 标记，配合 DCL 双重检查锁定确保线程安全
    private volatile boolean loaded = false;

    /**
     * The volatile read is the fast path, so only callers that arrive before loading finishes
     * enter the synchronized loadHistory, which checks the flag again.
     */
    private void ensureLoaded() {
        if (!loaded) {
            loadHistory();
        }
    }

    /**
     * Every call makes sure storage has been read, so callers never get an instance whose lists
     * are still unloaded.
     */
    public static AlgoLoadHistory getInstance() {
        AlgoLoadHistory instance = SingletonHolder.get();
        instance.ensureLoaded();
        return instance;
    }

    /**
     * The comparison ignores case, and null is treated as "": "reward" selects rewardLoads, while
     * null, "INTER" or "BANNER" select interLoads.
     */
    private LinkedList<JSONObject> selectList(String adFormat) {
        if ("REWARD".equalsIgnoreCase(adFormat == null ? "" : adFormat)) {
            return rewardLoads;
        }
        return interLoads;
    }

    // 从持久化加载历史数据到内存缓存
    private synchronized void loadHistory() {
        // DCL 内部再次检查，防止在等待锁的过程中已被其他线程加载
        if (loaded) return;
        // Both formats are read under the lock before loaded is set. A thread that later passes
        // ensureLoaded's volatile check therefore sees the filled lists.
        loadListFromStorage("INTER", interLoads);
        loadListFromStorage("REWARD", rewardLoads);
        // This is set even when a read failed, because loadListFromStorage catches its own errors.
        // A corrupt stored value leaves that list empty, and it is not read again.
        loaded = true;
    }

    private void loadListFromStorage(String adFormat, LinkedList<JSONObject> targetList) {
        // The key joins the prefix, the format and the threshold value current at load time, for
        // example "algo_load_history_REWARD_" followed by that value. Each threshold value
        // therefore has its own stored history.
        String key = KEY_PREFIX + adFormat + "_" + String.valueOf(PrefsManager.getInstance().getThresholdValue());
        String jsonString = PrefsManager.getInstance().getStringOrDefault(key, "[]");

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // An unparsable string makes the constructor throw before anything is added,
                // leaving targetList empty. Array items that are not objects are skipped by
                // optJSONObject.
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.optJSONObject(i);
                    if (record != null) {
                        targetList.add(record);
                    }
                }
                if (DebugFlags.verboseLogging) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("loadListFromStorage====>");
                    sb.append("加载");
                    sb.append(adFormat);
                    sb.append("数据条数：");
                    sb.append(targetList.size());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/http/algo/AlgoHttpHelper", "loadListFromStorage");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("loadListFromStorage====>");
                sb.append("加载数据异常");
                sb.append(e.getMessage());
            }
        }
    }

    // 将内存中的完整历史持久化到 PrefsManager
    private void persistList(String adFormat, LinkedList<JSONObject> list) {
        try {
            // The key is rebuilt from the threshold value current at write time. The whole list is
            // written each time, not just the newest record.
            String key = KEY_PREFIX + adFormat + "_" + String.valueOf(PrefsManager.getInstance().getThresholdValue());
            JSONArray array = new JSONArray();
            for (JSONObject o : list) {
                array.put(o);
            }
            PrefsManager.getInstance().putString2(key, array.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/http/algo/AlgoHttpHelper", "persistList");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("persistList====>");
                sb.append("持久化数据异常");
                sb.append(e.getMessage());
            }
        }
    }

    /**
     * 添加一次加载记录
     */
    public synchronized void addLoadRecord(String adUnitId, String adFormat, int loadStatus, double realEcpm,
                                           String adNetwork, JSONObject predEcpmInfo, int tryTimes,
                                           double hierarchyFloor) {
        // A null unit id or format drops the record silently, with nothing reported.
        if (adUnitId == null || adFormat == null) return;
        try {
            LinkedList<JSONObject> targetList = selectList(adFormat);
            // A missing session id is stored as an empty string.
            String session_id = PrefsManager.getInstance().getStringOrDefault("session_id", "");
            JSONObject entry = new JSONObject();
            // The entry is fully built before the list is touched. If a put throws, for example
            // because a revenue or corridor_floor value is NaN or infinite, the list and storage
            // stay unchanged. A null predEcpmInfo or adNetwork leaves that key out of the record.
            entry.put("pred_ecpm_info", predEcpmInfo);
            entry.put("timestamp", SessionTime.getTimestamp());
            entry.put("session_id", session_id);
            entry.put("revenue", realEcpm);
            entry.put("ad_platform", adNetwork);
            entry.put("ad_format", adFormat);
            entry.put("adUnitId", adUnitId);
            entry.put("load_status", loadStatus);
            entry.put("corridor_floor", hierarchyFloor);
            entry.put("try_times", tryTimes);

            // 内存中最多保留 MAX_MEMORY_CACHE 条。若已满则丢弃最旧条目后添加最新条目。
            if (targetList.size() >= MAX_MEMORY_CACHE) {
                targetList.removeFirst(); // 丢弃最旧
            }
            // With 20 entries, the head is removed and the new entry is appended, so the size
            // stays at 20. The list is then persisted under a name chosen by which list it is, not
            // by the caller's string, so "reward" is stored under REWARD, matching what
            // loadHistory reads.
            targetList.addLast(entry);

            // 持久化完整历史
            persistList(targetList == rewardLoads ? "REWARD" : "INTER", targetList);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/http/algo/AlgoHttpHelper", "addLoadRecord");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("addLoadRecord====>");
                sb.append("保存加载数据异常");
                sb.append(e.getMessage());
            }
        }
    }

    /**
     * 获取加载历史数据（按时间正序，最早在前），对外返回最多 RECENT_EXPOSE_COUNT 条。
     */
    public synchronized JSONArray getRecentLoadsAsJson(String adFormat) {
        try {
            LinkedList<JSONObject> targetList = selectList(adFormat);
            JSONArray result = new JSONArray();

            // 取列表最前面的 RECENT_EXPOSE_COUNT 条
            int toTake = Math.min(RECENT_EXPOSE_COUNT, targetList.size());
            // Lists filled by addLoadRecord hold at most 20 records, so this normally takes every
            // record, oldest first. If storage held more than 20, only the oldest 20 are returned,
            // and an empty list gives [].
            for (int i = 0; i < toTake; i++) {
                result.put(targetList.get(i));
            }
            return result;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/http/algo/AlgoHttpHelper", "getRecentLoadsAsJson");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("getRecentLoadsAsJson====>");
                sb.append("获取数据异常");
                sb.append(e.getMessage());
            }
        }
        // Any failure yields an empty array rather than null, so callers can iterate the result
        // without a null check.
        return new JSONArray();
    }

    private AlgoLoadHistory() {
    }

    private static abstract class SingletonHolder {
        /**
         * Created when SingletonHolder is first used. JVM class initialization guarantees this
         * happens once, even across threads.
         */
        private static final AlgoLoadHistory INSTANCE = new AlgoLoadHistory();
        static public AlgoLoadHistory get() {
            return INSTANCE;
        }
    }

}
