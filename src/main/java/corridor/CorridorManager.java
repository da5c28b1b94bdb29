/*
 * Fans each MAX ad event out to three optional collaborators in a fixed order: the corridor
 * setter, the corridor updater and an AdStrategy state, skipping any that is null. In the four
 * corridor getters, the state's strategyPair steers the result. An "ecpm" or "floor_rate" strategy
 * edits and returns the collaborator's own object directly. A "factor" or "inner_rate" strategy
 * switches the collaborator into that mode before delegating. Anything else resets the
 * collaborator's value to -1 first.
 */
package corridor;

import app.ad.config.AEAlgorithm;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.StrategyPair;

import app.monitor.MonitorCounter;

import ad.base.AdProvider;
import ad.base.BaseAdAdapter;

import corridor.BaseCorridorSetter;
import corridor.setter.CorridorSetter;

import corridor.ae.AECorridorLoader;

import ad.loadcallback.LoadCallback;
import strategy.AdStrategy;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

public class CorridorManager implements CorridorSetter, AdProvider, AdEventListener, AECorridorLoader {
    /**
     * Optional strategy state; it is null until setCorridorState is called, and every use checks
     * for null.
     */
    private AdStrategy corridorState;
    private BaseCorridorSetter corridorSetter;
    private BaseAdAdapter corridorUpdater;
    /**
     * Last unit id passed to loadStart, used only in log messages.
     */
    private String loadSource;

    /**
     * Either collaborator may be null; the methods below then skip it.
     */
    public CorridorManager(BaseCorridorSetter setter, BaseAdAdapter updater) {
        if (DebugFlags.verboseLogging) {
            log("AESdkMaxManager, aeCorridorSetterBase:" + setter +
                    " ,aeCorridorUpdaterBase:" + updater);
        }
        this.corridorSetter = setter;
        this.corridorUpdater = updater;
    }

    // Messages are only composed here; nothing is written out.
    private static void log(String message) {
    }

    /**
     * Records the unit for later log messages, then forwards it. The setter and the state get
     * loadStart, and the updater gets it as its ad unit id.
     */
    public void loadStart(String adUnitId) {
        loadSource = adUnitId;
        log("AESdkMaxManager, loadStart ," + adUnitId);
        if (this.corridorSetter != null) {
            this.corridorSetter.loadStart(adUnitId);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.setAdUnitId(adUnitId);
        }
        if (this.corridorState != null) {
            this.corridorState.loadStart(adUnitId);
        }
    }

    public void onAdLoadFailed(String adUnitId, MaxError error, int type) {
        log("AESdkMaxManager, onAdLoadFailed ," + adUnitId);
        if (this.corridorSetter != null) {
            this.corridorSetter.onAdLoadFailed(adUnitId, error, type);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onAdLoadFailed(adUnitId, error, type);
        }
        if (this.corridorState != null) {
            this.corridorState.onAdLoadFailed(adUnitId, error, type);
        }
    }

    /**
     * The updater receives the loaded ad through onAdDisplayed, while the setter and the state
     * receive onAdLoaded.
     */
    public void onAdLoaded(MaxAd maxAd) {
        log("AESdkMaxManager, oAdLoaded ," + loadSource);
        if (this.corridorSetter != null) {
            this.corridorSetter.onAdLoaded(maxAd);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onAdDisplayed(maxAd);
        }
        if (this.corridorState != null) {
            this.corridorState.onAdLoaded(maxAd);
        }
    }

    /**
     * On revenue, the updater is called through onAdHidden and the other two through
     * onAdRevenuePaid.
     */
    public void onAdRevenuePaid(MaxAd maxAd) {
        log("AESdkMaxManager, onAdRevenuePaid ," + loadSource);
        if (this.corridorSetter != null) {
            this.corridorSetter.onAdRevenuePaid(maxAd);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onAdHidden(maxAd);
        }
        if (this.corridorState != null) {
            this.corridorState.onAdRevenuePaid(maxAd);
        }
    }

    /**
     * size goes to the setter's onReload, the updater's markLoaded and the state's onRetryLoad.
     */
    public void onReload(int size) {
        log("AESdkMaxManager, onReload ," + loadSource);
        if (this.corridorSetter != null) {
            this.corridorSetter.onReload(size);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.markLoaded(size);
        }
        if (this.corridorState != null) {
            this.corridorState.onRetryLoad(size);
        }
    }

    @Override
    public AECorridorSet getInsertCorridorSet() {
        log("AESdkMaxManager, insertCorridorSet ," + loadSource);
        AECorridorSet aeCorridorSet = null;
        // The strategy path needs the state, the setter and strategyPair all present. With a state
        // but no pair, the setter's factor value is reset to -1. With no state, it is left as it
        // is before delegating. Without a setter the result is null.
        if (this.corridorState != null &&
                this.corridorSetter != null &&
                this.corridorState.strategyPair != null) {
            StrategyPair info = this.corridorState.strategyPair;
            // The "ecpm" path needs initialValue >= 0 and an existing corridorSet. It overwrites
            // that shared object in place and returns it without calling the setter's getter. For
            // example, initial 0.5, final 0.2 and bias 0.1 give weight 0.5, minLimit 0.2 and
            // baseValue 0.1. If either condition fails, control falls through to the checks below.
            if ("ecpm".equals(info.getCsStrategy()) &&
                    info.getInitialValue() >= 0.0 &&
                    this.corridorSetter.corridorSet != null) {
                MonitorCounter.recordInsert("ib");
                this.corridorSetter.corridorSet.weight = info.getInitialValue();
                this.corridorSetter.corridorSet.minLimit = info.getFinalValue();
                this.corridorSetter.corridorSet.baseValue = info.getBias();
                return this.corridorSetter.corridorSet;
            } else if ("factor".equals(info.getCsStrategy()) &&
                    info.getFinalValue() >= 0.0) {
                MonitorCounter.recordInsert("ic");
                // This method only ever turns factor mode on; the other paths change just the
                // factor value, not the mode.
                this.corridorSetter.setFactorMode(true);
                this.corridorSetter.setFactorValue(info.getFinalValue());
                aeCorridorSet = this.corridorSetter.getInsertCorridorSet();
            } else {
                this.corridorSetter.setFactorValue(-1.0);
                aeCorridorSet = this.corridorSetter.getInsertCorridorSet();
            }
        } else if (this.corridorState != null && this.corridorSetter != null) {
            this.corridorSetter.setFactorValue(-1.0);
            aeCorridorSet = this.corridorSetter.getInsertCorridorSet();
        } else if (this.corridorSetter != null) {
            aeCorridorSet = this.corridorSetter.getInsertCorridorSet();
        }
        return aeCorridorSet;
    }

    @Override
    public AECorridorSet getRewardCorridorSet() {
        log("AESdkMaxManager, rewardCorridorSet ," + loadSource);
        AECorridorSet aeCorridorSet = null;
        // Same decision tree as getInsertCorridorSet, counted through recordReward and delegating
        // to the setter's reward getter.
        if (this.corridorState != null &&
                this.corridorSetter != null &&
                this.corridorState.strategyPair != null) {
            StrategyPair info = this.corridorState.strategyPair;
            if ("ecpm".equals(info.getCsStrategy()) &&
                    info.getInitialValue() >= 0.0 &&
                    this.corridorSetter.corridorSet != null) {
                MonitorCounter.recordReward("ib");
                this.corridorSetter.corridorSet.weight = info.getInitialValue();
                this.corridorSetter.corridorSet.minLimit = info.getFinalValue();
                this.corridorSetter.corridorSet.baseValue = info.getBias();
                return this.corridorSetter.corridorSet;
            } else if ("factor".equals(info.getCsStrategy()) &&
                    info.getFinalValue() >= 0.0) {
                MonitorCounter.recordReward("ic");
                this.corridorSetter.setFactorMode(true);
                this.corridorSetter.setFactorValue(info.getFinalValue());
                aeCorridorSet = this.corridorSetter.getRewardCorridorSet();
            } else {
                this.corridorSetter.setFactorValue(-1.0);
                aeCorridorSet = this.corridorSetter.getRewardCorridorSet();
            }
        } else if (this.corridorState != null && this.corridorSetter != null) {
            this.corridorSetter.setFactorValue(-1.0);
            aeCorridorSet = this.corridorSetter.getRewardCorridorSet();
        } else if (this.corridorSetter != null) {
            aeCorridorSet = this.corridorSetter.getRewardCorridorSet();
        }
        return aeCorridorSet;
    }

    @Override
    public AECorridorUpdate updateInsertCorridor() {
        log("AESdkMaxManager, insertCorridorUpdate ," + loadSource);
        AECorridorUpdate aeCorridorUpdate = null;
        // The strategy path needs the state, the updater and strategyPair. Otherwise the updater
        // is used as it is, and with no updater the result is null.
        if (this.corridorState != null &&
                this.corridorUpdater != null &&
                this.corridorState.strategyPair != null) {
            StrategyPair info = this.corridorState.strategyPair;
            // The "floor_rate" path is gated on initialValue >= 0 and an existing adHandler. It
            // writes the pair's step into the shared adHandler's scaleFactor and returns that
            // object directly, so a step of 1.2 sets scaleFactor to 1.2.
            if ("floor_rate".equals(info.getCuStrategy()) &&
                    info.getInitialValue() >= 0.0 &&
                    this.corridorUpdater.adHandler != null) {
                MonitorCounter.recordInsert("id");
                this.corridorUpdater.adHandler.scaleFactor = info.getStep();
                return this.corridorUpdater.adHandler;
            } else if ("inner_rate".equals(info.getCuStrategy()) &&
                    info.getLimit() >= 0.0) {
                MonitorCounter.recordInsert("ie");
                // The "inner_rate" path calls setClicked(true) and sets the updater's price to the
                // pair's limit before delegating. The fallback sets the price to -1 instead.
                this.corridorUpdater.setClicked(true);
                this.corridorUpdater.setPrice(info.getLimit());
                aeCorridorUpdate = this.corridorUpdater.updateInsertCorridor();
            } else {
                this.corridorUpdater.setPrice(-1.0);
                aeCorridorUpdate = this.corridorUpdater.updateInsertCorridor();
            }
        } else if (this.corridorUpdater != null) {
            aeCorridorUpdate = this.corridorUpdater.updateInsertCorridor();
        }
        return aeCorridorUpdate;
    }

    @Override
    public AECorridorUpdate updateRewardCorridor() {
        log("AESdkMaxManager, rewardCorridorUpdate ," + loadSource);
        AECorridorUpdate aeCorridorUpdate = null;
        // Reward counterpart of updateInsertCorridor, with the same conditions, counted through
        // recordReward.
        if (this.corridorState != null &&
                this.corridorUpdater != null &&
                this.corridorState.strategyPair != null) {
            StrategyPair info = this.corridorState.strategyPair;
            if ("floor_rate".equals(info.getCuStrategy()) &&
                    info.getInitialValue() >= 0.0 &&
                    this.corridorUpdater.adHandler != null) {
                MonitorCounter.recordReward("id");
                this.corridorUpdater.adHandler.scaleFactor = info.getStep();
                return this.corridorUpdater.adHandler;
            } else if ("inner_rate".equals(info.getCuStrategy()) &&
                    info.getLimit() >= 0.0) {
                MonitorCounter.recordReward("ie");
                this.corridorUpdater.setClicked(true);
                this.corridorUpdater.setPrice(info.getLimit());
                aeCorridorUpdate = this.corridorUpdater.updateRewardCorridor();
            } else {
                this.corridorUpdater.setPrice(-1.0);
                aeCorridorUpdate = this.corridorUpdater.updateRewardCorridor();
            }
        } else if (this.corridorUpdater != null) {
            aeCorridorUpdate = this.corridorUpdater.updateRewardCorridor();
        }
        return aeCorridorUpdate;
    }

    /**
     * Revenue events reach the state as onInterstitialShown, while the setter and the updater get
     * the same-named callback.
     */
    @Override
    public void onInsertEveryAdRevenue(WAdConfig couponSet) {
        log("AESdkMaxManager, onInsertEveryAdRevenue ," + loadSource);
        if (this.corridorSetter != null) {
            this.corridorSetter.onInsertEveryAdRevenue(couponSet);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onInsertEveryAdRevenue(couponSet);
        }
        if (this.corridorState != null) {
            this.corridorState.onInterstitialShown(couponSet);
        }
    }

    /**
     * The server config size reaches the state as initInterstitial.
     */
    @Override
    public void onInsertConfigFromServer(int size) {
        log("AESdkMaxManager, onInsertConfigFromServer isFirst," + size);
        if (this.corridorSetter != null) {
            this.corridorSetter.onInsertConfigFromServer(size);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onInsertConfigFromServer(size);
        }
        if (this.corridorState != null) {
            this.corridorState.initInterstitial(size);
        }
    }

    /**
     * Rewarded revenue reaches the state as onRewardShown after the setter and the updater.
     */
    @Override
    public void onRewardEveryAdRevenue(WAdConfig adConfig) {
        log("AESdkMaxManager, onRewardEveryAdRevenue ," + loadSource);
        if (this.corridorSetter != null) {
            this.corridorSetter.onRewardEveryAdRevenue(adConfig);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onRewardEveryAdRevenue(adConfig);
        }
        if (this.corridorState != null) {
            this.corridorState.onRewardShown(adConfig);
        }
    }

    /**
     * The rewarded config size reaches the state as initReward.
     */
    @Override
    public void onRewardConfigFromServer(int size) {
        log("AESdkMaxManager, onRewardConfigFromServer isFirst," + size);
        if (this.corridorSetter != null) {
            this.corridorSetter.onRewardConfigFromServer(size);
        }
        if (this.corridorUpdater != null) {
            this.corridorUpdater.onRewardConfigFromServer(size);
        }
        if (this.corridorState != null) {
            this.corridorState.initReward(size);
        }
    }

    /**
     * Only the state takes part in corridor loading; without one, the call does nothing.
     */
    @Override
    public void onCorridorLoaded(String adUnitId, LoadCallback result) {
        if (this.corridorState != null) {
            this.corridorState.beforeLoad(adUnitId, result);
        }
    }

    @Override
    public boolean isCorridorReady() {
        // False when no state is attached; otherwise the state's isAlgorithmType() decides.
        boolean bReady = false;
        if (this.corridorState != null) {
            bReady = this.corridorState.isAlgorithmType();
        }
        return bReady;
    }

    /**
     * Hands the CorridorState to the state's onAdInfo; it is dropped when no state is attached.
     */
    public void setRetryPolicy(CorridorState retryPolicy) {
        if (this.corridorState != null) {
            this.corridorState.onAdInfo(retryPolicy);
        }
    }

    /**
     * Returns the state's aeAlgorithm field, or null when there is no state.
     */
    public AEAlgorithm getCorridorInfo() {
        if (this.corridorState != null) {
            return this.corridorState.aeAlgorithm;
        }
        return null;
    }

    /**
     * Passing null detaches the state and sends the getters back to plain delegation.
     */
    public void setCorridorState(AdStrategy aeCorridorState) {
        this.corridorState = aeCorridorState;
    }

}
