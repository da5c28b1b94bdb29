package ad.base;

import app.ad.config.AECorridorUpdate;

/**
 * Supplies the corridor update for the next interstitial load and for the next reward load.
 */
public interface AdProvider {
   AECorridorUpdate updateInsertCorridor();

   AECorridorUpdate updateRewardCorridor();
}
