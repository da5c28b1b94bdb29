/*
 * Adapts Moloco rewarded interstitials to the RewardAdapter base class. Loading runs as a chain of
 * callbacks started in doLoad: bid token, bid data from the direct-report provider, ad creation
 * and ad loading, after which the loaded ad is stored here. The bid map supplies the adm markup
 * and the loss, win and impression URLs, which AuctionMacros fills with prices before they are
 * sent through the provider's cancelData. The adapter is also the show listener: it forwards show,
 * click and reward events to the RewardListener, and after the ad is hidden it destroys the ad,
 * clears its state and refills.
 */
package ads.moloco.interstitial;

import android.app.Activity;
import android.os.SystemClock;

import ad.channel.AdChannelManager;

import app.moloco.AuctionMacros;
import app.moloco.MolocoHelper;

import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.AdErrorCode;
import com.zaldetec.juggle.ad.channels.base.AdEventListener;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardAdapter;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

import reporting.AdEventReporter;

public class MolocoRewardAdapter extends RewardAdapter implements RewardedInterstitialAdShowListener {
    /**
     * Bid response keys such as adm, lurl, nurl and burl; the map is replaced on each successful
     * bid fetch and cleared when the ad is hidden.
     */
    private final Map bidData = new HashMap<>();
    /**
     * The loaded ad; its revenue feeds getPrice2, buildAdInfo and the checks in notifyWin and
     * notifyLoss.
     */
    private MolocoAd molocoAd;
    private RewardedInterstitialAd rewardedAd;
    /**
     * Static, so every instance shares one retry count; LoadListener increments it on failure and
     * resets it on success.
     */
    private static int retryCount;

    public MolocoRewardAdapter(ChannelAdConfig config) {
        super(config);
    }

    // Accessors used by the load callbacks in this package.
    static Map getBidData(MolocoRewardAdapter adapter) {
        return adapter.bidData;
    }

    static void setMolocoAd(MolocoRewardAdapter adapter, MolocoAd molocoAd) {
        adapter.molocoAd = molocoAd;
    }

    static void setRewardedAd(MolocoRewardAdapter adapter, RewardedInterstitialAd rewardedAd) {
        adapter.rewardedAd = rewardedAd;
    }

    static String getAdmFrom(MolocoRewardAdapter adapter) {
        return adapter.getAdm();
    }

    static Map getRequestParams(MolocoRewardAdapter adapter) {
        return adapter.buildRequestParams();
    }

    static MediationInfo getMediationInfo(MolocoRewardAdapter adapter) {
        return adapter.buildMediationInfo();
    }

    static int getRetryCount() {
        return retryCount;
    }

    static void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * Returns an empty string when the key is missing or its value is not a String; the URL
     * getters below follow the same rule.
     */
    private String getAdm() {
        Object propertyValue = bidData.get("adm");
        if (propertyValue instanceof String) {
            return (String) propertyValue;
        } else {
            return "";
        }
    }

    /**
     * Fills app_key and mediation_name from MolocoHelper's interstitial and reward ad unit ids,
     * and uses fixed defaults when either id is empty.
     */
    private Map buildRequestParams() {
        Map params = new HashMap<>();
        String interstitialAdKey = MolocoHelper.getInstance().getInterstitialAdUnitId();
        String appKey = "YOUR_MOLOCO_APP_KEY";
        if (!StringUtils.isEmpty(interstitialAdKey)) {
            appKey = interstitialAdKey;
        }
        params.put("app_key", appKey);

        String rewardAdKey = MolocoHelper.getInstance().getRewardAdUnitId();
        String sdkName = "SampleMediationSDK";
        if (!StringUtils.isEmpty(rewardAdKey)) {
            sdkName = rewardAdKey;
        }
        params.put("mediation_name", sdkName);
        return params;
    }

    private String getLossUrl() {
        Object propertyValue = bidData.get("lurl");
        if (propertyValue instanceof String) {
            return (String) propertyValue;
        } else {
            return "";
        }
    }

    /**
     * Uses the reward ad unit id as the mediation name, with the same fallback as
     * buildRequestParams, so the token request and the ad creation send the same name.
     */
    private MediationInfo buildMediationInfo() {
        String ad = MolocoHelper.getInstance().getRewardAdUnitId();
        if (StringUtils.isEmpty(ad)) {
            ad = "SampleMediationSDK";
        }

        MediationInfo mediationinfo = new MediationInfo(ad);
        return mediationinfo;
    }

    private String getImpressionUrl() {
        Object propertyValue = bidData.get("burl");
        if (propertyValue instanceof String) {
            return (String) propertyValue;
        } else {
            return "";
        }
    }

    private String getWinUrl() {
        Object propertyValue = bidData.get("nurl");
        if (propertyValue instanceof String) {
            return (String) propertyValue;
        } else {
            return "";
        }
    }

    /**
     * Runs on the main handler from doShowReward, after checkSdkReady has confirmed that
     * rewardedAd is loaded.
     */
    private void showAd() {
        rewardedAd.show(this);
    }

    @Override
    public void onAlreadyValid() {
        // Reports load success to the listener from the current ad state without making a new
        // request.
        if (listener != null) {
            listener.onLoadSuccess(buildAdInfo());
        }
    }

    public void notifyLoss(Double price, String adn, int reason) {
        // With no loaded ad or no revenue there is nothing to report, so the loss notice is
        // dropped.
        if (molocoAd == null || molocoAd.getRevenue() == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder append1 = new StringBuilder();
                append1.append(getChannel()).append("_").append(getAdType()).append(" notifyLoss fail and not fill");
            }

            return;
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append("  notifyLoss firstPrice: ").append(price).append(",firstBidder:")
                    .append(adn).append(",lossReason:").append(reason);
        }

        String lurl = "";
        // A null winning price is sent as 0 in the macro replacement.
        if (price != null) {
            lurl = AuctionMacros.replaceAuctionMacros(getLossUrl(), String.valueOf(price), reason);
        } else {
            lurl = AuctionMacros.replaceAuctionMacros(getLossUrl(), String.valueOf(0), reason);
        }
        AdDataProvider dataProvider = AdChannelManager.getInstance().getDirectReportImpl();
        if (dataProvider != null) {
            dataProvider.cancelData(buildAdInfo(), lurl);
        }
    }

    public void notifyWin(Double price, String adn) {
        if (molocoAd == null || molocoAd.getRevenue() == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder append1 = new StringBuilder();
                append1.append(getChannel()).append("_").append(getAdType()).append(" notifyWin fail and not fill");
            }

            return;
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append("  notifyWin secondPrice: ").append(price).append(",secondBidder:")
                    .append(adn);
        }

        // Fills the win URL with this ad's revenue as the auction price and the passed price as
        // the minimum to win; a null price becomes the text null through String.valueOf.
        String lurl = AuctionMacros.replaceAuctionPriceAndMinToWin(getWinUrl(), String.valueOf(molocoAd.getRevenue()), String.valueOf(price));

        // 上报
        AdDataProvider dataProvider = AdChannelManager.getInstance().getDirectReportImpl();
        if (dataProvider != null) {
            dataProvider.cancelData(buildAdInfo(), lurl);
        }
    }

    @Override
    protected void doLoad(String adUnitId, LoadCallback loadCallback) {
        // The start time travels with BidTokenListener, so every later callback can compute the
        // load duration.
        long startTime = SystemClock.elapsedRealtime();
        Moloco.getBidToken(buildMediationInfo(), ContextUtils.getApplicationContext(),
                new BidTokenListener(this, startTime, adUnitId, loadCallback));
    }

    @Override
    public void doShowReward(Activity activity, final String adUnitId, ChannelAdConfig config, final RewardListener rewardListener) {
        // Reset before each show, so a reward from the previous show does not carry over.
        rewardGranted = false;
        if (checkSdkReady()) {
            this.rewardListener = rewardListener;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("show moloco reward adUnitId:").append(adUnitId);
            }

            // The show is posted to the base class's main-thread handler.
            mainHandler.post(() -> showAd());
        } else {
            if (rewardListener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode code = AdErrorCode.AD_SHOW_REWARD_AD_INVALID;
                rewardListener.onAdShowFailed(adInfo, code.getCode(), code.getMessage());
            }
        }
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        // Channel, revenue, format and unit fields are set only while an ad is loaded. Revenue is
        // divided by 1000, so for example 2.5 becomes 0.0025.
        ChannelAdConfig adInfo = super.buildAdInfo();
        if (checkSdkReady()) {
            adInfo.adChannelType = getChannel();
            if (molocoAd != null && molocoAd.getRevenue() != null) {
                adInfo.adRevenue = (float) molocoAd.getRevenue() / 1000;
            }
            adInfo.adFormatType = getAdType();
            adInfo.adUnitId = adUnitId;
            adInfo.networkName = getChannel().adn;
        }
        return adInfo;
    }

    @Override
    public void onAdClicked(MolocoAd ad) {
        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdClicked");
        }

        AdEventListener event = rewardListener;
        if (event != null) {
            event.onAdClicked(buildAdInfo());
        }
    }

    @Override
    public void onAdShowFailed(MolocoAdError error) {
        int code = -101;
        String msg = "show moloco reward failed";
        if (error != null && error.getErrorType() != null) {
            code = error.getErrorType().getErrorCode();
            msg = error.getErrorType().getDescription();
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdError code: ")
                    .append(code).append(",errMsg: ").append(msg);
        }

        AdEventListener event = rewardListener;
        if (event != null) {
            event.onAdShowFailed(buildAdInfo(), code, msg);
        }
        // After the listener is told of the failure, the reward flag is cleared and resetState is
        // called.
        rewardGranted = false;
        resetState();
    }

    @Override
    public void onAdShowSuccess(MolocoAd ad) {
        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdImpression");
        }

        AdEventListener event = rewardListener;
        if (event != null) {
            event.onAdShown(buildAdInfo());
        }

        // 上报
        AdDataProvider dataProvider = AdChannelManager.getInstance().getDirectReportImpl();
        // Reports the impression URL with getPrice2 substituted for the price macro.
        if (dataProvider != null) {
            dataProvider.cancelData(buildAdInfo(), AuctionMacros.replaceAuctionPrice(getImpressionUrl(), String.valueOf(getPrice2())));
        }
    }

    @Override
    public void onRewardedVideoCompleted(MolocoAd ad) {

    }

    @Override
    public void onRewardedVideoStarted(MolocoAd ad) {

    }

    @Override
    public void onUserRewarded(MolocoAd ad) {
        // Only recorded here; it is delivered when the ad is hidden, through onUserEarnedReward.
        rewardGranted = true;
        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdRewarded");
        }
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.MOLOCO;
    }

    @Override
    public double getPrice2() {
        // Uses the revenue when an ad is loaded and otherwise keeps the inherited price. Any value
        // at or below zero is returned as -1.0, so a revenue of 0 gives -1.0.
        if (molocoAd != null && molocoAd.getRevenue() != null) {
            price = molocoAd.getRevenue().floatValue();
        }

        if (price <= 0) {
            price = -1.0;
        }

        return price;
    }

    @Override
    protected int getMaxRetryCount() {
        return MolocoHelper.getInstance().getInterstitialAdStatus();
    }

    @Override
    protected long getRetryDelay() {
        return MolocoHelper.getInstance().getLoadCostMillis();
    }

    @Override
    protected int getRetryBackoff() {
        return MolocoHelper.getInstance().getRewardAdStatus();
    }

    @Override
    public boolean checkSdkReady() {
        // Ready only after LoadListener has stored a rewarded ad and the SDK still reports it as
        // loaded.
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    @Override
    public boolean shouldAutoRefill() {
        return true;
    }

    @Override
    public void onAdHidden(MolocoAd ad) {
        if (DebugFlags.verboseLogging) {
            StringBuilder append1 = new StringBuilder();
            append1.append(getChannel()).append("_").append(getAdType())
                    .append(" ad show Callback --> onAdClosed  isEarned:").append(rewardGranted);
        }
        RewardListener event = rewardListener;
        if (event != null) {
            // The listener is told first, while the ad is still loaded, so buildAdInfo still
            // carries the channel and revenue.
            event.onUserEarnedReward(buildAdInfo(), rewardGranted);
        }
        try {
            if (rewardedAd != null) {
                rewardedAd.destroy();
                rewardedAd = null;
            }
            molocoAd = null;
            // Drops the old bid data, so its win, loss and impression URLs are not used for the
            // next ad.
            bidData.clear();
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter", "onAdHidden");
            if (DebugFlags.verboseLogging) {
                StringBuilder append1 = new StringBuilder();
                append1.append("Moloco reward onAdClosed() error: ").append(e);
            }
            AdEventReporter.reportError(getChannel(), "reward destroy", e);
        }
        // Called after cleanup, so the new load starts with no ad and an empty bid map.
        autoFillReward();
    }
}
