package ad.almax.mediation;

import ad.almax.helper.AdHelper;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxSelectiveFlags;
import adunit.DynamicConfigAccess;
import adx.ecpm.AdxResult;
import analytics.EventTracker;
import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import app.ad.config.AEAlgorithm;
import app.adconfig.AdConfigVariantA;
import app.adconfig.AdConfigVariantB;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.ExtraAdunitsHelper;
import app.extra.ExtraBiddingBannerHelper2;
import app.extra.ExtraLocalTimeHelper;
import app.flags.AdBannerSwitches;
import app.flags.AdGateSwitches;
import app.flags.FeatureFlags2;
import app.flags.FeatureFlags;
import app.floor.AdBannerHelper;
import app.floor.AdShowCondition;
import app.floor.BannerAdHelper;
import app.floor.BannerHelper;
import app.floor.BusinessAdxAlgorithmHelper;
import app.floor.MaxAdHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.ThreeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.mediation.ADataSDKContext;
import diagnostics2.ExceptionReporter;
import funnel.FunnelTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applovin MAX Adapter
 * Ad platform adapter over the MAX mediation SDK. The static fields are shared by every instance,
 * while the segment builder, config, callback and eCPM fields belong to each instance.
 */
public class KatAdALMaxAdapter implements AdPlatform {

    private static double cachedEcpmValue;

    /**
     * Raw HashMap that stays null until mergeSegmentValues creates it on its first non-null list.
     * Shared by all instances. addSecureSegmentsToCollection expects Integer keys and
     * List<Integer> values.
     */
    private static HashMap cacheMap;
    public static String currentPlacement;
    public static String currentWaterfallName;

    /**
     * volatile makes each write visible to other threads. Reading initialized or initializing and
     * then setting it is still two separate steps, not one atomic operation.
     * volatile so a write on one thread is seen by readers on other threads; the non-volatile
     * statics here carry no such guarantee.
     */
    public static volatile boolean initialized = false;

    public static volatile boolean initializing;
    private static boolean configApplied;

    /**
     * Returned by getAdapterTag. loadFullScreen calls that getter and does nothing with the
     * result, so the value matters only to callers outside this class.
     */
    private static final String adapterTag = "b";

    /**
     * These lists are static, so every adapter instance reads and writes the same contents. They
     * hold ad unit tags such as "adunit1", in load order.
     */
    public static List<String> bidderList = new ArrayList<>();

    public static List<String> cachedListB = new ArrayList<>();
    public static List adUnitList = null;
    public static List backupAdUnitList = null;

    /**
     * The platform config stored by init or load. While it is null, every load, show and banner
     * entry point returns before touching a manager, and setBannerLocation throws. Runnables
     * posted to the UI thread read it through getConfigOf when they run, so a load() that lands
     * between posting and running is seen by the show.
     */
    private WAdConfig adConfig;

    /**
     * Stored by init or load and passed unchanged as the last argument to every manager and banner
     * call, next to the per-call listener. It is public and non-final, so a direct write replaces
     * it for every later call.
     */
    public AdCallback adCallback;

    /**
     * Each adapter instance gets its own builder, created at construction, so segments added
     * through one instance do not reach another.
     * Each adapter instance has its own builder, while cacheMap is static. Every instance that
     * runs addSecureSegmentsToCollection therefore adds the same shared entries to its own
     * builder.
     * Held per instance; the adapter is only created through the holder, so there is one builder.
     */
    private final MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();

    /**
     * Null until init fetches the SDK settings. setDisableAutoRetryAdFormats and
     * disableSequentialCache check it: when it is non-null they apply their value at once, and
     * when it is null they park the value in adFormatType or disabledB2bUnitIds for init to apply.
     */
    AppLovinSdkSettings sdkSettings = null;

    /**
     * Parked value for the "disable_b2b_ad_unit_ids" extra parameter, set by
     * disableSequentialCache before init. init applies it whenever it is non-empty, with no abtest
     * condition. Once settings exist, disableSequentialCache applies its value directly and resets
     * this to "".
     */
    String disabledB2bUnitIds="";

    /**
     * Parked value for "disable_auto_retry_ad_formats" set before init. init applies it only when
     * the abtest is exactly "each". In that case it replaces "all" with the three format labels in
     * this field itself, so afterwards the field holds the expanded list.
     */
    String adFormatType="";

    /**
     * elapsedRealtime in milliseconds, taken just before the SDK initialize call.
     * reportBannerState passes it to the init-state report, so it counts from that call, not from
     * construction of the adapter.
     */
    public long lastLoadTime = 0L;

    private int retryCount = 0;

    /**
     * These are per-instance values starting at 0.0, unlike the static eCPM fields, which all
     * instances share.
     * Which source each price field holds depends on the method. In showRewardPriceCompare high is
     * pa and low is one; in showRewardByEcpm low is pa and high is one. In the interstitial path
     * high is one, low is orn and averageRevenue is two. Every path writes all the fields it reads
     * before comparing, so no value carries over between calls.
     */
    public double cachedHighPrice = 0.0;

    public double cachedLowPrice = 0.0;

    public double averageRevenue = 0.0;
    public double fourEcpmCache    = 0.0;

    // 为 true 时直接在当前线程加载 banner，否则切到 UI 线程
    public static boolean autoRetryEnabled = false;

    /**
     * Copied once when the class is initialized. Later changes to DebugFlags.verboseLogging are
     * not seen here unless this field is assigned again.
     * Volatile so a write from the SDK init thread is visible to other threads without locking.
     */
    public static volatile boolean adSdkReady = DebugFlags.verboseLogging;

    public static volatile boolean adReady = false;

    public static volatile boolean rewardLoaded = false;

    public static volatile boolean interstitialLoaded = false;

    public static volatile boolean bannerLoaded = false;

    /**
     * Read only by showsTwoOrn. When true, loadFullScreen runs the TwoOrn/OneOrn/Orn eCPM
     * comparison for every abtest, and the group checks after it in that expression are not
     * evaluated.
     */
    public static volatile boolean consentGranted = false;

    /**
     * Read by loadFullScreen at show time. When true, the show goes through MaxAdHelper if the
     * full-screen gate is on, or else through loadAdForObject and the bid eCPM winner, and every
     * abtest rule below that check is bypassed.
     */
    public static volatile boolean interstitialShowing = false;

    /**
     * Read by loadRewardVideo at show time. When true, the rewarded show goes through MaxAdHelper
     * if the reward gate is on, or else through showRewardBySource, and both price-compare paths
     * are skipped.
     */
    public static volatile boolean busy = false;

    /**
     * When true, buildInitAdUnitList appends one fixed extra unit id to the selective init list.
     * It starts true, so that id is added unless the flag is cleared before init builds the list.
     */
    public static volatile boolean extraUnitEnabled = true;

    public static double minEcpm = -1.0;

    public static double maxEcpm = -1.0;

    public static String currentAdUnitId = "";

    /**
     * Returned as is by getNetworkName. It starts as "" and nothing in this class writes it.
     */
    public static String currentNetworkName = "";

    /**
     * The references are final but the contents are mutable and shared by all instances.
     * LinkedHashMap keeps entries in insertion order, and neither map is synchronized.
     * Both are keyed by the layer eCPM (Double) with the ad unit id (String) as value: adxExtraMap
     * for interstitials, cachedAlgorithmMap for rewarded ads. They stay raw because
     * getLayerInterAdUnitId and getLayerRewardAdUnitId walk them as raw entries.
     */
    public static final LinkedHashMap adxExtraMap = new LinkedHashMap();

    public static final LinkedHashMap cachedAlgorithmMap = new LinkedHashMap();

    public static int loadCount = 0;

    /**
     * Set to true in onSdkInitialized when the remote flag isRv93008 is on. No code in this class
     * sets it back to false. Being an AtomicBoolean, it offers compareAndSet to other threads that
     * read or reset it.
     */
    public static AtomicBoolean bannerLoading = new AtomicBoolean(false);

    /**
     * True for six exact tags. The same six tags make up isBx6426Unit and are also included in
     * isBx6022Unit, isGroupBPlacement and isGroupAPlacement.
     */
    public static boolean isPlacement6407Group(String placement) {
        return StringUtils.equals("bx6407", placement)
                || StringUtils.equals("bx6426", placement)
                || StringUtils.equals("bx6428us", placement)
                || StringUtils.equals("bx6428eu", placement)
                || StringUtils.equals(placement, "bx6427us")
                || StringUtils.equals(placement, "bx6427eu");
    }

    public static boolean isPlacement6105Group(String placement) {
        // Matches the two bx6105 tags. Both are also matched by isBx6105Group, isBx6105Or6124Unit,
        // isGroupBPlacement and isGroupAPlacement.
        return StringUtils.equals(placement, "bx6105us")
                || StringUtils.equals(placement, "bx6105other");
    }

    public static boolean isUeJkcPlacement(String placement) {
        // Matches the two "uejkc" tags, which are also listed in isWhitelistedPlacement,
        // isSpecialPlacement, isPlanGroupA and isBx6002Or6003Unit.
        return StringUtils.equals("bx6002uejkc", placement)
                || StringUtils.equals("bx6003uejkc", placement);
    }

    public static boolean isTargetAdUnitId(String adUnitId) {
        // equals is called on the fixed literal, so a null id gives false without a null check.
        // Callers outside this class reach it through isMaxSdkKeyMatch.
        return "YOUR_AD_UNIT_ID".equals(adUnitId);
    }

    private boolean isWhitelistedPlacement(String placement) {
        // Reached only through checkPlacementRule, which loadRewardVideo calls with the current
        // abtest. A match sends the rewarded show to the three-way showRewardByEcpm instead of the
        // two-way price compare. Because && binds tighter than ||, "bx5424" and "bx5425" count
        // only while VSPUtils.verboseLogs is false; every other tag matches on its own.
        return StringUtils.equals("bx5302useu", placement)
                || StringUtils.equals("bx5302other", placement)
                || StringUtils.equals(placement, "bx6725")
                || StringUtils.equals(placement, "bx9958eu")
                || StringUtils.equals("bx9958jkc", placement)
                || StringUtils.equals(placement, "bx6602lowecpm")
                || StringUtils.equals(placement, "bx6606lowecpm")
                || StringUtils.equals("bx6608lowecpm", placement)
                || StringUtils.equals("bx5304useu", placement)
                || StringUtils.equals("bx5304other", placement)
                || StringUtils.equals("bx5310other", placement)
                || StringUtils.equals("bx5311other", placement)
                || StringUtils.equals("bx5406other", placement)
                || StringUtils.equals("bx5407other", placement)
                || StringUtils.equals("bx5305useu", placement)
                || StringUtils.equals("bx5305other", placement)
                || StringUtils.equals("bx5523", placement)
                || StringUtils.equals("bx5524", placement)
                || StringUtils.equals("bx5422useu", placement)
                || StringUtils.equals("bx5422other", placement)
                || StringUtils.equals("bx5423useu", placement)
                || StringUtils.equals("bx5423other", placement)
                || StringUtils.equals("bx5308useu", placement)
                || StringUtils.equals("bx5308other", placement)
                || StringUtils.equals("bx5312other", placement)
                || StringUtils.equals("bx5313other", placement)
                || StringUtils.equals("bx5314other", placement)
                || StringUtils.equals("bx5306useu", placement)
                || StringUtils.equals("bx5306other", placement)
                || StringUtils.equals("bx5312other", placement)
                || StringUtils.equals("bx5313other", placement)
                || StringUtils.equals("bx5315useu", placement)
                || StringUtils.equals("bx5315other", placement)
                || StringUtils.equals(placement, "bx5401")
                || StringUtils.equals(placement, "bx5505")
                || StringUtils.equals(placement, "bx5408")
                || StringUtils.equals(placement, "bx5402")
                || StringUtils.equals(placement, "bx5424") && !VSPUtils.verboseLogs
                || StringUtils.equals(placement, "bx5403")
                || StringUtils.equals(placement, "bx5405")
                || StringUtils.equals(placement, "bx5425") && !VSPUtils.verboseLogs
                || StringUtils.equals(placement, "bx5426")
                || StringUtils.equals(placement, "bx5503")
                || StringUtils.equals(placement, "bx5504")
                || StringUtils.equals(placement, "bx5501jkc")
                || StringUtils.equals(placement, "bx5501other")
                || StringUtils.equals(placement, "bx5401_5502")
                || StringUtils.equals(placement, "bx5401_5525")
                || StringUtils.equals(placement, "bx5502jkc")
                || StringUtils.equals(placement, "bx5525jkc")
                || StringUtils.equals(placement, "bx5502other")
                || StringUtils.equals(placement, "bx5525other")
                || StringUtils.equals(placement, "bx5506useu")
                || StringUtils.equals(placement, "bx5506jkc")
                || StringUtils.equals(placement, "bx5506other")
                || StringUtils.equals(placement, "bx5508")
                || StringUtils.equals(placement, "bx5522useu")
                || StringUtils.equals(placement, "bx5522jkc")
                || StringUtils.equals(placement, "bx5522other")
                || StringUtils.equals(placement, "bx5529")
                || StringUtils.equals(placement, "bx5526")
                || StringUtils.equals(placement, "bx5527")
                || StringUtils.equals(placement, "bx5528")
                || StringUtils.equals(placement, "bx5701us")
                || StringUtils.equals(placement, "bx5701eu")
                || StringUtils.equals(placement, "bx5701jkc")
                || StringUtils.equals(placement, "bx5701other")
                || StringUtils.equals(placement, "bx5602us")
                || StringUtils.equals(placement, "bx5602eu")
                || StringUtils.equals(placement, "bx5602jkc")
                || StringUtils.equals(placement, "bx5602other")
                || StringUtils.equals(placement, "bx5603us")
                || StringUtils.equals(placement, "bx5603eu")
                || StringUtils.equals(placement, "bx5603jkc")
                || StringUtils.equals(placement, "bx5603other")
                || StringUtils.equals(placement, "bx5604us")
                || StringUtils.equals(placement, "bx5604eu")
                || StringUtils.equals(placement, "bx5604jkc")
                || StringUtils.equals(placement, "bx5604other")
                || StringUtils.equals(placement, "bx5903t3f4")
                || StringUtils.equals(placement, "bx5622us")
                || StringUtils.equals(placement, "bx5622eu")
                || StringUtils.equals(placement, "bx5622jkc")
                || StringUtils.equals(placement, "bx5622other")
                || StringUtils.equals(placement, "bx5623us")
                || StringUtils.equals(placement, "bx5623eu")
                || StringUtils.equals(placement, "bx5623jkc")
                || StringUtils.equals(placement, "bx5623other")
                || StringUtils.equals(placement, "bx6001other")
                || StringUtils.equals(placement, "bx6002uejkc")
                || StringUtils.equals(placement, "bx6003uejkc")
                || StringUtils.equals(placement, "bx6002other")
                || StringUtils.equals(placement, "bx6003other")
                || StringUtils.equals(placement, "bx6010us")
                || StringUtils.equals(placement, "bx6010eu")
                || StringUtils.equals(placement, "bx6010jkc")
                || StringUtils.equals(placement, "bx6010other")
                || StringUtils.equals(placement, "bx6005us")
                || StringUtils.equals(placement, "bx6005eu")
                || StringUtils.equals(placement, "bx6005jkc")
                || StringUtils.equals(placement, "bx6005other")
                || StringUtils.equals(placement, "bx6008us")
                || StringUtils.equals(placement, "bx6008eu")
                || StringUtils.equals(placement, "bx6008jkc")
                || StringUtils.equals(placement, "bx6008other")
                || StringUtils.equals(placement, "bx6004us")
                || StringUtils.equals(placement, "bx6004eu")
                || StringUtils.equals(placement, "bx6004jkc")
                || StringUtils.equals(placement, "bx6004other")
                || StringUtils.equals(placement, "bx6006")
                || StringUtils.equals(placement, "bx6006other")
                || StringUtils.equals(placement, "bx6007")
                || StringUtils.equals(placement, "bx6007other")
                || StringUtils.equals(placement, "bx6009net")
                || StringUtils.equals(placement, "bx6024us")
                || StringUtils.equals(placement, "bx6024eu")
                || StringUtils.equals(placement, "bx6024jkc")
                || StringUtils.equals(placement, "bx6024other")
                || StringUtils.equals(placement, "bx6025")
                || StringUtils.equals(placement, "bx6026")
                || StringUtils.equals(placement, "bx6027us")
                || StringUtils.equals(placement, "bx6027eu")
                || StringUtils.equals(placement, "bx6027jkc")
                || StringUtils.equals(placement, "bx6027other")
                || StringUtils.equals(placement, "bx6101us")
                || StringUtils.equals(placement, "bx6101other")
                || StringUtils.equals(placement, "bx6306ru")
                || StringUtils.equals(placement, "bx6101jkc")
                || StringUtils.equals(placement, "bx6102us")
                || StringUtils.equals(placement, "bx6102other")
                || StringUtils.equals(placement, "bx6128other")
                || StringUtils.equals(placement, "bx6132us")
                || StringUtils.equals(placement, "bx6132eu")
                || StringUtils.equals(placement, "bx6132jkc")
                || StringUtils.equals(placement, "bx6132other")
                || StringUtils.equals(placement, "bx5933t3f4")
                || StringUtils.equals(placement, "bx5935t3f4")
                || StringUtils.equals(placement, "bx5936t3f4")
                || StringUtils.equals(placement, "bx5937t3f4")
                || StringUtils.equals(placement, "bx5951t3f3")
                || StringUtils.equals(placement, "bx5981mx")
                || StringUtils.equals(placement, "bx5951br")
                || StringUtils.equals(placement, "bx5981br")
                || StringUtils.equals(placement, "bx6206us")
                || StringUtils.equals(placement, "bx6206other")
                || StringUtils.equals(placement, "bx6221eu")
                || StringUtils.equals(placement, "bx6221jkc")
                || StringUtils.equals(placement, "bx6401jkc")
                || StringUtils.equals(placement, "bx6221lowecpm")
                || StringUtils.equals(placement, "bx6204lowecpm")
                || StringUtils.equals(placement, "bx6205lowecpm")
                || StringUtils.equals(placement, "bx6223us")
                || StringUtils.equals(placement, "bx9965us")
                || StringUtils.equals(placement, "bx9963us")
                || StringUtils.equals(placement, "bx6223eji")
                || StringUtils.equals(placement, "bx6223other")
                || StringUtils.equals(placement, "bx5952t3f3")
                || StringUtils.equals(placement, "bx5952br")
                || StringUtils.equals(placement, "bx5953in")
                || StringUtils.equals(placement, "bx5953mx")
                || StringUtils.equals(placement, "bx5953id")
                || StringUtils.equals(placement, "bx5953br")
                || StringUtils.equals(placement, "bx5956t3f4")
                || StringUtils.equals(placement, "bx6405")
                || StringUtils.equals(placement, "bx9958other")
                || StringUtils.equals(placement, "bx6505")
                || StringUtils.equals(placement, "bx5957t3f4")
                || StringUtils.equals(placement, "bx6406")
                || StringUtils.equals("bx9959other", placement)
                || StringUtils.equals("bx9959lowecpm_thirteen", placement)
                || StringUtils.equals("bx9959jkc", placement)
                || StringUtils.equals(placement, "bx9959us")
                || StringUtils.equals(placement, "bx9958uscaau")
                || StringUtils.equals(placement, "bx9958lowecpm")
                || StringUtils.equals(placement, "bx5961in")
                || StringUtils.equals(placement, "bx5981in")
                || StringUtils.equals(placement, "bx5961id")
                || StringUtils.equals(placement, "bx5981id")
                || StringUtils.equals(placement, "bx5961br")
                || StringUtils.equals(placement, "bx5981brnotwifi")
                || StringUtils.equals(placement, "bx6306phmxbr")
                || StringUtils.equals(placement, "bx5732us")
                || StringUtils.equals(placement, "bx5732eu")
                || StringUtils.equals(placement, "bx5732jkc")
                || StringUtils.equals(placement, "bx5732lowecpm")
                || StringUtils.equals(placement, "bx5732other")
                || StringUtils.equals(placement, "bx6402us")
                || StringUtils.equals(placement, "bx6402jkc")
                || StringUtils.equals(placement, "bx6402t8fh")
                || StringUtils.equals(placement, "bx6402other")
                || StringUtils.equals(placement, "bx6425")
                || StringUtils.equals("bx6601", placement)
                || StringUtils.equals(placement, "bx6507")
                || StringUtils.equals(placement, "bx6502")
                || StringUtils.equals(placement, "bx6503")
                || StringUtils.equals(placement, "bx6523")
                || StringUtils.equals(placement, "bx6605lowecpm")
                || StringUtils.equals(placement, "bx6705");
    }

    // Static accessors to private members, called from outside the class.
    static boolean checkPlacementRule(KatAdALMaxAdapter instance, String placementId) {
        // Static bridge to the private instance check. loadRewardVideo passes the current abtest
        // here, not a placement id.
        return instance.isWhitelistedPlacement(placementId);
    }

    static boolean checkInstanceRule(KatAdALMaxAdapter instance, String placementId) {
        // Static bridge to the private isGroupDPlacement. showsTwoOrn calls it with the abtest
        // read at show time.
        return instance.isGroupDPlacement(placementId);
    }

    /**
     * The adapter's config as init stored it; null before init.
     */
    static WAdConfig getConfigOf(KatAdALMaxAdapter adapter) {
        // Posted runnables call this with KatAdALMaxAdapter.this instead of copying adConfig when
        // they are posted, so they use the config that is current when they run on the UI thread.
        return adapter.adConfig;
    }

    static String getAdapterTag() {
        return adapterTag;
    }

    /**
     * Checks run left to right and stop at the first match. A match on "bx6608lowecpm" skips both
     * isSetFloorAllowZeroBy6623 and isSetFloorPriceBy6607. Both literal ids here also appear in isWhitelistedPlacement.
     */
    public static boolean isLowEcpmPlacement(String placement) {
        // Runs the same four checks in the same order as isBx6608RvAllowed. The two helper checks
        // match only "bx6601", and only while the stored rewarded base abtest is also "bx6601" and
        // the extra abtest holds one of each helper's two values.
        return StringUtils.equals("bx6608lowecpm", placement)
                || isSetFloorAllowZeroBy6623(placement)
                || StringUtils.equals(placement, "bx6605lowecpm")
                || isSetFloorPriceBy6607(placement);
    }

    static void logDebug(String message) {
        // Forwards to computeMinEcpm, which writes cachedEcpmFloor only for "bx6022other" and
        // "bx6023other". loadFullScreen calls this with the abtest before every interstitial show,
        // so getMinEcpm gives the floor computed at the latest show.
        computeMinEcpm(message);
    }

    public static void putAdjacentRatio(JSONObject jsonObject, double ratio) {
        // org.json rejects NaN and infinite doubles with a JSONException. The catch reports it and
        // leaves the object without the key; a null jsonObject is handled the same way.
        try {
            jsonObject.put("ad_adjacent_ratio", ratio);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAdjacentRatio");
        }
    }

    public static String getWaterfallNameFromAd(MaxAd ad) {
        // Starts as "" and is replaced only when the ad has a waterfall with a non-empty name. A
        // null ad, a missing waterfall, an empty name or an exception from the SDK getters all
        // give "". The waterfall is fetched twice, once for the test and once to read the name.
        String name = "";
        if (ad != null) {
            try {
                if (ad.getWaterfall() != null && StringUtils.isNotEmpty(ad.getWaterfall().getName())) {
                    name = ad.getWaterfall().getName();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getWaterFallNameMaxAd");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getWaterFallNameMaxAd error:  ").append(e);
                }
            }
        }
        return name;
    }

    /**
     * Same contract as getWaterfallNameFromAd. Null error, missing waterfall, empty name or an
     * exception all give "", never null.
     */
    public static String getWaterfallNameFromError(MaxError error) {
        String name = "";
        if (error != null) {
            try {
                if (error.getWaterfall() != null && StringUtils.isNotEmpty(error.getWaterfall().getName())) {
                    name = error.getWaterfall().getName();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getWaterFallNameMaxError");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getWaterFallNameMaxError error:  ").append(e);
                }
            }
        }
        return name;
    }

    // Splits multiString by the delimiter (a regex) and returns the part at index, or "" if there is none.
    public static String getSubStringAt(String multiString, String delimiter, int index) {
        // Example: ("a,b,c", ",", 1) returns "b", index 3 returns "", and "abc" returns "" even
        // for index 0 because the input must contain the delimiter. contains() treats the
        // delimiter as plain text but split() reads it as a regex, so the caller must escape regex
        // metacharacters. A negative index throws inside the try and also gives "".
        try {
            if (multiString != null && multiString.contains(delimiter)) {
                String[] parts = multiString.split(delimiter);
                if (parts.length > index) {
                    new StringBuilder().append("multiString:").append(multiString)
                            .append(",index:").append(index).append(",返回的值:").append(parts[index]);
                    return parts[index];
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getSubStringFormMulti");
        }
        new StringBuilder().append("multiString:").append(multiString)
                .append(",index:").append(index).append(",返回的值:").append(multiString);
        return "";
    }

    public static boolean isSpecialPlacement(String placementId) {
        // Exact-match list used by showsTwoOrn. Any tag here sends interstitial shows through the
        // TwoOrn/OneOrn/Orn eCPM comparison. There is no prefix matching: bare "bx4405" does not
        // match, only its us, eu and jkc forms do.
        return StringUtils.equals(placementId, "bx3910")
                || StringUtils.equals(placementId, "bx4403")
                || StringUtils.equals(placementId, "bx4404")
                || StringUtils.equals(placementId, "bx4405us")
                || StringUtils.equals(placementId, "bx4405eu")
                || StringUtils.equals(placementId, "bx4405jkc")
                || StringUtils.equals(placementId, "bx4408")
                || StringUtils.equals(placementId, "bx4413")
                || StringUtils.equals(placementId, "bx4414")
                || StringUtils.equals(placementId, "bx4415us")
                || StringUtils.equals(placementId, "bx4416")
                || StringUtils.equals(placementId, "bx4417")
                || StringUtils.equals(placementId, "bx4603us")
                || StringUtils.equals(placementId, "bx4605us")
                || StringUtils.equals(placementId, "bx4609us")
                || StringUtils.equals(placementId, "bx4612us")
                || StringUtils.equals(placementId, "bx4613us")
                || StringUtils.equals(placementId, "bx4805us")
                || StringUtils.equals(placementId, "bx4805other")
                || StringUtils.equals(placementId, "bx4806us")
                || StringUtils.equals(placementId, "bx4806other")
                || StringUtils.equals(placementId, "bx4807us")
                || StringUtils.equals(placementId, "bx4808us")
                || StringUtils.equals(placementId, "bx4809us")
                || StringUtils.equals(placementId, "bx4810us")
                || StringUtils.equals(placementId, "bx3910_bx4606")
                || StringUtils.equals(placementId, "bx3910_bx4802")
                || StringUtils.equals(placementId, "bx3910_bx4906")
                || StringUtils.equals(placementId, "bx3910_bx4910")
                || StringUtils.equals(placementId, "bx3910_bx5023")
                || StringUtils.equals(placementId, "bx4902us")
                || StringUtils.equals(placementId, "bx4902other")
                || StringUtils.equals(placementId, "bx4903us")
                || StringUtils.equals(placementId, "bx4903other")
                || StringUtils.equals(placementId, "bx4904us")
                || StringUtils.equals(placementId, "bx4904nous")
                || StringUtils.equals(placementId, "bx4902us_bx4908")
                || StringUtils.equals(placementId, "bx4902other_bx4908")
                || StringUtils.equals(placementId, "bx4908other")
                || StringUtils.equals(placementId, "bx4907us")
                || StringUtils.equals(placementId, "bx4907other")
                || StringUtils.equals(placementId, "bx4909us")
                || StringUtils.equals(placementId, "bx4909other")
                || StringUtils.equals(placementId, "bx4968_bx4966")
                || StringUtils.equals(placementId, "bx4406_bx5023")
                || StringUtils.equals(placementId, "bx4110_bx5023")
                || StringUtils.equals(placementId, "bx4966_bx5023")
                || StringUtils.equals(placementId, "bx4968_bx4966_bx5025")
                || StringUtils.equals(placementId, "bx3910_bx5025")
                || StringUtils.equals(placementId, "bx4902us_bx5026")
                || StringUtils.equals(placementId, "bx4902other_bx5026")
                || StringUtils.equals(placementId, "bx4902us_bx5027")
                || StringUtils.equals(placementId, "bx4902other_bx5027")
                || StringUtils.equals(placementId, "bx4902us_bx5028")
                || StringUtils.equals(placementId, "bx4902other_bx5028")
                || StringUtils.equals(placementId, "bx5022us")
                || StringUtils.equals(placementId, "bx5024us")
                || StringUtils.equals(placementId, "bx5024us_bx5029")
                || StringUtils.equals(placementId, "bx5102useu")
                || StringUtils.equals(placementId, "bx5102other")
                || StringUtils.equals(placementId, "bx5104us")
                || StringUtils.equals(placementId, "bx5103us")
                || StringUtils.equals(placementId, "bx5202useu")
                || StringUtils.equals(placementId, "bx5202other")
                || StringUtils.equals(placementId, "bx5203useu")
                || StringUtils.equals(placementId, "bx5203other")
                || StringUtils.equals(placementId, "bx5204useu")
                || StringUtils.equals(placementId, "bx5204other")
                || StringUtils.equals(placementId, "bx5205useu")
                || StringUtils.equals(placementId, "bx5205other")
                || StringUtils.equals(placementId, "bx5208useu")
                || StringUtils.equals(placementId, "bx5208other")
                || StringUtils.equals(placementId, "bx5209useu")
                || StringUtils.equals(placementId, "bx5209other")
                || StringUtils.equals(placementId, "bx5206useu")
                || StringUtils.equals(placementId, "bx5206other")
                || StringUtils.equals(placementId, "bx5207useu")
                || StringUtils.equals(placementId, "bx5207other")
                || StringUtils.equals(placementId, "bx203201in")
                || StringUtils.equals(placementId, "bx5301other")
                || StringUtils.equals(placementId, "bx5301useu")
                || StringUtils.equals(placementId, "bx5301jkc")
                || StringUtils.equals(placementId, "bx5316other")
                || StringUtils.equals(placementId, "bx5316useu")
                || StringUtils.equals(placementId, "bx5316jkc")
                || StringUtils.equals(placementId, "bx5303other")
                || StringUtils.equals(placementId, "bx5303useu")
                || StringUtils.equals(placementId, "bx5303jkc")
                || StringUtils.equals(placementId, "bx5307other")
                || StringUtils.equals(placementId, "bx5307useu")
                || StringUtils.equals(placementId, "bx5307jkc")
                || StringUtils.equals(placementId, "bx5309other")
                || StringUtils.equals(placementId, "bx5309useu")
                || StringUtils.equals(placementId, "bx5309jkc")
                || StringUtils.equals(placementId, "bx5401")
                || StringUtils.equals(placementId, "bx5505")
                || StringUtils.equals(placementId, "bx5301useu_5351useu")
                || StringUtils.equals(placementId, "bx5301jkc_5351jkc")
                || StringUtils.equals(placementId, "bx5301other_5351other")
                | StringUtils.equals(placementId, "bx5301useu_5352useu")
                || StringUtils.equals(placementId, "bx5301jkc_5352jkc")
                || StringUtils.equals(placementId, "bx5301other_5352other")
                || StringUtils.equals(placementId, "bx5301useu_5353useu")
                || StringUtils.equals(placementId, "bx5301jkc_5353jkc")
                || StringUtils.equals(placementId, "bx5301other_5353other")
                || StringUtils.equals(placementId, "bx5408")
                || StringUtils.equals(placementId, "bx5402")
                || StringUtils.equals(placementId, "bx5403")
                || StringUtils.equals(placementId, "bx5405")
                || StringUtils.equals(placementId, "bx5501jkc")
                || StringUtils.equals(placementId, "bx5401_5502")
                || StringUtils.equals(placementId, "bx5401_5525")
                || StringUtils.equals(placementId, "bx5502jkc")
                || StringUtils.equals(placementId, "bx5525jkc")
                || StringUtils.equals(placementId, "bx5506useu")
                || StringUtils.equals(placementId, "bx5506jkc")
                || StringUtils.equals(placementId, "bx5508")
                || StringUtils.equals(placementId, "bx5522useu")
                || StringUtils.equals(placementId, "bx5522jkc")
                || StringUtils.equals(placementId, "bx5526")
                || StringUtils.equals(placementId, "bx5527")
                || StringUtils.equals(placementId, "bx5528")
                || StringUtils.equals(placementId, "bx5701us")
                || StringUtils.equals(placementId, "bx5701eu")
                || StringUtils.equals(placementId, "bx5701jkc")
                || StringUtils.equals(placementId, "bx5602us")
                || StringUtils.equals(placementId, "bx5602eu")
                || StringUtils.equals(placementId, "bx5602jkc")
                || StringUtils.equals(placementId, "bx5603us")
                || StringUtils.equals(placementId, "bx5603eu")
                || StringUtils.equals(placementId, "bx5603jkc")
                || StringUtils.equals(placementId, "bx5604us")
                || StringUtils.equals(placementId, "bx5604eu")
                || StringUtils.equals(placementId, "bx5604jkc")
                || StringUtils.equals(placementId, "bx5622us")
                || StringUtils.equals(placementId, "bx5622eu")
                || StringUtils.equals(placementId, "bx5622jkc")
                || StringUtils.equals(placementId, "bx5623us")
                || StringUtils.equals(placementId, "bx5623eu")
                || StringUtils.equals(placementId, "bx5623jkc")
                || StringUtils.equals(placementId, "bx6002uejkc")
                || StringUtils.equals(placementId, "bx6003uejkc")
                || StringUtils.equals(placementId, "bx6010us")
                || StringUtils.equals(placementId, "bx6010eu")
                || StringUtils.equals(placementId, "bx6010jkc")
                || StringUtils.equals(placementId, "bx6005us")
                || StringUtils.equals(placementId, "bx6005eu")
                || StringUtils.equals(placementId, "bx6005jkc")
                || StringUtils.equals(placementId, "bx6008us")
                || StringUtils.equals(placementId, "bx6008eu")
                || StringUtils.equals(placementId, "bx6008jkc")
                || StringUtils.equals(placementId, "bx6004us")
                || StringUtils.equals(placementId, "bx6004eu")
                || StringUtils.equals(placementId, "bx6004jkc")
                || StringUtils.equals(placementId, "bx6024us")
                || StringUtils.equals(placementId, "bx6024eu")
                || StringUtils.equals(placementId, "bx6024jkc")
                || StringUtils.equals(placementId, "bx6027us")
                || StringUtils.equals(placementId, "bx6027eu")
                || StringUtils.equals(placementId, "bx6027jkc")
                || StringUtils.equals(placementId, "bx6132us")
                || StringUtils.equals(placementId, "bx6132eu")
                || StringUtils.equals(placementId, "bx6132jkc")
                || StringUtils.equals(placementId, "bx5935t3f4")
                || StringUtils.equals(placementId, "bx5951t3f3")
                || StringUtils.equals(placementId, "bx5981mx")
                || StringUtils.equals(placementId, "bx5952t3f3")
                || StringUtils.equals(placementId, "bx5953in")
                || StringUtils.equals(placementId, "bx5953mx")
                || StringUtils.equals(placementId, "bx5953id")
                || StringUtils.equals(placementId, "bx5961id")
                || StringUtils.equals(placementId, "bx5981id")
                || StringUtils.equals(placementId, "bx6206us")
                || StringUtils.equals(placementId, "bx6206other")
                || StringUtils.equals(placementId, "bx6221eu")
                || StringUtils.equals(placementId, "bx6402us")
                || StringUtils.equals(placementId, "bx6402jkc")
                || StringUtils.equals(placementId, "bx6402t8fh")
                || StringUtils.equals(placementId, "bx6402other");
    }

    /**
     * Interstitial layer config: entries "ecpm_adUnitId" joined by '#'.
     */
    public static String lastAdUnitId;

    /**
     * Rewarded layer config: entries "ecpm_adUnitId" joined by '#'.
     */
    public static String lastNetworkName;
    public static int continueFailCount;

    /**
     * Stays null until it is assigned elsewhere. isAutoLoadOnClosedByUnitId treats null as an
     * empty list.
     * Filled by setReloadUnitId, and null until the first id is registered.
     */
    public static List<String> adUnitIdList;

    public static boolean isAutoLoadOnClosedByUnitId(String adUnitId) {
        // Plain membership test on adUnitIdList, which setReloadUnitId and
        // setAutoLoadOnClosedUnitByIndex fill. The answer is false while the list has not yet been
        // created.
        new StringBuilder().append("isAutoLoadOnClosedByUnitId  adUnitId:").append(adUnitId);
        if (adUnitIdList != null) {
            return adUnitIdList.contains(adUnitId);
        }
        return false;
    }

    public static void addAdxAlgorithmServiceData(JSONObject jsonObject, String adUnitId, int algBidFloorLevel, WAdConfig.AdType adType) {
        // Cached report data for the unit takes priority. Its level and floor are written, and the
        // entry is then removed, so a second call for the same unit falls through to the fallback.
        // The fallback runs only for algBidFloorLevel 2: interstitialAd picks the interstitial
        // floor item and every other ad type picks the rewarded one, with the floor taken from
        // getAdxEcpmPrice(item, 0). For other levels with no cached data nothing is added.
        try {
            AlgorithmServiceReportHelper.AdxReportData data = AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
            if (data != null) {
                jsonObject.put("alg_service_level", data.algServiceLevel);
                jsonObject.put("alg_service_bid_floor", data.algServiceBidFloor);
                AlgorithmServiceReportHelper.getInstance().removeAdxReportData(adUnitId);
            } else {
                if (algBidFloorLevel == 2) {
                    AdxResult.BidFloorItemData item;
                    if (adType == WAdConfig.AdType.interstitialAd) {
                        item = BusinessAdxAlgorithmHelper.getInterAdxBidFloorItem(algBidFloorLevel);
                    } else {
                        item = BusinessAdxAlgorithmHelper.getRewardAdxBidFloorItem(algBidFloorLevel);
                    }
                    if (item != null) {
                        double bidFloor = BusinessAdxAlgorithmHelper.getAdxEcpmPrice(item, 0);
                        jsonObject.put("alg_service_level", item.level);
                        jsonObject.put("alg_service_bid_floor", bidFloor);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAdxAlgorithmServiceData");
        }
    }

    public static void addAlgorithmServiceData(JSONObject jsonObject, String adUnitId) {
        // Unlike addAdxAlgorithmServiceData, this makes no remove call, so repeated calls can
        // report the same data. "algo_service" is added whenever it is present; the level and
        // floor are added only when the cached data has openReport set.
        try {
            String algoService = AlgorithmServiceReportHelper.getInstance().getAlgoServiceData(adUnitId);
            if (algoService != null) {
                jsonObject.put("algo_service", algoService);
            }
            AlgorithmServiceReportHelper.AdxReportData algAdxData = AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
            if (algAdxData != null && algAdxData.openReport) {
                jsonObject.put("alg_service_level", algAdxData.algServiceLevel);
                jsonObject.put("alg_service_bid_floor", algAdxData.algServiceBidFloor);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAlgorithmServiceData");
        }

    }

    public static void addContinueFailNum(JSONObject jsonObject, int continueFailCount) {
        // Writes the count passed in. The parameter shadows the static continueFailCount field,
        // which is not read here.
        try {
            jsonObject.put("continue_fail_num", continueFailCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addContinueFailNum");
        }
    }

    public static void addCorridorCeil(JSONObject jsonObject, double corridorCeil) {
        // -1 is the "no ceiling" marker. Exactly -1.0 writes nothing; any other value, including
        // other negatives, is written as "corridor_ceil".
        if (corridorCeil == -1D) {
            return;
        }
        try {
            jsonObject.put("corridor_ceil", corridorCeil);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addCorridorCeil");
        }
    }

    public static void addFloorPrice(JSONObject jsonObject, double ecpm) {
        // Written unconditionally, including zero or negative floors. A NaN floor is rejected by
        // JSONObject and reported instead of stored.
        try {
            jsonObject.put("ad_floor_price", ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addFloorPrice");
        }
    }

    public static void addInsertAverageEcpm(JSONObject jsonObject, double averageEcpm) {
        // Writes "imp_avg" only while FeatureFlags2.isExtra89005() is on. putRewardAverageEcpm
        // writes the same key under the rewarded flag isRvExtra89005.
        try {
            if (FeatureFlags2.isExtra89005()) {
                jsonObject.put("imp_avg", averageEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportInsertAverageEcpm");
        }
    }

    public static void addCorridorFloor(JSONObject jsonObject, double corridorFloor) {
        // Same -1.0 marker rule as addCorridorCeil, applied to "corridor_floor".
        if (corridorFloor == -1D) {
            return;
        }
        try {
            jsonObject.put("corridor_floor", corridorFloor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addCorridorFloor");
        }
    }

    public static void addFirstLoad48Hour(JSONObject jsonObject, boolean isFirstLoad48Hour) {
        // addFirstLoad48h forwards here unchanged. A null object throws inside the try and is
        // reported.
        try {
            jsonObject.put("ad_load_firstload_48h", isFirstLoad48Hour);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addFirstLoad48Hour");
        }
    }

    public static boolean isApplovinNetwork(String adNetworkName) {
        // Lower-cases the name first, so "AppLovin (Bidding)" or "APPLOVIN" match. Null or empty
        // names return false before toLowerCase runs. Only these three exact names count, so
        // "applovin_exchange_x" does not.
        if (StringUtils.isNotEmpty(adNetworkName)) {
            adNetworkName = adNetworkName.toLowerCase();
            return StringUtils.equals("applovin_exchange", adNetworkName) ||
                    StringUtils.equals("applovin (bidding)", adNetworkName) ||
                    StringUtils.equals("applovin", adNetworkName);
        }
        return false;
    }

    public static void report72010Retry(String threshold) {
        // The "is_open_business_72010_report" preference defaults to true, so the event is sent
        // unless false was stored. The user tag is the threshold value converted to text, and the
        // threshold argument is passed through unchanged.
        try {
            if (VSPUtils.getInstance().getBoolean2("is_open_business_72010_report", true)) {
                String userTag = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                EventTracker.track("business_72010_retry", userTag, threshold);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "report72010Retry");
        }
    }

    public static boolean isRussiaCountryUser() {
        // Applies only to the three bx5307 tags; for any other abtest it returns false without
        // reading the country. The stored country code defaults to "", so a missing code also
        // gives false. The comparison ignores case, so "ru" counts.
        String thresholdValue = VSPUtils.getInstance().getAbTest();
        if (StringUtils.equals(thresholdValue, "bx5307useu") ||
                StringUtils.equals(thresholdValue, "bx5307jkc") ||
                StringUtils.equals(thresholdValue, "bx5307other")) {
            String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "");
            return "RU".equalsIgnoreCase(countryCode);
        }
        return false;
    }

    public static boolean isBx4604(String adUnit) {
        return StringUtils.equals(adUnit, "bx4604");
    }

    public static boolean isSpecialAdUnitId(String adUnit) {
        // Callers outside this class reach it through isBackupAbTest. Unlike isSpecialPlacement,
        // it includes the bx6105 and bx6124/bx6125 units, the bx67xx tags and the lowecpm
        // variants.
        return StringUtils.equals(adUnit, "bx3910_bx4906")
                || StringUtils.equals(adUnit, "bx6725")
                || StringUtils.equals(adUnit, "bx6723")
                || StringUtils.equals(adUnit, "bx6702")
                || StringUtils.equals(adUnit, "bx6722")
                || StringUtils.equals(adUnit, "bx9958eu")
                || StringUtils.equals("bx9958jkc", adUnit)
                || StringUtils.equals(adUnit, "bx6602lowecpm")
                || StringUtils.equals(adUnit, "bx6604lowecpm")
                || StringUtils.equals(adUnit, "bx6606lowecpm")
                || StringUtils.equals("bx6608lowecpm", adUnit)
                || StringUtils.equals(adUnit, "bx4406_bx4906")
                || StringUtils.equals(adUnit, "bx4110_bx4906")
                || StringUtils.equals(adUnit, "bx3803_bx4906")
                || StringUtils.equals(adUnit, "bx4902us")
                || StringUtils.equals(adUnit, "bx4902other")
                || StringUtils.equals(adUnit, "bx4903us")
                || StringUtils.equals(adUnit, "bx4903other")
                || StringUtils.equals(adUnit, "bx4904us")
                || StringUtils.equals(adUnit, "bx4904nous")
                || StringUtils.equals(adUnit, "bx4902us_bx4908")
                || StringUtils.equals(adUnit, "bx4902other_bx4908")
                || StringUtils.equals(adUnit, "bx4908other")
                || StringUtils.equals(adUnit, "bx4907us")
                || StringUtils.equals(adUnit, "bx4907other")
                || StringUtils.equals(adUnit, "bx4909us")
                || StringUtils.equals(adUnit, "bx4909other")
                || StringUtils.equals(adUnit, "bx4968_bx4966")
                || StringUtils.equals(adUnit, "bx4968_bx4966_bx5025")
                || StringUtils.equals(adUnit, "bx4902us_bx5026")
                || StringUtils.equals(adUnit, "bx4902other_bx5026")
                || StringUtils.equals(adUnit, "bx4902us_bx5027")
                || StringUtils.equals(adUnit, "bx4902other_bx5027")
                || StringUtils.equals(adUnit, "bx4902us_bx5028")
                || StringUtils.equals(adUnit, "bx4902other_bx5028")
                || StringUtils.equals(adUnit, "bx4966_bx5023")
                || StringUtils.equals(adUnit, "bx5022us")
                || StringUtils.equals(adUnit, "bx5022other")
                || StringUtils.equals(adUnit, "bx5024us")
                || StringUtils.equals(adUnit, "bx5024other")
                || StringUtils.equals(adUnit, "bx5024us_bx5029")
                || StringUtils.equals(adUnit, "bx5024other_bx5029")
                || StringUtils.equals(adUnit, "bx5102useu")
                || StringUtils.equals(adUnit, "bx5102other")
                || StringUtils.equals(adUnit, "bx5104us")
                || StringUtils.equals(adUnit, "bx5103us")
                || StringUtils.equals(adUnit, "bx5103other")
                || StringUtils.equals(adUnit, "bx5202useu")
                || StringUtils.equals(adUnit, "bx5202other")
                || StringUtils.equals(adUnit, "bx5203useu")
                || StringUtils.equals(adUnit, "bx5203other")
                || StringUtils.equals(adUnit, "bx5204useu")
                || StringUtils.equals(adUnit, "bx5204other")
                || StringUtils.equals(adUnit, "bx5205useu")
                || StringUtils.equals(adUnit, "bx5205other")
                || StringUtils.equals(adUnit, "bx5208useu")
                || StringUtils.equals(adUnit, "bx5208other")
                || StringUtils.equals(adUnit, "bx5209useu")
                || StringUtils.equals(adUnit, "bx5209other")
                || StringUtils.equals(adUnit, "bx5206useu")
                || StringUtils.equals(adUnit, "bx5206other")
                || StringUtils.equals(adUnit, "bx5310useu")
                || StringUtils.equals(adUnit, "bx5310other")
                || StringUtils.equals(adUnit, "bx5311useu")
                || StringUtils.equals(adUnit, "bx5311other")
                || StringUtils.equals(adUnit, "bx5406other")
                || StringUtils.equals(adUnit, "bx5407other")
                || StringUtils.equals(adUnit, "bx5312useu")
                || StringUtils.equals(adUnit, "bx5312other")
                || StringUtils.equals(adUnit, "bx5313useu")
                || StringUtils.equals(adUnit, "bx5313other")
                || StringUtils.equals(adUnit, "bx5314useu")
                || StringUtils.equals(adUnit, "bx5314other")
                || StringUtils.equals(adUnit, "bx5315useu")
                || StringUtils.equals(adUnit, "bx5315other")
                || StringUtils.equals(adUnit, "bx5207useu")
                || StringUtils.equals(adUnit, "bx5207other")
                || StringUtils.equals(adUnit, "bx203201in")
                || StringUtils.equals(adUnit, "bx5302useu")
                || StringUtils.equals(adUnit, "bx5302other")
                || StringUtils.equals("bx5304useu", adUnit)
                || StringUtils.equals("bx5304other", adUnit)
                || StringUtils.equals("bx5305useu", adUnit)
                || StringUtils.equals("bx5305other", adUnit)
                || StringUtils.equals("bx5422useu", adUnit)
                || StringUtils.equals("bx5422other", adUnit)
                || StringUtils.equals("bx5523", adUnit)
                || StringUtils.equals("bx5524", adUnit)
                || StringUtils.equals("bx5423useu", adUnit)
                || StringUtils.equals("bx5423other", adUnit)
                || StringUtils.equals("bx5308useu", adUnit)
                || StringUtils.equals("bx5308other", adUnit)
                || StringUtils.equals("bx5306useu", adUnit)
                || StringUtils.equals("bx5306other", adUnit)
                || StringUtils.equals(adUnit, "bx5301other")
                || StringUtils.equals(adUnit, "bx5301useu")
                || StringUtils.equals(adUnit, "bx5301jkc")
                || StringUtils.equals(adUnit, "bx5316other")
                || StringUtils.equals(adUnit, "bx5316useu")
                || StringUtils.equals(adUnit, "bx5316jkc")
                || StringUtils.equals(adUnit, "bx5303other")
                || StringUtils.equals(adUnit, "bx5303useu")
                || StringUtils.equals(adUnit, "bx5303jkc")
                || StringUtils.equals(adUnit, "bx5307other")
                || StringUtils.equals(adUnit, "bx5307useu")
                || StringUtils.equals(adUnit, "bx5307jkc")
                || StringUtils.equals(adUnit, "bx5309other")
                || StringUtils.equals(adUnit, "bx5309useu")
                || StringUtils.equals(adUnit, "bx5309jkc")
                || StringUtils.equals(adUnit, "bx5401")
                || StringUtils.equals(adUnit, "bx5505")
                || StringUtils.equals(adUnit, "bx5301useu_5351useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5351jkc")
                || StringUtils.equals(adUnit, "bx5301other_5351other")
                | StringUtils.equals(adUnit, "bx5301useu_5352useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5352jkc")
                || StringUtils.equals(adUnit, "bx5301other_5352other")
                || StringUtils.equals(adUnit, "bx5301useu_5353useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5353jkc")
                || StringUtils.equals(adUnit, "bx5301other_5353other")
                || StringUtils.equals(adUnit, "bx5408")
                || StringUtils.equals(adUnit, "bx5402")
                || StringUtils.equals(adUnit, "bx5403")
                || StringUtils.equals(adUnit, "bx5405")
                || StringUtils.equals(adUnit, "bx5424")
                || StringUtils.equals(adUnit, "bx5425")
                || StringUtils.equals(adUnit, "bx5426")
                || StringUtils.equals(adUnit, "bx5501jkc")
                || StringUtils.equals(adUnit, "bx5501other")
                || StringUtils.equals(adUnit, "bx5401_5502")
                || StringUtils.equals(adUnit, "bx5401_5525")
                || StringUtils.equals(adUnit, "bx5502jkc")
                || StringUtils.equals(adUnit, "bx5525jkc")
                || StringUtils.equals(adUnit, "bx5502other")
                || StringUtils.equals(adUnit, "bx5525other")
                || StringUtils.equals(adUnit, "bx5503")
                || StringUtils.equals(adUnit, "bx5504")
                || StringUtils.equals(adUnit, "bx5506useu")
                || StringUtils.equals(adUnit, "bx5506jkc")
                || StringUtils.equals(adUnit, "bx5506other")
                || StringUtils.equals(adUnit, "bx5508")
                || StringUtils.equals(adUnit, "bx5529")
                || StringUtils.equals(adUnit, "bx5522useu")
                || StringUtils.equals(adUnit, "bx5522jkc")
                || StringUtils.equals(adUnit, "bx5522other")
                || StringUtils.equals(adUnit, "bx5526")
                || StringUtils.equals(adUnit, "bx5527")
                || StringUtils.equals(adUnit, "bx5528")
                || StringUtils.equals(adUnit, "bx203703")
                || StringUtils.equals(adUnit, "bx5701us")
                || StringUtils.equals(adUnit, "bx5701eu")
                || StringUtils.equals(adUnit, "bx5701jkc")
                || StringUtils.equals(adUnit, "bx5701other")
                || StringUtils.equals(adUnit, "bx5602us")
                || StringUtils.equals(adUnit, "bx5602eu")
                || StringUtils.equals(adUnit, "bx5602jkc")
                || StringUtils.equals(adUnit, "bx5602other")
                || StringUtils.equals(adUnit, "bx5603us")
                || StringUtils.equals(adUnit, "bx5603eu")
                || StringUtils.equals(adUnit, "bx5603jkc")
                || StringUtils.equals(adUnit, "bx5603other")
                || StringUtils.equals(adUnit, "bx5604us")
                || StringUtils.equals(adUnit, "bx5604eu")
                || StringUtils.equals(adUnit, "bx5604jkc")
                || StringUtils.equals(adUnit, "bx5604other")
                || StringUtils.equals(adUnit, "bx5905t3f4")
                || StringUtils.equals(adUnit, "bx5903t3f4")
                || StringUtils.equals(adUnit, "bx5622us")
                || StringUtils.equals(adUnit, "bx5622eu")
                || StringUtils.equals(adUnit, "bx5622jkc")
                || StringUtils.equals(adUnit, "bx5622other")
                || StringUtils.equals(adUnit, "bx5623us")
                || StringUtils.equals(adUnit, "bx5623eu")
                || StringUtils.equals(adUnit, "bx5623jkc")
                || StringUtils.equals(adUnit, "bx5623other")
                || StringUtils.equals(adUnit, "bx6001other")
                || StringUtils.equals(adUnit, "bx6002uejkc")
                || StringUtils.equals(adUnit, "bx6003uejkc")
                || StringUtils.equals(adUnit, "bx6002other")
                || StringUtils.equals(adUnit, "bx6003other")
                || StringUtils.equals(adUnit, "bx6010us")
                || StringUtils.equals(adUnit, "bx6010eu")
                || StringUtils.equals(adUnit, "bx6010jkc")
                || StringUtils.equals(adUnit, "bx6010other")
                || StringUtils.equals(adUnit, "bx6005us")
                || StringUtils.equals(adUnit, "bx6005eu")
                || StringUtils.equals(adUnit, "bx6005jkc")
                || StringUtils.equals(adUnit, "bx6005other")
                || StringUtils.equals(adUnit, "bx6008us")
                || StringUtils.equals(adUnit, "bx6008eu")
                || StringUtils.equals(adUnit, "bx6008jkc")
                || StringUtils.equals(adUnit, "bx6008other")
                || StringUtils.equals(adUnit, "bx6004us")
                || StringUtils.equals(adUnit, "bx6004eu")
                || StringUtils.equals(adUnit, "bx6004jkc")
                || StringUtils.equals(adUnit, "bx6004other")
                || StringUtils.equals(adUnit, "bx6006")
                || StringUtils.equals(adUnit, "bx6006other")
                || StringUtils.equals(adUnit, "bx6007")
                || StringUtils.equals(adUnit, "bx6007other")
                || StringUtils.equals(adUnit, "bx6009net")
                || StringUtils.equals(adUnit, "bx6024us")
                || StringUtils.equals(adUnit, "bx6024eu")
                || StringUtils.equals(adUnit, "bx6024jkc")
                || StringUtils.equals(adUnit, "bx6024other")
                || StringUtils.equals(adUnit, "bx6025")
                || StringUtils.equals(adUnit, "bx6026")
                || StringUtils.equals(adUnit, "bx6022")
                || StringUtils.equals(adUnit, "bx6023")
                || StringUtils.equals(adUnit, "bx6022other")
                || StringUtils.equals(adUnit, "bx6023other")
                || StringUtils.equals(adUnit, "bx6027us")
                || StringUtils.equals(adUnit, "bx6027eu")
                || StringUtils.equals(adUnit, "bx6027jkc")
                || StringUtils.equals(adUnit, "bx6027other")
                || StringUtils.equals(adUnit, "bx6101us")
                || StringUtils.equals(adUnit, "bx9965us")
                || StringUtils.equals(adUnit, "bx9963us")
                || StringUtils.equals(adUnit, "bx6101other")
                || StringUtils.equals(adUnit, "bx6306ru")
                || StringUtils.equals(adUnit, "bx6101jkc")
                || StringUtils.equals(adUnit, "bx6102us")
                || StringUtils.equals(adUnit, "bx6102other")
                || StringUtils.equals(adUnit, "bx6105us")
                || StringUtils.equals(adUnit, "bx6105other")
                || StringUtils.equals(adUnit, "bx6128other")
                || StringUtils.equals(adUnit, "bx6124us")
                || StringUtils.equals(adUnit, "bx6124eujkc")
                || StringUtils.equals(adUnit, "bx6124other")
                || StringUtils.equals(adUnit, "bx6125us")
                || StringUtils.equals(adUnit, "bx6125eujkc")
                || StringUtils.equals(adUnit, "bx6125other")
                || StringUtils.equals(adUnit, "bx6124lowecpm")
                || StringUtils.equals(adUnit, "bx6125lowecpm")
                || StringUtils.equals(adUnit, "bx6132us")
                || StringUtils.equals(adUnit, "bx6132eu")
                || StringUtils.equals(adUnit, "bx6132jkc")
                || StringUtils.equals(adUnit, "bx6132other")
                || StringUtils.equals(adUnit, "bx6133us")
                || StringUtils.equals(adUnit, "bx6133eu")
                || StringUtils.equals(adUnit, "bx6133jkc")
                || StringUtils.equals(adUnit, "bx6133other")
                || StringUtils.equals(adUnit, "bx5933t3f4")
                || StringUtils.equals(adUnit, "bx5935t3f4")
                || StringUtils.equals(adUnit, "bx5936t3f4")
                || StringUtils.equals(adUnit, "bx5937t3f4")
                || StringUtils.equals(adUnit, "bx5951t3f3")
                || StringUtils.equals(adUnit, "bx5981mx")
                || StringUtils.equals(adUnit, "bx5951br")
                || StringUtils.equals(adUnit, "bx5981br")
                || StringUtils.equals(adUnit, "bx5954t3f4")
                || StringUtils.equals(adUnit, "bx5955t3f4")
                || StringUtils.equals(adUnit, "bx5955t3f4")
                || StringUtils.equals(adUnit, "bx6202us")
                || StringUtils.equals(adUnit, "bx6202other")
                || StringUtils.equals(adUnit, "bx6203us")
                || StringUtils.equals(adUnit, "bx6203other")
                || StringUtils.equals(adUnit, "bx6206us")
                || StringUtils.equals(adUnit, "bx6206other")
                || StringUtils.equals(adUnit, "bx6221eu")
                || StringUtils.equals(adUnit, "bx6221jkc")
                || StringUtils.equals(adUnit, "bx6401jkc")
                || StringUtils.equals(adUnit, "bx6221lowecpm")
                || StringUtils.equals(adUnit, "bx6204lowecpm")
                || StringUtils.equals(adUnit, "bx6205lowecpm")
                || StringUtils.equals(adUnit, "bx6223us")
                || StringUtils.equals(adUnit, "bx6223eji")
                || StringUtils.equals(adUnit, "bx6223other")
                || StringUtils.equals(adUnit, "bx5952t3f3")
                || StringUtils.equals(adUnit, "bx5952br")
                || StringUtils.equals(adUnit, "bx5953in")
                || StringUtils.equals(adUnit, "bx5953mx")
                || StringUtils.equals(adUnit, "bx5953id")
                || StringUtils.equals(adUnit, "bx5953br")
                || StringUtils.equals(adUnit, "bx5956t3f4")
                || StringUtils.equals(adUnit, "bx6405")
                || StringUtils.equals(adUnit, "bx6505")
                || StringUtils.equals(adUnit, "bx5957t3f4")
                || StringUtils.equals(adUnit, "bx6406")
                || StringUtils.equals("bx9959other", adUnit)
                || StringUtils.equals("bx9959lowecpm_thirteen", adUnit)
                || StringUtils.equals("bx9959jkc", adUnit)
                || StringUtils.equals(adUnit, "bx9959us")
                || StringUtils.equals(adUnit, "bx9958uscaau")
                || StringUtils.equals(adUnit, "bx9958other")
                || StringUtils.equals(adUnit, "bx5961in")
                || StringUtils.equals(adUnit, "bx5981in")
                || StringUtils.equals(adUnit, "bx5961id")
                || StringUtils.equals(adUnit, "bx5981id")
                || StringUtils.equals(adUnit, "bx5961br")
                || StringUtils.equals(adUnit, "bx5981brnotwifi")
                || StringUtils.equals(adUnit, "bx6306phmxbr")
                || StringUtils.equals(adUnit, "bx6402us")
                || StringUtils.equals(adUnit, "bx6402jkc")
                || StringUtils.equals(adUnit, "bx6402t8fh")
                || StringUtils.equals(adUnit, "bx6402other")
                || StringUtils.equals(adUnit, "bx6407")
                || StringUtils.equals(adUnit, "bx6426")
                || StringUtils.equals(adUnit, "bx6428us")
                || StringUtils.equals(adUnit, "bx6428eu")
                || StringUtils.equals(adUnit, "bx6425")
                || StringUtils.equals("bx6601", adUnit)
                || StringUtils.equals(adUnit, "bx6427us")
                || StringUtils.equals(adUnit, "bx6427eu")
                || StringUtils.equals(adUnit, "bx6507")
                || StringUtils.equals(adUnit, "bx6502")
                || StringUtils.equals(adUnit, "bx6503")
                || StringUtils.equals(adUnit, "bx6522")
                || StringUtils.equals(adUnit, "bx6523")
                || StringUtils.equals(adUnit, "bx9958lowecpm")
                || StringUtils.equals(adUnit, "bx6605lowecpm")
                || StringUtils.equals(adUnit, "bx6705");
    }

    /**
     * 判断分组N
     * @param tag
     * @return
     */
    public static boolean isPlanGroupN(String tag){
        // The two bx4903 tags match only while isAllowed() is true, since && binds tighter than
        // ||; every other tag matches on its own. isPlanGroupP and isPlanGroupQ apply the same
        // gate to the same two tags.
        return StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx3910_bx4906") ||
                StringUtils.equalsString(tag,"bx4907other") ||

                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||

                StringUtils.equalsString(tag,"bx4968_bx4966") ||
                StringUtils.equalsString(tag,"bx4968_bx4966_bx5025") ||
                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||

                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||

                StringUtils.equalsString(tag,"bx5022us") ||
                StringUtils.equalsString(tag,"bx5024us") ||

                StringUtils.equalsString(tag,"bx5024us_bx5029") ||

                //添加 bx5102
                StringUtils.equalsString(tag,"bx5102useu") ||
                StringUtils.equalsString(tag,"bx5102other") ||
                StringUtils.equalsString(tag,"bx5104us") ||
                //添加 bx5103
                StringUtils.equalsString(tag,"bx5103us") ||
                //添加 bx5202
                StringUtils.equalsString(tag,"bx5202useu") ||
                StringUtils.equalsString(tag,"bx5202other") ||

                //添加 bx5203
                StringUtils.equalsString(tag,"bx5203useu") ||
                StringUtils.equalsString(tag,"bx5203other") ||

                //添加 bx5205
                StringUtils.equalsString(tag,"bx5205useu") ||
                StringUtils.equalsString(tag,"bx5205other") ||

                //添加 bx5208
                StringUtils.equalsString(tag,"bx5208useu") ||
                StringUtils.equalsString(tag,"bx5208other") ||

                //添加 bx5209
                StringUtils.equalsString(tag,"bx5209useu") ||
                StringUtils.equalsString(tag,"bx5209other") ||

                //添加 bx5206
                StringUtils.equalsString(tag,"bx5206useu") ||
                StringUtils.equalsString(tag,"bx5206other") ||

                //添加 bx5310
                StringUtils.equalsString(tag,"bx5310useu") ||
                StringUtils.equalsString(tag,"bx5310other") ||

                //添加 bx5311
                StringUtils.equalsString(tag,"bx5311useu") ||
                StringUtils.equalsString(tag,"bx5311other") ||

                //添加 bx5406
                StringUtils.equalsString(tag,"bx5406other") ||

                //添加 bx5407
                StringUtils.equalsString(tag,"bx5407other") ||

                //添加 bx5312
                StringUtils.equalsString(tag,"bx5312useu") ||
                StringUtils.equalsString(tag,"bx5312other") ||

                //添加 bx5313
                StringUtils.equalsString(tag,"bx5313useu") ||
                StringUtils.equalsString(tag,"bx5313other") ||

                //添加 bx5314
                StringUtils.equalsString(tag,"bx5314useu") ||
                StringUtils.equalsString(tag,"bx5314other") ||

                //添加 bx5207
                StringUtils.equalsString(tag,"bx5207useu") ||
                StringUtils.equalsString(tag, "bx5207other") ||

                StringUtils.equalsString(tag,"bx203201in") ||

                //添加 bx5403
                StringUtils.equalsString(tag,"bx5403") ||
                //添加 bx5503
                StringUtils.equalsString(tag,"bx5503") ||
                //添加 bx5504
                StringUtils.equalsString(tag,"bx5504");
    }

    /**
     * These four methods all return true only for "bx6723" and differ only in argument order.
     * isBx6723Left is the one that isShortNoFillWindowV2 and isWarnLimitGroup call.
     */
    public static  boolean isBx6723Exact(String tag){
        return  StringUtils.equalsString("bx6723",tag);
    }
    public static boolean isBx6723Left(String tag){
        return  StringUtils.equalsString(tag,"bx6723");
    }
    public static  boolean isBx6723Right(String tag){
        return  StringUtils.equalsString(tag,"bx6723");
    }
    public static boolean isBx6723Only(String tag){
        return  StringUtils.equalsString("bx6723",tag);
    }
    /**
     * 判断分组O
     * @param tag
     * @return
     */
    public static  boolean isPlanGroupO(String tag){
        // Holds only "other", "lowecpm" and "t3f4" variants. The us, eu and jkc forms of the same
        // plans do not match here, and no tag is gated by isAllowed().
        return
                StringUtils.equalsString(tag, "bx5501other") ||
                        StringUtils.equalsString(tag, "bx5502other") ||

                        StringUtils.equalsString(tag, "bx5506other") ||
                        StringUtils.equalsString(tag, "bx5522other") ||
                        StringUtils.equalsString(tag, "bx5525other") ||
                        StringUtils.equalsString(tag, "bx5701other") ||
                        StringUtils.equalsString(tag, "bx5602other") ||
                        StringUtils.equalsString(tag, "bx5603other") ||
                        StringUtils.equalsString(tag, "bx5604other") ||
                        StringUtils.equalsString(tag, "bx5903t3f4") ||
                        StringUtils.equalsString(tag, "bx5622other") ||
                        StringUtils.equalsString(tag, "bx5623other") ||

                        StringUtils.equalsString(tag,"bx6002other") ||
                        StringUtils.equalsString(tag,"bx6003other") ||
                        StringUtils.equalsString(tag,"bx6001other") ||

                        StringUtils.equalsString(tag,"bx6010other") ||
                        StringUtils.equalsString(tag,"bx6005other") ||
                        StringUtils.equalsString(tag,"bx6008other") ||
                        //计划 "bx6004"
                        StringUtils.equalsString(tag,"bx6004other") ||
                        //计划 "bx6024"
                        StringUtils.equalsString(tag,"bx6024other") ||
                        StringUtils.equalsString(tag,"bx6022other") ||
                        StringUtils.equalsString(tag,"bx6023other") ||

                        //计划 "bx6027"
                        StringUtils.equalsString(tag,"bx6027other") ||
                        //计划 "bx6124"
                        StringUtils.equalsString(tag,"bx6124lowecpm") ||
                        //计划 "bx6125"
                        StringUtils.equalsString(tag,"bx6125lowecpm") ||
                        StringUtils.equalsString(tag,"bx6132other") ||
                        StringUtils.equalsString(tag,"bx6133other") ||

                        //计划 "bx5933t3f4"
                        StringUtils.equalsString(tag,"bx5933t3f4");
    }
    /**
     * These four methods all return true only for "bx6722" and differ only in argument order.
     * "bx6722" is also matched by isBx6105Group and isBx6702Or6722.
     */
    public static  boolean isBx6722Match(String tag){
        return StringUtils.equalsString("bx6722",tag);
    }

    public static  boolean isBx6722Reversed(String tag){
        return StringUtils.equalsString(tag,"bx6722");
    }
    public static boolean isBx6722Exact(String tag){
        return StringUtils.equalsString(tag,"bx6722");
    }
    public static  boolean isBx6722Equal(String tag){
        return StringUtils.equalsString("bx6722",tag);
    }
    public static  boolean isBx5704Group(String tag){
        // Reached through isNoFillLimitDisabled and isDictPriceGroup. Besides the bx57xx tags, it
        // holds the four bx6202/bx6203 units of isBx6202Or6203Unit and the three bx6223 tags.
        return
                StringUtils.equalsString("bx5704",tag)||
                        StringUtils.equalsString("bx5705",tag)||

                        StringUtils.equalsString("bx5702",tag)||
                        StringUtils.equalsString("bx5703",tag)||

                        StringUtils.equalsString("bx5722",tag)||
                        StringUtils.equalsString("bx5723",tag)||
                        StringUtils.equalsString("bx5724",tag)||
                        StringUtils.equalsString("bx5725",tag)||

                        StringUtils.equalsString("bx6202us",tag)||
                        StringUtils.equalsString("bx6202other",tag)||
                        StringUtils.equalsString("bx6203us",tag)||
                        StringUtils.equalsString("bx6203other",tag)||

                        StringUtils.equalsString(tag,"bx6223us")||
                        StringUtils.equalsString(tag,"bx6223eji")||
                        StringUtils.equalsString(tag,"bx6223other")

                ;
    }

    /**
     * bx6105 分组
     * @param tag
     * @return
     */
    public  static boolean isBx6105Group(String tag){
        return
                StringUtils.equalsString("bx6105us",tag) ||
                        StringUtils.equalsString(tag, "bx6702") ||
                        StringUtils.equalsString(tag, "bx6722") ||
                        StringUtils.equalsString("bx6105other",tag) ||

                        StringUtils.equalsString(tag,"bx6124us") ||
                        StringUtils.equalsString(tag,"bx6124eujkc") ||
                        StringUtils.equalsString(tag,"bx6124other") ||
                        StringUtils.equalsString(tag,"bx6125us") ||
                        StringUtils.equalsString(tag,"bx6125eujkc") ||
                        StringUtils.equalsString(tag,"bx6125other") ||
                        StringUtils.equalsString(tag,"bx6124lowecpm") ||
                        StringUtils.equalsString(tag,"bx6125lowecpm");
    }

    public static  boolean isBx6702Or6723(String tag){
        // isBx6702Or6723 and isBx6702Or6723Alt give identical answers for every input.
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6723");
    }

    public static  boolean isBx6702Or6723Alt(String tag){
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6723");
    }

    public static  boolean isBx6702Or6722(String tag){
        return StringUtils.equalsString(tag, "bx6702") || StringUtils.equalsString(tag, "bx6722");
    }

    public static boolean isBx9963Group(String tag) {
        // Reached through isNoFillLimitDisabledV2 and isStaticPriceGroup. Both tags also appear in
        // isWhitelistedPlacement, isGroupAPlacement and isGroupBPlacement.
        return
                StringUtils.equalsString(tag, "bx9965us") ||
                        StringUtils.equalsString(tag, "bx9963us");
    }

    // 当前 abtest 是否为 bx9959 计划
    public static boolean isBx9959Plan() {
        // Reads the live abtest instead of taking a tag, so the answer follows whatever abtest is
        // stored at the time of the call. Only two of the bx9959 tags count; "bx9959us" and
        // "bx9959other" do not.
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equalsString(abTest, "bx9959jkc") || StringUtils.equalsString(abTest, "bx9959lowecpm_thirteen");
    }

    public static boolean isBx5732Group(String tag) {
        // Same five tags as isBx5732UnitSet, isBx5732UnitMatch and isBx5732UnitGroup.
        return
                StringUtils.equalsString("bx5732us", tag) ||
                        StringUtils.equalsString("bx5732eu", tag) ||
                        StringUtils.equalsString("bx5732jkc", tag) ||
                        StringUtils.equalsString("bx5732lowecpm", tag) ||
                        StringUtils.equalsString("bx5732other", tag);
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param extra
     * @param waterfallName
     */
    public static void putWaterfallName(JSONObject extra, String waterfallName) {
        try {
            // Skips a null object or an empty name, so an existing "waterfall_name" key is left as
            // it is rather than overwritten with "".
            if (extra != null && StringUtils.isNotEmpty(waterfallName)) {
                extra.put("waterfall_name", waterfallName);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addWaterFallName");
        }
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param ad
     */
    public static void putWaterfallNameFromAd(JSONObject extra, MaxAd ad) {
        try {
            // getWaterfallNameFromAd catches its own failures and returns "", so an ad without a
            // waterfall leads to no key instead of an exception here.
            String waterfallName = getWaterfallNameFromAd(ad);
            putWaterfallName(extra, waterfallName);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addWaterFallNameMaxAd");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addWaterFallNameMaxAd error: ").append(e);
            }
        }
    }

    /**
     * 添加waterfallname到 extra 字段里面
     * @param error
     */
    public static void putWaterfallNameFromError(JSONObject extra, MaxError error) {
        try {
            String waterfallName = getWaterfallNameFromError(error);
            putWaterfallName(extra, waterfallName);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addWaterFallNameMaxError");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addWaterFallNameMaxError error: ").append(e);
            }
        }
    }

    /**
     * 针对激励广告上报 imp_avg 字段
     *
     */
    public static void putRewardAverageEcpm(JSONObject extra,double averageEcpm){
        try {
            // Rewarded twin of addInsertAverageEcpm: it writes the same "imp_avg" key, gated by
            // isRvExtra89005 instead.
            if (FeatureFlags2.isRvExtra89005()) {
                extra.put("imp_avg",averageEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportRewardAverageEcpm");
        }
    }

    /**
     * 记录 id2 广告是否已展示
     *
     * @param extra
     * @param adShowed
     */
    public  static void putShowedFlag(JSONObject extra, boolean adShowed) {
        try {
            // There is no null check, so a null extra throws inside the try and is reported rather
            // than ignored. addId2HasShowed forwards here.
            extra.put("s_ad_showed_id2", adShowed);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addId2HasShowed");
        }
    }

    public static void putLoadId(JSONObject extra, String loadId){
        // A null object returns before the try. A null loadId is passed to JSONObject.put, which
        // removes any existing "load_id" key instead of storing a null.
        if (extra == null) {
            return;
        }
        try {
            extra.put("load_id",loadId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLoadId");
        }
    }

    public static  boolean isInWhitelist(String tag){
        // Membership test on cachedListC, which addReloadUnitId2 fills, directly or through
        // setReloadUnitByIndex. The answer is false until the first id is added. isRetryAdUnit
        // forwards here.
        if (cachedListC!=null){
            return  cachedListC.contains(tag);
        }
        return  false;
    }

    /**
     * 按下标从逗号分隔的广告单元中取出自动补位的广告单元
     * @param multiUnitId
     * @param indexes
     */
    public static void setAutoLoadOnClosedUnitByIndex(String multiUnitId, int... indexes) {
        // Example: ("a,b,c", 0, 2) registers "a" and "c", and index 5 would be skipped because it
        // is past the three parts. Input with no comma is registered whole and the indexes are
        // ignored. Parts are not trimmed, so "a, b" registers " b".
        if (StringUtils.isEmpty(multiUnitId)) {
            return;
        }
        try {
            if (multiUnitId.contains(",")) {
                String[] unitIds = multiUnitId.split(",");
                int length = unitIds.length;
                for (int index : indexes) {
                    if (length > index) {
                        new StringBuilder().append("setAutoLoadOnClosedUnitByIndex  multiString:").append(multiUnitId)
                                .append(",index:").append(index).append(",返回的值:").append(unitIds[index]);
                        setReloadUnitId(unitIds[index]);
                    }
                }
            } else {
                setReloadUnitId(multiUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "setAutoLoadOnClosedUnitByIndex");
        }
    }

    /**
     * 自动补位广告单元
     * @param adUnitId
     */
    public static void setReloadUnitId(String adUnitId) {
        new StringBuilder().append("自动补位广告单元 setReloadUnitId  adUnitId:").append(adUnitId);
        // The first id creates the list and is added without the non-empty check, so an empty or
        // null first id is stored. Later ids are skipped when they are empty or already present.
        if (adUnitIdList == null) {
            (adUnitIdList = new ArrayList<>()).add(adUnitId);
        } else if (StringUtils.isNotEmpty(adUnitId) && !adUnitIdList.contains(adUnitId)) {
            adUnitIdList.add(adUnitId);
        }
    }

    /**
     *
     * @param lastEcpm
     */
    public static void reportBannerEcpm(double lastEcpm){
        // Example: lastEcpm 0.035 becomes layer 0.4 and is set as the DeBanner high price with a
        // low of 0.0; 0.7 becomes 3.0. An eCPM of 2 or more gets -1 from roundEcpmToLayer, so
        // nothing is set. This always writes DeBannerAdAdapter, whatever the banner switches say.
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("lastShowBannerEcpm : ").append(lastEcpm);
        }
        if (lastEcpm > 0) {
            double finalEcpm = roundEcpmToLayer(lastEcpm);
            if (finalEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置天花板价格 : ").append(finalEcpm);
                }
                DeBannerAdAdapter.getInstance().setExtraParameters(finalEcpm, 0.0);
            }
        }
    }

    // 当前 abtest 是否为 bx5525 计划
    public static boolean isBannerRefreshPlan() {
        String abTest = VSPUtils.getInstance().getAbTest();
        // Matches three tags. While it holds, showBanner, loadBannerIfConfigured and loadBanner
        // act through ThreeBannerAdAdapter, and buildInitAdUnitList leaves
        // MaxBannerAdAdapter.biddingAdUnitId out of the init list.
        return StringUtils.equalsString(abTest, "bx5401_5525") || StringUtils.equalsString(abTest, "bx5525jkc") || StringUtils.equalsString(abTest,"bx5525other");
    }

    /**
     * plan5932：bx5701other 用户在对应的 banner 基础/额外 abtest 下是否命中
     *
     * @return
     */
    public static boolean isPlan5932Matched() {
        // hasAbtestValues first requires the tag and both banner abtest fields to be non-empty.
        // After that, the tag and the base abtest must both be "bx5701other". The first extra
        // value is enough on its own, while the second extra value also needs
        // biddingBannerAutoRefresh.
        String tag = VSPUtils.getInstance().getAbTest();
        if (hasAbtestValues(tag)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("plan5932 条件:").append(tag).append(",bannerBaseAbtest:")
                        .append(ExtraBusinessHelperByBase.bannerBaseAbtest).append(",bannerExtraAbtest:").append(ExtraBusinessHelperByBase.bannerExtraAbtest)
                        .append(",biddingBannerAutoRefreshTime:").append(ExtraBiddingBannerHelper2.biddingBannerAutoRefresh);
            }
            if (StringUtils.equalsString("bx5701other", tag) && StringUtils.equalsString("bx5701other", ExtraBusinessHelperByBase.bannerBaseAbtest)
                    && StringUtils.equalsString("banner_extra_t3f4_bx5932other", ExtraBusinessHelperByBase.bannerExtraAbtest) || StringUtils.equalsString("bx5701other", tag)
                    && StringUtils.equalsString("bx5701other", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.equalsString("banner_extra_t3f4pangle_bx5932other", ExtraBusinessHelperByBase.bannerExtraAbtest) && ExtraBiddingBannerHelper2.biddingBannerAutoRefresh) {
                return true;
            }
        }
        return false;
    }

    private void addSecureSegmentsToCollection() {
        // Called from init just before segmentBuilder.build(). A null cacheMap means
        // mergeSegmentValues has never received a list, and nothing is added.
        if (cacheMap == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) cacheMap.entrySet()) {
            // Keys enter cacheMap only through mergeSegmentValues's Integer parameter, so this
            // cast holds. Values are raw lists cast without a check, so their element types are
            // tested only when they are read below.
            Integer key = (Integer) entry.getKey();
            List<Integer> value = (List<Integer>) entry.getValue();
            // Null keys, null lists and empty lists are skipped. Every other entry becomes one
            // MaxSegment, and each of its non-null values is also recorded as "key:value" in
            // VSPUtils. Example: key 5 with [1, 3] adds segment 5 and the keywords "5:1" and
            // "5:3".
            if (key != null && value != null && value.size() > 0) {
                MaxSegment maxSegment = new MaxSegment(key, value);
                segmentBuilder.addSegment(maxSegment);

                // The try covers only the keyword recording. A failure there is reported after the
                // segment is already in the builder, and the loop moves on to the next entry.
                try {
                    for (Integer integer : value) {
                        if (integer != null) {
                            String segmentKeyword = key + ":" + integer;
                            VSPUtils.getInstance().addSegment(segmentKeyword);
                            new StringBuilder().append("addSegmentKeyword ").append(segmentKeyword);
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","addSecureSegmentTomSegmentCollectionAndVSPUtils");
                }
            }
        }
    }

    /**
     * Filled by addReloadUnitId2 and read by isInWhitelist; it stays null until the first id is
     * added. It is static, so every caller shares one list.
     */
    public static List cachedListC = null;

    /**
     * 判断分组A
     * @param tag
     * @return
     */
    public static boolean isPlanGroupA(String tag) {
        // Exact-match list. Some tags, such as "bx5301other" and "bx5316other", also appear in
        // isPlanGroupP. Here the us, eu, jkc and unsuffixed forms of those plans all count.
        return
                StringUtils.equalsString(tag, "bx3910_bx5023") ||
                        StringUtils.equalsString(tag, "bx4406_bx5023") ||
                        StringUtils.equalsString(tag, "bx4110_bx5023") ||
                        StringUtils.equalsString(tag, "bx4966_bx5023") ||
                        StringUtils.equalsString(tag, "bx5204useu") ||
                        StringUtils.equalsString(tag, "bx5204other") ||
                        StringUtils.equalsString(tag, "bx5301other") ||
                        StringUtils.equalsString(tag, "bx5301useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc") ||
                        //bx5316
                        StringUtils.equalsString(tag, "bx5316other") ||
                        StringUtils.equalsString(tag, "bx5316useu") ||
                        StringUtils.equalsString(tag, "bx5316jkc") ||

                        //bx5303XX
                        StringUtils.equalsString(tag, "bx5303other") ||
                        StringUtils.equalsString(tag, "bx5303useu") ||
                        StringUtils.equalsString(tag, "bx5303jkc") ||

                        //计划 bx5307XXX
                        StringUtils.equalsString(tag, "bx5307other") ||
                        StringUtils.equalsString(tag, "bx5307useu") ||
                        StringUtils.equalsString(tag, "bx5307jkc") ||
                        //计划 bx5309XXX
                        StringUtils.equalsString(tag, "bx5309other") ||
                        StringUtils.equalsString(tag, "bx5309useu") ||
                        StringUtils.equalsString(tag, "bx5309jkc") ||

                        //计划 bx5401X
                        StringUtils.equalsString(tag, "bx5401") ||

                        //计划 bx5505
                        StringUtils.equalsString(tag, "bx5505") ||

                        StringUtils.equalsString(tag, "bx5301useu_5351useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5351other") |
                        StringUtils.equalsString(tag, "bx5301useu_5352useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5352other") ||
                        StringUtils.equalsString(tag, "bx5301useu_5353useu") ||
                        StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                        StringUtils.equalsString(tag, "bx5301other_5353other") ||
                        StringUtils.equalsString(tag, "bx5408") ||

                        StringUtils.equalsString(tag, "bx5402") ||

                        StringUtils.equalsString(tag, "bx5501jkc") ||

                        //bx5502 计划组合
                        StringUtils.equalsString(tag, "bx5401_5502") ||
                        StringUtils.equalsString(tag, "bx5401_5525") ||
                        StringUtils.equalsString(tag, "bx5502jkc") ||

                        //bx5525
                        StringUtils.equalsString(tag, "bx5525jkc") ||

                        //bx5506
                        StringUtils.equalsString(tag, "bx5506useu") ||
                        StringUtils.equalsString(tag, "bx5506jkc") ||

                        //bx5508
                        StringUtils.equalsString(tag, "bx5508") ||

                        //bx5522
                        StringUtils.equalsString(tag, "bx5522useu") ||
                        StringUtils.equalsString(tag, "bx5522jkc") ||

                        //bx5526
                        StringUtils.equalsString(tag, "bx5526") ||

                        //bx5527
                        StringUtils.equalsString(tag, "bx5527") ||

                        //bx5528
                        StringUtils.equalsString(tag, "bx5528") ||

                        //bx5701
                        StringUtils.equalsString(tag, "bx5701us") ||
                        StringUtils.equalsString(tag, "bx5701eu") ||
                        StringUtils.equalsString(tag, "bx5701jkc") ||

                        //bx5602
                        StringUtils.equalsString(tag, "bx5602us") ||
                        StringUtils.equalsString(tag, "bx5602eu") ||
                        StringUtils.equalsString(tag, "bx5602jkc") ||
                        //bx5603
                        StringUtils.equalsString(tag, "bx5603us") ||
                        StringUtils.equalsString(tag, "bx5603eu") ||
                        StringUtils.equalsString(tag, "bx5603jkc") ||

                        //计划 bx5604
                        StringUtils.equalsString(tag, "bx5604us") ||
                        StringUtils.equalsString(tag, "bx5604eu") ||
                        StringUtils.equalsString(tag, "bx5604jkc") ||

                        //计划 bx5622
                        StringUtils.equalsString(tag, "bx5622us") ||
                        StringUtils.equalsString(tag, "bx5622eu") ||
                        StringUtils.equalsString(tag, "bx5622jkc") ||
                        //计划 bx5623
                        StringUtils.equalsString(tag, "bx5623us") ||
                        StringUtils.equalsString(tag, "bx5623eu") ||
                        StringUtils.equalsString(tag, "bx5623jkc") ||

                        //bx6002
                        StringUtils.equalsString(tag,"bx6002uejkc") ||
                        StringUtils.equalsString(tag,"bx6003uejkc") ||

                        //bx6010
                        StringUtils.equalsString(tag,"bx6010us") ||
                        StringUtils.equalsString(tag,"bx6010eu") ||
                        StringUtils.equalsString(tag,"bx6010jkc") ||

                        //bx6005
                        StringUtils.equalsString(tag,"bx6005us") ||
                        StringUtils.equalsString(tag,"bx6005eu") ||
                        StringUtils.equalsString(tag,"bx6005jkc") ||

                        //bx6008
                        StringUtils.equalsString(tag,"bx6008us") ||
                        StringUtils.equalsString(tag,"bx6008eu") ||
                        StringUtils.equalsString(tag,"bx6008jkc") ||

                        //bx6004
                        StringUtils.equalsString(tag,"bx6004us") ||
                        StringUtils.equalsString(tag,"bx6004eu") ||
                        StringUtils.equalsString(tag,"bx6004jkc") ||

                        //bx6024
                        StringUtils.equalsString(tag,"bx6024us") ||
                        StringUtils.equalsString(tag,"bx6024eu") ||
                        StringUtils.equalsString(tag,"bx6024jkc") ||

                        //bx6027
                        StringUtils.equalsString(tag,"bx6027us") ||
                        StringUtils.equalsString(tag,"bx6027eu") ||
                        StringUtils.equalsString(tag,"bx6027jkc") ||

                        //bx6132
                        StringUtils.equalsString(tag,"bx6132us") ||
                        StringUtils.equalsString(tag,"bx6132eu") ||
                        StringUtils.equalsString(tag,"bx6132jkc") ||

                        //bx5935
                        StringUtils.equalsString(tag, "bx5935t3f4") ||

                        //bx5951
                        StringUtils.equalsString(tag, "bx5951t3f3") ||

                        //bx5981mx
                        StringUtils.equalsString(tag, "bx5981mx") ||

                        //bx5952t3f3
                        StringUtils.equalsString(tag, "bx5952t3f3") ||

                        //bx5953
                        StringUtils.equalsString(tag, "bx5953in") ||

                        StringUtils.equalsString(tag, "bx5953mx") ||
                        StringUtils.equalsString(tag, "bx5953id") ||

                        //bx5961
                        StringUtils.equalsString(tag, "bx5961id") ||

                        //bx5981
                        StringUtils.equalsString(tag, "bx5981id") ||

                        //bx6221eu
                        StringUtils.equalsString(tag, "bx6221eu") ||
                        //bx6402
                        StringUtils.equalsString(tag, "bx6402us")||
                        StringUtils.equalsString(tag, "bx6402jkc")||
                        StringUtils.equalsString(tag, "bx6402t8fh")||
                        StringUtils.equalsString(tag, "bx6402other");
    }

    /**
     * 判断分组P
     * @param tag
     * @return
     */
    public static boolean isPlanGroupP(String tag){
        // Applies the same isAllowed() gate to the bx4903 tags as isPlanGroupN. Its bx53xx entries
        // are only the "other" and "jkc" forms, so "bx5301useu" does not match here.
        return  StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx3910_bx4906") ||
                StringUtils.equalsString(tag,"bx4907other") ||

                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||

                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||
                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||
                //添加 bx5102
                StringUtils.equalsString(tag,"bx5102other") ||
                //添加 bx5202
                StringUtils.equalsString(tag,"bx5202other") ||

                //添加 bx5203
                StringUtils.equalsString(tag,"bx5203other") ||

                //添加 bx5204
                StringUtils.equalsString(tag,"bx5204other") ||

                //添加 bx5205
                StringUtils.equalsString(tag,"bx5205other") ||

                //添加 bx5208
                StringUtils.equalsString(tag,"bx5208other") ||

                //添加 bx5209
                StringUtils.equalsString(tag,"bx5209other") ||

                //添加 bx5206
                StringUtils.equalsString(tag,"bx5206other") ||

                //添加 bx5207
                StringUtils.equalsString(tag,"bx5207other") ||

                StringUtils.equalsString(tag,"bx203201in") ||

                //bx5301
                StringUtils.equalsString(tag,"bx5301other") ||
                StringUtils.equalsString(tag,"bx5301jkc") ||

                //bx5316
                StringUtils.equalsString(tag,"bx5316other") ||
                StringUtils.equalsString(tag,"bx5316jkc") ||

                //bx5303XXX
                StringUtils.equalsString(tag,"bx5303other") ||
                StringUtils.equalsString(tag,"bx5303jkc") ||

                //bx5307XXX
                StringUtils.equalsString(tag,"bx5307other") ||
                StringUtils.equalsString(tag,"bx5307jkc") ||

                //bx5309XXX
                StringUtils.equalsString(tag,"bx5309other") ||
                StringUtils.equalsString(tag,"bx5309jkc") ||

                //计划 bx5351 计划组合
                StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5351other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5352other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5353other");
    }

    /**
     * 判断分组Q
     * @param tag
     * @return
     */
    public static boolean isPlanGroupQ(String tag){
        // Matches the same tags as isPlanGroupP, except "bx3910_bx4906", which P has and Q does
        // not. isGroupHPlacement checks this same set.
        return  StringUtils.equalsString(tag,"bx4902us") ||
                StringUtils.equalsString(tag,"bx4902other") ||
                StringUtils.equalsString(tag,"bx4903us") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4903other") && isAllowed() ||
                StringUtils.equalsString(tag,"bx4904us") ||
                StringUtils.equalsString(tag,"bx4904nous") ||
                StringUtils.equalsString(tag,"bx4902us_bx4908") ||
                StringUtils.equalsString(tag,"bx4902other_bx4908") ||
                StringUtils.equalsString(tag,"bx4908other") ||
                StringUtils.equalsString(tag,"bx4907us") ||
                StringUtils.equalsString(tag,"bx4907other") ||
                StringUtils.equalsString(tag,"bx4909us") ||
                StringUtils.equalsString(tag,"bx4909other") ||
                StringUtils.equalsString(tag,"bx4902us_bx5026") ||
                StringUtils.equalsString(tag,"bx4902other_bx5026") ||
                StringUtils.equalsString(tag,"bx4902us_bx5027") ||
                StringUtils.equalsString(tag,"bx4902other_bx5027") ||
                StringUtils.equalsString(tag,"bx4902us_bx5028") ||
                StringUtils.equalsString(tag,"bx4902other_bx5028") ||
                StringUtils.equalsString(tag,"bx5102other") ||
                StringUtils.equalsString(tag,"bx5202other") ||
                StringUtils.equalsString(tag,"bx5203other") ||
                StringUtils.equalsString(tag,"bx5204other") ||
                StringUtils.equalsString(tag,"bx5205other") ||
                StringUtils.equalsString(tag,"bx5208other") ||
                StringUtils.equalsString(tag,"bx5209other") ||
                StringUtils.equalsString(tag,"bx5206other") ||
                StringUtils.equalsString(tag,"bx5207other") ||
                StringUtils.equalsString(tag,"bx203201in") ||
                StringUtils.equalsString(tag,"bx5301other") ||
                StringUtils.equalsString(tag,"bx5301jkc") ||
                StringUtils.equalsString(tag,"bx5316other") ||
                StringUtils.equalsString(tag,"bx5316jkc") ||
                StringUtils.equalsString(tag,"bx5303other") ||
                StringUtils.equalsString(tag,"bx5303jkc") ||
                StringUtils.equalsString(tag,"bx5307other") ||
                StringUtils.equalsString(tag,"bx5307jkc") ||
                StringUtils.equalsString(tag,"bx5309other") ||
                StringUtils.equalsString(tag,"bx5309jkc") ||
                StringUtils.equalsString(tag, "bx5301jkc_5351jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5351other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5352jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5352other") ||
                StringUtils.equalsString(tag, "bx5301jkc_5353jkc") ||
                StringUtils.equalsString(tag, "bx5301other_5353other");
    }

    /**
     * Written by setAllowed and read by isAllowed. It gates the two bx4903 tags in isPlanGroupN,
     * isPlanGroupP, isPlanGroupQ, isGroupHPlacement and isBidUnitIdGroupOne. Unlike the ready
     * flags, it is not volatile.
     */
    private static boolean allowed = false;

    public static boolean isUseuOrOtherUnit(String adUnitId) {
        // Matches the two bx5306 tags, which also count in isWhitelistedPlacement and
        // isGroupDPlacement.
        return StringUtils.isEqual("bx5306useu", adUnitId) || StringUtils.isEqual("bx5306other", adUnitId);
    }

    public static boolean isBx6428Unit(String adUnitId) {
        // isBx6428Unit and isBx6428EuUs give identical answers; isBx6428Group forwards to the
        // first.
        return StringUtils.isEqual("bx6428eu", adUnitId) || StringUtils.isEqual("bx6428us", adUnitId);
    }

    public static boolean isSecondTargetAdUnitId(String adUnitId) {
        // equals is called on the fixed literal, so null gives false. isRewardUnitMatch forwards
        // here, and isTargetAppId forwards to the method below.
        return "YOUR_MAX_AD_UNIT_ID_3".equals(adUnitId);
    }

    public static boolean isFirstTargetAdUnitId(String adUnitId) {
        return "YOUR_MAX_AD_UNIT_ID_2".equals(adUnitId);
    }

    public static boolean isBx6428EuUs(String adUnitId) {
        return StringUtils.isEqual("bx6428eu", adUnitId) || StringUtils.isEqual("bx6428us", adUnitId);
    }

    /**
     * 是否是 Bx4107 广告单元
     */
    public static boolean isBx4107Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx4107");
    }

    /**
     * 是否是 Bx4111 广告单元
     */
    public static boolean isBx4111Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx4111");
    }

    /**
     * 是否是 Bx4602 广告单元
     */
    public static boolean isBx4602Unit(String adUnitId) {
        // loadFullScreen uses this to give the bx4602 abtest a fixed TwoOrn, Orn, OneOrn order
        // instead of an eCPM comparison.
        return StringUtils.isEqual(adUnitId, "bx4602");
    }

    public static boolean isPhmxOrRuUnit(String adUnitId) {
        // Both tags also appear in isWhitelistedPlacement and isGroupAPlacement.
        return StringUtils.isEqual(adUnitId, "bx6306phmxbr") || StringUtils.isEqual(adUnitId, "bx6306ru");
    }

    /**
     * 是否是 Bx5722 ~ Bx5725 广告单元
     */
    public static boolean isBx5722SeriesUnit(String adUnitId) {
        // isBx5722To5725Unit forwards here, and the same four tags sit in isBx5704Group.
        return StringUtils.isEqual("bx5722", adUnitId)
                || StringUtils.isEqual("bx5723", adUnitId)
                || StringUtils.isEqual("bx5724", adUnitId)
                || StringUtils.isEqual("bx5725", adUnitId);
    }

    public static boolean isBx5023Unit(String adUnitId) {
        // Matches the three "_bx5023" combinations with bx3910, bx4406 and bx4110. "bx4966_bx5023"
        // is not included, although isPlanGroupA lists it.
        return StringUtils.isEqual(adUnitId, "bx3910_bx5023")
                || StringUtils.isEqual(adUnitId, "bx4406_bx5023")
                || StringUtils.isEqual(adUnitId, "bx4110_bx5023");
    }

    public static boolean isSelectiveEnabledFor(String adUnitId) {
        // The argument is not read. The answer comes only from
        // MaxSelectiveFlags.isAllowNewSelectiveFix().
        return MaxSelectiveFlags.isAllowNewSelectiveFix();
    }

    public static boolean isMaxRewardUnitId(String adUnitId) {
        // equals is called on the manager's adUnitId, so a null id there throws
        // NullPointerException to the caller. A null argument simply gives false.
        return MaxRewardAdManager.getInstance().adUnitId.equals(adUnitId);
    }

    /**
     * 是否是 Bx5732 系列广告单元
     */
    public static boolean isBx5732UnitSet(String adUnitId) {
        return StringUtils.isEqual("bx5732us", adUnitId)
                || StringUtils.isEqual("bx5732eu", adUnitId)
                || StringUtils.isEqual("bx5732jkc", adUnitId)
                || StringUtils.isEqual("bx5732lowecpm", adUnitId)
                || StringUtils.isEqual("bx5732other", adUnitId);
    }

    public static boolean isBx5732UnitMatch(String adUnitId) {
        return StringUtils.isEqual("bx5732us", adUnitId)
                || StringUtils.isEqual("bx5732eu", adUnitId)
                || StringUtils.isEqual("bx5732jkc", adUnitId)
                || StringUtils.isEqual("bx5732lowecpm", adUnitId)
                || StringUtils.isEqual("bx5732other", adUnitId);
    }

    public static boolean isBx5732UnitGroup(String adUnitId) {
        return StringUtils.isEqual("bx5732us", adUnitId)
                || StringUtils.isEqual("bx5732eu", adUnitId)
                || StringUtils.isEqual("bx5732jkc", adUnitId)
                || StringUtils.isEqual("bx5732lowecpm", adUnitId)
                || StringUtils.isEqual("bx5732other", adUnitId);
    }

    /**
     * 是否是 Bx6426 系列广告单元
     */
    public static boolean isBx6426Unit(String adUnitId) {
        // Same six tags as isPlacement6407Group, checked with isEqual.
        return StringUtils.isEqual("bx6407", adUnitId)
                || StringUtils.isEqual(adUnitId, "bx6426")
                || StringUtils.isEqual(adUnitId, "bx6428us")
                || StringUtils.isEqual(adUnitId, "bx6428eu")
                || StringUtils.isEqual(adUnitId, "bx6427us")
                || StringUtils.isEqual(adUnitId, "bx6427eu");
    }

    public static boolean isBx6427UsEu(String adUnitId) {
        // isBx6427UsEu and isBx6427Variant give identical answers; isBx6427Group forwards to the
        // first.
        return StringUtils.isEqual("bx6427us", adUnitId) || StringUtils.isEqual("bx6427eu", adUnitId);
    }

    public static boolean isBx6427Variant(String adUnitId) {
        return StringUtils.isEqual("bx6427us", adUnitId) || StringUtils.isEqual("bx6427eu", adUnitId);
    }

    public static void setReloadUnitByIndex(String multiString, int... indices) {
        // Parses the same way as setAutoLoadOnClosedUnitByIndex, but the ids go to cachedListC
        // through addReloadUnitId2 rather than to adUnitIdList. Example: ("u1,u2", 1) adds "u2",
        // and "u1" with no comma adds "u1" whatever the indexes are.
        if (StringUtils.isEmpty(multiString)) {
            return;
        }
        try {
            if (multiString.contains(",")) {
                String[] arr = multiString.split(",");
                int length = arr.length;
                for (int i : indices) {
                    if (length > i) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setReloadUnitByIndex ").append(" multiString:").append(multiString).append(",index:").append(i).append(",返回的值:").append(arr[i]);
                        addReloadUnitId2(arr[i]);
                    }
                }
            } else {
                addReloadUnitId2(multiString);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "setReloadUnitByIndex");
        }
    }

    public static void addReloadUnitId2(String adUnitId) {
        // Same rules as setReloadUnitId, applied to cachedListC. The first id is stored without a
        // check; later ids are stored only when they are non-empty and not already present.
        StringBuilder sb = new StringBuilder();
        sb.append("幂次方重试广告单元 setReloadUnitId ").append(" adUnitId:").append(adUnitId);
        if (cachedListC == null) {
            cachedListC = new ArrayList<>();
            cachedListC.add(adUnitId);
            return;
        }
        if (StringUtils.isNotEmpty(adUnitId) && !cachedListC.contains(adUnitId)) {
            cachedListC.add(adUnitId);
        }
    }

    public static boolean isInterInTimeAndReady() {
        // Checks only the TwoOrn interstitial, and only inside the local-time window from
        // ExtraLocalTimeHelper. Outside that window the answer is false even with an ad ready.
        boolean isInterInLocalTime = ExtraLocalTimeHelper.isInterInLocalTime();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("inters ").append("isInTime: ").append(isInterInLocalTime);
        }
        if (isInterInLocalTime) {
            return isInterReadyUnit();
        }
        return false;
    }

    public static boolean isRewardInTimeAndReady() {
        // Checks the reward local-time window first, then calls isInterReady, which asks the
        // rewarded TwoPaRewardAdMaxManager. isAdUnit1Loaded forwards here.
        boolean isRewardInLocalTime = ExtraLocalTimeHelper.isRewardInLocalTime();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("reward ").append("isInTime: ").append(isRewardInLocalTime);
        }
        if (isRewardInLocalTime) {
            return isInterReady();
        }
        return false;
    }

    public static boolean isInterReadyUnit() {
        // Only TwoOrnInterstitialAdMaxManager is asked; the other three interstitial managers do
        // not affect the answer.
        boolean isInterAdReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("inter ").append("isReadyAdUnitId1 : ").append(isInterAdReady);
        }
        return isInterAdReady;
    }

    public static boolean isInterReady() {
        // Reads TwoPaRewardAdMaxManager, which is a rewarded manager. isAdUnit1Ready and
        // isRewardUnitOneReady forward here.
        boolean isInterAdReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("inter ").append("isReadyAdUnitId1 : ").append(isInterAdReady);
        }
        return isInterAdReady;
    }

    public static boolean isInterPolicyReady() {
        // True if any of three flag-gated conditions holds: fs77038 or fs77039 with OneOrn ready,
        // or fs78011 with at least two interstitials cached, counting ready ads only.
        // shouldSkipLoad forwards here.
        return (FeatureFlags.isFs77038() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs77039() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs78011() && getInterstitialCacheCount(false) > 1);
    }

    public static boolean isInterReadyByPolicy() {
        // Same shape with the flags fs77005, fs77028 and fs81012, each needing OneOrn ready. There
        // is no cache-count condition.
        return (FeatureFlags.isFs77005() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs77028() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs81012() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady());
    }

    public static boolean isRewardReadyByPolicy() {
        // Rewarded twin of isInterPolicyReady: rv77038 or rv77039 with MaxReward ready, or rv78011
        // with two or more ready rewarded ads. isLoadDisabled forwards here.
        return (FeatureFlags.isRv77038() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv77039() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv78011() && getRewardCacheCount(false) > 1);
    }

    public static boolean isRewardPolicyReady() {
        // Three rv flags, each paired with MaxReward readiness. There is no cache-count condition.
        return (FeatureFlags.isRv77005() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv77028() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv81012() && MaxRewardAdManager.getInstance().isAdReady());
    }

    public static boolean isInsertReady() {
        // Requires both TwoOrn and OneOrn to be ready; Orn and FourOrn are not asked.
        boolean isInterAdReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        boolean isInterAdReady2 = OneOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("insert ").append("isReadyAdUnit1: ").append(isInterAdReady).append(",isReadyAdUnit3: ").append(isInterAdReady2);
        }
        return isInterAdReady && isInterAdReady2;
    }

    public static boolean isRewardReady() {
        // Requires both TwoPa and MaxReward to be ready; Pa and FourPa are not asked.
        boolean isInterAdReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        boolean isInterAdReady2 = MaxRewardAdManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("reward ").append("isReadyAdUnit1: ").append(isInterAdReady).append(",isReadyAdUnit3: ").append(isInterAdReady2);
        }
        return isInterAdReady && isInterAdReady2;
    }

    public static boolean isBx6425Or6507Unit(String adUnitId) {
        // Same three tags as isGroupCPlacement.
        return StringUtils.isEqual(adUnitId, "bx6425")
                || StringUtils.isEqual(adUnitId, "bx6507")
                || StringUtils.isEqual("bx6601", adUnitId);
    }

    public static boolean isSetFloorPriceBy6607(String adUnitId) {
        try {
            // True only when the unit is "bx6601", the rewarded base abtest is also "bx6601", and
            // the extra abtest holds one of the two bx6607 values. Any exception gives false.
            return (StringUtils.isEqual("is_rv_extra_bx6607_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest))
                    || (StringUtils.isEqual("is_rv_extra_bx6607_five", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "isSetFloorPriceBy6607ByExtra");
            return false;
        }
    }

    public static boolean isSetFloorAllowZeroBy6623(String adUnitId) {
        try {
            // Same shape as isSetFloorPriceBy6607, using the bx6623 and bx6724 extra values.
            return (StringUtils.isEqual("is_rv_extra_bx6623", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest))
                    || (StringUtils.isEqual("is_rv_extra_bx6724", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "isSetFloorPriceAllowZeroBy6623ByExtra");
            return false;
        }
    }

    public static volatile boolean initRequested = false;

    /**
     * Written only by computeMinEcpm and read through getMinEcpm. It starts at 0. Once computed,
     * it holds Double.MAX_VALUE if none of the three interstitial managers was ready.
     */
    private static double cachedEcpmFloor = 0f;

    public static double getMinEcpm() {
        // Returns cachedEcpmFloor, not the static minEcpm field. The value changes only when
        // logDebug runs for "bx6022other" or "bx6023other".
        return cachedEcpmFloor;
    }

    public static String getLayerRewardAdUnitId(double ecpm) {
        // Scans cachedAlgorithmMap in insertion order and returns the first unit whose key is
        // strictly above the eCPM. Example: "1.5_u1#3.0_u2" gives the map {1.5:u1, 3.0:u2}; 1.0
        // returns u1, 2.0 returns u2, and 3.0 returns "". The map is not sorted, so if the config
        // lists a higher key first, every eCPM below that key lands there. A zero or negative eCPM
        // returns "" at once.
        if (ecpm > 0) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) cachedAlgorithmMap.entrySet()) {
                    double layer = (Double) entry.getKey();
                    String adx = (String) entry.getValue();
                    if (ecpm < layer) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("getLayerRewardAdUnitIdByEcpm ").append("ecpm : ").append(ecpm).append(",对应分桶Id: ").append(adx);
                        }
                        return adx;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getLayerRewardAdUnitIdByEcpm");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("getLayerRewardAdUnitIdByEcpm ").append("error: ").append(e);
                }
            }
        }
        return "";
    }

    public static String getLayerInterAdUnitId(double ecpm) {
        // Same lookup over adxExtraMap, which addLayerSelectInitAdIdsByInters fills from
        // lastAdUnitId.
        if (ecpm > 0) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) adxExtraMap.entrySet()) {
                    double layer = (Double) entry.getKey();
                    String adx = (String) entry.getValue();
                    if (ecpm < layer) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("getLayerIntersAdUnitIdByEcpm ").append("ecpm : ").append(ecpm).append(",对应分桶Id: ").append(adx);
                        }
                        return adx;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getLayerIntersAdUnitIdByEcpm");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("getLayerIntersAdUnitIdByEcpmDefault ").append("error: ").append(e);
                }
            }
        }
        return "";
    }

    public static double roundEcpmToLayer(double ecpm) {
        // Below 0.1, each band of width 0.01 maps to ten times its upper bound: 0.005 gives 0.1,
        // 0.035 gives 0.4 and 0.095 gives 1.0. From 0.1 to under 0.5 the result is 1.5, from 0.5
        // to under 1 it is 3.0, and from 1 to under 2 it is 5.0. Zero, negatives, NaN and anything
        // from 2 up return -1, which reportBannerEcpm treats as no layer.
        double layer = -1;
        if (ecpm <= 0) {
            return layer;
        }
        if (ecpm < 0.01d) {
            return 0.1d;
        }
        if (ecpm < 0.02d) {
            return 0.2d;
        }
        if (ecpm < 0.03d) {
            return 0.3d;
        }
        if (ecpm < 0.04d) {
            return 0.4d;
        }
        if (ecpm < 0.05d) {
            return 0.5d;
        }
        if (ecpm < 0.06d) {
            return 0.6d;
        }
        if (ecpm < 0.07d) {
            return 0.7d;
        }
        if (ecpm < 0.08d) {
            return 0.8d;
        }
        if (ecpm < 0.09d) {
            return 0.9d;
        }
        if (ecpm < 0.1d) {
            return 1.0d;
        }
        if (ecpm < 0.5d) {
            return 1.5d;
        }
        if (ecpm < 1) {
            return 3.0d;
        }
        if (ecpm < 2) {
            return 5.0d;
        }
        return layer;
    }

    public static int countSplitParts(String unitId, String separator) {
        // Counts parts only when the separator is present, so a single id returns 0, not 1.
        // Example: "a,b,c" gives 3, and "a,b," gives 2 because split drops trailing empty strings.
        // split reads the separator as a regex.
        try {
            if (StringUtils.isNotEmpty(unitId) && unitId.contains(separator)) {
                return unitId.split(separator).length;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getMutiAdUnitIdCount");
        }
        return 0;
    }

    /**
     * 是否是 bx6124 或 bx6125 广告单元
     */
    public static boolean isBx6124Or6125Unit(String adUnitId) {
        // Only the us and eujkc forms match. The "other" and "lowecpm" variants are excluded here
        // but included in isBx6105Or6124Unit.
        return StringUtils.isEqual(adUnitId, "bx6124us")
                || StringUtils.isEqual(adUnitId, "bx6124eujkc")
                || StringUtils.isEqual(adUnitId, "bx6125us")
                || StringUtils.isEqual(adUnitId, "bx6125eujkc");
    }

    /**
     * 是否是 bx6105 或 bx6124 或 bx6125 广告单元
     */
    public static boolean isBx6105Or6124Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6105us")
                || StringUtils.isEqual(adUnitId, "bx6105other")
                || StringUtils.isEqual(adUnitId, "bx6124us")
                || StringUtils.isEqual(adUnitId, "bx6124eujkc")
                || StringUtils.isEqual(adUnitId, "bx6124other")
                || StringUtils.isEqual(adUnitId, "bx6125us")
                || StringUtils.isEqual(adUnitId, "bx6125eujkc")
                || StringUtils.isEqual(adUnitId, "bx6125other")
                || StringUtils.isEqual(adUnitId, "bx6124lowecpm")
                || StringUtils.isEqual(adUnitId, "bx6125lowecpm");
    }

    public static boolean startsWithDigit(String adUnitId) {
        // matches() must cover the whole string, and ".*" accepts any rest, so "12ab" is true
        // while "a12", null and "" are false. parseKeywordsSegment uses it to vet both halves of
        // "key:value".
        return !TextUtils.isEmpty(adUnitId) && adUnitId.matches("^[0-9].*");
    }

    public static void setAllowed(boolean isAllowed) {
        // A plain static write. The isAllowed() gates read the value at call time, so a change
        // takes effect on the next check.
        allowed = isAllowed;
    }

    public static void forceInterstitialReady() {
        // Sets one static flag on each of two interstitial managers. Nothing in this class sets
        // them back to false.
        TwoOrnInterstitialAdMaxManager.debugEnabled = true;
        OneOrnInterstitialAdMaxManager.ecpmRefreshed = true;
    }

    public static void forceRewardReady() {
        // Rewarded counterpart: sets ecpmRefreshed on the TwoPa and MaxReward managers.
        TwoPaRewardAdMaxManager.ecpmRefreshed = true;
        MaxRewardAdManager.ecpmRefreshed = true;
    }

    private void addSelectiveIds(List selectiveIds, String param) {
        // Splits only when the text contains a comma, so a single id with no comma adds nothing
        // and buildInitAdUnitList falls back to the config ids. Parts are trimmed but not
        // filtered: "a, b" adds "a" and "b", while "a,,b" also adds "".
        try {
            if (!TextUtils.isEmpty(param) && param.contains(",")) {
                String[] split = param.split(",");
                for (String s : split) {
                    selectiveIds.add(s.trim());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "setSelectiveId");
        }
    }

    private List buildInitAdUnitList(WAdConfig maxConfig) {
        List list = new ArrayList();
        try {
            // Selective ids come from MaxSelectiveFlags. Once PrefsManager count A reaches 7, the
            // older id list is used when it is present; below 7, or when there is no older list,
            // the current one is used.
            String segmentMax = MaxSelectiveFlags.getSelectiveIds();
            if (!TextUtils.isEmpty(segmentMax)) {
                if (PrefsManager.getInstance().getCountA() >= 7) {
                    String oldSegmentMax = MaxSelectiveFlags.getOldSelectiveIds();
                    if (!TextUtils.isEmpty(oldSegmentMax)) {
                        addSelectiveIds(list, oldSegmentMax);
                    } else {
                        addSelectiveIds(list, segmentMax);
                    }
                } else {
                    addSelectiveIds(list, segmentMax);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getInitializationAdUnitIdListBySegment");
        }

        // The list is empty when there are no selective ids, when there is a single id without a
        // comma, or after a failure above. In that case the config's banner, interstitial and
        // rewarded units are used instead.
        if (list.isEmpty()) {
            addConfigUnitIds(list, maxConfig);
        }

        // After the fallback, the list holds at least the three config entries, so this block
        // always runs when control reaches it.
        if (list.size() > 0) {
            // The bidding banner unit is added only outside the banner refresh plan. Inside the
            // plan, the banner entry points here go through ThreeBannerAdAdapter.
            if (!isBannerRefreshPlan()) {
                list.add(MaxBannerAdAdapter.biddingAdUnitId);
            }

            if (extraUnitEnabled) {
                list.add("YOUR_MAX_AD_UNIT_ID_1");
            }
            // addInfo receives the list before the banner test units below are appended.
            addInfo(list);

            // When both 116014 and 116015 are allowed, adunit2 is added twice: once here and once
            // below. When 116015 is off, the 87012Us unit can be added in place of the second
            // copy.
            if (AdBannerSwitches.isAllowAd116014() && StringUtils.isNotEmpty(ExtraBannerAbTestParser.adunit2)) {
                list.add(ExtraBannerAbTestParser.adunit2);
            }

            if (AdBannerSwitches.isAllowAd116015() && StringUtils.isNotEmpty(ExtraBannerAbTestParser.adunit2)) {
                list.add(ExtraBannerAbTestParser.adunit2);
            } else {
                if (AdBannerSwitches.isAllowAd87012Us() && StringUtils.isNotEmpty(ExtraAdunitsHelper.bannerAdunit2)) {
                    list.add(ExtraAdunitsHelper.bannerAdunit2);
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("max selective init ").append("的广告单元:").append(list.toString());
        }

        return list;
    }

    // 没有分段配置时，使用配置中的 banner、插屏、激励广告单元
    private void addConfigUnitIds(List list, WAdConfig config) {
        // Adds the three ids as they are, including null ones. This runs outside the try, so a
        // config without banner, interstitial.max or reward.max throws out of init.
        list.add(config.banner.adUnitId);
        list.add(config.interstitial.max.adUnitId);
        list.add(config.reward.max.adUnitId);
    }

    /**
     * 以下情况：对应 bx6002 ,bx6003 开头的广告单元
     */
    public static boolean isBx6002Or6003Unit(String adUnitId) {
        // Matches the four bx6002/bx6003 variants; the two uejkc ones also match isUeJkcPlacement.
        return StringUtils.isEqual("bx6002uejkc", adUnitId)
                || StringUtils.isEqual("bx6003uejkc", adUnitId)
                || StringUtils.isEqual("bx6002other", adUnitId)
                || StringUtils.isEqual("bx6003other", adUnitId);
    }

    /**
     * 以下情况：对应 bx6022 ,bx6023 开头的广告单元
     */
    public static boolean isBx6022Unit(String adUnitId) {
        // Besides the four bx6022/bx6023 tags, it matches the six tags of isPlacement6407Group.
        return StringUtils.isEqual("bx6022", adUnitId)
                || StringUtils.isEqual("bx6023", adUnitId)
                || StringUtils.isEqual("bx6022other", adUnitId)
                || StringUtils.isEqual("bx6023other", adUnitId)
                || StringUtils.isEqual("bx6407", adUnitId)
                || StringUtils.isEqual("bx6426", adUnitId)
                || StringUtils.isEqual("bx6428us", adUnitId)
                || StringUtils.isEqual("bx6428eu", adUnitId)
                || StringUtils.isEqual(adUnitId, "bx6427us")
                || StringUtils.isEqual(adUnitId, "bx6427eu");
    }

    /**
     * 以下情况：对应 6608 开头的广告单元
     */
    public static boolean isBx6608RvAllowed(String adUnitId) {
        // Runs the same checks as isLowEcpmPlacement, in the same order.
        return StringUtils.isEqual("bx6608lowecpm", adUnitId)
                || isSetFloorAllowZeroBy6623(adUnitId)
                || StringUtils.isEqual(adUnitId, "bx6605lowecpm")
                || isSetFloorPriceBy6607(adUnitId);
    }

    /**
     * 以下情况：对应 6202,6203 开头的广告单元
     */
    public static boolean isBx6202Or6203Unit(String adUnitId) {
        // isBx6202Or6203Unit and isBx6202Or6203Match are identical, and their four tags are also
        // in isBx5704Group.
        return StringUtils.isEqual(adUnitId, "bx6202us")
                || StringUtils.isEqual(adUnitId, "bx6202other")
                || StringUtils.isEqual(adUnitId, "bx6203us")
                || StringUtils.isEqual(adUnitId, "bx6203other");
    }

    public static boolean isBx6202Or6203Match(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6202us")
                || StringUtils.isEqual(adUnitId, "bx6202other")
                || StringUtils.isEqual(adUnitId, "bx6203us")
                || StringUtils.isEqual(adUnitId, "bx6203other");
    }

    public static boolean hasAbtestValues(String abTest) {
        // Requires all three to be non-empty: the given tag and the two static banner abtest
        // fields. Both isPlan5932Matched and isBannerAbtestMatched stop here with false before any
        // comparison.
        return !StringUtils.isEmpty(abTest)
                && !StringUtils.isEmpty(ExtraBusinessHelperByBase.bannerBaseAbtest)
                && !StringUtils.isEmpty(ExtraBusinessHelperByBase.bannerExtraAbtest);
    }

    private static void computeMinEcpm(String abTest) {
        // Any other abtest returns at once and leaves cachedEcpmFloor as it was.
        if (!StringUtils.isEqual("bx6022other", abTest) && !StringUtils.isEqual("bx6023other", abTest)) {
            return;
        }
        // A manager that is not ready counts as Double.MAX_VALUE, so it does not win the minimum
        // unless none is ready. Example: Orn ready at 2.0, OneOrn not ready and TwoOrn ready at
        // 1.2 give 1.2. Each manager supplies its value through a different getter, and the values
        // are compared as given.
        double oneEcpm = OrnInterstitialAdMaxManager.getInstance().isAdReady()
                ? OrnInterstitialAdMaxManager.getInstance().getRevenueCents()
                : Double.MAX_VALUE;
        double twoEcpm = OneOrnInterstitialAdMaxManager.getInstance().isAdReady()
                ? OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm()
                : Double.MAX_VALUE;
        double threeEcpm = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()
                ? TwoOrnInterstitialAdMaxManager.getInstance().getEcpm()
                : Double.MAX_VALUE;

        cachedEcpmFloor = Math.min(oneEcpm, Math.min(twoEcpm, threeEcpm));
    }

    public static boolean isSpecialInterstitialUnit() {
        // Reads the abtest from PrefsManager, while most other checks here read it from VSPUtils.
        String abTest = PrefsManager.getInstance().getAbTest();
        return StringUtils.isEqual("bx6221eu", abTest)
                || StringUtils.isEqual("bx6221jkc", abTest)
                || StringUtils.isEqual(abTest, "bx6401jkc")
                || StringUtils.isEqual("bx6221lowecpm", abTest)
                || StringUtils.isEqual("bx5951br", abTest)
                || StringUtils.isEqual("bx5981br", abTest)
                || StringUtils.isEqual("bx5951t3f3", abTest)
                || StringUtils.isEqual(abTest, "bx5981mx")
                || StringUtils.isEqual("bx5952br", abTest)
                || StringUtils.isEqual("bx5952t3f3", abTest)
                || StringUtils.isEqual("bx6223eji", abTest)
                || StringUtils.isEqual("bx5953br", abTest)
                || StringUtils.isEqual("bx5953in", abTest)
                || StringUtils.isEqual("bx5953mx", abTest)
                || StringUtils.isEqual("bx5953id", abTest)
                || StringUtils.isEqual("bx5954t3f4", abTest)
                || StringUtils.isEqual("bx5955t3f4", abTest)
                || StringUtils.isEqual("bx5956t3f4", abTest)
                || StringUtils.isEqual("bx5957t3f4", abTest)
                || StringUtils.isEqual("bx5961in", abTest)
                || StringUtils.isEqual("bx5981in", abTest)
                || StringUtils.isEqual("bx5961id", abTest)
                || StringUtils.isEqual("bx5981id", abTest)
                || StringUtils.isEqual("bx5961br", abTest)
                || StringUtils.isEqual("bx5981brnotwifi", abTest)
                || StringUtils.isEqual(abTest, "bx6306phmxbr")
                || StringUtils.isEqual(abTest, "bx5732eu")
                || StringUtils.isEqual(abTest, "bx5732jkc")
                || StringUtils.isEqual(abTest, "bx5732lowecpm")
                || StringUtils.isEqual(abTest, "bx6402jkc")
                || StringUtils.isEqual(abTest, "bx6402t8fh")
                || StringUtils.isEqual(abTest, "bx6428eu")
                || StringUtils.isEqual(abTest, "bx6427eu")
                ;
    }

    public static boolean isBannerAbtestMatched() {
        // Also reads the abtest from PrefsManager. hasAbtestValues must pass, then one of five
        // tag/base/extra triples must match exactly, and biddingBannerAutoRefresh must be on for
        // any of them.
        String abTest = PrefsManager.getInstance().getAbTest();
        if (!hasAbtestValues(abTest)) {
            return false;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("条件:").append(abTest)
                    .append(",bannerBaseAbtest:").append(ExtraBusinessHelperByBase.bannerBaseAbtest)
                    .append(",bannerExtraAbtest:").append(ExtraBusinessHelperByBase.bannerExtraAbtest)
                    .append(",biddingBannerAutoRefreshTime:").append(ExtraBiddingBannerHelper2.biddingBannerAutoRefresh);
        }
        //base的abtest匹配完才匹配extra的abtest
        return (StringUtils.isEqual("bx6101us", abTest) && StringUtils.isEqual("bx6101us", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.isEqual("banner_extra_bx6104us", ExtraBusinessHelperByBase.bannerExtraAbtest)
                || StringUtils.isEqual("bx6027eu", abTest) && StringUtils.isEqual("bx6027eu", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.isEqual("banner_extra_bx6104eu", ExtraBusinessHelperByBase.bannerExtraAbtest)
                || StringUtils.isEqual("bx6101jkc", abTest) && StringUtils.isEqual("bx6101jkc", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.isEqual("banner_extra_bx6104jkc", ExtraBusinessHelperByBase.bannerExtraAbtest)
                || StringUtils.isEqual("bx6027other", abTest) && StringUtils.isEqual("bx6027other", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.isEqual("banner_extra_bx6104_low", ExtraBusinessHelperByBase.bannerExtraAbtest)
                || StringUtils.isEqual("bx6101other", abTest) && StringUtils.isEqual("bx6101other", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.isEqual("banner_extra_bx6104other", ExtraBusinessHelperByBase.bannerExtraAbtest)
                ) && ExtraBiddingBannerHelper2.biddingBannerAutoRefresh;
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call. The single
     * adapter, with its own segmentBuilder, is therefore created lazily and exactly once, even
     * when the first calls come from several threads.
     */
    private static abstract class InstanceHolder {
        private static final KatAdALMaxAdapter INSTANCE = new KatAdALMaxAdapter();

        static KatAdALMaxAdapter getInstance() {
            return INSTANCE;
        }
    }

    public static KatAdALMaxAdapter getInstance() {
        // The constructor is private, so this is the only way to get an instance. init, load and
        // every show method are called on the object it returns.
        return InstanceHolder.getInstance();
    }

    public static int getInterPriceArrayIndex(AdConfigVariantA adConfig) {
        // Returns -1 when the config, its algorithm or alLogic is missing, when
        // "price_array_index" is absent, or when optInt cannot read the value as a number. A
        // numeric string such as "2" reads as 2, and any exception also gives -1.
        int price_array_index = -1;
        try {
            if (adConfig != null) {
                AEAlgorithm algorithm = adConfig.getAlgorithm();
                if (algorithm != null) {
                    JSONObject alLogic = algorithm.getAlLogic();
                    if (alLogic != null && alLogic.has("price_array_index")) {
                        price_array_index = alLogic.optInt("price_array_index", -1);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getInterPriceArrayIndex");
        }
        return price_array_index;
    }

    /**
     * @param type false 基础判断
     *             true 比较宽松的判断
     */
    public static int getInterstitialCacheCount(boolean type) {
        // Counts the four interstitial managers, one point each, for a result from 0 to 4. With
        // type false only ready ads count; with true a manager's loose loading signal counts too.
        // Example: Orn ready and FourOrn isLoadingState give 1 for false and 2 for true. FourOrn's
        // readiness here uses isReady8, while isInterstitialReady asks its isAdReady.
        try {
            int total = 0;
            if (OrnInterstitialAdMaxManager.getInstance().isAdReady() || (type && OrnInterstitialAdMaxManager.getInstance().getLoadingFlag())) {
                total += 1;
            }
            if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady() || (type && OneOrnInterstitialAdMaxManager.getInstance().isLoading())) {
                total += 1;
            }
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() || (type && TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag())) {
                total += 1;
            }
            if (FourOrnInterstitialManager.getInstance().isReady8() || (type && FourOrnInterstitialManager.getInstance().isLoadingState())
            ) {
                total += 1;
            }
            return total;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getInterstitialAdCacheCount");
            return 0;
        }
    }

    /**
     * 激励广告的缓存数量
     */
    public static int getRewardCacheCount(boolean type) {
        // Same scheme for the four rewarded managers. MaxReward's loose signal here is
        // isCacheAvailable, not isLoading. hasTwoCached and the rv78011 policy use the strict
        // count.
        try {
            int total = 0;
            if (PaRewardAdMaxManager.getInstance().isReady10() || (type && PaRewardAdMaxManager.getInstance().getLoading())) {
                total += 1;
            }
            if (MaxRewardAdManager.getInstance().isAdReady() || (type && MaxRewardAdManager.getInstance().isCacheAvailable())) {
                total += 1;
            }
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady() || (type && TwoPaRewardAdMaxManager.getInstance().getLoading())) {
                total += 1;
            }
            if (FourPaRewardAdMaxManager.getInstance().isReady() || (type && FourPaRewardAdMaxManager.getInstance().getLoading())
            ) {
                total += 1;
            }
            return total;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardAdCacheCount");
            return 0;
        }
    }
    public void reportBannerState(Boolean bannerState, Activity activity) {
        // Forwards the consent flag, the init start time and the stored config. The activity is
        // not passed on.
        ApplovinStatsReportHelper.reportInitStates(bannerState, lastLoadTime, adConfig);
    }

    public static boolean isAllowed() {
        return allowed;
    }

    public boolean isGroupEPlacement(String placement) {
        // True only for "bx3603".
        if (StringUtils.isEqual(placement, "bx3603")) {
            return true;
        }
        return false;
    }

    public void showBanner(Activity activity) {
        // Acts only in the banner refresh plan, where it posts ThreeBannerAdAdapter.destroyAds to
        // the UI thread; outside the plan it does nothing.
        if (!isBannerRefreshPlan()) {
            return;
        }
        activity.runOnUiThread(() -> ThreeBannerAdAdapter.getInstance().destroyAds(activity));
    }

    public boolean isGroupFPlacement(String strPlacement) {
        // Matches five tags. "bx3806" is also the single tag of isGroupGPlacement.
        if (StringUtils.isEqual(strPlacement, "bx3510") ||
                StringUtils.isEqual(strPlacement, "bx3602") ||
                StringUtils.isEqual(strPlacement, "bx3605") ||
                StringUtils.isEqual(strPlacement, "bx3609") ||
                StringUtils.isEqual(strPlacement, "bx3806")) {
            return true;
        }
        return false;
    }

    public boolean isGroupGPlacement(String strPlacement) {
        // Matches only "bx3806", which isGroupFPlacement also matches.
        if (StringUtils.isEqual(strPlacement, "bx3806")) {
            return true;
        }
        return false;
    }

    public boolean isGroupHPlacement(String strPlacement) {
        // Checks the same tag set as isPlanGroupQ, with the same isAllowed() gate on the bx4903
        // tags.
        if (StringUtils.isEqual(strPlacement, "bx4902us") ||
                StringUtils.isEqual(strPlacement, "bx4902other") ||
                StringUtils.isEqual(strPlacement, "bx4903us") && isAllowed() ||
                StringUtils.isEqual(strPlacement, "bx4903other") && isAllowed() ||
                StringUtils.isEqual(strPlacement, "bx4904us") ||
                StringUtils.isEqual(strPlacement, "bx4904nous") ||
                StringUtils.isEqual(strPlacement, "bx4902us_bx4908") ||
                StringUtils.isEqual(strPlacement, "bx4902other_bx4908")||
                StringUtils.isEqual(strPlacement, "bx4908other")||
                StringUtils.isEqual(strPlacement, "bx4907us")||
                StringUtils.isEqual(strPlacement, "bx4907other")||
                StringUtils.isEqual(strPlacement, "bx4909us")||
                StringUtils.isEqual(strPlacement, "bx4909other")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5026")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5026")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5027")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5027")||
                StringUtils.isEqual(strPlacement, "bx4902us_bx5028")||
                StringUtils.isEqual(strPlacement, "bx4902other_bx5028")||
                StringUtils.isEqual(strPlacement, "bx5102other")||
                StringUtils.isEqual(strPlacement, "bx5202other")||
        StringUtils.isEqual(strPlacement, "bx5203other")||
        StringUtils.isEqual(strPlacement, "bx5204other")||
        StringUtils.isEqual(strPlacement, "bx5205other")||
        StringUtils.isEqual(strPlacement, "bx5208other")||
        StringUtils.isEqual(strPlacement, "bx5209other")||
        StringUtils.isEqual(strPlacement, "bx5206other")||
        StringUtils.isEqual(strPlacement, "bx5207other")||
        StringUtils.isEqual(strPlacement, "bx203201in") || StringUtils.isEqual(strPlacement, "bx5301other") || StringUtils.isEqual(strPlacement, "bx5301jkc") || StringUtils.isEqual(strPlacement, "bx5316other") || StringUtils.isEqual(strPlacement, "bx5316jkc") || StringUtils.isEqual(strPlacement, "bx5303other") || StringUtils.isEqual(strPlacement, "bx5303jkc") || StringUtils.isEqual(strPlacement, "bx5307other") || StringUtils.isEqual(strPlacement, "bx5307jkc") || StringUtils.isEqual(strPlacement, "bx5309other") || StringUtils.isEqual(strPlacement, "bx5309jkc") || StringUtils.isEqual(strPlacement, "bx5301jkc_5351jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5351other") || StringUtils.isEqual(strPlacement, "bx5301jkc_5352jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5352other") || StringUtils.isEqual(strPlacement, "bx5301jkc_5353jkc") || StringUtils.isEqual(strPlacement, "bx5301other_5353other")) {
            return true;
        }

        return false;
    }

    public boolean isGroupIPlacement(String strPlacement) {
        // "bx4104" matches both this method and isGroupJPlacement; "bx4405" matches only this one.
        if (StringUtils.isEqual(strPlacement, "bx4104") || StringUtils.isEqual(strPlacement, "bx4405")) {
            return true;
        }
        return false;
    }

    public boolean isGroupJPlacement(String strPlacement) {
        if (StringUtils.isEqual(strPlacement, "bx4104")) {
            return true;
        }
        return false;
    }

    private boolean isGroupDPlacement(String strPlacement) {
        // Private, and reached only through checkInstanceRule, which showsTwoOrn uses. As in
        // isWhitelistedPlacement, "bx5424" and "bx5425" count only while VSPUtils.verboseLogs is
        // false.
        if (StringUtils.isEqual("bx5302useu", strPlacement) ||
                StringUtils.isEqual("bx5302other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6725") ||
                StringUtils.isEqual(strPlacement, "bx9958eu") ||
                StringUtils.isEqual("bx9958jkc", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6602lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6606lowecpm") ||
                StringUtils.isEqual("bx6608lowecpm", strPlacement) ||
                StringUtils.isEqual("bx5304useu", strPlacement) ||
                StringUtils.isEqual("bx5304other", strPlacement) ||
                StringUtils.isEqual("bx5305useu", strPlacement) ||
                StringUtils.isEqual("bx5305other", strPlacement) ||
                StringUtils.isEqual("bx5523", strPlacement) ||
                StringUtils.isEqual("bx5524", strPlacement) ||
                StringUtils.isEqual("bx5422useu", strPlacement) ||
                StringUtils.isEqual("bx5422other", strPlacement) ||
                StringUtils.isEqual("bx5423useu", strPlacement) ||
                StringUtils.isEqual("bx5423other", strPlacement) ||
                StringUtils.isEqual("bx5306useu", strPlacement) ||
                StringUtils.isEqual("bx5306other", strPlacement) ||
                StringUtils.isEqual("bx5308useu", strPlacement) ||
                StringUtils.isEqual("bx5308other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx5310useu") ||
                StringUtils.isEqual(strPlacement, "bx5310other") ||
                StringUtils.isEqual(strPlacement, "bx5311useu") ||
                StringUtils.isEqual(strPlacement, "bx5311other") ||
                StringUtils.isEqual(strPlacement, "bx5406other") ||
                StringUtils.isEqual(strPlacement, "bx5407other") ||
                StringUtils.isEqual(strPlacement, "bx5312useu") ||
                StringUtils.isEqual(strPlacement, "bx5312other") ||
                StringUtils.isEqual(strPlacement, "bx5313useu") ||
                StringUtils.isEqual(strPlacement, "bx5313other") ||
                StringUtils.isEqual(strPlacement, "bx5314useu") ||
                StringUtils.isEqual(strPlacement, "bx5314other") ||
                StringUtils.isEqual(strPlacement, "bx5315useu") ||
                StringUtils.isEqual(strPlacement, "bx5315other") ||
                StringUtils.isEqual(strPlacement, "bx5424") && !VSPUtils.verboseLogs ||
                StringUtils.isEqual(strPlacement, "bx5425") && !VSPUtils.verboseLogs ||
                StringUtils.isEqual(strPlacement, "bx5426") ||
                StringUtils.isEqual(strPlacement, "bx5501other") ||
                StringUtils.isEqual(strPlacement, "bx5502other") ||
                StringUtils.isEqual(strPlacement, "bx5525other") ||
                StringUtils.isEqual(strPlacement, "bx5503") ||
                StringUtils.isEqual(strPlacement, "bx5504") ||
                StringUtils.isEqual(strPlacement, "bx5506other") ||
                StringUtils.isEqual(strPlacement, "bx5529") ||
                StringUtils.isEqual(strPlacement, "bx5522other") ||
                StringUtils.isEqual(strPlacement, "bx5701other") ||
                StringUtils.isEqual(strPlacement, "bx5602other") ||
                StringUtils.isEqual(strPlacement, "bx5603other") ||
                StringUtils.isEqual(strPlacement, "bx5604other") ||
                StringUtils.isEqual(strPlacement, "bx5903t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5622other") ||
                StringUtils.isEqual(strPlacement, "bx5623other")||
                StringUtils.isEqual(strPlacement, "bx6001other")||
                StringUtils.isEqual(strPlacement, "bx6002other")||
                StringUtils.isEqual(strPlacement, "bx6003other")||
                StringUtils.isEqual(strPlacement, "bx6010other")||
                StringUtils.isEqual(strPlacement, "bx6005other")||
                StringUtils.isEqual(strPlacement, "bx6008other")||
                StringUtils.isEqual(strPlacement, "bx6004other")||
                StringUtils.isEqual(strPlacement, "bx6006")||
                StringUtils.isEqual(strPlacement, "bx6006other")||
                StringUtils.isEqual(strPlacement, "bx6007")||
                StringUtils.isEqual(strPlacement, "bx6007other")||
                StringUtils.isEqual(strPlacement, "bx6009net")||
                StringUtils.isEqual(strPlacement, "bx6024other")||
                StringUtils.isEqual(strPlacement, "bx6022other")||
                StringUtils.isEqual(strPlacement, "bx6023other")||
                StringUtils.isEqual(strPlacement, "bx6027other")||
                StringUtils.isEqual(strPlacement, "bx6025")||
                StringUtils.isEqual(strPlacement, "bx6026")||
                StringUtils.isEqual(strPlacement, "bx6101other") || StringUtils.isEqual(strPlacement, "bx6306ru")
                || StringUtils.isEqual(strPlacement, "bx6101jkc") || StringUtils.isEqual(strPlacement, "bx6102us") || StringUtils.isEqual(strPlacement, "bx6102other") ||
                StringUtils.isEqual(strPlacement, "bx6128other")||
                StringUtils.isEqual(strPlacement, "bx6124other")||
                StringUtils.isEqual(strPlacement, "bx6125other")||
                StringUtils.isEqual(strPlacement, "bx6124lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6125lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6132other")||
                StringUtils.isEqual(strPlacement, "bx6133other")||
                StringUtils.isEqual(strPlacement, "bx5933t3f4")||
                StringUtils.isEqual(strPlacement, "bx5936t3f4")||
                StringUtils.isEqual(strPlacement, "bx5937t3f4")||
                StringUtils.isEqual(strPlacement, "bx5951br")||
                StringUtils.isEqual(strPlacement, "bx5981br")||
                StringUtils.isEqual(strPlacement, "bx5952br")||
                StringUtils.isEqual(strPlacement, "bx5953br")||
                StringUtils.isEqual(strPlacement, "bx6221jkc") || StringUtils.isEqual(strPlacement, "bx6401jkc") ||
                StringUtils.isEqual(strPlacement, "bx6221lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6204lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6205lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6223us")||
                StringUtils.isEqual(strPlacement, "bx6223eji")||
                StringUtils.isEqual(strPlacement, "bx6223other")||
                StringUtils.isEqual(strPlacement, "bx5956t3f4")||
                StringUtils.isEqual(strPlacement, "bx6405")||
                StringUtils.isEqual(strPlacement, "bx6505")||
                StringUtils.isEqual(strPlacement, "bx5957t3f4")||
                StringUtils.isEqual(strPlacement, "bx6406")||
                StringUtils.isEqual("bx9959other",strPlacement) ||
                StringUtils.isEqual("bx9959lowecpm_thirteen",strPlacement)||
                StringUtils.isEqual("bx9959jkc",strPlacement)||
                StringUtils.isEqual(strPlacement, "bx9959us")||
                StringUtils.isEqual(strPlacement, "bx9958uscaau")||
                StringUtils.isEqual(strPlacement, "bx9958other")||
                StringUtils.isEqual(strPlacement, "bx5961in") ||
                StringUtils.isEqual(strPlacement, "bx5981in") ||
                StringUtils.isEqual(strPlacement, "bx6306phmxbr") ||
                StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6507") ||
                StringUtils.isEqual(strPlacement, "bx6502") ||
                StringUtils.isEqual(strPlacement, "bx6503") ||
                StringUtils.isEqual(strPlacement, "bx6523") ||
                StringUtils.isEqual(strPlacement, "bx9958lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6605lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6705")) {
            return true;
        }

        return false;
    }

    public static boolean isGroupAPlacement(String strPlacement) {
        // Static exact-match list reached through isShortNoFillWindow, isNoFillLimitGroup and
        // isServerPriceGroup. It includes the six isPlacement6407Group tags and the two
        // isBx9963Group tags.
        if (StringUtils.isEqual("bx5401_5502", strPlacement) ||
                StringUtils.isEqual("bx5502jkc", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6725") ||
                StringUtils.isEqual(strPlacement, "bx9958eu") ||
                StringUtils.isEqual("bx9958jkc", strPlacement) ||
                StringUtils.isEqual("bx5502other", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6602lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6604lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6606lowecpm") ||
                StringUtils.isEqual("bx6608lowecpm", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx5701us") ||
                StringUtils.isEqual(strPlacement, "bx5701us") ||
                StringUtils.isEqual(strPlacement, "bx5701eu") ||
                StringUtils.isEqual(strPlacement, "bx5701jkc") ||
                StringUtils.isEqual(strPlacement, "bx5701other") ||
                StringUtils.isEqual(strPlacement, "bx5602us") ||
                StringUtils.isEqual(strPlacement, "bx5602eu") ||
                StringUtils.isEqual(strPlacement, "bx5602jkc") ||
                StringUtils.isEqual(strPlacement, "bx5602other") ||
                StringUtils.isEqual(strPlacement, "bx5603us") ||
                StringUtils.isEqual(strPlacement, "bx5603eu") ||
                StringUtils.isEqual(strPlacement, "bx5603jkc") ||
                StringUtils.isEqual(strPlacement, "bx5603other") ||
                StringUtils.isEqual(strPlacement, "bx5604us") ||
                StringUtils.isEqual(strPlacement, "bx5604eu") ||
                StringUtils.isEqual(strPlacement, "bx5604jkc") ||
                StringUtils.isEqual(strPlacement, "bx5604other") ||
                StringUtils.isEqual(strPlacement, "bx5905t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5903t3f4") ||
                StringUtils.isEqual(strPlacement, "bx5622us") ||
                StringUtils.isEqual(strPlacement, "bx5622eu") ||
                StringUtils.isEqual(strPlacement, "bx5622jkc") ||
                StringUtils.isEqual(strPlacement, "bx5622other") ||
                StringUtils.isEqual(strPlacement, "bx5623us") ||
                StringUtils.isEqual(strPlacement, "bx5623eu") ||
                StringUtils.isEqual(strPlacement, "bx5623jkc") ||
                StringUtils.isEqual(strPlacement, "bx5623other") ||
                StringUtils.isEqual(strPlacement, "bx5305other")||
                StringUtils.isEqual(strPlacement, "bx6001other")||
                StringUtils.isEqual(strPlacement, "bx6002uejkc")||
                StringUtils.isEqual(strPlacement, "bx6003uejkc")||
                StringUtils.isEqual(strPlacement, "bx6002other")||
                StringUtils.isEqual(strPlacement, "bx6003other")||
                StringUtils.isEqual(strPlacement, "bx6010us")||
                StringUtils.isEqual(strPlacement, "bx6010eu")||
                StringUtils.isEqual(strPlacement, "bx6010jkc")||
                StringUtils.isEqual(strPlacement, "bx6010other")||
                StringUtils.isEqual(strPlacement, "bx6005us")||
                StringUtils.isEqual(strPlacement, "bx6005eu")||
                StringUtils.isEqual(strPlacement, "bx6005jkc")||
                StringUtils.isEqual(strPlacement, "bx6005other")||
                StringUtils.isEqual(strPlacement, "bx6008us")||
                StringUtils.isEqual(strPlacement, "bx6008eu")||
                StringUtils.isEqual(strPlacement, "bx6008jkc")||
                StringUtils.isEqual(strPlacement, "bx6008other")||
                StringUtils.isEqual(strPlacement, "bx6004us")||
                StringUtils.isEqual(strPlacement, "bx6004eu")||
                StringUtils.isEqual(strPlacement, "bx6004jkc")||
                StringUtils.isEqual(strPlacement, "bx6004other")||
                StringUtils.isEqual(strPlacement, "bx6006")||
                StringUtils.isEqual(strPlacement, "bx6006other")||
                StringUtils.isEqual(strPlacement, "bx6007")||
                StringUtils.isEqual(strPlacement, "bx6007other")||
                StringUtils.isEqual(strPlacement, "bx6009net")||
                StringUtils.isEqual(strPlacement, "bx6024us")||
                StringUtils.isEqual(strPlacement, "bx6024eu")||
                StringUtils.isEqual(strPlacement, "bx6024jkc")||
                StringUtils.isEqual(strPlacement, "bx6024other")||
                StringUtils.isEqual(strPlacement, "bx6025")||
                StringUtils.isEqual(strPlacement, "bx6026")||
                StringUtils.isEqual(strPlacement, "bx6022")||
                StringUtils.isEqual(strPlacement, "bx6023")||
                StringUtils.isEqual(strPlacement, "bx6022other")||
                StringUtils.isEqual(strPlacement, "bx6023other")||
                StringUtils.isEqual(strPlacement, "bx6027us")||
                StringUtils.isEqual(strPlacement, "bx6027eu")||
                StringUtils.isEqual(strPlacement, "bx6027jkc")||
                StringUtils.isEqual(strPlacement, "bx6027other")||
                StringUtils.isEqual(strPlacement, "bx6101us")||
                StringUtils.isEqual(strPlacement, "bx9965us")||
                StringUtils.isEqual(strPlacement, "bx9963us")||
                StringUtils.isEqual(strPlacement, "bx6101other") ||
                StringUtils.isEqual(strPlacement, "bx6306ru")||
                StringUtils.isEqual(strPlacement, "bx6101jkc")||
                StringUtils.isEqual(strPlacement, "bx6102us")||
                StringUtils.isEqual(strPlacement, "bx6102other")||
                StringUtils.isEqual(strPlacement, "bx6105us")||
                StringUtils.isEqual(strPlacement, "bx6105other")||
                StringUtils.isEqual(strPlacement, "bx6128other")||
                StringUtils.isEqual(strPlacement, "bx6124us")||
                StringUtils.isEqual(strPlacement, "bx6124eujkc")||
                StringUtils.isEqual(strPlacement, "bx6124other")||
                StringUtils.isEqual(strPlacement, "bx6125us")||
                StringUtils.isEqual(strPlacement, "bx6125eujkc")||
                StringUtils.isEqual(strPlacement, "bx6125other")||
                StringUtils.isEqual(strPlacement, "bx6124lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6125lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6132us")||
                StringUtils.isEqual(strPlacement, "bx6132eu")||
                StringUtils.isEqual(strPlacement, "bx6132jkc")||
                StringUtils.isEqual(strPlacement, "bx6132other")||
                StringUtils.isEqual(strPlacement, "bx6133us")||
                StringUtils.isEqual(strPlacement, "bx6133eu")||
                StringUtils.isEqual(strPlacement, "bx6133jkc")||
                StringUtils.isEqual(strPlacement, "bx6133other")||
                StringUtils.isEqual(strPlacement, "bx5933t3f4")||
                StringUtils.isEqual(strPlacement, "bx5935t3f4")||
                StringUtils.isEqual(strPlacement, "bx5936t3f4")||
                StringUtils.isEqual(strPlacement, "bx5937t3f4")||
                StringUtils.isEqual(strPlacement, "bx5951t3f3")||
                StringUtils.isEqual(strPlacement, "bx5981mx")||
                StringUtils.isEqual(strPlacement, "bx5951br")||
                StringUtils.isEqual(strPlacement, "bx5981br")||
                StringUtils.isEqual(strPlacement, "bx5954t3f4")||
                StringUtils.isEqual(strPlacement, "bx5955t3f4")||
                StringUtils.isEqual(strPlacement, "bx6206us")||
                StringUtils.isEqual(strPlacement, "bx6206other")||
                StringUtils.isEqual(strPlacement, "bx6221eu")||
                StringUtils.isEqual(strPlacement, "bx6221jkc")||
                StringUtils.isEqual(strPlacement, "bx6401jkc") ||
                StringUtils.isEqual(strPlacement, "bx6221lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6204lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6205lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6223us")||
                StringUtils.isEqual(strPlacement, "bx6223eji")||
                StringUtils.isEqual(strPlacement, "bx6223other")||
                StringUtils.isEqual(strPlacement, "bx5952t3f3")||
                StringUtils.isEqual(strPlacement, "bx5952br")||
                StringUtils.isEqual(strPlacement, "bx5953in")||
                StringUtils.isEqual(strPlacement, "bx5953mx")||
                StringUtils.isEqual(strPlacement, "bx5953id")||
                StringUtils.isEqual(strPlacement, "bx5953br")||
                StringUtils.isEqual(strPlacement, "bx5956t3f4")||
                StringUtils.isEqual(strPlacement, "bx6405")||
                StringUtils.isEqual(strPlacement, "bx6505")||
                StringUtils.isEqual(strPlacement, "bx5957t3f4")||
                StringUtils.isEqual(strPlacement, "bx6406")||
                StringUtils.isEqual("bx9959other",strPlacement) ||
                StringUtils.isEqual("bx9959lowecpm_thirteen",strPlacement)||
                StringUtils.isEqual("bx9959jkc",strPlacement)||
                StringUtils.isEqual(strPlacement, "bx9959us") ||
                StringUtils.isEqual(strPlacement, "bx9958uscaau")||
                StringUtils.isEqual(strPlacement, "bx9958other")||
                StringUtils.isEqual(strPlacement, "bx5961in")||
                StringUtils.isEqual(strPlacement, "bx5981in")||
                StringUtils.isEqual(strPlacement, "bx5961id") ||
                StringUtils.isEqual(strPlacement, "bx5981id") ||
                StringUtils.isEqual(strPlacement, "bx5961br")||
                StringUtils.isEqual(strPlacement, "bx5981brnotwifi")||
                StringUtils.isEqual(strPlacement, "bx6306phmxbr") ||
                StringUtils.isEqual(strPlacement, "bx6402us") ||
                StringUtils.isEqual(strPlacement, "bx6402jkc") ||
                StringUtils.isEqual(strPlacement, "bx6402t8fh") ||
                StringUtils.isEqual(strPlacement, "bx6402other") ||
                StringUtils.isEqual(strPlacement, "bx6407") ||
                StringUtils.isEqual(strPlacement, "bx6426") ||
                StringUtils.isEqual(strPlacement, "bx6428us") ||
                StringUtils.isEqual(strPlacement, "bx6428eu") ||
                StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6427us") ||
                StringUtils.isEqual(strPlacement, "bx6427eu") ||
                StringUtils.isEqual(strPlacement, "bx6507") ||
                StringUtils.isEqual(strPlacement, "bx6502") ||
                StringUtils.isEqual(strPlacement, "bx6503") ||
                StringUtils.isEqual(strPlacement, "bx6522") ||
                StringUtils.isEqual(strPlacement, "bx6523") ||
                StringUtils.isEqual(strPlacement, "bx9958lowecpm") ||
                StringUtils.isEqual(strPlacement, "bx6605lowecpm")||
                StringUtils.isEqual(strPlacement, "bx6705")) {
            return true;
        }
        return false;
    }

    public static boolean isGroupCPlacement(String strPlacement) {
        // Same three tags as isBx6425Or6507Unit.
        if (StringUtils.isEqual(strPlacement, "bx6425") ||
                StringUtils.isEqual("bx6601", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6507")) {
            return true;
        }
        return false;
    }

    public static String getSaveAdxExtraMap() {
        // Returns {"session_id": ...} as text when a session id is stored, and "" otherwise.
        // Example: a stored "abc" gives {"session_id":"abc"}. init sends the result as the
        // "extra_map" SDK parameter, so an empty string is sent when no session id is stored.
        String retS = "";
        try {
            String sessionIdS = VSPUtils.getInstance().getStringOrDefault("session_id", "");

            if (!TextUtils.isEmpty(sessionIdS)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("session_id", sessionIdS);
                retS = jsonObject.toString();
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getSaveAdxExtraMap");
        }

        return retS;
    }

    public static boolean isGroupBPlacement(String strPlacement) {
        // Matches thirteen tags: bx6022, bx6023, bx6101us, the two bx6105 tags, the two
        // isBx9963Group tags and the six isPlacement6407Group tags.
        if (StringUtils.isEqual("bx6022", strPlacement) ||
                StringUtils.isEqual("bx6023", strPlacement) ||
                StringUtils.isEqual(strPlacement, "bx6101us") ||
                StringUtils.isEqual(strPlacement, "bx6105us") ||
                StringUtils.isEqual(strPlacement, "bx6105other") ||
                StringUtils.isEqual(strPlacement, "bx9965us") ||
                StringUtils.isEqual(strPlacement, "bx9963us") ||
                StringUtils.isEqual(strPlacement, "bx6407") ||
                StringUtils.isEqual(strPlacement, "bx6426") ||
                StringUtils.isEqual(strPlacement, "bx6428us") ||
                StringUtils.isEqual(strPlacement, "bx6428eu") ||
                StringUtils.isEqual(strPlacement, "bx6427us") ||
                StringUtils.isEqual(strPlacement, "bx6427eu")) {
            return true;
        }
        return false;
    }

    public static int getRewardPriceArrayIndex(AdConfigVariantB adConfig) {
        // Same extraction as getInterPriceArrayIndex, for the rewarded config type. getAdxIndex
        // and getAdPriceIndex forward here.
        int index = -1;
        if (adConfig != null) {
            try {
                AEAlgorithm data = adConfig.getAlgorithm();
                if (data != null) {
                    JSONObject extraObj = data.getAlLogic();
                    if (extraObj != null && extraObj.has("price_array_index")) {
                        index = extraObj.optInt("price_array_index", -1);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardPriceArrayIndex");
            }
        }
        return index;
    }

    public void setInterstitialAdUnitId(String adUnitId) {
        // Does nothing before init or load. Otherwise it replaces the interstitial max unit id and
        // sets isInterReset to true.
        if (adConfig != null) {
            adConfig.interstitial.max.adUnitId = adUnitId;
            adConfig.interstitial.max.isInterReset = true;
        }
    }

    public void setRewardAdUnitId(String adUnitId) {
        // Rewarded counterpart: does nothing without a config; otherwise it replaces the rewarded
        // max unit id and sets isRewardReset to true.
        if (adConfig != null) {
            adConfig.reward.max.adUnitId = adUnitId;
            adConfig.reward.max.isRewardReset = true;
        }
    }

    public void loadBannerIfConfigured(Activity activity, ad.callback.AdCallback adAdCallback) {
        // Needs the banner refresh plan, a config and a banner unit. The direct path runs on the
        // caller's thread; the posted lambda reads adConfig and adCallback through this when it
        // runs. Both the per-call callback and the stored adCallback are passed on.
        if (!isBannerRefreshPlan()) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        if (adConfig.banner.adUnitId == null) {
            return;
        }
        if (autoRetryEnabled) {
            new StringBuilder()
                    .append("----------load banner-------")
                    .append(Thread.currentThread());
            ThreeBannerAdAdapter.getInstance().loadAds(activity, adConfig, adAdCallback, adCallback);
        } else {
            activity.runOnUiThread(() -> {
                new StringBuilder()
                        .append("----------load banner-------")
                        .append(Thread.currentThread());
                ThreeBannerAdAdapter.getInstance().loadAds(activity, adConfig, adAdCallback, adCallback);
            });
        }
    }

    public void loadBanner(Activity activity, ad.callback.AdCallback adAdCallback) {
        // Same gates as loadBannerIfConfigured, except that a null banner unit id does not stop
        // it; it calls ThreeBannerAdAdapter.init instead of loadAds.
        if (!isBannerRefreshPlan()) {
            return;
        }
        if (adConfig ==  null) {
            return;
        }
        if (autoRetryEnabled) {
            new StringBuilder()
                    .append("----------load banner-------")
                    .append(Thread.currentThread());
            ThreeBannerAdAdapter.getInstance().init(activity, adConfig, adAdCallback, adCallback);
        } else {
            activity.runOnUiThread(() -> {
                new StringBuilder()
                        .append("----------load banner-------")
                        .append(Thread.currentThread());
                ThreeBannerAdAdapter.getInstance().init(activity, adConfig, adAdCallback, adCallback);
            });
        }
    }

    /**
     * While the full-screen gate is on, the answer comes only from
     * MaxAdHelper.hasReadyInterstitial(), and none of the four managers is asked. Any
     * exception from the gate or a manager is reported and turns into false, so a failing manager
     * reads as "not ready".
     */
    public boolean isInterstitialReady() {
        try {
            if (AdGateSwitches.isFullScreenGateEnabled()) {
                return MaxAdHelper.hasReadyInterstitial();
            }
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OneOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    FourOrnInterstitialManager.getInstance().isAdReady()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsReady");
            return false;
        }
    }

    public boolean isInterstitialReadyOld() {
        // Same as isInterstitialReady but without FourOrn, both on the gated path and on the
        // manager path.
        try {
            if (AdGateSwitches.isFullScreenGateEnabled()) {
                return MaxAdHelper.hasReadyInterstitialExcludingFour();
            }
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OrnInterstitialAdMaxManager.getInstance().isAdReady() ||
                    OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsReadyOld");
            return false;
        }
    }

    public boolean isInterstitialLoading() {
        // The loading signals are TwoOrn getReadyFlag, Orn getLoadingFlag, OneOrn getRetryShown
        // and FourOrn isLoadingState. getInterstitialCacheCount(true) uses OneOrn isLoading
        // instead, so the two can give different answers for OneOrn.
        try {
            if (TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag() ||
                    OrnInterstitialAdMaxManager.getInstance().getLoadingFlag() ||
                    OneOrnInterstitialAdMaxManager.getInstance().getRetryShown() ||
                    FourOrnInterstitialManager.getInstance().isLoadingState()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdIsLoading");
            return false;
        }
    }

    public boolean isInterstitialLoadingOld() {
        // Same signals without FourOrn.
        try {
            if (TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag() ||
                    OrnInterstitialAdMaxManager.getInstance().getLoadingFlag() ||
                    OneOrnInterstitialAdMaxManager.getInstance().getRetryShown()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "interstitialAdHasLoadingOld");
            return false;
        }
    }
    public static volatile boolean sdkReady;
    private static boolean configLoaded;
    public static boolean showingAd;
    public static AtomicBoolean initStarted;
    /**
     * Written only by loadInterstitial3. When OneOrn and Orn were both ready, these hold the two
     * eCPMs compared; otherwise both are reset to 0.
     */
    public double oneOrnEcpm = 0, ornEcpm = 0;

    public void addInfo(List bxIdFilterListInfo) {
        // Acts only for the abtests bx6702, bx6722 and bx6723. The interstitial layer ids from
        // lastAdUnitId are appended before the rewarded ones from lastNetworkName, and both layer
        // maps are filled along the way.
        String adBxId = VSPUtils.getInstance().getAbTest();
        if (StringUtils.isEqual("bx6702", adBxId) || StringUtils.isEqual("bx6722", adBxId) || StringUtils.isEqual(adBxId, "bx6723")) {
            addLayerSelectInitAdIdsByInters(bxIdFilterListInfo);
            addLayerSelectInitAdIdsByReward(bxIdFilterListInfo);
        }
    }

    public boolean isBidUnitIdGroupOne(String bidUnitId) {
        // A long exact-match list in which the two bx4903 tags need isAllowed().
        // isBidUnitIdGroupTwo holds a different, small set.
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

    public boolean rewardAdHasLoadingOld() {
        // Older check without FourPa: true when TwoPa, MaxReward or Pa is loading.
        boolean isLoading = false;
        try {
            isLoading =
                    (TwoPaRewardAdMaxManager.getInstance().getLoading() || MaxRewardAdManager.getInstance().isLoading() || PaRewardAdMaxManager.getInstance().getLoading());

            return isLoading;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdAdHasLoadingOld");
            return false;
        }
    }

    public boolean rewardAdIsLoading() {
        // True when any of the four rewarded managers is loading. MaxReward uses isLoading here,
        // while getRewardCacheCount(true) uses isCacheAvailable.
        boolean isLoading = false;
        try {
            isLoading =
                    (TwoPaRewardAdMaxManager.getInstance().getLoading() || MaxRewardAdManager.getInstance().isLoading() ||
                            PaRewardAdMaxManager.getInstance().getLoading() || FourPaRewardAdMaxManager.getInstance().getLoading());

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
            // MaxAdHelper.hasReadyRewardVideo() and the managers are not consulted. With the gate
            // off, any one of the four managers being ready is enough.
            if (AdGateSwitches.isRewardGateEnabled()) {
                isReady = MaxAdHelper.hasReadyRewardVideo();
            } else {
                // Readiness here asks isReady on TwoPa and MaxReward, while getRewardCacheCount
                // asks their isAdReady, so the two can give different answers.
                isReady = (TwoPaRewardAdMaxManager.getInstance().isReady() || MaxRewardAdManager.getInstance().isReady() || PaRewardAdMaxManager.getInstance().isReady10() || FourPaRewardAdMaxManager.getInstance().isReady());
            }

            return isReady;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter",
                    "rewardAdIsReady");
            return false;
        }
    }

    public boolean rewardAdIsReadyOld() {
        // Same check without FourPa: the gated path uses the helper that leaves FourPa out, and
        // the manager path asks TwoPa, MaxReward and Pa.
        boolean isReady = false;
        try {
            if (AdGateSwitches.isRewardGateEnabled()) {
                isReady = MaxAdHelper.hasReadyRewardVideoExcludingFour();
            } else {
                isReady = (TwoPaRewardAdMaxManager.getInstance().isReady() || MaxRewardAdManager.getInstance().isReady() || PaRewardAdMaxManager.getInstance().isReady10());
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
        // segmentBuilder is final and set at construction, so only the values matter: a null or
        // empty list adds nothing. init builds its collection from this builder, so segments
        // should be added before init runs.
        if (null != segmentBuilder && null != values && values.size() > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("添加的segment:").append(key).append("value:").append(values.toString());
            }

            MaxSegment maxSegment = new MaxSegment(key, values);
            segmentBuilder.addSegment(maxSegment);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("maxSegment.toString():").append(maxSegment.toString());
            }

            try {
                for (int i = 0; i < values.size(); i++) {
                    // The raw list is cast entry by entry. A non-Integer entry throws here after
                    // the segment is already in the builder, and the keyword loop stops at that
                    // entry.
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

    public void mergeSegmentValues(Integer bxIdFilterListInfo, List dataList) {
        // Null lists are ignored. A later list for a key already present is merged with the stored
        // one through a HashSet, so duplicates are dropped and order is not kept. Example: key 7
        // with [1, 2], then [2, 3], ends as an unmodifiable list of 1, 2 and 3. A null key is
        // accepted by the HashMap but skipped by addSecureSegmentsToCollection.
        if (dataList != null) {
            if (cacheMap == null) {
                cacheMap = new HashMap();
            }
            if (cacheMap.containsKey(bxIdFilterListInfo)) {
                Set mergedSet = new HashSet<>();
                List bxIdFilterListInfo1 = (List) cacheMap.get(bxIdFilterListInfo);
                if (bxIdFilterListInfo1 != null) {
                    mergedSet.addAll(bxIdFilterListInfo1);
                }
                mergedSet.addAll(dataList);
                List sceneID = CollectionUtils.toUnmodifiableList(mergedSet);
                cacheMap.put(bxIdFilterListInfo, sceneID);
            } else {
                cacheMap.put(bxIdFilterListInfo, dataList); // 直接存储 List
            }
        }
    }

    public void setBannerLocation(WAdConfig.Banner.Location location, int offset) {
        // adConfig is not checked for null, so calling this before init or load throws
        // NullPointerException. It writes the shared banner config directly.
        WAdConfig.Banner banner = adConfig.banner;
        banner.location = location;
        banner.space = offset;
    }

    public void setBannerRefreshInterval(int visibility) {
        // Picks one banner helper in the order 116015, 116014, 87012Us, then DeBannerAdAdapter,
        // the same order as setBannerPriceCorridors and setBannerPosition. destroy, getBannerSize,
        // bindView, pauseBanner and resumeBanner test canSetBannerGoldenTime first instead of
        // 116015.
        if (AdBannerSwitches.isAllowAd116015()) {
            AdBannerHelper.setVisibility(visibility);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.setVisibility(visibility);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.setVisibility(visibility);
        } else {
            DeBannerAdAdapter.getInstance().setVisibility3(visibility);
        }
    }

    public void setBannerAnimation(int visibility) {
        MaxBannerAdAdapter.getInstance().setVisibility(visibility);
    }

    public void setBannerSpace(int visibility) {
        ThreeBannerAdAdapter.getInstance().setVisibility5(visibility);
    }

    public void hideBanner(Activity unsafe) {
        // Posts a destroy of the MaxBannerAdAdapter banner to the UI thread. The other banner
        // helpers are not touched.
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

    public void loadBanner2(Activity outccallback, ad.callback.AdCallback originalUnitId) {
        // Needs a config and a banner unit, but not the banner refresh plan. It shows through
        // MaxBannerAdAdapter, on the caller's thread when autoRetryEnabled is set, and otherwise
        // on the UI thread with the fields read when the runnable runs.
        if (adConfig == null) {
            return;
        }
        if (adConfig.banner.adUnitId == null) {
            return;
        }
        if (autoRetryEnabled) {
            new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
            MaxBannerAdAdapter.getInstance().show(outccallback, adConfig, originalUnitId, adCallback);
        } else {
            outccallback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
                    MaxBannerAdAdapter.getInstance().show(outccallback, KatAdALMaxAdapter.this.adConfig, originalUnitId, KatAdALMaxAdapter.this.adCallback);
                }
            });
        }
    }

    public void setBannerPriceCorridors(String originalUnitId, double outccallback, double lowPrice) {
        // The second parameter is the high price and the third the low one. Every branch acts only
        // when the unit id equals DeBannerAdAdapter's adUnitId, even the branches that pass the
        // prices to another helper; any other unit is ignored.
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

    public void loadInterstitial3(String originalUnitId, Activity outccallback, ShowListener listener) {
        // When both OneOrn (isReady9) and Orn are ready, the higher eCPM shows and a tie goes to
        // Orn: 1.2 against 1.2 shows Orn. Otherwise Orn shows if it is ready, and else OneOrn is
        // called even when not ready, leaving the outcome to that manager.
        if (OneOrnInterstitialAdMaxManager.getInstance().isReady9() && OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            new StringBuilder().append("eCPM_OneOrn =").append(OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm())
                    .append("  eCPM_Orn = ").append(OrnInterstitialAdMaxManager.getInstance().getRevenueCents());

            oneOrnEcpm = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
            ornEcpm = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();

            if (oneOrnEcpm > ornEcpm) {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId, outccallback, adConfig, listener, adCallback);
            } else {
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId, outccallback, adConfig, listener, adCallback);
            }

        } else {
            ornEcpm = 0;
            oneOrnEcpm = 0;

            if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId, outccallback, adConfig, listener, adCallback);
            } else {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId, outccallback, adConfig, listener, adCallback);
            }
        }
    }

    public boolean isBidUnitIdGroupTwo(String unitId) {
        // Matches nine tags: bx3803 and its four combinations, plus bx4405other, bx4418,
        // bx4415other and bx4611. isBidUnitIdGroupThree is this set plus three bx4966/bx4968
        // combinations.
        return StringUtils.isEqual(unitId, "bx3803") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4418") || StringUtils.isEqual(unitId, "bx4415other") || StringUtils.isEqual(unitId, "bx4611") || StringUtils.isEqual(unitId, "bx3803_bx4406") || StringUtils.isEqual(unitId, "bx3803_bx4802") || StringUtils.isEqual(unitId, "bx3803_bx4906") || StringUtils.isEqual(unitId, "bx3803_bx4910");
    }

    public void setInterstitialCorridors(String originalUnitId, double outccallback, double lowPrice) {
        // Only the Orn and OneOrn units are recognised by id. TwoOrn, FourOrn or an empty id get
        // no corridor; the dedicated setters below apply without any id check.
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
        // A null or any other type gives false. "reward" asks only PaRewardAdMaxManager, and
        // "inter" asks only OrnInterstitialAdMaxManager.
        return "reward".equals(type) ? PaRewardAdMaxManager.getInstance().isReady10() :
                "inter".equals(type)? OrnInterstitialAdMaxManager.getInstance().isAdReady() :
                        false;
    }

    public void loadAdForObject(String originalUnitId, Activity outccallback, ShowListener listener) {
        // The winner name from getBidEcpmInfo is compared with each manager's own name getter,
        // which are the same getters getBidEcpmInfo passes to AdHelper. A null result or an
        // unknown name falls back to OneOrn.
        AdEcpmInfo bidECPM = getBidEcpmInfo();
        if (bidECPM != null) {
            if(OrnInterstitialAdMaxManager.getInstance().getSimpleName().equals(bidECPM.getObjName())){
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId,outccallback,adConfig,listener,adCallback);
            }else if(OneOrnInterstitialAdMaxManager.getInstance().getTag().equals(bidECPM.getObjName())){
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,adConfig,listener,adCallback);
            }else if(TwoOrnInterstitialAdMaxManager.getInstance().getTag().equals(bidECPM.getObjName())){
                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(originalUnitId,outccallback,adConfig,listener,adCallback);
            }else if(FourOrnInterstitialManager.getInstance().getSimpleClassName().equals(bidECPM.getObjName())){
                FourOrnInterstitialManager.getInstance().showWithSceneId(originalUnitId,outccallback,adConfig,listener,adCallback);
            }else{
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,adConfig,listener,adCallback);
            }
        } else {
            OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(originalUnitId,outccallback,adConfig,listener,adCallback);
        }
    }

    public boolean isBidUnitIdGroupThree(String unitId) {
        return StringUtils.isEqual(unitId, "bx3803") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4418") || StringUtils.isEqual(unitId, "bx4415other") || StringUtils.isEqual(unitId, "bx4611") || StringUtils.isEqual(unitId, "bx3803_bx4406") || StringUtils.isEqual(unitId, "bx3803_bx4802") || StringUtils.isEqual(unitId, "bx3803_bx4906") || StringUtils.isEqual(unitId, "bx3803_bx4910") || StringUtils.isEqual(unitId, "bx4968_bx4966") || StringUtils.isEqual(unitId, "bx4966_bx5023") || StringUtils.isEqual(unitId, "bx4968_bx4966_bx5025");
    }

    /**
     * Read by loadRewardVideo. While it is true, the two-way price compare is skipped and
     * showRewardByEcpm chooses among three sources.
     */
    public static volatile boolean bannerShowing;

    @Override
    public void init(final Activity activity, WAdConfig platformConfig, AdCallback listener) {

        // The funnel step is sent first, before any state changes.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_init_sdk_max").send();
        }
        // Config and callback are stored before the SDK starts, so show and load calls made before
        // onSdkInitialized already pass the null guards.
        this.adConfig = platformConfig;
        this.adCallback = listener;
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", activity);
        builder.setMediationProvider("max");
        MaxSegmentCollection segmentCollection = null;
        // segmentBuilder is final and set at construction, so this block always runs. Entries
        // merged through mergeSegmentValues join the segments added by addSegment before the
        // build.
        if (segmentBuilder != null) {
            addSecureSegmentsToCollection();
            segmentCollection = segmentBuilder.build();
        }

        if (segmentCollection != null) {
            builder.setSegmentCollection(segmentCollection);
        }

        // Ad unit ids are passed to the SDK only when interstitial.max.adUnitId2 is exactly
        // "selective"; otherwise this code passes none.
        if ("selective".equals(platformConfig.interstitial.max.adUnitId2)) {
            List adUnitIdList = buildInitAdUnitList(platformConfig);
            // buildInitAdUnitList always returns a list, and an empty one leaves the builder
            // without ids.
            if (adUnitIdList != null && adUnitIdList.size() > 0){
                builder.setAdUnitIds(adUnitIdList);
            }
        }
        AppLovinSdkInitializationConfiguration initConfig = builder.build();

        // The settings object is kept so that later setters can write extra parameters without
        // going through init again.
        sdkSettings = AppLovinSdk.getInstance(activity).getSettings();
        sdkSettings.setVerboseLogging(DebugFlags.verboseLogging);
        sdkSettings.setCreativeDebuggerEnabled(DebugFlags.verboseLogging);

        // A value parked by disableSequentialCache before init is applied here whenever it is
        // non-empty, with no abtest condition.
        if (!StringUtils.isEmpty(disabledB2bUnitIds)){
            new StringBuilder().append("init设置disable_b2b_ad_unit_ids.....：").append(disabledB2bUnitIds);
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", disabledB2bUnitIds);
        }
        // The parked retry-format value applies only when the abtest is exactly "each". "all"
        // becomes the banner, interstitial and rewarded labels joined by commas, and that expanded
        // text is stored back into adFormatType.
        if (!StringUtils.isEmpty(adFormatType) && StringUtils.isEqual("each", VSPUtils.getInstance().getAbTest())){
            if (StringUtils.isEqual("all", adFormatType)){
                adFormatType = MaxAdFormat.BANNER.getLabel() + "," + MaxAdFormat.INTERSTITIAL.getLabel() + "," + MaxAdFormat.REWARDED.getLabel();
            }
            new StringBuilder().append("init设置disable_auto_retry_format.....：").append(adFormatType);
            sdkSettings.setExtraParameter("disable_auto_retry_ad_formats", adFormatType);
        }

        // 设置是否收集传感器信息
        if(StringUtils.isEqual("OPTA5_6877", VSPUtils.getInstance().getStringOrDefault("s_opt_way_num", ""))) {
            // Only this exact stored way-number value turns sensor collection off; any other or
            // missing value leaves the SDK default.
            sdkSettings.setExtraParameter("disable_sensor_data_collection", "true");
        }
        // Both parameters are set inside one try, so a failure in the first skips the second; init
        // continues either way.
        try {
            sdkSettings.setExtraParameter("ad_way_num", String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            sdkSettings.setExtraParameter("extra_map", KatAdALMaxAdapter.getSaveAdxExtraMap());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "initAdSDK");
        }

        new StringBuilder().append("currentThread----AppLovinSdk.initializeSdk----").append(Thread.currentThread().getName());
        // Taken just before initialize, on the same clock reportBannerState later reports against.
        lastLoadTime = SystemClock.elapsedRealtime();

        // The listener runs later, once the SDK finishes. The user identifier below is set right
        // after this call returns, not inside the callback.
        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // The rewarded managers' load paths and algorithm hooks run from here on, and the
                // interstitial managers' corridors and reload configs too.
                initialized = true;
                adReady = true;

                // Both branches report success with the SDK's country code. Only the flag passed
                // to reportBannerState differs: it is true when the consent dialog state is known.
                if (appLovinSdkConfiguration.getConsentDialogState() != AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN) {
                    listener.onResult(true, appLovinSdkConfiguration.getCountryCode());
                    reportBannerState(true, activity);
                } else {
                    listener.onResult(true, appLovinSdkConfiguration.getCountryCode());
                    reportBannerState(false, activity);
                }

                if (FeatureFlags.RemoteValueFlags.isRv93008()){
                    bannerLoading.set(true);
                }

                // The mediation debugger opens only when both debug flags are on.
                if (DebugFlags.doraemonSettingEnabled && DebugFlags.verboseLogging) {
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                }

                if (DebugFlags.verboseLogging) {
                    try {
                        MaxSegmentCollection segmentCollection = AppLovinSdk.getInstance(activity).getSegmentCollection();
                        List<MaxSegment> segmentList = segmentCollection.getSegments();
                        for (MaxSegment segment : segmentList) {
                            new StringBuilder().append("初始化时设置的segmentkeyword:").append(segment);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter$1", "onSdkInitialized");
                    }
                }
            }
        });

        // A null distinct id leaves the SDK user identifier unset.
        String userId = GlDataManager.thinking.distinctId();
        if (userId != null) {
            AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(userId);
        }
    }

    /**
     * 比较 pa 与 one 激励广告的 eCPM，展示较高者
     */
    public void showRewardPriceCompare(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        // Comparison needs both MaxReward (isReady) and Pa (isReady10). Here cachedHighPrice holds
        // Pa and cachedLowPrice holds MaxReward. With either one not ready, both prices are
        // zeroed; Pa shows if ready, and otherwise MaxReward is called regardless.
        if (MaxRewardAdManager.getInstance().isReady() && PaRewardAdMaxManager.getInstance().isReady10()) {
            new StringBuilder().append("eCPM_PaReward =").append(PaRewardAdMaxManager.getInstance().getRevenueEcpm())
                    .append("  eCPM_OnePaReward = ").append(MaxRewardAdManager.getInstance().getRevenue());
            cachedHighPrice = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
            cachedLowPrice = MaxRewardAdManager.getInstance().getRevenue();
            // Pa wins only when strictly higher. Example: Pa 1.8 against MaxReward 1.5 shows Pa,
            // while 1.5 against 1.5 shows MaxReward.
            if (cachedHighPrice > cachedLowPrice){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            }
        }else {
            cachedLowPrice = 0.0;
            cachedHighPrice = 0.0;
            if (PaRewardAdMaxManager.getInstance().isReady10()){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            }
        }
    }

    public  void setOneOrnPriceCorridors(double maxPrice, double price) {
        OneOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(maxPrice, price);
        new StringBuilder().append("oneorn setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    @Override
    public void loadInterstitial(final String placement, final Activity activity,final ShowListener listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_return").send();
            }
            return;
        }
        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_return_2").send();
            }
            return;
        }
        // Shows through Orn only, on the UI thread, with no abtest logic and no eCPM comparison,
        // unlike loadFullScreen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) {
                    FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_4").send();
                }
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
            }
        });
    }

    /**
     * 按 eCPM 信息中的对象名选择激励广告来源
     */
    public void showRewardBySource(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        // Falls back to MaxReward when getEcpmInfo returns null, as it does after an exception, or
        // names no known manager. Each manager is matched with the same name getter that
        // getEcpmInfo uses for it.
        AdEcpmInfo maxAdInfo = getEcpmInfo();
        if (maxAdInfo != null){
            // 判断是哪一个出价手段
            if (PaRewardAdMaxManager.getInstance().getSimpleClassName().equals(maxAdInfo.getObjName())) {
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else if (MaxRewardAdManager.getInstance().getPlacementInfo().equals(maxAdInfo.getObjName())) {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            } else if (TwoPaRewardAdMaxManager.getInstance().getClassName().equals(maxAdInfo.getObjName())){
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else if(FourPaRewardAdMaxManager.getInstance().getClassName().equals(maxAdInfo.getObjName())){
                FourPaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            } else{
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
            }
        }else {
            MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
        }
    }

    public void setOrnPriceCorridors(double maxPrice, double price) {
        OrnInterstitialAdMaxManager.getInstance().setPriceCorridor(maxPrice, price);
        new StringBuilder().append("orn setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    @Override
    public void loadRewardVideo(final String placement, final Activity activity, final AdEventCallback listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3_return").send();
            }
            return;
        }
        if (adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3_return_2").send();
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The abtest is read on the UI thread when the runnable runs, not when
                // loadRewardVideo was called.
                String abTest = VSPUtils.getInstance().getAbTest();
                AdShowCondition.resetRewardFirstShowFlag(abTest, placement);
                // shouldUseTwoBidding answers true for every tag, so this branch is the one taken.
                if (shouldUseTwoBidding(abTest)){
                    // busy skips the price comparison: the show goes through the gated helper, or
                    // to the winner named by getEcpmInfo.
                    if (busy) {
                        if (AdGateSwitches.isRewardGateEnabled()){
                            MaxAdHelper.showRewardVideo(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener,  adCallback);
                        }else {
                            showRewardBySource(placement,activity,listener);
                        }
                    } else {
                        // The two-way compare runs only when no banner is showing and the abtest
                        // is outside isWhitelistedPlacement; otherwise the three-way
                        // showRewardByEcpm decides.
                        if (!bannerShowing && !checkPlacementRule(KatAdALMaxAdapter.this,abTest) ){
                            showRewardPriceCompare(placement, activity, listener);
                        }else {
                            showRewardByEcpm(placement, activity, listener);
                        }
                    }
                }else {
                    PaRewardAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                }

            }
        });
    }

    public boolean shouldUseOrnBidding(String abTest){
        // Answers true for every tag, so loadFullScreen goes to loadInterstitial3 whenever the
        // abtest is not bx4602 and showsTwoOrn is false.
        return true;
    }

    /**
     * Whether the interstitial show (loadFullScreen) picks among TwoOrn, OneOrn and Orn for this
     * group; the start loads TwoOrn for these. The conditions are evaluated left to right with
     * short-circuiting. Once one is true, the later checks, including
     * DynamicConfigAccess.isLoadBidder(), are not evaluated.
     */
    public boolean showsTwoOrn(String abTest) {
        return consentGranted  || checkInstanceRule(KatAdALMaxAdapter.this,abTest)|| isSpecialPlacement(abTest) || isBx3607Unit(abTest) || DynamicConfigAccess.isLoadBidder();
    }

    /**
     * 比较 pa、one、two 三个激励广告来源的 eCPM，展示最高者
     */
    public  void showRewardByEcpm(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        // In this method cachedLowPrice holds Pa and cachedHighPrice holds MaxReward, the reverse
        // of showRewardPriceCompare.
        if (PaRewardAdMaxManager.getInstance().isReady10()) {
            cachedLowPrice = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
        } else {
            cachedLowPrice = 0.0;
        }

        if (MaxRewardAdManager.getInstance().isReady()) {
            cachedHighPrice = MaxRewardAdManager.getInstance().getRevenue();
        } else {
            cachedHighPrice = 0.0;
        }

        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()){
            averageRevenue = TwoPaRewardAdMaxManager.getInstance().getAdRevenue();
        }else {
            averageRevenue = 0.0;
        }
        new StringBuilder().append("激励  eCpmPa =").append(cachedLowPrice)
                .append("  eCpmOne").append(cachedHighPrice)
                .append(" eCpmTwo").append(averageRevenue);

        // Example: Pa 1.0, MaxReward 2.0 and TwoPa 1.5. The better of Pa and MaxReward, 2.0, beats
        // 1.5, so MaxReward shows. With TwoPa at 2.0 the tie is not a win, so the else branch
        // shows TwoPa. With all three at 0.0 nothing beats 0.0, so TwoPa shows if ready, else Pa
        // if ready, else MaxReward.
        double eCpmMax = Math.max(cachedHighPrice, cachedLowPrice);

        if (eCpmMax > averageRevenue) {

            // Pa must be strictly higher, so a Pa/MaxReward tie goes to MaxReward.
            if (cachedLowPrice > cachedHighPrice){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, this.adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, this.adConfig, adEventCallback, adCallback);
            }
        } else {
            // Zeroed before showing, so getPriceCorridorText returns "" after a TwoPa or fallback
            // show.
            cachedLowPrice = 0.0;
            cachedHighPrice = 0.0;
            averageRevenue = 0.0;
            if(TwoPaRewardAdMaxManager.getInstance().isAdReady()){
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(placementId,activity,adConfig,adEventCallback,adCallback);
            }else if (PaRewardAdMaxManager.getInstance().isReady10()){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            } else{
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
            }
        }
    }

    public void setTwoPriceCorridors(double maxPrice, double price) {
        TwoOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(maxPrice, price);
        new StringBuilder().append("two setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    public boolean shouldUseTwoBidding(String abTest){
        // Answers true for every tag; isCompareGroup and isAdunit2Enabled forward here.
        return true;
    }

    @Override
    public void showBanner(final Activity activity, final AdLoadCallback loadCallback) {
        // This override loads a rewarded ad, not a banner. Once a config with a rewarded unit
        // exists, it calls PaRewardAdMaxManager.loadAdWithRetry, and funnel events mark each early
        // exit.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3_return").send();
            }
            return;
        }
        if (adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3_return_2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_4").send();
        }
        PaRewardAdMaxManager.getInstance().loadAdWithRetry(activity, adConfig,loadCallback, adCallback);
    }

    public void destroyOneAd(){
        OneOrnInterstitialAdMaxManager.getInstance().destroy();
    }

    @Override
    public void loadFullScreen(final String placement, final Activity activity,final ShowListener listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3_return").send();
            }
            return;
        }

        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3_return_2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_4").send();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) {
                    FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_5").send();
                }
                // Read on the UI thread when the runnable runs.
                String abTest = VSPUtils.getInstance().getAbTest();
                getAdapterTag();
                new StringBuilder().append("bx0918list abtest ：").append(abTest);
                // Refreshes cachedEcpmFloor for bx6022other and bx6023other before anything is
                // shown, so the floor reflects readiness before this show uses an ad.
                logDebug(abTest);
                AdShowCondition.resetInterFirstShowFlag(abTest, placement);
                // interstitialShowing bypasses every abtest rule below.
                if (interstitialShowing){
                    if (AdGateSwitches.isFullScreenGateEnabled()){
                        MaxAdHelper.showInterstitial(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener,  adCallback);
                    }else {
                        loadAdForObject(placement,activity,listener);
                    }
                } else {
                    if (showsTwoOrn(abTest)){
                        // 在已就绪的插屏来源中选 eCPM 最高者展示
                        TwoOrnInterstitialAdMaxManager twoOrnInterstitialAdMaxManager = TwoOrnInterstitialAdMaxManager.getInstance();

                        // Readiness is read once here, and the branches below use these values.
                        // OneOrn is asked through isReady9 rather than isAdReady.
                        boolean isTwoOrnReady = twoOrnInterstitialAdMaxManager.isAdReady();
                        boolean oneOrnReady = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
                        boolean isSingleOrnReady = OrnInterstitialAdMaxManager.getInstance().isAdReady();

                        if (isTwoOrnReady) {
                            if (oneOrnReady) {
                                if (isSingleOrnReady) {
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    // Ties go to TwoOrn first, then OneOrn, then Orn. Example: Two
                                    // 1.0, One 1.5 and Orn 1.5 show OneOrn, since 1.5 equals the
                                    // larger of the other two. One of three numbers always equals
                                    // the largest, so the final else is reached only when a NaN is
                                    // involved.
                                    if (averageRevenue > Math.max(cachedLowPrice, cachedHighPrice) || averageRevenue == Math.max(cachedLowPrice, cachedHighPrice)) {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }else if (cachedHighPrice > Math.max(averageRevenue, cachedLowPrice) || cachedHighPrice == Math.max(averageRevenue, cachedLowPrice)){
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else if (cachedLowPrice > Math.max(averageRevenue, cachedHighPrice)|| cachedLowPrice == Math.max(averageRevenue, cachedHighPrice)){
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement,activity,getConfigOf(KatAdALMaxAdapter.this),listener,adCallback);

                                    }
                                }else {
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = 0.0;
                                    // With Orn not ready, OneOrn must be strictly higher, so a tie
                                    // shows TwoOrn.
                                    if (cachedHighPrice > averageRevenue) {
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }
                            }else{
                                if (isSingleOrnReady){
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    cachedHighPrice = 0.0;
                                    // With OneOrn not ready, TwoOrn must be strictly higher, so a
                                    // tie shows Orn. In the branch above, a tie keeps TwoOrn.
                                    if (averageRevenue > cachedLowPrice) {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }else {
                                    // Only TwoOrn is ready; its eCPM is still recorded for the log
                                    // line.
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedLowPrice = 0.0;
                                    cachedHighPrice = 0.0;
                                    twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }
                        }else {
                            if (oneOrnReady) {
                                if (isSingleOrnReady) {
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    averageRevenue = 0.0;
                                    // OneOrn must be strictly higher, so a tie shows Orn.
                                    if (cachedHighPrice > cachedLowPrice) {
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }else {
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = 0.0;
                                    averageRevenue = 0.0;
                                    OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }else{
                                if (isSingleOrnReady) {
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    averageRevenue = 0.0;
                                    cachedHighPrice = 0.0;
                                    OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }else {
                                    // With nothing ready, Orn is still called, and the outcome is
                                    // left to that manager.
                                    cachedLowPrice = 0.0;
                                    cachedHighPrice = 0.0;
                                    averageRevenue = 0.0;
                                    OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }
                        }
                        getAdapterTag();
                        new StringBuilder().append("eCPM_One =").append(cachedHighPrice).append("  eCPM_Orn = ")
                                .append(cachedLowPrice).append(" eCPM_Two = ").append(averageRevenue);
                    }else {
                        // The bx4602 abtest uses a fixed order instead of eCPM: TwoOrn if ready,
                        // then Orn if ready, and otherwise OneOrn without a readiness check.
                        if (isBx4602Unit(abTest)){
                            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }else if (OrnInterstitialAdMaxManager.getInstance().isAdReady()){
                                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }else{
                                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }
                        }else if (shouldUseOrnBidding(abTest)){
                            loadInterstitial3(placement, activity, listener);
                        }else {
                            getAdapterTag();
                            OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                        }
                    }

                }
            }
        });

    }

    public void destroyPaAd(){
        PaRewardAdMaxManager.getInstance().destroy();
    }

    @Override
    public void showSplash(Activity activity, AdLoadListener2 jadLoadListener) {
        // This override loads an interstitial through OneOrnInterstitialAdMaxManager.loadAd once a
        // config with an interstitial unit exists.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_return").send();
            }
            return;
        }
        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_return2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_2").send();
        }
        OneOrnInterstitialAdMaxManager.getInstance().loadAd(activity, adConfig,jadLoadListener,adCallback);
    }

    public void setDisableRetryFormats(Activity activity,String formats){
        // Writes straight to the SDK settings on every call, using neither the sdkSettings field
        // nor the parked value. "all" expands to the three format labels, and anything else is
        // passed through.
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
        settings.setExtraParameter("disable_auto_retry_ad_formats", StringUtils.isEqual("all", formats) ? MaxAdFormat.BANNER.getLabel() + "," + MaxAdFormat.INTERSTITIAL.getLabel() + "," + MaxAdFormat.REWARDED.getLabel() : formats );
    }

    /**
     * 设置banner刷新时间间隔
     */
    public void setBannerPosition(int timeSeconds){

        // Uses the same helper order as setBannerRefreshInterval, and passes the seconds to
        // whichever helper is picked.
        if (AdBannerSwitches.isAllowAd116015()){
            AdBannerHelper.setRefreshSeconds(timeSeconds);
        }else if(AdBannerSwitches.isAllowAd116014()){
            BannerHelper.setRefreshSeconds(timeSeconds);
        }else if(AdBannerSwitches.isAllowAd87012Us()){
            BannerAdHelper.setRefreshSeconds(timeSeconds);
        }else {
            DeBannerAdAdapter.getInstance().setRefreshSeconds(timeSeconds);
        }

    }

    @Override
    public void loadNative(String adId, Activity activity,ShowListener shelfAdListener) {

        if (adConfig == null) {
            return;
        }
        if (adConfig.interstitial.max.adUnitId == null) {
            return;
        }

        // Shows through TwoOrnInterstitialAdMaxManager with adId as the scene; the guard checks
        // the interstitial unit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(adId, activity, getConfigOf(KatAdALMaxAdapter.this), shelfAdListener, adCallback);
            }
        });
    }

    public long timestamp = 0L;

    public void setDisableAutoRetryAdFormats(Activity lifecycle, String format) {
        // After init, the value is applied at once for any abtest and the parked copy is cleared.
        // Before init, it is parked and init applies it only for the "each" abtest. Example: "all"
        // after init writes the banner, interstitial and rewarded labels.
        if (sdkSettings != null) {
            new StringBuilder().append("disableAutoRetryByAdFormats.....:").append(format);
            String formatValues = format;

            if (StringUtils.isEqual("all", format)) {
                formatValues = MaxAdFormat.BANNER.getLabel()+","+ MaxAdFormat.INTERSTITIAL.getLabel()+","+MaxAdFormat.REWARDED.getLabel();
            }

            sdkSettings.setExtraParameter("disable_auto_retry_ad_formats", formatValues);
            adFormatType = "";
        } else {
            adFormatType = format;
            new StringBuilder().append("先不设置disableAutoRetry 等设置setting一起在InitAdSdk中.....：").append(format);
        }
    }

    public boolean isBx3810Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx3810");
    }

    public void setBannerRetryCount(int count) {
        // Passes count to MaxBannerAdAdapter.setRefreshSeconds as is.
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.setRefreshSeconds(count);
    }

    @Override
    public void showInterstitial(Activity activity, AdLoadCallback interstitialCallback) {
        // This override loads a rewarded ad through MaxRewardAdManager.loadAdWithBidCheck, guarded
        // on the rewarded unit rather than the interstitial one.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_4").send();
        MaxRewardAdManager.getInstance().loadAdWithBidCheck(activity, adConfig, interstitialCallback, adCallback);

    }

    public void disableSequentialCache(Activity activity, String value) {
        // Same park-or-apply pattern as setDisableAutoRetryAdFormats, for
        // "disable_b2b_ad_unit_ids"; init applies a parked value with no abtest condition.
        if (sdkSettings != null) {
            new StringBuilder().append("disableSequentialCache.....:").append(value);
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", value);
            disabledB2bUnitIds = "";
        } else {
            disabledB2bUnitIds = value;
            new StringBuilder().append("先不设置等设置setting一起在InitAdSdk中.....：").append(value);
        }
    }

    @Override
    public AdEcpmInfo getBidEcpmInfo() {
        // With the gate on, MaxAdHelper answers. Otherwise each manager's eCPM is looked up by the
        // same name getter that loadAdForObject compares against, and AdHelper picks the result.
        // An exception gives null, which loadAdForObject treats as OneOrn.
        if (AdGateSwitches.isFullScreenGateEnabled()) {
            return MaxAdHelper.getInterstitialEcpmInfo();
        }

        try {
            double twoPa = AdHelper.getNetworkEcpm(TwoOrnInterstitialAdMaxManager.getInstance().getTag());
            double paEcom = AdHelper.getNetworkEcpm(OrnInterstitialAdMaxManager.getInstance().getSimpleName());
            double onePaEcom = AdHelper.getNetworkEcpm(OneOrnInterstitialAdMaxManager.getInstance().getTag());
            double fourPaEcom = AdHelper.getNetworkEcpm(FourOrnInterstitialManager.getInstance().getSimpleClassName());
            new StringBuilder().append("插屏 twoEcpm:").append(twoPa).append(",ornEcpm:").append(paEcom)
                    .append(",oneOrnEcpm:").append(onePaEcom).append(", fourOrnEcpm: ").append(fourPaEcom);
            return AdHelper.getInterstitialEcpmResult(twoPa, paEcom, onePaEcom, fourPaEcom);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","getInterstitialMaxAdEcpmInfo");
            return null;
        }
    }

    public boolean isBx3607Unit(String unitId) {
        // Matches three tags; showsTwoOrn uses it.
        return StringUtils.isEqual(unitId, "bx3607") || StringUtils.isEqual(unitId, "bx4804t1") || StringUtils.isEqual(unitId, "bx4804other");
    }

    @Override
    public void showRewardVideo(final String adUnitId, final Activity activity, final AdEventCallback adEventCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // Shows through TwoPaRewardAdMaxManager only, with no comparison.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), adEventCallback, adCallback);
            }
        });
    }

    public void setRewardPriceCorridors(String unitId, double max, double min) {
        // Only the Pa and MaxReward units are recognised; TwoPa, FourPa or an empty id get
        // nothing. MaxReward takes the prices through setRewardPrices.
        new StringBuilder().append("setRewardCorridorsPa currentUnitId:").append(unitId);
        if (!TextUtils.isEmpty(unitId)) {
            if (unitId.equals(PaRewardAdMaxManager.getInstance().adUnitId)) {
                new StringBuilder().append("setRewardCorridorsPa high price =").append(max).append("  low price = ").append(min);
                PaRewardAdMaxManager.getInstance().setPriceCorridor(max, min);
            } else if (unitId.equals(MaxRewardAdManager.getInstance().adUnitId)) {
                new StringBuilder().append("setRewardCorridorsOnePa high price =").append(max).append("  low price = ").append(min);
                MaxRewardAdManager.getInstance().setRewardPrices(max, min);
            }
        }
    }

    @Override
    public void destroy(Activity activity) {
        // The helper order starts with canSetBannerGoldenTime, not 116015, and the chosen helper's
        // call runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdBannerSwitches.canSetBannerGoldenTime()) {
                    AdBannerHelper.hide(activity);
                } else if (AdBannerSwitches.isAllowAd116014()) {
                    BannerHelper.hide(activity);
                } else if (AdBannerSwitches.isAllowAd87012Us()) {
                    BannerAdHelper.hide(activity);
                } else {
                    DeBannerAdAdapter.getInstance().destroyAdView(activity);
                }
            }
        });

    }

    public int getBannerSize() {
        // Same helper order as destroy; returns whatever that helper reports.
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            return AdBannerHelper.getVisibility();
        } else if (AdBannerSwitches.isAllowAd116014()) {
            return BannerHelper.getVisibility();
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            return BannerAdHelper.getVisibility();
        } else {
            return DeBannerAdAdapter.getInstance().getVisibility();
        }
    }

    public void setOnePaPriceCorridors(double max, double min) {
        MaxRewardAdManager.getInstance().setRewardPrices(max, min);
        new StringBuilder().append("onepa setRewardOnePaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }

    @Override
    public void showNative(Activity activity, AdLoadCallback nativeCallback) {
        // This override loads a rewarded ad through FourPaRewardAdMaxManager.startLoad, guarded on
        // the rewarded unit.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_4").send();
        FourPaRewardAdMaxManager.getInstance().startLoad(activity, adConfig, nativeCallback, adCallback);

    }

    public int getBannerCount() {
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        return adapter.getVisibility();
    }

    public void setPaPriceCorridors(double max, double min) {
        PaRewardAdMaxManager.getInstance().setPriceCorridor(max, min);
        new StringBuilder().append("pa setRewardPaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }

    @Override
    public void load(WAdConfig adConfig, AdCallback adCallback) {
        // Stores config and callback without touching the SDK. From then on the null guards pass
        // even if init never ran.
        this.adConfig = adConfig;
        this.adCallback = adCallback;
    }

    public int getBannerRefreshCount() {
        return ThreeBannerAdAdapter.getInstance().getVisibility();
    }

    public void setTwoPaPriceCorridors(double max, double min) {
        // TwoPa takes its corridor through applyCorridorPolicyWithFlag rather than a plain setter.
        TwoPaRewardAdMaxManager.getInstance().applyCorridorPolicyWithFlag(max, min);
        new StringBuilder().append("two pa setRewardPaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }

    @Override
    public void showFullScreen(Activity activity, AdLoadListener2 fullscreenCallback) {
        // Loads an interstitial through FourOrnInterstitialManager. A null config returns without
        // a funnel event, unlike the missing-unit exit.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max").send();

        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_2").send();
        FourOrnInterstitialManager.getInstance().loadAd(activity, adConfig, fullscreenCallback, adCallback);

    }

    public double secondHighPrice = 0.0;

    public double secondLowPrice = 0.0;

    public String getPriceCorridorText() {
        // Example: high 2.5 and low 1.0 give "2.5>1.0", with the larger value always first. Equal
        // values, including the 0.0 pair left by the reset branches, give "". The pair comes from
        // the last show decision, and each show method uses the two fields for different sources.
        if (cachedLowPrice != cachedHighPrice) {
            return Math.max(cachedHighPrice, cachedLowPrice) + ">" + Math.min(cachedHighPrice, cachedLowPrice);
        }

        return "";
    }

    @Override
    public void loadSplash(final String adUnitId, final Activity activity, final AdEventCallback adEventCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // Shows a rewarded ad through MaxRewardAdManager, with the same funnel events as
        // showRewardVideo.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                MaxRewardAdManager.getInstance().showRewardAd(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), adEventCallback, adCallback);
            }
        });
    }

    @Override
    public void showVideo(Activity activity, AdLoadCallback videoCallback) {
        // This override loads a rewarded ad through TwoPaRewardAdMaxManager.loadAd.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_4").send();
        TwoPaRewardAdMaxManager.getInstance().loadAd(activity, adConfig, videoCallback, adCallback);

    }

    public boolean isBx4405Unit(String unitId) {
        // Matches the four bx4405 forms; bare "bx4405" does not match.
        return StringUtils.isEqual(unitId, "bx4405us") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4405jkc") || StringUtils.isEqual(unitId, "bx4405eu");
    }

    @Override
    public void showDrawVideo(Activity activity, AdLoadListener2 drawVideoCallback) {
        // This override loads an interstitial through OrnInterstitialAdMaxManager.loadWithBidding.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_return").send();
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_2").send();
        OrnInterstitialAdMaxManager.getInstance().loadWithBidding(activity, adConfig, drawVideoCallback, adCallback);
    }

    public boolean isBx4804t1Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx4804t1");
    }

    public void pauseBanner(Activity activity) {
        // Calls startAutoRefresh on the chosen helper, with the same helper order as destroy.
        // resumeBanner calls stopAutoRefresh in the same order.
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            AdBannerHelper.startAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.startAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.startAutoRefresh(activity);
        } else {
            DeBannerAdAdapter.getInstance().startAutoRefresh2(activity);
        }
    }

    @Override
    public void showSplashAd(Activity activity, AdLoadListener2 adLoadListener2) {
        // Calls TwoOrnInterstitialAdMaxManager.showAd with the load listener. A null config
        // returns without a funnel event.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max").send();

        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_2").send();
        TwoOrnInterstitialAdMaxManager.getInstance().showAd(activity, adConfig, adLoadListener2, adCallback);

    }

    public void hideBannerAd(Activity activity) {
        // Calls startAutoRefresh on MaxBannerAdAdapter only.
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.startAutoRefresh(activity);
    }

    @Override
    public void loadDrawVideo(final String adUnitId, final Activity activity, final AdEventCallback callback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // Shows a rewarded ad through PaRewardAdMaxManager.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                PaRewardAdMaxManager.getInstance().showWithSceneId(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), callback, adCallback);
            }
        });
    }

    public void showBannerAd(Activity activity) {
        // Calls startAutoRefreshByIndex on ThreeBannerAdAdapter only.
        ThreeBannerAdAdapter adapter = ThreeBannerAdAdapter.getInstance();
        adapter.startAutoRefreshByIndex(activity);
    }

    @Override
    public void loadBannerAd(final String adUnitId, final Activity activity, final ShowListener showListener) {
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            return;
        }

        // Shows an interstitial through OneOrnInterstitialAdMaxManager, guarded on the
        // interstitial unit, with no funnel events.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), showListener, adCallback);
            }
        });
    }

    @Override
    public boolean isEcpmAvailable(AdEcpmInfo adInfo) {
        // Returns whatever AdHelper.destroyInterstitialAd reports for this info.
        return AdHelper.destroyInterstitialAd(adInfo);
    }

    public void resumeBanner(Activity activity) {
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            AdBannerHelper.stopAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.stopAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.stopAutoRefresh(activity);
        } else {
            DeBannerAdAdapter.getInstance().stopAutoRefresh(activity);
        }
    }

    @Override
    public AdEcpmInfo getEcpmInfo() {
        // Rewarded twin of getBidEcpmInfo: the gate is checked first, then eCPMs are looked up by
        // the same name getters that showRewardBySource compares against. null on failure makes
        // showRewardBySource fall back to MaxReward.
        try {
            if (AdGateSwitches.isRewardGateEnabled()) {
                return MaxAdHelper.getRewardVideoEcpmInfo();
            }

            double paEcpm = AdHelper.getRewardNetworkEcpm(PaRewardAdMaxManager.getInstance().getSimpleClassName());
            double onePaEcom = AdHelper.getRewardNetworkEcpm(MaxRewardAdManager.getInstance().getPlacementInfo());
            double twoPaEcom = AdHelper.getRewardNetworkEcpm(TwoPaRewardAdMaxManager.getInstance().getClassName());
            double fourPaEcom = AdHelper.getRewardNetworkEcpm(FourPaRewardAdMaxManager.getInstance().getClassName());
            new StringBuilder().append("激励 paEcpm:").append(paEcpm).append(",onePaEcom:").append(onePaEcom)
                    .append(",twoPaEcpm: ").append(twoPaEcom).append(", fourPaEcom: ").append(fourPaEcom);

            return AdHelper.getRewardVideoEcpmResult(paEcpm, onePaEcom, twoPaEcom, fourPaEcom);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardVideoMaxAdEcpmInfo");
            return null;
        }
    }

    public void refreshBanner(Activity activity) {
        // Calls stopAutoRefresh on MaxBannerAdAdapter only.
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.stopAutoRefresh(activity);
    }

    @Override
    public void bindView(final Activity activity, final ad.callback.AdCallback bannerListener) {
        // Needs a config and a banner unit, and uses the same helper order as destroy. With
        // autoRetryEnabled the banner call runs on the caller's thread with the fields read now;
        // otherwise the runnable reads them through getConfigOf when it runs.
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.banner.adUnitId == null) {
            return;
        }

        if (autoRetryEnabled) {
            new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
            if (AdBannerSwitches.canSetBannerGoldenTime()) {
                AdBannerHelper.requestBanner(activity, adConfig, bannerListener, this.adCallback);
            } else if (AdBannerSwitches.isAllowAd116014()) {
                BannerHelper.loadBanner(activity, adConfig, bannerListener, this.adCallback);
            } else if (AdBannerSwitches.isAllowAd87012Us()) {
                BannerAdHelper.showDefaultAdUnit1Banner2(activity, adConfig, bannerListener, this.adCallback);
            } else {
                DeBannerAdAdapter.getInstance().showBannerAd(activity, adConfig, bannerListener, this.adCallback);
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
                    if (AdBannerSwitches.canSetBannerGoldenTime()) {
                        AdBannerHelper.requestBanner(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else if (AdBannerSwitches.isAllowAd116014()) {
                        BannerHelper.loadBanner(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else if (AdBannerSwitches.isAllowAd87012Us()) {
                        BannerAdHelper.showDefaultAdUnit1Banner2(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else {
                        DeBannerAdAdapter.getInstance().showBannerAd(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    }
                }
            });
        }
    }

    public void clearBannerAd(Activity activity) {
        // Calls stopAllAutoRefresh on ThreeBannerAdAdapter only.
        ThreeBannerAdAdapter adapter = ThreeBannerAdAdapter.getInstance();
        adapter.stopAllAutoRefresh(activity);
    }

    @Override
    public void reportEcpm(AdEcpmInfo data, JSONObject jsonObject) {
        try {
            // This local adConfig comes from the eCPM info and shadows the field. When it is null,
            // the revenue call still goes out with 0.0 revenue and empty strings, so the JSON
            // extras are reported either way.
            WAdConfig adConfig = AdHelper.getAdConfig(data);
            new StringBuilder().append("cutthadRevenue AdEcpmInfo: ").append(data).append(",WadConfig:").append(adConfig)
                    .append(",json：").append(jsonObject);
            if (adConfig != null) {
                ADataSDKContext.getInstance().cutthadRevenue(adConfig.adRevenue, "", adConfig.networkName
                        , adConfig.adUnitId, adConfig.adType.name()
                        , adConfig.networkPlacement, adConfig.adCreateId, adConfig.adCreateReviewId, "", jsonObject);
            } else {
                ADataSDKContext.getInstance().cutthadRevenue(0.0, "", "", "", "", "", "", "", "", jsonObject);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "cutthadRevenue");
            e.printStackTrace();
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only adapter created.
     */
    private KatAdALMaxAdapter() {
    }

    /**
     * Synchronized on the class, so concurrent callers parse one at a time; nothing shared is
     * touched inside.
     */
    public synchronized static MaxSegment parseKeywordsSegment(String... keywords) {
        try {
            // Needs at least two keywords, so a single "3:1" returns null. Each "key:value" item
            // whose halves start with a digit adds its value, and the key of the last such item
            // wins. Example: ("3:1", "3:2") gives segment 3 with [1, 2], and ("3:1", "4:2") gives
            // segment 4 with [1, 2]. An item like "3:" or "3:1x" throws inside the try, and the
            // whole call returns null; a final key of 0 also gives null.
            if (keywords != null && keywords.length > 1) {
                int segment = 0;
                List<Integer> valueList = new ArrayList<>();
                for (String item : keywords) {
                    if (item.contains(":")) {
                        String[] cell = item.split(":");
                        if (cell.length > 0 && startsWithDigit(cell[0]) && startsWithDigit(cell[1])) {
                            segment = Integer.parseInt(cell[0]);
                            valueList.add(Integer.parseInt(cell[1]));
                        }
                    }
                }

                if (segment != 0) {
                    return new MaxSegment(segment, valueList);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","keywordsParseCommonKeySegment");
        }

        return null;
    }

    public static volatile boolean waitDrawVideoLoad;
    /**
     * Comma-joined ids appended by both layer methods. Nothing here clears it, so each addInfo
     * call appends again.
     */
    String selectedAdIds = "";

    public void addLayerSelectInitAdIdsByInters(List<String> allAdIds) {
        try {
            // Returns at once when lastAdUnitId is null or empty.
            if (!StringUtils.isNotEmpty(lastAdUnitId)) {
                return;
            }
            String[] split = lastAdUnitId.split("#");
            int len = split.length;
            for (int i1 = 0; i1 < len; ++i1) {
                // Example: "0.5_u1#1.5_u2" adds u1 and u2 to the init list, maps 0.5 to u1 and 1.5
                // to u2, and extends selectedAdIds to "u1,u2". An entry with more than one "_", or
                // with nothing after it, such as "1.5_", is skipped entirely.
                String entry = split[i1];
                String[] apid;
                if (StringUtils.isNotEmpty(entry) && entry.contains("_")) {
                    apid = entry.split("_");
                    if(apid.length == 2 && StringUtils.isNotEmpty(apid[1])){
                        allAdIds.add(apid[1]);
                        try {
                            if(TextUtils.isEmpty(this.selectedAdIds)){
                                this.selectedAdIds = apid[1];
                            }else{
                                this.selectedAdIds = this.selectedAdIds + "," + apid[1];
                            }
                        }catch(Exception te1){
                            ExceptionReporter.reportException(te1, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
                        }
                        try{
                            // A non-numeric eCPM part fails only this put. For "_u1", the unit
                            // still goes into the list and into selectedAdIds but not into
                            // adxExtraMap. Putting a key that already exists replaces its unit and
                            // keeps its original position in the LinkedHashMap.
                            adxExtraMap.put(Double.valueOf(apid[0]), apid[1]);
                        }catch (Exception te2){
                            ExceptionReporter.reportException(te2, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
                        }
                    }
                }
            }
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByInters layerIntersEcpmAdUnitMap: ").append(adxExtraMap.toString());
            }
        }catch(Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByInters");
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerInterSelectInitAdIds error: ").append(e);
            }
        }
    }

    public void addLayerSelectInitAdIdsByReward(List<String> allAdIds) {
        try {
            if (!StringUtils.isNotEmpty(lastNetworkName)) {
                return;
            }
            // Parses the same way as the interstitial version, reading lastNetworkName and filling
            // cachedAlgorithmMap, which getLayerRewardAdUnitId scans.
            String[] split = lastNetworkName.split("#");
            int len = split.length;
            for (int i1 = 0; i1 < len; ++i1) {
                String entry = split[i1];
                String[] apid;
                if (StringUtils.isNotEmpty(entry) && entry.contains("_")) {
                    apid = entry.split("_");
                    if(apid.length == 2 && StringUtils.isNotEmpty(apid[1])){
                        allAdIds.add(apid[1]);
                        try {
                            if(TextUtils.isEmpty(this.selectedAdIds)){
                                this.selectedAdIds = apid[1];
                            }else{
                                this.selectedAdIds = this.selectedAdIds + "," + apid[1];
                            }
                        }catch(Exception te1){
                            ExceptionReporter.reportException(te1, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
                        }
                        try{
                            cachedAlgorithmMap.put(Double.valueOf(apid[0]), apid[1]);
                        }catch (Exception te2){
                            ExceptionReporter.reportException(te2, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
                        }
                    }
                }
            }
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByReward layerRewardEcpmAdUnitMap: ").append(cachedAlgorithmMap.toString());
            }
        }catch(Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addLayerSelectInitAdIdsByReward");
            if(DebugFlags.isDebug){
                new StringBuilder("addLayerSelectInitAdIdsByReward error: ").append(e);
            }
        }
    }

    /**
     * Adds the interstitial median eCPM to the report when either experiment flag is on.
     */
    public static void reportInsertMedianEcpm(JSONObject params, double medianEcpm) {
        try {
            if (FeatureFlags2.isExtra89003() || FeatureFlags2.isExtra89007()) {
                params.put("imp_med", medianEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportInsertMedianEcpm");
        }
    }

    /**
     * Adds the rewarded median eCPM to the report when either experiment flag is on.
     */
    public static void reportRewardMedianEcpm(JSONObject params, double medianEcpm) {
        try {

            if (FeatureFlags2.isRvExtra89003() || FeatureFlags2.isRvExtra89007()) {
                params.put("imp_med", medianEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportRewardMedianEcpm");
        }
    }

    // The names below are the ones that the unit managers, loaders and facades call. Each hands on
    // to the member above that does that work; the sibling manager that makes the same check
    // under the older name is given with it.

    public static String getSplitItem(String multiString, String delimiter, int index) {
        return getSubStringAt(multiString, delimiter, index);
    }

    /**
     * Whether init uses the selective (segment) ad unit ids; read only from the global flag.
     */
    public static boolean isInitSegmentEnabled(String abTest) {
        return isSelectiveEnabledFor(abTest);
    }

    public static int getAdxIndex(AdConfigVariantB adConfig) {
        return getRewardPriceArrayIndex(adConfig);
    }

    public static int getAdPriceIndex(AdConfigVariantB adConfig) {
        return getRewardPriceArrayIndex(adConfig);
    }

    /**
     * MaxRewardAdManager makes the same decision through shouldUseTwoBidding.
     */
    public boolean isCompareGroup(String abTest) {
        return shouldUseTwoBidding(abTest);
    }

    public boolean isAdunit2Enabled(String abTest) {
        return shouldUseTwoBidding(abTest);
    }

    /**
     * Reward ad unit 1 is TwoPaRewardAdMaxManager's unit, as isInterReady logs it.
     */
    public static boolean isAdUnit1Ready() {
        return isInterReady();
    }

    public static boolean isRewardUnitOneReady() {
        return isInterReady();
    }

    /**
     * Ad unit 1 counts as loaded only inside the reward local-time window.
     */
    public static boolean isAdUnit1Loaded() {
        return isRewardInTimeAndReady();
    }

    public static boolean hasTwoCached() {
        // Uses the strict count: two ready rewarded ads, such as Pa and TwoPa, make this true, and
        // loading ones do not count.
        return getRewardCacheCount(false) > 1;
    }

    /**
     * FourPaRewardAdMaxManager retries the units of this list through isInWhitelist.
     */
    public static boolean isRetryAdUnit(String adUnitId) {
        return isInWhitelist(adUnitId);
    }

    public boolean isInterAdReady() {
        // isInterAdReady, isAdReady, isInterAdLoading and isAdLoading all answer for interstitials
        // only.
        return isInterstitialReady();
    }

    public boolean isInterAdLoading() {
        return isInterstitialLoading();
    }

    public boolean isRewardAdReady() {
        return rewardAdIsReady();
    }

    public boolean isRewardAdLoading() {
        return rewardAdIsLoading();
    }

    public boolean isAdReady() {
        return isInterstitialReady();
    }

    public boolean isAdLoading() {
        return isInterstitialLoading();
    }

    public void pauseAds(Activity activity) {
        // Forwards to pauseBanner, which calls startAutoRefresh on the chosen helper.
        pauseBanner(activity);
    }

    public static boolean isBx6428Group(String tag) {
        return isBx6428Unit(tag);
    }

    public static boolean isBx6427Group(String tag) {
        return isBx6427UsEu(tag);
    }

    public static boolean isBx5722To5725Unit(String adUnitId) {
        return isBx5722SeriesUnit(adUnitId);
    }

    public static boolean isBx3910Or4406Unit(String tag) {
        // Only the bare tags match; combinations such as "bx3910_bx5023" do not.
        return StringUtils.isEqual("bx3910", tag) || StringUtils.isEqual("bx4406", tag);
    }

    public static void addFirstLoad48h(JSONObject jsonObject, boolean isFirstLoad48Hour) {
        addFirstLoad48Hour(jsonObject, isFirstLoad48Hour);
    }

    public static void addId2HasShowed(JSONObject extra, boolean adShowed) {
        putShowedFlag(extra, adShowed);
    }

    /**
     * The groups that never stop on consecutive no-fills; PaRewardAdMaxManager names them
     * isBx5704Group, isBx6105Group and isBx9963Group.
     */
    public static boolean isNoFillLimitDisabled(String abTest) {
        return isBx5704Group(abTest) || isBx6105Group(abTest);
    }

    public static boolean isNoFillLimitDisabledV2(String abTest) {
        return isBx9963Group(abTest);
    }

    public static boolean isDictPriceGroup(String abTest) {
        return isBx5704Group(abTest);
    }

    public static boolean isFixedPriceGroup(String abTest) {
        return isBx6105Group(abTest);
    }

    public static boolean isStaticPriceGroup(String abTest) {
        return isBx9963Group(abTest);
    }

    /**
     * The groups with the short no-fill window (5 no-fills, then 10 minutes);
     * PaRewardAdMaxManager names them isGroupAPlacement, isBx5732UnitMatch and isBx6723Left, the
     * interstitial managers isGroupAPlacement.
     */
    public static boolean isShortNoFillWindow(String abTest) {
        return isGroupAPlacement(abTest) || isBx5732UnitMatch(abTest);
    }

    public static boolean isShortNoFillWindowV2(String abTest) {
        return isBx6723Left(abTest);
    }

    public static boolean isNoFillLimitGroup(String abTest) {
        return isGroupAPlacement(abTest);
    }

    public static boolean isServerPriceGroup(String abTest) {
        return isGroupAPlacement(abTest);
    }

    public static boolean isDecisionTimeGroup(String abTest) {
        return isBx5732UnitMatch(abTest);
    }

    public static boolean isWarnLimitGroup(String abTest) {
        return isBx6723Left(abTest);
    }

    /**
     * The refill after a close that TwoOrnInterstitialAdMaxManager marks "backup" for
     * isSpecialAdUnitId.
     */
    public static boolean isBackupAbTest(String abTest) {
        return isSpecialAdUnitId(abTest);
    }

    /**
     * An interstitial load is skipped while the load policy already has enough cached.
     */
    public static boolean shouldSkipLoad() {
        return isInterPolicyReady();
    }

    public static boolean isLoadDisabled() {
        return isRewardReadyByPolicy();
    }

    /**
     * The bidding units that handleBiddingFail and handleRewardBiddingFail reload for.
     */
    public static boolean isMaxSdkKeyMatch(String adUnitId) {
        return isTargetAdUnitId(adUnitId);
    }

    public static boolean isTargetAppId(String adUnitId) {
        return isFirstTargetAdUnitId(adUnitId);
    }

    public static boolean isRewardUnitMatch(String adUnitId) {
        return isSecondTargetAdUnitId(adUnitId);
    }

    /**
     * The network of the last shown ad, as the reward managers set it.
     */
    public static String getNetworkName() {
        return currentNetworkName;
    }

    /**
     * The revenue stored per ad unit after a paid event, as text.
     */
    public static String getRevenueInfo(MaxAd ad) {
        // String.valueOf on the double: 0.0012 gives "0.0012", while 0.0001 gives "1.0E-4" in
        // scientific notation. A null ad throws NullPointerException to the caller.
        return String.valueOf(ad.getRevenue());
    }

    // No A/B group is configured for the checks below, so each answers false and no group takes these paths.

    public static boolean isFloorRefreshGroup(String abTest) {
        return false;
    }

    public static boolean isPriceRefreshGroup(String abTest) {
        return false;
    }

    public static boolean isPriceResetGroup(String abTest) {
        return false;
    }

    public static boolean isSingleRetryGroup(String abTest) {
        return false;
    }

    public static boolean isToggleRetryGroup(String abTest) {
        return false;
    }

    public static boolean isRetryOnceGroup(String abTest) {
        return false;
    }

    public static boolean isServerFloorUnit(String adUnitId) {
        return false;
    }

    public static boolean isLastEcpmCorridorEnabled() {
        return false;
    }

    // The rewarded unit-selection and floor tests MaxRewardAdManager asks for. As above, the first
    // commit names no A/B group for them, so no group takes these paths.

    public boolean isBiddingAdunitTest(String abTest) {
        return false;
    }

    public boolean isFixedAdunitTest(String abTest) {
        return false;
    }

    public boolean isDayCountAdunitTest(String abTest) {
        return false;
    }

    public boolean isChangeAdunitAfterDay7Test(String abTest) {
        return false;
    }

    public boolean isChangeAdunitAfterDay7AltTest(String abTest) {
        return false;
    }

    public boolean isOrthogonalAdunitTest(String abTest) {
        return false;
    }

    public boolean isSingleAdunitTest(String abTest) {
        return false;
    }

    public boolean isDisableCache(String abTest) {
        return false;
    }

    public static boolean isRecreateAdTest(String abTest) {
        return false;
    }

    public static boolean isCutLoadTest(String abTest) {
        return false;
    }

    public static boolean isRetryFloorTest(String abTest) {
        return false;
    }

    public static boolean isLastEcpmFloorEnabled() {
        return false;
    }

    public static boolean extraReportEnabled = false;

    /**
     * The eCPM buckets of the bx6702/bx6723 rewarded unit split: lower eCPM bound to ad unit id,
     * in insertion order. rewardAdTag is the one placement bx6702 buckets, by segmentEcpm.
     */
    public static final LinkedHashMap adUnitEcpmMap = new LinkedHashMap();
    public static String rewardAdTag;
    public static double segmentEcpm;

    /**
     * The unit of the highest bucket whose lower bound the eCPM reaches, or "" when none does.
     */
    public static String getAdUnitForEcpm(double ecpm) {
        // Picks the largest key at or below the eCPM, whatever the insertion order, unlike
        // getLayerRewardAdUnitId. Example: {0.0:a, 1.0:b, 3.0:c} gives b for 2.0, c for 3.0 and ""
        // for -0.5 or NaN. Keys go through String.valueOf and parseDouble, so Double and numeric
        // String keys both work, and a non-numeric key throws NumberFormatException to the caller.
        // A key of -1.0 or lower can never win, because bound starts at -1.0.
        String adUnitId = "";
        double bound = -1.0;
        for (Object o : adUnitEcpmMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            double key = Double.parseDouble(String.valueOf(entry.getKey()));
            if (ecpm >= key && key > bound) {
                bound = key;
                adUnitId = String.valueOf(entry.getValue());
            }
        }
        return adUnitId;
    }
}
