package ad.almax.mediation;

import diagnostics2.ExceptionReporter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

public class KatAdALMaxAdapter implements AdPlatform {

    private static double cachedEcpmValue;
    /**
     * Raw HashMap that stays null until something assigns it; the shown code never creates it.
     */
    private static HashMap cacheMap;
    public static String currentPlacement;
    public static String currentWaterfallName;
    /**
     * volatile makes each write visible to other threads. Reading initialized or initializing and
     * then setting it is still two separate steps, not one atomic operation.
     */
    public static volatile boolean initialized;
    public static volatile boolean initializing;
    private static boolean configApplied;

    private static final String adapterTag = "b";
    /**
     * These lists are static and raw-typed, so every adapter instance reads and writes the same
     * contents.
     */
    public static List bidderList = new ArrayList<>();
    public static List cachedListB = new ArrayList();
    /**
     * Both lists start null, unlike bidderList and cachedListB, which start empty. Callers must
     * null-check them before iterating.
     */
    public static List adUnitList = null;
    public static List backupAdUnitList = null;

    private WAdConfig adConfig;
    public AdCallback adCallback;

    /**
     * Each adapter instance gets its own builder, created at construction, so segments added
     * through one instance do not reach another.
     */
    private final MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();
    AppLovinSdkSettings sdkSettings = null;
    /**
     * Both start as empty strings rather than null.
     */
    String disabledB2bUnitIds="";
    String adFormatType="";
    public long lastLoadTime = 0L;
    /**
     * Per-instance count starting at 0; it is not shared through the static fields.
     */
    private int retryCount = 0;

    /**
     * These are per-instance values starting at 0.0, unlike the static eCPM fields, which all
     * instances share.
     */
    public double cachedHighPrice  = 0.0;
    public double cachedLowPrice   = 0.0;
    public double averageRevenue   = 0.0;
    public double fourEcpmCache    = 0.0;

    public static boolean autoRetryEnabled = true;
    /**
     * Copied once when the class is initialized. Later changes to DebugFlags.verboseLogging are
     * not seen here unless this field is assigned again.
     */
    public static boolean adSdkReady = DebugFlags.verboseLogging;
    public static volatile boolean adReady = false;
    public static volatile boolean rewardLoaded      = false;
    public static volatile boolean interstitialLoaded = false;
    public static volatile boolean bannerLoaded      = false;
    public static volatile boolean consentGranted    = false;
    public static volatile boolean interstitialShowing = false;

    public static volatile boolean busy = false;
    public static volatile boolean extraUnitEnabled = true;

    /**
     * Both start at -1.0 rather than 0.0, so the initial state compares below any zero or positive
     * eCPM.
     */
    public static double minEcpm = -1.0;
    public static double maxEcpm    = -1.0;
    public static String currentAdUnitId   = "";
    public static String currentNetworkName = "";

    /**
     * The references are final but the contents are mutable and shared by all instances.
     * LinkedHashMap keeps entries in insertion order, and neither map is synchronized.
     */
    public static final LinkedHashMap adxExtraMap        = new LinkedHashMap();
    public static final LinkedHashMap cachedAlgorithmMap = new LinkedHashMap();

    public static int loadCount = 0;

    /**
     * Unlike the volatile flags, this supports compareAndSet, so a banner load can be claimed in
     * one step. The field itself is not final, so every holder must use the same object.
     */
    public static AtomicBoolean bannerLoading = new AtomicBoolean(false);

    /**
     * True only for these six ids; any other placement, including one with a further suffix,
     * returns false.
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
        return StringUtils.equals(placement, "bx6105us")
                || StringUtils.equals(placement, "bx6105other");
    }

    /**
     * Both ids are also listed in isWhitelistedPlacement and isSpecialPlacement. A placement can
     * therefore satisfy all three checks at once.
     */
    public static boolean isUeJkcPlacement(String placement) {
        return StringUtils.equals("bx6002uejkc", placement)
                || StringUtils.equals("bx6003uejkc", placement);
    }

    /**
     * Calling equals on the literal makes a null adUnitId return false instead of throwing.
     */
    public static boolean isTargetAdUnitId(String adUnitId) {
        return "YOUR_AD_UNIT_ID".equals(adUnitId);
    }

    private boolean isWhitelistedPlacement(String placement) {
        // Membership is tested entry by entry, and no pattern is derived from the names, so every
        // regional or suffixed variant must be listed on its own. Because && binds tighter than
        // ||, "bx5424" and "bx5425" pass only while VSPUtils.verboseLogs is false. Every other
        // entry passes whatever that flag holds. The method reads no instance state; outside
        // callers reach it through checkPlacementRule.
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
        // A null instance throws NullPointerException here, since the private check is an instance
        // method.
        return instance.isWhitelistedPlacement(placementId);
    }

    static boolean checkInstanceRule(KatAdALMaxAdapter instance, String placementId) {
        // Forwards to isGroupDPlacement on the given instance; a null instance throws
        // NullPointerException.
        return instance.isGroupDPlacement(placementId);
    }

    /**
     * Always returns the constant "b".
     */
    static String getAdapterTag() {
        return adapterTag;
    }

    /**
     * Checks run left to right and stop at the first match. A match on "bx6608lowecpm" skips both
     * isSetFloorAllowZeroBy helpers. Both literal ids here also appear in isWhitelistedPlacement.
     */
    public static boolean isLowEcpmPlacement(String placement) {
        return StringUtils.equals("bx6608lowecpm", placement)
                || isSetFloorAllowZeroBy6623(placement)
                || StringUtils.equals(placement, "bx6605lowecpm")
                || isSetFloorAllowZeroBy6607(placement);
    }

    /**
     * Writes no log output itself; the message only goes to computeMinEcpm.
     */
    static void logDebug(String message) {
        computeMinEcpm(message);
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException. That, or a null jsonObject,
     * is caught and reported, and the key is left unset. An existing "ad_adjacent_ratio" value is
     * overwritten.
     */
    public static void addAdjacentRatio(JSONObject jsonObject, double ratio) {
        try {
            jsonObject.put("ad_adjacent_ratio", ratio);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAdjacentRatio");
        }
    }

    /**
     * Never returns null. The result is "" when ad is null, when it has no waterfall, or when the
     * waterfall name is empty. Both getWaterfall() calls sit inside the try, so an exception from
     * the SDK object is reported and also yields "".
     */
    public static String getWaterFallNameMaxAd(MaxAd ad) {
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
     * Same contract as getWaterFallNameMaxAd. Null error, missing waterfall, empty name or an
     * exception all give "", never null.
     */
    public static String getWaterFallNameMaxError(MaxError error) {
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
    public static String subStringFormMulti(String multiString, String delimiter, int index) {
        try {
            // contains() tests the delimiter as literal text, but split() below reads it as a
            // regex. A null delimiter makes contains() throw; that is caught below and the method
            // returns "". When multiString lacks the delimiter, even index 0 returns "" rather
            // than the whole string.
            if (multiString != null && multiString.contains(delimiter)) {
                // split() drops trailing empty strings. "a_b_c" with "_" and index 1 gives "b".
                // "a_b_" gives only ["a","b"], so index 2 falls through to "".
                String[] parts = multiString.split(delimiter);
                // A negative index passes this check, since length is never below -1. parts[-1]
                // then throws, the exception is reported, and "" is returned.
                if (parts.length > index) {
                    new StringBuilder().append("multiString:").append(multiString)
                            .append(",index:").append(index).append(",返回的值:").append(parts[index]);
                    return parts[index];
                }
            }
        } catch (Exception e) {
            // Failures are reported under the tag "getSubStringFormMulti", so search reports by
            // that name.
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getSubStringFormMulti");
        }
        new StringBuilder().append("multiString:").append(multiString)
                .append(",index:").append(index).append(",返回的值:").append(multiString);
        return "";
    }

    /**
     * This list overlaps isWhitelistedPlacement, for example "bx5401", "bx5505" and the bx56xx
     * ids. The two lists are kept separately, so adding an id to one does not add it to the other.
     */
    public static boolean isSpecialPlacement(String placementId) {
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
}
