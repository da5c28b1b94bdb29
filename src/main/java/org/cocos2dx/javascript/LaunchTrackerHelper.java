/*
 * Keeps two launch histories in the PrefsManager key-value store, one per rule. Each history is a
 * Gson-serialized set of records holding a sequence number, time since boot and wall-clock time.
 * Each call to checkLaunchRule1 or checkLaunchRule2 compares the current moment with its history
 * and then does one of three things: appends a record, starts a new cycle with a single record, or
 * reports the history's formatted times to GameTypeKeys.launchReporter and clears it. A history
 * restarts after a reboot, a day change, a broken pattern or an exception. After a report, the
 * next call starts fresh from the empty value.
 */
package org.cocos2dx.javascript;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.TreeSet;

import diagnostics2.ExceptionReporter;
import app.support.GsonProvider;

public abstract class LaunchTrackerHelper {
    // af_rule2 的检测点：两次启动间隔的秒数
    private static final int[] launchCheckpoints = {
            8, 9, 10, 11,         // 约10秒
            29, 30, 31,           // 约30秒
            59, 60, 61, 62,       // 约1分钟
            119, 120, 121,        // 约2分钟
            179, 180, 181         // 约3分钟
    };

    /**
     * 启动记录规则1：首次记录超过10秒后，若累计启动次数达到阈值则上报，否则重新开始轮回
     */
    public static void checkLaunchRule1() {
        // Both clocks are read once up front, so the catch block can start a new cycle with the
        // same values.
        long currentElapsed = SystemClock.elapsedRealtime();
        long currentTimestamp = System.currentTimeMillis();
        String msg;

        try {
            String launchTimesRuleHistory = PrefsManager.getInstance().getMmkv().getString("launch_times_af_rule1_history", "");
            // An empty value means there is no history yet or a report just cleared it; either way
            // this call becomes record 1.
            if (TextUtils.isEmpty(launchTimesRuleHistory)) {
                // 初始化新轮回
                startNewCycle(currentElapsed, "launch_times_af_rule1_history", currentTimestamp);
                return;
            }

            // The TreeSet orders records by idx, so first() is the cycle's opening launch and
            // last() is the most recent one.
            TreeSet<LaunchTrackerRecord> historySet = GsonProvider.getGson().fromJson(launchTimesRuleHistory,
                    new TypeToken<TreeSet<LaunchTrackerRecord>>() {
                    }.getType());

            LaunchTrackerRecord lastRecord = historySet.last();
            // elapsedRealtime restarts from zero at boot, so a last record at or after the current
            // value means a reboot. That case, or a different calendar day, discards the old
            // cycle.
            if (lastRecord.elapsed >= currentElapsed || !DateTimeUtils.isSameDay(currentTimestamp, lastRecord.timeStamp)) {
                // 不同一天或设备已重启
                startNewCycle(currentElapsed, "launch_times_af_rule1_history", currentTimestamp);
                return;
            }
            LaunchTrackerRecord first = historySet.first();
            int last = lastRecord.idx;
            last++;

            // The window is measured from the cycle's first record. Example: first record at 5000
            // ms, then launches at 6000 to 10000 ms become idx 2 to 6. A launch at 15001 ms is
            // past 10 s with last idx 6, so the six times are reported; with last idx 5, a new
            // cycle would start instead.
            if ((currentElapsed - first.elapsed) > 10 * 1000) { // > 10s
                // 超过10秒，强制重新开始轮回
                if (lastRecord.idx >= 6) {
                    msg = formatTimeStamps(historySet);
                    // The launch that closes the window is not added. The key is emptied rather
                    // than reseeded, so the next call starts again at record 1.
                    GameTypeKeys.launchReporter.reportAfRule1(msg);

                    PrefsManager.getInstance().getMmkv().putString("launch_times_af_rule1_history", "");
                } else {
                    // 计数不足，重新开始轮回
                    startNewCycle(currentElapsed, "launch_times_af_rule1_history", currentTimestamp);
                }
                return;
            }

            // 累加计数
            LaunchTrackerRecord current = new LaunchTrackerRecord(last, currentElapsed, currentTimestamp);
            // Within 10 s of the first record, the launch is appended with the next idx and the
            // whole set is written back.
            historySet.add(current);

            msg = GsonProvider.getGson().toJson(historySet);
            PrefsManager.getInstance().getMmkv().putString("launch_times_af_rule1_history", msg);
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                // Failures, such as an unparsable stored value or an empty set where last()
                // throws, are sent as an s_app_listener_catch event with stage af_rule1, and then
                // the cycle restarts.
                JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                jsonBuilder2.putString("s_stage", "af_rule1");
                jsonBuilder2.putString("s_catch_msg", exception.toString());
                jsonBuilder2.putString("s_catch_code", "6870");
                String name = "s_app_listener_catch";
                GlDataManager.thinking.eventTracking(name, jsonBuilder2.getJson());
            } catch (Exception e) {
                exception.printStackTrace();
            }
            // 异常后轮回计数
            startNewCycle(currentElapsed, "launch_times_af_rule1_history", currentTimestamp);
        }
    }

    /**
     * 启动记录规则2：启动间隔命中检测点时累计计数，超过20次或未命中时计数达到阈值则上报
     */
    public static void checkLaunchRule2() {
        long currentElapsed = SystemClock.elapsedRealtime();
        long currentTimestamp = System.currentTimeMillis();
        String msg;

        try {
            String launchTimesRuleHistory = PrefsManager.getInstance().getMmkv().getString("launch_times_af_rule2_history", "");
            if (TextUtils.isEmpty(launchTimesRuleHistory)) {
                // 初始化新轮回
                startNewCycle(currentElapsed, "launch_times_af_rule2_history", currentTimestamp);
                return;
            }

            TreeSet<LaunchTrackerRecord> historySet = GsonProvider.getGson().fromJson(launchTimesRuleHistory,
                    new TypeToken<TreeSet<LaunchTrackerRecord>>() {
                    }.getType());
            LaunchTrackerRecord lastRecord = historySet.last();
            if (lastRecord.elapsed >= currentElapsed || !DateTimeUtils.isSameDay(currentTimestamp, lastRecord.timeStamp)) {
                // 不同一天或设备已重启
                startNewCycle(currentElapsed, "launch_times_af_rule2_history", currentTimestamp);
                return;
            }
            // The gap is measured from the previous launch, not the cycle start, and truncated to
            // whole seconds: 60999 ms counts as 60 and hits, while 12000 ms counts as 12 and
            // misses.
            long deltaMs = currentElapsed - lastRecord.elapsed;
            int deltaSeconds = (int) (deltaMs / 1000);
            int last = lastRecord.idx;
            last++;

            if (isCheckpointInterval(deltaSeconds)) {
                // A hit appends while the new idx is at most 20. The hit that would become record
                // 21 instead reports the 20 stored times and clears the key.
                if (last > 20) {
                    msg = formatTimeStamps(historySet);
                    GameTypeKeys.launchReporter.reportAfRule2(msg);

                    PrefsManager.getInstance().getMmkv().putString("launch_times_af_rule2_history", "");
                } else {
                    // 命中检查点-累加计数
                    LaunchTrackerRecord current = new LaunchTrackerRecord(last, currentElapsed, System.currentTimeMillis());
                    historySet.add(current);

                    msg = GsonProvider.getGson().toJson(historySet);
                    PrefsManager.getInstance().getMmkv().putString("launch_times_af_rule2_history", msg);
                }
            } else {
                // 未命中检测点
                if (lastRecord.idx >= 6) {
                    msg = formatTimeStamps(historySet);
                    GameTypeKeys.launchReporter.reportAfRule2(msg);

                    PrefsManager.getInstance().getMmkv().putString("launch_times_af_rule2_history", "");
                } else {
                    // 计数不足，重新开始轮回
                    startNewCycle(currentElapsed, "launch_times_af_rule2_history", currentTimestamp);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                // Same failure handling as rule 1, tagged af_rule2.
                jsonBuilder2.putString("s_stage", "af_rule2");
                jsonBuilder2.putString("s_catch_msg", exception.toString());
                jsonBuilder2.putString("s_catch_code", "6870");
                String name = "s_app_listener_catch";
                GlDataManager.thinking.eventTracking(name, jsonBuilder2.getJson());
            } catch (Exception e) {
                exception.printStackTrace();
            }
            // 异常后轮回计数
            startNewCycle(currentElapsed, "launch_times_af_rule2_history", currentTimestamp);
        }
    }

    /**
     * 开始新的启动心跳监听
     */
    private static void startNewCycle(long currentElapsed, String afRuleHistory, long currentTimestamp) {
        // Replaces whatever is stored under the given key with a set holding only the current
        // launch as idx 1.
        try {
            TreeSet<LaunchTrackerRecord> newSet = new TreeSet<>();
            LaunchTrackerRecord first = new LaunchTrackerRecord(1, currentElapsed, currentTimestamp);
            newSet.add(first);

            String msg = GsonProvider.getGson().toJson(newSet);
            PrefsManager.getInstance().getMmkv().putString(afRuleHistory, msg);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/LaunchTrackerHelper", "startLaunchTrackerNewCycle");
            e.printStackTrace();
        }
    }

    /**
     * 检查是否命中检测点，时间间隔是否有效
     */
    private static boolean isCheckpointInterval(int deltaSeconds) {
        // Exact match on whole seconds against launchCheckpoints; any gap not listed, including 0,
        // misses.
        for (int interval : launchCheckpoints) {
            if (interval == deltaSeconds) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化记录中的时间戳
     *
     * @param historySet set
     * @return 格式化的时间戳字符串
     */
    private static String formatTimeStamps(TreeSet<LaunchTrackerRecord> historySet) {
        try {
            // Records are joined in idx order as [t1,t2,...], each timestamp coming from
            // DateTimeUtils.formatDateTime. An empty set or any failure yields [].
            if (historySet.isEmpty()) {
                return "[]";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("[");

            Iterator<LaunchTrackerRecord> iterator = historySet.iterator();
            while (iterator.hasNext()) {
                LaunchTrackerRecord next = iterator.next();
                builder.append(DateTimeUtils.formatDateTime(next.timeStamp));

                if (iterator.hasNext()) {
                    builder.append(",");
                } else {
                    builder.append("]");
                }
            }
            return builder.toString();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/LaunchTrackerHelper", "formatAppStartTimeStamp");
            e.printStackTrace();
            return "[]";
        }
    }

    @Keep
    private static class LaunchTrackerRecord implements Comparable<LaunchTrackerRecord> {
        public int idx;
        public long elapsed;
        public long timeStamp;

        public LaunchTrackerRecord(int idx, long elapsed, long timeStamp) {
            this.idx = idx;
            this.elapsed = elapsed;
            this.timeStamp = timeStamp;
        }

        /**
         * TreeSet uses this ordering for equality, so two records with the same idx count as one
         * and the later add is dropped. Both rules keep idx unique by adding either 1 in a new set
         * or last idx plus one.
         */
        @Override
        public int compareTo(@NonNull LaunchTrackerRecord o) {
            // 按 idx 排序
            return Integer.compare(this.idx, o.idx);
        }
    }
}
