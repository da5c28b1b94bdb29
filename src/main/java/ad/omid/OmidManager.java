/*
 * Thin gate over the OM SDK's global activation state. isActive reports the state, activate
 * switches it on, and activateIfNeeded activates only when the SDK is not already active. Until
 * activation, AdSessionFactory returns null sessions.
 */
package ad.omid;

import android.content.Context;

import com.iab.omid.library.hungrystudio.Omid;

public abstract class OmidManager {
    public static boolean isActive() {
        return Omid.isActive();
    }

    public static void activateIfNeeded(Context app) throws OmidException {
        if (!isActive()) {
            activate(app);
        }
    }

    public static void activate(Context android) throws OmidException {
        try {
            // Passes the application context rather than the one given, so the SDK gets a context
            // that outlives any single Activity.
            Omid.activate(android.getApplicationContext());
        } catch (Exception e) {
            throw new OmidException("Failed to activate OM SDK", e);
        }
    }
}
