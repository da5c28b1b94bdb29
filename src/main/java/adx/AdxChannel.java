/*
 * Manages the ADX channel as one process-wide instance: it builds ADX interstitial and rewarded
 * adapters and feeds price outcomes back to them. Each method that calls notifyComparePrice walks
 * the inherited interstitialAds or rewardAds map and skips null, not-ready or non-ADX adapters. It
 * passes a boolean flag, a price, a second price and a network label. updateAdInfo sends true to
 * the adapter holding the given unit, and reportResult sends false. updateAdPrices and
 * notifyBiddingResult choose the flag from eCPM comparisons or from a named winner. getTopBid
 * finds the best-priced ADX adapter, and createAdapter builds one shared SDK initializer.
 */
package adx;

import android.text.TextUtils;

import ad.channel.ChannelAdUtils;

import ad.adx2.AdxHelper;

import adx.adapters.AdxInterstitialAdapter;
import adx.adapters.AdxRewardedAdapter;
import adx.adapters.AdxSdkInitializer;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.BaseAdManager;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultAdTypeAdapter;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

public class AdxChannel extends BaseAdManager {

    /**
     * Private, so the only instance is the one that SingletonHolder creates.
     */
    private AdxChannel() {
        super();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class. JVM class
     * initialization makes that happen once, even under concurrent calls.
     */
    private static abstract class SingletonHolder {
        private static final AdxChannel INSTANCE = new AdxChannel();
    }

    public static AdxChannel getInstance() {
        return AdxChannel.SingletonHolder.INSTANCE;
    }

    @Override
    public void setAgreed(boolean userAgreed) {

        // Forwards the consent flag to the hs.ads AdsSdk. Any Exception is reported and swallowed,
        // so it does not reach the caller.
        try {
            hs.ads.core.AdsSdk.setPrivacyAgreed(userAgreed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/impl/AdxChannelTypeImpl", "setVideoMute");
        }

    }

    @Override
    public void updateAdInfo(ChannelType channelType, AdFormat2 format, ChannelAdConfig adConfig, ChannelAdConfig maxAdInfo, ChannelAdConfig adFormat1Info) {

        // Only the interstitial and rewarded formats are handled; any other format returns without
        // notifying anything.
        if ( format == AdFormat2.interstitialAd) {

            for (DefaultAdTypeAdapter interstitialAdapter : interstitialAds.values()) {

                if (interstitialAdapter != null && interstitialAdapter.isReady()) {

                    if (interstitialAdapter instanceof AdxInterstitialAdapter) {

                        AdxInterstitialAdapter interstitialAdAdapter = (AdxInterstitialAdapter) interstitialAdapter;
                        // Only the adapter whose unit id equals adConfig's gets the true flag. The
                        // revenue is multiplied by 1000, so for example 0.0025 is sent as 2.5. A
                        // null adConfig skips every adapter.
                        if (adConfig != null && TextUtils.equals(interstitialAdAdapter.adUnitId, adConfig.adUnitId)) {
                            interstitialAdAdapter.notifyComparePrice(true, adConfig.adRevenue * 1000.0, -1.0, "adx");
                        }
                    }

                }

            }

        } else if (format == AdFormat2.rewardAd) {

            // Same matching as the interstitial loop, applied to the rewarded adapters.
            for (DefaultAdTypeAdapter rewardAdapter : rewardAds.values()) {

                if (rewardAdapter != null && rewardAdapter.isReady()) {

                    if (rewardAdapter instanceof AdxRewardedAdapter) {

                        AdxRewardedAdapter rewardedAdAdapter = (AdxRewardedAdapter) rewardAdapter;
                        if (adConfig != null && TextUtils.equals(rewardedAdAdapter.adUnitId, adConfig.adUnitId)) {
                            rewardedAdAdapter.notifyComparePrice(true, adConfig.adRevenue * 1000.0, -1.0, "adx");
                        }
                    }

                }

            }

        }

    }

    @Override
    public void reportResult(ChannelType channelType, AdFormat2 format, ChannelAdConfig adConfig, boolean isMaxAdInfo, ChannelAdConfig maxAdInfo, ChannelAdConfig adFormat1Info) {

        // Counterpart of updateAdInfo: every call here passes false. When adConfig is used, the
        // adapter holding adConfig's own unit is left out.
        if (format == AdFormat2.interstitialAd) {

            for (DefaultAdTypeAdapter interstitialAdapter : interstitialAds.values()) {

                if (interstitialAdapter != null && interstitialAdapter.isReady()) {

                    if (interstitialAdapter instanceof AdxInterstitialAdapter) {
                        AdxInterstitialAdapter interstitialAdAdapter = (AdxInterstitialAdapter) interstitialAdapter;
                        // When the result comes from max info, every ready ADX adapter gets false
                        // with maxAdInfo's revenue and the label "max". If isMaxAdInfo is true but
                        // maxAdInfo is null, the adConfig branch runs instead.
                        if (isMaxAdInfo && maxAdInfo != null) {
                            interstitialAdAdapter.notifyComparePrice(false, maxAdInfo.adRevenue * 1000.0, -1.0, "max");
                        } else {
                            if (adConfig != null && !TextUtils.equals(interstitialAdAdapter.adUnitId, adConfig.adUnitId)) {
                                // The label is "adx" for ADX-channel configs and the config's
                                // networkName otherwise. For example, a config from another
                                // network with revenue 0.004 sends 4.0 under that network's name.
                                if (adConfig.adChannelType == ChannelType.ADX) {
                                    interstitialAdAdapter.notifyComparePrice(false, adConfig.adRevenue * 1000.0, -1.0, "adx");
                                } else {
                                    interstitialAdAdapter.notifyComparePrice(false, adConfig.adRevenue * 1000.0, -1.0, adConfig.networkName);
                                }
                            }
                        }
                    }

                }

            }

        } else if (format == AdFormat2.rewardAd) {

            for (DefaultAdTypeAdapter rewardAdapter : rewardAds.values()) {

                if (rewardAdapter != null && rewardAdapter.isReady()) {

                    if (rewardAdapter instanceof AdxRewardedAdapter) {

                        AdxRewardedAdapter rewardedAdAdapter = (AdxRewardedAdapter) rewardAdapter;
                        // Mirrors the interstitial branch; multiplying by the int 1000 gives the
                        // same double as 1000.0.
                        if (isMaxAdInfo && maxAdInfo != null) {
                            rewardedAdAdapter.notifyComparePrice(false, maxAdInfo.adRevenue * 1000, -1.0, "max");
                        } else {
                            if (adConfig != null && !TextUtils.equals(rewardedAdAdapter.adUnitId, adConfig.adUnitId)) {
                                if (adConfig.adChannelType == ChannelType.ADX) {
                                    rewardedAdAdapter.notifyComparePrice(false, adConfig.adRevenue * 1000, -1.0, "adx");
                                } else {
                                    rewardedAdAdapter.notifyComparePrice(false, adConfig.adRevenue * 1000, -1.0, adConfig.networkName);
                                }
                            }
                        }
                    }

                }

            }

        }

    }

    @Override
    protected DefaultInitAdapter createAdapter(ChannelAdConfig config) {

        // Double-checked creation: the unsynchronized read returns an existing initializer
        // quickly. The re-check inside synchronized(this) stops two threads that both saw null
        // from building two. Once one exists, later configs are ignored and the first initializer
        // is returned.
        if (channelAdapter != null) {
            return channelAdapter;
        } else {
            try {
                synchronized (this) {
                    if (channelAdapter == null) {
                        channelAdapter = new AdxSdkInitializer(config);
                    }
                }
            } catch (Throwable e) {
                // A failure in the initializer's constructor is reported and then rethrown, so the
                // caller still sees it. channelAdapter stays unset, and a later call can try
                // again.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/impl/AdxChannelTypeImpl", "createInitAdapter");
                throw e;
            }
            return channelAdapter;
        }
    }

    /**
     * Each call returns a new adapter for the given config, with no caching here.
     */
    @Override
    protected DefaultAdTypeAdapter createInterstitialAd(ChannelAdConfig config) {
        return new AdxInterstitialAdapter(config);
    }

    @Override
    protected DefaultAdTypeAdapter createRewardAd(ChannelAdConfig config) {
        return new AdxRewardedAdapter(config);
    }

    /**
     * 更新广告价格
     */
    public void updateAdPrices(AdFormat2 format, ChannelAdConfig adConfig, double maxEcpm) {

        // Nothing happens unless adConfig exists with positive revenue. temp is that revenue times
        // 1000, so 0.003 becomes 3.0. It is compared with the caller's maxEcpm and with each
        // adapter's own getPrice2().
        if (adConfig != null && adConfig.adRevenue > 0) {

            double temp = adConfig.adRevenue * 1000;

            if (AdFormat2.rewardAd == format) {

                for (DefaultAdTypeAdapter rewardAdapter : rewardAds.values()) {

                    if (rewardAdapter != null && rewardAdapter.isReady()) {

                        if (rewardAdapter instanceof AdxRewardedAdapter) {

                            AdxRewardedAdapter rewardedAdAdapter = (AdxRewardedAdapter) rewardAdapter;
                            double dspEcpm = rewardedAdAdapter.getPrice2();
                            // Adapters without a positive price of their own are skipped and
                            // receive nothing.
                            if (dspEcpm > 0) {

                                // With no positive maxEcpm there is no three-way comparison. The
                                // adapter that StringUtils.isSameAdUnitId matches to adConfig's
                                // unit gets true with maxEcpm as the third argument. Every other
                                // adapter gets false with its own price.
                                if (maxEcpm <= 0) {
                                    if (StringUtils.isSameAdUnitId(adConfig.adUnitId, rewardedAdAdapter.adUnitId)) {
                                        rewardedAdAdapter.notifyComparePrice(true, temp, maxEcpm, "adx");
                                    } else {
                                        rewardedAdAdapter.notifyComparePrice(false, temp, dspEcpm, "adx");
                                    }
                                } else {

                                    // The result is tested by equality against maxEcpm, then temp,
                                    // then dspEcpm, so on a tie the earlier one decides. A result
                                    // equal to none of them sends nothing. For example, with
                                    // maxEcpm 2.0, temp 3.5, dspEcpm 1.0 and a result of 3.5, the
                                    // temp branch runs.
                                    double max = ChannelAdUtils.maxOfThree(maxEcpm, temp, dspEcpm);

                                    if (max == maxEcpm) {
                                        // When maxEcpm decides, every adapter gets false under the
                                        // label "max", whatever its unit id.
                                        rewardedAdAdapter.notifyComparePrice(false, max, dspEcpm, "max");
                                    } else if (max == temp) {
                                        // The temp and dspEcpm outcomes are handled the same way:
                                        // true plus maxEcpm for the matching unit, and false plus
                                        // the adapter's own price for the rest.
                                        if (StringUtils.isSameAdUnitId(adConfig.adUnitId, rewardedAdAdapter.adUnitId)) {
                                            rewardedAdAdapter.notifyComparePrice(true, max, maxEcpm, "adx");
                                        } else {
                                            rewardedAdAdapter.notifyComparePrice(false, max, dspEcpm, "adx");
                                        }
                                    } else if (max == dspEcpm) {
                                        if (StringUtils.isSameAdUnitId(adConfig.adUnitId, rewardedAdAdapter.adUnitId)) {
                                            rewardedAdAdapter.notifyComparePrice(true, max, maxEcpm, "adx");
                                        } else {
                                            rewardedAdAdapter.notifyComparePrice(false, max, dspEcpm, "adx");
                                        }
                                    }

                                }

                            }

                        }

                    }

                }
            }

            // Interstitial pass with the same rules as the rewarded pass above. It is a separate
            // if, but a format can equal only one of the two.
            if (AdFormat2.interstitialAd == format) {

                for (DefaultAdTypeAdapter interstitialAdapter : interstitialAds.values()) {

                    if (interstitialAdapter != null && interstitialAdapter.isReady()) {

                        if (interstitialAdapter instanceof AdxInterstitialAdapter) {

                            AdxInterstitialAdapter interstitialAdAdapter = (AdxInterstitialAdapter) interstitialAdapter;

                            double dspEcpm = interstitialAdAdapter.getPrice2();
                            if (dspEcpm > 0) {

                                if (maxEcpm <= 0) {
                                    if (StringUtils.isSameAdUnitId(adConfig.adUnitId, interstitialAdAdapter.adUnitId)) {
                                        interstitialAdAdapter.notifyComparePrice(true, temp, maxEcpm, "adx");
                                    } else {
                                        interstitialAdAdapter.notifyComparePrice(false, temp, dspEcpm, "adx");
                                    }
                                } else {
                                    double max = ChannelAdUtils.maxOfThree(maxEcpm, temp, dspEcpm);

                                    if (max == maxEcpm) {
                                        interstitialAdAdapter.notifyComparePrice(false, max, dspEcpm, "max");
                                    } else if (max == temp) {
                                        if (StringUtils.isSameAdUnitId(adConfig.adUnitId, interstitialAdAdapter.adUnitId)) {
                                            interstitialAdAdapter.notifyComparePrice(true, max, maxEcpm, "adx");
                                        } else {
                                            interstitialAdAdapter.notifyComparePrice(false, max, dspEcpm, "adx");
                                        }
                                    } else if (max == dspEcpm) {
                                        if (StringUtils.isSameAdUnitId(adConfig.adUnitId, interstitialAdAdapter.adUnitId)) {
                                            interstitialAdAdapter.notifyComparePrice(true, max, maxEcpm, "adx");
                                        } else {
                                            interstitialAdAdapter.notifyComparePrice(false, max, dspEcpm, "adx");
                                        }
                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * 收到竞胜标识
     */
    public void notifyBiddingResult(AdFormat2 format, String winResult, ChannelAdConfig adConfig, ChannelAdConfig topAdConfig, double maxEcpm, double winEcpm) {

        // winResult selects the outcome: "cross", "max" or "dsp". Any other value, including null,
        // leaves the adapters untouched.
        if (format == AdFormat2.interstitialAd) {

            for (DefaultAdTypeAdapter interstitialAdapter : interstitialAds.values()) {

                if (interstitialAdapter != null && interstitialAdapter.isReady()) {

                    if (interstitialAdapter instanceof AdxInterstitialAdapter) {

                        AdxInterstitialAdapter interstitialAdAdapter = (AdxInterstitialAdapter) interstitialAdapter;
                        // For "cross", an adapter gets true if its unit matches adConfig's, if
                        // isReady2() is true, or if AdxHelper lists its unit as an interstitial
                        // cross unit. winEcpm is passed as given, without scaling. A null adConfig
                        // falls back to an empty id for the comparison.
                        if (TextUtils.equals(winResult, "cross")) {
                            String adUnitId = adConfig != null ? adConfig.adUnitId : "";
                            interstitialAdAdapter.notifyComparePrice(TextUtils.equals(adUnitId, interstitialAdAdapter.adUnitId) || interstitialAdAdapter.isReady2()
                                    || AdxHelper.getInstance().containsIntersCrossAdUnit(interstitialAdAdapter.adUnitId), winEcpm, 0.0, "adx");
                        } else if (TextUtils.equals(winResult, "max")) {
                            // For "max", every adapter gets false with maxEcpm.
                            interstitialAdAdapter.notifyComparePrice(false, maxEcpm, 0.0, "max");
                        } else if (TextUtils.equals(winResult, "dsp")) {
                            // For "dsp", nothing is sent without topAdConfig. Otherwise only the
                            // adapter holding topAdConfig's unit gets true, and the price is that
                            // config's revenue times 1000.
                            if (topAdConfig != null) {
                                String adUnitId = topAdConfig.adUnitId;
                                interstitialAdAdapter.notifyComparePrice(TextUtils.equals(adUnitId, interstitialAdAdapter.adUnitId), topAdConfig.adRevenue * 1000.0, 0.0, "adx");
                            }
                        }
                    }
                }
            }
        } else if (format == AdFormat2.rewardAd) {
            for (DefaultAdTypeAdapter rewardAdapter : rewardAds.values()) {

                if (rewardAdapter != null && rewardAdapter.isReady()) {

                    if (rewardAdapter instanceof AdxRewardedAdapter) {

                        AdxRewardedAdapter rewardedAdAdapter = (AdxRewardedAdapter) rewardAdapter;

                        // Same rules as the interstitial branch, with isReady3() and the reward
                        // cross-unit list in their places.
                        if (TextUtils.equals(winResult, "cross")) {
                            String adUnitId = adConfig != null ? adConfig.adUnitId : "";
                            rewardedAdAdapter.notifyComparePrice(TextUtils.equals(adUnitId, rewardedAdAdapter.adUnitId) || rewardedAdAdapter.isReady3()
                                    || AdxHelper.getInstance().containsRewardCrossAdUnit(rewardedAdAdapter.adUnitId), winEcpm, 0.0, "adx");
                        } else if (TextUtils.equals(winResult, "max")) {
                            rewardedAdAdapter.notifyComparePrice(false, maxEcpm, 0.0, "max");
                        } else if (TextUtils.equals(winResult, "dsp")) {
                            if (topAdConfig != null) {
                                String adUnitId = topAdConfig.adUnitId;
                                rewardedAdAdapter.notifyComparePrice(TextUtils.equals(adUnitId, rewardedAdAdapter.adUnitId), topAdConfig.adRevenue * 1000.0, 0.0, "adx");
                            }
                        }

                    }

                }

            }

        }

    }

    /**
     * 获取最高价
     */
    public ChannelAdConfig getTopBid(AdFormat2 format, boolean isDefault) {

        // With isDefault set, it returns the base class's stored info for the ADX type and this
        // format without scanning any adapters.
        if (isDefault) {
            return getAdInfo(getAdType(), format);
        } else {
            ChannelAdConfig topAdConfig = null;
            // A candidate must be on the ADX channel, pass isValid(true), be the ADX adapter type,
            // and have isReady2() false (isReady3() for rewarded). The strict > keeps the first
            // adapter among equal prices, so prices 1.5, 3.0, 3.0 select the first 3.0 one.
            double topEcpm = -0.0;
            if (AdFormat2.interstitialAd == format) {

                for (DefaultAdTypeAdapter interstitialAdapter : interstitialAds.values()) {

                    if (interstitialAdapter != null && interstitialAdapter.getChannel() == ChannelType.ADX && interstitialAdapter.isValid(true)) {

                        if (interstitialAdapter instanceof AdxInterstitialAdapter) {
                            AdxInterstitialAdapter interstitialAdAdapter = (AdxInterstitialAdapter) interstitialAdapter;
                            if (!interstitialAdAdapter.isReady2()) {
                                double dspEcpm = interstitialAdapter.getPrice2();
                                if (dspEcpm > topEcpm) {
                                    topEcpm = dspEcpm;
                                    topAdConfig = interstitialAdapter.buildAdInfo();
                                }
                            }
                        }

                    }

                }


            }
            if (AdFormat2.rewardAd == format) {

                for (DefaultAdTypeAdapter rewardAdapter : rewardAds.values()) {

                    if (rewardAdapter != null && rewardAdapter.getChannel() == ChannelType.ADX && rewardAdapter.isValid(true)) {

                        if (rewardAdapter instanceof AdxRewardedAdapter) {
                            AdxRewardedAdapter rewardedAdAdapter = (AdxRewardedAdapter) rewardAdapter;
                            if (!rewardedAdAdapter.isReady3()) {
                                double dspEcpm = rewardAdapter.getPrice2();
                                if (dspEcpm > topEcpm) {
                                    topEcpm = dspEcpm;
                                    topAdConfig = rewardAdapter.buildAdInfo();
                                }
                            }
                        }
                    }

                }

            }
            // Returns null when no candidate had a positive price. This includes formats other
            // than the two handled, because topEcpm then stays at its start value.
            return topEcpm > 0 ? topAdConfig : null;
        }

    }

    /**
     * Channel type that getTopBid's default lookup uses.
     */
    public ChannelType getAdType() {
        return ChannelType.ADX;
    }
}
