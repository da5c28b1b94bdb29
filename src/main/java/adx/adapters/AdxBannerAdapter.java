/*
 * Adapts a banner ad object to the channel's banner base class. doLoad creates the banner once per
 * adapter under a lock. It then attaches a load callback that measures elapsed load time and
 * reports success or failure to the base, registers this adapter for impression events, and
 * requests the load. A successful load stores the returned AdInfo and the banner's view, which
 * buildAdInfo and getAdView read later. Interaction callbacks turn an AdInfo into a
 * ChannelAdConfig for the base listener, while destroy runs on the main handler, detaches both
 * listeners, destroys the banner and clears the shared state.
 */
package adx.adapters;

import android.view.View;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.BannerAdapter;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;

import app.ad.BannerAd;
import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;
import com.hs.adx.ad.core.AdError2;
import hs.ads.core.AdInfo;

/**
 * Adx横幅广告适配器
 *
 */
public class AdxBannerAdapter extends BannerAdapter implements AdInteractionListener2 {
    /**
     * Volatile so the unlocked null check in doLoad sees a banner built by another thread under
     * the lock; destroy sets it back to null.
     */
    private volatile BannerAd bannerAd;
    /**
     * AdInfo from the last successful load; buildAdInfo() prefers it over the base config until
     * destroy clears it.
     */
    private AdInfo loadedAd;

    public AdxBannerAdapter(ChannelAdConfig config) {
        super(config);
    }


    @Override
    public void destroy() {
        // Posted to the main handler, so teardown runs later on that thread rather than inside the
        // caller.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bannerAd != null) {
                        try {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append(getChannel()).append("_banner destroy");
                            }
                            // Cleared first so getAdView stops returning the old view even if
                            // destroying the banner throws below.
                            adView = null;
                            // Listeners are detached before destroy so late load or impression
                            // events no longer reach this adapter.
                            bannerAd.setLoadCallback(null);
                            bannerAd.setImpressionListener(null);
                            bannerAd.destroy();
                        } catch (Exception ex2) {
                            ExceptionReporter.report(ex2, "com/zaldetec/juggle/ad/channels/adx/adapter/AdxBannerAdapter$2", "run");
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append(getChannel()).append("_banner destroy error: ")
                                        .append(ex2.getMessage());
                            }
                        }
                        // Reached whether or not destroy threw, so the next doLoad builds a fresh
                        // banner.
                        bannerAd = null;
                    }
                    // Cleared after the banner so buildAdInfo() falls back to the base config.
                    loadedAd = null;
                    resetState();
                } catch (Exception ex2) {
                    ExceptionReporter.report(ex2, "com/zaldetec/juggle/ad/channels/adx/adapter/AdxBannerAdapter$2", "run");
                }
            }
        });
    }

    @Override
    protected void doLoad(final String adUnitId, final LoadCallback callback) {
        // Double-checked creation: the outer check skips the lock once a banner exists, and the
        // inner check stops two threads from both creating one. Later calls keep the banner built
        // with the first adUnitId.
        if (bannerAd == null) {
            synchronized (lock) {
                try {
                    if (bannerAd == null) {
                        bannerAd = new BannerAd(adUnitId);
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/adx/adapter/AdxBannerAdapter", "_loadBanner");
                    // The failure is reported and rethrown, so the caller still sees it and
                    // bannerAd stays null for the next attempt.
                    throw e;
                }
            }
        }

        // Elapsed realtime ignores wall-clock changes; e.g. a start of 10000 ms and a callback at
        // 10350 ms give a loadTimestamp of 350.
        long loadStartTime = android.os.SystemClock.elapsedRealtime();
        // Each doLoad replaces the previous load callback, so only the latest request's start time
        // and adUnitId are used.
        bannerAd.setLoadCallback(new AdLoadListener2() {
            @Override
           public void onAdLoadError(AdError2 error) {
               // Built from loadedAd as it stands, so an error after an earlier success still
               // carries that earlier ad's details.
               ChannelAdConfig errorConfig = buildAdInfo();
               long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
               errorConfig.loadTimestamp = loadTimestamp;
               int code = error.getErrorCode();
               String adMsg = error.getErrorMessage();
               onLoadError(errorConfig, adUnitId, true, code, adMsg);
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // Stored before the config is built and the view read, so later callbacks describe
                // this ad.
                loadedAd = adInfo;
                ChannelAdConfig info = buildAdInfo(loadedAd);
               long loadTimestamp = android.os.SystemClock.elapsedRealtime() - loadStartTime;
               info.loadTimestamp = loadTimestamp;
                // Null-checked because destroy may have cleared bannerAd before this callback
                // arrives.
                adView = bannerAd != null ? bannerAd.getAdView() : null;
                info.adView = adView;
                onLoadSuccess(info);
            }
        });
        // Impression, click and revenue events arrive at this adapter's own AdInteractionListener2
        // methods.
        bannerAd.setImpressionListener(this);
        bannerAd.requestLoad();
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        // With no argument, the last loaded ad is reused when there is one.
        if (loadedAd != null) {
            return buildAdInfo(loadedAd);
        }
        return super.buildAdInfo();
    }


    @Override
    public ChannelType getChannel() {
        return ChannelType.ADX;
    }


    @Override
    public View getAdView() {
        // Returns the cached view only while a banner exists; after destroy both are null.
        if (bannerAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdClicked");
        }
        if (listener != null) {
            listener.onAdClosed(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdClosed(boolean isEarned, AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdClosed hasRewarded:").append(isEarned);
        }
    }

    @Override
    public void onAdImpression(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdImpression");
        }
        // The impression is forwarded as shown, using the AdInfo from the event itself.
        if (listener != null) {
            listener.onAdShown(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdImpressionError(AdError2 error) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdImpressionError error: ")
                    .append(error);
        }
        if (listener != null) {
            // The error carries no AdInfo, so buildAdInfo() uses the last loaded ad or the base
            // config.
            listener.onAdShowFailed(buildAdInfo(), error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public void onAdRevenue(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdRevenue");
        }
        if (listener != null) {
            listener.onAdClicked(buildAdInfo(adInfo));
        }
    }

    @Override
    public void onAdRewarded(AdInfo adInfo) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(getChannel()).append("_banner ad show Callback --> onAdRewarded");
        }
    }

    /**
     * Starts from the base config and overlays the ad's fields; a null adInfo returns the base
     * config unchanged.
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
            result.adRevenue = adInfo.getRevenue();
            // The view is attached only while both the banner and its view still exist.
            if (bannerAd != null && adView != null) {
                result.adView = adView;
            }
        }

        return result;
    }
}
