/*
 * Measures cold start as the time from DemokApplication.attachTime to the first window focus in
 * the process, and keeps a running average of up to five samples in preferences. Only the first
 * focus gain is measured, and samples that are zero or less or above 30 seconds are dropped.
 */
package apm;

import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.DemokApplication;

public abstract class LaunchTimeManager {

    /**
     * Cleared on the first focus gain even when that sample is dropped, so a later focus never
     * records a launch.
     */
    private static volatile boolean firstWindowFocus = true;

    public static long getAverageLaunchTime() {
        try {
            return (long) PrefsManager
                    .getInstance()
                    .getInt("avg_launch_time", 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/apm/LaunchTimeManager",
                    "getAverageLaunchTime");
        }
        return 0;
    }

    private static void updateAverageLaunchTime(long coldLaunchTime) {
        try {
            PrefsManager ds = PrefsManager.getInstance();
            int prevAvg = ds.getInt("avg_launch_time", 0);
            int sampleCount = ds.getInt("launch_count", 0);
            int avgMs;
            // The first five launches give a plain mean; after that each new sample weighs one
            // fifth. For example, an average of 1,000 and a 2,000 ms launch give (4,000 + 2,000) /
            // 5 = 1,200.
            if (sampleCount < 5) {
                sampleCount++;
                avgMs = Math.toIntExact((prevAvg * (sampleCount - 1) + coldLaunchTime) / sampleCount);
            } else {
                sampleCount = 5;
                avgMs = Math.toIntExact((prevAvg * 4 + coldLaunchTime) / 5);
            }
            ds.putInt("avg_launch_time", avgMs);
            ds.putInt("launch_count", sampleCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/LaunchTimeManager", "handleLaunchTimeAndAd");
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        try {
            if (firstWindowFocus && hasFocus) {
                firstWindowFocus = false;
                long coldLaunchTime = System.currentTimeMillis() - DemokApplication.attachTime;
                if (coldLaunchTime <= 0 || coldLaunchTime > 30000) {
                    return;
                }
                updateAverageLaunchTime(coldLaunchTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/apm/LaunchTimeManager",
                    "onWindowFocusChanged");
        }
    }
}
