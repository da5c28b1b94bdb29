package app.ads.interstitial;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import org.json.JSONObject;

/**
 * Singleton that drives the second MAX interstitial unit (index 1 of the configured unit list,
 * "adunit2"), between the first unit ({@link OrnInterstitialAdMaxManager}) and the third
 * ({@link TwoOrnInterstitialAdMaxManager}). The loading, retry, price corridor and show logic is
 * {@link MaxInterstitialUnit}'s; this class keeps the names that its callers use.
 */
public class OneOrnInterstitialAdMaxManager extends MaxInterstitialUnit {
    /** Position of this unit in the comma-separated interstitial unit list. */
    private static final int UNIT_INDEX = 1;

    /** Set by the adapter when the stored eCPM was refreshed; the next corridor starts over. */
    public static volatile boolean ecpmRefreshed = false;
    /** Bidder-to-bidder loading; MaxLogic turns it off for the plans that do not use it. */
    public static volatile boolean b2bEnabled = true;

    private static final class InstanceHolder {
        private static final OneOrnInterstitialAdMaxManager INSTANCE = new OneOrnInterstitialAdMaxManager();
    }

    public static OneOrnInterstitialAdMaxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** adConfig under its second name: the config the unit was loaded or shown with. */
    public WAdConfig adConfig2;
    /** Cache info of all interstitial units taken at the last show, for the show report. */
    public JSONObject extraData;
    public volatile double lastCorridorFloor = 0;

    private OneOrnInterstitialAdMaxManager() {
        super(UNIT_INDEX, "max interstitial adunit2 is empty");
    }

    public String getTag() {
        return OneOrnInterstitialAdMaxManager.class.getSimpleName();
    }

    @Override
    protected double floorPrice() {
        return lastCorridorFloor;
    }

    @Override
    protected void setFloorPrice(double floor) {
        lastCorridorFloor = floor;
    }

    @Override
    protected void newSceneParams() {
        extraData = new JSONObject();
    }

    @Override
    protected void keepAdConfig(WAdConfig adConfig) {
        super.keepAdConfig(adConfig);
        this.adConfig2 = adConfig;
    }

    public void loadAd(Activity activity, WAdConfig adConfig, AdLoadListener2 loadListener, AdCallback adCallback) {
        loadUnit(activity, adConfig, loadListener, adCallback);
    }

    public void showWithSceneID(String sceneId, Activity activity, WAdConfig adConfig, ShowListener listener, AdCallback adCallback) {
        showWithSceneId(sceneId, activity, adConfig, listener, adCallback);
    }

    public boolean isReady9() {
        return isAdReady();
    }

    public boolean isLoading() {
        return loadInFlight();
    }

    /** Whether a load, first or retry, is running. */
    public boolean getRetryShown() {
        return loadInFlight();
    }

    public WAdConfig getAdConfig() {
        return loadedAdConfig();
    }

    public double getRevenueEcpm() {
        return revenueEcpm();
    }

    public void markShowedWhenRetry() {
        restartRetryChain();
    }

    public void setPriceCorridors(double ecpmCeil, double ecpmFloor) {
        setCorridor(ecpmCeil, ecpmFloor);
    }

    /** Clears the floor only; the ceiling keeps its last value. */
    public void resetPriceCorridor() {
        lastCorridorFloor = 0;
        if (interstitialAd != null) {
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(0));
        }
    }

    public void destroy() {
        destroyUnit();
    }

    /** The load state that the cut-related report lists for this unit ("ready", "loading", "no_load"). */
    public String getCacheKey() {
        return app.floor.CutRelatedReportHelper.describeLoadState(isAdReady(), loadInFlight(), 0, false);
    }
}
