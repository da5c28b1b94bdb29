/*
 * Reports that a push notification was dismissed, using the identifiers MyFirebaseMessagingService
 * put into the delete intent's extras. onReceive hands the intent to stats, which reads the extras
 * and keeps empty-string defaults if reading throws. It sends a cancel report only when a title id
 * or a user way number is present.
 */
package org.cocos2dx.javascript.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.report.ReportHelper;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.StringUtils;

public class NotificationDeletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        stats(intent);
    }

    /**
     * Public and static, so any intent carrying these extras can be reported. Reading s_title_id
     * sits outside the try, so only the later fields fall back to their defaults on failure.
     */
    public static void stats(Intent intent) {
        if (intent.getExtras() != null) {
            String s_title_id = intent.getExtras().getString("s_title_id");
            String s_push_userwaynum = "";
            String push_strategy = "";
            String push_id = "";
            String exp_group_control = "";
            String cid = "";
            String campaign_id = "";
            String bg_color = "";
            String sound = "";
            String algorithm_type = "";

            try {
                s_push_userwaynum = intent.getExtras().getString("s_push_userwaynum");
                push_strategy = intent.getExtras().getString("push_strategy");

                push_id = intent.getExtras().getString("push_id");
                exp_group_control = intent.getExtras().getString("exp_group_control");
                cid = intent.getExtras().getString("cid");
                campaign_id = intent.getExtras().getString("campaign_id");
                bg_color = intent.getExtras().getString("bg_color");
                // sound is only kept when algorithm_type is read as well
                String soundValue = intent.getExtras().getString("sound");
                algorithm_type = intent.getExtras().getString("algorithm_type");
                sound = soundValue;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/google/NotificationDeletedReceiver", "stats");
                e.printStackTrace();
            }

            String printlog = "printlog: " + s_title_id + " " + s_push_userwaynum + "    push_strategy = " + push_strategy + "push_id = " + push_id;
            // With neither identifier present, nothing is reported; for example, a null title id
            // with an empty way number skips the report.
            if (StringUtils.isNotEmpty(s_title_id) || StringUtils.isNotEmpty(s_push_userwaynum)) {
                ReportHelper.PushReport.reportPushCancel(s_title_id, s_push_userwaynum, push_strategy, push_id, exp_group_control, cid, campaign_id, bg_color, sound, algorithm_type);
            }
        }
    }
}
