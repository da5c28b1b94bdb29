/*
 * Adapts a rewarded ad object to the channel's reward base class. doLoad builds the ad once under
 * a lock, then each call installs a fresh load callback that stamps elapsed time and reports to
 * the base. doShowReward saves the reward listener, registers this adapter for impression events,
 * and posts either sendWinNotice with a floor price or load to the main handler. Later SDK events
 * (impression, click, revenue, reward, close) are turned into ChannelAdConfig values for the
 * reward listener. Closing passes the earned flag on, clears the loaded ad and then calls the base
 * refill.
 */
package adx.adapters;

import android.app.Activity;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardAdapter;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.AdxHelper;
import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;
import app.ad.RewardedAd2;
import com.hs.adx.ad.core.AdError2;
import hs.ads.core.AdInfo;

/**
 * Adx激励视频广告适配器
 *
 */
public class AdxRewardedAdapter extends RewardAdapter implements AdInteractionListener2 {

    // --- 成员变量 ---
    private volatile RewardedAd2 rewardedAd;
    /**
     * Holds the last successful load until the ad closes; readiness, price notices and
     * buildAdInfo() read it.
     */
    private AdInfo loadedAd;

    public AdxRewardedAdapter(ChannelAdConfig config) {
        super(config);
    }

    @Override
    protected boolean isPreloading() {
        // Preloading means an ad object exists and it reports itself loaded.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    @Override
    public void onAlreadyValid() {
        // Reports the stored ad as a load success again without issuing a request.
        if (listener != null) {
            ChannelAdConfig info = buildAdInfo(loadedAd);
            listener.onLoadSuccess(info);
        }
    }

    @Override
    protected void doLoad(final String adUnitId, LoadCallback callback) {
        // Checked once without the lock for speed and once inside it, so concurrent calls build a
        // single ad.
        if (rewardedAd == null) {
            synchronized (lock) {
                try {
                    if (rewardedAd == null) {
                        rewardedAd = new RewardedAd2(adUnitId);
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/adx/adapter/AdxRewardedAdapter", "_loadAd");
                    // Rethrown after reporting; rewardedAd stays null, so a later doLoad retries
                    // creation.
                    throw e;
                }
            }
        }
        // Captured per call; e.g. start 20000 ms and error at 20420 ms gives loadTimestamp 420.
        long loadStartTime = android.os.SystemClock.elapsedRealtime();
        rewardedAd.setLoadCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // Set before the config is built so later callbacks and price checks see this ad.
                loadedAd = adInfo;
                ChannelAdConfig successConfig = buildAdInfo(adInfo);
                long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
                successConfig.loadTimestamp = loadTimestamp;
                onLoadSuccess(successConfig);
            }

            @Override
            public void onAdLoadError(AdError2 error) {
                // Without an AdInfo the config falls back to the earlier loaded ad, or the base
                // config if none.
                ChannelAdConfig errorConfig = buildAdInfo();
                long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
                errorConfig.loadTimestamp = loadTimestamp;
                onLoadError(errorConfig, adUnitId, true, error.getErrorCode(), error.getErrorMessage());
            }
        });
        rewardedAd.requestLoad();
    }

    @Override
    public void doShowReward(Activity activity, final String adUnitId, final ChannelAdConfig config, RewardListener listener) {
        if (rewardedAd != null) {
            // Saved before the impression listener is attached because every callback below reads
            // rewardListener.
            this.rewardListener = listener;
            rewardedAd.setImpressionListener(AdxRewardedAdapter.this);
            // Uses the win-notice path if the loaded ad's isRewarded flag is set or the helper
            // lists this adUnitId; otherwise calls load().
            if (isReady3() || AdxHelper.getInstance().containsRewardCrossAdUnit(adUnitId)) {
                // Both branches post to the main handler, so the ad call happens after
                // doShowReward returns.
                mainHandler.post(() -> showWithLossPrice(config));
            } else {
                mainHandler.post(() -> showAd());

            }
        } else {
            if (listener != null) {
                // No ad object exists, so the show fails immediately with the model-null code.
                ChannelAdConfig errorInfo = buildAdInfo();
                AdErrorCode err = AdErrorCode.AD_SHOW_REWARD_MODEL_NULL;
                listener.onAdShowFailed(errorInfo, err.getCode(), AdErrorCode.getErrorMsg(getChannel(), err));
            }
        }
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        // Always true, for any activity passed in.
        return true;
    }


    private void showAd() {
        rewardedAd.load();
    }

    /**
     * Same floor rule: adRevenue × 1000 if positive, otherwise revenueThreshold; e.g. adRevenue
     * 0.0035 gives 3.5.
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
        // Zero, negative or missing prices become 0.0001, so the notice always carries a positive
        // value.
        lossMaxEcpm = lossPrice <= 0 ? 0.0001 : lossPrice;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(" showRewardCrossAd lossMaxEcpm:").append(lossMaxEcpm);
        }
        rewardedAd.sendWinNotice(lossMaxEcpm);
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
        if (rewardListener != null) {
            rewardListener.onAdClicked(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdClosed(boolean isEarned, AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdClosed  isEarned:").append(isEarned);
        }
        if (rewardListener != null) {
            // The earned flag from the close event goes to the listener with the closed ad's
            // config.
            rewardListener.onUserEarnedReward(buildAdInfo(adInfo), isEarned);
        }
        // Cleared after reporting so that config still describes the shown ad; the base refill
        // follows.
        loadedAd = null;
        autoFillReward();
    }

    @Override
    public void onAdImpression(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdImpression");
        }
        if (rewardListener != null) {
            rewardListener.onAdShown(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdImpressionError(AdError2 error) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdImpressionError error: ").append(error);
        }
        if (rewardListener != null) {
            rewardListener.onAdShowFailed(buildAdInfo(), error.getErrorCode(), error.getErrorMessage());
        }
        // A failed show resets the base state but keeps loadedAd.
        resetState();
    }

    @Override
    public void onAdRevenue(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdRevenue");
        }
        if (rewardListener != null) {
            rewardListener.onAdRevenue(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdRewarded(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdRewarded");
        }
        if (rewardListener != null) {
            // The reward is forwarded with the config of the AdInfo in the event.
            rewardListener.onAdRewarded(buildAdInfo(adInfo));
        }
    }


    /**
     * Overlays the ad's fields on the base config and sets isCached from isRewarded; null adInfo
     * yields the plain base config.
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
        if (rewardedAd != null) {
            // The SDK gives the raw bid (1e-9 USD per impression); the channels compare eCPMs.
            price = rewardedAd.getPrice() / 1000000;
        }
        // A zero price becomes -1; without an ad object the previous price field value is
        // returned.
        if (price == 0.0) {
            price = -1;
        }
        return price;
    }

    @Override
    public boolean checkSdkReady() {
        // True only after a successful load, with the ad object present and reporting ready.
        return loadedAd != null && rewardedAd != null && rewardedAd.isReady();
    }

    public boolean isReady3() {
        // Returns the loaded ad's isRewarded flag, or false when nothing is loaded.
        return loadedAd != null ? loadedAd.isRewarded() : false;
    }

    public void notifyComparePrice(boolean isAdxWin, double winPrice, double lossPrice, String dspName) {
        // Forwards the auction result only for a loaded, ready ad; lossPrice is used only for the
        // debug message.
        if (rewardedAd != null && loadedAd != null && rewardedAd.isReady()) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType()).append("_adUnitId:").append(adUnitId)
                        .append(" notifyComparePriceResult isAdxWin: ").append(isAdxWin).append(",winPrice： ").append(winPrice)
                        .append(",lossPrice:").append(lossPrice).append(",dspName: ").append(dspName);
            }
            rewardedAd.notifyComparePriceResult(isAdxWin, winPrice, dspName);
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType())
                        .append("notifyComparePriceResult fail mAdxHSRewarded null");
            }
        }
    }

    @Override
    public boolean shouldAutoRefill() {
        // Always true for this channel.
        return true;
    }
}
