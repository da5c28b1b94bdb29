/*
 * Keeps a capped, ordered history of ad display records in memory and mirrors it as a JSON array
 * string in preferences, keyed by a group string. The singleton loads once on creation: it takes
 * the group from the stored threshold value, clears that group's data if the first-open time is
 * past the age limit, then parses the stored array into the list. addAdRecord appends a record,
 * drops the oldest beyond 20 and rewrites the whole list. clear empties both the list and the
 * stored value, and getAdHistInfo copies the list under the same lock. One in-memory list serves
 * all groups and is saved under whichever group key the caller passes.
 */
package app.history;

import android.text.TextUtils;

import app.ecpm.features.SessionTime;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插屏历史曝光数据持久化管理
 */
public class AdInterHistoryManager {
    private static AdInterHistoryManager instance;
    /**
     * Holds the oldest record first and is capped at 20 by addAdRecord; add, clear and copy all
     * guard it with lock.
     */
    private final LinkedList<JSONObject> history = new LinkedList<>();
    private final Object lock = new Object();
    /**
     * Set once loading finishes, even if reading failed, so load never runs twice.
     */
    private volatile boolean initialized = false;


    private AdInterHistoryManager() {
        ensureLoaded();
    }

    /**
     * Created lazily, with a second check inside the class lock so that concurrent first calls
     * build only one instance, which loads stored data in its constructor.
     */
    public static AdInterHistoryManager getInstance() {
        if (instance == null) {
            synchronized (AdInterHistoryManager.class) {
                if (instance == null) {
                    instance = new AdInterHistoryManager();
                }
            }
        }
        return instance;
    }

    private void ensureLoaded() {
        if (!initialized) {
            load();
        }
    }

    private synchronized void load() {
        if (initialized) return;//当前数据已读取
        // 获取分组信息
        String sGroup = String.valueOf(VSPUtils.getInstance().getThresholdValue());


        // 检查安装时间
        checkInstallTime(sGroup);

        // 从SharedPreferences读取数据
        loadFromPrefs(sGroup);

        // Reached even when clearing or parsing failed, because both steps catch their own
        // exceptions.
        initialized = true;
    }

    private void checkInstallTime(String sGroup) {
        try {
            // A missing first-open time defaults to 1 ms past the epoch, so the elapsed time is
            // roughly the current clock and the data is cleared.
            long firstOpenTime = VSPUtils.getInstance().getLongOrDefault("s_is_first_open_time", 1L);
            final long elapsedMs = System.currentTimeMillis() - firstOpenTime;
            long se7 = 604800000;
            long se28 = 2678400000L;
            // Either bound passes once more than 604800000 ms (7 days) have elapsed. For example,
            // 8 days since first open clears the group's data, while 3 days keeps it.
            if (elapsedMs > se7 || elapsedMs > se28) {
                // 如果超过7天或者31天，就重置本地保持数据
                clear(sGroup);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdInterHistoryManager", "checkInstallTime");
            if (DebugFlags.verboseLogging)
                new StringBuilder("checkInterInstallTime====>检测安装时间异常").append(e.getMessage());
        }

    }

    private void loadFromPrefs(String sGroup) {
        try {
            // An empty default or a cleared key (stored as "") skips parsing and leaves the list
            // empty.
            final String json = VSPUtils.getInstance().getStringOrDefault("key_is_histInfo_show_" + sGroup, "");
            if (DebugFlags.verboseLogging)
                new StringBuilder("loadIterFromPrefs====>初始化插屏历史曝光拿到本地保持数据：").append(json);
            if (json != null && !TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                // If an element fails to parse, the records added before it stay in the list and
                // the error is reported.
                for (int i = 0; i < jsonArray.length(); i++) {
                    history.add(jsonArray.getJSONObject(i));
                }

                if (DebugFlags.verboseLogging)
                    new StringBuilder("loadIterFromPrefs====>初始化拿到本地保持的曝光数据条数：").append(history.size())
                            .append(",数据内容：").append(history.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdInterHistoryManager", "loadFromPrefs");
            if (DebugFlags.verboseLogging)
                new StringBuilder("loadIterFromPrefs====>检测安装时间异常").append(e.getMessage());
        }
    }

    private void saveToPrefs(String sGroup) {
        // Called inside lock from addAdRecord. getAdHistInfo takes the same lock again, which Java
        // monitors allow for the thread that already holds it.
        final JSONArray jsonarray = getAdHistInfo();
        String prefKey = "key_is_histInfo_show_" + sGroup;
        VSPUtils.getInstance().putString2(prefKey, jsonarray.toString());
        if (DebugFlags.verboseLogging)
            new StringBuilder("AdIterHistoryManager====>曝光数据保存成功:").append(jsonarray.toString());

    }

    public void addAdRecord(
            String sGroup,  // sGroup参数
            double revenue,                   // 广告价格
            String adPlatform,                // 广告平台名称
            String adFormat,                  // 广告形式
            String placement,              // 广告返回类型
            String adUnitId,                  // 该次展示使用的广告单元ID
            double corridorFloor,             // 广告价格底线
            String adCreateId                 // 广告创建id


    ) {
        try {
            // The record is built before the lock is taken, so only the trim, the append and the
            // save are serialized.
            String sessionId = VSPUtils.getInstance().getStringOrDefault("session_id", "");

            // 创建广告记录对象
            final JSONObject adRecord = new JSONObject();
            adRecord.put("timestamp", SessionTime.getTimestamp());
            adRecord.put("session_id", sessionId);
            adRecord.put("revenue", revenue);
            adRecord.put("ad_platform", adPlatform);
            adRecord.put("ad_format", adFormat);
            adRecord.put("placement", placement);
            adRecord.put("adUnitId", adUnitId);
            adRecord.put("corridor_floor", corridorFloor);
            adRecord.put("s_ad_create_id", adCreateId);
            adRecord.put("game_type", VSPUtils.getInstance().getGameType());
            adRecord.put("game_id", VSPUtils.getInstance().getGameId());
            adRecord.put("s_ad_installtime_hour", String.valueOf(VSPUtils.getInstance().getInstallTimeHour()));

            synchronized (lock) {
                // 检查是否超过20条，如果超过则删除最早的一条
                if (history.size() >= 20) {
                    final JSONObject removedRecord = history.removeFirst(); // 移除最早的一条
                    if (DebugFlags.verboseLogging)
                        new StringBuilder("AdIterHistoryManager====>曝光数据超过20条，先删除第一条数据:").append(removedRecord.toString());

                }

                // 添加新记录
                history.addLast(adRecord);

                // 保存到本地
                saveToPrefs(sGroup);

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdInterHistoryManager", "addAdRecord");
            if (DebugFlags.verboseLogging)
                new StringBuilder("AdIterHistoryManager====>保持展示数据异常").append(e.getMessage());
        }


    }

    public void clear(String sGroup) {
        try {
            synchronized (lock) {
                try {
                    // Clears memory, then writes an empty string under the group key, which
                    // loadFromPrefs treats as no data.
                    if (history != null && history.size() > 0) history.clear();
                    String prefKey = "key_is_histInfo_show_" + sGroup;
                    VSPUtils.getInstance().putString2(prefKey, "");
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdInterHistoryManager", "clear");
                    if (DebugFlags.verboseLogging)
                        new StringBuilder("clearIter====>清理数据异常").append(e.getMessage());
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdInterHistoryManager", "clear");
            if (DebugFlags.verboseLogging)
                new StringBuilder("clearIter====>清理数据异常").append(e.getMessage());
        }
    }

    public JSONArray getAdHistInfo() {
        synchronized (lock) {
            // 转换为JSONArray返回
            final JSONArray array = new JSONArray();
            // Copies the record references into a fresh array under the lock, so callers can
            // iterate it while other threads add records.
            for (JSONObject record : history) {
                array.put(record);
            }
            return array;
        }
    }

}
