// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service that the push
// service would hand messages and new tokens to. No push service is connected here; a message or
// token reaches the subclass through these calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
