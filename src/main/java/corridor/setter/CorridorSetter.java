package corridor.setter;

import app.ad.config.AECorridorSet;

/**
 * Hands out the floor-price corridor for the next interstitial or rewarded load.
 */
public interface CorridorSetter {
    AECorridorSet getInsertCorridorSet();

    AECorridorSet getRewardCorridorSet();
}
