/*
 * Times activity starts, and the app start, from their start time until a runnable posted to the
 * activity's decor view runs, and stores the results as JSON records. reportActivityStart is
 * called on activity creation and posts a FirstDrawTask. When that task runs it reports the
 * activity's elapsed time and, while isColdStart is still true, the time since appStartTimeMillis.
 * isColdStart is shared with ActivityLifecycleListener, which also clears it. Records are built
 * and stored through ThreadPoolManager.
 */
package apm.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import apm.config.ConfigManager;
import apm.core.ApmManager;
import apm.core.TaskManager;
import apm.storage.ApmStorage;

import app.apm.CommonParams;
import app.apm.PrefsUtils;
import app.apm.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LaunchTimer {
    /**
     * Stays true until the first FirstDrawTask runs or any activity pauses, stops or is destroyed;
     * activities created after that are tagged as type 2.
     */
    public  static boolean isColdStart = true;
    public static long appStartTimeMillis;
    /**
     * 1 when an activity is created during the cold start, 2 otherwise; each FirstDrawTask keeps
     * its own copy.
     */
    public static int activityStartType;

    /**
     * Stores a start time together with the moment it was stored. Once the configured interval (at
     * least one day) has passed since that moment, both are replaced. Within the interval they are
     * replaced only by a larger durationMillis, so the slowest start is kept.
     */
    private static void recordAppStartTime(final int durationMillis) {
        var date = PrefsUtils.getLong2(ApmManager.getAppContext(), "sp_key_appstart_day_time", 0);
        var time = PrefsUtils.getInt2(ApmManager.getAppContext(), "sp_key_appstart_time", 0);

        var currentMillis = System.currentTimeMillis();

        // On the first call the window starts now, so the interval check below cannot reset it,
        // and the empty stored time (0) is then replaced by durationMillis.
        if (date <= 0) {
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_key_appstart_day_time", date = currentMillis);
        }

        var count = ConfigManager.getInstance().getConfig().getLaunchConfig().appStartIntervalDays * 1000 * 60 * 60 * 24;
        // Example: with appStartIntervalDays 3 the window is 259,200,000 ms, and a setting of 0 or
        // less still gives one day. Once the window has run out, the new duration replaces the
        // stored one whatever its size.
        if (currentMillis - date >= Math.max(count, 1000 * 60 * 60 * 24)) {
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_key_appstart_day_time", currentMillis);
            PrefsUtils.putInt2(ApmManager.getAppContext(), "sp_key_appstart_time", time = durationMillis);
        }

        // Example: stored 1200 ms and new 1500 ms rewrites both keys, so the window restarts from
        // now; a new 900 ms leaves them unchanged.
        if (time < durationMillis) {
            PrefsUtils.putLong2(ApmManager.getAppContext(), "sp_key_appstart_day_time", currentMillis);
            PrefsUtils.putInt2(ApmManager.getAppContext(), "sp_key_appstart_time", durationMillis);
        }

        ApmManager.getInstance().getConfig().getClass();
    }

    public static void reportActivityStart(final Activity activity, final long time) {
        // The type is fixed at creation, before the posted task can clear isColdStart.
        activityStartType = isColdStart ? 1 : 2;
        final var name = activity.getClass().getCanonicalName();
        // View.post holds the task until the decor view is attached and the UI thread reaches it,
        // so the measured time covers the activity's setup up to that point.
        activity.getWindow().getDecorView().post(new FirstDrawTask(name, activityStartType, time));
    }

    private static class FirstDrawTask implements Runnable {
        private long startTimeMillis;
        private String activityName;
        private int activityType;

        public FirstDrawTask(String activityName, int activityType, long time) {
            startTimeMillis = time;
            this.activityName = activityName;
            this.activityType = activityType;
        }

        @Override
        public void run() {
            // Activities faster than minDurationMillis are not reported; reportActivity also drops
            // zero and over-maximum durations.
            if (System.currentTimeMillis() - startTimeMillis >= ConfigManager.getInstance().getConfig().getLaunchConfig().minDurationMillis) {
                reportActivity(activityName, activityType, System.currentTimeMillis() - startTimeMillis, 1);
            }
            //is cold start or not
            if (isColdStart) {
                // Cleared before reporting so that no later task can count the app start again.
                isColdStart = false;
                //appstart
                if (appStartTimeMillis > 0 && TaskManager.getInstance().isTaskEnabled("appstart")) {
                    int durationMillis = (int) (System.currentTimeMillis() - appStartTimeMillis);
                    // Durations that are zero, negative (for example after a wall-clock change) or
                    // above maxDurationMillis are neither reported nor stored.
                    if (durationMillis > 0 && durationMillis <= ConfigManager.getInstance().getConfig().getLaunchConfig().maxDurationMillis) {
                        reportAppStart(durationMillis);
                        recordAppStartTime(durationMillis);
                    }
                }
            }
        }
    }

    public static void reportActivity(final String name, final int activityType, final long durationMillis, final int lifecycle) {
        if (!TaskManager.getInstance().isTaskEnabled("activity")) {
            return;
        }
        final var activityName = name;
        if (TextUtils.isEmpty(activityName) || durationMillis <= 0 || durationMillis > ConfigManager.getInstance().getConfig().getLaunchConfig().maxDurationMillis) {
            return;
        }
        // The record is built later on the pool, so rt holds the build time, not the time of
        // measurement.
        ThreadPoolManager.executeWithPriority(new Runnable() {
            @Override
            public void run() {
                JSONObject content = new JSONObject();
                try {
                    content.put("tn", "activity");
                    content.put("n", activityName);
                    content.put("stype", activityType);
                    content.put("t", durationMillis);
                    content.put("lc", lifecycle);
                    content.put("rt", System.currentTimeMillis());
                    CommonParams.addCommonParams(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApmStorage.getInstance().addRecord(content.toString());
            }
        }, Thread.MAX_PRIORITY);
    }

    private static void reportAppStart(final int durationMillis) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                JSONObject content = new JSONObject();
                try {
                    content.put("tn", "appstart");
                    content.put("st", durationMillis);
                    content.put("stype", 1);
                    content.put("rt", System.currentTimeMillis());
                    CommonParams.addCommonParams(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApmStorage.getInstance().addRecord(content.toString());
            }
        });
    }

}
