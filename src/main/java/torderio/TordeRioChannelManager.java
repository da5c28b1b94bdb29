/*
 * Coordinates four direct ad channels (BigoAdManager, MolocoAdManager, PangleAdManager and
 * AdxAdManager) alongside the mediation SDK for interstitial and rewarded formats. It initializes
 * and preloads the channels, with Pangle gated by BlackSwanConfig flags, and gathers their ready
 * ads into lists sorted by descending revenue. getMaxPriceTordeRioAndNotifyBiddingResult runs the
 * auction: it compares the top direct eCPM with the mediation eCPM, picks a second price, tells
 * every channel through notifyTordeRio whether it won, and logs an "s_ad_bid_action" event. Direct
 * entries store revenue per impression while the mediation SDK reports eCPM, so values are
 * multiplied or divided by 1000 where they meet. Failures are reported through ExceptionReporter
 * and AdEventReporter rather than thrown.
 */
package torderio;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.ExtendedJsonCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import ad.adx.AdxAdManager;
import ad.adx2.BusinessCutHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.bid.BidNetwork;
import ad.bid.LossReason;
import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;
import ad.pangle.PangleAdManager;
import reporting.AdEventReporter;
import app.ads.interstitial.AdLoadListener2;
import app.flags.AdGateSwitches;
import app.moloco.MolocoAdManager;
import app.reward2.AdLoadCallback;
import ad2.AdSdkFacade;
import bigo.ad.BigoAdManager;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members. The abstract modifier keeps it from being instantiated directly.
 */
public abstract class TordeRioChannelManager {
    /**
     * Keeps the entries for which KatAdALMaxAdapter.isApplovinNetwork(networkName) is false and
     * drops null entries, preserving input order in a new list. If every non-null entry belongs to
     * the mediation network, it starts a fresh mediation load for the format on the thread pool
     * and returns an empty list. Example: [direct 0.01, mediation entry] returns [direct 0.01]
     * with no reload. [mediation entry] returns [] and starts a background load.
     */
    private static ArrayList loadFallbackAds(final Activity activity, ArrayList bids, final AdFormat2 adFormat2) {
        if (bids == null || bids.isEmpty())
            return new ArrayList<>();
        final ArrayList freeMaxAdList = new ArrayList();
        final ArrayList maxAdList = new ArrayList();
        final Iterator iterator = bids.iterator();
        while (iterator.hasNext()) {
            final ChannelAdConfig adConfig = (ChannelAdConfig) iterator.next();
            if (adConfig == null)
                continue;
            if (!KatAdALMaxAdapter.isApplovinNetwork(adConfig.networkName)) {
                freeMaxAdList.add(adConfig);
            } else {
                maxAdList.add(adConfig);
            }
        }
        // The reload runs only when nothing but mediation-network entries remain. Empty input has
        // already returned above, and mixed input never reaches the reload.
        if (freeMaxAdList.isEmpty() && !maxAdList.isEmpty()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Only interstitial and rewarded formats start a load. The listeners are
                    // empty, so the outcome of the load is not observed here.
                    if (adFormat2 == AdFormat2.interstitialAd) {
                        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                            @Override
                            public void onLoadFailed(String code, String message) {

                            }

                            @Override
                            public void onLoadSuccess(WAdConfig config) {

                            }
                        });
                    } else if (adFormat2 == AdFormat2.rewardAd) {
                        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                            @Override
                            public void onAdLoaded(WAdConfig config) {

                            }

                            @Override
                            public void onAdFailed(String code, String message) {

                            }
                        });
                    }
                }
            });
        }
        // The returned list holds only non-mediation-network entries. It is not re-sorted here, so
        // the caller sorts it afterwards.
        return freeMaxAdList;
    }

    /**
     * 返回按ecpm排好序的已经ready的直接广告
     */
    public static List getInsertDirectReadyAdListSort() {
        // Appends each channel's ready list in the order Pangle, Bigo, Moloco, ADX, skipping null
        // or empty lists.
        List sortDirectReadyAdList = new ArrayList();
        try {
            List autoLoadList;
            autoLoadList = PangleAdManager.getPangleInterReadyAdListAutoLoad();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = BigoAdManager.getInsertReadyAdList();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = MolocoAdManager.getInterReadyAds();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = AdxAdManager.getInsertReadyAdListAutoLoad();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            if (!sortDirectReadyAdList.isEmpty()) {
                // Sorts by descending adRevenue. Collections.sort is stable, so ads with equal
                // revenue keep the channel order above.
                Collections.sort(sortDirectReadyAdList, (data1, data2) -> compareInsertByEcpm((ChannelAdConfig) data1, (ChannelAdConfig) data2));
            }
        } catch (Exception e) {
            // On an exception, the list gathered so far is still returned, and it may not yet be
            // sorted.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getInsertDirectReadyAdListSort");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getInsertDirectReadyAdListSort error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("getInsertDirectReadyAdListSort", e);
        }
        return sortDirectReadyAdList;
    }

    /**
     * 返回按ecpm排好序的已经ready的直接广告
     */
    public static List getRewardDirectReadyAdListSort() {
        // Follows the same gather-then-sort steps as the interstitial variant, but reads each
        // channel's rewarded ready list.
        List sortDirectReadyAdList = new ArrayList();
        try {
            List autoLoadList;
            autoLoadList = PangleAdManager.getPangleRewardReadyAdListAutoLoad();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = BigoAdManager.getRewardReadyAdList();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = MolocoAdManager.getRewardReadyAds();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            autoLoadList = AdxAdManager.getRewardReadyAdListAutoLoad();
            if (autoLoadList != null && !autoLoadList.isEmpty()) {
                sortDirectReadyAdList.addAll(autoLoadList);
            }
            if (!sortDirectReadyAdList.isEmpty()) {
                Collections.sort(sortDirectReadyAdList, (data1, data2) -> compareRewardByEcpm((ChannelAdConfig) data1, (ChannelAdConfig) data2));
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getRewardDirectReadyAdListSort");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getRewardDirectReadyAdListSort error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("getRewardDirectReadyAdListSort", e);
        }
        return sortDirectReadyAdList;
    }

    /**
     * Matches adType by substring, so a string containing several channel type names loads each of
     * those channels in turn. A null or empty adType does nothing. An exception from one channel
     * skips the channels after it.
     */
    public static void initTordeRioPreLoadInsert(String adType, ChannelAdConfig adConfig, final LoadCallback callback) {
        if (StringUtils.isNotEmpty(adType)) {
            try {
                if (StringUtils.contains(adType, ChannelType.BIGO.getChannelType())) {
                    BigoAdManager.loadInsertAd(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.MOLOCO.getChannelType())) {
                    MolocoAdManager.loadInterstitial(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.PANGLE.getChannelType())
                        && BlackSwanConfig.isPanglePrimaryReady()) {
                    PangleAdManager.loadPangleAdInsert(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.ADX.getChannelType())) {
                    AdxAdManager.loadInsertAd(adConfig, callback);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "initTordeRioPreLoadInsert");
            }
        }
    }

    /**
     * Same substring matching as the interstitial variant, but Pangle is gated on the backup flag
     * and ADX goes through loadRewardAd.
     */
    public static void initTordeRioPreLoadReward(String adType, ChannelAdConfig adConfig, final LoadCallback callback) {
        if (StringUtils.isNotEmpty(adType)) {
            try {
                if (StringUtils.contains(adType, ChannelType.BIGO.getChannelType())) {
                    BigoAdManager.loadRewardAd(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.MOLOCO.getChannelType())) {
                    MolocoAdManager.loadReward(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.PANGLE.getChannelType())
                        && BlackSwanConfig.isPangleBackupReady()) {
                    PangleAdManager.loadPangleAdReward(adConfig, callback);
                }
                if (StringUtils.contains(adType, ChannelType.ADX.getChannelType())) {
                    AdxAdManager.loadRewardAd(adConfig, callback);
                }
            } catch (Exception e) {
                // As in the interstitial variant, a throwing channel stops the loads of the
                // channels that follow it.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "initTordeRioPreLoadReward");
            }
        }
    }

    /**
     * Bigo, Moloco and ADX are always initialized, and Pangle only when either of its flags is
     * set. All four share one callback, so its methods can be invoked by more than one channel.
     */
    public static void initTordeRio(Context context, ChannelAdConfig adConfig, TordeRioCallback callback) {
        BigoAdManager.initSdk(context, adConfig, callback);
        MolocoAdManager.initSdk(context, adConfig, callback);
        if (BlackSwanConfig.isPanglePrimaryReady() || BlackSwanConfig.isPangleBackupReady()) {
            PangleAdManager.initPangleAdSdk(context, adConfig, callback);
        }
        AdxAdManager.initAdxAdSdk(context, adConfig, callback);
    }

    /**
     * Despite the name, this is true when any channel is currently loading the format. It does not
     * test for a finished ad, and it stops at the first channel that answers true.
     */
    public static boolean hasReadyTordeRio(AdFormat2 adFormat2) {
        return BigoAdManager.isAdLoading(adFormat2)
                || MolocoAdManager.isLoading(adFormat2)
                || PangleAdManager.isLoading(adFormat2)
                || AdxAdManager.isLoading(adFormat2);
    }

    /**
     * True as soon as any channel reports an ad ready for the format. The checks run in Bigo,
     * Moloco, Pangle, ADX order.
     */
    public static boolean hasCachedTordeRio(AdFormat2 adFormat2) {
        return
                BigoAdManager.isAdReady(adFormat2)
                        || MolocoAdManager.isReady(adFormat2)
                        || PangleAdManager.isReady(adFormat2)
                        || AdxAdManager.isReady(adFormat2);
    }

    /**
     * Arguments are swapped so that higher adRevenue sorts first. Example: comparing 0.02 with
     * 0.01 returns a negative value, which puts 0.02 ahead.
     */
    private static int compareInsertByEcpm(ChannelAdConfig data1, ChannelAdConfig data2) {
        return Double.compare(data2.adRevenue, data1.adRevenue);
    }

    /**
     * Orders the auction list, with the mediation entry included, the same way: highest revenue
     * first.
     */
    private static int compareBidByEcpm(ChannelAdConfig data1, ChannelAdConfig data2) {
        return Double.compare(data2.adRevenue, data1.adRevenue);
    }

    /**
     * Uses the same descending-revenue order for the rewarded ready lists.
     */
    private static int compareRewardByEcpm(ChannelAdConfig data1, ChannelAdConfig data2) {
        return Double.compare(data2.adRevenue, data1.adRevenue);
    }

    /**
     * Loads every channel regardless of adType. Pangle interstitials still need the primary flag,
     * as in initTordeRioPreLoadInsert.
     */
    public static void preloadInsertAd(ChannelAdConfig adConfig, final LoadCallback callback) {
        // Unlike initTordeRioPreLoadInsert, this has no try/catch. An exception from a channel
        // reaches the caller and skips the channels after it.
        BigoAdManager.loadInsertAd(adConfig, callback);
        MolocoAdManager.loadInterstitial(adConfig, callback);
        if (BlackSwanConfig.isPanglePrimaryReady()) {
            PangleAdManager.loadPangleAdInsert(adConfig, callback);
        }
        AdxAdManager.loadInsertAd(adConfig, callback);
    }

    /**
     * Pangle rewarded loads are gated on the backup flag, as in initTordeRioPreLoadReward.
     */
    public static void preloadRewardAd(ChannelAdConfig adConfig, final LoadCallback callback) {
        // Has no exception handling, so a failure in one channel skips the later loads and
        // propagates to the caller.
        BigoAdManager.loadRewardAd(adConfig, callback);
        MolocoAdManager.loadReward(adConfig, callback);
        if (BlackSwanConfig.isPangleBackupReady()) {
            PangleAdManager.loadPangleAdReward(adConfig, callback);
        }
        AdxAdManager.loadRewardAd(adConfig, callback);
    }

    /**
     * 通知直接广告的盈亏
     */
    public static void notifyTordeRio(AdFormat2 adType, ChannelAdConfig kBidCacheEntry, ChannelAdConfig agreementBidCache, boolean win, AdEcpmInfo maxAdEcpmInfo, ChannelAdConfig jSdkBidCache) {
        // Formats other than interstitial and rewarded are ignored. kBidCacheEntry is the top
        // direct ad and agreementBidCache the second-priced entry, as passed by the auction.
        try {
            if (adType == AdFormat2.interstitialAd) {
                notifyInsertTordeRio(kBidCacheEntry, agreementBidCache, win, maxAdEcpmInfo, jSdkBidCache);
            } else if (adType == AdFormat2.rewardAd) {
                notifyRewardTordeRio(kBidCacheEntry, agreementBidCache, win, maxAdEcpmInfo, jSdkBidCache);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "notifyTordeRio");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getReadyMaxPriceTordeRioAndNotify error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("notifyTordeRio", e);
        }
    }

    public static void notifyInsertTordeRio(ChannelAdConfig kBidCacheEntry, ChannelAdConfig agreementBidCache, boolean win, AdEcpmInfo maxAdEcpmInfo, ChannelAdConfig jSdkBidCache) {
        try {
            final ChannelAdConfig maxBidCacheEntry = new ChannelAdConfig();
            if (maxAdEcpmInfo != null) {
                maxBidCacheEntry.adRevenue = maxAdEcpmInfo.getEcpm() / 1000.0;
                maxBidCacheEntry.networkName = maxAdEcpmInfo.getNetworkName();
            }
            maxBidCacheEntry.adUnitId = "adunitId";
            if (win) {
                // Pangle takes the price back in eCPM units: 0.005 * 1000 = 5.0.
                PangleAdManager.pangleInsertLoss(maxBidCacheEntry, maxBidCacheEntry.adRevenue * 1000.0, BidNetwork.APPLOVIN.code, LossReason.REASON_2.getCode() + "");
                BigoAdManager.notifyInsertLoss(kBidCacheEntry, true, maxBidCacheEntry, jSdkBidCache);
                MolocoAdManager.notifyInterstitialLoss(kBidCacheEntry, true, maxBidCacheEntry, jSdkBidCache);
                AdxAdManager.notifyInsertLoss(kBidCacheEntry, true, maxBidCacheEntry, jSdkBidCache);
            } else if (kBidCacheEntry != null) {
                PangleAdManager.pangleInsertWin(maxBidCacheEntry, kBidCacheEntry.adRevenue * 1000.0);
                PangleAdManager.pangleInsertLoss(maxBidCacheEntry, kBidCacheEntry.adRevenue * 1000.0, BidNetwork.APPLOVIN.code, LossReason.REASON_2.getCode() + "");

                BigoAdManager.notifyInsertLoss(kBidCacheEntry, false, maxBidCacheEntry, jSdkBidCache);
                BigoAdManager.notifyInsertWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);

                MolocoAdManager.notifyInterstitialLoss(kBidCacheEntry, false, maxBidCacheEntry, jSdkBidCache);
                MolocoAdManager.notifyInterstitialWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);

                AdxAdManager.notifyInsertLoss(kBidCacheEntry, false, agreementBidCache, jSdkBidCache);
                AdxAdManager.notifyInsertWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "notifyInsertTordeRio");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("notifyInsertTordeRio error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("notifyInsertTordeRio", e);
        }
    }

    public static void notifyRewardTordeRio(ChannelAdConfig kBidCacheEntry, ChannelAdConfig agreementBidCache, boolean win, AdEcpmInfo maxAdEcpmInfo, ChannelAdConfig jSdkBidCache) {
        try {
            final ChannelAdConfig maxBidCacheEntry = new ChannelAdConfig();
            if (maxAdEcpmInfo != null) {
                maxBidCacheEntry.adRevenue = maxAdEcpmInfo.getEcpm() / 1000.0;
                maxBidCacheEntry.networkName = maxAdEcpmInfo.getNetworkName();
            }
            maxBidCacheEntry.adUnitId = "adunitId";
            if (win) {
                PangleAdManager.pangleRewardLoss(maxBidCacheEntry, maxBidCacheEntry.adRevenue * 1000.0, BidNetwork.APPLOVIN.code, LossReason.REASON_2.getCode() + "");
                BigoAdManager.notifyRewardLoss(maxBidCacheEntry, true, maxBidCacheEntry, jSdkBidCache);
                MolocoAdManager.notifyRewardLoss(maxBidCacheEntry, true, maxBidCacheEntry, jSdkBidCache);
                AdxAdManager.notifyRewardLoss(maxBidCacheEntry, true, agreementBidCache, jSdkBidCache);
            } else if (kBidCacheEntry != null) {
                PangleAdManager.pangleRewardLoss(kBidCacheEntry, kBidCacheEntry.adRevenue * 1000.0, BidNetwork.APPLOVIN.code, LossReason.REASON_2.getCode() + "");
                PangleAdManager.pangleRewardWin(kBidCacheEntry, kBidCacheEntry.adRevenue * 1000.0);

                BigoAdManager.notifyRewardLoss(kBidCacheEntry, false, maxBidCacheEntry, jSdkBidCache);
                BigoAdManager.notifyRewardWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);

                MolocoAdManager.notifyRewardLoss(kBidCacheEntry, false, maxBidCacheEntry, jSdkBidCache);
                MolocoAdManager.notifyRewardWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);

                AdxAdManager.notifyRewardWin(kBidCacheEntry, agreementBidCache, jSdkBidCache);
                AdxAdManager.notifyRewardLoss(kBidCacheEntry, false, agreementBidCache, jSdkBidCache);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "notifyRewardTordeRio");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("notifyRewardTordeRio error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("notifyRewardTordeRio", e);
        }
    }

    /**
     * Forwards the provider to the AdChannelManager singleton as its direct-report implementation.
     */
    public static void setReportListener(AdDataProvider reportInterface) {
        AdChannelManager.getInstance().setDirectReportImpl(reportInterface);
    }

    /**
     * Puts the mediation bid first, priced in eCPM, followed by each non-null direct bid priced at
     * adRevenue * 1000, so all prices share eCPM units. Example: mediation 5.0 and a direct
     * adRevenue of 0.008 give prices 5.0 and 8.0. If an entry throws, such as one with no
     * adChannelType, the error is reported and the bidders added so far are returned.
     */
    public static JSONArray getBidActionBidders(List bids, AdEcpmInfo maxAdEcpmInfo) {
        JSONArray bidders = new JSONArray();
        try {
            // max 的出价
            if (maxAdEcpmInfo != null) {
                JSONObject info = new JSONObject();
                info.put("platform", "max");
                info.put("network", maxAdEcpmInfo.getNetworkName());
                info.put("price", maxAdEcpmInfo.getEcpm());
                bidders.put(info);
            }
            // 直接广告bidding结果
            if (bids != null && !bids.isEmpty()) {
                for (int i = 0; i < bids.size(); i++) {
                    ChannelAdConfig adyenBillingConfig = (ChannelAdConfig) bids.get(i);
                    if (adyenBillingConfig != null) {
                        JSONObject info = new JSONObject();
                        info.put("platform", adyenBillingConfig.adChannelType.getChannelType());
                        info.put("network", adyenBillingConfig.networkName);
                        info.put("price", adyenBillingConfig.adRevenue * 1000);
                        bidders.put(info);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getBidActionBidders");
        }
        return bidders;
    }

    /**
     * max和直接广告的竞价判断，直接广告胜出时返回该直接广告
     */
    public static ChannelAdConfig getMaxPriceTordeRioAndNotifyBiddingResult(final Activity activity, final AdFormat2 adfmt) {
        // Returns the winning direct ad, or null when the mediation ad wins, when nothing bids, or
        // after an exception. Example: direct eCPMs 8.0 and 3.0 against mediation 5.0 sort to
        // [8.0, 5.0, 3.0], so the mediation entry is the second price and the 8.0 direct ad is
        // returned. With mediation at 10.0, the method logs "max", notifies the channels, and
        // returns null.
        try {
            // log
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getMaxPriceTordeRioAndNotifyBiddingResult adFormatType: ").append(adfmt.name());
            }

            // Stays empty when there are no bidders, and is sent as the "bidders" field of the
            // bid-action event.
            String bidExt = "";
            List sortRewardList = null;
            AdEcpmInfo maxEcpmInfo = null;
            if (adfmt == AdFormat2.interstitialAd) { // 竞价拿到max的插屏
                sortRewardList = getInsertDirectReadyAdListSort();
                // Interstitial compares against the loaded ad's info, while rewarded uses
                // getShowingAdInfo.
                maxEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
            } else if (adfmt == AdFormat2.rewardAd) { // 竞价拿到max的激励视频
                sortRewardList = getRewardDirectReadyAdListSort();
                maxEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
            }

            // Needed only for other formats, which leave the list unset; they then end on the
            // "fail" path.
            if (sortRewardList == null) {
                sortRewardList = new ArrayList();
            }

            // 拿到直接广告的最高价
            double maxTordeRioEPCM = 0L;
            ChannelAdConfig maxTordeRio = null;
            if (!sortRewardList.isEmpty()) {
                // Index 0 holds the highest revenue because the channel lists come back sorted in
                // descending order.
                maxTordeRio = (ChannelAdConfig) sortRewardList.get(0);
            }

            if (maxTordeRio != null) {
                // Converts per-impression revenue to eCPM, for example 0.008 to 8.0, so it can be
                // compared with the mediation eCPM.
                maxTordeRioEPCM = maxTordeRio.adRevenue * 1000;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(",tordeRio firstPrice ecpm: ").append(maxTordeRioEPCM).append(", channelType: ")
                            .append(maxTordeRio.adChannelType).append(",adUnitId:").append(maxTordeRio.adUnitId)
                            .append(",networkName: ").append(maxTordeRio.networkName);
                }
            }

            try {
                JSONArray bidders =
                        getBidActionBidders(sortRewardList, maxEcpmInfo);
                if (bidders.length() > 0) {
                    bidExt = bidders.toString();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getMaxPriceTordeRioAndNotifyBiddingResult");
            }

            // 拿到可以和直接广告比较的max的ecpm
            List tempDirectReadyAdList = new ArrayList(sortRewardList);
            // tempDirectReadyAdList is a copy, so adding the mediation entry and filtering leave
            // sortRewardList unchanged; maxTordeRio and bidExt were already derived from
            // sortRewardList. maxMediationEcpm stays 0 without mediation info, which the checks
            // below treat as no mediation bid.
            double maxMediationEcpm = 0L;
            if (maxEcpmInfo != null) {
                maxMediationEcpm = maxEcpmInfo.getEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(",maxMediationEcpm ecpm: ").append(maxEcpmInfo.getEcpm()).append(",networkName: ")
                            .append(maxEcpmInfo.getNetworkName()).append(",objName").append(maxEcpmInfo.getObjName());
                }
                // Uses the same eCPM/1000 conversion as notifyInsertTordeRio, so the mediation bid
                // ranks against direct ads in the same units. It has no adChannelType or adUnitId.
                final ChannelAdConfig maxBidCacheEntry = new ChannelAdConfig();
                maxBidCacheEntry.adRevenue = maxEcpmInfo.getEcpm() / 1000.0;
                maxBidCacheEntry.networkName = maxEcpmInfo.getNetworkName();

                tempDirectReadyAdList.add(maxBidCacheEntry);
            }

            // 广告网络开关
            if (adfmt == AdFormat2.interstitialAd && AdGateSwitches.isFullScreenGateEnabled()) {
                // When the gate is on, loadFallbackAds drops entries whose networkName passes
                // isApplovinNetwork, which can include the mediation entry added above. It may
                // also start a background reload. The filtered list replaces the copy, so the
                // second price is chosen among what remains.
                tempDirectReadyAdList = loadFallbackAds(activity, (ArrayList) tempDirectReadyAdList, AdFormat2.interstitialAd);
            } else if (adfmt == AdFormat2.rewardAd && AdGateSwitches.isRewardGateEnabled()) {
                tempDirectReadyAdList = loadFallbackAds(activity, (ArrayList) tempDirectReadyAdList, AdFormat2.rewardAd);
            }

            // After sorting, index 0 holds the top bid and index 1 the second price.
            Collections.sort(tempDirectReadyAdList, (data1, data2) -> compareBidByEcpm((ChannelAdConfig) data1, (ChannelAdConfig) data2));

            // 拿到第二高价
            ChannelAdConfig tordeRioSecondPriceBidCache = null;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("bidding notify maxMediationEcpm: ").append(maxMediationEcpm)
                        .append(",mFirstTordeRioEcpm: ").append(maxTordeRioEPCM);
            }

            if (tempDirectReadyAdList.size() >= 2) {
                // The second price may be the mediation entry or another direct ad. With fewer
                // than two entries it stays null and is passed on as null.
                tordeRioSecondPriceBidCache = (ChannelAdConfig) tempDirectReadyAdList.get(1);

                if (DebugFlags.verboseLogging) {
                    if (tordeRioSecondPriceBidCache != null) {
                        new StringBuilder().append("bidding notify secondPrice adUnitId: ").append(tordeRioSecondPriceBidCache.adUnitId)
                                .append(",revenue: ").append(tordeRioSecondPriceBidCache.adRevenue)
                                .append(",networkName: ").append(tordeRioSecondPriceBidCache.networkName);
                    }
                }
            }

            // max没有, 只有直接广告的
            if (maxTordeRio != null && maxTordeRioEPCM > 0) {
                // With no positive mediation eCPM, the top direct ad wins outright. Channels are
                // notified with win false, meaning the mediation ad did not win, and the event
                // records max_ready false.
                if (maxMediationEcpm <= 0) {
                    notifyTordeRio(adfmt, maxTordeRio, tordeRioSecondPriceBidCache, false, maxEcpmInfo, new ChannelAdConfig());

                    try {
                        showSAdBidAction(ChannelType.ADX, adfmt, maxTordeRio.adChannelType.getChannelType(), false, maxTordeRio.networkName, bidExt);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getMaxPriceTordeRioAndNotifyBiddingResult");
                    }

                    // 返回
                    return maxTordeRio;
                }

                // 直接广告的最高价大于max的最高价
                if (maxTordeRioEPCM > maxMediationEcpm) {
                    // 返回
                    notifyTordeRio(adfmt, maxTordeRio, tordeRioSecondPriceBidCache, false, maxEcpmInfo, new ChannelAdConfig());

                    try {
                        // The comparison above is strict, so a tie falls through to the mediation
                        // path. Example: direct 8.0 against mediation 5.0 returns the direct ad;
                        // 5.0 against 5.0 does not.
                        showSAdBidAction(ChannelType.ADX, adfmt, maxTordeRio.adChannelType.getChannelType(), true, maxTordeRio.networkName, bidExt);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getMaxPriceTordeRioAndNotifyBiddingResult");
                    }

                    return maxTordeRio;
                }
            }

            try {
                // Reached when no direct ad has a positive eCPM or the mediation bid is at least
                // as high. Any present mediation info counts as a mediation win here, including an
                // eCPM of 0. Without mediation info, "fail" is logged.
                if (maxEcpmInfo != null && maxMediationEcpm >= 0) {
                    showSAdBidAction(ChannelType.ADX, adfmt, "max", true, maxEcpmInfo.getNetworkName(), bidExt);
                } else {
                    showSAdBidAction(ChannelType.ADX, adfmt, "fail", false, "", bidExt);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getMaxPriceTordeRioAndNotifyBiddingResult");
            }

            // 通知直接广告竞价结果
            if (BlackSwanConfig.isAdxPrimaryReady() || BlackSwanConfig.isAdxBackupReady()) {
                // maxTordeRio may be null here. With an ADX flag on, the win flag follows whether
                // MAX info exists. Otherwise the direct channels are always told MAX won.
                notifyTordeRio(adfmt, maxTordeRio, tordeRioSecondPriceBidCache, maxEcpmInfo != null && maxMediationEcpm >= 0, maxEcpmInfo, new ChannelAdConfig());
            } else {
                notifyTordeRio(adfmt, maxTordeRio, tordeRioSecondPriceBidCache, true, maxEcpmInfo, new ChannelAdConfig());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "getMaxPriceTordeRioAndNotifyBiddingResult");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getMaxPriceTordeRioAndNotifyBiddingResult error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("getMaxPriceTordeRioAndNotifyBiddingResult", e);
        }

        // Reached after every non-returning path and after the outer catch, so callers must treat
        // null as "no direct winner".
        return null;
    }

    /**
     * 设置埋点事件
     */
    public static void setTordeRioReportImpl(ExtendedJsonCallback callback) {
        // The "default" key is always registered. Each channel's key is added only when its
        // condition holds, and every key maps to the same callback object.
        try {
            // 所有广告都可以上报
            AdChannelManager.getInstance().setTordeRioReportImpl("default", callback);
            // Pangle is gated by BusinessCutHelper network checks, while the other channels use
            // BlackSwanConfig flags.
            if (BusinessCutHelper.getInstance().isAdNetworkPangle()
                    || BusinessCutHelper.getInstance().isRewardNetworkPangle()) {
                AdChannelManager.getInstance().setTordeRioReportImpl(ChannelType.PANGLE.getChannelType(), callback);
            }
            if (BlackSwanConfig.isBigoPrimaryReady() || BlackSwanConfig.isBigoBackupReady()) {
                AdChannelManager.getInstance().setTordeRioReportImpl(ChannelType.BIGO.getChannelType(), callback);
            }
            if (BlackSwanConfig.isMolocoPrimaryReady() || BlackSwanConfig.isMolocoBackupReady()) {
                AdChannelManager.getInstance().setTordeRioReportImpl(ChannelType.MOLOCO.getChannelType(), callback);
            }
            if (BlackSwanConfig.isAdxPrimaryReady() || BlackSwanConfig.isAdxBackupReady()) {
                AdChannelManager.getInstance().setTordeRioReportImpl(ChannelType.ADX.getChannelType(), callback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "setTordeRioReportImpl");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("setTordeRioReportImpl error: ");
                stringBuilder.append(e);
            }
            AdEventReporter.reportError("setTordeRioReportImpl", e);
        }
    }

    /**
     * 竞价结果 埋点
     */
    public static void showSAdBidAction(ChannelType channelType, AdFormat2 adfmt, String win, boolean maxReady, String networkName, String bidders) {
        // Sends nothing unless an ADX flag is set. win is a label: a channel type, "max" or
        // "fail". The four readiness values are read from AdChannelManager at the moment of
        // reporting. s_ad_type is omitted for formats other than interstitial and rewarded.
        try {
            if (BlackSwanConfig.isAdxBackupReady() || BlackSwanConfig.isAdxPrimaryReady()) {
                JSONObject params = new JSONObject();
                params.put("win", win);
                params.put("max_ready", maxReady);
                params.put("adx_ready", AdChannelManager.getInstance().isReady(ChannelType.ADX, adfmt));
                params.put("moloco_ready", AdChannelManager.getInstance().isReady(ChannelType.MOLOCO, adfmt));
                params.put("pangle_ready", AdChannelManager.getInstance().isReady(ChannelType.PANGLE, adfmt));
                params.put("bigo_ready", AdChannelManager.getInstance().isReady(ChannelType.BIGO, adfmt));
                params.put("network_name", networkName);
                params.put("bidders", bidders);
                if (adfmt == AdFormat2.interstitialAd) {
                    params.put("s_ad_type", "s_ad_type_insert");
                } else if (adfmt == AdFormat2.rewardAd) {
                    params.put("s_ad_type", "s_ad_type_rewarded");
                }
                // Every call in this class passes ChannelType.ADX, so all bid-action events are
                // reported under that channel.
                AdEventReporter.reportEvent(false, "s_ad_bid_action", channelType, params);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/api/TordeRioChannelManager", "showSAdBidAction");
            if (DebugFlags.verboseLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("showSAdBidAction error: ");
                stringBuilder.append(e);
            }
        }
    }
}
