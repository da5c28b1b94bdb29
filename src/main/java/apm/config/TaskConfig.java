/*
 * Holds thresholds, delays and directory lists for the monitoring tasks, first from defaults and
 * then from the "task_ctl" object through applyConfig. The public fields take JSON values without
 * range checks, while file depth and the two memory timings go through setters that enforce lower
 * bounds. CloudConfig copies several of these fields into its view objects.
 */
package apm.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskConfig {
    public int appStartMaxTime = 50000;
    public int activityFirstMinTime = 300;
    public int activityLifecycleMinTime = 100;
    public int blockMinTime = 4500;
    public long minFileSize = 50 * 1024;
    private int fileDirDepth = 3;
    /**
     * Default two hours; CloudConfig passes it on as FpsConfig.reportInterval.
     */
    public long pauseInterval = 2 * 60 * 60 * 1000;
    public int onceMaxCount = 130;
    public List fileDataDirs = new ArrayList();
    public List fileSdDirs = new ArrayList();
    public int watchdogDelayTime = 3000;
    /**
     * Default 4500 ms, read by CloudConfig as WatchdogConfig.intervalMillis.
     */
    public int watchdogIntervalTime = 3000 + 1500;
    private int memoryDelayTime = 10000;
    private int memoryIntervalTime = 30 * 60 * 1000;
    /**
     * applyConfig never changes this, so it keeps the 20-minute default.
     */
    private int cleanIntervalTime = 20 * 60 * 1000;
    public int taskDelayTimeLarge = 3000;
    public int taskDelayTimeMedium = 3000;
    public int taskDelayTimeSmall = 3000;
    public int uploadDelayTime = 2500;
    public int dauDelayTime = 2500 + 3500;
    public int abBlockCleanDays = 7;

    public int getCleanIntervalTime() {
        return cleanIntervalTime;
    }

    public int getFileDirDepth() {
        return fileDirDepth;
    }

    /**
     * Keys are read in the order below; a JSONException on one key, such as a non-numeric
     * "block_min_time", is printed, every later key is skipped, and earlier keys stay applied.
     * Missing keys keep their current values.
     */
    public void applyConfig(JSONObject task_ctl) {
        try {
            if (task_ctl.has("app_start_max_time")) {
                appStartMaxTime = task_ctl.getInt("app_start_max_time");
            }
            if (task_ctl.has("task_delay_time_l")) {
                taskDelayTimeLarge = task_ctl.getInt("task_delay_time_l");
            }
            if (task_ctl.has("task_delay_time_m")) {
                taskDelayTimeMedium = task_ctl.getInt("task_delay_time_m");
            }
            if (task_ctl.has("task_delay_time_s")) {
                taskDelayTimeSmall = task_ctl.getInt("task_delay_time_s");
            }
            if (task_ctl.has("upload_delay_time")) {
                uploadDelayTime = task_ctl.getInt("upload_delay_time");
            }
            if (task_ctl.has("dau_delay_time")) {
                dauDelayTime = task_ctl.getInt("dau_delay_time");
            }
            if (task_ctl.has("activity_first_min_time")) {
                activityFirstMinTime = task_ctl.getInt("activity_first_min_time");
            }
            if (task_ctl.has("activity_lifecycle_min_time")) {
                activityLifecycleMinTime = task_ctl.getInt("activity_lifecycle_min_time");
            }
            if (task_ctl.has("block_min_time")) {
                blockMinTime = task_ctl.getInt("block_min_time");
            }
            if (task_ctl.has("min_file_size")) {
                minFileSize = task_ctl.getLong("min_file_size");
            }
            if (task_ctl.has("file_dir_depth")) {
                setFileDirDepth(task_ctl.getInt("file_dir_depth"));
            }
            if (task_ctl.has("file_data_dirs")) {
                // The comma-separated string is trimmed piece by piece into a new list that
                // replaces the old reference, so lists handed out earlier keep their contents. "a,
                // b,,c" gives "a", "b", "" and "c"; String.split drops trailing empties, so "a,b,"
                // gives two entries.
                String file_dirs = task_ctl.getString("file_data_dirs");
                List tmp = new ArrayList();
                String[] dirs = file_dirs.split(",");
                if (dirs != null && dirs.length > 0) {
                    for (String dir : dirs) {
                        tmp.add(dir.trim());
                    }
                }
                fileDataDirs = tmp;
            }
            if (task_ctl.has("file_sd_dirs")) {
                String file_dirs = task_ctl.getString("file_sd_dirs");
                List tmp = new ArrayList();
                String[] dirs = file_dirs.split(",");
                if (dirs != null && dirs.length > 0) {
                    for (String dir : dirs) {
                        tmp.add(dir.trim());
                    }
                }
                fileSdDirs = tmp;
            }
            if (task_ctl.has("pause_interval")) {
                pauseInterval = task_ctl.getLong("pause_interval");
            }
            if (task_ctl.has("once_max_count")) {
                onceMaxCount = task_ctl.getInt("once_max_count");
            }
            if (task_ctl.has("watchdog_delay_time")) {
                watchdogDelayTime = task_ctl.getInt("watchdog_delay_time");
            }
            if (task_ctl.has("watchdog_interval_time")) {
                watchdogIntervalTime = task_ctl.getInt("watchdog_interval_time");
            }
            if (task_ctl.has("memory_delay_time")) {
                setMemoryDelayTime(task_ctl.getInt("memory_delay_time"));
            }
            if (task_ctl.has("memory_interval_time")) {
                setMemoryIntervalTime(task_ctl.getInt("memory_interval_time"));
            }
            if (task_ctl.has("ab_block_clean_days")) {
                abBlockCleanDays = task_ctl.getInt("ab_block_clean_days");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the memory setters, a non-positive depth resets to the default 3 instead of being
     * raised to a floor.
     */
    public void setFileDirDepth(int value) {
        if (value > 0) {
            fileDirDepth = value;
        } else {
            fileDirDepth = 3;
        }
    }

    /**
     * Values under 5000 ms are raised to 5000, so 1000 becomes 5000.
     */
    public void setMemoryDelayTime(int value) {
        if (value >= 5000) {
            memoryDelayTime = value;
        } else {
            memoryDelayTime = 5000;
        }
    }

    /**
     * Floor of 30 minutes: 60000 becomes 1800000.
     */
    public void setMemoryIntervalTime(int value) {
        if (value >= 30 * 60 * 1000) {
            memoryIntervalTime = value;
        } else {
            memoryIntervalTime = 30 * 60 * 1000;
        }
    }
}
