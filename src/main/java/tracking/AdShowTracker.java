package tracking;

import com.applovin.mediation.MaxAd;

import logging.Logger2;

/**
 * Logs the life of a full-screen MAX ad (loaded, displayed, revenue, hidden), naming the manager
 * or placement, the unit and the network. The managers call the steps under several names
 * (onDisplayed / recordShow, onHidden / recordHide, onLoaded / trackLoaded, onRevenuePaid /
 * trackRevenue).
 */
public abstract class AdShowTracker {
    private static final String TAG = "AdShowTracker";

    public static void onLoaded(MaxAd ad, String source) {
        log("loaded", ad, source);
    }

    public static void onDisplayed(MaxAd ad, String source) {
        log("displayed", ad, source);
    }

    public static void onRevenuePaid(MaxAd ad, String source) {
        log("revenue " + (ad == null ? null : ad.getRevenue()), ad, source);
    }

    public static void onHidden(MaxAd ad, String source) {
        log("hidden", ad, source);
    }

    public static void trackLoaded(MaxAd ad, String source) {
        onLoaded(ad, source);
    }

    public static void recordShow(MaxAd ad, String source) {
        onDisplayed(ad, source);
    }

    public static void trackRevenue(MaxAd ad, String source) {
        onRevenuePaid(ad, source);
    }

    public static void recordHide(MaxAd ad, String source) {
        onHidden(ad, source);
    }

    private static void log(String step, MaxAd ad, String source) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, source + " " + step + " unit=" + (ad == null ? null : ad.getAdUnitId())
                    + " network=" + (ad == null ? null : ad.getNetworkName()));
        }
    }
}
