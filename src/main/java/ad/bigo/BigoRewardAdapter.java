package ad.bigo;

import android.app.Activity;
import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardAdapter;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

import bigo.ad.BigoHelper;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * Bigo rewarded video, the reward twin of BigoInterstitialAdapter: the adapter is its own
 * interaction listener, and the reward result goes to the listener when the ad closes.
 */
public class BigoRewardAdapter extends RewardAdapter implements RewardAdInteractionListener {
    RewardVideoAd rewardVideoAd;

    public BigoRewardAdapter(ChannelAdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void onAlreadyValid() {
        if (this.listener != null) {
            this.listener.onLoadSuccess(buildAdInfo());
        }
    }

    /**
     * Reports a lost auction to the ad's bid. Does nothing when no ad or bid is held.
     */
    public void notifyLoss2(Double firstPrice, String firstBidder, int lossReason) {
        if (this.rewardVideoAd == null || this.rewardVideoAd.getBid() == null) {
            return;
        }
        this.rewardVideoAd.getBid().notifyLoss(firstPrice, firstBidder, lossReason);
    }

    /**
     * Reports a won auction to the ad's bid. Does nothing when no ad or bid is held.
     */
    public void notifyWin2(Double secondPrice, String secondBidder) {
        if (this.rewardVideoAd == null || this.rewardVideoAd.getBid() == null) {
            return;
        }
        this.rewardVideoAd.getBid().notifyWin(secondPrice, secondBidder);
    }

    @Override
    protected void doLoad(final String adUnitId, final LoadCallback loadCallback) {
        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder().withSlotId(adUnitId).build();
        final long startTime = SystemClock.elapsedRealtime();
        new RewardVideoAdLoader.Builder().withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                try {
                    BigoRewardAdapter.this.rewardVideoAd = ad;
                    ChannelAdConfig adInfo = buildAdInfo();
                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                    BigoRewardAdapter.this.onLoadSuccess(adInfo);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoRewardAdapter$1",
                            "onAdLoaded");
                    AdEventReporter.reportError(getChannel(), "reward load onAdLoaded", e);
                }
            }

            @Override
            public void onError(AdError code) {
                try {
                    ChannelAdConfig adInfo = buildAdInfo();
                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                    BigoRewardAdapter.this.onLoadError(adInfo, adUnitId, true, code.getCode(), code.getMessage());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoRewardAdapter$1",
                            "onError");
                    AdEventReporter.reportError(getChannel(), "reward load onError", e);
                }
            }
        }).build().loadAd(adRequest);
    }

    @Override
    public void doShowReward(final Activity activity, String adUnitId, ChannelAdConfig adInfo, RewardListener listener) {
        if (checkSdkReady()) {
            this.rewardListener = listener;
            this.rewardGranted = false;
            this.rewardVideoAd.setAdInteractionListener(this);
            mainHandler.post(() -> this.rewardVideoAd.show(activity));
            return;
        }
        if (listener != null) {
            AdErrorCode invalidAd = AdErrorCode.AD_SHOW_REWARD_AD_INVALID;
            listener.onAdShowFailed(buildAdInfo(), invalidAd.getCode(), invalidAd.getMessage());
        }
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        ChannelAdConfig adInfo = super.buildAdInfo();
        if (checkSdkReady()) {
            adInfo.adCreateId = this.rewardVideoAd.getCreativeId();
            adInfo.adCreateReviewId = this.rewardVideoAd.getCreativeId();
            adInfo.adChannelType = getChannel();
            if (this.rewardVideoAd.getBid() != null) {
                adInfo.adRevenue = this.rewardVideoAd.getBid().getPrice() / 1000.0d;
            }
            adInfo.adFormatType = getAdType();
            adInfo.adUnitId = this.adUnitId;
            adInfo.networkName = getChannel().adn;
        }
        return adInfo;
    }

    @Override
    public void onAdError(AdError adError) {
        if (this.rewardListener != null) {
            this.rewardListener.onAdShowFailed(buildAdInfo(), adError.getCode(), adError.getMessage());
        }
        resetState();
    }

    @Override
    public void onAdImpression() {
        if (this.rewardListener != null) {
            this.rewardListener.onAdShown(buildAdInfo());
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
        if (this.rewardListener != null) {
            this.rewardListener.onAdClicked(buildAdInfo());
        }
    }

    @Override
    public void onAdRewarded() {
        this.rewardGranted = true;
        if (this.rewardListener != null) {
            this.rewardListener.onAdRewarded(buildAdInfo());
        }
    }

    /**
     * The reward result goes out before the ad is destroyed, while buildAdInfo still sees it.
     */
    @Override
    public void onAdClosed() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdClosed  isEarned:").append(rewardGranted);
        }
        if (this.rewardListener != null) {
            this.rewardListener.onAdClosed(buildAdInfo());
            this.rewardListener.onUserEarnedReward(buildAdInfo(), rewardGranted);
        }
        try {
            if (this.rewardVideoAd != null) {
                this.rewardVideoAd.destroy();
                this.rewardVideoAd = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoRewardAdapter",
                    "onAdClosed");
            AdEventReporter.reportError(getChannel(), "reward destroy", e);
        }
        autoFillReward();
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.BIGO;
    }

    @Override
    public double getPrice2() {
        if (this.rewardVideoAd != null && this.rewardVideoAd.getBid() != null) {
            this.price = this.rewardVideoAd.getBid().getPrice();
        }
        if (this.price == 0.0d) {
            this.price = -1.0d;
        }
        return this.price;
    }

    @Override
    protected int getMaxRetryCount() {
        return BigoHelper.getInstance().getRewardCount();
    }

    @Override
    protected long getRetryDelay() {
        return BigoHelper.getInstance().getLoadTime();
    }

    @Override
    protected int getRetryBackoff() {
        return BigoHelper.getInstance().getInsertCount();
    }

    @Override
    public boolean checkSdkReady() {
        return this.rewardVideoAd != null && !this.rewardVideoAd.isExpired();
    }

    @Override
    public boolean shouldAutoRefill() {
        return true;
    }
}
