package org.cocos2dx.javascript;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * Player-type values shared by the game shell: whether this install is a new player, and the
 * launch-pattern reports (LaunchTrackerHelper) sent to AppsFlyer.
 */
public abstract class GameTypeKeys {

    private static volatile boolean newUser;

    public static void setNewUser(boolean isNewUser) {
        newUser = isNewUser;
    }

    public static boolean isNewUser() {
        return newUser;
    }

    /** Sends a matched launch rule, with the launch times that matched it. */
    public abstract static class launchReporter {
        public static void reportAfRule1(String launchTimes) {
            report("launch_times_af_rule1", launchTimes);
        }

        public static void reportAfRule2(String launchTimes) {
            report("launch_times_af_rule2", launchTimes);
        }

        private static void report(String event, String launchTimes) {
            if (DemokApplication.appContext == null) {
                return;
            }
            Map<String, Object> values = new HashMap<>();
            values.put("launch_times", launchTimes);
            AppsFlyerLib.getInstance().logEvent(DemokApplication.appContext, event, values);
        }
    }
}
