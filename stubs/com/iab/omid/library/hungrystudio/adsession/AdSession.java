// Stand-in for the IAB Open Measurement SDK's AdSession. Nothing is measured or sent here, so the ad
// view and friendly obstructions it is handed are not kept; the SDK must be active to create one.
package com.iab.omid.library.hungrystudio.adsession;

import android.view.View;

import com.iab.omid.library.hungrystudio.Omid;

public class AdSession {
    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null || context == null) throw new IllegalArgumentException("Configuration and context are required");
        return new AdSession();
    }

    public void registerAdView(View view) {
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
    }

    public void removeAllFriendlyObstructions() {
    }

    public void start() {
    }

    public void finish() {
    }
}
