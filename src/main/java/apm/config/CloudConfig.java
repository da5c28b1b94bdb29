/*
 * Holds the cloud-delivered monitoring settings, starting from built-in defaults and overwriting
 * them key by key when parseConfig reads a JSON document. Top-level keys land in this object's
 * fields, "task_on" flips switches in TaskManager's task map, "task_ctl" goes to TaskConfig and
 * "task_per_cent" goes to FrameDropConfig. The get...Config methods then copy selected values into
 * small immutable views, so a caller sees the values current at the moment it asks.
 */
package apm.config;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import apm.core.TaskManager;
import apm.task.SwitchItem;

public class CloudConfig {
    /**
     * Minimum gap between cloud fetches, in milliseconds; parseConfig never lets it go under five
     * minutes.
     */
    public long cloudInterval = 60 * 60 * 1000;
    /**
     * Upper bound for the random fetch delay used when the screen is unlocked; unlike the
     * intervals it has no floor.
     */
    public long randomControlTime = 10 * 60 * 1000;
    public long uploadInterval = 30 * 60 * 1000;
    public int uploadOnceCount = 1000;
    public int uploadOnceCountMin = 1;
    public int netType = 0;
    public long cleanInterval = 2 * 60 * 60 * 1000;
    public int keepDays = 2;
    public boolean debugMode = false;
    /**
     * Only parseConfig writes this, and only to false, so once an expired config is seen this
     * instance stays disabled.
     */
    private boolean enabled = true;
    public boolean uploadOff = false;
    public int uploadPer = 0;
    private TaskConfig taskConfig = new TaskConfig();
    private FrameDropConfig frameDropConfig = new FrameDropConfig();

    /**
     * Only plugin ids already registered in the task map are touched: ids absent from the JSON
     * keep their current switch, and JSON ids with no task are ignored. A non-boolean value throws
     * out of here and stops parseConfig from reading any later key.
     */
    private void applySwitches(JSONObject task_on) throws JSONException {
        Map<String, SwitchItem> taskMap = TaskManager.getInstance().getTaskMap();
        for (Map.Entry<String, SwitchItem> entry : taskMap.entrySet()) {
            String pluginId = entry.getKey();
            if (task_on.has(pluginId)) {
                entry.getValue().setEnabled(task_on.getBoolean(pluginId));
            }
        }
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public FrameDropConfig getFrameDropConfig() {
        return frameDropConfig;
    }

    /**
     * Each view getter builds a new object, so later parseConfig calls do not change views already
     * handed out. Here keepDays is passed on as appStartIntervalDays.
     */
    public LaunchConfig getLaunchConfig() {
        return new LaunchConfig(keepDays, taskConfig.activityFirstMinTime, taskConfig.appStartMaxTime);
    }

    public UploadConfig getUploadConfig() {
        return new UploadConfig(uploadInterval, taskConfig.dauDelayTime);
    }

    public WatchdogConfig getWatchdogConfig() {
        return new WatchdogConfig(taskConfig.watchdogIntervalTime, taskConfig.watchdogDelayTime, taskConfig.abBlockCleanDays);
    }

    public CommonConfig getCommonConfig() {
        return new CommonConfig(taskConfig.taskDelayTimeMedium);
    }

    public FpsConfig getFpsConfig() {
        return new FpsConfig(taskConfig.taskDelayTimeLarge, taskConfig.onceMaxCount, taskConfig.pauseInterval);
    }

    public SampleConfig getSampleConfig() {
        return new SampleConfig(frameDropConfig.fpsPer);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Null or empty content leaves every value as it is. Keys are read in the order below and the
     * catch swallows any failure, so a bad value such as "upload_off":"maybe" keeps the keys read
     * before it and skips all keys after it.
     */
    public void parseConfig(String content) {
        if (TextUtils.isEmpty(content)) return;
        try {
            JSONObject jo = new JSONObject(content);
            if (jo.has("exp")) {
                long exp = jo.getLong("exp");
                long now = System.currentTimeMillis();
                // An "exp" at or before the current time disables this config and returns before
                // any other key is read, leaving earlier values in place.
                if (now >= exp) {
                    enabled = false;
                    return;
                }
            }
            if (jo.has("task_on")) {
                JSONObject task_on = jo.getJSONObject("task_on");
                // task_ctl and task_per_cent catch their own JSONExceptions, but a failure here in
                // task_on ends the whole parse.
                applySwitches(task_on);
            }
            if (jo.has("task_ctl")) {
                JSONObject task_ctl = jo.getJSONObject("task_ctl");
                taskConfig.applyConfig(task_ctl);
            }
            if (jo.has("task_per_cent")) {
                JSONObject task_per_cent = jo.getJSONObject("task_per_cent");
                frameDropConfig.applyConfig(task_per_cent);
            }
            if (jo.has("cloud_interval")) {
                // Floored at five minutes: a value of 60000 becomes 300000.
                cloudInterval = Math.max(jo.getLong("cloud_interval"), 5 * 60 * 1000);
            }
            if (jo.has("random_control_time")) {
                randomControlTime = jo.getLong("random_control_time");
            }
            if (jo.has("upload_interval")) {
                // Floored at two minutes, so 30000 becomes 120000.
                uploadInterval = Math.max(jo.getLong("upload_interval"), 2 * 60 * 1000);
            }
            if (jo.has("upload_once_count")) {
                uploadOnceCount = jo.getInt("upload_once_count");
            }
            if (jo.has("upload_once_count_min")) {
                uploadOnceCountMin = jo.getInt("upload_once_count_min");
            }
            if (jo.has("upload_off")) {
                uploadOff = jo.getBoolean("upload_off");
            }
            if (jo.has("upload_per")) {
                uploadPer = jo.getInt("upload_per");
            }
            if (jo.has("net_type")) {
                netType = jo.getInt("net_type");
            }
            if (jo.has("clean_exp")) {
                int clean_exp = jo.getInt("clean_exp");
                // Zero or negative values are ignored and the previous keepDays stays.
                if (clean_exp > 0) {
                    keepDays = clean_exp;
                }
            }
            if (jo.has("clean_interval")) {
                long clean_interval = jo.getLong("clean_interval");
                //最少10分钟
                cleanInterval = Math.max(clean_interval, 10 * 60 * 1000);
            }
            if (jo.has("debug")) {
                debugMode = jo.getBoolean("debug");
            }
        } catch (Exception ignore) {
        }
    }

    // Views of the values above, under the names that each task reads them by.

    public static class LaunchConfig {
        public final int appStartIntervalDays;
        public final int minDurationMillis;
        public final int maxDurationMillis;

        LaunchConfig(int appStartIntervalDays, int minDurationMillis, int maxDurationMillis) {
            this.appStartIntervalDays = appStartIntervalDays;
            this.minDurationMillis = minDurationMillis;
            this.maxDurationMillis = maxDurationMillis;
        }
    }

    /**
     * startDelay carries TaskConfig.dauDelayTime, which defaults to 6000 ms, and interval carries
     * the floored uploadInterval.
     */
    public static class UploadConfig {
        private final long interval;
        public final int startDelay;

        UploadConfig(long interval, int startDelay) {
            this.interval = interval;
            this.startDelay = startDelay;
        }

        public long getInterval() {
            return interval;
        }
    }

    public static class WatchdogConfig {
        public final int intervalMillis;
        public final int initialDelayMillis;
        public final int cleanDays;

        WatchdogConfig(int intervalMillis, int initialDelayMillis, int cleanDays) {
            this.intervalMillis = intervalMillis;
            this.initialDelayMillis = initialDelayMillis;
            this.cleanDays = cleanDays;
        }
    }

    public static class CommonConfig {
        public final int startDelayMillis;

        CommonConfig(int startDelayMillis) {
            this.startDelayMillis = startDelayMillis;
        }
    }

    public static class FpsConfig {
        public final int startDelay;
        public final int checkCount;
        public final long reportInterval;

        FpsConfig(int startDelay, int checkCount, long reportInterval) {
            this.startDelay = startDelay;
            this.checkCount = checkCount;
            this.reportInterval = reportInterval;
        }
    }

    public static class SampleConfig {
        public final int fpsRate;

        SampleConfig(int fpsRate) {
            this.fpsRate = fpsRate;
        }
    }
}
