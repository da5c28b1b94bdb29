package ad.almax.mediation;

import android.text.TextUtils;

import com.applovin.mediation.MaxSegmentCollection;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import ad.almax.helper.MaxSelectiveFlags;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import app.ad.config.AEAlgorithm;
import app.adconfig.AdConfigVariantA;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.ExtraAdunitsHelper;
import app.extra.ExtraBiddingBannerHelper2;
import app.extra.ExtraLocalTimeHelper;
import app.flags.AdBannerSwitches;
import app.flags.FeatureFlags;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class KatAdALMaxAdapter implements AdPlatform {

    /**
     * Held per instance; the adapter is only created through the holder, so there is one builder.
     */
    private final MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();
    private static boolean allowed = false;

    public static boolean isUseuOrOtherUnit(String adUnitId) {
        return StringUtils.isEqual("bx5306useu", adUnitId) || StringUtils.isEqual("bx5306other", adUnitId);
    }

    /**
     * Same two ids as isBx6428EuUs.
     */
    public static boolean isBx6428Unit(String adUnitId) {
        return StringUtils.isEqual("bx6428eu", adUnitId) || StringUtils.isEqual("bx6428us", adUnitId);
    }

    public static boolean isSecondTargetAdUnitId(String adUnitId) {
        return "YOUR_MAX_AD_UNIT_ID_3".equals(adUnitId);
    }

    public static boolean isTargetAdUnitId(String adUnitId) {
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
        return StringUtils.isEqual(adUnitId, "bx4602");
    }

    public static boolean isPhmxOrRuUnit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6306phmxbr") || StringUtils.isEqual(adUnitId, "bx6306ru");
    }

    /**
     * 是否是 Bx5722 ~ Bx5725 广告单元
     */
    public static boolean isBx5722SeriesUnit(String adUnitId) {
        return StringUtils.isEqual("bx5722", adUnitId)
                || StringUtils.isEqual("bx5723", adUnitId)
                || StringUtils.isEqual("bx5724", adUnitId)
                || StringUtils.isEqual("bx5725", adUnitId);
    }

    public static boolean isBx5023Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx3910_bx5023")
                || StringUtils.isEqual(adUnitId, "bx4406_bx5023")
                || StringUtils.isEqual(adUnitId, "bx4110_bx5023");
    }

    /**
     * The result depends only on the global selective flag; adUnitId is not read.
     */
    public static boolean isSelectiveEnabledFor(String adUnitId) {
        return MaxSelectiveFlags.isSelectiveEnabled();
    }

    /**
     * A null adUnitId returns false, since equals is called on the stored unit id.
     */
    public static boolean isMaxRewardUnitId(String adUnitId) {
        return MaxRewardAdManager.unitId.equals(adUnitId);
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

    /**
     * Same five ids as isBx5732UnitSet and isBx5732UnitGroup; a change to the set must be made in
     * all three.
     */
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
        return StringUtils.isEqual("bx6407", adUnitId)
                || StringUtils.isEqual(adUnitId, "bx6426")
                || StringUtils.isEqual(adUnitId, "bx6428us")
                || StringUtils.isEqual(adUnitId, "bx6428eu")
                || StringUtils.isEqual(adUnitId, "bx6427us")
                || StringUtils.isEqual(adUnitId, "bx6427eu");
    }

    public static boolean isBx6427UsEu(String adUnitId) {
        return StringUtils.isEqual("bx6427us", adUnitId) || StringUtils.isEqual("bx6427eu", adUnitId);
    }

    /**
     * Same two ids as isBx6427UsEu.
     */
    public static boolean isBx6427Variant(String adUnitId) {
        return StringUtils.isEqual("bx6427us", adUnitId) || StringUtils.isEqual("bx6427eu", adUnitId);
    }

    /**
     * Splits on "," without trimming and adds the part at each in-range index. For "u0,u1,u2" with
     * indices 0 and 2, it adds u0 and u2. An index past the end is skipped. A negative index
     * throws, which is reported, and parts added before it stay added. Without a comma, the whole
     * string is added whatever the indices are.
     */
    public static void setReloadUnitByIndex(String multiString, int... indices) {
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

    /**
     * The first call creates the list and adds the id without the empty or duplicate check. Later
     * calls add only non-empty ids that are not already present.
     */
    public static void addReloadUnitId2(String adUnitId) {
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

    /**
     * Only consults readiness inside the interstitial local-time window; outside it the result is
     * false.
     */
    public static boolean isInterInTimeAndReady() {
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

    /**
     * Gated by the reward local-time window, then delegates to isInterReady, which checks
     * TwoPaRewardAdMaxManager.
     */
    public static boolean isRewardInTimeAndReady() {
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
        boolean isInterAdReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("inter ").append("isReadyAdUnitId1 : ").append(isInterAdReady);
        }
        return isInterAdReady;
    }

    public static boolean isInterReady() {
        boolean isInterAdReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("inter ").append("isReadyAdUnitId1 : ").append(isInterAdReady);
        }
        return isInterAdReady;
    }

    /**
     * The 78011 branch needs at least two ready interstitials, because the count must exceed 1 and
     * uses the strict check.
     */
    public static boolean isInterPolicyReady() {
        return (FeatureFlags.isFs77038() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs77039() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs78011() && getInterstitialCacheCount(false) > 1);
    }

    public static boolean isInterReadyByPolicy() {
        return (FeatureFlags.isFs77005() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs77028() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady())
                || (FeatureFlags.isFs81012() && OneOrnInterstitialAdMaxManager.getInstance().isAdReady());
    }

    /**
     * The 78011 branch needs at least two ready reward ads under the strict count.
     */
    public static boolean isRewardReadyByPolicy() {
        return (FeatureFlags.isRv77038() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv77039() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv78011() && getRewardCacheCount(false) > 1);
    }

    public static boolean isRewardPolicyReady() {
        return (FeatureFlags.isRv77005() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv77028() && MaxRewardAdManager.getInstance().isAdReady())
                || (FeatureFlags.isRv81012() && MaxRewardAdManager.getInstance().isAdReady());
    }

    /**
     * True only when both interstitial managers are ready at once.
     */
    public static boolean isInsertReady() {
        boolean isInterAdReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        boolean isInterAdReady2 = OneOrnInterstitialAdMaxManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("insert ").append("isReadyAdUnit1: ").append(isInterAdReady).append(",isReadyAdUnit3: ").append(isInterAdReady2);
        }
        return isInterAdReady && isInterAdReady2;
    }

    /**
     * True only when both reward managers are ready at once.
     */
    public static boolean isRewardReady() {
        boolean isInterAdReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        boolean isInterAdReady2 = MaxRewardAdManager.getInstance().isAdReady();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("reward ").append("isReadyAdUnit1: ").append(isInterAdReady).append(",isReadyAdUnit3: ").append(isInterAdReady2);
        }
        return isInterAdReady && isInterAdReady2;
    }

    public static boolean isBx6425Or6507Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6425")
                || StringUtils.isEqual(adUnitId, "bx6507")
                || StringUtils.isEqual("bx6601", adUnitId);
    }

    /**
     * True only when the unit and the base reward test are both "bx6601" and the extra test is one
     * of the two listed values. An exception while reading the test fields yields false.
     */
    public static boolean isSetFloorPriceBy6607(String adUnitId) {
        try {
            return (StringUtils.isEqual("is_rv_extra_bx6607_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest))
                    || (StringUtils.isEqual("is_rv_extra_bx6607_five", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "isSetFloorPriceBy6607ByExtra");
            return false;
        }
    }

    /**
     * Same bx6601 requirement as isSetFloorPriceBy6607, with a different pair of extra test
     * values.
     */
    public static boolean isSetFloorAllowZeroBy6623(String adUnitId) {
        try {
            return (StringUtils.isEqual("is_rv_extra_bx6623", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest))
                    || (StringUtils.isEqual("is_rv_extra_bx6724", ExtraBusinessHelperByBase.isRvExtraAbtest) && StringUtils.isEqual("bx6601", adUnitId) && StringUtils.isEqual("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "isSetFloorPriceAllowZeroBy6623ByExtra");
            return false;
        }
    }

    public static final LinkedHashMap adxExtraMap = new LinkedHashMap();

    public static final LinkedHashMap cachedAlgorithmMap = new LinkedHashMap();

    public static volatile boolean extraUnitEnabled = false;

    public static List cachedListC = null;

    public static boolean adSdkReady = false;

    /**
     * volatile so a write on one thread is seen by readers on other threads; the non-volatile
     * statics here carry no such guarantee.
     */
    public static volatile boolean initialized = false;

    public static volatile boolean initRequested = false;
    private static double cachedEcpmFloor = 0f;

    /**
     * Returns 0 until computeMinEcpm has run for one of its two tests.
     */
    public static double getMinEcpm() {
        return cachedEcpmFloor;
    }

    /**
     * Walks cachedAlgorithmMap in insertion order and returns the value of the first key greater
     * than ecpm, so keys must be inserted in ascending order for the nearest layer to win. With
     * layers {1.0:"a", 3.0:"b"}, ecpm 2.0 gives "b" and ecpm 5.0 gives "". Zero or negative ecpm,
     * an empty map, or a key that is not a Double all return "".
     */
    public static String getLayerRewardAdUnitId(double ecpm) {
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

    /**
     * Same first-key-above-ecpm lookup as getLayerRewardAdUnitId, but over adxExtraMap; it relies
     * on that map's insertion order in the same way.
     */
    public static String getLayerInterAdUnitId(double ecpm) {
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

    /**
     * Maps an ecpm to a fixed layer value. For example, 0.015 gives 0.2, 0.3 gives 1.5 and 1.2
     * gives 5.0. Zero, negative and anything from 2 up return -1. The checks must stay in
     * ascending order because each one only tests the upper bound.
     */
    public static double roundEcpmToLayer(double ecpm) {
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

    /**
     * Returns 0, not 1, when the separator is absent or unitId is empty. The separator is a
     * regular expression as in String.split, and trailing empty parts are dropped, so "a,b," with
     * "," gives 2.
     */
    public static int countSplitParts(String unitId, String separator) {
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

    /**
     * Null or empty input gives false; otherwise only the first character is tested.
     */
    public static boolean startsWithDigit(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && adUnitId.matches("^[0-9].*");
    }

    public static void setAllowed(boolean isAllowed) {
        allowed = isAllowed;
    }


    public static void forceInterstitialReady() {
        TwoOrnInterstitialAdMaxManager.debugEnabled = true;
        OneOrnInterstitialAdMaxManager.ecpmRefreshed = true;
    }

    public static void forceRewardReady() {
        TwoPaRewardAdMaxManager.ecpmRefreshed = true;
        MaxRewardAdManager.ecpmRefreshed = true;
    }

    /**
     * Only splits when the string contains a comma; a lone id without one is ignored. Parts are
     * trimmed, and empty parts such as the middle of "a,,b" are still added as "".
     */
    private void addSelectiveIds(List selectiveIds, String param) {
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

    /**
     * Selective ids win. From the seventh count onward, the old selective ids are preferred when
     * present. If nothing was collected, the config's three units are used instead. A single
     * selective id with no comma adds nothing, so it also falls back to config.
     */
    private List buildInitAdUnitList(WAdConfig maxConfig) {
        List list = new ArrayList();
        try {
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

        // addConfigUnitIds sits outside the try, so a null config or a null banner, interstitial
        // or reward part throws to the caller.
        if (list.isEmpty()) {
            addConfigUnitIds(list, maxConfig);
        }

        if (list.size() > 0) {
            if (!isBannerRefreshPlan()) {
                list.add(MaxBannerAdAdapter.biddingAdUnitId);
            }

            if (extraUnitEnabled) {
                list.add("YOUR_MAX_AD_UNIT_ID_1");
            }
            // applySegments receives the list before the banner test units below are appended.
            applySegments(list);

            if (AdBannerSwitches.isAllowAd116014() && StringUtils.isNotEmpty(ExtraBannerAbTestParser.adunit2)) {
                list.add(ExtraBannerAbTestParser.adunit2);
            }

            // If both 116014 and 116015 are on, adunit2 is appended twice because the list is not
            // deduplicated. The 87012Us unit is only considered when the 116015 branch is not
            // taken.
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
        list.add(config.banner.adUnitId);
        list.add(config.interstitial.max.adUnitId);
        list.add(config.reward.max.adUnitId);
    }

    /**
     * 以下情况：对应 bx6002 ,bx6003 开头的广告单元
     */
    public static boolean isBx6002Or6003Unit(String adUnitId) {
        return StringUtils.isEqual("bx6002uejkc", adUnitId)
                || StringUtils.isEqual("bx6003uejkc", adUnitId)
                || StringUtils.isEqual("bx6002other", adUnitId)
                || StringUtils.isEqual("bx6003other", adUnitId);
    }


    /**
     * 以下情况：对应 bx6022 ,bx6023 开头的广告单元
     */
    public static boolean isBx6022Unit(String adUnitId) {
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
        return StringUtils.isEqual("bx6608lowecpm", adUnitId)
                || isSetFloorAllowZeroBy6623(adUnitId)
                || StringUtils.isEqual(adUnitId, "bx6605lowecpm")
                || isSetFloorPriceBy6607(adUnitId);
    }


    /**
     * 以下情况：对应 6202,6203 开头的广告单元
     */
    public static boolean isBx6202Or6203Unit(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6202us")
                || StringUtils.isEqual(adUnitId, "bx6202other")
                || StringUtils.isEqual(adUnitId, "bx6203us")
                || StringUtils.isEqual(adUnitId, "bx6203other");
    }

    /**
     * Same four ids as isBx6202Or6203Unit.
     */
    public static boolean isBx6202Or6203Match(String adUnitId) {
        return StringUtils.isEqual(adUnitId, "bx6202us")
                || StringUtils.isEqual(adUnitId, "bx6202other")
                || StringUtils.isEqual(adUnitId, "bx6203us")
                || StringUtils.isEqual(adUnitId, "bx6203other");
    }

    /**
     * The empty check on all three values lets isBannerAbtestMatched stop before comparing
     * anything.
     */
    private static boolean hasAbtestValues(String abTest) {
        return !StringUtils.isEmpty(abTest)
                && !StringUtils.isEmpty(ExtraBusinessHelperByBase.bannerBaseAbtest)
                && !StringUtils.isEmpty(ExtraBusinessHelperByBase.bannerExtraAbtest);
    }

    /**
     * Only the bx6022other and bx6023other tests update cachedEcpmFloor; for any other value the
     * previous floor is kept. A manager that is not ready contributes Double.MAX_VALUE so it never
     * wins the min. With ready values 0.8 and 1.2 and the third not ready, the floor becomes 0.8.
     * If none is ready, the floor becomes Double.MAX_VALUE.
     */
    private static void computeMinEcpm(String abTest) {
        if (!StringUtils.isEqual("bx6022other", abTest) && !StringUtils.isEqual("bx6023other", abTest)) {
            return;
        }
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

    /**
     * Reads the stored test value rather than taking a unit id. Adding a test here changes
     * behaviour for every caller.
     */
    public static boolean isSpecialInterstitialUnit() {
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

    /**
     * Requires the stored test and both banner tests to be non-empty. Each line of the OR needs
     * all three values to match, since && binds tighter than ||. The whole group also needs
     * biddingBannerAutoRefresh to be set.
     */
    public static boolean isBannerAbtestMatched() {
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
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so only one adapter is created even under concurrent calls.
     */
    private static abstract class InstanceHolder {
        private static final KatAdALMaxAdapter INSTANCE = new KatAdALMaxAdapter();

        static KatAdALMaxAdapter getInstance() {
            return INSTANCE;
        }
    }

    public static KatAdALMaxAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns -1 when the config, algorithm or logic object is null, or when the key is missing. A
     * value optInt cannot read as a number also gives -1.
     */
    public static int getInterPriceArrayIndex(AdConfigVariantA adConfig) {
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
            if (FourPaRewardAdMaxManager.getInstance().isReady() || (type && FourPaRewardAdMaxManager.getInstance().isLoadingState())
            ) {
                total += 1;
            }
            return total;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardAdCacheCount");
            return 0;
        }
    }

}
