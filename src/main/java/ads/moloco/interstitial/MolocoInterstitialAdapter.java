/*
 * Loads and shows Moloco interstitial ads through a chain of asynchronous steps. First the Moloco
 * SDK issues a bid token. The direct report provider then trades that token for a data map that is
 * kept in extras, and Moloco creates an interstitial that is loaded with the "adm" markup from
 * that map. Each failing step calls onLoadError with the time elapsed since the load began, and a
 * failed SDK load may start a new load under a shared static counter. Show callbacks come back to
 * this same object and are forwarded to interstitialListener. Hiding the ad destroys it, clears
 * the stored state and starts a refill. Win, loss and show events fill auction macros in URLs
 * taken from extras and hand them to the provider's cancelData.
 */
package ads.moloco.interstitial;

import android.app.Activity;
import android.os.SystemClock;

import ad.channel.AdChannelManager;

import app.moloco.AuctionMacros;
import app.moloco.MolocoHelper;

import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InterstitialAdapter;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Serves both as the channel adapter and as the show listener handed to interstitialAd.show(this),
 * so every show callback below runs on this instance.
 */
public class MolocoInterstitialAdapter extends InterstitialAdapter implements InterstitialAdShowListener {
    /**
     * Holds the raw map from the last successful provider response. getAdm, getNurl, getBurl and
     * getLurl read the "adm", "nurl", "burl" and "lurl" keys from it. The map is replaced on each
     * successful response and emptied in onAdHidden.
     */
    private final Map extras = new HashMap();
    /**
     * Set together with interstitialAd only in onAdLoadSuccess and nulled in onAdHidden. Its
     * revenue feeds getPrice2, buildAdInfo, notifyWin and notifyLoss.
     */
    private MolocoAd molocoAd;
    private InterstitialAd interstitialAd;
    /**
     * Static, so every instance of this adapter shares one retry count. It is reset to 0 on any
     * load success and raised by one for each retry started from onAdLoadFailed.
     */
    private static int retryCount4 = 0;

    public MolocoInterstitialAdapter(ChannelAdConfig adInfo) {
        super(adInfo);
    }

    @Override
    public boolean shouldAutoRefill() {
        return true;
    }

    @Override
    public boolean checkSdkReady() {
        // False before the first successful load and again after onAdHidden nulls the field.
        // buildAdInfo also depends on this check to decide whether it fills in the ad-specific
        // fields.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    protected void doLoad(String adUnitId, LoadCallback callback) {
        // Taken once per load, so every success or error report below records the time in ms since
        // the start of the whole chain. For example, start 10000 and success at 12500 gives
        // loadTimestamp 2500.
        final long start = SystemClock.elapsedRealtime();
        MediationInfo mediation = buildMediationInfo();
        Moloco.getBidToken(mediation, ContextUtils.getApplicationContext(), new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(String token, MolocoAdError.ErrorType errorType) {

                // A null or empty token goes to the else branch, which reports error code -1
                // unless the SDK supplied an error type.
                if (!StringUtils.isEmpty(token)) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(" Moloco Inters getBidToken success").append(", bidToken = ").append(token);
                    }
                    AdDataProvider adDataProvider = AdChannelManager.getInstance().getDirectReportImpl();
                    // Without a provider the token cannot be exchanged for ad markup, so the load
                    // fails with code -2 and stops here.
                    if (adDataProvider == null) {
                        try {
                            ChannelAdConfig adInfo = buildAdInfo();
                            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                            onLoadError(adInfo, adUnitId, true, -2, "Moloco Inters getChannelAdBid failed");

                        } catch (Exception e) {
                            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1", "onBidTokenResult");
                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("Moloco Inters getChannelAdBid exception, ").append(e);
                            }
                            AdEventReporter.reportError(getChannel(), "Moloco Inters load onError", e);
                        }
                        return;
                    }
                    // Sends the current ad info, the bid token and the app key and mediation name
                    // from getParams. The result arrives in onSuccess or onError.
                    adDataProvider.requestData(buildAdInfo(), token, getParams(), new AdDataProvider.DataCallback() {
                        @Override
                        public void onSuccess(Map data) {
                            // A null response is treated as empty. extras then ends up empty, and
                            // getAdm passes "" to the load.
                            if (data == null) {
                                data = new HashMap();
                            }
                            // Clearing first keeps URLs or markup from an earlier response from
                            // surviving next to the new data.
                            extras.clear();
                            extras.putAll(data);
                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(" Moloco Inters getAdmByToken success").append(", adm = ").append(getAdm());
                            }

                            // Creates the ad with a fresh MediationInfo and the auction token kept
                            // by MolocoHelper. The callback receives either an interstitial or a
                            // creation error.
                            Moloco.createInterstitial(buildMediationInfo(), adUnitId, MolocoHelper.getInstance().getAuctionToken(), new Function2<InterstitialAd, MolocoAdError.AdCreateError, Unit>() {
                                @Override
                                public Unit invoke(InterstitialAd interstitialAd, MolocoAdError.AdCreateError error) {
                                    if (interstitialAd == null) {
                                        try {

                                            // Code -3 and "unknown" are reported when creation
                                            // returns no ad and no error either.
                                            int errorCode = -3;
                                            String errorMsg = "unknown";
                                            if (error != null) {
                                                errorCode = error.getErrorCode();
                                                errorMsg = error.getDescription();
                                            }

                                            if (DebugFlags.verboseLogging) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(" Moloco createInterstitial fail,  ").append(errorCode).append(", ").append(errorMsg);
                                            }
                                            ChannelAdConfig adInfo = buildAdInfo();
                                            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                                            onLoadError(adInfo, adUnitId, true, errorCode, errorMsg);
                                        } catch (Exception e) {
                                            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1$1$1", "invoke");
                                            if (DebugFlags.verboseLogging) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append("Moloco createInterstitial exception: ").append(e);
                                            }
                                            AdEventReporter.reportError(getChannel(), "inter load onError", e);
                                        }
                                        return null;
                                    } else {
                                        // success create inter ad
                                        interstitialAd.load(getAdm(), new AdLoad.Listener() {
                                            @Override
                                            public void onAdLoadSuccess(MolocoAd ad) {
                                                // Only here are the loaded ad and the callback's
                                                // interstitial copied into the fields, so
                                                // checkSdkReady can be true only for an ad that
                                                // finished loading. The shared retry count restarts
                                                // at 0.
                                                try {
                                                    retryCount4 = 0;
                                                    MolocoInterstitialAdapter.this.molocoAd = ad;
                                                    MolocoInterstitialAdapter.this.interstitialAd = interstitialAd;
                                                    if (DebugFlags.verboseLogging) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(" Moloco Inters load success, ").append(" ecpm : ").append(MolocoInterstitialAdapter.this.getPrice2());
                                                    }
                                                    // Built after the fields are set, so checkSdkReady
                                                    // is true and the info carries the channel, revenue
                                                    // and unit id.
                                                    ChannelAdConfig adInfo = buildAdInfo();
                                                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                                                    onLoadSuccess(adInfo);
                                                } catch (Exception e) {
                                                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1$1$1$1", "onAdLoadSuccess");
                                                    if (DebugFlags.verboseLogging) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append("Moloco inters load error: ").append(e);
                                                    }
                                                    AdEventReporter.reportError(getChannel(), "Moloco inter load onAdLoaded", e);
                                                }
                                            }

                                            @Override
                                            public void onAdLoadFailed(MolocoAdError errorType) {
                                                try {
                                                    // Code -4 and the fixed message are used when the
                                                    // SDK error has no error type. The code calls
                                                    // errorType.getErrorType() directly, so the
                                                    // errorType parameter itself is expected to be
                                                    // non-null.
                                                    int errorCode = -4;
                                                    String errorMsg = "load moloco inters failed";
                                                    if (errorType.getErrorType() != null) {
                                                        errorCode = errorType.getErrorType().getErrorCode();
                                                        errorMsg = errorType.getErrorType().getDescription();
                                                    }

                                                    if (DebugFlags.verboseLogging) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append(" Moloco inters load fail, ").append(errorCode).append(", ").append(errorMsg);
                                                    }
                                                    ChannelAdConfig adInfo = buildAdInfo();
                                                    adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                                                    onLoadError(adInfo, adUnitId, true, errorCode, errorMsg);
                                                } catch (Exception e) {
                                                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1$1$1$1", "onAdLoadFailed");
                                                    if (DebugFlags.verboseLogging) {
                                                        StringBuilder sb = new StringBuilder();
                                                        sb.append("Moloco inters load exception,  ").append(e);
                                                    }
                                                    AdEventReporter.reportError(getChannel(), "Moloco inter load onError", e);
                                                }

                                                // retry the load until the configured limit is reached
                                                if (retryCount4 >= MolocoHelper.getInstance().getInterstitialFloorPrice()) {
                                                    return;
                                                }
                                                retryCount4 = retryCount4 + 1;
                                                if (DebugFlags.verboseLogging) {
                                                    StringBuilder sb = new StringBuilder();
                                                    sb.append("Moloco inters 开始第").append(retryCount4).append("次重试...");
                                                }
                                                // Starts a new load for the same unit and callback.
                                                // Because the counter is static, retries from other
                                                // instances use up the same budget.
                                                MolocoInterstitialAdapter.this.loadInterstitial(adUnitId, callback);
                                            }
                                        });

                                        return null;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            try {
                                if (DebugFlags.verboseLogging) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(" Moloco Inters getAdmByToken fail, ").append(errorCode).append(", ").append(errorMsg);
                                }
                                ChannelAdConfig adInfo = buildAdInfo();
                                adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                                onLoadError(adInfo, adUnitId, true, errorCode, errorMsg);
                            } catch (Exception e) {
                                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1$1", "onError");
                                if (DebugFlags.verboseLogging) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Moloco Inters getAdmByToken exception, ").append(e);
                                }
                                AdEventReporter.reportError(getChannel(), "Moloco Inters load onError", e);
                            }

                        }
                    });
                } else {
                    try {
                        // Code -1 and "unknown" apply when no token came back and the SDK gave no
                        // error type.
                        int errorCode = -1;
                        String errorMsg = "unknown";
                        if (errorType != null) {
                            errorCode = errorType.getErrorCode();
                            errorMsg = errorType.getDescription();
                        }

                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(" Moloco Inters getBidToken fail, ").append(errorCode).append(", ").append(errorMsg);
                        }
                        ChannelAdConfig adInfo = buildAdInfo();
                        adInfo.loadTimestamp = SystemClock.elapsedRealtime() - start;
                        onLoadError(adInfo, adUnitId, true, errorCode, errorMsg);
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter$1", "onBidTokenResult");
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Moloco Inters getBidToken exception, ").append(e);
                        }
                        AdEventReporter.reportError(getChannel(), "Moloco inter load onError", e);
                    }
                }
            }
        });
    }

    /**
     * Uses MolocoHelper's getRewardAdUnitId as the mediation name, or the literal
     * "ExampleMediationSDK" when that is empty. Both the token request and ad creation build their
     * MediationInfo here.
     */
    private MediationInfo buildMediationInfo() {

        String mediationName = MolocoHelper.getInstance().getRewardAdUnitId();
        mediationName = StringUtils.isEmpty(mediationName) ? "ExampleMediationSDK" : mediationName;
        MediationInfo mediationInfo = new MediationInfo(
                mediationName
        );

        return mediationInfo;
    }

    /**
     * Returns "" when the key is missing or its value is not a String, so the ad load always
     * receives a non-null markup string.
     */
    private String getAdm() {
        Object objectValue = extras.get("adm");
        if (objectValue instanceof String) {
            return (String) objectValue;
        } else {
            return "";
        }
    }

    /**
     * Builds a new map on each call with two keys. "app_key" comes from getInterstitialAdUnitId
     * and "mediation_name" from getRewardAdUnitId, and each falls back to a fixed literal when
     * empty.
     */
    private Map getParams() {
        Map map = new HashMap();

        String appKey = MolocoHelper.getInstance().getInterstitialAdUnitId();
        appKey = StringUtils.isEmpty(appKey) ? "YOUR_APP_KEY" : appKey;
        map.put("app_key", appKey);

        String mediationName = MolocoHelper.getInstance().getRewardAdUnitId();
        mediationName = StringUtils.isEmpty(mediationName) ? "ExampleMediationSDK" : mediationName;
        map.put("mediation_name", mediationName);

        return map;
    }

    @Override
    protected void doShowInterstitial(Activity activity, String adUnitId, ChannelAdConfig adInfo, InterstitialListener callback) {
        // Readiness is checked here, when the show is requested. The show itself is posted to
        // mainHandler and runs later on that handler's thread.
        if (checkSdkReady()) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("show moloco inters adUnitId:").append(adUnitId);
            }
            // Stored before the show starts so that the show callbacks below can reach the caller.
            interstitialListener = callback;
            mainHandler.post(
                    () -> showAd()
            );
        } else {
            // When no ad is ready, the caller is told at once with the AD_SHOW_INTERS_AD_INVALID
            // code and message, and nothing is posted.
            if (callback != null) {
                ChannelAdConfig adInfo2 = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_SHOW_INTERS_AD_INVALID;
                callback.onAdShowFailed(adInfo2, errorCode.getCode(), errorCode.getMessage());
            }
        }
    }

    private void showAd() {
        // Passes this adapter as the show listener, which is what routes onAdShowSuccess,
        // onAdClicked, onAdShowFailed and onAdHidden here.
        interstitialAd.show(this);
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        // Starts from the base info and only adds ad-specific fields while an ad is loaded. After
        // onAdHidden clears the ad, callers get the plain base info.
        ChannelAdConfig ai = super.buildAdInfo();
        if (checkSdkReady()) {
            ai.adChannelType = getChannel();
            if (molocoAd != null && molocoAd.getRevenue() != null) {
                // Revenue is divided by 1000 before it is stored, so a revenue of 2.5 becomes
                // 0.0025. The revenue is skipped when it is null, and the base value then stays.
                ai.adRevenue = molocoAd.getRevenue() / 1000.0f;
            }
            // Copies the inherited adUnitId field, not a value taken from the Moloco ad.
            ai.adUnitId = adUnitId;
            ai.networkName = getChannel().adn;
        }
        return ai;
    }

    @Override
    public void onAdClicked(MolocoAd molocoAd) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdClicked");
        }

        if (interstitialListener != null) {
            interstitialListener.onAdClicked(buildAdInfo());
        }
    }

    @Override
    public void onAdShowFailed(MolocoAdError error) {
        int errorCode = -101;
        String errorMsg = "show moloco inters failed";
        if (error != null && error.getErrorType() != null) {
            errorCode = error.getErrorType().getErrorCode();
            errorMsg = error.getErrorType().getDescription();
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdError ").append("code").append(": ").append(errorCode).append(",").append("errMsg").append(": ").append(errorMsg);
        }
        if (interstitialListener != null) {
            interstitialListener.onAdShowFailed(buildAdInfo(), errorCode, errorMsg);
        }
        resetState();
    }

    @Override
    public void onAdShowSuccess(MolocoAd molocoAd) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdImpression");
        }
        if (interstitialListener != null) {
            interstitialListener.onAdShown(buildAdInfo());
            // 上报展示成功
        }

        AdDataProvider directReportImpl = AdChannelManager.getInstance().getDirectReportImpl();
        if (directReportImpl != null) {
            ChannelAdConfig cai = buildAdInfo();
            directReportImpl.cancelData(cai, AuctionMacros.replaceAuctionPrice(getBurl(), String.valueOf(getPrice2())));
        }
    }

    @Override
    public void onAdHidden(MolocoAd molocoAd) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(getChannel()).append("_").append(getAdType()).append(" ad show Callback --> onAdClosed ");
        }

        if (interstitialListener != null) {
            interstitialListener.onAdDismissed(buildAdInfo());
        }

        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            this.molocoAd = null;
            extras.clear();
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoIntersAdapter", "onAdHidden");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("Moloco inters onAdClosed() error: ").append(e);
            }
            AdEventReporter.reportError(getChannel(), "inter destroy", e);
        }
        // Outside the try, so the refill starts even when destroying the ad threw.
        autoFillInterstitial();
    }

    @Override
    public void onAlreadyValid() {
        if (listener != null) {
            ChannelAdConfig adInfo = buildAdInfo();
            listener.onLoadSuccess(adInfo);
        }
    }

    /**
     * Acts only when a loaded ad with revenue exists. The country argument is used only in the
     * log. The "lurl" URL gets its macros filled with the price and the loss reason, then goes to
     * the provider.
     */
    public void notifyLoss(Double price, String country, int reason) {
        if (molocoAd != null && molocoAd.getRevenue() != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(getChannel()).append("_").append(getAdType()).append("  notifyLoss firstPrice: ").append(price).append(",firstBidder:").append(country).append(",lossReason:").append(reason);
            }

            String lurl = getLurl();
            // A null price is sent as "0". A price of 1.5 becomes "1.5".
            if (price != null) {
                lurl = AuctionMacros.replaceAuctionMacros(lurl, String.valueOf(price), reason);
            } else {
                lurl = AuctionMacros.replaceAuctionMacros(lurl, String.valueOf(0), reason);
            }

            AdDataProvider adDataProvider = AdChannelManager.getInstance().getDirectReportImpl();
            if (adDataProvider != null) {
                ChannelAdConfig cai = buildAdInfo();
                adDataProvider.cancelData(cai, lurl);
            }
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(getChannel()).append("_").append(getAdType()).append(" notifyLoss fail and not fill");
            }
        }
    }

    /**
     * Acts only when a loaded ad with revenue exists. The "nurl" URL gets the ad's own revenue as
     * the auction price and firstPrice as the minimum to win, then goes to the provider.
     */
    public void notifyWin(Double firstPrice, String firstBidder) {
        if (molocoAd != null && molocoAd.getRevenue() != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(getChannel()).append("_").append(getAdType()).append("  notifyWin secondPrice: ").append(firstPrice).append(",secondBidder:").append(firstBidder);
            }

            String nurl = getNurl();
            nurl = AuctionMacros.replaceAuctionPriceAndMinToWin(nurl, String.valueOf(molocoAd.getRevenue()), String.valueOf(firstPrice));
            AdDataProvider adDataProvider = AdChannelManager.getInstance().getDirectReportImpl();
            if (adDataProvider != null) {
                ChannelAdConfig cai = buildAdInfo();
                adDataProvider.cancelData(cai, nurl);
            }
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(getChannel()).append("_").append(getAdType()).append(" notifyWin fail and not fill");
            }
        }
    }

    /**
     * Like getAdm, returns "" when "nurl" is missing or not a String, so the macro replacement
     * always receives a string.
     */
    private String getNurl() {
        Object objectValue = extras.get("nurl");
        if (objectValue instanceof String) {
            return (String) objectValue;
        } else {
            return "";
        }
    }

    private String getBurl() {
        Object objectValue = extras.get("burl");
        if (objectValue instanceof String) {
            return (String) objectValue;
        } else {
            return "";
        }
    }

    private String getLurl() {
        Object objectValue = extras.get("lurl");
        if (objectValue instanceof String) {
            return (String) objectValue;
        } else {
            return "";
        }
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.MOLOCO;
    }

    @Override
    public double getPrice2() {
        if (molocoAd != null && molocoAd.getRevenue() != null) {
            price = molocoAd.getRevenue().floatValue();
        }

        if (price <= 0) {
            price = -1;
        }
        return price;
    }

    @Override
    protected int getMaxRetryCount() {
        return MolocoHelper.getInstance().getRewardBidPrice();
    }

    @Override
    protected long getRetryDelay() {
        return MolocoHelper.getInstance().getRequestTime();
    }

    @Override
    protected int getRetryBackoff() {
        return MolocoHelper.getInstance().getInterstitialBidPrice();
    }
}
