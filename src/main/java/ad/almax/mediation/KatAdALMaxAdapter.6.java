package ad.almax.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.ThreeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import app.flags.AdBannerSwitches;
import app.flags.AdGateSwitches;
import app.floor.AdBannerHelper;
import app.floor.BannerAdHelper;
import app.floor.BannerHelper;
import app.floor.MaxAdHelper;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import listener.BannerLoadListener;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad platform adapter over the MAX mediation SDK. The static fields are shared by every instance,
 * while the segment builder, config, callback and eCPM fields belong to each instance.
 */
public class KatAdALMaxAdapter implements AdPlatform {
    private static HashMap segmentMap;
    public static volatile boolean sdkReady;
    private static boolean configLoaded;
    // 为 true 时直接在当前线程加载 banner，否则切到 UI 线程
    public static boolean loadBannerDirectly;
    public static boolean showingAd;
    public static volatile boolean initializing;
    public static AtomicBoolean initStarted;
    private WAdConfig config;
    public AdCallback adCallback;
    private final MaxSegmentCollection.Builder segmentCollectionBuilder = MaxSegmentCollection.builder();
    /**
     * Written only by loadInterstitial3. Both values are 0 whenever the last call did not find
     * both interstitial managers ready.
     */
    public double oneOrnEcpm = 0, ornEcpm = 0;

    /**
     * Acts only for the three listed AB test ids, and for any other id the list is ignored. The
     * same list goes to the interstitial step first and then to the reward step.
     */
    public void addInfo(List bxIdFilterListInfo) {
        String adBxId = VSPUtils.getInstance().getAbTest();
        if (StringUtils.isEqual("bx6702", adBxId) || StringUtils.isEqual("bx6722", adBxId) || StringUtils.isEqual(adBxId, "bx6723")) {
            addLayerSelectInitAdIdsByInters(bxIdFilterListInfo);
            addLayerSelectInitAdIdsByReward(bxIdFilterListInfo);
        }
    }

    /**
     * Exact matches only. bx4903us and bx4903other count only when isAllowed() is also true, and
     * because || and && short-circuit, isAllowed() is evaluated only for those two ids. Keep this
     * list and the similar lists below in sync by hand.
     */
    public boolean isBidUnitIdGroupOne(String bidUnitId) {
        return StringUtils.isEqual(bidUnitId, "bx320011") || StringUtils.isEqual(bidUnitId, "bx4110") || StringUtils.isEqual(bidUnitId, "bx4109") ||
                StringUtils.isEqual(bidUnitId, "bx4111") || StringUtils.isEqual(bidUnitId, "bx4107") || StringUtils.isEqual(bidUnitId, "bx3910") || StringUtils.isEqual(bidUnitId, "bx3607") ||
                StringUtils.isEqual(bidUnitId, "bx3608") || StringUtils.isEqual(bidUnitId, "bx3608_20240820") || StringUtils.isEqual(bidUnitId, "bx3807") || StringUtils.isEqual(bidUnitId, "bx3808") ||
                StringUtils.isEqual(bidUnitId, "bx3810") || StringUtils.isEqual(bidUnitId, "bx4102") || StringUtils.isEqual(bidUnitId, "bx4403") || StringUtils.isEqual(bidUnitId, "bx4404") ||
                StringUtils.isEqual(bidUnitId, "bx4405") || StringUtils.isEqual(bidUnitId, "bx4405us") || StringUtils.isEqual(bidUnitId, "bx4405eu") || StringUtils.isEqual(bidUnitId, "bx4405jkc") ||
                StringUtils.isEqual(bidUnitId, "bx4406") || StringUtils.isEqual(bidUnitId, "bx4407") || StringUtils.isEqual(bidUnitId, "bx4408") || StringUtils.isEqual(bidUnitId, "bx4409") ||
                StringUtils.isEqual(bidUnitId, "bx4410") || StringUtils.isEqual(bidUnitId, "bx4411") || StringUtils.isEqual(bidUnitId, "bx4413") || StringUtils.isEqual(bidUnitId, "bx4414") ||
                StringUtils.isEqual(bidUnitId, "bx4415us") || StringUtils.isEqual(bidUnitId, "bx4415jkc") || StringUtils.isEqual(bidUnitId, "bx4416") || StringUtils.isEqual(bidUnitId, "bx4417") ||
                StringUtils.isEqual(bidUnitId, "bx4419") || StringUtils.isEqual(bidUnitId, "bx4602") || StringUtils.isEqual(bidUnitId, "bx4603us") || StringUtils.isEqual(bidUnitId, "bx4603other") ||
                StringUtils.isEqual(bidUnitId, "bx4604") || StringUtils.isEqual(bidUnitId, "bx4605us") || StringUtils.isEqual(bidUnitId, "bx4605other") || StringUtils.isEqual(bidUnitId, "bx4609us") ||
                StringUtils.isEqual(bidUnitId, "bx4609other") || StringUtils.isEqual(bidUnitId, "bx4612us") || StringUtils.isEqual(bidUnitId, "bx4612other") || StringUtils.isEqual(bidUnitId, "bx4613us") ||
                StringUtils.isEqual(bidUnitId, "bx4613other") || StringUtils.isEqual(bidUnitId, "bx4805us") || StringUtils.isEqual(bidUnitId, "bx4805other") || StringUtils.isEqual(bidUnitId, "bx4806us") ||
                StringUtils.isEqual(bidUnitId, "bx4806other") || StringUtils.isEqual(bidUnitId, "bx4807us") || StringUtils.isEqual(bidUnitId, "bx4807other") || StringUtils.isEqual(bidUnitId, "bx4808us") ||
                StringUtils.isEqual(bidUnitId, "bx4808other") || StringUtils.isEqual(bidUnitId, "bx4809us") || StringUtils.isEqual(bidUnitId, "bx4809other") || StringUtils.isEqual(bidUnitId, "bx4810us") ||
                StringUtils.isEqual(bidUnitId, "bx4810other") || StringUtils.isEqual(bidUnitId, "bx3910_bx4606") || StringUtils.isEqual(bidUnitId, "bx4406_bx4606") || StringUtils.isEqual(bidUnitId, "bx4110_bx4406") ||
                StringUtils.isEqual(bidUnitId, "bx4110_bx4802") || StringUtils.isEqual(bidUnitId, "bx3910_bx4802") || StringUtils.isEqual(bidUnitId, "bx4406_bx4802") || StringUtils.isEqual(bidUnitId, "bx3910_bx4906") ||
                StringUtils.isEqual(bidUnitId, "bx3910_bx4910") || StringUtils.isEqual(bidUnitId, "bx4406_bx4906") || StringUtils.isEqual(bidUnitId, "bx4406_bx4910") || StringUtils.isEqual(bidUnitId, "bx4110_bx4906") ||
                StringUtils.isEqual(bidUnitId, "bx4110_bx4910") || StringUtils.isEqual(bidUnitId, "bx2963") || StringUtils.isEqual(bidUnitId, "bx4902us") ||
                StringUtils.isEqual(bidUnitId, "bx4902other") || (StringUtils.isEqual(bidUnitId, "bx4903us") && isAllowed()) ||
                (StringUtils.isEqual(bidUnitId, "bx4903other") && isAllowed()) || StringUtils.isEqual(bidUnitId, "bx4904us") || StringUtils.isEqual(bidUnitId, "bx4904nous") ||
                StringUtils.isEqual(bidUnitId, "bx4902us_bx4908") || StringUtils.isEqual(bidUnitId, "bx4902other_bx4908") ||
                StringUtils.isEqual(bidUnitId, "bx4908other") || StringUtils.isEqual(bidUnitId, "bx4907us") ||
                StringUtils.isEqual(bidUnitId, "bx4907other") || StringUtils.isEqual(bidUnitId, "bx4909us") ||
                StringUtils.isEqual(bidUnitId, "bx4909other") || StringUtils.isEqual(bidUnitId, "bx4968_bx4966") ||
                StringUtils.isEqual(bidUnitId, "bx3910_bx5025") || StringUtils.isEqual(bidUnitId, "bx4406_bx5025") ||
                StringUtils.isEqual(bidUnitId, "bx4110_bx5025") || StringUtils.isEqual(bidUnitId, "bx4968_bx4966_bx5025") ||
                StringUtils.isEqual(bidUnitId, "bx4902us_bx5026") || StringUtils.isEqual(bidUnitId, "bx4902other_bx5026") ||
                StringUtils.isEqual(bidUnitId, "bx4902us_bx5027") || StringUtils.isEqual(bidUnitId, "bx4902other_bx5027") ||
                StringUtils.isEqual(bidUnitId, "bx4902us_bx5028") || StringUtils.isEqual(bidUnitId, "bx4902other_bx5028") ||
                StringUtils.isEqual(bidUnitId, "bx5022us") || StringUtils.isEqual(bidUnitId, "bx5022other") ||
                StringUtils.isEqual(bidUnitId, "bx5024us") || StringUtils.isEqual(bidUnitId, "bx5024other") ||
                StringUtils.isEqual(bidUnitId, "bx5024us_bx5029") || StringUtils.isEqual(bidUnitId, "bx5024other_bx5029") ||
                StringUtils.isEqual(bidUnitId, "bx5102useu") || StringUtils.isEqual(bidUnitId, "bx5102other") ||
                StringUtils.isEqual(bidUnitId, "bx5104us") || StringUtils.isEqual(bidUnitId, "bx5103us") ||
                StringUtils.isEqual(bidUnitId, "bx5103other") || StringUtils.isEqual(bidUnitId, "bx5202useu") ||
                StringUtils.isEqual(bidUnitId, "bx5202other") || StringUtils.isEqual(bidUnitId, "bx5203useu") ||
                StringUtils.isEqual(bidUnitId, "bx5203other") || StringUtils.isEqual(bidUnitId, "bx5204useu") ||
                StringUtils.isEqual(bidUnitId, "bx5204other") || StringUtils.isEqual(bidUnitId, "bx5205useu") ||
                StringUtils.isEqual(bidUnitId, "bx5205other") || StringUtils.isEqual(bidUnitId, "bx5208useu") ||
                StringUtils.isEqual(bidUnitId, "bx5208other") || StringUtils.isEqual(bidUnitId, "bx5209useu") ||
                StringUtils.isEqual(bidUnitId, "bx5209other") || StringUtils.isEqual(bidUnitId, "bx5206useu") ||
                StringUtils.isEqual(bidUnitId, "bx5206other") || StringUtils.isEqual(bidUnitId, "bx5207useu") ||
                StringUtils.isEqual(bidUnitId, "bx5207other") || StringUtils.isEqual(bidUnitId, "bx203201in") ||
                StringUtils.isEqual(bidUnitId, "bx5301other") || StringUtils.isEqual(bidUnitId, "bx5301useu") ||
                StringUtils.isEqual(bidUnitId, "bx5301jkc") || StringUtils.isEqual(bidUnitId, "bx5316other") ||
                StringUtils.isEqual(bidUnitId, "bx5316useu") || StringUtils.isEqual(bidUnitId, "bx5316jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5303other") || StringUtils.isEqual(bidUnitId, "bx5303useu") ||
                StringUtils.isEqual(bidUnitId, "bx5303jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5307other") ||
                StringUtils.isEqual(bidUnitId, "bx5307useu") ||
                StringUtils.isEqual(bidUnitId, "bx5307jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5309other") ||
                StringUtils.isEqual(bidUnitId, "bx5309useu") ||
                StringUtils.isEqual(bidUnitId, "bx5309jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5401")||
                StringUtils.isEqual(bidUnitId, "bx5505") ||
                StringUtils.isEqual(bidUnitId, "bx5301useu_5351useu") || StringUtils.isEqual(bidUnitId, "bx5301jkc_5351jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5301other_5351other") ||
                StringUtils.isEqual(bidUnitId, "bx5301useu_5352useu") || StringUtils.isEqual(bidUnitId, "bx5301jkc_5352jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5301other_5352other") ||
                StringUtils.isEqual(bidUnitId, "bx5301useu_5353useu") || StringUtils.isEqual(bidUnitId, "bx5301jkc_5353jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5301other_5353other") ||
                StringUtils.isEqual(bidUnitId, "bx5408") ||
                StringUtils.isEqual(bidUnitId, "bx5402") ||
                StringUtils.isEqual(bidUnitId, "bx5403") ||
                StringUtils.isEqual(bidUnitId, "bx5405") ||
                StringUtils.isEqual(bidUnitId, "bx5501jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5401_5502") ||
                StringUtils.isEqual(bidUnitId, "bx5401_5525") ||
                StringUtils.isEqual(bidUnitId, "bx5502jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5525jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5506useu") ||
                StringUtils.isEqual(bidUnitId, "bx5506jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5508") ||
                StringUtils.isEqual(bidUnitId, "bx5522useu") ||
                StringUtils.isEqual(bidUnitId, "bx5522jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5526") ||
                StringUtils.isEqual(bidUnitId, "bx5527") ||
                StringUtils.isEqual(bidUnitId, "bx5528") ||
                StringUtils.isEqual(bidUnitId, "bx5701us") ||
                StringUtils.isEqual(bidUnitId, "bx5701eu") ||
                StringUtils.isEqual(bidUnitId, "bx5701jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5602us") ||
                StringUtils.isEqual(bidUnitId, "bx5602eu") ||
                StringUtils.isEqual(bidUnitId, "bx5602jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5603us") ||
                StringUtils.isEqual(bidUnitId, "bx5603eu") ||
                StringUtils.isEqual(bidUnitId, "bx5603jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5604us") ||
                StringUtils.isEqual(bidUnitId, "bx5604eu") ||
                StringUtils.isEqual(bidUnitId, "bx5604jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5622us") ||
                StringUtils.isEqual(bidUnitId, "bx5622eu") ||
                StringUtils.isEqual(bidUnitId, "bx5622jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5623us") ||
                StringUtils.isEqual(bidUnitId, "bx5623eu") ||
                StringUtils.isEqual(bidUnitId, "bx5623jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6002uejkc") ||
                StringUtils.isEqual(bidUnitId, "bx6003uejkc") ||
                StringUtils.isEqual(bidUnitId, "bx6010us") ||
                StringUtils.isEqual(bidUnitId, "bx6010eu") ||
                StringUtils.isEqual(bidUnitId, "bx6010jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6005us") ||
                StringUtils.isEqual(bidUnitId, "bx6005eu") ||
                StringUtils.isEqual(bidUnitId, "bx6005jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6008us") ||
                StringUtils.isEqual(bidUnitId, "bx6008eu") ||
                StringUtils.isEqual(bidUnitId, "bx6008jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6004us") ||
                StringUtils.isEqual(bidUnitId, "bx6004eu") ||
                StringUtils.isEqual(bidUnitId, "bx6004jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6024us") ||
                StringUtils.isEqual(bidUnitId, "bx6024eu") ||
                StringUtils.isEqual(bidUnitId, "bx6024jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6027us") ||
                StringUtils.isEqual(bidUnitId, "bx6027eu") ||
                StringUtils.isEqual(bidUnitId, "bx6027jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6132us") ||
                StringUtils.isEqual(bidUnitId, "bx6132eu") ||
                StringUtils.isEqual(bidUnitId, "bx6132jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6133us") ||
                StringUtils.isEqual(bidUnitId, "bx6133eu") ||
                StringUtils.isEqual(bidUnitId, "bx6133jkc") ||
                StringUtils.isEqual(bidUnitId, "bx5935t3f4") ||
                StringUtils.isEqual(bidUnitId, "bx5951t3f3") ||
                StringUtils.isEqual(bidUnitId, "bx5981mx") ||
                StringUtils.isEqual(bidUnitId, "bx5952t3f3") ||
                StringUtils.isEqual(bidUnitId, "bx5953in") ||
                StringUtils.isEqual(bidUnitId, "bx5953mx") ||
                StringUtils.isEqual(bidUnitId, "bx5953id") ||
                StringUtils.isEqual(bidUnitId, "bx5961id") ||
                StringUtils.isEqual(bidUnitId, "bx5981id") ||
                StringUtils.isEqual(bidUnitId, "bx6221eu") ||
                StringUtils.isEqual(bidUnitId, "bx6402us") ||
                StringUtils.isEqual(bidUnitId, "bx6402jkc") ||
                StringUtils.isEqual(bidUnitId, "bx6402t8fh") ||
                StringUtils.isEqual(bidUnitId, "bx6402other") ;

    }

    /**
     * Checks only three reward managers and leaves FourPa out, unlike rewardAdIsLoading. Any
     * exception is reported and treated as "not loading".
     */
    public boolean rewardAdHasLoadingOld() {
        boolean isLoading = false;
        try {
            isLoading =
                    (TwoPaRewardAdMaxManager.getInstance().isLoading() || MaxRewardAdManager.getInstance().isLoading() || PaRewardAdMaxManager.getInstance().isLoading());

            return isLoading;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdAdHasLoadingOld");
            return false;
        }
    }

    /**
     * True if any of the four reward managers is loading. An exception is reported and counts as
     * "not loading".
     */
    public boolean rewardAdIsLoading() {
        boolean isLoading = false;
        try {
            isLoading =
                    (TwoPaRewardAdMaxManager.getInstance().isLoading() || MaxRewardAdManager.getInstance().isLoading() ||
                            PaRewardAdMaxManager.getInstance().isLoading() || FourPaRewardAdMaxManager.getInstance().isLoading());

            return isLoading;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdIsLoading");
            return false;
        }
    }

    /**
     * 奖励广告是否已加载完成。
     */
    public boolean rewardAdIsReady() {
        boolean isReady = false;
        try {
            // With the reward gate on, readiness comes solely from
            // MaxAdHelper.isRewardBlockedAll() and the managers are not consulted. With the gate
            // off, any one of the four managers being ready is enough.
            if (AdGateSwitches.isRewardGateEnabled()) {
                isReady = MaxAdHelper.isRewardBlockedAll();
            } else {
                isReady = (TwoPaRewardAdMaxManager.getInstance().isReady() || MaxRewardAdManager.getInstance().isReady() || PaRewardAdMaxManager.getInstance().isReady() || FourPaRewardAdMaxManager.getInstance().isReady());
            }

            return isReady;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdIsReady");
            // A failure in any readiness call is reported and counts as "not ready".
            return false;
        }
    }

    /**
     * Same shape as rewardAdIsReady, but the gated branch uses isRewardBlockedPartial() and the
     * ungated branch ignores FourPa.
     */
    public boolean rewardAdIsReadyOld() {
        boolean isReady = false;
        try {
            if (AdGateSwitches.isRewardGateEnabled()) {
                isReady = MaxAdHelper.isRewardBlockedPartial();
            } else {
                isReady = (TwoPaRewardAdMaxManager.getInstance().isReady() || MaxRewardAdManager.getInstance().isReady() || PaRewardAdMaxManager.getInstance().isReady());
            }

            return isReady;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdIsReadyOld");
            return false;
        }
    }


    /**
     * 向 MAX 的 segment 集合添加一个 segment，并把每个 "key:value" 记录到 VSPUtils。
     */
    public void addSegment(final Integer key,
                           final List values) {
        // A null or empty values list is a no-op: nothing is added to the MAX builder and nothing
        // is recorded in VSPUtils.
        if (null != segmentCollectionBuilder && null != values && values.size() > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("添加的segment:").append(key).append("value:").append(values.toString());
            }

            // The segment is added to the MAX builder before anything is recorded. If recording
            // fails partway, the MAX segment stays added and the entries already recorded stay
            // recorded.
            MaxSegment maxSegment = new MaxSegment(key, values);
            segmentCollectionBuilder.addSegment(maxSegment);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("maxSegment.toString():").append(maxSegment.toString());
            }

            try {
                for (int i = 0; i < values.size(); i++) {
                    // Each element must be an Integer. A different type throws ClassCastException,
                    // which is reported, and the remaining elements are then skipped. Null
                    // elements are skipped silently. For example, key 3 with [1, null, 2] records
                    // "3:1" and "3:2".
                    final Integer bxIdFilterListInfo = (Integer) values.get(i);
                    if (null != bxIdFilterListInfo) {
                        final String dataList = key + ":" + bxIdFilterListInfo;
                        VSPUtils.getInstance().addSegment(dataList);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                        "addSegment");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("addSegment KeywordByVspUtils error: ").append(e);
                }
            }
        }
    }

    /**
     * Accumulates segment values per key in the static segmentMap, which is created on the first
     * non-null list. A null list is ignored. The first list for a key is stored as the same
     * reference, so later changes the caller makes to it are visible in the map.
     */
    public void mergeSegmentValues(Integer bxIdFilterListInfo, List dataList) {
        if (dataList != null) {
            if (segmentMap == null) {
                segmentMap = new HashMap();
            }
            // For an existing key, the old and new values are unioned through a HashSet.
            // Duplicates are dropped and the order is not kept. For example, [1, 2] followed by
            // [2, 3] gives 1, 2 and 3 in an unspecified order.
            if (segmentMap.containsKey(bxIdFilterListInfo)) {
                Set mergedSet = new HashSet<>();
                List bxIdFilterListInfo1 = (List) segmentMap.get(bxIdFilterListInfo);
                // A null stored entry contributes nothing, and the result then holds only the new
                // values.
                if (bxIdFilterListInfo1 != null) {
                    mergedSet.addAll(bxIdFilterListInfo1);
                }
                mergedSet.addAll(dataList);
                List sceneID = CollectionUtils.toUnmodifiableList(mergedSet);
                segmentMap.put(bxIdFilterListInfo, sceneID);
            } else {
                segmentMap.put(bxIdFilterListInfo, dataList); // 直接存储 List
            }
        }
    }

    /**
     * config must already be set, because this dereferences config.banner directly. The change
     * goes into the shared config object, so the next banner load picks it up.
     */
    public void setBannerLocation(WAdConfig.Banner.Location location, int offset) {
        WAdConfig.Banner banner = config.banner;
        banner.location = location;
        banner.space = offset;
    }

    /**
     * The switches are tested in a fixed precedence: 116015, then 116014, then 87012Us, and
     * otherwise DeBannerAdAdapter. setBannerPriceCorridors uses the same order, so change both
     * together.
     */
    public void setBannerRefreshInterval(int i) {
        if (AdBannerSwitches.isAllowAd116015()) {
            AdBannerHelper.setVisibility(i);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.setVisibility(i);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.setVisibility(i);
        } else {
            DeBannerAdAdapter.getInstance().setVisibility3(i);
        }
    }

    public void setBannerAnimation(int i) {
        MaxBannerAdAdapter.getInstance().setVisibility2(i);
    }

    public void setBannerSpace(int i) {
        ThreeBannerAdAdapter.getInstance().setVisibility5(i);
    }

    /**
     * The destroy is posted to the UI thread, so this returns before the banner is actually
     * destroyed.
     */
    public void hideBanner(Activity unsafe) {
        unsafe.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MaxBannerAdAdapter.getInstance().destroy(unsafe);
            }
        });
    }

    public boolean isBannerUnitId3610(String originalUnitId) {
        return StringUtils.isEqual(originalUnitId, "bx3610");
    }


    /**
     * Silently does nothing until a config with a banner unit id is present.
     */
    public void loadBanner2(Activity outccallback, BannerLoadListener originalUnitId) {
        if (config == null) {
            return;
        }
        if (config.banner.adUnitId == null) {
            return;
        }
        if (loadBannerDirectly) {
            new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
            MaxBannerAdAdapter.getInstance().show(outccallback, config, originalUnitId, adCallback);
        } else {
            // The runnable reads config and adCallback when it runs, not at call time, so a change
            // made in between is used for the load.
            outccallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
                    MaxBannerAdAdapter.getInstance().show(outccallback, KatAdALMaxAdapter.this.config, originalUnitId, KatAdALMaxAdapter.this.adCallback);
                }
            });
        }
    }

    /**
     * The second argument is the high price and the third the low price. The corridor is applied
     * only when the unit id is non-empty and equals DeBannerAdAdapter's current adUnitId. Any
     * other id, including one that has not loaded yet, is ignored without notice.
     */
    public void setBannerPriceCorridors(String originalUnitId, double outccallback, double lowPrice) {
        new StringBuilder().append("currentUnitId:").append(originalUnitId);
        if (AdBannerSwitches.isAllowAd116015()) {
            if (!TextUtils.isEmpty(originalUnitId) && originalUnitId.equals(DeBannerAdAdapter.getInstance().adUnitId)) {
                new StringBuilder().append("currentUnitId: ").append(originalUnitId)
                        .append(",setDeBannerPriceCorridors high price =").append(outccallback).append("  low price = ")
                        .append(lowPrice);
                AdBannerHelper.setPosition(outccallback, lowPrice);
            }
        } else if (AdBannerSwitches.isAllowAd116014()) {
            if (!TextUtils.isEmpty(originalUnitId) && originalUnitId.equals(DeBannerAdAdapter.getInstance().adUnitId)) {
                new StringBuilder().append("currentUnitId: ").append(originalUnitId)
                        .append(",setDeBannerPriceCorridors high price =").append(outccallback).append("  low price = ")
                        .append(lowPrice);
                BannerHelper.setBannerOffset(outccallback, lowPrice);
            }
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            if (!TextUtils.isEmpty(originalUnitId) && originalUnitId.equals(DeBannerAdAdapter.getInstance().adUnitId)) {
                new StringBuilder().append("currentUnitId: ").append(originalUnitId)
                        .append(",setDeBannerPriceCorridors high price =").append(outccallback).append("  low price = ")
                        .append(lowPrice);
                BannerAdHelper.setFloorPrice(outccallback, lowPrice);
            }
        } else {
            if (!TextUtils.isEmpty(originalUnitId) && originalUnitId.equals(DeBannerAdAdapter.getInstance().adUnitId)) {
                new StringBuilder().append("setDeBannerPriceCorridors high price =").append(outccallback).append("  low price = ")
                        .append(lowPrice);
                DeBannerAdAdapter.getInstance().setExtraParameters(outccallback, lowPrice);
            }
        }
    }

    /**
     * When both managers are ready, the one with the higher recorded value is shown. A tie goes to
     * Orn. For example, OneOrn 1.2 against Orn 1.2 shows Orn.
     */
    public void loadInterstitial3(String originalUnitId, Activity outccallback, ShowListener listener) {
        if (OneOrnInterstitialAdMaxManager.getInstance().isReady9() && OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            new StringBuilder().append("eCPM_OneOrn =").append(OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm())
                    .append("  eCPM_Orn = ").append(OrnInterstitialAdMaxManager.getInstance().getRevenueCents());

            oneOrnEcpm = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
            ornEcpm = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();

            if (oneOrnEcpm > ornEcpm) {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId, outccallback, config, listener, adCallback);
            } else {
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId, outccallback, config, listener, adCallback);
            }

        } else {
            ornEcpm = 0;
            oneOrnEcpm = 0;

            // Orn is preferred whenever it is ready. OneOrn is the fallback in every other case,
            // and its own readiness is not checked on this path.
            if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId, outccallback, config, listener, adCallback);
            } else {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId, outccallback, config, listener, adCallback);
            }
        }
    }

    public boolean isBidUnitIdGroupTwo(String unitId) {
        return StringUtils.isEqual(unitId, "bx3803") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4418") || StringUtils.isEqual(unitId, "bx4415other") || StringUtils.isEqual(unitId, "bx4611") || StringUtils.isEqual(unitId, "bx3803_bx4406") || StringUtils.isEqual(unitId, "bx3803_bx4802") || StringUtils.isEqual(unitId, "bx3803_bx4906") || StringUtils.isEqual(unitId, "bx3803_bx4910");
    }

    /**
     * Applies the corridor only to the manager whose adUnitId equals the given id, with Orn
     * checked first. An empty id or an id matching neither manager changes nothing.
     */
    public void setInterstitialCorridors(String originalUnitId, double outccallback, double lowPrice) {
        new StringBuilder().append("setInterstitialCorridors currentUnitId:").append(originalUnitId);

        if (!TextUtils.isEmpty(originalUnitId)) {
            if (originalUnitId.equals(OrnInterstitialAdMaxManager.getInstance().adUnitId)) {
                OrnInterstitialAdMaxManager.getInstance().setPriceCorridor(outccallback, lowPrice);
                new StringBuilder().append("setInterstitialCorridors Orn high =").append(outccallback).append("  low = ")
                        .append(lowPrice);
            } else if (originalUnitId.equals(OneOrnInterstitialAdMaxManager.getInstance().adUnitId)) {
                OneOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(outccallback, lowPrice);
                new StringBuilder().append("setInterstitialCorridors One high =").append(outccallback).append("  low = ")
                        .append(lowPrice);
            }

        }

    }

    /**
     * 指定类型（"reward" 或 "inter"）的广告是否已就绪。
     */
    @Override
    public boolean isSupported(String type) {
        // Despite its name, this reports readiness: "reward" checks only PaRewardAdMaxManager,
        // "inter" checks only OrnInterstitialAdMaxManager, and any other value, including null,
        // gives false. Calling equals on the literal keeps a null type from throwing.
        return "reward".equals(type) ? PaRewardAdMaxManager.getInstance().isReady() :
                "inter".equals(type)? OrnInterstitialAdMaxManager.getInstance().isAdReady() :
                        false;
    }

    /**
     * Chooses the interstitial manager by matching the bid info's object name against each
     * manager's name, checking Orn first, then OneOrn, then Two, then Four. A null bid info, a
     * null object name or an unmatched name all fall back to OneOrn.
     */
    public void loadAdForObject(String originalUnitId, Activity outccallback, ShowListener listener) {
        AdEcpmInfo bidECPM = getBidEcpmInfo();
        if (bidECPM != null) {
            if(OrnInterstitialAdMaxManager.getInstance().getSimpleName().equals(bidECPM.getObjName())){
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId,outccallback,config,listener,adCallback);
            }else if(OneOrnInterstitialAdMaxManager.getInstance().getTag().equals(bidECPM.getObjName())){
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,config,listener,adCallback);
            }else if(TwoOrnInterstitialAdMaxManager.getInstance().getTag().equals(bidECPM.getObjName())){
                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId,outccallback,config,listener,adCallback);
            }else if(FourOrnInterstitialManager.getInstance().getSimpleClassName().equals(bidECPM.getObjName())){
                FourOrnInterstitialManager.getInstance().showWithSceneId(originalUnitId,outccallback,config,listener,adCallback);
            }else{
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,config,listener,adCallback);
            }
        } else {
            OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,config,listener,adCallback);
        }
    }

    /**
     * Contains every id in isBidUnitIdGroupTwo plus bx4968_bx4966, bx4966_bx5023 and
     * bx4968_bx4966_bx5025. Any id added to group two should also be added here if the two checks
     * are to stay consistent.
     */
    public boolean isBidUnitIdGroupThree(String unitId) {
        return StringUtils.isEqual(unitId, "bx3803") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4418") || StringUtils.isEqual(unitId, "bx4415other") || StringUtils.isEqual(unitId, "bx4611") || StringUtils.isEqual(unitId, "bx3803_bx4406") || StringUtils.isEqual(unitId, "bx3803_bx4802") || StringUtils.isEqual(unitId, "bx3803_bx4906") || StringUtils.isEqual(unitId, "bx3803_bx4910") || StringUtils.isEqual(unitId, "bx4968_bx4966") || StringUtils.isEqual(unitId, "bx4966_bx5023") || StringUtils.isEqual(unitId, "bx4968_bx4966_bx5025");
    }

}
