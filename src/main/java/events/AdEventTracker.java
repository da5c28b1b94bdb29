package events;

import java.util.Collections;
import java.util.function.Supplier;

import ad2.AdSdkFacade;

/**
 * Sets one user segment of the ad SDK (e.g. 1217) to a single value, as BannerConfigModel does
 * through AdSdkFacade.addListeners.
 */
public abstract class AdEventTracker {

    public static void track(Integer segmentKey, Supplier<?> value) {
        AdSdkFacade.addListeners(segmentKey, Collections.singletonList(value.get()));
    }
}
