// Stand-in for AppLovin's AppLovinPrivacySettings. The "do not sell" choice matters only to a real ad
// network, so nothing keeps it here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setDoNotSell(boolean value, Context context) {
    }
}
