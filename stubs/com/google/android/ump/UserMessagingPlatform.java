// Stand-in for Google's User Messaging Platform (com.google.android.ump), the consent service for
// ads. No consent form is configured here, so the privacy options form has nothing to show: the
// listener is told at once, on the main looper, that the form was dismissed without an error.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
