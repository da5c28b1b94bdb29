package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdUnitValues;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.EcpmKeys;
import com.zaldetec.juggle.common.utils.FloorFactor;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.NewUserFloorFactor;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.UnitFloorFactor;
import com.zaldetec.juggle.common.utils.VSPUtils;
import java.util.UUID;

import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigAccess;

import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.helper.TigerHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.adconfig.AdConfigVariantA;
import app.ad.config.AEReload;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;
import funnel.FunnelTracker;

import org.json.JSONException;
import org.json.JSONObject;

import app.floor.AbTestGroups;
import app.floor.AdFloorPriceHelper5;
import app.floor.AlhenaCorridor;
import app.floor.AlkaidCorridor;
import app.floor.AlmachCorridor;
import app.floor.AltairCorridor;
import app.floor.ArcturusCorridor;
import app.floor.ArnebCorridor;
import app.floor.AscellaCorridor;
import app.floor.AviorCorridor;
import app.floor.BellatrixCorridor;
import app.floor.CaphCorridor;
import app.floor.CapricornusCorridor;
import app.floor.CebalraiCorridor;
import app.floor.ChortCorridor;
import app.floor.CorCaroliFloor;
import app.floor.CorridorSetters;
import app.floor.DiphdaCorridor;
import app.floor.DubheCorridor;
import app.floor.EcpmFallbackCorridor;
import app.floor.EdasichFactor;
import app.floor.ElnathCorridor;
import app.floor.EnifCorridor;
import app.floor.FactorCorridor;
import app.floor.FloorPriceCallback;
import app.floor.FloorRefreshCorridor;
import app.floor.GacruxCorridor;
import app.floor.GrumiumCorridor;
import app.floor.HomamFactor;
import app.floor.HydraCorridor;
import app.floor.InsertMedianEcpmTracker;
import app.floor.KeidCorridor;
import app.floor.KitalphaCorridor;
import app.floor.LastEcpmCorridor;
import app.floor.LyraCorridor;
import app.floor.MarkabCorridor;
import app.floor.MekbudaCorridor;
import app.floor.MenkarCorridor;
import app.floor.MerakCorridor;
import app.floor.MesarthimCorridor;
import app.floor.MimosaCorridor;
import app.floor.MintakaCorridor;
import app.floor.MirzamCorridor;
import app.floor.MothallahCorridor;
import app.floor.NaosCorridor;
import app.floor.NashiraCorridor;
import app.floor.NihalCorridor;
import app.floor.NunkiCorridor;
import app.floor.OkabCorridor;
import app.floor.OrionCorridor;
import app.floor.PeacockCorridor;
import app.floor.PhactCorridor;
import app.floor.PhecdaCorridor;
import app.floor.PolarisCorridor;
import app.floor.PriceCorridorHelper;
import app.floor.PriceCorridorHelper6;
import app.floor.PriceCorridorHelper7;
import app.floor.ProcyonCorridor;
import app.floor.RasalhagueCorridor;
import app.floor.RecentInsertEcpmTracker;
import app.floor.RegulusCorridor;
import app.floor.SabikCorridor;
import app.floor.SadrCorridor;
import app.floor.SargasCorridor;
import app.floor.ScheatCorridor;
import app.floor.SchedarCorridor;
import app.floor.ServerCorridorMap;
import app.floor.ShaulaCorridor;
import app.floor.SheratanCorridor;
import app.floor.SpicaCorridor;
import app.floor.StepCorridor;
import app.floor.TaurusCorridor;
import app.floor.UnitFloorLookup;

/**
 * Loads interstitials through MAX for the second placement. On each load the instance registers
 * itself as the load, revenue and review listener.
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private static final String logTag;

    private AdCallback adCallback;
    public WAdConfig adConfig;
    private AdConfigVariantA abConfig;
    private AdLoadListener2 adLoader;
    private MaxInterstitialAd interstitialAd;
    private CorridorManager adEventHandler;
    public Activity activity = null;
    private AEReload loadStrategy;
    /**
     * retryAttempt is reset on fresh loads by group-specific rules. Miaplacidus reads it to shrink
     * its floor factor.
     */
    private volatile int retryAttempt = 0;
    private volatile int displayState = 0;
    /**
     * retryCount holds the consecutive no-fill misses tested against 5 or 3. It is reset whenever
     * a call is refused.
     */
    private int retryCount = 0;
    /**
     * lastLoadTime is the throttle reference time. It is set back to 0 after every load that
     * passes the throttle.
     */
    private long lastLoadTime = 0;
    /**
     * pendingTask is the queued retry. A new load cancels it, except under Alphard and Alpheratz,
     * where it blocks the load.
     */
    private Runnable pendingTask = null;
    public JSONObject extraJson;
    Boolean isLoading = false;
    long lastLoadTime2 = 0;
    long lastShowTime = 0;
    long showStartTime = 0;
    long lastCloseTime = 0;

    private static final InterSeriesRecorder.ReportKey adEventListener;
    private int applovinErrorCount = 0;
    public volatile String adUnitId = "";
    private boolean configLoaded;
    private volatile double floorPrice = 0;
    private boolean autoLoadEnabled = true;
    /**
     * isRetryLoad marks the current load as a retry. Several groups consume it by setting it back
     * to false.
     */
    private volatile boolean isRetryLoad = false;
    private volatile boolean isLoaded = false;

    private volatile boolean isClicked = false;
    private FloorPriceCallback adParams;
    private volatile boolean adLoaded = false;
    /**
     * ecpmUpdatePending marks a refreshed ecpm. Most corridor branches consume it by restarting
     * continueFailNum.
     */
    private volatile boolean ecpmUpdatePending = false;
    private int maxRetryCount = 1;
    private volatile int continueFailNum = 0;
    private volatile int continueSuccessNum = 0;
    /**
     * priceThreshold is passed to the Phecda corridor and stays at -1 until written.
     */
    public volatile double priceThreshold = -1;
    public volatile double averageEcpm = 0.0d;
    public volatile int adCount = 0;
    private volatile int continueFailNumDict = 0;
    private volatile int altFailCount = 0;
    private String adKeyword = "";
    private volatile double adRevenueRate = 0.0d;
    private volatile double lastMinFloor = 0.0d;
    private volatile String sourceType = "client";
    private volatile double lastEcpm = -1.0d;
    public static volatile boolean debugEnabled;
    /**
     * hasLastEcpm is static and shared by every instance. Several floor branches rewrite it on
     * each load.
     */
    public static volatile boolean hasLastEcpm;
    WAdConfig lastAdConfig;
    int attemptCount = 0;
    int clickSeq = 0;
    int adIndex = 0;
    public int defaultPriority = 9999;
    public String abTestGroup = "n";

    public String adSceneId = "default";
    private final Handler handler;
    String networkName = "";


    /**
     * Steps in order: store the inputs, resolve the unit id, reset retry state per group, refuse
     * ready, loading or throttled calls, cancel the queued retry, create the ad, set the floor
     * corridor, attach listeners, mark loading, then load. Each refusal returns before any request
     * is made.
     */
    private void realLoad(Activity activity,
                          WAdConfig adConfig,
                          final AdLoadListener2 adLoader,
                          AdCallback adcallback) {

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).step("s_funnel_sdk_inter_two_load_max_3").report();
        }

        this.adConfig = adConfig;
        this.activity = activity;
        this.adLoader = adLoader;
        this.adCallback = adcallback;
        // The AB group is read again on every call, so a group change takes effect on the next
        // load.
        abTestGroup = VSPUtils.getInstance().getAbTest();
        new StringBuilder().append("TwoOrnInterstitialAdMaxManager,插屏load abtest:").append(abTestGroup);

        if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {

            // The element at position 2 of the server's comma-separated list is used. An empty
            // result falls back to the same position in the configured list.
            adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);

            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.interstitial.max.adUnitId, ",", 2);
            }

            // The configured id is overwritten only with a non-empty value, and only when the init
            // segment is off for this group.
            if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                this.adConfig.interstitial.max.adUnitId = adUnitId;
            }

        } else {
            // The configured id is taken only in init-segment groups. Otherwise adUnitId keeps the
            // value it already had, which is "" on a new instance.
            if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                adUnitId = this.adConfig.interstitial.max.adUnitId;
            }

            // The group decides which literal goes to containsSeparatorCall. The first matching
            // check wins, and the catch-all gets the D literal.
            if (KatAdALMaxAdapter.isSpecialPlacement(abTestGroup) ||
                    KatAdALMaxAdapter.getInstance().hasAbtestValues(abTestGroup) ||
                    DynamicConfigAccess.isLoadBidder()) {

                if (KatAdALMaxAdapter.isPlanGroupA(abTestGroup)) {
                    containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_B");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5102useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5102other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5208useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5208other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5202useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5202other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5205useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5205other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5209useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5209other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5206useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5206other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5207useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5207other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5203useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5203other")
                        || StringUtils.containsAbTag(abTestGroup, "bx203201in")) {
                    containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_C");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5104us")) {
                    containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_C");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5103us")) {
                    containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_C");
                } else {
                    containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_D");
                }

                // The b2b list is only extended. A missing or empty list is not created here. The
                // presence check is a substring test on the comma-joined value.
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");

                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }

            } else if (KatAdALMaxAdapter.isBx4604(abTestGroup)) {
                containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_A");

                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }
            } else if (KatAdALMaxAdapter.isBx4602Unit(abTestGroup)) {

                containsSeparatorCall("YOUR_INTER_AD_UNIT_ID_A");

                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }
            }
        }

        // The load is counted before any check, so calls refused below are counted as well.
        if (FeatureFlags.isAltair() || FeatureFlags.isAntares()) {
            AdFloorPriceHelper5.recordInterAdLoad();
        }

        // loadStart is reported before the ready, loading and throttle checks, so refused calls
        // are reported too.
        if (KatAdALMaxAdapter.adReady) {
            if (adEventHandler != null) {
                adEventHandler.loadStart(adUnitId);
            }
        }

        // The server-driven strategy takes over retry handling only when the adapter is ready and
        // a strategy exists. Otherwise the flag groups below decide.
        if (KatAdALMaxAdapter.adReady && loadStrategy != null) {
            if (loadStrategy.getCurrentRetryCount() == 1) {
                // The strategy is reconfigured only when its retry count is exactly 1, with true
                // once more than one ad has been counted.
                loadStrategy.applyConfig(adCount > 1);
            }
            // retryAttempt restarts only on a fresh load, and only for strategies tagged
            // "new_load_reset".
            if (StringUtils.containsAbTag("new_load_reset", loadStrategy.getReloadTag())) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
            }
            // isRetryLoad is consumed here, so nothing below in this path sees a retry.
            isRetryLoad = false;
        } else {
            if (FeatureFlags.isArcturus()
                    || FeatureFlags.isBellatrix()
                    || FeatureFlags.isBetelgeuse()
                    || FeatureFlags.Extra.isCanopus()
                    || FeatureFlags.isCapella()
                    || FeatureFlags.isCastor()
                    || FeatureFlags.isDeneb()
                    || FeatureFlags.isDenebola()
                    || FeatureFlags.isElnath()
                    || FeatureFlags.isFomalhaut()
                    || FeatureFlags.isGacrux()
                    || FeatureFlags.isHadar()
                    || FeatureFlags.isKochab()
                    || FeatureFlags.isMarkab()
                    || FeatureFlags.isMenkar()
                    || FeatureFlags.isMimosa()
                    || FeatureFlags.isMirach()
                    || FeatureFlags.isMizar()
                    || FeatureFlags.isNunki()
                    || FeatureFlags.isPollux()
                    || FeatureFlags.isProcyon()
                    || FeatureFlags.isRegulus()
                    || FeatureFlags.isRigel()
                    || FeatureFlags.isSadr()
                    || FeatureFlags.isSaiph()
                    || FeatureFlags.Extra.isScheat()
                    || FeatureFlags.isShaula()
                    || FeatureFlags.isAltair()
                    || FeatureFlags.isSirius()
                    || FeatureFlags.Extra.isSpica()
                    || FeatureFlags.Extra.isSuhail()
                    || FeatureFlags.isVega()
                    || FeatureFlags.isWezen()
                    || FeatureFlags.isZosma()
                    || FeatureFlags.isAchernar()
                    || FeatureFlags.isAlcor()) {
                // For these flags a fresh load restarts retryAttempt and the retry mark is
                // consumed. Sargas, Schedar, Zaniah, Adhara, Wasat and the last-ecpm flags are
                // absent from this list and still see it below.
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                isRetryLoad = false;
            } else if (FeatureFlags.isAldebaran()
                    || FeatureFlags.isAlgol()
                    || FeatureFlags.isAlhena()
                    || FeatureFlags.isAlioth()
                    || FeatureFlags.isAlkaid()
                    || FeatureFlags.isAlnair()
                    || FeatureFlags.isAlnilam()
                    || FeatureFlags.isAlnitak()) {
                // isLoaded works as a one-shot marker. retryAttempt survives only if the flag was
                // set since the previous call, and it is cleared so that it covers a single call.
                if (!isLoaded) {
                    retryAttempt = 0;
                }
                isLoaded = false;
            }
        }

        // Holding a ready ad counts as success for the caller, yet it is still logged as a
        // load-fail event with code 10011. No new request is sent.
        if (getAdUnitIdIsReady()) {

            if (adLoader != null) {
                adLoader.onLoadSuccess(this.adConfig);
            }

            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            String str = "jsdk=10011 max interstitial ad is ready, not to reload";
            reportLoadFail(jSONObject, str);
            return;
        }
        // isLoading is set to true further down, before the request goes out. Any call made before
        // it is cleared is refused with code 10031 and reported to the loader.
        if (isLoading) {
            String str2 = "jsdk=10031 max interstitial ad is loading, this call to load is invalid";
            if (adLoader != null) {
                adLoader.onLoadFail(getAdUnitId(), str2);
            }

            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(jSONObject2, str2);
            return;
        }
        // This return is silent: the loader gets no callback and no fail event is logged. The
        // queued retry stays in place.
        if (FeatureFlags.isAlphard() || FeatureFlags.isAlpheratz()) {
            // a pending retry is still queued and no ecpm refresh forces a new load
            if (pendingTask != null && !this.ecpmUpdatePending) {
                return;
            }
        } else if (FeatureFlags.isAnkaa() || FeatureFlags.isAtria()) {
            // Ankaa and Atria restart retryAttempt on a fresh load but leave the retry mark for
            // the code below.
            if (!isRetryLoad) {
                retryAttempt = 0;
            }
        } else if (FeatureFlags.isAvior()) {
            // Avior restarts both counters when the marker is unset.
            if (!isLoaded) {
                retryAttempt = 0;
                continueFailNum = 0;
            }
            isLoaded = false;
        } else {
            // Caph, Diphda, Dubhe, Eltanin, Enif and Gienah restart continueFailNum here through
            // the isLoaded marker. Their corridor calls below do not consume ecpmUpdatePending.
            if (FeatureFlags.isCaph()
                    || FeatureFlags.isDiphda()
                    || FeatureFlags.isDubhe()
                    || FeatureFlags.isEltanin()
                    || FeatureFlags.isEnif()
                    || FeatureFlags.Extra.isGienah()) {
                if (!isLoaded) {
                    continueFailNum = 0;
                }
                isLoaded = false;
            }
        }

        // Hamal, Izar, Kaus, sequence type 3 and both bx6722 variants skip the no-fill throttle
        // entirely. Their branches are empty so that the throttle below never runs for them.
        if (FeatureFlags2.isHamal() ||
                FeatureFlags2.isIzar() ||
                FeatureFlags2.isKaus()) {
        } else if (this.isEachAdEnabled() && this.abConfig.getSequenceType() == 3) {

        } else if (KatAdALMaxAdapter.isBx6722Reversed(abTestGroup)) {

        } else if (KatAdALMaxAdapter.isBx6722Exact(abTestGroup)) {

        } else {
            // The clock is read once, so both the interval test and the log use the same instant.
            long currentTimeMillis = System.currentTimeMillis();


            if ((this.isEachAdEnabled() && this.abConfig.getSequenceType() == 1)
                    || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)) {
                // In sequence type 1 and group A, five misses or a gap under 600 s block the load.
                int maxErrorCount = 5;
                long intervalTime = 600;

                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(intervalTime).append("s, currentInterval=").append((currentTimeMillis - lastLoadTime) / 1000).append("s").append(", maxCount=").append(maxErrorCount).append("，iWarnNum=").append(retryCount);
                // A call is refused when either rule trips. Example: lastLoadTime at T and a call
                // at T+300 s gives 300000 < 600000, so it is refused. With lastLoadTime at 0, only
                // retryCount >= 5 refuses it.
                if (currentTimeMillis - lastLoadTime < intervalTime * 1000 || retryCount >= maxErrorCount) {
                    String str = "jsdk=10021 the user receives Max without filling for " + retryCount + " consecutive times, the next valid request needs to wait " + intervalTime + " seconds!";
                    if (adLoader != null) {
                        adLoader.onLoadFail(getAdUnitId(), str);
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("s_ad_unit", getAdUnitId());
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFail(jSONObject, str);
                    // The miss count restarts after every refusal, so the following call is judged
                    // on the interval alone until retryCount climbs back to the limit.
                    retryCount = 0;
                    return;
                }
            } else if (currentTimeMillis - lastLoadTime < 1800000 || retryCount >= 3) {
                String str =
                        "jsdk=10021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!";

                if (adLoader != null) {
                    adLoader.onLoadFail(getAdUnitId(), str);
                }

                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("s_ad_unit", getAdUnitId());
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                    e.printStackTrace();
                }

                reportLoadFail(jSONObject, str);
                retryCount = 0;
                return;
            }
        }

        // A queued retry is cancelled before the new request, so it cannot start a second load on
        // top of this one.
        Runnable runnable = pendingTask;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pendingTask = null;
        }

        // With the MaxSelectiveFlags switch on, an IllegalArgumentException while creating the ad
        // is reported and the load carries on with whatever interstitialAd held before. The null
        // checks below cover the case where it is still null.
        if (MaxSelectiveFlags.isFixBugNewMaxInterstitial()) {
            try {
                requestInterstitial(activity);
            } catch (IllegalArgumentException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
            }
        } else {
            requestInterstitial(activity);
        }

        // With the adapter ready and a handler present, the handler supplies both the corridor and
        // its set, and none of the flag chains below run.
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            setPriceCorridorsByConfig(adEventHandler.updateInsertCorridor(), adEventHandler.getInsertCorridorSet());
        } else {
            // Across these chains, a pending ecpm refresh restarts continueFailNum at 0 and is
            // then consumed. Failures counted before the refresh therefore never carry into the
            // corridor call that follows.
            if (FeatureFlags.isMeissa()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper7.setInsertPriceCorridors(getTag(), activity, adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.isMenkent()) {
                PriceCorridorHelper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.Extra.isCanopus()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper6.setInsertPriceCorridors2(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 3.5, 0.9, getPriceListener());
            } else if (FeatureFlags.Extra.isMerak()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                MerakCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.isMintaka()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                MintakaCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 0.9, getPriceListener());
            } else if (!FeatureFlags.isAldebaran() && !FeatureFlags.isAlgol()) {
                if (FeatureFlags.isMirfak()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    CorridorSetters.applyMirfak(getTag(), adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, getPriceListener());
                } else if (FeatureFlags.isArcturus()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    ArcturusCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 2.0, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isBellatrix()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    BellatrixCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isNaos()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    NaosCorridor.apply(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, continueSuccessNum, 2, 0.1, getPriceListener());
                } else if (FeatureFlags.isNashira()) {
                    // Nashira does not consume ecpmUpdatePending, so a pending refresh stays set
                    // for later code.
                    NashiraCorridor.apply(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, getPriceListener());
                } else if (FeatureFlags.isNihal()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    NihalCorridor.apply(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.8, getPriceListener());
                } else if (FeatureFlags.isElnath()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    ElnathCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                } else if (!FeatureFlags.isDenebola() && !FeatureFlags.isDeneb()) {
                    if (FeatureFlags.isGacrux()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        GacruxCorridor.apply(getTag(), adUnitId, continueFailNum, 3.0, 4.0, 2.5, 2, getPriceListener());
                    } else if (FeatureFlags.isMarkab()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        MarkabCorridor.apply(getTag(), adUnitId, continueFailNum, 3.0, 3.0, 1, 2, 0.9, 0.95, getPriceListener());
                    } else if (FeatureFlags.isHadar()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        CorridorSetters.applyHadar(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                    } else if (FeatureFlags.isAlkaid()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        AlkaidCorridor.apply(getTag(), adUnitId, continueFailNum, 3.0, 3.0, 1, 2, 0.9, 0.95, getPriceListener());
                    } else if (FeatureFlags.isPeacock()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        PeacockCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 0.9, 3.0, 3.0, getPriceListener());
                    } else if (FeatureFlags.isPhact()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        PhactCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.5, 3.5, getPriceListener());
                    } else if (FeatureFlags.isPhecda()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        // adLoaded reaches PhecdaCorridor as true at most once per time it is set.
                        // It is cleared before the call.
                        if (adLoaded) {
                            adLoaded = false;
                            PhecdaCorridor.apply(getTag(), adUnitId, true, priceThreshold, continueFailNum, 3.5, 3.0, 1, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                        } else {
                            PhecdaCorridor.apply(getTag(), adUnitId, false, priceThreshold, continueFailNum, 3.5, 3.0, 1, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                        }
                    } else if (FeatureFlags.isCaph()) {
                        CaphCorridor.apply(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    } else if (FeatureFlags.isPolaris()) {
                        PolarisCorridor.apply(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, getPriceListener());
                    } else if (FeatureFlags.isDiphda()) {
                        DiphdaCorridor.apply(activity, getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    } else if (!FeatureFlags.isDubhe() && !FeatureFlags.isEltanin()) {
                        if (FeatureFlags.isEnif()) {
                            EnifCorridor.apply(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 3.0, 0.9, continueSuccessNum, 2, 0.2, getPriceListener());
                        } else if (FeatureFlags.isMenkar()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            MenkarCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 3.0, getPriceListener());
                        } else if (FeatureFlags.Extra.isRasalhague()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            RasalhagueCorridor.apply(getTag(), adUnitId, 3.5, 3.0, 1, 0.9, continueFailNum, averageEcpm, getPriceListener());
                        } else if (FeatureFlags.Extra.isSabik()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            SabikCorridor.apply(getTag(), adUnitId, 3.0, 3.0, 1, 0.9, continueFailNum, true, getPriceListener());
                        } else if (FeatureFlags.isMimosa()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            MimosaCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                        } else if (FeatureFlags.Extra.isGienah()) {
                            applyGienahCorridor();
                        } else if (FeatureFlags.isNunki()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            NunkiCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                        } else if (FeatureFlags.isRegulus()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            RegulusCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                        }
                    } else {
                        DubheCorridor.apply(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    // Denebola and Deneb share the Capella corridor.
                    CorridorSetters.applyCapella(adUnitId, 3.0, 3.0, 1, continueFailNum, 0.9, getPriceListener());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            }
            // This second floor chain runs after the chain above, not in place of it. Aldebaran
            // and Algol first get the PriceCorridorHelper floor and then still walk this chain, so
            // a flag can receive two corridor calls in one load, in this order.
            if (FeatureFlags.isMirach()) {
                if (ecpmUpdatePending) {
                    continueFailNum = 0;
                    ecpmUpdatePending = false;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(VSPUtils.getInstance().getUserGroup()).append(" -- unitId: ").append(adUnitId)
                                .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                .append(continueFailNum);
                    }
                }
                FloorRefreshCorridor.apply(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
            } else if (FeatureFlags.isSargas()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                // Sargas and Schedar reset retryAttempt only on a fresh load and pass isRetryLoad
                // through unchanged. They do not clear it.
                SargasCorridor.apply(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.5, 3.0, 3.0, 1, 0.9, 0.1, getPriceListener());
            } else if (FeatureFlags.isSchedar()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                SchedarCorridor.apply(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.5, 3.0, 3.0, 1, 0.9, 0.1, getPriceListener());
            } else if (!FeatureFlags.isAlhena() && !FeatureFlags.isAlioth() && !FeatureFlags.isPollux()) {
                if (FeatureFlags.isProcyon()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    ProcyonCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.5, 3.5, getPriceListener());
                } else if (FeatureFlags.isSheratan()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    SheratanCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                } else if (FeatureFlags.isAvior()) {
                    AviorCorridor.apply(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isRigel()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    CorridorSetters.applyRigel(adUnitId, 3.5, 3.5, 0.9, 1, continueFailNum, getPriceListener());
                } else if (FeatureFlags.isSadr()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    SadrCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.5, 4.0, 3.5, getPriceListener());
                } else if (FeatureFlags.Extra.isTarazed()) {
                    applyTarazedCorridor();
                } else if (FeatureFlags.isAnkaa()) {
                    applyAnkaaCorridor();
                } else if (FeatureFlags.isShaula()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    ShaulaCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                } else if (FeatureFlags.Extra.isThuban()) {
                    applyThubanCorridor();
                } else if (FeatureFlags.isUnukalhai()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    CorridorSetters.applyUnukalhai(adUnitId, 3.0, 3.5, 2, continueFailNum, getPriceListener());
                } else if (FeatureFlags.Extra.isScheat()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    ScheatCorridor.apply(getTag(), adUnitId, 3.5, 3.5, 2, continueFailNum, getPriceListener());
                } else if (FeatureFlags.isAtria()) {
                    applyAtriaFloor(0.9);
                } else if (FeatureFlags.isAltair()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    AltairCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 1.0, 3.0, getPriceListener());
                } else if (!FeatureFlags.isVindemiatrix() && !FeatureFlags.isWasat()) {
                    if (FeatureFlags.isZaniah()) {
                        // Zaniah, Adhara and Wasat restart the failure count on every fresh load,
                        // not on an ecpm refresh. Retry loads keep accumulating it.
                        if (!isRetryLoad) {
                            continueFailNum = 0;
                        }
                        CorridorSetters.applyZaniah(adUnitId, isRetryLoad, 3.0, 3.0, continueFailNum, 0.9, continueSuccessNum, 1, 10.0, getPriceListener());
                    } else if (FeatureFlags.isAntares()) {
                        applyAntaresCorridor();
                    } else if (FeatureFlags.isAlpheratz()) {
                        applyAlpheratzCorridor();
                    } else if (FeatureFlags.isAcamar()) {
                        applyAcamarCorridor();
                    } else if (FeatureFlags.isAdhara()) {
                        if (!isRetryLoad) {
                            continueFailNum = 0;
                        }
                        CorridorSetters.applyAdhara(adUnitId, averageEcpm, 4.0, 3, continueFailNum, continueFailNumDict, getPriceListener());
                    } else if (FeatureFlags.isAlnair()) {
                        applyAlnairFloor(4.0, 0.85);
                    } else if (FeatureFlags.Extra.isSuhail()) {
                        applySuhailCorridor();
                    } else if (FeatureFlags.Extra.isSpica()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        SpicaCorridor.apply(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                    } else if (FeatureFlags.isAlbireo()) {
                        applyAlbireoCorridor();
                    } else if (FeatureFlags.isAlnitak()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        CorridorSetters.applyAlnitak(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                    } else if (!FeatureFlags.isAlcyone() && !FeatureFlags.isAlderamin()) {
                        if (FeatureFlags.isAlgenib()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            applyAlgenibCorridor(4.0, 3.0, 4.0, 2);
                        } else if (FeatureFlags.isAlgieba()) {
                            applyAlgiebaCorridor(4.0, 3.0, 3.0, 0.9);
                        } else if (FeatureFlags.isAlmach()) {
                            AlmachCorridor.apply(getTag(), adUnitId, 3.0, getPriceListener());
                        } else if (FeatureFlags.isAlniyat()) {
                            applyAlniyatCorridor();
                        } else if (!FeatureFlags.isAlphard() && !FeatureFlags.isAlrescha()) {
                            if (!FeatureFlags.isAlsephina() && !FeatureFlags.isAludra()) {
                                if (FeatureFlags.isAncha()) {
                                    applyAnchaFloor(2.0, 0.5);
                                } else if (FeatureFlags.Extra.isArneb()) {
                                    ArnebCorridor.apply(adUnitId, 2.0, getPriceListener());
                                } else if (!FeatureFlags.isCapella() && !FeatureFlags.isCastor()) {
                                    if (FeatureFlags.isBetelgeuse()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyBetelgeuse(adUnitId, 3.0, 3.0, 1, 0.9, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags.isSaiph()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyBetelgeuse(adUnitId, 3.0, 3.0, 2, 0.8, continueFailNum, getPriceListener());
                                    } else if (!FeatureFlags.isMizar() && !FeatureFlags.isAlnilam() && !FeatureFlags.isWezen() && !FeatureFlags.isSirius()) {
                                        if (FeatureFlags.isAscella()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            AscellaCorridor.apply(getTag(), adUnitId, 1, continueFailNum, 3.0, 3.0, 0.9, getPriceListener());
                                        } else if (FeatureFlags.isFomalhaut()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            // The value returned by the Fomalhaut corridor is kept
                                            // in lastEcpm. Until this branch or Vega's runs,
                                            // lastEcpm stays at -1.
                                            lastEcpm = CorridorSetters.applyFomalhaut(adUnitId, 3.0, 3.0, 1.0, 1, continueFailNum, getPriceListener());
                                        } else if (!FeatureFlags.isVega() && !FeatureFlags.isKochab()) {
                                            if (FeatureFlags.isZosma()) {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                CorridorSetters.applyZosma(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isAchernar()) {
                                                CorridorSetters.applyAchernar(adUnitId, 3.0, getPriceListener());
                                            } else if (FeatureFlags.isAlcor()) {
                                                FactorCorridor.apply(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isAspidiske()) {
                                                applyAspidiskeFloor(3.0);
                                            } else if (FeatureFlags.isAzha()) {
                                                applyAzhaFloor(3.0, 0.7);
                                            } else if (FeatureFlags.isBiham()) {
                                                applyBihamFloor(4.0);
                                            } else if (FeatureFlags.isCebalrai()) {
                                                // hasLastEcpm is static, so every instance sees the
                                                // value written here. It selects the failure
                                                // counter: altFailCount while a positive last ecpm
                                                // exists, otherwise continueFailNumDict.
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                CebalraiCorridor.apply(getTag(), adUnitId, 1.5, 1.0, 1.0, hasLastEcpm ? altFailCount : continueFailNumDict, getPriceListener());
                                            } else if (FeatureFlags.Extra.isChara()) {
                                                applyCharaCorridor();
                                            } else if (FeatureFlags.isChort()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                ChortCorridor.apply(getTag(), adUnitId, 1.0, 1.0, hasLastEcpm ? altFailCount : continueFailNumDict, getPriceListener());
                                            } else if (FeatureFlags.isCorCaroli()) {
                                                // A positive floor is set and a floor of exactly 0
                                                // clears it. A negative result leaves the current
                                                // floor as it is.
                                                double floor = CorCaroliFloor.get(getTag(), adUnitId, 1.0);
                                                if (floor > 0.0) {
                                                    setFloorPrice(0.0, floor);
                                                } else if (floor == 0.0) {
                                                    clearFloorPrice();
                                                }
                                            } else if (FeatureFlags.isDabih()) {
                                                applyDabihFloor(1.0);
                                            } else if (FeatureFlags.Extra.isDschubba()) {
                                                applyDschubbaFloor(1.0);
                                            } else if (FeatureFlags.isEdasich()) {
                                                applyEdasichFloor(EdasichFactor.get(), 0.0);
                                            } else if (FeatureFlags.isElectra()) {
                                                applyElectraFloor(1.5, 0.0);
                                            } else if (FeatureFlags.isFurud()) {
                                                // Furud and Jabbah differ only in the multiplier,
                                                // 2.0 against 1.5. Both consume isRetryLoad on
                                                // either path, so the next load counts as fresh
                                                // unless it is marked as a retry again.
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    LastEcpmCorridor.applyWithEcpm(adUnitId, ecpm, isRetryLoad, displayState, 2.0, 1.0, 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    LastEcpmCorridor.applyWithoutEcpm(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isGomeisa()) {
                                                applyGomeisaFloor(4.0);
                                            } else if (FeatureFlags.isGrumium()) {
                                                double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                double minFactor = UnitFloorFactor.get(adUnitId, 0.0);
                                                GrumiumCorridor.apply(getTag(), adUnitId, factor, minFactor, getPriceListener());
                                            } else if (FeatureFlags.isHomam()) {
                                                applyHomamFloor(0.8, HomamFactor.get());
                                            } else if (FeatureFlags.isJabbah()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    LastEcpmCorridor.applyWithEcpm(adUnitId, ecpm, isRetryLoad, displayState, 1.5, 1.0, 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    LastEcpmCorridor.applyWithoutEcpm(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isKeid()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                // averageEcpm is overwritten with the latest stored
                                                // ecpm, not averaged. The failure count restarts
                                                // only when the stored ecpm moves from zero or below
                                                // to a positive value, for example from 0.0 to 1.2.
                                                if (averageEcpm <= 0.0 && ecpm > 0.0) {
                                                    continueFailNum = 0;
                                                }
                                                averageEcpm = ecpm;
                                                KeidCorridor.apply(ecpm, adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isKitalpha()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                // This follows the same rule as Keid: the failure
                                                // count restarts on the first positive ecpm, and
                                                // averageEcpm always takes the latest value.
                                                if (averageEcpm <= 0.0 && ecpm > 0.0) {
                                                    continueFailNum = 0;
                                                    averageEcpm = ecpm;
                                                } else {
                                                    averageEcpm = ecpm;
                                                }
                                                KitalphaCorridor.apply(getTag(), adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isKornephoros()) {
                                                StepCorridor.apply(adUnitId, 2, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isLesath()) {
                                                StepCorridor.apply(adUnitId, 3, 3, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMaia()) {
                                                StepCorridor.apply(adUnitId, 6, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMarfik()) {
                                                applyMarfikFloor(0.9);
                                            } else if (FeatureFlags.isMatar()) {
                                                CorridorSetters.applyMatar(getTag(), adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.Extra.isMebsuta()) {
                                                FactorCorridor.apply(adUnitId, 1.5, getPriceListener());
                                            } else if (FeatureFlags.Extra.isMegrez()) {
                                                FactorCorridor.apply(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isMekbuda()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    hasLastEcpm = true;
                                                    MekbudaCorridor.applyWithEcpm(adUnitId, ecpm, 3.0, 0.0, altFailCount, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    MekbudaCorridor.applyWithoutEcpm(adUnitId, 1.0, continueFailNumDict, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isMenkalinan()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                EcpmFallbackCorridor.applyStandard(adUnitId, 1.0, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMerope()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                EcpmFallbackCorridor.applyBoosted(adUnitId, 1.5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMesarthim()) {
                                                // Mesarthim takes its ratio from MesarthimCorridor
                                                // itself and, like Furud, consumes isRetryLoad
                                                // whether or not an ecpm exists.
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    MesarthimCorridor.applyWithEcpm(adUnitId, ecpm, isRetryLoad, displayState, MesarthimCorridor.getRatio(), 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    MesarthimCorridor.applyWithoutEcpm(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isMiaplacidus()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(ecpm);
                                                }
                                                if (ecpm > 0.0) {
                                                    // The factor defaults to 2.0 per unit and shrinks
                                                    // only on retries. The first retry gives 2.0 * 0.8 =
                                                    // 1.6, the second gives 1.28, and a third or later
                                                    // retry keeps the full 2.0.
                                                    double factor = UnitFloorFactor.get(adUnitId, 2.0);
                                                    if (isRetryLoad) {
                                                        if (retryAttempt == 1) {
                                                            factor *= 0.8;
                                                            if (DebugFlags.verboseLogging) {
                                                                new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                        .append(",iRetryAttempt: ").append(retryAttempt)
                                                                        .append(",\u989d\u5916\u4e58 0.8");
                                                            }
                                                        } else if (retryAttempt == 2) {
                                                            factor = factor * 0.8 * 0.8;
                                                            if (DebugFlags.verboseLogging) {
                                                                new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                        .append(",iRetryAttempt: ").append(retryAttempt)
                                                                        .append(",\u989d\u5916\u4e58 0.8 * 0.8");
                                                            }
                                                        }
                                                        // In this branch isRetryLoad is cleared on the retry
                                                        // path and on the no-ecpm path, and it is already
                                                        // false on the remaining path. So it is false after
                                                        // this branch in every case.
                                                        isRetryLoad = false;
                                                    }
                                                    CorridorSetters.applyLastEcpmFloor(ecpm, adUnitId, factor, getPriceListener());
                                                } else {
                                                    isRetryLoad = false;
                                                    EcpmFallbackCorridor.applyWithoutEcpm(adUnitId, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isMinelauva()) {
                                                FactorCorridor.apply(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isMira()) {
                                                // Mira and Nusakan share applyUnitFloor with a
                                                // lookup default of -1.0. They differ only in the
                                                // second argument, 0.9 against 0.6.
                                                applyUnitFloor(UnitFloorLookup.get(adUnitId, -1.0), 0.9);
                                            } else if (FeatureFlags.isMirzam()) {
                                                MirzamCorridor.apply(adUnitId, getPriceListener(), 0.9);
                                            } else if (FeatureFlags.isMothallah()) {
                                                MothallahCorridor.apply(getTag(), adUnitId, 1.0);
                                            } else if (FeatureFlags.isMuphrid()) {
                                                CorridorSetters.applyMuphrid(adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMuscida()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId :").append(adUnitId)
                                                            .append(" lastEcpm:").append(ecpm);
                                                }
                                                if (ecpm > 0.0) {
                                                    double factor = AdUnitValues.getDouble(adUnitId, 1.0);
                                                    CorridorSetters.applyLastEcpmFloor(ecpm, adUnitId, factor, getPriceListener());
                                                } else {
                                                    CorridorSetters.applyWithoutLastEcpm(adUnitId, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isNekkar()) {
                                                CorridorSetters.applyNekkar(adUnitId, 2.0, getPriceListener());
                                            } else if (FeatureFlags.isNusakan()) {
                                                applyUnitFloor(UnitFloorLookup.get(adUnitId, -1.0), 0.6);
                                            } else if (FeatureFlags.isOkab()) {
                                                OkabCorridor.apply(getTag(), adUnitId, 1.0);
                                            } else if (FeatureFlags.isPhad()) {
                                                applyPhadFloor(0.6);
                                            } else if (FeatureFlags.isPherkad()) {
                                                applyPherkadFloor(0.6);
                                            } else if (FeatureFlags.isPleione()) {
                                                applyPleioneCorridor();
                                            } else if (!FeatureFlags.isPorrima() && !FeatureFlags.isPropus()) {
                                                if (FeatureFlags.isRasalgethi()) {
                                                    applyRasalgethiCorridor();
                                                } else if (FeatureFlags.isRotanev()) {
                                                    applyRotanevFloor(1.0, 5, 0.5);
                                                } else if (FeatureFlags.isRuchbah()) {
                                                    applyRuchbahFloor(1.0, 5, 0.5);
                                                } else if (FeatureFlags.isRukbat()) {
                                                    applyRukbatCorridor(1.0, 5);
                                                } else if (FeatureFlags.isSadalmelik()) {
                                                    applySadalmelikFloor(0.6);
                                                } else if (FeatureFlags.isSadalsuud()) {
                                                    applySadalsuudFloor(0.6);
                                                } else if (FeatureFlags.isSadachbia()) {
                                                    // Sadachbia reuses the Sadalsuud floor with the same
                                                    // 0.6.
                                                    applySadalsuudFloor(0.6);
                                                } else if (FeatureFlags.isSegin()) {
                                                    applyEcpmFactorFloor(1.0);
                                                } else if (FeatureFlags.isSheliak()) {
                                                    applySheliakFloor(0.6);
                                                } else if (FeatureFlags.isSirrah()) {
                                                    applySirrahFloor(0.8, 0.6);
                                                } else if (!FeatureFlags.isSkat() && !FeatureFlags.isSualocin() && !FeatureFlags.isSulafat()) {
                                                    if (FeatureFlags.isSyrma()) {
                                                        applySyrmaFloor(0.6);
                                                    } else if (!FeatureFlags.isTalitha() && !FeatureFlags.isTania()) {
                                                        if (FeatureFlags.isTaygeta()) {
                                                            applyTaygetaFloor(0.6);
                                                        } else if (!FeatureFlags.isTegmine() && !FeatureFlags.isTejat()) {
                                                            if (FeatureFlags.isTureis()) {
                                                                applyTureisCorridor();
                                                            } else if (FeatureFlags.isWazn()) {
                                                                applyWaznFloor(0.7);
                                                            } else if (FeatureFlags.isYed()) {
                                                                applyEcpmFactorFloor(1.0);
                                                            } else if (FeatureFlags.isYildun()) {
                                                                applyEcpmFactorFloor(0.7);
                                                            } else if (FeatureFlags.isZaurak()) {
                                                                applyZaurakFloor(0.6);
                                                            } else if (FeatureFlags.isZavijava()) {
                                                                applyWaznFloor(1.0);
                                                            } else if (FeatureFlags.isZibal()) {
                                                                applyWaznFloor(0.8);
                                                            } else if (FeatureFlags.isZuben()) {
                                                                applyEcpmFactorFloor(1.0);
                                                            } else if (FeatureFlags.isAin()) {
                                                                applyAinFloor(1.0);
                                                            } else if (FeatureFlags.isAlya()) {
                                                                applyAlyaFloor(0.7);
                                                            } else if (FeatureFlags.isAlkes()) {
                                                                applyAlyaFloor(1.0);
                                                            } else if (FeatureFlags.isAlsafi()) {
                                                                applyAlsafiCorridor();
                                                            } else if (!FeatureFlags.isAlterf() && !AbTestGroups.isAlgedi(abTestGroup) && !AbTestGroups.isAlkalurops(abTestGroup)) {
                                                                if (!AbTestGroups.isAlnasl(abTestGroup) && !AbTestGroups.isAlrai(abTestGroup)) {
                                                                    if (AbTestGroups.isAlshain(abTestGroup)) {
                                                                        // This reads the fixed interstitial ecpm key rather
                                                                        // than the per-user ecpm key. Example: a last ecpm
                                                                        // of 2.5 with factor 1.0 gives a floor of 2.5.
                                                                        double ecpm = VSPUtils.getLastEcpm(EcpmKeys.interEcpmKey);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.isLastUnitCorridorEnabled()) {
                                                                        // The corridor is chosen by the stored user group
                                                                        // rather than by the AB group.
                                                                        applyGroupCorridor(VSPUtils.getInstance().getUserGroup());
                                                                    } else if (AbTestGroups.isAnser(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isArkab(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isAtik(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isAzelfafage(abTestGroup)) {
                                                                        // The last ecpm is looked up under the AB group
                                                                        // string itself. The floor is that value times the
                                                                        // unit factor, which defaults to 1.0.
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isBaten(abTestGroup)) {
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.isLastEcpmFloorEnabled() || AbTestGroups.isBotein() || KatAdALMaxAdapter.isLastEcpmCorridorEnabled()) {
                                                                        if (FeatureFlags.isAltais()) {
                                                                            double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                            if (ecpm > 0.0) {
                                                                                double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setFloorPrice(0.0, ecpm * factor);
                                                                            }
                                                                        } else {
                                                                            double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                            if (ecpm > 0.0) {
                                                                                double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setFloorPrice(0.0, ecpm * factor);
                                                                            }
                                                                        }
                                                                    } else if (AbTestGroups.isCelaeno(abTestGroup)) {
                                                                        // A floor is set only when the stored switch under
                                                                        // "inter_useu_can_set_corridor" plus the ecpm key is
                                                                        // true, with false as the default, and a positive
                                                                        // last ecpm exists.
                                                                        boolean canSetCorridor = VSPUtils.getInstance()
                                                                                .getBoolean("inter_useu_can_set_corridor"
                                                                                + VSPUtils.getInstance().getEcpmKey(), false);
                                                                        double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                        if (canSetCorridor && ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.isCanSetCorridorEnabled() || AbTestGroups.isChertan()) {
                                                                        boolean canSetCorridor = VSPUtils.getInstance()
                                                                                .getBoolean("inter_useu_can_set_corridor"
                                                                                + VSPUtils.getInstance().getEcpmKey(), false);
                                                                        double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                        if (canSetCorridor && ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isCursa(abTestGroup)) {
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setFloorPrice(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isElgafar(abTestGroup)) {
                                                                        // A floor is set only after the ecpm for this group
                                                                        // reports ready and the value is positive. Otherwise
                                                                        // the current floor is left as it is.
                                                                        if (VSPUtils.isEcpmReady(abTestGroup)) {
                                                                            double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                            if (ecpm > 0.0) {
                                                                                double factor = UnitFloorFactor.get(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setFloorPrice(0.0, ecpm * factor);
                                                                            }
                                                                        }
                                                                    } else if (AbTestGroups.isFawaris(abTestGroup)) {
                                                                        // The server map floor is applied only when it is
                                                                        // positive. Zero or below leaves the current floor
                                                                        // unchanged.
                                                                        double serverFloor = ServerCorridorMap.getFloorPrice(adUnitId);
                                                                        new StringBuilder()
                                                                                .append("interstitialAd TwoOrn setPriceCorridorsByServerCorridorMap floorPrice:")
                                                                                .append(serverFloor);
                                                                        if (serverFloor > 0.0) {
                                                                            setFloorPrice(0.0, serverFloor);
                                                                        }
                                                                    }
                                                                } else if (VSPUtils.hasLastEcpm(EcpmKeys.interEcpmKey)) {
                                                                    double ecpm = VSPUtils.getLastEcpm(EcpmKeys.interEcpmKey);
                                                                    if (ecpm > 0.0) {
                                                                        double factor = UnitFloorFactor.get(adUnitId, 0.8);
                                                                        if (DebugFlags.verboseLogging) {
                                                                            new StringBuilder()
                                                                                    .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                    .append(factor).append(", unitId: ")
                                                                                    .append(adUnitId).append(", abtest: ")
                                                                                    .append(abTestGroup);
                                                                        }
                                                                        setFloorPrice(0.0, ecpm * factor);
                                                                    }
                                                                }
                                                            } else {
                                                                // This is the floor path for Alterf, Algedi and
                                                                // Alkalurops: last ecpm under the per-user key times
                                                                // a unit factor.
                                                                String ecpmKey = String.valueOf(VSPUtils.getInstance().getEcpmKey());
                                                                if (VSPUtils.hasLastEcpm(ecpmKey)) {
                                                                    double ecpm = VSPUtils.getLastEcpm(ecpmKey);
                                                                    if (ecpm > 0.0) {
                                                                        double factor;
                                                                        // The new-user factor applies only on the first
                                                                        // launch of a new user and only while
                                                                        // autoLoadEnabled is still true. Because the flag is
                                                                        // cleared below, at most one load per instance gets
                                                                        // it. Example: lastEcpm 2.0 gives a floor of 2.4
                                                                        // with the default 1.2, then 2.0 with FloorFactor's
                                                                        // default 1.0.
                                                                        if (VSPUtils.getInstance().getLaunchCount() == 1L && VSPUtils.getInstance().isNewUser() && autoLoadEnabled) {
                                                                            factor = NewUserFloorFactor.get(adUnitId, 1.2);
                                                                        } else {
                                                                            factor = FloorFactor.get(adUnitId, 1.0);
                                                                        }
                                                                        if (DebugFlags.verboseLogging) {
                                                                            new StringBuilder()
                                                                                    .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                    .append(factor).append(", lastEcpm: ")
                                                                                    .append(ecpm).append(", unitId: ")
                                                                                    .append(adUnitId).append(", abtest: ")
                                                                                    .append(abTestGroup);
                                                                        }
                                                                        double floor = ecpm * factor;
                                                                        // ecpm is positive here, so a zero floor can only
                                                                        // come from a zero factor. That case clears the
                                                                        // floor instead of setting it to 0.
                                                                        if (floor == 0.0) {
                                                                            clearFloorPrice();
                                                                        } else {
                                                                            setFloorPrice(0.0, floor);
                                                                        }
                                                                    }
                                                                }
                                                                // The flag is cleared even when no last ecpm is
                                                                // stored, so a load without stored ecpm still uses
                                                                // up the one-time new-user factor.
                                                                autoLoadEnabled = false;
                                                            }
                                                        } else {
                                                            applyTegmineFloor(1.0);
                                                        }
                                                    } else {
                                                        applyTalithaFloor(0.6);
                                                    }
                                                } else {
                                                    applySkatFloor(0.6);
                                                }
                                            } else {
                                                applyPorrimaFloor(1.0);
                                            }
                                        } else {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            lastEcpm = CorridorSetters.applyVega(adUnitId, 3.0, 3.0, 2.5, 1.0, 1, continueFailNum, getPriceListener());
                                        }
                                    } else if (FeatureFlags2.isAries()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyCapella(adUnitId, 3.0, 3.0, 1, continueFailNum, 0.9, getPriceListener());
                                    } else if (FeatureFlags2.isTaurus()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        TaurusCorridor.apply(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isGemini()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        int maxFailNum = AdUnitValues.getInt(adUnitId, 6);
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append(" adunit2LoadEcpm : ").append(CorridorSetters.adunit2LoadEcpm);
                                        }
                                        // The failure count passed on is capped per unit, with a
                                        // default cap of 6. For example, continueFailNum 9 becomes
                                        // 6, while 4 stays 4.
                                        CorridorSetters.applyDefault(adUnitId, 3.0, 2, Math.min(continueFailNum, maxFailNum), getPriceListener());
                                    } else if (FeatureFlags2.isCancer()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        // Cancer and Virgo keep the tracker's recent ecpm in
                                        // adRevenueRate, and Leo keeps the median in lastMinFloor.
                                        // These values are only stored here.
                                        adRevenueRate = RecentInsertEcpmTracker.getInstance().getEcpm();
                                        CorridorSetters.applyCancer(adUnitId, 3.0, 3.0, 2.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isLeo()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        lastMinFloor = InsertMedianEcpmTracker.getInstance().getEcpm();
                                        CorridorSetters.applyLeo(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isVirgo()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        adRevenueRate = RecentInsertEcpmTracker.getInstance().getEcpm();
                                        CorridorSetters.applyVirgo(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (!FeatureFlags2.isLibra() && !FeatureFlags2.isScorpius()) {
                                        if (FeatureFlags2.isSagittarius()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append(VSPUtils.getInstance().getEcpmKey()).append("-")
                                                            .append(VSPUtils.getInstance().getUserGroup()).append(" -- unitId: ").append(adUnitId)
                                                            .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                                            .append(continueFailNum);
                                                }
                                            }
                                            FloorRefreshCorridor.apply(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                        } else if (!FeatureFlags2.isCapricornus() && !FeatureFlags2.isAquarius() && !FeatureFlags2.isPisces()) {
                                            if (FeatureFlags2.isOrion()) {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                OrionCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.0, 0.9, getPriceListener());
                                            } else if (!FeatureFlags2.isLyra() && !FeatureFlags2.isDraco() && !FeatureFlags2.isCygnus()) {
                                                if (FeatureFlags2.isAquila()) {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    CorridorSetters.applyAquila(adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                                } else if (FeatureFlags2.isHydra()) {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    HydraCorridor.apply(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                } else if (!FeatureFlags2.isPegasus() && (!FeatureFlags2.isPhoenix() || VSPUtils.getInstance().isInterCorridorEnabled())) {
                                                    if (FeatureFlags2.isCarina()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        CorridorSetters.applyCarina(adUnitId, 3.0, 0.0, 2, continueFailNum, getPriceListener());
                                                    } else if (FeatureFlags2.isVela()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        CorridorSetters.applyVela(adUnitId, 3.0, 1.0, 2, continueFailNum, getPriceListener());
                                                    } else if (FeatureFlags2.isPuppis()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        CorridorSetters.applyPuppis(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                    } else {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        CorridorSetters.applyDefault(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                    }
                                                } else {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    CorridorSetters.applyPegasus(adUnitId, 3.0, 0.0, 2, continueFailNum, getPriceListener());
                                                }
                                            } else {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                LyraCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                                            }
                                        } else {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            CapricornusCorridor.apply(getTag(), adUnitId, continueFailNum, 1, 3.0, 0.0, 0.9, getPriceListener());
                                        }
                                    } else {
                                        applyLibraCorridor();
                                    }
                                } else {
                                    if (ecpmUpdatePending) {
                                        continueFailNum = 0;
                                        ecpmUpdatePending = false;
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append(VSPUtils.getInstance().getEcpmKey()).append("-").append(VSPUtils.getInstance().getUserGroup())
                                                    .append(" -- unitId: ").append(adUnitId)
                                                    .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 , ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                                    .append(continueFailNum);
                                        }
                                    }
                                    FloorRefreshCorridor.apply(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                }
                            } else {
                                applyAlsephinaCorridor();
                            }
                        } else {
                            applyAlphardCorridor();
                        }
                    } else {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        applyAlcyoneCorridor(4.0, 3.0, 2);
                    }
                } else {
                    if (!isRetryLoad) {
                        continueFailNum = 0;
                    }
                    CorridorSetters.applyWasat(adUnitId, isRetryLoad, 3.5, 3.0, continueFailNum, 0.85, continueSuccessNum, 1, 0.3, getPriceListener());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                AlhenaCorridor.apply(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
            }
        }

        // Listeners are attached on every load to whichever instance is current after
        // requestInterstitial. They are skipped when there is none.
        if (interstitialAd != null) {
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAd.setAdReviewListener(this);
        }

        // Setting isLoading before loadAd makes overlapping calls hit the 10031 rejection above.
        isLoading = true;
        lastLoadTime2 = System.currentTimeMillis();
        lastShowTime = System.currentTimeMillis();
        lastCloseTime = System.currentTimeMillis();
        // Each load gets a new random token. It is attached below under a key built from the unit
        // id, so every request carries its own value.
        adKeyword = UUID.randomUUID().toString();

        // The unit is recorded in the series before any request is sent.
        final InterSeriesRecorder interSeriesRecorder = InterSeriesRecorder.getInstance();
        interSeriesRecorder.record(adUnitId, adEventListener);

        reportAdShowStart();

        // The show report is sent only once the ad SDK is ready.
        if (KatAdALMaxAdapter.adSdkReady) {
            reportAdShow();
        }

        startLoadTimeout();
        // Zeroing lastLoadTime makes the next call's interval test measure from the epoch. For
        // example, now minus 0 is far above 600000 or 1800000 ms, so only retryCount can refuse
        // that call unless lastLoadTime is written again in between.
        lastLoadTime = 0;

        // An id that still contains a separator is a list rather than a single unit. It is
        // reported and not loaded.
        if (DynamicAdunitConfig.containsSeparator(getAdUnitId())) {
            new StringBuilder().append("插屏load被拦截，原因:").append(getAdUnitId());
            reportInvalidUnitId();
            return;
        }

        // setUnitId runs only for an id that passed the separator check.
        setUnitId(abTestGroup);
        new StringBuilder().append("two adunitid:").append(getAdUnitId());

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity)
                    .step("s_funnel_sdk_inter_two_load_max_loadad")
                    .param("adunitid", adUnitId)
                    .report();
        }

        if (interstitialAd != null) {
            try {
                TigerHelper.recordInsertBeforeLoad(sourceType, retryAttempt, maxRetryCount);
                // When the per-unit auto-retry list is valid, it alone decides; otherwise
                // abConfig's switch decides. The parameter is only ever set to "true" here, never
                // cleared, so it stays on this ad instance for later loads.
                if (ExtraAutoRetryAdUnitIdsHelper.hasValidInterAbEach()) {
                    if (ExtraAutoRetryAdUnitIdsHelper.isInterAdUnitAutoRetryDisabled(adUnitId)) {
                        interstitialAd.setExtraParameter("disable_auto_retries", "true");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("TwoOrnInterstitialAdMaxManager-load()   插屏 extra-设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                        }
                    }
                } else {
                    if (isEachAdEnabled() && this.abConfig.isDisableAutoRetry()) {
                        interstitialAd.setExtraParameter("disable_auto_retries", "true");
                        new StringBuilder().append("设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                    }
                }
                // This step is nested so that a failure to attach the token does not skip loadAd.
                try {
                    interstitialAd.setLocalExtraParameter("params_adx_need_adunit_id_" + adUnitId, adKeyword);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                    }
                }
                interstitialAd.loadAd();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
            }
        }
    }


}
