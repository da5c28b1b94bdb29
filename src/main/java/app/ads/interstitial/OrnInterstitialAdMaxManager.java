package app.ads.interstitial;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;

import org.json.JSONObject;

/**
 * Singleton that drives the first MAX interstitial unit (index 0 of the configured unit list,
 * "adunit1"), ahead of {@link OneOrnInterstitialAdMaxManager} and
 * {@link TwoOrnInterstitialAdMaxManager}. The loading, retry, price corridor and show logic is
 * {@link MaxInterstitialUnit}'s; this class keeps the names that its callers use.
 */
public class OrnInterstitialAdMaxManager extends MaxInterstitialUnit {
    /** Position of this unit in the comma-separated interstitial unit list. */
    private static final int UNIT_INDEX = 0;

    /** Interstitial shows of this unit and of TwoOrn, for the show reports. */
    public static int showCount = 0;

    private static final class InstanceHolder {
        private static final OrnInterstitialAdMaxManager INSTANCE = new OrnInterstitialAdMaxManager();
    }

    public static OrnInterstitialAdMaxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Cache info of all interstitial units taken at the last show, for the show report. */
    public JSONObject sceneParams;
    public volatile double lastFloorPrice = 0;

    private OrnInterstitialAdMaxManager() {
        super(UNIT_INDEX, "max interstitial adunit1 is empty");
    }

    public String getSimpleName() {
        return OrnInterstitialAdMaxManager.class.getSimpleName();
    }

    @Override
    protected double floorPrice() {
        return lastFloorPrice;
    }

    @Override
    protected void setFloorPrice(double floor) {
        lastFloorPrice = floor;
    }

    @Override
    protected void newSceneParams() {
        sceneParams = new JSONObject();
    }

    @Override
    protected void onShowing() {
        showCount++;
    }

    /**
     * As TwoOrn's close refill: the special groups (isSpecialAdUnitId, bx3910, bx4406), except
     * plan groups N and O, load again after a close.
     */
    @Override
    protected boolean refillsOnClose() {
        String group = VSPUtils.getInstance().getAbTest();
        return (KatAdALMaxAdapter.isSpecialAdUnitId(group) || KatAdALMaxAdapter.isBx3910Or4406Unit(group))
                && !KatAdALMaxAdapter.isPlanGroupN(group) && !KatAdALMaxAdapter.isPlanGroupO(group);
    }

    public void loadWithBidding(Activity activity, WAdConfig adConfig, AdLoadListener2 loadListener, AdCallback adCallback) {
        loadUnit(activity, adConfig, loadListener, adCallback);
    }

    /** Whether a load, first or retry, is running. */
    public boolean getLoadingFlag() {
        return loadInFlight();
    }

    public boolean getLoading() {
        return loadInFlight();
    }

    /** The config of the last loaded ad. */
    public WAdConfig getConfig() {
        return loadedAdConfig();
    }

    public double getRevenueCents() {
        return revenueEcpm();
    }

    public void markRetryShown() {
        restartRetryChain();
    }

    public void setPriceCorridor(double ecpmCeil, double ecpmFloor) {
        setCorridor(ecpmCeil, ecpmFloor);
    }

    public void destroyAd() {
        destroyUnit();
    }

    /** The load state that the cut-related report lists for this unit ("ready", "loading", "no_load"). */
    public String getAdSummary() {
        return app.floor.CutRelatedReportHelper.describeLoadState(isAdReady(), loadInFlight(), 0, false);
    }
}
