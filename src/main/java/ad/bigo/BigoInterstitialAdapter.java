/*
 * Adapts a Bigo interstitial to the InterstitialAdapter base. doLoad requests an ad by slot id,
 * keeps the loaded InterstitialAd in a field and reports success or error, with the load duration,
 * through onLoadSuccess or onLoadError. That field is the shared state: checkSdkReady (present and
 * not expired) decides both whether showing is allowed and whether buildAdInfo fills in creative
 * and revenue data. Showing registers this adapter as the ad's interaction listener, and those
 * callbacks become InterstitialListener events. Closing destroys and clears the ad, then triggers
 * a refill. notifyWin2 and notifyLoss2 pass auction results on to the ad's bid.
 */
package ad.bigo;

import android.app.Activity;
import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InterstitialAdapter;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

import bigo.ad.BigoHelper;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAdapter extends InterstitialAdapter implements AdInteractionListener {
    /**
     * Null until a load succeeds; set back to null in onAdClosed after the ad is destroyed.
     */
    InterstitialAd interstitialAd;

    public BigoInterstitialAdapter(ChannelAdConfig adConfig) {
        super(adConfig);
    }

    /**
     * Reports success with info built from the ad already held, without starting a new load.
     */
    @Override
    public void onAlreadyValid() {
        if (this.listener != null) {
            this.listener.onLoadSuccess(buildAdInfo());
        }
    }

    /**
     * Runs from the runnable posted in doShowInterstitial, after checkSdkReady has confirmed an ad
     * is held.
     */
    private void showAd(Activity activity) {
        this.interstitialAd.show(activity);
    }

    /**
     * Does nothing when no ad or no bid is held; otherwise forwards the winning price, bidder and
     * reason to the Bigo bid.
     */
    public void notifyLoss2(Double firstPrice, String firstBidder, int lossReason) {
        if (this.interstitialAd == null || this.interstitialAd.getBid() == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" notifyLoss fail and not fill");
            }
            return;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append("  notifyLoss firstPrice: ")
                .append(firstPrice).append(",firstBidder:").append(firstBidder).append(",lossReason:").append(lossReason);
        }
        this.interstitialAd.getBid().notifyLoss(firstPrice, firstBidder, lossReason);
    }

    /**
     * Same guard as notifyLoss2; when an ad with a bid is held, the second price and bidder go to
     * the bid's notifyWin.
     */
    public void notifyWin2(Double secondPrice, String secondBidder) {
        if (this.interstitialAd == null || this.interstitialAd.getBid() == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType())
                    .append(" notifyWin fail and not fill");
            }
            return;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType()).append("  notifyWin secondPrice: ")
                .append(secondPrice).append(",secondBidder:")
                .append(secondBidder);
        }
        this.interstitialAd.getBid().notifyWin(secondPrice, secondBidder);
    }

    @Override
    protected void doLoad(final String adUnitId, final LoadCallback loadCallback) {
        InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder().withSlotId(adUnitId).build();
        // Taken before the request so both callbacks can measure how long the load took on the
        // monotonic clock.
        final long startTime = SystemClock.elapsedRealtime();
        new InterstitialAdLoader.Builder().withAdLoadListener(new AdLoadListener() {
            @Override // sg.bigo.ads.api.AdLoadListener
            public void onAdLoaded(Ad ad) {
                // The cast relies on this loader handing back an InterstitialAd.
                handleAdLoaded((InterstitialAd) ad);
            }

            public void handleAdLoaded(InterstitialAd interstitialAd) {
                try {
                    // Stored before buildAdInfo is called so that the info already carries this
                    // ad's creative id and bid price.
                    BigoInterstitialAdapter.this.interstitialAd = interstitialAd;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(" bigo Inters onAdLoaded  ecpm : ")
                            .append(BigoInterstitialAdapter.this.getPrice2());
                    }
                    ChannelAdConfig adInfo = buildAdInfo();
                    // Holds a duration, not a point in time: a start at 1000 ms and a callback at
                    // 2500 ms give 1500.
                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                    BigoInterstitialAdapter.this.onLoadSuccess(adInfo);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoIntersAdapter$1",
                            "onAdLoaded");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo inters onAdLoaded() error: ")
                            .append(e);
                    }
                    AdEventReporter.reportError(BigoInterstitialAdapter.this.getChannel(), "inter load onAdLoaded", e);
                }
            }

            @Override // sg.bigo.ads.api.AdLoadListener
            public void onError(AdError code) {
                try {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(" bigo inters Callback --> onError: ")
                            .append(code.getCode()).append(", ")
                            .append(String.valueOf(code.getMessage()));
                    }
                    ChannelAdConfig adInfo = buildAdInfo();
                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                    // The SDK's own error code and message are passed on unchanged, together with
                    // the measured duration.
                    BigoInterstitialAdapter.this.onLoadError(adInfo, adUnitId, true, code.getCode(), code.getMessage());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoIntersAdapter$1",
                            "onError");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo inters onError() error: ")
                            .append(e);
                    }
                    AdEventReporter.reportError(BigoInterstitialAdapter.this.getChannel(), "inter load onError", e);
                }
            }
        }).build().loadAd(adRequest);
    }

    @Override
    protected void doShowInterstitial(final Activity activity, String adUnitId, ChannelAdConfig adInfo,
            InterstitialListener listener) {
        // Showing goes ahead only when an ad is held and has not expired; otherwise the listener
        // gets a show failure.
        if (checkSdkReady()) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("show bigo inters adUnitId:")
                    .append(adUnitId);
            }
            this.interstitialListener = listener;
            // Registering this adapter routes the SDK's impression, click, error and close events
            // to the listener saved on the line before.
            this.interstitialAd.setAdInteractionListener(this);
            // The show call is posted to mainHandler instead of being made on the calling thread.
            mainHandler.post(() -> showAd(activity));
            return;
        }
        if (listener != null) {
            // Because checkSdkReady is false here, buildAdInfo returns only what the base class
            // fills in.
            ChannelAdConfig adInfo2 = buildAdInfo();
            AdErrorCode invalidAd = AdErrorCode.AD_SHOW_INTERS_AD_INVALID;
            listener.onAdShowFailed(adInfo2, invalidAd.getCode(), invalidAd.getMessage());
        }
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        // Ad-specific fields are added only while checkSdkReady holds; otherwise the base info is
        // returned as it is.
        ChannelAdConfig adInfo = super.buildAdInfo();
        if (checkSdkReady()) {
            adInfo.adCreateId = this.interstitialAd.getCreativeId();
            // Both creative fields get the same creative id.
            adInfo.adCreateReviewId = this.interstitialAd.getCreativeId();
            adInfo.adChannelType = getChannel();
            if (this.interstitialAd.getBid() != null) {
                // Turns the bid price, which the load log calls ecpm, into revenue for one
                // impression: 2.5 becomes 0.0025.
                adInfo.adRevenue = this.interstitialAd.getBid().getPrice() / 1000.0d;
            }
            adInfo.adFormatType = getAdType();
            adInfo.adUnitId = this.adUnitId;
            adInfo.networkName = getChannel().adn;
        }
        return adInfo;
    }

    @Override
    public void onAdError(AdError adError) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdError code: ")
                .append(adError.getCode()).append(",errMsg: ")
                .append(adError.getMessage());
        }
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdShowFailed(buildAdInfo(), adError.getCode(), adError.getMessage());
        }
        // resetState runs after the listener has been told, so that call still sees the current
        // ad.
        resetState();
    }

    @Override
    public void onAdImpression() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdImpression");
        }
        // onAdShown is sent before onAdRevenue, and each gets its own freshly built info.
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdShown(buildAdInfo());
        }
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdRevenue(buildAdInfo());
        }
    }

    @Override
    public void onAdOpened() {
        // Only logs; no listener event matches an open.
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdOpened");
        }
    }

    @Override
    public void onAdClicked() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdClicked");
        }
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdClicked(buildAdInfo());
        }
    }

    @Override
    public void onAdClosed() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_").append(getAdType())
                .append(" ad show Callback --> onAdClosed ");
        }
        // The dismiss event is sent while the ad is still held, so its info still includes
        // creative and revenue data.
        if (this.interstitialListener != null) {
            this.interstitialListener.onAdDismissed(buildAdInfo());
        }
        try {
            // A failure in destroy is reported and the refill below still runs.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/bigo/adapter/BigoIntersAdapter",
                    "onAdClosed");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("bigo inters onAdClosed() error: ")
                    .append(e);
            }
            AdEventReporter.reportError(getChannel(), "inter destroy", e);
        }
        // Called after the field is cleared, so checkSdkReady is false when the refill starts.
        autoFillInterstitial();
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.BIGO;
    }

    @Override
    public double getPrice2() {
        if (this.interstitialAd != null && this.interstitialAd.getBid() != null) {
            this.price = this.interstitialAd.getBid().getPrice();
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
        // An ad that has expired counts as not ready, even though the field still holds it.
        return this.interstitialAd != null && !this.interstitialAd.isExpired();
    }

    @Override
    public boolean shouldAutoRefill() {
        return true;
    }
}
