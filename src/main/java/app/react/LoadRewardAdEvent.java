/*
 * Wraps a reward load callback so the emitter can queue the load request and replay it later.
 */
package app.react;

import app.reward2.AdLoadCallback;

public class LoadRewardAdEvent {

    private final AdLoadCallback rewardAd;

    public LoadRewardAdEvent(AdLoadCallback rewardAd) {
        this.rewardAd = rewardAd;
    }

    public AdLoadCallback getRewardAd() {
        return rewardAd;
    }
}
