package tracking;

import com.applovin.mediation.MaxAd;

import logging.Logger2;

/**
 * Logs the show steps of a full-screen MAX ad (which manager, unit and network).
 */
public abstract class AdShowTracker {
    private static final String TAG = "AdShowTracker";

    public static void onDisplayed(MaxAd ad, String source) {
        log("displayed", ad, source);
    }

    public static void onHidden(MaxAd ad, String source) {
        log("hidden", ad, source);
    }

    private static void log(String step, MaxAd ad, String source) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, source + " " + step + " unit=" + (ad == null ? null : ad.getAdUnitId())
                    + " network=" + (ad == null ? null : ad.getNetworkName()));
        }
    }
}
