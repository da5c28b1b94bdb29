package strategy;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.json.JSONObject;

import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import app.ad.config.StrategyPair;
import corridor.CorridorState;

/**
 * Base of the algorithm templates that AlgorithmTemplateFactory builds from an "al_" config. It
 * keeps the config's strategy pair (the corridor values a template writes), the template's
 * al_logic JSON, and what the unit's callbacks have told it: whether an ad is loading or ready,
 * how many loads were started, and the count and eCPM of the shows of each format.
 */
public abstract class AdStrategy {

    /** What the unit's callbacks have reported so far. */
    public static class AdState {
        private boolean loading;
        private boolean ready;
        private int loadCount;

        public boolean isLoading() {
            return loading;
        }

        public boolean isReady() {
            return ready;
        }

        /** Loads started through loadStart; 1 on the first load. */
        public int getLoadCount() {
            return loadCount;
        }
    }

    public final AEAlgorithm aeAlgorithm;
    public StrategyPair strategyPair;
    protected JSONObject config;
    private final AdState adState = new AdState();
    private double lastInterShowEcpm;
    private double lastRewardShowEcpm;
    private int interShowCount;
    private int rewardShowCount;

    public AdStrategy(AEAlgorithm algorithm) {
        this.aeAlgorithm = algorithm;
        if (algorithm != null) {
            this.strategyPair = algorithm.getStrategy();
            this.config = algorithm.getAlLogic();
        }
    }

    public AdState getAdState() {
        return adState;
    }

    public boolean isAlgorithmType() {
        return false;
    }

    public void initInterstitial(int level) {
    }

    public void initReward(int level) {
    }

    /** A load of the unit starts. */
    public void loadStart(String adUnitId) {
        adState.loading = true;
        adState.loadCount++;
    }

    /** Runs before the unit loads; the template calls callback.load() when its price is set. */
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        if (callback != null) {
            callback.load();
        }
    }

    public void onAdLoaded(MaxAd maxAd) {
        adState.loading = false;
        adState.ready = true;
    }

    public void onAdLoadFailed(String adUnitId, MaxError maxError, int retryCount) {
        adState.loading = false;
        adState.ready = false;
    }

    /** The unit's ad showed (its revenue is paid): the next load asks a fresh price. */
    public void onAdRevenuePaid(MaxAd maxAd) {
        adState.ready = false;
    }

    public void onAdHidden(MaxAd maxAd) {
    }

    public void onRetryLoad(int retryCount) {
    }

    public void onAdInfo(CorridorState corridorState) {
    }

    /** An interstitial showed; its revenue × 1000 becomes the last interstitial show eCPM. */
    public void onInterstitialShown(WAdConfig adConfig) {
        interShowCount++;
        if (adConfig != null) {
            recordClickEcpm(adConfig.adRevenue * 1000);
        }
    }

    /** A rewarded ad showed; its revenue × 1000 becomes the last reward show eCPM. */
    public void onRewardShown(WAdConfig adConfig) {
        rewardShowCount++;
        if (adConfig != null) {
            recordShowEcpm(adConfig.adRevenue * 1000);
        }
    }

    /** Stores the last reward show eCPM. */
    protected void recordShowEcpm(double ecpm) {
        lastRewardShowEcpm = ecpm;
    }

    /** Stores the last interstitial show eCPM. */
    protected void recordClickEcpm(double ecpm) {
        lastInterShowEcpm = ecpm;
    }

    /** 0 until an interstitial has shown. */
    public double getLastInterShowEcpm() {
        return lastInterShowEcpm;
    }

    /** 0 until a rewarded ad has shown. */
    public double getLastRewardShowEcpm() {
        return lastRewardShowEcpm;
    }

    public int getInterShowCount() {
        return interShowCount;
    }

    public int getRewardShowCount() {
        return rewardShowCount;
    }
}
