/*
 * Receives Firebase Cloud Messaging data messages, copies their fields into shared static state,
 * and decides whether to show a notification. onMessageReceivedWrap parses the payload, or clears
 * the state when the payload is empty. It then drops repeated push ids, reports arrival and runs a
 * chain of gates; each gate reports a reason string and returns when the push is blocked. Pushes
 * that pass go to showNotification, which reads the same static fields to pick background,
 * grouping, channel importance and sound. It also attaches open and delete PendingIntents whose
 * extras come from those fields, so parseMessageData or clearPushData must run before every later
 * step for each message.
 */
package org.cocos2dx.javascript.google;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.push.rules.PushRuleHelper;
import app.push.rules.PushRuleParse;
import app.report.ReportHelper;
import app.config2.PushTokenHelper;
import app.push3.MidaNoHelper;
import app.token.TokenReporter;
import block.BlockWay;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.blockblast.vn.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.model.push.Push9Dispatcher;
import org.cocos2dx.javascript.model.push.PushActiveUser;
import org.cocos2dx.javascript.model.push.PushActiveUser2;
import org.cocos2dx.javascript.model.push.PushActiveUser3;
import org.cocos2dx.javascript.model.push.PushCJ;
import org.cocos2dx.javascript.model.push.PushLimitManager;
import org.cocos2dx.javascript.model.push.PushModel;
import org.cocos2dx.javascript.model.push.PushResources;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.cocos2dx.javascript.model.push.ShortRecallPush;

/**
 * The static fields hold the message currently being handled; each call to onMessageReceivedWrap
 * overwrites them, so they describe only the latest message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static String titleId = "";
    public static String pushStrategy = "";
    public static String userWayNum = "";
    public static String title = "";
    public static String body = "";
    public static String pushId = "";
    public static String link = "";
    public static String jumpLink = "";
    public static String jumpType = "";
    /**
     * The fields from here down have no initial value and stay null until the first parse or
     * clear.
     */
    public static String expGroupControl;
    public static String algorithmType;
    public static String bgColor;
    public static String sound;
    public static String highNotify;
    public static String isFold;
    public static String cid;
    public static String campaignId;
    /**
     * Rules parsed from the payload's rules entry, or null after clearPushData; used for the
     * intercept gate and for the detail of some reason reports.
     */
    public static Map pushRules = null;


    /**
     * Push ids seen during this process's life, used to drop repeats. A payload without push_id
     * stores null here, so later payloads that also lack it are treated as repeats.
     */
    private static final Set<String> handledPushIds = new HashSet<>();

    /**
     * Resets every shared field so that a message without data carries over no values from the
     * previous message.
     */
    private static void clearPushData() {
        titleId = "";
        pushStrategy = "";
        userWayNum = "";
        title = "";
        body = "";
        pushId = "";
        expGroupControl = "";
        algorithmType = "";
        bgColor = "";
        sound = "";
        highNotify = "";
        isFold = "";
        cid = "";
        campaignId = "";
        link = "";
        jumpLink = "";
        jumpType = "";
        pushRules = null;
    }

    /**
     * Copies the shared fields into a Bundle under the same keys the payload uses, leaving out
     * body and rules. The activity and the delete receiver read these keys to report with the
     * push's identifiers.
     */
    private static Bundle buildExtras() {
        Bundle extras = new Bundle();
        extras.putString("s_title_id", titleId);
        extras.putString("s_push_userwaynum", userWayNum);
        extras.putString("push_strategy", pushStrategy);
        extras.putString("s_push_title", title);
        extras.putString("push_id", pushId);
        extras.putString("exp_group_control", expGroupControl);
        extras.putString("algorithm_type", algorithmType);
        extras.putString("bg_color", bgColor);
        extras.putString("sound", sound);
        extras.putString("high_notify", highNotify);
        extras.putString("is_fold", isFold);
        extras.putString("cid", cid);
        extras.putString("campaign_id", campaignId);
        extras.putString("link", link);
        extras.putString("jump_link", jumpLink);
        extras.putString("jump_type", jumpType);
        return extras;
    }

    /**
     * Builds the broadcast sent when the user dismisses the notification;
     * NotificationDeletedReceiver reads its extras. Any failure is reported and yields null, which
     * showNotification checks before calling setDeleteIntent.
     */
    private static PendingIntent getCancelPendingIntent(Context context) {
        try {
            Intent intent = new Intent(context, NotificationDeletedReceiver.class);
            intent.putExtras(buildExtras());
            return PendingIntent.getBroadcast(
                    context,
                    generateRequestCode(),
                    intent,
                    getPendingIntentFlags(true, PendingIntent.FLAG_UPDATE_CURRENT)
            );
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/google/MyFirebaseMessagingService", "getCancelPendingIntent");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns 0 to keep the default sound. Algorithm type 1 picks the sound by the payload's sound
     * index; otherwise the two active-user strategy groups map the push strategy to a resource.
     */
    private static int getSoundResId(String pushType) {
        if (isAlgorithmOne()) {
            return PushResources.getVoiceResByIndex(sound);
        }
        if (PushActiveUser.isActiveWayNum(pushType)) {
            return PushActiveUser.getVoiceRes(pushStrategy);
        }
        if (PushActiveUser2.isActiveUser2Way(pushType)) {
            return PushActiveUser2.getActiveUser2VoiceRes(pushStrategy);
        }
        return 0;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing AppActivity forward by finishing the activities
     * above it, rather than stacking a new one.
     */
    private static PendingIntent getOpenAppPendingIntent(Context context) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtras(buildExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(
                context,
                generateRequestCode(),
                intent,
                getPendingIntentFlags(false, PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    /**
     * Below API 31 the flags pass through unchanged. For example, FLAG_UPDATE_CURRENT with
     * allowMutability false becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE on Android 12.
     */
    public static int getPendingIntentFlags(boolean allowMutability, int updateCurrent) {
        int flags = updateCurrent;
        // Android 12 要求声明 PendingIntent 可变或不可变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= allowMutability
                    ? PendingIntent.FLAG_MUTABLE
                    : PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /**
     * Serves as both the PendingIntent request code and the notification id. The cast to int
     * applies before the division, so the millisecond time is cut to its low 32 bits and then
     * divided by 1000.
     */
    private static int generateRequestCode() {
        return (int) System.currentTimeMillis() / 1000;
    }

    /**
     * TextUtils.equals treats null as equal only to null, so a missing algorithm_type never counts
     * as type 1.
     */
    private static boolean isAlgorithmOne() {
        return TextUtils.equals(algorithmType, "1");
    }

    /**
     * Algorithm type 1 lets the payload's is_fold decide; otherwise only certain strategy groups
     * are grouped.
     */
    private static boolean shouldGroupNotification(String pushType) {
        if (isAlgorithmOne()) {
            return PushResources.isNotOne(isFold);
        }
        return PushActiveUser.isApp01(pushType)
                || PushActiveUser2.isWay15(pushType)
                || PushActiveUser3.isActiveUser3SecondGroup(pushType);
    }

    /**
     * Uses the same split as grouping: high_notify for algorithm type 1, otherwise specific
     * strategies. The result sets the channel importance.
     */
    public static boolean shouldUseHighPriority(String pushType) {
        if (isAlgorithmOne()) {
            return PushResources.isOne(highNotify);
        }
        return PushActiveUser.isApp02(pushType)
                || PushActiveUser2.isWay16(pushType)
                || PushActiveUser3.isActiveUser3Way45(pushType);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        MyFirebaseMessagingService.onMessageReceivedWrap(this, remoteMessage);
    }

    /**
     * Shared entry for the service callback and any other caller that holds a context. Every
     * exception is caught, reported and tracked as push_error4.
     */
    public static void onMessageReceivedWrap(@NonNull Context context, @NonNull RemoteMessage remoteMessage) {
        try {
            if (!remoteMessage.getData().isEmpty()) {
                parseMessageData(remoteMessage.getData());
            } else {
                clearPushData();
            }

            // The duplicate check runs before the arrival report, so a repeated id is not counted
            // as arrived again.
            if (handledPushIds.contains(pushId)) {
                PushUtils.trackPushResult("id_error", pushId);
                return;
            }
            handledPushIds.add(pushId);
            ReportHelper.PushReport.reportPushArrive(context, titleId, userWayNum, pushStrategy,
                    pushId, expGroupControl, cid, campaignId, bgColor, sound, algorithmType);
            Object printlog = "----FCM-------收到通知信息--getMessageType--" + remoteMessage.getMessageType();
            printlog = "----FCM-------收到通知信息--getMessageId--" + remoteMessage.getMessageId();
            printlog = "----FCM-------收到通知信息--to--" + remoteMessage.getTo();
            printlog = "----FCM-------收到通知信息--from--" + remoteMessage.getFrom();
            printlog = "----FCM-------收到通知信息--data--" + remoteMessage.getData();
            printlog = "----FCM-------收到通知信息--getCollapseKey--" + remoteMessage.getCollapseKey();
            printlog = "----FCM-------收到通知信息--getNotification--" + remoteMessage.getNotification();
            printlog = "----FCM-------收到通知信息--getSentTime--" + remoteMessage.getSentTime();
            printlog = "----FCM-------收到通知信息--getSenderId-" + remoteMessage.getSenderId();
            printlog = "----FCM-------收到通知信息--getPriority--" + remoteMessage.getPriority();
            printlog = "----FCM-------收到通知信息--getTtl--" + remoteMessage.getTtl();
            // Each gate reports its own reason and returns, so only the first matching reason is
            // recorded for a push.
            if (!remoteMessage.getData().isEmpty()) {
                printlog = "----FCM----Message data payload: " + remoteMessage.getData();
                // When this flag is true, display is blocked with the no_background reason.
                boolean backgroundBool = PrefsManager.getInstance().amazonFlag;
                boolean hasPermission = ReportHelper.PushReport.hasNotificationPermission(context);
                printlog = "onMessageReceived background = " + !backgroundBool + "  permission = " + hasPermission;
                if (BlockWay.isBlocked(pushStrategy)) {
                    ReportHelper.PushReport.reportPushReason("is_remove_opewaynum", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (!hasPermission) {
                    ReportHelper.PushReport.reportPushReason("no_permission_msg_arrive", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (backgroundBool) {
                    ReportHelper.PushReport.reportPushReason("no_background", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                // For jump type 1 with the H5 game finished, game_is_end is reported, but the
                // message carries on to the next checks.
                if (TextUtils.equals("1", jumpType)) {
                    if (PrefsManager.getInstance().getMmkv().getBoolean("h5GameIsFinish", false)) {
                        ReportHelper.PushReport.reportPushReason("game_is_end", pushStrategy, titleId, userWayNum, pushId);
                    }
                }

                if (!Push9Dispatcher.isInTimeWindow(System.currentTimeMillis())) {
                    ReportHelper.PushReport.reportPushReason("no_met_time", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (StringUtils.isEmpty(title)) {
                    ReportHelper.PushReport.reportPushReason("silent_push", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (PushUtils.isPushUser()) {
                    ReportHelper.PushReport.reportPushReason("pure_user", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (ShortRecallPush.isReceiveInvalid()) {
                    ReportHelper.PushReport.reportPushReason("check_short_recall_invalid", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                if (PushCJ.needsRemoveTask()) {
                    ReportHelper.PushReport.reportPushReason("cj_pending_remove_task", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }

                // A stale strategy both skips display and cancels the scheduled push task. A
                // failure to cancel is reported and the method still returns.
                if (isStale(pushStrategy)) {
                    ReportHelper.PushReport.reportPushReasonDetail("no_push_click", pushStrategy, titleId, userWayNum, pushId, PushRuleHelper.joinRuleKeys(pushRules));
                    try {
                        PushModel.cancelPushTask();
                    } catch (Exception e) {
                        ExceptionReporter.reportException(
                                e, "org/cocos2dx/javascript/google/MyFirebaseMessagingService", "onMessageReceivedWrap");
                    }
                    return;
                }

                if (PushRuleHelper.isIntercept(pushRules)) {
                    ReportHelper.PushReport.reportPushReasonDetail("no_access_rules", pushStrategy, titleId, userWayNum, pushId, PushRuleHelper.joinRuleKeys(pushRules));
                    return;
                }
                // The count is increased only after showNotification returns, so a push that
                // throws while being shown uses no quota.
                if (!PushLimitManager.getInstance().canSendNotification()) {
                    printlog = "onMessageReceived ----FCM---push每天" + PushLimitManager.getInstance().getMaxCountPerDay() + "条展示限制----";
                    ReportHelper.PushReport.reportPushReason("no_met_day_show_limit", pushStrategy, titleId, userWayNum, pushId);
                    return;
                }
                showNotification(context, remoteMessage.getData());
                PushLimitManager.getInstance().increaseCount();
            } else {
                ReportHelper.PushReport.reportEmptyPush();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e, "org/cocos2dx/javascript/google/MyFirebaseMessagingService", "onMessageReceivedWrap");
            PushUtils.trackPushResult("push_error4", e.getMessage());
        }
    }

    /**
     * Missing keys become null in the fields, whereas clearPushData sets most fields to empty
     * strings.
     */
    private static void parseMessageData(Map<String, String> data) {
        titleId = data.get("s_title_id");
        pushStrategy = data.get("push_strategy");
        userWayNum = data.get("s_push_userwaynum");
        title = data.get("title");
        body = data.get("body");
        pushId = data.get("push_id");
        expGroupControl = data.get("exp_group_control");
        algorithmType = data.get("algorithm_type");
        bgColor = data.get("bg_color");
        sound = data.get("sound");
        highNotify = data.get("high_notify");
        isFold = data.get("is_fold");
        cid = data.get("cid");
        campaignId = data.get("campaign_id");
        link = data.get("link");
        jumpLink = data.get("jump_link");
        jumpType = data.get("jump_type");
        pushRules = PushRuleParse.parseRules(data.get("rules"));
    }

    /**
     * Only strategies that MidaNoHelper marks as adventure can be stale, and only if a positive
     * click time was saved. For example, a last click five days ago falls before the cutoff three
     * days back and gives true; a click yesterday gives false.
     */
    public static boolean isStale(String pushType) {
        if (!MidaNoHelper.isAdventure(pushType)) return false;
        long clickTime = MidaNoHelper.getLastClickTime(pushType);
        if (clickTime <= 0) return false;
        // 取消3天没推送点击
        long threeDaysAgo = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), -3, 0, 0);
        return clickTime < threeDaysAgo;
    }

    /**
     * The show is reported and recorded before anything is built, so both are logged even if
     * building or posting later fails.
     */
    public static void showNotification(Context context, Map<String, String> data) {
        ReportHelper.PushReport.reportPushShow(pushStrategy, titleId, userWayNum, pushId, expGroupControl, cid, campaignId, bgColor, sound, algorithmType);
        MidaNoHelper.saveShowInfo(pushStrategy);
        PendingIntent pendingIntent = getOpenAppPendingIntent(context);

        // This is the builder's default sound; on API 26 and above the channel's sound applies
        // instead.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "blockjuggle")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        // A result of 0 means no custom background, so the standard title and text are used.
        // Otherwise a custom layout carries the title, the body and the background resource.
        int bgRes = getNotificationBackground(pushStrategy);
        if (bgRes == 0) {
            notificationBuilder.setContentTitle(title).setContentText(body);
        } else {
            RemoteViews customView = new RemoteViews(DemokApplication.appContext.getPackageName(),
                    R.layout.custom_notification);
            customView.setTextViewText(R.id.notification_title, title);
            customView.setTextViewText(R.id.notification_body, body);
            customView.setInt(sg.bigo.ads.R.id.notification_background, "setBackgroundResource", bgRes);
            notificationBuilder.setCustomContentView(customView);
        }

        if (shouldGroupNotification(pushStrategy)) {
            // 设置群组键，将通知分组，如果不需要，将该行移除
            notificationBuilder.setGroup(String.valueOf(System.currentTimeMillis()));
        }

        // 监听滑动消除事件
        PendingIntent cancelIntent = getCancelPendingIntent(context);
        if (cancelIntent != null) {
            notificationBuilder.setDeleteIntent(cancelIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id stays the same on every call. The system ignores most setting changes
            // for an existing channel, so the sound and importance set at first creation largely
            // remain.
            NotificationChannel channel = new NotificationChannel("blockjuggle",
                    "Channel human readable title",
                    shouldUseHighPriority(pushStrategy)
                            ? NotificationManager.IMPORTANCE_HIGH
                            : NotificationManager.IMPORTANCE_DEFAULT);

            int customSoundRes = getSoundResId(pushStrategy);
            if (customSoundRes != 0) {
                // An android.resource URI with the package name and numeric id points at the
                // bundled sound resource.
                Uri customSoundUri = Uri.parse("android.resource://" +
                        DemokApplication.appContext.getPackageName() + "/" + customSoundRes);
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                channel.setSound(customSoundUri, attributes);
            }
            notificationManager.createNotificationChannel(channel);
        }

        // Notifications posted within the same second share an id, so the later one replaces the
        // earlier.
        notificationManager.notify(generateRequestCode(), notificationBuilder.build());
    }

    /**
     * Returns 0 when there is no custom background. Algorithm type 1 uses the bg_color index;
     * otherwise three strategy families are checked in order.
     */
    private static int getNotificationBackground(String pushType) {
        if (isAlgorithmOne()) {
            return PushResources.getIconResByIndex(bgColor);
        }
        if (PushActiveUser.isActiveWayNum(pushType)) {
            return PushActiveUser.getIconRes(pushType);
        }
        if (PushActiveUser2.isActiveUser2Way(pushType)) {
            return PushActiveUser2.getActiveUser2Icon(pushType);
        }
        if (PushActiveUser3.isActiveUser3Way(pushType)) {
            return PushActiveUser3.getActiveUser3Icon(pushType);
        }
        return 0;
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Object printlog = "----FCM---onNewToken = " + token;
        PushTokenHelper.setFcmToken(token, "onNewToken");
        TokenReporter.reportToken(token);
    }

}
