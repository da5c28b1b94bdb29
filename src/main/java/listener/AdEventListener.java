package listener;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

/**
 * Interstitial load events, from the MAX wrapper up to the React Native side.
 * The ad wrappers call the short names (onLoaded, onLoadFailed, onRevenuePaid); each is the onHu method of the same event.
 */
public interface AdEventListener {
    void onHuInterLoadSuccess(RctAdTrackConfig trackConfig);

    void onHuInterLoadFail(RctAdTrackConfig trackConfig);

    void onHuInterRevenue(RctAdTrackConfig trackConfig);

    default void onLoaded(RctAdTrackConfig trackConfig) {
        onHuInterLoadSuccess(trackConfig);
    }

    default void onLoadFailed(RctAdTrackConfig trackConfig) {
        onHuInterLoadFail(trackConfig);
    }

    default void onRevenuePaid(RctAdTrackConfig trackConfig) {
        onHuInterRevenue(trackConfig);
    }
}
