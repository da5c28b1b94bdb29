/*
 * Routes ad operations (SDK init, interstitial and reward load and show, readiness and price
 * queries, and bidding win or loss notices) to channel adapters obtained from ChannelAdFactory,
 * through one lazily created shared instance. Each operation method looks up the adapter,
 * delegates to it, and on a null adapter or a thrown exception reports to ExceptionReporter and/or
 * AdEventReporter rather than letting the exception reach the caller. Load, show and init calls
 * wrap the caller's listener in an inner listener that forwards callbacks after a verbose-logging
 * check, so a null caller listener is tolerated. Query methods fall back to null, an empty list,
 * -1 or false when no answer can be obtained. The class also keeps report callbacks stored by
 * setters and handed back by getters.
 */
package ad.channel;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.AdChannelInterface;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.ExtendedJsonCallback;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.JsonCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleAdErrorCode;
import com.zaldetec.juggle.common.utils.DebugFlags;

import adx.AdxChannel;
import app.pangle.impl.PangleAdTypeImpl;
import diagnostics2.ExceptionReporter;
import reporting.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stateless apart from the report callbacks, so every caller of getInstance shares those
 * callbacks; adapters themselves are not held here but fetched from ChannelAdFactory on each call.
 */
public class AdChannelManager {
    /**
     * Volatile so that the unsynchronized first null check in getInstance cannot observe a
     * reference to an object whose construction another thread has not finished publishing.
     */
    private static volatile AdChannelManager instance;

    /**
     * Double-checked locking: the common path after creation reads the volatile field once without
     * taking the class lock, and only the first callers contend for the lock, where the second
     * check keeps a second instance from being built.
     */
    public static AdChannelManager getInstance() {
        if (instance == null) {
            synchronized (AdChannelManager.class) {
                // If construction throws, the throwable is reported and rethrown, instance stays
                // null, and the next getInstance call tries again.
                try {
                    if (instance == null) {
                        instance = new AdChannelManager();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private AdChannelManager() {
    }

    /**
     * Single global callback with no per-channel key; null until setReportImpl is called, and
     * getReportImpl returns whatever was last set, including null.
     */
    private JsonCallback reportImpl;

    /**
     * Like reportImpl, a plain non-volatile field set by setter and read by getter with no
     * synchronization.
     */
    private AdDataProvider directReportImpl;

    /**
     * Keyed by the ChannelType's adn value with JsonCallback values; a ConcurrentHashMap so
     * setters and readers on different threads need no extra locking.
     */
    private final ConcurrentHashMap channelReportImpls = new ConcurrentHashMap();

    /**
     * Keyed by ad unit id with ExtendedJsonCallback values; one callback per unit, a later set for
     * the same id replaces the earlier one.
     */
    private final ConcurrentHashMap tordeRioReportImpls = new ConcurrentHashMap();

    /**
     * Overwrites any earlier callback; passing null clears it.
     */
    public void setReportImpl(JsonCallback call) {
        reportImpl = call;
    }

    public void setDirectReportImpl(AdDataProvider impl) {
        directReportImpl = impl;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null impl or a null adn throws
     * NullPointerException inside put; it is caught and reported, and any existing mapping for
     * that key is left untouched. A null type fails the same way on type.adn.
     */
    public void setChannelReportImpl(ChannelType type, JsonCallback impl) {
        try {
            channelReportImpls.put(type.adn, impl);
        }  catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "setChannelReportImpl");
                    }
    }

    /**
     * Same null handling as setChannelReportImpl: a null adUnitId or impl is reported, not stored,
     * and the previous entry for that id survives.
     */
    public void setTordeRioReportImpl(String adUnitId, ExtendedJsonCallback impl) {
        try {
            tordeRioReportImpls.put(adUnitId, impl);
        }  catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "setTordeRioReportImpl");
                    }
    }

    /**
     * Applies only to the one channel passed in; other channels keep their own mute setting. A
     * missing adapter is reported but the caller gets no signal.
     */
    public void setVideoMute(ChannelType adChannelType, boolean isMute) {
        try {
            // Looked up on every call rather than cached, so whatever ChannelAdFactory returns at
            // call time decides the outcome.
            AdChannelInterface adapter = ChannelAdFactory.getChannelAdapter(adChannelType);
            if (adapter != null) {
                adapter.setVideoMute(isMute);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("setVideoMute ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(adChannelType, "setVideoMute", new Exception("setVideoMute " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "setVideoMute");
            if (DebugFlags.verboseLogging) new StringBuilder().append("setVideoMute error :").append(e);

            AdEventReporter.reportError(adChannelType, "setVideoMute", e);
        }
    }

    /**
     * Shows an interstitial via the channel's adapter and relays its callbacks to the caller.
     * Every failure detected here ends in listener.onAdShowFailed (if a listener is given) with an
     * ad config built by buildAdInfo, since no loaded config is at hand.
     */
    public void showIntersAd(final ChannelType adChannelType, Activity activity, final String adUnitId, ChannelAdConfig adConfig, final InterstitialListener listener) {
        try {
            // The activity-alive check runs only for ChannelType.PANGLE; other channels hand the
            // activity to their adapter unchecked.
            if (ChannelType.PANGLE == adChannelType) {
                if (!ChannelAdUtils.isActivityAlive(activity)) {
                    if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd activity is destroyed");

                    if (listener != null) {
                        // A synthesized config carrying just channel, format and unit id stands in
                        // for the caller because the show never reached the adapter.
                        ChannelAdConfig adInfo = buildAdInfo(adChannelType, AdFormat2.interstitialAd, adUnitId);
                        listener.onAdShowFailed(adInfo, PangleAdErrorCode.AD_SHOW_INTERS_ACTIVITY_NUll.getCode(), PangleAdErrorCode.AD_SHOW_INTERS_ACTIVITY_NUll.getMessage());
                    }
                    // Returning here skips the adapter lookup, so a dead activity is reported only
                    // to the listener, not to AdEventReporter.
                    return;
                }
            }

            AdChannelInterface adapter = ChannelAdFactory.getChannelAdapter(adChannelType);
            if (adapter != null) {
                // adUnitId is captured by the anonymous listener, which is why it is final; each
                // callback logs it and forwards to the caller's listener with arguments unchanged.
                adapter.showInterstitial(activity, adUnitId, adConfig, new InterstitialListener() {

                    @Override
                    public void onAdRevenue(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd onAdRevenue adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdRevenue(adConfig);
                        }
                    }

                    @Override
                    public void onAdShown(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd onAdShowed adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdShown(adConfig);
                        }
                    }

                    @Override
                    public void onAdDismissed(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd onAdDismissed adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdDismissed(adConfig);
                        }
                    }

                    @Override
                    public void onAdClicked(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd onAdClicked adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdClicked(adConfig);
                        }
                    }

                    // Adapter-side show failures go to the caller with the adapter's own code and
                    // message, unlike the IMPL_NUll and DEFAULT_EXCEPTION codes this method
                    // produces itself.
                    @Override
                    public void onAdShowFailed(ChannelAdConfig adConfig, int code, String msg) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd onAdShowFailed adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdShowFailed(adConfig, code, msg);
                        }
                    }
                });
            } else {
                // No adapter for this channel: the listener gets the AD_CHANNEL_IMPL_NUll code
                // with the channel-specific text from getErrorMsg, while AdEventReporter gets the
                // generic getMessage text.
                if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                if (listener != null) {
                    ChannelAdConfig adInfo = buildAdInfo(adChannelType, AdFormat2.interstitialAd, adUnitId);
                    listener.onAdShowFailed(adInfo, AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(),
                            AdErrorCode.getErrorMsg(adChannelType ,AdErrorCode.AD_CHANNEL_IMPL_NUll));
                }
                AdEventReporter.reportError(adChannelType, "showIntersAd", new Exception("showIntersAd " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "showIntersAd");
            if (DebugFlags.verboseLogging) new StringBuilder().append("showIntersAd error: ").append(e);
            if (listener != null) {
                // e.getMessage() may be null for exceptions built without a message, so the
                // listener must accept a null msg.
                listener.onAdShowFailed(buildAdInfo(adChannelType, AdFormat2.interstitialAd, adUnitId), AdErrorCode.AD_CHANNEL_DEFAULT_EXCEPTION.getCode(), e.getMessage());
            }

            AdEventReporter.reportError(adChannelType, "showIntersAd", e);
        }
    }

    /**
     * Reward counterpart of showIntersAd with the same dead-activity check for ChannelType.PANGLE,
     * the same null-adapter and exception paths, and a wrapper listener that relays reward
     * callbacks.
     */
    public void showRewardAd(final ChannelType adChannelType, Activity activity, final String adUnitId, ChannelAdConfig adConfig, final RewardListener listener) {
        try {
            if (ChannelType.PANGLE == adChannelType) {
                if (!ChannelAdUtils.isActivityAlive(activity)) {
                    if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd activity is destroyed");

                    if (listener != null) {
                        ChannelAdConfig adInfo = buildAdInfo(adChannelType, AdFormat2.rewardAd, adUnitId);
                        listener.onAdShowFailed(adInfo, PangleAdErrorCode.AD_SHOW_REWARD_ACTIVITY_NUll.getCode(), PangleAdErrorCode.AD_SHOW_REWARD_ACTIVITY_NUll.getMessage());
                    }
                    return;
                }
            }

            AdChannelInterface adapter = ChannelAdFactory.getChannelAdapter(adChannelType);
            if (adapter != null) {
                adapter.showReward(activity, adUnitId, adConfig, new RewardListener() {
                    // Written only by onUserEarnedRewardFail; onRewardAdClosed forwards its own
                    // earnedReward parameter, which shadows this field inside that method.
                    boolean earnedReward = false;

                    @Override
                    public void onUserEarnedReward(ChannelAdConfig adConfig, boolean earned) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onUserEarnedReward adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onUserEarnedReward(adConfig, earned);
                        }
                    }

                    // Reward failure is only logged here and is not forwarded to the caller's
                    // listener, so callers learn the outcome through onUserEarnedReward or the
                    // flag passed to onRewardAdClosed.
                    @Override
                    public void onUserEarnedRewardFail(int code, String msg) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onUserEarnedRewardFail adUnitId : ").append(adUnitId).append(",code: ").append(code).append(",msg : ").append(msg);
                        earnedReward = false;
                    }

                    @Override
                    public void onRewardAdClosed(ChannelAdConfig adConfig, boolean earnedReward) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onRewardAdClosed adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onRewardAdClosed(adConfig,earnedReward);
                        }
                    }

                    @Override
                    public void onAdRevenue(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onAdRevenue adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdRevenue(adConfig);
                        }
                    }

                    @Override
                    public void onAdShown(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onAdShowed adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdShown(adConfig);
                        }
                    }


                    @Override
                    public void onAdClicked(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onAdClicked adUnitId : ").append(adUnitId);
                        if (listener != null) {
                            listener.onAdClicked(adConfig);
                        }
                    }


                    @Override
                    public void onAdShowFailed(ChannelAdConfig adConfig, int code, String msg) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd onAdShowFailed adUnitId : ").append(adUnitId).append(",code: ").append(code).append(",msg : ").append(msg);
                        if (listener != null) {
                            listener.onAdShowFailed(adConfig, code, msg);
                        }
                    }
                });
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                if (listener != null) {
                    ChannelAdConfig adInfo = buildAdInfo(adChannelType, AdFormat2.rewardAd, adUnitId);
                    // As with interstitials, the listener receives the channel-specific IMPL_NUll
                    // message and a config built from the request arguments.
                    listener.onAdShowFailed(adInfo, AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(),
                            AdErrorCode.getErrorMsg(adChannelType ,AdErrorCode.AD_CHANNEL_IMPL_NUll));
                }
                AdEventReporter.reportError(adChannelType, "showRewardAd", new Exception("showRewardAd " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "showRewardAd");
            if (DebugFlags.verboseLogging) new StringBuilder().append("showRewardAd error: ").append(e);
            if (listener != null) {
                listener.onAdShowFailed(buildAdInfo(adChannelType, AdFormat2.rewardAd, adUnitId), AdErrorCode.AD_CHANNEL_DEFAULT_EXCEPTION.getCode(), e.getMessage());
            }

            AdEventReporter.reportError(adChannelType, "showRewardAd", e);
        }
    }

    /**
     * Builds a fresh config with only format, channel and unit id filled in; every other field
     * keeps the default of ChannelAdConfig's own constructor. For example, a reward failure on
     * unit "u1" yields a config whose adFormatType is rewardAd, adUnitId is "u1" and nothing else
     * set.
     */
    public ChannelAdConfig buildAdInfo(ChannelType adChannelType, AdFormat2 type, String adId) {
        ChannelAdConfig channelAdConfig = new ChannelAdConfig();
        channelAdConfig.adFormatType = type;
        channelAdConfig.adChannelType = adChannelType;
        channelAdConfig.adUnitId = adId;
        return channelAdConfig;
    }


    /**
     * Reports a won bid for the given format and price to the adapter from createPangleAdapter. No
     * result or callback comes back; a missing adapter or exception is only reported.
     */
    public void pangleWin(AdFormat2 type, Double price_money) {
        try {
            PangleAdTypeImpl adDataImpl = ChannelAdFactory.createPangleAdapter();
            if (adDataImpl != null) {
                // This overload carries no ad config, so it is the adapter's notifyWin that
                // decides which ad the win applies to.
                adDataImpl.notifyWin(type, price_money);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("pangleWin ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.PANGLE, "pangleWin", new Exception("pangleWin " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "pangleWin");
            if (DebugFlags.verboseLogging) new StringBuilder().append("pangleWin error: ").append(e);

            AdEventReporter.reportError(ChannelType.PANGLE, "pangleWin", e);
        }
    }

    /**
     * Loss counterpart of pangleWin; the price, loss reason and winning network id are passed
     * through unchanged, nulls included, since the Double and Strings are not checked here.
     */
    public void pangleLoss(AdFormat2 type, Double price_money, String loss_reason, String win_adn_id) {
        try {
            PangleAdTypeImpl adDataImpl = ChannelAdFactory.createPangleAdapter();
            if (adDataImpl != null) {
                adDataImpl.notifyLoss(type, price_money, loss_reason, win_adn_id);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("pangleLoss ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.PANGLE, "pangleLoss", new Exception("pangleLoss " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "pangleLoss");
            if (DebugFlags.verboseLogging) new StringBuilder().append("pangleLoss error :").append(e);

            AdEventReporter.reportError(ChannelType.PANGLE, "pangleLoss", e);
        }
    }

    /**
     * Overload that passes the caller's ad config as well, delegating to notifyWinMatching instead
     * of notifyWin; error handling matches the format-only overload.
     */
    public void pangleWin(ChannelAdConfig adInfo, AdFormat2 type, Double price_money) {
        try {
            PangleAdTypeImpl adDataImpl = ChannelAdFactory.createPangleAdapter();
            if (adDataImpl != null) {
                adDataImpl.notifyWinMatching(adInfo, type, price_money);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("pangleWin ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.PANGLE, "pangleWin", new Exception("pangleWin " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "pangleWin");
            if (DebugFlags.verboseLogging) new StringBuilder().append("pangleWin error: ").append(e);

            AdEventReporter.reportError(ChannelType.PANGLE, "pangleWin", e);
        }
    }

    /**
     * Overload with an ad config, delegating to notifyLossExcluding; reports under the same
     * "pangleLoss" tag as the format-only overload, so the two cannot be told apart in reports.
     */
    public void pangleLoss(ChannelAdConfig adInfo, AdFormat2 type, Double price_money, String loss_reason, String win_adn_id) {
        try {
            PangleAdTypeImpl adDataImpl = ChannelAdFactory.createPangleAdapter();
            if (adDataImpl != null) {
                adDataImpl.notifyLossExcluding(adInfo, type, price_money, loss_reason, win_adn_id);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("pangleLoss ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.PANGLE, "pangleLoss", new Exception("pangleLoss " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "pangleLoss");
            if (DebugFlags.verboseLogging) new StringBuilder().append("pangleLoss error :").append(e);

            AdEventReporter.reportError(ChannelType.PANGLE, "pangleLoss", e);
        }
    }


    /**
     * Hands one ad's eCPM for a format to the adapter from createAdxAdapter via updateAdPrices;
     * failures are reported only, and the caller gets no return value.
     */
    public void adxNotifyBidResult(AdFormat2 type, ChannelAdConfig adInfo, double ecpm) {
        try {
            AdxChannel adDataImpl = ChannelAdFactory.createAdxAdapter();
            if (adDataImpl != null) {
                adDataImpl.updateAdPrices(type, adInfo, ecpm);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("adxNotifyBidResult ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.ADX, "adxNotifyBidResult", new Exception("adxNotifyBidResult " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "adxNotifyBidResult");
            if (DebugFlags.verboseLogging) new StringBuilder().append("adxNotifyBidResult error :").append(e);

            AdEventReporter.reportError(ChannelType.ADX, "adxNotifyBidResult", e);
        }
    }

    /**
     * Variant for when a cross ad is also in play: both configs and both eCPMs go to
     * notifyBiddingResult in one call, so the adapter sees the two prices together.
     */
    public void adxNotifyBidResultHasCrossAd(AdFormat2 type, String crossAdUnit, ChannelAdConfig crossAdInfo, ChannelAdConfig adInfo, double crossEcpm, double ecpm) {
        try {
            AdxChannel adDataImpl = ChannelAdFactory.createAdxAdapter();
            if (adDataImpl != null) {
                adDataImpl.notifyBiddingResult(type, crossAdUnit, crossAdInfo, adInfo, crossEcpm, ecpm);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("adxNotifyBidResultHasCrossAd ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(ChannelType.ADX, "adxNotifyBidResultHasCrossAd", new Exception("adxNotifyBidResultHasCrossAd " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "adxNotifyBidResultHasCrossAd");
            if (DebugFlags.verboseLogging) new StringBuilder().append("adxNotifyBidResultHasCrossAd error :").append(e);

            AdEventReporter.reportError(ChannelType.ADX, "adxNotifyBidResultHasCrossAd", e);
        }
    }

    /**
     * Unlike the ADX and ChannelType.PANGLE methods, this resolves the adapter from the channelId
     * argument, so it works for any channel whose adapter implements updateAdInfo.
     */
    public void tordeRioNotifyWin(ChannelType channelId, AdFormat2 type, ChannelAdConfig adInfo, ChannelAdConfig previousAdInfo, ChannelAdConfig currentAdInfo) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                // channelId is passed along to the adapter as well as used for lookup, together
                // with the previous and current configs.
                adDataImpl.updateAdInfo(channelId, type, adInfo, previousAdInfo, currentAdInfo);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("tordeRioNotifyWin ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "tordeRioNotifyWin", new Exception("tordeRioNotifyWin " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "tordeRioNotifyWin");
            if (DebugFlags.verboseLogging) new StringBuilder().append("tordeRioNotifyWin error :").append(e);

            AdEventReporter.reportError(channelId, "tordeRioNotifyWin", e);
        }
    }

    /**
     * Loss counterpart of tordeRioNotifyWin; reportLoss is forwarded unchanged to reportResult,
     * which decides what it does with the flag.
     */
    public void tordeRioNotifyLoss(ChannelType channelId, AdFormat2 type, ChannelAdConfig adInfo, boolean reportLoss, ChannelAdConfig previousAdInfo, ChannelAdConfig currentAdInfo) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                adDataImpl.reportResult(channelId, type, adInfo, reportLoss, previousAdInfo, currentAdInfo);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("tordeRioNotifyLoss ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "tordeRioNotifyLoss", new Exception("tordeRioNotifyLoss " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "tordeRioNotifyLoss");
            if (DebugFlags.verboseLogging) new StringBuilder().append("tordeRioNotifyLoss error :").append(e);

            AdEventReporter.reportError(channelId, "tordeRioNotifyLoss", e);
        }
    }

    /**
     * Returns the adapter's top bid for the format; ischeck is passed through to getTopBid.
     */
    public ChannelAdConfig getAdxMaxEcpmInfo(AdFormat2 type, boolean ischeck) {
        try {
            AdxChannel adDataImpl = ChannelAdFactory.createAdxAdapter();
            // A null adapter falls through to return null without any report or log, unlike the
            // other query methods, which report a missing adapter.
            if (adDataImpl != null) {
                return adDataImpl.getTopBid(type, ischeck);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getAdxMaxEcpmInfo");

            AdEventReporter.reportError(ChannelType.ADX, "getAdxMaxEcpmInfo", e);
        }
        return null;
    }

    /**
     * Returns the adapter's getAdInfo result as-is, which may itself be null; a missing adapter or
     * exception also yields null, so a null result does not tell the caller which case occurred.
     */
    public ChannelAdConfig getMaxEcpmInfo(ChannelType channelId, AdFormat2 type) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                ChannelAdConfig config = adDataImpl.getAdInfo(channelId, type);
                if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpmInfo Type :").append(type).append(",adConfig: ").append(config);

                return config;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpmInfo ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "getMaxEcpmInfo", new Exception("getMaxEcpmInfo " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getMaxEcpmInfo");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpmInfo error: ").append(e);

            AdEventReporter.reportError(channelId, "getMaxEcpmInfo", e);
        }
        return null;
    }

    /**
     * Per-unit lookup via findAdInfo; same null conventions as getMaxEcpmInfo, with the unit id
     * added to the verbose log.
     */
    public ChannelAdConfig getEcpmInfo(ChannelType channelId, AdFormat2 type, String adUnitId) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                ChannelAdConfig config = adDataImpl.findAdInfo(channelId, type, adUnitId);
                if (DebugFlags.verboseLogging) new StringBuilder().append("getEcpmInfo Type :").append(type).append(",adUnitId: ").append(adUnitId).append(",adConfig: ").append(config);

                return config;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("getEcpmInfo ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "getEcpmInfo", new Exception("getEcpmInfo " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getEcpmInfo");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getEcpmInfo error: ").append(e);

            AdEventReporter.reportError(channelId, "getEcpmInfo", e);
        }
        return null;
    }

    /**
     * Returns the adapter's cached-ad list as given, so changes made through it reach whatever the
     * adapter holds if that list is its own. On failure a new empty ArrayList is returned, never
     * null.
     */
    public List getAllEcpmInfo(ChannelType channelId, AdFormat2 type) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                return adDataImpl.getCachedAds(channelId, type);
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("getAllEcpmInfo ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "getAllEcpmInfo", new Exception("getAllEcpmInfo " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getAllEcpmInfo");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getAllEcpmInfo error :").append(e);

            AdEventReporter.reportError(channelId, "getAllEcpmInfo", e);
        }
        return new ArrayList();
    }

    /**
     * Returns the adapter's price for the format, or -1 when no adapter exists or an exception is
     * thrown. A -1 sorts below any real price, so a channel returning 0.5 wins over a failed one
     * in a highest-eCPM comparison.
     */
    public double getMaxEcpm(ChannelType channelId, AdFormat2 type) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                double ecpm = adDataImpl.getPrice(channelId, type);
                if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpm Type :").append(type).append(",ecpm: ").append(ecpm);

                return ecpm;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpm ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "getMaxEcpm", new Exception("getMaxEcpm " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "getMaxEcpm");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getMaxEcpm error: ").append(e);

            AdEventReporter.reportError(channelId, "getMaxEcpm", e);
        }
        return -1;
    }

    /**
     * Asks canShowAd whether an ad for this specific unit can be shown; false covers not ready,
     * missing adapter and exception alike.
     */
    public boolean isReadyAndAdUnit(ChannelType channelId, AdFormat2 type, String adUnit) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                boolean isReady = adDataImpl.canShowAd(channelId, type, adUnit);
                if (DebugFlags.verboseLogging) new StringBuilder().append("adChannelType: ").append(channelId).append("，isReady Type :").append(type).append(",isReady: ").append(isReady).append(",adUnitId:").append(adUnit);

                return isReady;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("isReadyAndAdUnit ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "isReadyAndAdUnit", new Exception("isReadyAndAdUnit " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            // The ExceptionReporter tag here is "isReady", shared with isReady, while
            // AdEventReporter receives "isReadyAndAdUnit"; search both tags when tracing failures.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "isReady");
            if (DebugFlags.verboseLogging) new StringBuilder().append("isReady error:  ").append(e);

            AdEventReporter.reportError(channelId, "isReadyAndAdUnit", e);
        }
        return false;
    }

    /**
     * Format-wide readiness via hasAd, without a unit id; false on missing adapter or exception.
     */
    public boolean isReady(ChannelType channelId, AdFormat2 type) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                boolean isReady = adDataImpl.hasAd(channelId, type);
                if (DebugFlags.verboseLogging) new StringBuilder().append("adChannelType: ").append(channelId).append("，isReady Type :").append(type).append(",isReady: ").append(isReady);

                return isReady;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("isReady ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "isReady", new Exception("isReady " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "isReady");
            if (DebugFlags.verboseLogging) new StringBuilder().append("isReady error:  ").append(e);

            AdEventReporter.reportError(channelId, "isReady", e);
        }
        return false;
    }

    /**
     * Reports whether the adapter is mid-load for the format; a failure reads as false,
     * indistinguishable from "not loading".
     */
    public boolean isLoading(ChannelType channelId, AdFormat2 type) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                boolean isLoading = adDataImpl.isLoading(channelId, type);
                if (DebugFlags.verboseLogging) new StringBuilder().append("adChannelType: ").append(channelId).append(",isLoading Type :").append(type).append(",isLoading: ").append(isLoading);

                return isLoading;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("isLoading ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "isLoading", new Exception("isLoading " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "isLoading");
            if (DebugFlags.verboseLogging) new StringBuilder().append("isLoading error:  ").append(e);

            AdEventReporter.reportError(channelId, "isLoading", e);
        }
        return false;
    }

    /**
     * Delegates to isAvailableFor with the cache flag passed through untouched; false on missing
     * adapter or exception.
     */
    public boolean isValid(ChannelType channelId, AdFormat2 type, String adUnitId, boolean cache) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                boolean isValid = adDataImpl.isAvailableFor(channelId, type, adUnitId, cache);
                if (DebugFlags.verboseLogging) new StringBuilder().append("isValid Type :").append(type).append(",isValid: ").append(isValid).append(",adUnitId:").append(adUnitId);

                return isValid;
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("isValid ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                AdEventReporter.reportError(channelId, "isValid", new Exception("isValid " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "isValid");
            if (DebugFlags.verboseLogging) new StringBuilder().append("isValid error:  ").append(e);

            AdEventReporter.reportError(channelId, "isValid", e);
        }
        return false;
    }

    /**
     * Initializes the channel's SDK and relays the outcome to initCallback. Any Context works
     * despite the parameter name. Each failure detected here is delivered through onError, so the
     * caller always hears back unless the adapter never calls its callback.
     */
    public void initAdSDK(ChannelType channelId, Context activity, ChannelAdConfig adInfo, InitCallback initCallback) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(channelId);
            if (adDataImpl != null) {
                // The wrapper forwards onSuccess and onError unchanged after logging; the caller's
                // callback is checked for null on every invocation.
                adDataImpl.init(activity, adInfo, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("initThirdAdSDK success");

                        if (initCallback != null) {
                            initCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int errCode, String reason) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("initThirdAdSDK code: ").append(errCode).append(",msg : ").append(reason);

                        if (initCallback != null) {
                            initCallback.onError(errCode, reason);
                        }
                    }
                });
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("initAdSDK ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                // Missing adapter: onError gets the IMPL_NUll code with the channel-specific
                // message from getErrorMsg.
                if (initCallback != null) {
                    initCallback.onError(AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(), 
                            AdErrorCode.getErrorMsg(channelId,AdErrorCode.AD_CHANNEL_IMPL_NUll));
                }

                AdEventReporter.reportError(channelId, "initAdSDK", new Exception("initAdSDK " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "initAdSDK");
            if (DebugFlags.verboseLogging) new StringBuilder().append("initAdSDK error: ").append(e);

            if (initCallback != null) {
                // A thrown exception maps to AD_CHANNEL_DEFAULT_EXCEPTION with e.getMessage(),
                // which may be null.
                initCallback.onError(AdErrorCode.AD_CHANNEL_DEFAULT_EXCEPTION.getCode(), e.getMessage());
            }

            AdEventReporter.reportError(channelId, "initAdSDK", e);
        }
    }

    /**
     * Requests an interstitial for adUnit and relays the load result. Failures detected here call
     * onLoadError with mainThread false and a config built by buildAdInfo with the interstitialAd
     * format.
     */
    public void loadIntersAd(final ChannelType type, final String adUnit, ChannelAdConfig adInfo, final LoadCallback loadListener) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(type);
            if (adDataImpl != null) {
                adDataImpl.loadInterstitial(adUnit, adInfo, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("loadInters onAdLoaded adUnitId : ").append(adUnit);

                        if (loadListener != null) {
                            loadListener.onLoadSuccess(adConfig);
                        }
                    }

                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean mainThread, int code, String msg) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("loadInters onError adUnitId : ").append(adUnitId).append(" code: ").append(code).append(",msg : ").append(msg);

                        if (loadListener != null) {
                            loadListener.onLoadError(adConfig, adUnitId, mainThread, code, msg);
                        }
                    }
                });
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("loadIntersAd ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                if (loadListener != null) {
                    // mainThread is false for errors raised here; the unit id passed is the
                    // requested adUnit.
                    loadListener.onLoadError(buildAdInfo(type, AdFormat2.interstitialAd, adUnit), adUnit, false,
                            AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(),
                            AdErrorCode.getErrorMsg(type,AdErrorCode.AD_CHANNEL_IMPL_NUll));
                }

                AdEventReporter.reportError(type, "loadIntersAd", new Exception("loadIntersAd " + AdErrorCode.AD_CHANNEL_IMPL_NUll));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "loadIntersAd");
            if (DebugFlags.verboseLogging) new StringBuilder().append("loadIntersAd error : ").append(e);

            if (loadListener != null) {
                // A thrown exception yields AD_CHANNEL_DEFAULT_EXCEPTION and e.getMessage(),
                // matching showIntersAd's exception path.
                loadListener.onLoadError(buildAdInfo(type, AdFormat2.interstitialAd, adUnit), adUnit, false,
                        AdErrorCode.AD_CHANNEL_DEFAULT_EXCEPTION.getCode(), e.getMessage());
            }

            AdEventReporter.reportError(type, "loadIntersAd" , e);
        }
    }

    /**
     * Reward counterpart of loadIntersAd; configs built here use the rewardAd format, and adapter
     * callbacks are relayed unchanged.
     */
    public void loadRewardAd(final ChannelType type, final String adUnit, ChannelAdConfig adInfo, final LoadCallback loadListener) {
        try {
            AdChannelInterface adDataImpl = ChannelAdFactory.getChannelAdapter(type);
            if (adDataImpl != null) {
                adDataImpl.loadReward(adUnit, adInfo, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("loadRewardAd onAdLoaded adUnitId : ").append(adUnit);

                        if (loadListener != null) {
                            loadListener.onLoadSuccess(adConfig);
                        }
                    }

                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean mainThread, int code, String msg) {
                        if (DebugFlags.verboseLogging) new StringBuilder().append("loadRewardAd onError adUnitId : ").append(adUnitId).append(" code: ").append(code).append(",msg: ").append(msg);

                        if (loadListener != null) {
                            loadListener.onLoadError(adConfig, adUnitId, mainThread, code, msg);
                        }
                    }
                });
            } else {
                if (DebugFlags.verboseLogging) new StringBuilder().append("loadRewardAd ").append(AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage());

                if (loadListener != null) {
                    loadListener.onLoadError(buildAdInfo(type, AdFormat2.rewardAd, adUnit), adUnit, false,
                            AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(),
                            AdErrorCode.getErrorMsg(type,AdErrorCode.AD_CHANNEL_IMPL_NUll));
                }
                AdEventReporter.reportError(type, "loadRewardAd", new Exception("loadRewardAd " + AdErrorCode.AD_CHANNEL_IMPL_NUll.getMessage()));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/AdChannelManager", "loadRewardAd");
            if (DebugFlags.verboseLogging) new StringBuilder().append("loadRewardAd exception error: ").append(e);

            if (loadListener != null) {
                loadListener.onLoadError(buildAdInfo(type, AdFormat2.rewardAd, adUnit), adUnit, false,
                        AdErrorCode.AD_CHANNEL_IMPL_NUll.getCode(),
                        AdErrorCode.getErrorMsg(type,AdErrorCode.AD_CHANNEL_IMPL_NUll));
            }

            AdEventReporter.reportError(type, "loadRewardAd", e);
        }
    }


    /**
     * Returns the callback stored by setReportImpl, or null if none was set.
     */
    public JsonCallback getReportImpl() {
        return reportImpl;
    }

    public AdDataProvider getDirectReportImpl() {
        return directReportImpl;
    }

    /**
     * Returns the live map, not a copy, so entries a caller adds or removes through it change what
     * this manager holds.
     */
    public ConcurrentHashMap getChannelReportImpls() {
        return channelReportImpls;
    }

    /**
     * Also the live map keyed by ad unit id; the same ConcurrentHashMap null rules apply to any
     * put made through it.
     */
    public ConcurrentHashMap getTordeRioReportImpls() {
        return tordeRioReportImpls;
    }
}
