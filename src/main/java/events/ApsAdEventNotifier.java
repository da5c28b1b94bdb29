package events;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

/**
 * The APS banner events that have no counterpart in the mediation banner callback: an ad error
 * after load and a finished video leave nothing to forward.
 */
public abstract class ApsAdEventNotifier {

    public static void onAdError(ApsAdListener listener, ApsAd apsAd) {
    }

    public static void onVideoCompleted(ApsAdListener listener, ApsAd apsAd) {
    }
}
