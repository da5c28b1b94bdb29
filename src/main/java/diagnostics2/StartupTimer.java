/*
 * Times named startup steps and keeps each step's cost, in milliseconds as a string, in an
 * insertion-ordered map that can be returned as JSON. Every method does nothing until enable() is
 * called. The state is static and has no locking.
 */
package diagnostics2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.cocos2dx.javascript.DemokApplication;

public abstract class StartupTimer {

    private static String lastStep;
    private static long stepStartTime;
    private static long totalStartTime;
    private static LinkedHashMap stepCosts = new LinkedHashMap();
    private static boolean enabled = false;

    public static String getTimingReport() {
        if (!enabled) return "";
        if (stepCosts.size() == 0) {
            return "";
        }
        // Adds the running step's elapsed time, the time since the start and the running step's
        // name. Each call overwrites these three entries.
        stepCosts.put("lastStepCost", String.valueOf(System.currentTimeMillis() - stepStartTime));
        stepCosts.put("anrTotalCost", String.valueOf(System.currentTimeMillis() - totalStartTime));
        stepCosts.put("lastStepToEnd", lastStep);
        return new Gson().toJson(stepCosts);
    }

    public static void enable() {
        enabled = true;
    }

    public static void end() {
        if (!enabled) return;
        // Closes the current step as "<last>:resumeEnd" before the total is stored.
        recordStep("resumeEnd");
        stepCosts.put("totalCost", String.valueOf(System.currentTimeMillis() - totalStartTime));
    }

    public static void restart() {
        if (!enabled) return;
        stepStartTime = System.currentTimeMillis();
        totalStartTime = System.currentTimeMillis();
        lastStep = "restart";
    }

    public static void recordStep(String msg) {
        if (!enabled) return;
        // The first step after startup or reset, when lastStep is null or empty, is timed from the
        // application's attach time, and that time also becomes the total's start. Example: attach
        // at 1000 and now 1600 with msg "init" stores "ApplicationStart:init" = "600". Later steps
        // are keyed "previous:current", so a repeated pair overwrites its earlier entry.
        if (!TextUtils.isEmpty(lastStep)) {
            stepCosts.put(lastStep + ":" + msg, String.valueOf(System.currentTimeMillis() - stepStartTime));
        } else {
            totalStartTime = DemokApplication.attachTime;
            stepCosts.put("ApplicationStart:" + msg, String.valueOf(System.currentTimeMillis() - DemokApplication.attachTime));
        }
        stepStartTime = System.currentTimeMillis();
        lastStep = msg;
    }

    public static void reset() {
        if (!enabled) return;
        stepCosts.clear();
        stepStartTime = 0;
        totalStartTime = 0;
        lastStep = "";
    }

}
