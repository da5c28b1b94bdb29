/*
 * Base class for ad adapters that keeps per-ad state (loaded, ready, revenue, clicked, price and a
 * retry count) written through public setters. It answers AdProvider by handing each corridor
 * request to an abstract getter that a subclass supplies. The listener callbacks are empty hooks
 * for subclasses to override, except onAdHidden, which clears the retry count.
 */
package ad.base;

import app.ad.config.AECorridorUpdate;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import corridor.AdEventListener;

public abstract class BaseAdAdapter implements AdProvider, AdEventListener {
   public AECorridorUpdate adHandler;
   protected boolean loaded;
   protected String adUnitId;
   protected int retryCount;
   protected boolean ready;
   /**
    * Starts at -1.0 so that a revenue not yet written through setRevenue can be told apart from a
    * real amount.
    */
   protected double revenue = -1.0;
   /**
    * Set by CorridorManager when the strategy's limit replaces the configured fail factor; price
    * is that limit, or -1.0 when none applies.
    */
   protected boolean clicked;
   protected double price = -1.0;

   protected BaseAdAdapter(AECorridorUpdate adHandler) {
      this.adHandler = adHandler;
   }

   public void setAdUnitId(String adUnitId) {
      this.adUnitId = adUnitId;
   }

   public void onAdHidden(MaxAd ad) {
      retryCount = 0;
   }

   public void onAdDisplayed(MaxAd ad) {
   }

   public void onAdLoadFailed(String adUnitId, MaxError error, int code) {
   }

   @Override
   public void onRewardEveryAdRevenue(WAdConfig config) {
   }

   @Override
   public void onInsertEveryAdRevenue(WAdConfig config) {
   }

   @Override
   public void onRewardConfigFromServer(int count) {
   }

   @Override
   public void onInsertConfigFromServer(int count) {
   }

   /**
    * The type argument is ignored: every call only sets loaded, and nothing in this class clears
    * it again.
    */
   public void markLoaded(int type) {
      loaded = true;
   }

   public void setRevenue(double revenue) {
      this.revenue = revenue;
   }

   public void setReady(boolean ready) {
      this.ready = ready;
   }

   public void setClicked(boolean clicked) {
      this.clicked = clicked;
   }

   public void setPrice(double price) {
      this.price = price;
   }

   public abstract AECorridorUpdate getInsertCorridorUpdate();

   public abstract AECorridorUpdate getRewardCorridorUpdate();

   @Override
   public AECorridorUpdate updateInsertCorridor() {
      return getInsertCorridorUpdate();
   }

   @Override
   public AECorridorUpdate updateRewardCorridor() {
      return getRewardCorridorUpdate();
   }
}
