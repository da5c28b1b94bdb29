/*
 * Summarises, for interstitial or reward ads, whether any ready ad comes from the AppLovin network
 * and whether other sources are ready too, as the s_ad_al_cache flag for the AdExtraProvider
 * contract. getConfig picks the builder by ad type. Each builder polls four manager singletons,
 * sorting each ready one into an AppLovin list or an other list by its network name, then gathers
 * TordeRioChannelManager direct-ready ads and two AdChannelManager max-eCPM configs into a third
 * list. The flag comes only from which lists are empty, and nothing is stored between calls.
 */
package ad.max.helper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.AdExtraProvider;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.channel.AdChannelManager;
import torderio.TordeRioChannelManager;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 汇总插屏 / 激励各广告源的缓存状态
 * s_ad_al_cache：0 = AL 无缓存，1 = AL 与其他广告源均有缓存，2 = 仅 AL 有缓存
 */
public class ChannelAdReadyProvider implements AdExtraProvider {

    /**
     * Routes interstitialAd and rewardAd to their builders; any other type, or an exception
     * escaping them, returns null, so callers must handle null.
     */
    @Override
    public JSONObject getConfig(WAdConfig.AdType adType) {
        try {
            if (adType == WAdConfig.AdType.interstitialAd) {
                return getAllInterChannelAdReadyInfo();
            } else if (adType == WAdConfig.AdType.rewardAd) {
                return getAllRewardChannelAdReadyInfo();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ExtraChannelAdReady",
                    "getAllChannelAdReadyInfo");
        }
        // Null here covers unsupported ad types as well as failures.
        return null;
    }

    /**
     * 获取插屏的所有广告源的加载状态
     */
    private JSONObject getAllInterChannelAdReadyInfo() {
        // Returns an object with one key, s_ad_al_cache, whose value is the string "0", "1" or
        // "2", not a number; on any exception it reports and returns null.
        try {
            JSONObject readyInfo = new JSONObject();
            // Only whether these lists are empty matters: the class names collected in the first
            // two are never written to the result.
            List<String> hasALAdReadyAdList = new ArrayList();
            List<String> hasOtherAdReadyAdList = new ArrayList();
            // Holds sources outside the four managers, the direct-ready ads and channel configs,
            // which all count as non-AppLovin.
            List<Object> otherAdReadyList = new ArrayList<>();

            OrnInterstitialAdMaxManager ornInterstitialAdMaxManager = OrnInterstitialAdMaxManager.getInstance();
            OneOrnInterstitialAdMaxManager oneOrnInterstitialAdMaxManager = OneOrnInterstitialAdMaxManager.getInstance();
            TwoOrnInterstitialAdMaxManager interstitialAdMaxManager = TwoOrnInterstitialAdMaxManager.getInstance();
            FourOrnInterstitialManager fourInterstitialManager = FourOrnInterstitialManager.getInstance();

            // Each manager is classed by the network name of its ready ad, so one manager lands in
            // at most one list; the order of these four checks does not change the result.
            boolean isInterAdReady = interstitialAdMaxManager.isAdReady();
            if (isInterAdReady) {
                // isApplovinNetwork decides the bucket; a non-AppLovin ready ad from one of these
                // managers goes to the other list and counts like a direct-ready source.
                if (KatAdALMaxAdapter.isApplovinNetwork(interstitialAdMaxManager.getNetworkName())) {
                    hasALAdReadyAdList.add(interstitialAdMaxManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(interstitialAdMaxManager.getClass().getSimpleName());
                }
            }
            boolean isOneOrnReady = ornInterstitialAdMaxManager.isAdReady();
            if (isOneOrnReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(ornInterstitialAdMaxManager.getNetworkName())) {
                    hasALAdReadyAdList.add(ornInterstitialAdMaxManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(ornInterstitialAdMaxManager.getClass().getSimpleName());
                }
            }
            boolean isOneOrnAdReady = oneOrnInterstitialAdMaxManager.isAdReady();
            if (isOneOrnAdReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(oneOrnInterstitialAdMaxManager.getNetworkName())) {
                    hasALAdReadyAdList.add(oneOrnInterstitialAdMaxManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(oneOrnInterstitialAdMaxManager.getClass().getSimpleName());
                }
            }
            boolean isFourOrnReady = fourInterstitialManager.isAdReady();
            if (isFourOrnReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(fourInterstitialManager.getNetworkName())) {
                    hasALAdReadyAdList.add(fourInterstitialManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(fourInterstitialManager.getClass().getSimpleName());
                }
            }
            //直投
            List tordeRioList = TordeRioChannelManager.getInsertDirectReadyAdListSort();
            // A null list here would throw and end in the catch, making the whole result null.
            if (!tordeRioList.isEmpty()) {
                otherAdReadyList.addAll(tordeRioList);
            }
            // getMaxEcpmInfo returning null for either channel type means that channel adds
            // nothing to the other-source count.
            ChannelAdConfig adxInterConfig = AdChannelManager.getInstance().getMaxEcpmInfo(ChannelType.ADX, AdFormat2.interstitialAd);
            if (adxInterConfig != null) {
                otherAdReadyList.add(adxInterConfig);
            }
            ChannelAdConfig panleInterConfig = AdChannelManager.getInstance().getMaxEcpmInfo(ChannelType.PANGLE, AdFormat2.interstitialAd);
            if (panleInterConfig != null) {
                otherAdReadyList.add(panleInterConfig);
            }

            // Example: an AppLovin-network ad in TwoOrnInterstitialAdMaxManager plus one
            // direct-ready ad gives 1; the same AppLovin ad alone gives 2; no AppLovin ad gives 0
            // however many other sources are ready.
            if ((!hasOtherAdReadyAdList.isEmpty() || !otherAdReadyList.isEmpty()) && !hasALAdReadyAdList.isEmpty()) {
                readyInfo.put("s_ad_al_cache", String.valueOf(1));
            } else if (hasALAdReadyAdList.isEmpty()) {
                readyInfo.put("s_ad_al_cache", String.valueOf(0));
            } else {
                readyInfo.put("s_ad_al_cache", String.valueOf(2));
            }
            return readyInfo;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ExtraChannelAdReady",
                    "getAllInterChannelAdReadyInfo");
        }
        // Reached only after the catch, so null means the ready state could not be read.
        return null;
    }

    /**
     * 获取激励的所有广告源的加载状态
     */
    private JSONObject getAllRewardChannelAdReadyInfo() {
        // Same flow and output as the interstitial builder, over the four reward managers and the
        // reward-format channel lookups.
        try {
            JSONObject readyInfo = new JSONObject();
            List<String> hasALAdReadyAdList = new ArrayList();
            List<String> hasOtherAdReadyAdList = new ArrayList();
            List<Object> otherAdReadyList = new ArrayList<>();

            // All four are singletons fetched through getInstance; their ready state is read at
            // call time, not cached here.
            PaRewardAdMaxManager paRewardAdMaxManager = PaRewardAdMaxManager.getInstance();
            MaxRewardAdManager maxRewardAdManager = MaxRewardAdManager.getInstance();
            TwoPaRewardAdMaxManager rewardVideoAdMaxManager = TwoPaRewardAdMaxManager.getInstance();
            FourPaRewardAdMaxManager maxRewardAdUnit10LoadedManager = FourPaRewardAdMaxManager.getInstance();

            boolean isAdPaAppReady = paRewardAdMaxManager.isAdReady();
            if (isAdPaAppReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(paRewardAdMaxManager.getNetworkName())) {
                    hasALAdReadyAdList.add(paRewardAdMaxManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(paRewardAdMaxManager.getClass().getSimpleName());
                }
            }
            // MaxRewardAdManager and FourPaRewardAdMaxManager report readiness through isReady()
            // rather than isAdReady().
            boolean isAdProgrammaticReady = maxRewardAdManager.isReady();
            if (isAdProgrammaticReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(maxRewardAdManager.getNetworkName())) {
                    hasALAdReadyAdList.add(maxRewardAdManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(maxRewardAdManager.getClass().getSimpleName());
                }
            }
            boolean isTwoPaReady = rewardVideoAdMaxManager.isAdReady();
            if (isTwoPaReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(rewardVideoAdMaxManager.getNetworkName())) {
                    hasALAdReadyAdList.add(rewardVideoAdMaxManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(rewardVideoAdMaxManager.getClass().getSimpleName());
                }
            }
            boolean isFourPaReady = maxRewardAdUnit10LoadedManager.isReady();
            if (isFourPaReady) {
                if (KatAdALMaxAdapter.isApplovinNetwork(maxRewardAdUnit10LoadedManager.getNetworkName())) {
                    hasALAdReadyAdList.add(maxRewardAdUnit10LoadedManager.getClass().getSimpleName());
                } else {
                    hasOtherAdReadyAdList.add(maxRewardAdUnit10LoadedManager.getClass().getSimpleName());
                }
            }
            // Reward direct-ready ads; as with the interstitial list, a null return leads to the
            // catch and a null result.
            List tordeRioList = TordeRioChannelManager.getRewardDirectReadyAdListSort();
            if (!tordeRioList.isEmpty()) {
                otherAdReadyList.addAll(tordeRioList);
            }
            // Both channel lookups here use AdFormat2.rewardAd, matching the reward builder.
            ChannelAdConfig adxRewardConfig = AdChannelManager.getInstance().getMaxEcpmInfo(ChannelType.ADX, AdFormat2.rewardAd);
            if (adxRewardConfig != null) {
                otherAdReadyList.add(adxRewardConfig);
            }
            ChannelAdConfig panleInterConfig = AdChannelManager.getInstance().getMaxEcpmInfo(ChannelType.PANGLE, AdFormat2.rewardAd);
            if (panleInterConfig != null) {
                otherAdReadyList.add(panleInterConfig);
            }

            // Identical rule to the interstitial case, so a change to the flag meaning must be
            // made in both builders.
            if ((!hasOtherAdReadyAdList.isEmpty() || !otherAdReadyList.isEmpty()) && !hasALAdReadyAdList.isEmpty()) {
                readyInfo.put("s_ad_al_cache", String.valueOf(1));
            } else if (hasALAdReadyAdList.isEmpty()) {
                readyInfo.put("s_ad_al_cache", String.valueOf(0));
            } else {
                readyInfo.put("s_ad_al_cache", String.valueOf(2));
            }
            return readyInfo;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ExtraChannelAdReady",
                    "getAllRewardChannelAdReadyInfo");
        }
        // Reached only after an exception has been reported.
        return null;
    }
}
