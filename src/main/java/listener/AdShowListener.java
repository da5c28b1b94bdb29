package listener;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

/**
 * Rewarded load events, from the MAX wrapper up to the React Native side.
 * The ad wrappers call the short names (onLoaded, onLoadFailed, onRevenuePaid, onRewarded); each is the onHu method of the same event.
 */
public interface AdShowListener {
    void onHuRewardLoadSuccess(RctAdTrackConfig trackConfig);

    void onHuRewardLoadFail(RctAdTrackConfig trackConfig);

    void onHuRewardRevenue(RctAdTrackConfig trackConfig);

    void onHuUserRewarded(RctAdTrackConfig trackConfig);

    default void onLoaded(RctAdTrackConfig trackConfig) {
        onHuRewardLoadSuccess(trackConfig);
    }

    default void onLoadFailed(RctAdTrackConfig trackConfig) {
        onHuRewardLoadFail(trackConfig);
    }

    default void onRevenuePaid(RctAdTrackConfig trackConfig) {
        onHuRewardRevenue(trackConfig);
    }

    default void onRewarded(RctAdTrackConfig trackConfig) {
        onHuUserRewarded(trackConfig);
    }
}
