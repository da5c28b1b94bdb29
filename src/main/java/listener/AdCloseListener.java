package listener;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;

/**
 * Rewarded show events, from the MAX wrapper up to the React Native side.
 * The ad wrappers call the short names (onDisplayed, onDisplayFailed, onClicked, onHidden); each is the onHu method of the same event.
 */
public interface AdCloseListener {
    void onHuRewardDisplayed(RctAdTrackConfig trackConfig);

    void onHuRewardDisplayFailed(RctAdTrackConfig trackConfig);

    void onHuRewardClicked(RctAdTrackConfig trackConfig);

    void onHuRewardAdHidden(RctAdTrackConfig trackConfig, boolean onReward);

    default void onDisplayed(RctAdTrackConfig trackConfig) {
        onHuRewardDisplayed(trackConfig);
    }

    default void onDisplayFailed(RctAdTrackConfig trackConfig) {
        onHuRewardDisplayFailed(trackConfig);
    }

    default void onClicked(RctAdTrackConfig trackConfig) {
        onHuRewardClicked(trackConfig);
    }

    default void onHidden(RctAdTrackConfig trackConfig, boolean onReward) {
        onHuRewardAdHidden(trackConfig, onReward);
    }
}
