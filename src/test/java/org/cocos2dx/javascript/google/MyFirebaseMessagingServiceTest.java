package org.cocos2dx.javascript.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An FCM data message as onMessageReceived gets it: shown as a notification that opens AppActivity
 * with the push's extras, unless a filter drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private TimeZone savedZone;
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        // Messages are shown only from 08:00 to 23:00 local time, so the test runs at local noon.
        savedZone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour)));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private static RemoteMessage message(String pushId, String strategy, String title) {
        return message(pushId, strategy, title, null);
    }

    private static RemoteMessage message(String pushId, String strategy, String title, String rules) {
        Bundle data = new Bundle();
        if (rules != null) {
            data.putString("rules", rules);
        }
        data.putString("push_id", pushId);
        data.putString("push_strategy", strategy);
        data.putString("s_title_id", "t1");
        data.putString("title", title);
        data.putString("body", "Your blocks are waiting");
        return new RemoteMessage(data);
    }

    @Test
    public void aMessageIsShownOnceAndOpensTheGameWithItsExtras() {
        MyFirebaseMessagingService.onMessageReceivedWrap(app, message("p-1", "7013", "Come back"));

        assertEquals(1, shadowOf(notificationManager).size());
        Notification shown = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p-1", open.getStringExtra("push_id"));
        assertEquals("7013", open.getStringExtra("push_strategy"));
        // dismissing it reaches NotificationDeletedReceiver with the same extras
        Intent dismiss = shadowOf(shown.deleteIntent).getSavedIntent();
        assertEquals(NotificationDeletedReceiver.class.getName(), dismiss.getComponent().getClassName());
        assertEquals("p-1", dismiss.getStringExtra("push_id"));

        // the same push id again is a duplicate and is dropped
        notificationManager.cancelAll();
        MyFirebaseMessagingService.onMessageReceivedWrap(app, message("p-1", "7013", "Come back"));
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void filteredMessagesShowNothing() {
        // a blocked way number
        MyFirebaseMessagingService.onMessageReceivedWrap(app, message("p-2", "8001", "Blocked"));
        // a message without a title is silent
        MyFirebaseMessagingService.onMessageReceivedWrap(app, message("p-3", "7013", ""));
        // rule1: the app was opened within the last hour
        PrefsManager.getInstance().putLong("s_is_last_open_time", System.currentTimeMillis() - 60_000L);
        MyFirebaseMessagingService.onMessageReceivedWrap(app, message("p-4", "7013", "Ruled out",
                "[{\"name\":\"rule1\",\"param\":\"{\\\"last_login_wl\\\":3600}\"}]"));

        assertEquals(0, shadowOf(notificationManager).size());
    }
}
