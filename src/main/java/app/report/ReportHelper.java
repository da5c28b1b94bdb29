/*
 * Builds analytics events for game info, push notifications, ad revenue and locally stored game
 * data, and sends each through GlDataManager.thinking.eventTracking under a fixed event name. Each
 * reporter creates a fresh JSONObject or EventParams, fills it and hands it to the tracker; most
 * wrap this in a try block that passes any exception to ExceptionReporter with a class path and a
 * tag. PushReport runs its permission and time checks, and their step and reason events, only when
 * PushModel.isTrackedWay() is true, then show, arrive, cancel and empty events describe each
 * notification. reportLiveEvent keeps the last sent payload in the key-value store from getMmkv(),
 * so an unchanged array is sent once.
 */
package app.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.EventParams;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.SdkBridge;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.cocos2dx.javascript.model.push.Push9Dispatcher;
import org.cocos2dx.javascript.model.push.PushModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportHelper {
    /**
     * Adds game_type and game_id to the caller's payload in place; a null payload is skipped, and
     * a JSONException is reported and printed instead of thrown, keeping any key already written.
     */
    public static void addGameInfo(JSONObject data) {
        if (data != null) {
            try {
                data.put("game_type", VSPUtils.getInstance().getGameType());
                data.put("game_id", VSPUtils.getInstance().getMainTag());
            } catch (JSONException e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "addGameInfoByJson");
                e.printStackTrace();
            }
        }
    }

    /**
     * EventParams counterpart of the JSON overload; it has no try block, so a failure inside
     * putString reaches the caller.
     */
    public static void addGameInfo(EventParams data) {
        if (data != null) {
            data.putString("game_type", VSPUtils.getInstance().getGameType());
            data.putString("game_id", VSPUtils.getInstance().getMainTag());
        }
    }

    /**
     * Push checks and push telemetry: the check methods return whether a push may go on, while the
     * report methods only send events.
     */
    public abstract static class PushReport {
        // 检查推送权限是否开启
        public static boolean checkPushPermission(Context context, String type, String titleId, String pushUserWayNum) {
            // 行为标记
            if (PushModel.isTrackedWay()) {
                // 权限检查
                reportPushStep("push_check_permission", type, pushUserWayNum);
                // Reached only on tracked ways, right after the push_check_permission step is
                // sent; a missing permission sends a no_permission reason with an empty push id
                // and blocks the push.
                if (!PushReport.hasNotificationPermission(context)) {
                    // 上报原因
                    reportPushReason("no_permission", type, titleId, pushUserWayNum, "");
                    // false tells the caller to drop this push.
                    return false;
                }
            }
            // Untracked ways skip both the step event and the permission check, so they always
            // pass.
            return true;
        }

        /**
         * Before Android 13 notifications need no runtime permission, so the result is true; from
         * API 33 it asks ContextCompat whether POST_NOTIFICATIONS is granted. An exception is
         * reported and printed, then treated as granted.
         */
        public static boolean hasNotificationPermission(Context context) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
                    return ContextCompat.checkSelfPermission(
                            context, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED;
                }
                return true;
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "checkNotificationPermission");
                e.printStackTrace();
            }
            return true;
        }

        public static boolean isPushTimeValid(long pushTime, String chainId, String type, String pushUserWayNum) {
            // 行为标记
            if (PushModel.isTrackedWay()) {
                // 时效检查
                if ("game_end".equals(chainId)) {
                    // The time-check step event is sent only for the game_end chain, yet the check
                    // on the next line applies to every chain on a tracked way.
                    reportPushStep("push_check_time", type, pushUserWayNum);
                }
                // Zero means no time was set. Example: pushTime 0 on a tracked way returns false,
                // while any nonzero value, negative included, passes.
                return pushTime != 0L;
            }
            // Untracked ways accept every time, including 0.
            return true;
        }

        /**
         * Maps a push code to an s_type bucket: 9000 and 9001 give outflow, 9011 gives WAU, and
         * any other code gives winningstreak when Push9Dispatcher.isValidLsPlan accepts it, else
         * outflow. A null code makes the string switch throw NullPointerException, which
         * reportPushShow catches.
         */
        private static String classifyPushType(String push_type) {
            switch (push_type) {
                case "9000":
                case "9001":
                    return "outflow";
                case "9011":
                    return "WAU";
            }
            return Push9Dispatcher.isValidLsPlan(push_type) ? "winningstreak" : "outflow";
        }

        /**
         * Same as the detailed form with an empty s_rules value.
         */
        public static void reportPushReason(String reason, String type, String titleId, String pushUserWayNum, String push_type) {
            reportPushReasonDetail(reason, type, titleId, pushUserWayNum, push_type, "");
        }

        /**
         * Sends one s_push_reason event, storing the type argument under push_strategy and
         * push_type under s_push_id. JSONObject.put removes the key when its value is null, so a
         * null argument leaves that field out of the event.
         */
        public static void reportPushReasonDetail(String reason, String type, String titleId, String pushUserWayNum, String push_type, String s_rules) {
            try {
                JSONObject data = new JSONObject();
                data.put("reason", reason);
                data.put("s_title_id", titleId);
                data.put("s_push_userwaynum", pushUserWayNum);
                data.put("push_strategy", type);
                data.put("s_rules", s_rules);
                data.put("s_push_id", push_type);
                GlDataManager.thinking.eventTracking("s_push_reason", data);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_reason");
            }
        }

        public static void reportPushShow(String type, String titleId, String pushUserWayNum, String push_type, String group_type, String cid, String campaignId, String bg_color, String sound, String algorithm_type) {
            try {
                JSONObject data = new JSONObject();
                // s_type comes from the type argument, the same value stored as push_strategy,
                // while push_type goes only to s_push_id. Example: type 9011 yields s_type WAU.
                data.put("s_type", classifyPushType(type));
                // Every show event carries this fixed portal_from value.
                data.put("portal_from", "push_gp_firebase");
                data.put("s_title_id", titleId);
                data.put("s_push_userwaynum", pushUserWayNum);
                data.put("push_strategy", type);
                data.put("group_type", group_type);
                data.put("cid", cid);
                data.put("campaign_id", campaignId);
                data.put("bg_color", bg_color);
                data.put("sound", sound);
                data.put("algorithm_type", algorithm_type);
                new StringBuilder().append("老虎机show新埋点bg_color：").append(bg_color)
                        .append(", sound:").append(sound).append(", algorithm_type：").append(algorithm_type);
                data.put("s_push_id", push_type);
                GlDataManager.thinking.eventTracking("s_push_show", data);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_show");
            }
        }

        /**
         * Sends one s_push_step event named by step; both check methods above call it before
         * deciding.
         */
        public static void reportPushStep(String step, String type, String pushUserWayNum) {
            try {
                JSONObject data = new JSONObject();
                data.put("s_step", step);
                data.put("s_push_userwaynum", pushUserWayNum);
                data.put("push_strategy", type);
                GlDataManager.thinking.eventTracking("s_push_step", data);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_step");
            }
        }

        /**
         * Sends s_push_msg_arrive with the current notification permission and a background flag,
         * both written as the text true or false, plus the same notification fields as the show
         * event.
         */
        public static void reportPushArrive(Context context, String title_id, String pushUserWayNum, String type, String push_type, String group_type, String cid, String campaignId, String bg_color, String sound, String algorithm_type) {
            try {
                JSONObject data = new JSONObject();
                // The background flag is the inverse of amazonFlag.
                boolean background = !VSPUtils.getInstance().amazonFlag;
                data.put("s_push_permission", "" + hasNotificationPermission(context));
                data.put("s_push_background", "" + background);
                data.put("s_title_id", title_id);
                data.put("s_push_userwaynum", pushUserWayNum);
                data.put("push_strategy", type);
                data.put("s_push_id", push_type);
                data.put("group_type", group_type);
                data.put("cid", cid);
                data.put("campaign_id", campaignId);
                data.put("bg_color", bg_color);
                data.put("sound", sound);
                data.put("algorithm_type", algorithm_type);
                new StringBuilder().append("老虎机arrive新埋点bg_color：").append(bg_color)
                        .append(", sound:").append(sound).append(", algorithm_type：").append(algorithm_type);
                GlDataManager.thinking.eventTracking("s_push_msg_arrive", data);
            } catch (Exception e) {
                ExceptionReporter.report(e,"org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_msg_arrive");
                // Besides the exception report, a failure is also recorded as push_error12 through
                // PushUtils, with the exception message.
                PushUtils.trackPushResult("push_error12", e.getMessage());
            }
        }

        /**
         * Sends s_push_cancel with the fields of the show and arrive events, taking the strategy
         * and push id as given.
         */
        public static void reportPushCancel(String title_id, String push_userwaynum, String push_strategy, String s_push_id, String group_type, String cid, String campaignId, String bg_color, String sound, String algorithm_type) {
            try {
                JSONObject data = new JSONObject();
                data.put("s_title_id", title_id);
                data.put("s_push_userwaynum", push_userwaynum);
                data.put("push_strategy", push_strategy);
                data.put("s_push_id", s_push_id);
                data.put("group_type", group_type);
                data.put("cid", cid);
                data.put("campaign_id", campaignId);
                data.put("bg_color", bg_color);
                data.put("sound", sound);
                data.put("algorithm_type", algorithm_type);
                new StringBuilder().append("老虎机cancel新埋点bg_color：").append(bg_color)
                        .append(", sound:").append(sound).append(", algorithm_type：").append(algorithm_type);
                GlDataManager.thinking.eventTracking("s_push_cancel", data);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_cancel");
            }
        }

        /**
         * Sends s_push_msg_empty with an empty JSON object rather than a null payload.
         */
        public static void reportEmptyPush() {
            try {
                JSONObject data = new JSONObject();
                GlDataManager.thinking.eventTracking("s_push_msg_empty", data);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper$Push", "report_push_msg_empty");
            }
        }
    }

    /**
     * Sends s_game_clear_adData with the exclude flag and both eCPM values as numbers;
     * JSONObject.put throws for a NaN or infinite double, and the catch then reports it and no
     * event is sent.
     */
    public static void reportClearAdData(boolean is_exclude, String ad_type, double maxEcpm, double lowEcpm) {
        try {
            JSONObject data = new JSONObject();
            data.put("is_exclude", is_exclude);
            data.put("ad_type", ad_type);
            data.put("maxEcpm", maxEcpm);
            data.put("lowEcpm", lowEcpm);
            GlDataManager.thinking.eventTracking("s_game_clear_adData", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_clear_adData");
        }
    }

    /**
     * Sends s_game_dd_request with a null payload and no try block, so any exception reaches the
     * caller.
     */
    public static void reportDdRequest() {
        GlDataManager.thinking.eventTracking("s_game_dd_request", null);
    }

    /**
     * A NaN or infinite ecpm makes put throw; the catch reports it and the event is dropped.
     */
    public static void reportMaxEcpm(double ecpm, String adType) {
        try {
            JSONObject data = new JSONObject();
            data.put("max_ecpm", ecpm);
            data.put("ad_type", adType);
            GlDataManager.thinking.eventTracking("s_game_max_ecpm", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_max_ecpm");
        }
    }

    /**
     * Reports, under the key oid_b, whether an app answers the given intent action, through
     * reportAppDetect.
     */
    public static void reportOidbInstalled(Context context) {
        reportAppDetect(context, "oid_b", "com.android.intent.action.OIDB");
    }

    /**
     * Wraps sceneType and an arbitrary scene_msg object in EventParams and sends the resulting
     * JSON as s_channel_result.
     */
    public static void reportSimpleEvent(String sceneType, Object jsonObject) {
        try {
            EventParams eventParams = new EventParams();
            eventParams.putString("scene_type", sceneType);
            eventParams.putObject("scene_msg", jsonObject);
            GlDataManager.thinking.eventTracking("s_channel_result", eventParams.getJson());
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "sendSimpleEvent");
        }
    }

    public static void reportLiveEvent(JSONArray listenerArray) {
        try {
            if (listenerArray == null) {
                listenerArray = new JSONArray();
            }
            // A null array becomes empty just above, so null and empty input both send nothing.
            if (listenerArray.length() == 0) return;
            String listenerString = listenerArray.toString();
            String key_live_event = "key_live_event";
            String oldValue = VSPUtils.getInstance().getMmkv().getString(key_live_event, "");
            // Dedup: the array's JSON text is compared with the last text stored under
            // key_live_event. Example: sending [1,2] twice sends one event, and a later [1,3]
            // sends again and replaces the stored text.
            if (TextUtils.equals(oldValue, listenerString)) {
                return;
            }
            // Stored before the event is built and sent, so if those steps fail, the same array
            // still counts as already sent on the next call.
            VSPUtils.getInstance().getMmkv().putString(key_live_event, listenerString);
            EventParams eventParams = new EventParams();
            eventParams.putObject("s_ad_crwaynum", listenerArray);
            GlDataManager.thinking.eventTracking("s_dc_ab_live", eventParams.getJson());
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "sendSimpleEventLive");
        }
    }

    public static void reportCsrReceived(String csrData) {
        try {
            JSONObject data = new JSONObject();
            // Null or empty csrData is replaced by the text [] so the field is never missing.
            data.put("game_csr_data", TextUtils.isEmpty(csrData) ? "[]" : csrData);
            GlDataManager.thinking.eventTracking("s_game_csr_received", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_csr_received");
        }
    }

    public static void reportDdExposure(String ddData, String ddType) {
        try {
            JSONObject data = new JSONObject();
            data.put("game_dd_data", TextUtils.isEmpty(ddData) ? "[]" : ddData);
            // ddType goes under hs_vid; a null ddType leaves that key out.
            data.put("hs_vid", ddType);
            GlDataManager.thinking.eventTracking("s_game_dd_exposure", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_dd_exposure");
        }
    }

    public static void reportDdFailure(JSONObject jsonObject, String dd_data_id) {
        try {
            JSONObject data = new JSONObject();
            // jsonObject must be non-null: a null makes toString throw NullPointerException, which
            // the catch reports, and no event is sent.
            data.put("s_failure_msg", jsonObject.toString());
            data.put("game_dd_data", TextUtils.isEmpty(dd_data_id) ? "[]" : dd_data_id);
            GlDataManager.thinking.eventTracking("s_game_dd_failure", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_dd_failure");
        }
    }

    public static void reportDdReceived(String dd_data_id) {
        try {
            JSONObject data = new JSONObject();
            // Same empty-to-[] rule as the other dd events, here for s_game_dd_received.
            data.put("game_dd_data", TextUtils.isEmpty(dd_data_id) ? "[]" : dd_data_id);
            GlDataManager.thinking.eventTracking("s_game_dd_received", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_dd_received");
        }
    }

    public static void reportDdSuccess(String dd_data_id) {
        try {
            JSONObject data = new JSONObject();
            // Same empty-to-[] rule, here for s_game_dd_success.
            data.put("game_dd_data", TextUtils.isEmpty(dd_data_id) ? "[]" : dd_data_id);
            GlDataManager.thinking.eventTracking("s_game_dd_success", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_dd_success");
        }
    }

    public static void reportLocalData() {
        try {
            String gameItems = SdkBridge.getAllGameItems();
            JSONObject data = new JSONObject();
            // All game items from SdkBridge go in as one string, or no_data when that string is
            // null or empty.
            data.put("game_local_data", TextUtils.isEmpty(gameItems) ? "no_data" : gameItems);
            GlDataManager.thinking.eventTracking("s_game_local_data", data);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_game_local_data");
        }
    }

    public static void reportAppDetect(Context context, String key, String action) {
        try {
            // The caller picks the key name, and the value is 1 if DeviceUtils finds an app for
            // the action, else 0; reportOidbInstalled is one such caller.
            boolean installed = DeviceUtils.isAppInstalledByAction(context, action);
            EventParams data = new EventParams();
            data.putString(key, installed ? "1" : "0");
            GlDataManager.thinking.eventTracking("s_app_detect", data.getJson());
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/report/ReportHelper", "report_s_app_detect");
        }
    }
}
