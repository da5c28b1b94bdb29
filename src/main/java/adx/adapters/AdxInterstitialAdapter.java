/*
 * Adapts an interstitial ad object to the channel's interstitial base class. doLoad creates the ad
 * once under a lock, requests a load and reports the elapsed time along with success or error.
 * doShowInterstitial stores the show listener, registers this adapter for impression events and
 * posts one of two calls to the main handler: sendWinNotice with a computed floor price, or load.
 * Impression callbacks turn an AdInfo into a ChannelAdConfig for the show listener, and a close
 * clears the loaded ad before the base refill runs. The loaded AdInfo is the shared state behind
 * the readiness checks, the price notice and buildAdInfo().
 */
package adx.adapters;

import android.app.Activity;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InterstitialAdapter;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.AdxHelper;
import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;
import app.ad.InterstitialAd2;
import com.hs.adx.ad.core.AdError2;
import hs.ads.core.AdInfo;

/**
 * Adx插屏广告适配器
 *
 */
public class AdxInterstitialAdapter extends InterstitialAdapter implements AdInteractionListener2 {
    /**
     * Volatile for the unlocked null check in doLoad; this class never clears it, so later loads
     * reuse the same ad object.
     */
    private volatile InterstitialAd2 interstitialAd;
    /**
     * Set on load success and cleared on close; checkSdkReady, isReady2, notifyComparePrice and
     * buildAdInfo() all depend on it.
     */
    private AdInfo loadedAd;

    public AdxInterstitialAdapter(ChannelAdConfig config) {
        super(config);
    }

    @Override
    protected boolean isPreloading() {
        // True only when an ad object exists and it reports itself loaded.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void onAlreadyValid() {
        // Re-reports the ad already held as a load success, using its stored AdInfo, without a new
        // request.
        if (listener != null) {
            ChannelAdConfig info = buildAdInfo(loadedAd);
            listener.onLoadSuccess(info);
        }
    }

    @Override
    protected void doLoad(final String adUnitId, LoadCallback callback) {
        // Double-checked creation: the lock is taken only while no ad exists, and the inner check
        // keeps a second thread from replacing one just built.
        if (interstitialAd == null) {
            synchronized (lock) {
                try {
                    if (interstitialAd == null) {
                        interstitialAd = new InterstitialAd2(adUnitId);
                    }
                } catch (Throwable e) {
                    // Reported and rethrown; interstitialAd stays null, so the next doLoad tries
                    // creation again.
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/adx/adapter/AdxIntersAdapter", "_loadAd");
                    throw e;
                }
            }
        }
        // Elapsed realtime, so the measured load time is immune to clock changes; e.g. 5000 ms at
        // start and 5800 ms on callback gives 800.
        long loadStartTime = android.os.SystemClock.elapsedRealtime();
        interstitialAd.setLoadCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // Saved first so any buildAdInfo() call after this describes the new ad.
                loadedAd = adInfo;
                ChannelAdConfig successConfig = buildAdInfo(adInfo);
                long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
                successConfig.loadTimestamp = loadTimestamp;
                onLoadSuccess(successConfig);
            }

            @Override
            public void onAdLoadError(AdError2 error) {
                // An error has no AdInfo, so the config comes from the previous loaded ad if any,
                // else from the base.
                ChannelAdConfig errorConfig = buildAdInfo();
                long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
                errorConfig.loadTimestamp = loadTimestamp;
                onLoadError(errorConfig, adUnitId, true, error.getErrorCode(), error.getErrorMessage());
            }
        });
        interstitialAd.requestLoad();
    }

    @Override
    protected void doShowInterstitial(Activity activity, final String adUnitId, final ChannelAdConfig config, InterstitialListener listener) {
        if (interstitialAd != null) {
            // Stored before the impression listener is set, since every impression callback reads
            // interstitialListener.
            this.interstitialListener = listener;
            interstitialAd.setImpressionListener(this);
            // The win-notice path is taken when the loaded ad's isRewarded flag is set or the
            // helper lists this adUnitId; otherwise load() is called instead.
            if (isReady2() || AdxHelper.getInstance().containsIntersCrossAdUnit(adUnitId)) {
                // Posted to the main handler, so either call runs on that thread after this method
                // returns.
                mainHandler.post(() -> showWithLossPrice(config));
            } else {
                mainHandler.post(() -> showAd());
            }
        } else {
            if (listener != null) {
                // With no ad object the show fails at once with the model-null code and its
                // channel-specific message.
                ChannelAdConfig errorInfo = buildAdInfo();
                AdErrorCode err = AdErrorCode.AD_SHOW_INTERS_MODEL_NULL;
                listener.onAdShowFailed(errorInfo, err.getCode(), AdErrorCode.getErrorMsg(getChannel(), err));
            }
        }
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        // Always true, whatever activity is passed.
        return true;
    }

    private void showAd() {
        interstitialAd.load();
    }

    /**
     * Floor price is adRevenue times 1000 when positive, else revenueThreshold, else 0.0001. E.g.
     * adRevenue 0.002 gives 2.0; adRevenue 0 with threshold 1.5 gives 1.5; a null config gives
     * 0.0001.
     */
    private void showWithLossPrice(ChannelAdConfig config) {
        double lossMaxEcpm = 0.0001;
        double lossPrice = 0.0;
        if (config != null) {
            if (config.adRevenue > 0) {
                lossPrice = config.adRevenue * 1000;
            } else {
                lossPrice = config.revenueThreshold;
            }
        }

        // Any non-positive value, including a negative threshold, becomes 0.0001, so the notice
        // never carries zero or less.
        lossMaxEcpm = lossPrice <= 0 ? 0.0001 : lossPrice;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(" showInterCrossAd lossMaxEcpm:").append(lossMaxEcpm);
        }
        interstitialAd.sendWinNotice(lossMaxEcpm);
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        if (loadedAd != null) {
            return buildAdInfo(loadedAd);
        }
        return super.buildAdInfo();
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdClicked");
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClicked(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdClosed(boolean isEarned, AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdClosed  isEarned:").append(isEarned);
        }

        if (interstitialListener != null) {
            interstitialListener.onAdDismissed(buildAdInfo(adInfo));
        }
        // Cleared only after the dismiss is reported, so the listener's config still describes the
        // shown ad; the base refill hook runs next.
        loadedAd = null;
        autoFillInterstitial();
    }

    @Override
    public void onAdImpression(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdImpression");
        }
        if (interstitialListener != null) {
            interstitialListener.onAdShown(buildAdInfo(adInfo));
        }

    }

    @Override
    public void onAdImpressionError(AdError2 error) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdImpressionError error: ").append(error);
        }
        if (interstitialListener != null) {
            interstitialListener.onAdShowFailed(buildAdInfo(), error.getErrorCode(), error.getErrorMessage());
        }
        // After a failed show the base state is reset, while loadedAd is kept.
        resetState();
    }

    @Override
    public void onAdRevenue(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdRevenue");
        }
        if (interstitialListener != null) {
            interstitialListener.onAdRevenue(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdRewarded(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdRewarded");
        }
    }

    /**
     * Base config overlaid with the ad's fields, with isCached set from the ad's isRewarded flag;
     * a null adInfo returns the base config unchanged.
     */
    public ChannelAdConfig buildAdInfo(AdInfo adInfo) {
        ChannelAdConfig result = super.buildAdInfo();

        if (adInfo != null) {
            result.adCreateId = adInfo.getCreativeId();
            result.adCreateReviewId = adInfo.getCreativeId();
            result.adRevenue = adInfo.getRevenue();
            result.networkName = adInfo.getNetworkName();
            result.networkPlacement = adInfo.getNetworkPlacement();
            result.adMessage = adInfo.getAdSource();
            result.adExtra = adInfo.getImpressionId();
            result.adPosition = adInfo.getAdType();
            result.adSlot = adInfo.getNetworkId();
            result.adNote = adInfo.getDisplayName();
            result.adScene = adInfo.getCurrency();
            result.isCached = adInfo.isRewarded();
        }

        return result;
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.ADX;
    }

    @Override
    public double getPrice2() {
        if (interstitialAd != null) {
            // The SDK gives the raw bid (1e-9 USD per impression); the channels compare eCPMs.
            price = interstitialAd.getPrice() / 1000000;
        }
        // A zero price maps to -1, and with no ad object the price field keeps whatever value it
        // held before.
        if (price == 0.0) {
            price = -1;
        }
        return price;
    }

    @Override
    public boolean checkSdkReady() {
        // Ready only when a load succeeded, the ad object exists and it reports ready.
        return loadedAd != null && interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isReady2() {
        // False when nothing is loaded; otherwise the loaded ad's isRewarded flag.
        return loadedAd != null ? loadedAd.isRewarded() : false;
    }

    public void notifyComparePrice(boolean isAdxWin, double winPrice, double lossPrice, String dspName) {
        // The auction result is passed on only for a loaded, ready ad; lossPrice appears only in
        // the debug message.
        if (interstitialAd != null && loadedAd != null && interstitialAd.isReady()) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType()).append("_adUnitId:").append(adUnitId)
                        .append(" notifyComparePriceResult isAdxWin: ").append(isAdxWin).append(",winPrice： ").append(winPrice)
                        .append(",lossPrice:").append(lossPrice).append(",dspName:").append(dspName);
            }
            interstitialAd.notifyComparePriceResult(isAdxWin, winPrice, dspName);
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType())
                        .append(" notifyComparePriceResult fail and not fill");
            }
        }
    }

    @Override
    public boolean shouldAutoRefill() {
        // Always true for this channel.
        return true;
    }
}
