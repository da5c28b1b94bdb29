/*
 * Works out a price floor for an ad unit and pushes it onto one of several interstitial or
 * rewarded ad managers. getAdUnitFloorPrice ranks the cached media source into a high, middle or
 * low tier and buckets the VSPUtils count value into one of four keys. It then asks
 * BusinessCorridorHelper for the floor of that combination. The two setters prefer the last shown
 * ecpm since the current threshold id, scaled by a floor factor, and fall back to
 * getAdUnitFloorPrice with -1 as the default when nothing has shown. A positive price sets a
 * corridor from 0.0 up to it, zero clears it, and a negative price leaves the manager untouched.
 */
package app.floor;

import android.text.TextUtils;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地板价设置：按媒体来源等级和安装时长获取地板价，或按上次展示ecpm计算地板价。
 */
public abstract class FloorPriceHelper4 {
    /**
     * Cached media source, filled lazily from the VSPUtils key media_source while empty, so an
     * empty stored value is looked up again on every call.
     */
    public static String mediaSource;
    /**
     * Cached af_status, read the same lazy way; it only decides the tier when media_source is
     * empty and it equals Organic ignoring case.
     */
    public static String afStatus;
    /**
     * Entries are lowercased when added so a contains check against a lowercased source matches
     * regardless of case; for example, Facebook Ads is held as facebook ads.
     */
    private static List highTierSources = new ArrayList();

    private static List middleTierSources = new ArrayList();

    static {
        highTierSources.add("nubia8rk_int".toLowerCase());
        highTierSources.add("lenovotabpai4p_int".toLowerCase());
        highTierSources.add("restricted".toLowerCase());
        highTierSources.add("unicornrujn_int".toLowerCase());
        highTierSources.add("aura_int".toLowerCase());
        highTierSources.add("Facebook Ads".toLowerCase());
        highTierSources.add("digitalturbine_int".toLowerCase());
        highTierSources.add("tvscientific_int".toLowerCase());

        // Organic is held here as organic, so an install with no media source but an af_status of
        // Organic lands in the middle tier.
        middleTierSources.add("tiktokglobal_int".toLowerCase());
        middleTierSources.add("applovin_int".toLowerCase());
        middleTierSources.add("mintegral_int".toLowerCase());
        middleTierSources.add("ironsource_int".toLowerCase());
        middleTierSources.add("snapchat_int".toLowerCase());
        middleTierSources.add("luckygames1_int".toLowerCase());
        middleTierSources.add("appgrowth_int".toLowerCase());
        middleTierSources.add("googleadwords_int".toLowerCase());
        middleTierSources.add("onedigitalturbine_int".toLowerCase());
        middleTierSources.add("Organic".toLowerCase());
    }


    /**
     * 获取广告单元的地板价
     * <p>
     * 地板价获取逻辑：
     * 1. 根据 mediaSource 确定 level，根据 installHour 确定时间段
     * 2. 按 adUnitId + level + installHourKey 查找
     * 3. 出现异常时返回 broadcastPrice
     *
     * @param adUnitId          广告单元ID
     * @param broadcastPrice 代码预设值（兜底）
     * @return 地板价
     */
    public static double getAdUnitFloorPrice(String adUnitId, double broadcastPrice) {
        // Any exception from the lookups below is reported and turned into broadcastPrice, so the
        // caller always gets a number back.
        try {
            // 1. 获取媒体来源（优先使用 media_source，其次使用 af_status）
            if (StringUtils.isEmpty(FloorPriceHelper4.mediaSource)) {
                FloorPriceHelper4.mediaSource = VSPUtils.getInstance().getStringOrDefault(
                        "media_source", "");
            }

            // 先获取媒体来源（可能是 media_source 或 af_status）
            String finalMediaSource = FloorPriceHelper4.mediaSource;
            if (StringUtils.isEmpty(finalMediaSource)) {
                // 如果 media_source 为空，尝试使用 af_status
                if (StringUtils.isEmpty(FloorPriceHelper4.afStatus)) {
                    FloorPriceHelper4.afStatus = VSPUtils.getInstance().getStringOrDefault(
                            "af_status", "");
                }
                // Only Organic is taken from af_status; any other af_status value leaves the
                // source empty and the level at low.
                if (!TextUtils.isEmpty(FloorPriceHelper4.afStatus) && "Organic".equalsIgnoreCase(FloorPriceHelper4.afStatus)) {
                    finalMediaSource = FloorPriceHelper4.afStatus;
                }
            }

            // 2. 确定价格等级（根据 mediaSource）
            String level = "low";
            // An empty source keeps the level at low, and so does a source found in neither list;
            // the high list is checked before the middle one.
            if (StringUtils.isNotEmpty(finalMediaSource)) {
                finalMediaSource = finalMediaSource.toLowerCase();
                // 判断是否为高等级广告源
                if (highTierSources.contains(finalMediaSource)) {
                    level = "high";
                } else if (middleTierSources.contains(finalMediaSource)) {
                    // 判断是否为中等级广告源
                    level = "middle";
                }
            }

            // 3. 根据 installHour 确定时间段
            int countB = VSPUtils.getInstance().getCountB();
            String installHourKey;

            // Each bucket includes its upper bound: 24 gives in_24h, 25 gives 24_168h, 168 still
            // gives 24_168h, and 745 gives out_744h.
            if (countB > 744) {
                installHourKey = "out_744h";
            } else if (countB > 168) {
                installHourKey = "168_744h";
            } else if (countB > 24) {
                installHourKey = "24_168h";
            } else {
                installHourKey = "in_24h";
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("adUnitId: ").append(adUnitId)
                        .append(",mediaSource: ").append(finalMediaSource)
                        .append(",level : ").append(level)
                        .append(",install hour: ").append(countB)
                        .append(",installHourKey : ").append(installHourKey);
            }

            // 4. 调用通用方法查找
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installHourKey, broadcastPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business75005Helper", "getAdUnitFloorPriceFromDict");
            // 异常情况，返回 broadcastPrice
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            // broadcastPrice passes through unchanged; both setters in this class pass -1, so a
            // failure here reads to them as a signal not to set anything.
            return broadcastPrice;
        }
    }


    /**
     * Sets or clears the floor on the interstitial manager whose identifier matches callTag. The
     * VSPUtils threshold value, as a string, keys both the has-shown check and the last shown
     * ecpm. Example: a last ecpm of 2.0 and a floor factor of 0.8 from ExtraCorridorHelper give
     * 1.6, so the matching manager gets setPriceCorridors(0.0, 1.6).
     */
    public static void setInterPriceCorridors(String callTag, String unitIdDev, double ecpmMultiple) {
        try {
            String thresholdValueId = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShow = VSPUtils.isInterShowedSince(thresholdValueId);
            // -1 is the value that leaves the floor alone; it survives when a show was recorded
            // but its ecpm is not positive.
            double corridorPrice = -1;
            if (hasShow) {
                double lastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(thresholdValueId);
                if (lastShowEcpmSince > 0) {
                    corridorPrice = lastShowEcpmSince * ExtraCorridorHelper.getFloorFactor(unitIdDev, ecpmMultiple);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(corridorPrice)
                            .append(", hasShow: ").append(hasShow)
                            .append(", lastEcpm: ").append(lastShowEcpmSince)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // With no show since the threshold id, the tier and install-time table decides;
                // its -1 fallback keeps an exception from touching any corridor.
                corridorPrice = getAdUnitFloorPrice(unitIdDev, -1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(corridorPrice)
                            .append(", hasShow: ").append(hasShow)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
            // Managers are tried one at a time in a fixed order, and only the first match acts; a
            // callTag that matches none changes nothing. Each manager is compared on its own
            // identifier: a tag for the first two and the simple class name for the third.
            if (corridorPrice > 0) {
                if (StringUtils.isSameTag(callTag, OneOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    OneOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(0.0, corridorPrice);
                } else if (StringUtils.isSameTag(callTag, TwoOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    TwoOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(0.0, corridorPrice);
                } else if (StringUtils.isSameTag(callTag, FourOrnInterstitialManager.getInstance().getSimpleClassName())) {
                    FourOrnInterstitialManager.getInstance().setPriceCorridor(0.0, corridorPrice);
                }

            } else if (corridorPrice == 0) {
                // Exactly 0 removes the existing floor instead of setting one. It can come from
                // the table or from a zero floor factor applied to a positive ecpm.
                if (StringUtils.isSameTag(callTag, OneOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    OneOrnInterstitialAdMaxManager.getInstance().resetPriceCorridor();
                } else if (StringUtils.isSameTag(callTag, TwoOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    TwoOrnInterstitialAdMaxManager.getInstance().resetPriceCorridor();
                } else if (StringUtils.isSameTag(callTag, FourOrnInterstitialManager.getInstance().getSimpleClassName())) {
                    FourOrnInterstitialManager.getInstance().clearFloorPrice();
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("清空地板价, hasShow: ").append(hasShow)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // Negative prices, including the -1 default, leave the current floor in place.
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        } catch (Exception e) {
            // Failures are reported and swallowed, leaving whatever corridor the manager already
            // had.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business75005Helper", "setInterPriceCorridorsBy75005");
            if (DebugFlags.verboseLogging) {

            }
        }


    }

    /**
     * Same flow as setInterPriceCorridors, but driven by rewarded show history and the three
     * rewarded managers. Each manager is matched on a different identifier: placement info, class
     * name and scene tag.
     */
    public static void setRewardPriceCorridors(String callTag, String unitIdDev, double ecpmMultiple) {
        try {
            String thresholdValueId = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShow = VSPUtils.isRewardShowedSince(thresholdValueId);
            double corridorPrice = -1;
            if (hasShow) {
                double lastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(thresholdValueId);
                if (lastShowEcpmSince > 0) {
                    // The factor comes from ExtraCorridorHelper for this unit, with ecpmMultiple
                    // as its input; a non-positive last ecpm skips this step and keeps -1.
                    corridorPrice = lastShowEcpmSince * ExtraCorridorHelper.getFloorFactor(unitIdDev, ecpmMultiple);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(corridorPrice)
                            .append(", hasShow: ").append(hasShow)
                            .append(", lastEcpm: ").append(lastShowEcpmSince)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                corridorPrice = getAdUnitFloorPrice(unitIdDev, -1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(corridorPrice)
                            .append(", hasShow: ").append(hasShow)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
            if (corridorPrice > 0) {
                if (StringUtils.isSameTag(callTag, MaxRewardAdManager.getInstance().getPlacementInfo())) {
                    MaxRewardAdManager.getInstance().setRewardPrices(0.0, corridorPrice);
                } else if (StringUtils.isSameTag(callTag, TwoPaRewardAdMaxManager.getInstance().getClassName())) {
                    TwoPaRewardAdMaxManager.getInstance().setPriceCorridor(0.0, corridorPrice);
                } else if (StringUtils.isSameTag(callTag, FourPaRewardAdMaxManager.getInstance().getSceneTag())) {
                    FourPaRewardAdMaxManager.getInstance().setPriceCorridor(0.0, corridorPrice);
                }
            } else if (corridorPrice == 0) {
                // Zero clears the floor through each manager's own reset call, which is named
                // differently on each of the three.
                if (StringUtils.isSameTag(callTag, MaxRewardAdManager.getInstance().getPlacementInfo())) {
                    MaxRewardAdManager.getInstance().resetPrices();
                } else if (StringUtils.isSameTag(callTag, TwoPaRewardAdMaxManager.getInstance().getClassName())) {
                    TwoPaRewardAdMaxManager.getInstance().clearPriceFloor();
                } else if (StringUtils.isSameTag(callTag, FourPaRewardAdMaxManager.getInstance().getSceneTag())) {
                    FourPaRewardAdMaxManager.getInstance().resetFloorPrice();
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("清空地板价, hasShow: ").append(hasShow)
                            .append(", unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(unitIdDev)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business75005Helper", "setRewardPriceCorridorsBy75005");
            if (DebugFlags.verboseLogging) {

            }
        }


    }

}
