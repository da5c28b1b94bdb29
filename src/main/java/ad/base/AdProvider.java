package ad.base;

import app.ad.config.AECorridorUpdate;

/**
 * Supplies a primary handler and a fallback handler for ad work.
 */
public interface AdProvider {
   AECorridorUpdate getAdHandler();

   AECorridorUpdate getFallbackAdHandler();
}
