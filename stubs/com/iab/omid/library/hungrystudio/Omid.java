// Stand-in for the IAB Open Measurement SDK's Omid (activation). Activation only sets the flag here:
// no measurement is done.
package com.iab.omid.library.hungrystudio;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static void activate(Context applicationContext) {
        if (applicationContext == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
