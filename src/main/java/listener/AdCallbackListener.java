package listener;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

/**
 * Interstitial show events, from the MAX wrapper up to the React Native side.
 * The ad wrappers call the short names (onDisplayed, onDisplayFailed, onClicked, onHidden); each is the onHu method of the same event.
 */
public interface AdCallbackListener {
    void onHuInterDisplayed(RctAdTrackConfig trackConfig);

    void onHuInterDisplayFailed(RctAdTrackConfig trackConfig);

    void onHuInterClicked(RctAdTrackConfig trackConfig);

    void onHuInterAdHidden(RctAdTrackConfig trackConfig);

    default void onDisplayed(RctAdTrackConfig trackConfig) {
        onHuInterDisplayed(trackConfig);
    }

    default void onDisplayFailed(RctAdTrackConfig trackConfig) {
        onHuInterDisplayFailed(trackConfig);
    }

    default void onClicked(RctAdTrackConfig trackConfig) {
        onHuInterClicked(trackConfig);
    }

    default void onHidden(RctAdTrackConfig trackConfig) {
        onHuInterAdHidden(trackConfig);
    }
}
