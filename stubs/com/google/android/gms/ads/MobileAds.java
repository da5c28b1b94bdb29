// Stand-in for Google Mobile Ads' MobileAds: initialize answers on the main looper with the SDK itself
// READY; mute and request configuration have nothing to act on here; the ad inspector closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final AdapterStatus ready = new AdapterStatus() {
            @Override
            public State getInitializationState() {
                return State.READY;
            }

            @Override
            public String getDescription() {
                return "Ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        if (listener != null) {
            MAIN.post(() -> listener.onInitializationComplete(
                    () -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready)));
        }
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        MAIN.post(() -> listener.onAdInspectorClosed(null));
    }
}
