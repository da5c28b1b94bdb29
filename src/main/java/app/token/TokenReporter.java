package app.token;

import android.text.TextUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushUtils;

/**
 * Hands a new FCM token (MyFirebaseMessagingService.onNewToken) to the push code: it becomes
 * AppActivity.pushToken, which the push task requests carry, and the change is reported. An empty
 * token is ignored, as PushTokenHelper.setFcmToken ignores it.
 */
public abstract class TokenReporter {

    public static void reportToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AppActivity.pushToken = token;
        PushUtils.trackPushResult("new_token", token);
    }
}
