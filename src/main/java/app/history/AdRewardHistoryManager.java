/*
 * Keeps a rolling list of up to 20 reward ad impression records as JSON objects and mirrors it
 * into preferences under "key_rv_histInfo_show_" plus a key. The single instance loads once when
 * created. It uses the threshold value as the key, wipes the stored list if the stored first-open
 * time is more than seven days old, then parses whatever list remains into memory. addAdRecord
 * builds a record, appends it under the lock, evicts the oldest entry when full and rewrites the
 * whole stored list. getAdHistory and clear work on the same list under the same lock.
 */
package app.history;

import android.text.TextUtils;

import app.ecpm.features.SessionTime;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AdRewardHistoryManager {
    /**
     * Created lazily by getInstance; the constructor runs the one-time load.
     */
    private static AdRewardHistoryManager instance;

    /**
     * Guards records for addAdRecord, clear and getAdHistory. load synchronizes on the instance
     * instead, and here it runs only from the constructor.
     */
    private final Object lock = new Object();
    /**
     * Ordered oldest first: addAdRecord removes from the front and appends at the back, so the
     * list holds at most 20 entries after any add.
     */
    private final LinkedList<JSONObject> records = new LinkedList<>();
    /**
     * Set at the end of load, so later ensureLoaded calls skip reloading.
     */
    private volatile boolean initialized = false;

    public static AdRewardHistoryManager getInstance() {
        // The outer check skips the class lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AdRewardHistoryManager.class) {
                try {
                    if (instance == null) {
                        instance = new AdRewardHistoryManager();
                    }
                } catch (Throwable e) {
                    // A failure during construction is reported and rethrown, so the caller sees
                    // it and the field stays null for a later attempt.
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    private void checkInstallTime(String key) {
        try {
            // A missing value defaults to 1, which makes the elapsed time nearly the whole current
            // epoch time, so the history is cleared.
            long installTimeMillis = PrefsManager.getInstance().getLong("s_is_first_open_time", 1L);
            // Despite the name, this holds elapsed milliseconds, not days.
            long daysSinceInstall = System.currentTimeMillis() - installTimeMillis;

            // Seven days is 604,800,000 ms. Anything older clears both the in-memory and the
            // stored history for this key.
            if (daysSinceInstall > 7 * 24 * 60 * 60 * 1000L || daysSinceInstall > 31 * 24 * 60 * 60 * 1000L) {
                clear(key);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "checkInstallTime");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("checkRewardInstallTime====>检测安装时间异常").append(e.getMessage());
            }
        }
    }
    private void ensureLoaded() {
        if (!initialized) {
            load();
        }
    }

    private AdRewardHistoryManager() {
        ensureLoaded();
    }

    /**
     * Clearing runs before loading, so an expired history is wiped in preferences before it is
     * ever read. The early return makes repeat calls no-ops.
     */
    private synchronized void load() {
        if (initialized) return;
        // The threshold value, as text, is the key suffix used for both the startup clear and the
        // load.
        String tag = String.valueOf(PrefsManager.getInstance().getThresholdValue());

        checkInstallTime(tag);
        loadFromPrefs(tag);

        initialized = true;
    }

    private void loadFromPrefs(String key) {
        try {
            String rewardInfo = PrefsManager.getInstance().getStringOrDefault("key_rv_histInfo_show_" + key,"");

            if (DebugConfig.isDebug) {
                new StringBuilder().append("loadRewardFromPrefs====>初始化拿到本地保持数据：").append(rewardInfo);
            }
            // An empty string, which is what clear writes, skips parsing and leaves the list
            // empty.
            if(rewardInfo!=null && !TextUtils.isEmpty(rewardInfo)){
                // A malformed string or an element that is not an object throws. The error is
                // reported, and any records already added before the failure stay in the list.
                JSONArray jsonArray=new JSONArray(rewardInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject =  jsonArray.getJSONObject(i);
                    records.add(jsonObject);
                }
                if (DebugConfig.isDebug) {
                    new StringBuilder().append("loadRewardFromPrefs====>初始化激励哦历史曝光拿到本地保持的曝光数据条数：")
                            .append(records.size()).append(",数据内容：").append(records.toString());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "loadFromPrefs");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("loadRewardFromPrefs====>检测安装时间异常").append(e.getMessage());
            }
        }
    }

    /**
     * Only called from addAdRecord while lock is held; getAdHistory takes the same lock again on
     * the same thread. The whole stored list is overwritten with the current in-memory list.
     */
    private void saveToPrefs(String key) {
        JSONArray data = getAdHistory();
        PrefsManager.getInstance().putString2("key_rv_histInfo_show_" + key, data.toString());
        if (DebugConfig.isDebug) {
            new StringBuilder().append("AdRewardHistoryManager====>曝光数据保存成功:").append(data.toString());
        }
    }

    public void addAdRecord(String plKey, double revenue,
                            String adPlatform,
                            String adFormat,
                            String placement,
                            String adUnitId,double alFloor,String creaId) {
        try {
            // A missing session id is stored as an empty string.
            String session_id = PrefsManager.getInstance().getStringOrDefault("session_id", "");

            JSONObject record = new JSONObject();
            record.put("timestamp", SessionTime.getTimestamp());
            record.put("session_id", session_id);
            record.put("revenue", revenue);
            record.put("ad_platform", adPlatform);
            record.put("ad_format", adFormat);
            record.put("placement", placement);
            record.put("adUnitId", adUnitId);
            //算法指定地板
            record.put("corridor_floor", alFloor);
            record.put("s_ad_create_id", creaId);
            record.put("game_type", PrefsManager.getInstance().getGameType());
            record.put("game_id", PrefsManager.getInstance().getMainTag());
            // The install-time hour value is stored as text, not as a number.
            record.put("s_ad_installtime_hour", String.valueOf(PrefsManager.getInstance().getCountB()));

            // Eviction, append and save happen together under the lock so the saved list matches
            // memory. Example: with 20 records, the oldest is removed and the new one appended,
            // leaving 20.
            synchronized (lock) {
                try {
                    if (records.size() >= 20) {
                        JSONObject removeRecords = records.removeFirst();
                        if (DebugConfig.isDebug) {
                            new StringBuilder().append("AdRewardHistoryManager====>曝光数据超过20条，先删除第一条数据:").append(removeRecords.toString());
                        }

                    }
                    records.addLast(record);
                    // Saved under plKey, which can differ from the threshold key that load reads
                    // at startup.
                    saveToPrefs(plKey);
                } catch (Exception e) {
                    // If saving fails after the append, the record stays in memory but is not
                    // persisted.
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "addAdRecord");
                    if (DebugConfig.isDebug) {
                        new StringBuilder().append("AdRewardHistoryManager====>保持展示数据异常").append(e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "addAdRecord");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("AdRewardHistoryManager====>保持展示数据异常").append(e.getMessage());
            }
        }
    }

    /**
     * Empties memory and writes an empty string, which loadFromPrefs later treats as no history.
     */
    public void clear(String key) {
        try {
            synchronized (lock) {
                try {
                    if (records != null && records.size() > 0){
                        records.clear();
                    }
                    PrefsManager.getInstance().putString2("key_rv_histInfo_show_" + key, "");
                }catch (Exception e){
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "clear");
                    if (DebugConfig.isDebug) {
                        new StringBuilder().append("clearReward====>清理数据异常").append(e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "clear");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("clearReward====>清理数据异常").append(e.getMessage());
            }

        }
    }

    /**
     * Builds a new JSONArray on each call, oldest first; any error is reported and rethrown to the
     * caller.
     */
    public JSONArray getAdHistory() {
        synchronized (lock) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (JSONObject record : records) {
                    jsonArray.put(record);
                }
                return jsonArray;
            } catch (Throwable e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdRewardHistoryManager", "getAdHistInfo");
                throw e;
            }
        }
    }

}
