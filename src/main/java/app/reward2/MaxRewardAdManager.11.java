package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.adconfig.AdConfigVariantB;
import app.floor.CutRelatedReportHelper;
import diagnostics2.ExceptionReporter;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    private MaxRewardedAd rewardedAd;
    private volatile int retryAttempt = 0;
    private volatile int lastEcpmRetryAttempt = 0;
    private Boolean adAvailable = false;
    private final Handler handler;
    private volatile boolean isLoading = false;
    private volatile boolean isBiddingLoaded = false;
    public Activity activity = null;
    private int failCount = 0;
    private int code204FailNum = 0;
    private long lastLoadTime2 = 0;
    private Runnable timeoutTask = null;
    private Runnable retryRunnable = null;
    public Boolean isLoading2 = false;
    private AdCallback adListener2;
    private volatile long loadTimestamp;
    long loadStartTime;
    long lastLoadTime3 = 0;
    long lastShowTime = 0;
    long lastRequestTime = 0;
    String adUnitInfo = "";
    int adIndex2 = 0;
    public String adUnitId = "";
    private volatile double floorPrice = 0;
    private boolean createRevenueListener = false;
    private boolean isFirstLoad = true;
    private volatile boolean isEcpmRequested = false;
    private volatile boolean isCorridorReset = false;
    private volatile boolean floorUnset = false;
    private String creativeId = "";
    private String creativeId2 = "";
    private int adLoadCount = 3;
    private int pendingLoadCount = 0;
    private volatile int continueSuccessNum = 0;
    public volatile double corridorFloor = -1;
    public volatile double lastRevenue = -1;
    public volatile double corridorMid = 0;
    public volatile int corridorStep = 0;
    private volatile boolean consecutiveFailLimitReached = false;
    private volatile int continueFailNumDict = 0;
    private volatile int continueFailNumLastEcpm = 0;
    private volatile int adIndex = 0;
    private String adPlacementTag = "";
    private volatile double lastEcpm = 0;
    private volatile double lastRevenue2 = 0;
    private volatile String adScene = "client";
    public String abTestGroup = "n";
    public String adSceneId = "unknow";
    int loadCount = 0;
    String abTestKey = "";
    private WAdConfig adConfig;
    private boolean hasRevenueEvent;
    private volatile double cachedRevenue = -1;
    WAdConfig currentAdConfig;

    private static String biddingAdUnitId;
    public static String abTag;
    public volatile static boolean biddingLoadFlag;
    public volatile static boolean isShowingBidding = false;

    public double getRevenue() {
        // Scales adRevenue by 1000, so 0.002 gives 2.0; returns 0 until a config is held.
        return currentAdConfig == null ? 0 : currentAdConfig.adRevenue * 1000;
    }

    public WAdConfig getAdConfig() {
        return this.currentAdConfig;
    }

    public String buildKey() {
        return CutRelatedReportHelper.describeLoadState(isAdReady(), isLoading2, adIndex2, hasRevenueEvent);
    }

    private void doReloadBy72010() {
        try {
            if (DebugFlags.verboseLogging) {
                String message = "doReloadBy72010 adUnitId:" + adUnitId;
            }
            retryAttempt++;
            // exponential backoff: 2^n seconds, capped at 64 seconds
            double v;
            // The counter is bumped before this check, so the first delay is 2 s, never 1 s.
            // Attempts 1 to 5 wait 2, 4, 8, 16 and 32 s, and every later attempt waits 64 s. The
            // counter is never reset here.
            if (retryAttempt <= 5) {
                v = Math.pow(2.0, retryAttempt);
            } else {
                v = 64;
            }
            // The cast is exact because v is always a whole power of two.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) v);
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is cleared before requestAd, so a retry that requestAd
                        // schedules synchronously is not wiped out afterwards.
                        handler.removeCallbacks(retryRunnable);
                        retryRunnable = null;
                        if (DebugFlags.verboseLogging) {
                            getTagName();
                            String message = "max 激励 正在重试第" + retryAttempt + "次，较上次失败回调延迟时间为：" + delayMillis / 1000 + "s";
                        }
                        requestAd();

                        // The retry report has its own catch, so a reporting failure is logged
                        // under the same tag but cannot reach the outer handler once requestAd has
                        // run.
                        try {
                            KatAdALMaxAdapter.report72010Retry(adUnitId);
                        } catch (Exception e) {
                            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager$4", "run");
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager$4", "run");
                    }
                }
            };
            // The handler is bound to the main looper, so the retry always runs on the main
            // thread.
            handler.postDelayed(retryRunnable, delayMillis);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "doReloadBy72010");
            if (DebugFlags.verboseLogging) {
                String message = "doReloadBy72010 error: " + e;
            }
        }
    }

    // lazily created singleton holder
    private abstract static class InstanceHolder {
        /**
         * Class initialization runs once, on the first getInstance call, so every caller gets the
         * same instance without explicit locking.
         */
        private static final MaxRewardAdManager INSTANCE = new MaxRewardAdManager();

        static MaxRewardAdManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private MaxRewardAdManager() {
        if (!MapJsonUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The handler uses the main looper whatever thread runs this constructor. The
        // Looper.prepare above does not affect it.
        handler = new Handler(Looper.getMainLooper());
    }

    private void updateBiddingLoadFlag(String adUnitId) {
        try {
            // Requires a group-H placement and an ad unit matching either biddingAdUnitId or
            // abTag. If biddingAdUnitId is null, equals throws before abTag is checked, and the
            // catch leaves both flags unchanged.
            if ((KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && biddingAdUnitId.equals(adUnitId)) || (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && abTag.equals(adUnitId))) {
                biddingLoadFlag = false;
                isBiddingLoaded = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "setIsLoadBiddingReward");
            e.printStackTrace();
        }
    }

    private void updateBiddingShowFlag(MaxAd maxAd) {
        try {
            if ((KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && biddingAdUnitId.equals(maxAd.getAdUnitId())) || (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && abTag.equals(maxAd.getAdUnitId()))) {
                // isShowingBidding is static, so it is shared by all users of the class. This
                // method only ever sets it to true.
                isShowingBidding = true;
                isBiddingLoaded = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "setIsShowBiddingReward");
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here, so a null adVariant propagates to the caller.
     */
    private void addLoadEndReport(JSONObject extra, AdConfigVariantB adVariant) {
        try {
            AECorridorUpdate corridorUpdate = adVariant.getCorridorUpdate();
            if (corridorUpdate != null) {
                if (StringUtils.isNotEmpty(corridorUpdate.getCuAction())) {
                    if ("report_ad_adjacent_ratio".equals(corridorUpdate.getCuAction())) {
                        KatAdALMaxAdapter.putAdjacentRatio(extra, corridorUpdate.delta);
                    } else if ("report_id2_has_showed".equals(corridorUpdate.getCuAction())) {
                        // Any positive delta counts as shown. Zero or a negative delta records
                        // false.
                        KatAdALMaxAdapter.putShowedFlag(extra, corridorUpdate.delta > 0);
                    }
                }
                //广告填充伸缩因子
                extra.put("s_ad_corridor_ratio_update", corridorUpdate.scaleFactor);
            }
            AECorridorSet corridorSet = adVariant.getCorridorSet();
            if (corridorSet != null) {
                extra.put("s_ad_corridor_ratio_set", corridorSet.minLimit);
                if (StringUtils.isNotEmpty(corridorSet.getCsAction()) && "report_first_load_48h".equals(corridorSet.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48Hour(extra, corridorSet.offset > 0);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }
}
