package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdPayload;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.AdExtReporter;
import adreport.AdShowReporter;
import adreport.ReportMode;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigAccess;
import app.floor.CutRelatedReportHelper;
import diagnostics2.ExceptionReporter;
import funnel.FunnelTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class picks a MAX rewarded ad unit from the A/B group and remote flags, shows the ad if it
 * is ready, and reports a ready or not-ready show event in either compact or full form.
 */
public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private static final AdRewardType.RewardTypeItem adLoadCallback;

    private static String biddingAdUnitId;
    private MaxRewardedAd rewardedAd;

    public String adUnitId;
    public static String abTag;
    private String creativeId;
    public Activity activity;
    private WAdConfig adConfig;

    // 保存一些广告信息
    public volatile double lastEcpm;
    private volatile double lastRevenue;
    private volatile boolean isLoading;
    long loadStartTime;
    private volatile long loadStartTime2;
    private volatile long lastLoadTime;
    private AdEventCallback adListener;
    private AdCallback adListener2;
    private String adPlacementTag;
    private volatile double floorPrice;
    private volatile boolean autoLoad;

    public String adSceneId;
    String adUnitInfo;
    public JSONObject extraInfo;
    public String abTestGroup;
    public Boolean isLoading2;
    public static volatile boolean isShowingBidding;
    public static volatile boolean biddingEnabled;
    private boolean isFirstLoad;
    long lastLoadTime3;
    long lastRequestTime;
    private Runnable retryRunnable;
    int loadCount;
    String abTestKey;
    private final Handler handler;

    /**
     * This method always reports one show attempt, whether or not the ad is ready. Unit selection
     * runs first so that both reports carry the chosen unit.
     */
    public void showRewardAd(String sceneId, final Activity activity, WAdConfig adConfig, AdEventCallback adListener, AdCallback adListener2) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max").put("adunitid", adUnitId).commit();
        }
        // The caller's WAdConfig is kept, not copied. The unit chosen below is written into
        // reward.max.adUnitId of that same object, so the caller sees the change.
        this.adConfig = adConfig;
        this.activity = activity;
        this.adListener = adListener;
        this.adListener2 = adListener2;
        this.adSceneId = sceneId;
        // These fields are overwritten on every call, and the listener callbacks and reports read
        // them afterwards. Only the latest show's scene, activity, listeners and extra info are
        // kept.
        this.extraInfo = AdExtReporter.getExtraInfo();

        new StringBuilder().append("OnePaRewardAdMaxManager,showWithSceneID abtest:").append(abTestGroup);
        // Unit selection runs only when the init segment is off. Otherwise the unit id already in
        // adConfig is kept as passed in.
        if (!KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            // With dynamic ad units on, the field adUnitId replaces the config's unit only when it
            // is non-empty. An empty value leaves the config's unit unchanged.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                if (!TextUtils.isEmpty(adUnitId)){
                    this.adConfig.reward.max.adUnitId = adUnitId;
                }
            } else {
                // Group G is checked first, then group H, then all remaining group lists, so a
                // group matching several sets takes the first branch.
                if (KatAdALMaxAdapter.getInstance().isGroupGPlacement(abTestGroup)) {
                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_1";
                } else if (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup)) {
                    // isShowingBidding is checked before biddingEnabled. When both are true, the
                    // fixed units win and abTag or biddingAdUnitId is never used.
                    if (isShowingBidding) {
                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                        // This reassignment overrides the unit set on the line above for the two
                        // bx4907 groups, so the later line wins.
                        if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                        }
                    } else {
                        if (biddingEnabled) {
                            // Only the groups listed here take the static abTag; every other group
                            // takes biddingAdUnitId. Either value is copied into the config with
                            // no empty check.
                            if (StringUtils.isEqual("bx5102other", abTestGroup) || StringUtils.isEqual(abTestGroup, "bx5208other")
                                    || StringUtils.isEqual(abTestGroup, "bx5202other") || StringUtils.isEqual(abTestGroup, "bx5203other")
                                    || StringUtils.isEqual(abTestGroup, "bx5205other") || StringUtils.isEqual(abTestGroup, "bx5209other")
                                    || StringUtils.isEqual(abTestGroup, "bx5206other") || StringUtils.isEqual(abTestGroup, "bx5207other")
                                    || StringUtils.isEqual(abTestGroup, "bx5204other") || StringUtils.isEqual(abTestGroup, "bx203201in")
                                    || StringUtils.isEqual(abTestGroup, "bx5301other") || StringUtils.isEqual(abTestGroup, "bx5301jkc")
                                    || StringUtils.isEqual(abTestGroup, "bx5316other") || StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                                new StringBuilder().append("赋值bidding3:").append(abTag);
                                this.adConfig.reward.max.adUnitId = abTag;
                            } else {
                                new StringBuilder().append("赋值bidding3:").append(biddingAdUnitId);
                                this.adConfig.reward.max.adUnitId = biddingAdUnitId;
                            }
                        } else {
                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                            if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                            }
                        }
                    }
                } else {
                    // Order matters for bx4903us and bx4903other. They land here only when
                    // KatAdALMaxAdapter.isAllowed() is false; when it is true they fall through to
                    // the long list further down and get a different unit.
                    if (StringUtils.isEqual(abTestGroup, "bx4804t1") || StringUtils.isEqual(abTestGroup, "bx4804other")
                            || (StringUtils.isEqual(abTestGroup, "bx4903us") && !KatAdALMaxAdapter.isAllowed())
                            || (StringUtils.isEqual(abTestGroup, "bx4903other") && !KatAdALMaxAdapter.isAllowed())) {
                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_7";
                    } else {
                        // isBannerUnitId3610 is checked before any of the named group lists, so a
                        // group it matches never reaches them. Day count 6 picks unit 4; day count
                        // 7 or more picks unit 5.
                        if (KatAdALMaxAdapter.getInstance().isBannerUnitId3610(abTestGroup)) {
                            if (VSPUtils.getInstance().getDayCount() < 7) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                            } else {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                            }
                        } else {
                            if (KatAdALMaxAdapter.getInstance().isGroupIPlacement(abTestGroup)) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                            } else {
                                if (StringUtils.isEqual(abTestGroup, "bx4403") || StringUtils.isEqual(abTestGroup, "bx4404")) {
                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                } else {
                                    if (StringUtils.isEqual(abTestGroup, "bx4405") || StringUtils.isEqual(abTestGroup, "bx4405us")
                                            || StringUtils.isEqual(abTestGroup, "bx4405eu") || StringUtils.isEqual(abTestGroup, "bx4405jkc")) {
                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                    } else {
                                        // The remote flag isAllowSetRvOnePaAdunit() sends any
                                        // group not matched above to unit 6. It therefore takes
                                        // precedence over the later flags checked at the caec and
                                        // 41b0 branches.
                                        if (StringUtils.isEqual(abTestGroup, "bx4406") || StringUtils.isEqual(abTestGroup, "bx4406_bx4606") || StringUtils.isEqual(abTestGroup, "bx4406_bx4802")
                                                || StringUtils.isEqual(abTestGroup, "bx4406_bx4906") || StringUtils.isEqual(abTestGroup, "bx4406_bx4910")
                                                || StringUtils.isEqual(abTestGroup, "bx4406_bx5023") || StringUtils.isEqual(abTestGroup, "bx4406_bx5025")
                                                || DynamicConfigAccess.isAllowSetRvOnePaAdunit()) {
                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_6";
                                        } else {
                                            if (StringUtils.isEqual(abTestGroup, "bx4409") || StringUtils.isEqual(abTestGroup, "bx4410") || StringUtils.isEqual(abTestGroup, "bx4411")) {
                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_6";
                                            } else {
                                                if (StringUtils.isEqual(abTestGroup, "bx4603us") || StringUtils.isEqual(abTestGroup, "bx4603other") || StringUtils.isEqual(abTestGroup, "bx4605us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4605other") || StringUtils.isEqual(abTestGroup, "bx4609us") || StringUtils.isEqual(abTestGroup, "bx4609other")
                                                        || StringUtils.isEqual(abTestGroup, "bx4805us") || StringUtils.isEqual(abTestGroup, "bx4805other") || StringUtils.isEqual(abTestGroup, "bx4807us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4807other") || StringUtils.isEqual(abTestGroup, "bx4808us") || StringUtils.isEqual(abTestGroup, "bx4808other")
                                                        || StringUtils.isEqual(abTestGroup, "bx4902us") || StringUtils.isEqual(abTestGroup, "bx4902other")
                                                        || (StringUtils.isEqual(abTestGroup, "bx4903us") && KatAdALMaxAdapter.isAllowed()) || (StringUtils.isEqual(abTestGroup, "bx4903other") && KatAdALMaxAdapter.isAllowed())
                                                        || StringUtils.isEqual(abTestGroup, "bx4904us") || StringUtils.isEqual(abTestGroup, "bx4904nous") || StringUtils.isEqual(abTestGroup, "bx4909us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4909other") || DynamicConfigAccess.isAllowSetRvOnePaAdunitByCaec()) {
                                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                                } else {
                                                    if (StringUtils.isEqual(abTestGroup, "bx4902us_bx5026") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5026") || StringUtils.isEqual(abTestGroup, "bx4902us_bx5027") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5027")
                                                            || StringUtils.isEqual(abTestGroup, "bx4902us_bx5028") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5028")) {
                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                    } else {
                                                        if (StringUtils.isEqual(abTestGroup, "bx4902us_bx4908") || StringUtils.isEqual(abTestGroup, "bx4902other_bx4908") || StringUtils.isEqual(abTestGroup, "bx4908other")) {
                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                                                        } else {
                                                            if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                            } else {
                                                                if (StringUtils.isEqual(abTestGroup, "bx4806us") || StringUtils.isEqual(abTestGroup, "bx4806other")) {
                                                                    // The bx4806 groups depend on isAllowed(). When it
                                                                    // is true, both use unit 2; when it is false, the us
                                                                    // group gets unit 4 and the other group unit 7.
                                                                    if (KatAdALMaxAdapter.isAllowed()) {
                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                                                    } else {
                                                                        this.adConfig.reward.max.adUnitId = StringUtils.isEqual(abTestGroup, "bx4806us") ? "YOUR_REWARDED_AD_UNIT_ID_4" : "YOUR_REWARDED_AD_UNIT_ID_7";
                                                                    }
                                                                } else {
                                                                    if (StringUtils.isEqual(abTestGroup, "bx4809us") || StringUtils.isEqual(abTestGroup, "bx4809other")) {
                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                                    } else {
                                                                        if (StringUtils.isEqual(abTestGroup, "bx4612us") || StringUtils.isEqual(abTestGroup, "bx4612other")
                                                                                || StringUtils.isEqual(abTestGroup, "bx4613us") || StringUtils.isEqual(abTestGroup, "bx4613other")
                                                                                || StringUtils.isEqual(abTestGroup, "bx4810us") || StringUtils.isEqual(abTestGroup, "bx4810other")
                                                                                || DynamicConfigAccess.isAllowSetRvOnePaAdunitBy41b0()) {
                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                                                                        } else {
                                                                            if (StringUtils.isEqual(abTestGroup, "bx5022us") || StringUtils.isEqual(abTestGroup, "bx5022other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5024us") || StringUtils.isEqual(abTestGroup, "bx5024other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5024us_bx5029") || StringUtils.isEqual(abTestGroup, "bx5024other_bx5029")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5102useu") || StringUtils.isEqual(abTestGroup, "bx5102other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5208useu") || StringUtils.isEqual(abTestGroup, "bx5208other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5202useu") || StringUtils.isEqual(abTestGroup, "bx5202other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5209useu") || StringUtils.isEqual(abTestGroup, "bx5209other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5204useu") || StringUtils.isEqual(abTestGroup, "bx5204other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5205useu") || StringUtils.isEqual(abTestGroup, "bx5205other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5104us") || StringUtils.isEqual(abTestGroup, "bx5103us") || StringUtils.isEqual(abTestGroup, "bx5103other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx203201in")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5301useu") || StringUtils.isEqual(abTestGroup, "bx5301jkc")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5316useu") || StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                                                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                                                            } else {
                                                                                if (StringUtils.isEqual(abTestGroup, "bx5206useu") || StringUtils.isEqual(abTestGroup, "bx5206other") || StringUtils.isEqual(abTestGroup, "bx5207useu") || StringUtils.isEqual(abTestGroup, "bx5207other") || StringUtils.isEqual(abTestGroup, "bx5301other") || StringUtils.isEqual(abTestGroup, "bx5316other")) {
                                                                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                                                } else {
                                                                                    if (StringUtils.isEqual(abTestGroup, "bx3608_20240820")) {
                                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                                                                    } else {
                                                                                        if (StringUtils.isEqual(abTestGroup, "bx5203useu") || StringUtils.isEqual(abTestGroup, "bx5203other")) {
                                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_9";
                                                                                        } else {
                                                                                            new StringBuilder().append("tag3_设置为7837_one:").append(this.adConfig.reward.max.adUnitId);
                                                                                            // This is the fallback for every group not matched
                                                                                            // by any branch above.
                                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_8";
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
        }

        // The ad is shown only when it exists and isReady() is true. Any other state, including a
        // null rewardedAd, goes to the not-ready branch.
        if (null != rewardedAd && isReady()) {
            // The listeners are registered again right before showAd() so that the callbacks from
            // this show reach this instance.
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setAdReviewListener(this);
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max_showad").put("adunitid", adUnitId).commit();
            }
            // The show time is taken from elapsedRealtime(), which is not affected by changes to
            // the device wall clock.
            lastLoadTime = SystemClock.elapsedRealtime();
            rewardedAd.showAd();
            JSONObject audit_data = new JSONObject();
            // Both report modes raise showCount by exactly one per show. The compact mode
            // increments before reporting, and the full mode uses a pre-increment inside put, so
            // both report the new value.
            if (ReportMode.isCompact()) {
                try {
                    RewardShowStats.showCount++;
                    if (KatAdALMaxAdapter.getInstance().shouldUseTwoBidding(abTestGroup)) {
                        String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                        // The corridor text is read as "high>low": element 0 is reported as the
                        // high price and element 1 as the low price. For example, "12.5>3.1" gives
                        // s_ad_highprice "12.5" and s_ad_lowprice "3.1". Any segments after a
                        // second ">" are ignored.
                        if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                            new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                            String[] dataArray = comparePricesResult.split(">");
                            if (dataArray.length > 1) {
                                audit_data.put("s_ad_lowprice", dataArray[1]);
                                audit_data.put("s_ad_highprice", dataArray[0]);
                                try {
                                    // This inner try keeps a failure while reading cachedListB
                                    // from discarding the price fields already put. The outer
                                    // report still goes out.
                                    if (KatAdALMaxAdapter.cachedListB.size() > 1 && !StringUtils.isEqual(KatAdALMaxAdapter.cachedListB.get(0), "adunit2")) {
                                        audit_data.put("s_ad_should_show", "adunit1");
                                        audit_data.put("s_ad_high_show", "adunit2");
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                    AdShowReporter.reportMonitor(abTestGroup, "adunit2_error");
                                }
                            }
                            // This removal runs whenever the text contains ">", even when the
                            // split gives fewer than two parts (for example "5>"). Exceptions here
                            // are reported as an adunit2_error monitor event and do not abort the
                            // show report.
                            try {
                                KatAdALMaxAdapter.cachedListB.remove("adunit2");
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                AdShowReporter.reportMonitor(abTestGroup, "adunit2_error");
                            }
                        }
                    }
                    // The cache count is added only while KatAdALMaxAdapter.bannerLoaded is false.
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        audit_data.put("s_ad_cache_num", getCacheNum());
                    }
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(audit_data, this);
                    AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    // The unit is passed through formatAdUnitId(), so the reported unit can differ
                    // from the raw id stored in the config.
                    AdShowReporter.reportRewardOneShowIdWithLoading(audit_data, formatAdUnitId(adConfig.reward.max.adUnitId), adSceneId, abTestKey, lastRequestTime, RewardShowStats.showCount);
                    // Ready and start are reported only after the show event succeeds. A
                    // JSONException earlier in this block skips both calls, although showAd() has
                    // already run.
                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            } else {
                try {
                    audit_data.put("s_ad_type", "s_ad_type_rewarded");
                    audit_data.put("s_ad_unit", formatAdUnitId(adConfig.reward.max.adUnitId));
                    audit_data.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    audit_data.put("s_ad_ready", "ready");
                    audit_data.put("s_ad_show_times", ++RewardShowStats.showCount);
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        audit_data.put("s_ad_cache_num", getCacheNum());
                    }
                    // The full-report mode repeats the compact price-corridor logic. Here monitor
                    // failures are sent straight through GlDataManager instead of
                    // AdShowReporter.reportMonitor.
                    if (KatAdALMaxAdapter.getInstance().shouldUseTwoBidding(abTestGroup)) {
                        String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                        if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                            new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                            String[] dataArray = comparePricesResult.split(">");
                            if (dataArray.length > 1) {
                                audit_data.put("s_ad_lowprice", dataArray[1]);
                                audit_data.put("s_ad_highprice", dataArray[0]);
                                try {
                                    if (KatAdALMaxAdapter.cachedListB.size() > 1 && !StringUtils.isEqual(KatAdALMaxAdapter.cachedListB.get(0), "adunit2")) {
                                        audit_data.put("s_ad_should_show", "adunit1");
                                        audit_data.put("s_ad_high_show", "adunit2");
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                    JsonBuilder2 build = new JsonBuilder2();
                                    build.putString("s_abtest", abTestGroup);
                                    build.putString("s_monitor_type", "adunit2_error");
                                    GlDataManager.thinking.eventTracking("s_bx_monitor", build.getJson());
                                }
                            }
                            try {
                                KatAdALMaxAdapter.cachedListB.remove("adunit2");
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                JsonBuilder2 build = new JsonBuilder2();
                                build.putString("s_abtest", abTestGroup);
                                build.putString("s_monitor_type", "adunit2_error");
                                GlDataManager.thinking.eventTracking("s_bx_monitor", build.getJson());
                            }
                        }
                    }
                    audit_data.put("s_ad_sceneid", adSceneId);
                    audit_data.put("s_ad_plan", "s_ad_plan_max");
                    audit_data.put("s_net_work", abTestKey);
                    audit_data.put("s_ad_loadingtime", lastRequestTime);
                    audit_data.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    audit_data.put("game_type", VSPUtils.getInstance().getGameType());
                    audit_data.put("game_id", VSPUtils.getInstance().getMainTag());
                    String event = AdShowReporter.getShowActionEvent(adSceneId);
                    AdShowReporter.addSAdIdForShow(event, audit_data);
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(audit_data, this);
                    // The payload and reward type are attached only when the event name resolves
                    // to s_ad_show_action. Other show events are sent without them.
                    if (TextUtils.equals("s_ad_show_action", event)) {
                        AdExtReporter.appendPayload(audit_data, new AdPayload(getInstance(), this.extraInfo));
                        AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    }
                    GlDataManager.thinking.eventTracking(event, audit_data);
                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            }
        } else {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max_no_ready").put("adunitid", adUnitId).commit();
            }
            // After a not-ready show, any pending retry is removed from the handler and cleared,
            // so it cannot run later for this attempt.
            updateAdState();
            if (null != retryRunnable) {
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            // Only adListener receives the not-ready error. adListener2 is not called on this
            // path, and a null adListener is skipped.
            if (adListener != null) {
                adListener.onAdError(adConfig, "max reward ad not ready!");
            }
            JSONObject audit_data = new JSONObject();
            if (ReportMode.isCompact()) {
                try {
                    RewardShowStats.showCount++;
                    // isLoading2 is a boxed Boolean, so it must be set before a not-ready show
                    // reaches this branch. Unboxing null throws NullPointerException, which the
                    // JSONException handler below does not catch, so the report and the
                    // ready/start calls would all be lost.
                    if (isLoading2) {
                        audit_data.put("s_ad_ready", "loading");
                        // The loading time is a System.currentTimeMillis() difference, so
                        // loadStartTime must be stored in that same clock. If the load began 1500
                        // ms ago, 1500 is reported.
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                    } else {
                        audit_data.put("s_ad_ready", "default");
                        // loadCount grows only on not-ready shows while nothing is loading, and it
                        // is never reset in this method. The first three such shows omit
                        // s_ad_default; the fourth reports 4, the fifth 5.
                        if (++loadCount > 3) {
                            audit_data.put("s_ad_default", loadCount);
                        }
                        // lastLoadTime3 is read with the wall clock too. It is a different field
                        // from lastLoadTime, which is set from elapsedRealtime() before showAd().
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime3);
                        audit_data.put("s_ad_msg", adUnitInfo);
                    }
                    AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    AdShowReporter.reportRewardOneShowIdByTimes(audit_data, formatAdUnitId(adConfig.reward.max.adUnitId), adSceneId, abTestKey, RewardShowStats.showCount);
                    // The label "load_deault" is sent as written, and any change to it alters what
                    // is reported.
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                }
            } else {
                try {
                    audit_data.put("s_ad_type", "s_ad_type_rewarded");
                    audit_data.put("s_ad_unit", formatAdUnitId(adConfig.reward.max.adUnitId));
                    // The sceneId parameter is the same value stored in adSceneId above, so both
                    // report branches carry the same scene.
                    audit_data.put("s_ad_sceneid", sceneId);
                    audit_data.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    if (isLoading2) {
                        audit_data.put("s_ad_ready", "loading");
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                    } else {
                        audit_data.put("s_ad_ready", "default");
                        if (++loadCount > 3) {
                            audit_data.put("s_ad_default", loadCount);
                        }
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime3);
                        audit_data.put("s_ad_msg", adUnitInfo);
                    }
                    audit_data.put("s_ad_show_times", ++RewardShowStats.showCount);
                    audit_data.put("s_ad_plan", "s_ad_plan_max");
                    audit_data.put("s_net_work", abTestKey);
                    audit_data.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    audit_data.put("game_type", VSPUtils.getInstance().getGameType());
                    audit_data.put("game_id", VSPUtils.getInstance().getMainTag());
                    String event = AdShowReporter.getShowActionEvent(adSceneId);
                    AdShowReporter.addSAdIdForShow(event, audit_data);
                    // This path uses the variant of addRewardCutRelatedReport that does not take
                    // this instance, unlike the ready path, which passes this.
                    CutRelatedReportHelper.addRewardCutRelatedReport(audit_data);
                    if (TextUtils.equals("s_ad_show_action", event)) {
                        AdExtReporter.appendPayload(audit_data, new AdPayload(getInstance(), this.extraInfo));
                        AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    }
                    GlDataManager.thinking.eventTracking(event, audit_data);
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                }
            }
        }
    }

}
