/*
 * Computes an ad floor price for interstitial and rewarded units by multiplying a per-unit base
 * price from FloorPriceLookup by four factors: media source tier, the countB threshold, the
 * upcoming show number and campaign type. Media source, af_status and campaign are cached in
 * public static fields, filled from VSPUtils by the first call that finds them empty, so both
 * price paths share one cache. The synchronized update methods choose between a last-show eCPM
 * scaled by ExtraCorridorHelper's factor and the computed price, then report the outcome to a
 * FloorPriceCallback as a set, a clear or no call at all.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.List;

import diagnostics2.ExceptionReporter;

//广告底价计算工具类
public abstract class AdFloorPriceCalculator {


    //默认底价*1.5
    private static List premiumMediaSources = new ArrayList();
    //默认底价*1.2
    private static List standardMediaSources = new ArrayList();
    /**
     * Entries are stored lowercased, and every lookup lowercases its key first, so matching
     * against all three lists ignores case but still needs the whole string to be equal.
     */
    private static List campaignTypes = new ArrayList();

    static {
        // 初始化优质渠道列表
        premiumMediaSources.add("nubia8rk_int".toLowerCase());
        premiumMediaSources.add("lenovotabpai4p_int".toLowerCase());
        premiumMediaSources.add("restricted".toLowerCase());
        premiumMediaSources.add("unicornrujn_int".toLowerCase());
        premiumMediaSources.add("aura_int".toLowerCase());
        premiumMediaSources.add("Facebook Ads".toLowerCase());
        premiumMediaSources.add("digitalturbine_int".toLowerCase());
        premiumMediaSources.add("tvscientific_int".toLowerCase());
        premiumMediaSources.add("appgrowth_int".toLowerCase());
        premiumMediaSources.add("unityads_int".toLowerCase());
        // 初始化标准渠道列表
        standardMediaSources.add("tiktokglobal_int".toLowerCase());
        standardMediaSources.add("applovin_int".toLowerCase());
        standardMediaSources.add("mintegral_int".toLowerCase());
        standardMediaSources.add("ironsource_int".toLowerCase());
        standardMediaSources.add("snapchat_int".toLowerCase());
        standardMediaSources.add("luckygames1_int".toLowerCase());
        standardMediaSources.add("googleadwords_int".toLowerCase());
        standardMediaSources.add("onedigitalturbine_int".toLowerCase());
        // Organic sits in the standard tier, so a user whose only source is an af_status of
        // Organic gets the 1.2 factor.
        standardMediaSources.add("Organic".toLowerCase());
        // 底价*1.3 的 campaign 类型
        campaignTypes.add("ROAS".toLowerCase());
        campaignTypes.add("VBO".toLowerCase());
        campaignTypes.add("AEO".toLowerCase());
        campaignTypes.add("CPP".toLowerCase());
        campaignTypes.add("CPE".toLowerCase());
    }

    /**
     * An empty value counts as not loaded, so it is re-read from VSPUtils on every call until a
     * non-empty value is stored, after which it is kept for the life of the class. Being public,
     * other code can also set it before the first lookup.
     */
    public static String mediaSource;//保存用户的media_source
    /**
     * Read only when mediaSource is empty, and then only an Organic value, in any case, is used as
     * the media source.
     */
    public static String afStatus;//保存用户的afStatus
    /**
     * Follows the same lazy rule as mediaSource: re-read while empty, kept once non-empty, and
     * shared by the interstitial and rewarded calculations.
     */
    public static String campaign;//保存用户的campaign

    /**
     * show_count 因子计算
     *
     * @param showCount
     * @param defaultFactor
     * @return
     */
    private static double getShowCountFactor(int showCount, double defaultFactor) {
        // Maps a 1-based show number to a multiplier: 1–10 gives 2.0, 11–20 gives 1.5, 21–40 gives
        // 1.3, 41–50 gives 1.2 and 51 or more gives 1.1, so the earliest shows carry the highest
        // floor. Zero and negatives fall through to defaultFactor.
        if (showCount >= 1 && showCount <= 10) {
            return 2.0;
        } else if (showCount >= 11 && showCount <= 20) {
            return 1.5;
        } else if (showCount >= 21 && showCount <= 40) {
            return 1.3;
        } else if (showCount >= 41 && showCount <= 50) {
            return 1.2;
        } else if (showCount >= 51) {
            return 1.1;
        }
        // Callers pass count + 1 or Integer.MAX_VALUE, so this is reached only when the stored
        // count is Integer.MAX_VALUE and count + 1 wraps to a negative int.
        return defaultFactor; // 默认返回默认因子
    }


    /**
     * Returns base price × media source factor × countB factor × show factor × campaign factor, or
     * defaultFloorPrice when no base exists or any step throws. Example: base 0.5, a premium
     * source (1.5), countB 10 (1.5), interShowCount 4 so show 5 (2.0) and campaign ROAS (1.3)
     * gives 0.5 × 1.5 × 1.5 × 2.0 × 1.3 = 2.925.
     */
    public static double getInterAdFloorPrice(String adUnitId, double defaultFloorPrice) {
        double result = -1;
        try {
            double adUnitFloorPriceFromDict = FloorPriceLookup.getFloorPrice(adUnitId, -1.0);
            // Any negative base from the lookup means this unit is not priced here; returning
            // before the cached fields are touched leaves them unread for this call.
            if (adUnitFloorPriceFromDict < 0) {
                return defaultFloorPrice;
            }
            // 首次使用时读取media_source
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // The local copy shadows the static field, so the af_status fallback below changes
            // only this call's value and never writes Organic into the cache; every later call
            // repeats the fallback.
            String mediaSource = AdFloorPriceCalculator.mediaSource;

            // 不存在则使用af_status（仅限 Organic）
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Any af_status other than Organic, compared ignoring case, leaves the source
                // empty, which keeps the media source factor at 1.0.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSource = afStatus;
                }
            }
            double mediaSourceFactor = 1.0;
            if (StringUtils.isNotEmpty(mediaSource)) {
                final String lowerCase = mediaSource.toLowerCase();
                // Premium is checked before standard; a non-empty source found in neither list
                // gets the neutral 1.0.
                if (premiumMediaSources.contains(lowerCase)) {
                    mediaSourceFactor = 1.5;
                } else if (standardMediaSources.contains(lowerCase)) {
                    mediaSourceFactor = 1.2;
                } else {
                    mediaSourceFactor = 1.0;
                }
                mediaSource = lowerCase;
            }
            // 安装小时数
            final int countB = VSPUtils.getInstance().getCountB();
            double install_hour_factor = 1.0;
            // A countB of exactly 24 or less takes the 1.5 branch; only values above 24 are
            // neutral.
            if (countB > 24) {
                //大于24小时
                install_hour_factor = 1.0;
            } else {
                install_hour_factor = 1.5;
            }
            final int interShowCount = CommonConfig.getInterShowCount();
            // The stored count is of shows already made, so +1 prices the upcoming show: a count
            // of 0 becomes show 1 and factor 2.0. A negative count is sent as Integer.MAX_VALUE
            // and gets 1.1.
            double show_count_factor = getShowCountFactor(interShowCount >= 0 ? (interShowCount + 1) : Integer.MAX_VALUE, 1.0);
            // 首次使用时读取campaign
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            double campaignFactor = 1.0;
            if (StringUtils.isNotEmpty(campaign)) {
                final String lowerCase = campaign.toLowerCase();
                // The whole campaign string must equal one listed type ignoring case; a campaign
                // that merely contains ROAS stays at 1.0.
                if (campaignTypes.contains(lowerCase)) {
                    campaignFactor = 1.3;
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder builder = new StringBuilder();
                builder.append("adUnitId: ").append(adUnitId)
                        .append(",mediaSource: ").append(mediaSource)
                        .append(",install hour: ").append(countB)
                        .append(", showCount : ").append(interShowCount >= 0 ? (interShowCount + 1) : "100+")
                        .append(", campaign : ").append(campaign);
            }
            result = mediaSourceFactor * install_hour_factor * show_count_factor * campaignFactor * adUnitFloorPriceFromDict;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77003Helper", "getInterAdAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            // Any exception after the base lookup, including one thrown by VSPUtils or
            // CommonConfig, falls back to defaultFloorPrice; with the -1.0 passed by the update
            // methods this means no callback fires.
            result = defaultFloorPrice;
        }
        return result;
    }

    /**
     * Uses the same formula and the same shared cache as getInterAdFloorPrice; it differs only in
     * taking the show factor from CommonConfig.getRewardShowCount and in the label it reports on
     * failure.
     */
    public static double getRewardAdFloorPrice(String adUnitId, double defaultFloorPrice) {
        double result = -1;
        try {
            double adUnitFloorPriceFromDict = FloorPriceLookup.getFloorPrice(adUnitId, -1.0);
            if (adUnitFloorPriceFromDict < 0) {
                return defaultFloorPrice;
            }
            // 首次使用时读取media_source
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            new StringBuilder().append("sMediaSource:").append(mediaSource);
            // As in the interstitial path, this local shadows the static field, so an Organic
            // af_status is used for this call only and is not cached as the media source.
            String mediaSource = AdFloorPriceCalculator.mediaSource;

            // 不存在则使用af_status（仅限 Organic）
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSource = afStatus;
                }
            }

            new StringBuilder().append("sAfStatus:").append(afStatus);

            double mediaSourceFactor = 1.0;
            if (StringUtils.isNotEmpty(mediaSource)) {
                final String lowerCase = mediaSource.toLowerCase();
                if (premiumMediaSources.contains(lowerCase)) {
                    mediaSourceFactor = 1.5;
                } else if (standardMediaSources.contains(lowerCase)) {
                    mediaSourceFactor = 1.2;
                } else {
                    mediaSourceFactor = 1.0;
                }
                mediaSource = lowerCase;
            }
            // 安装小时数
            final int countB = VSPUtils.getInstance().getCountB();
            double install_hour_factor = 1.0;
            if (countB > 24) {
                //大于24小时
                install_hour_factor = 1.0;
            } else {
                install_hour_factor = 1.5;
            }
            final int rewardShowCount = CommonConfig.getRewardShowCount();
            // Rewarded shows are counted apart from interstitial ones, so one user can receive
            // different show factors on the two formats.
            double show_count_factor = getShowCountFactor(rewardShowCount >= 0 ? (rewardShowCount + 1) : Integer.MAX_VALUE, 1.0);
            // 首次使用时读取campaign
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            double campaignFactor = 1.0;
            if (StringUtils.isNotEmpty(campaign)) {
                final String lowerCase = campaign.toLowerCase();
                if (campaignTypes.contains(lowerCase)) {
                    campaignFactor = 1.3;
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder builder = new StringBuilder();
                builder.append("adUnitId: ").append(adUnitId)
                        .append(",mediaSource: ").append(mediaSource)
                        .append(",install hour: ").append(countB)
                        .append(", showCount : ").append(rewardShowCount >= 0 ? (rewardShowCount + 1) : "100+")
                        .append(", campaign : ").append(campaign);
            }
            result = mediaSourceFactor * install_hour_factor * show_count_factor * campaignFactor * adUnitFloorPriceFromDict;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77003Helper", "getRewardAdAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            // Same fallback rule as the interstitial path: any exception yields defaultFloorPrice,
            // which is -1.0 when called from updateRewardFloorPrice.
            result = defaultFloorPrice;
        }
        return result;
    }

    /**
     * Picks the interstitial floor source: a positive last-show eCPM since the threshold is scaled
     * by ExtraCorridorHelper's factor for this unit, otherwise the computed price is used. As a
     * static synchronized method it holds the class lock, so it never runs at the same time as
     * updateRewardFloorPrice.
     */
    public synchronized static void updateInterFloorPrice(String adUnitId, double defaultFloorFactor, FloorPriceCallback floorPriceCallback) {
        // The threshold is passed as its String form; a result of 0 or less is treated as no
        // recent show and sends control to the computed price.
        final double ecpm2 = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (ecpm2 > 0) {
            // 有上次展示的 ecpm，按系数计算底价
            final double floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            if (floorPriceCallback != null) {
                // A positive factor sets ecpm2 × factor, e.g. 2.0 × 0.8 = 1.6; a zero factor
                // clears the floor; a negative factor leaves the current floor untouched.
                if (floorFactor > 0) {
                    floorPriceCallback.onPriceSet(0.0d, ecpm2 * floorFactor);
                } else if (floorFactor == 0) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        } else {
            // 没有上次展示的 ecpm，使用配置底价
            final double interAdAdUnitFloorPrice = getInterAdFloorPrice(adUnitId, -1.0d);
            if (floorPriceCallback != null) {
                if (interAdAdUnitFloorPrice > 0) {
                    floorPriceCallback.onPriceSet(0.0d, interAdAdUnitFloorPrice);
                } else if (interAdAdUnitFloorPrice == 0) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        }
    }

    /**
     * Rewarded counterpart of updateInterFloorPrice, reading the rewarded last-show eCPM and
     * getRewardAdFloorPrice; the same positive, zero and negative rules decide between set, clear
     * and no call.
     */
    public synchronized static void updateRewardFloorPrice(String adUnitId, double defaultFloorFactor, FloorPriceCallback floorPriceCallback) {
        final double ecpm2 = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (ecpm2 > 0) {
            // 有上次展示的 ecpm，按系数计算底价
            final double floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            if (floorPriceCallback != null) {
                if (floorFactor > 0) {
                    floorPriceCallback.onPriceSet(0.0d, ecpm2 * floorFactor);
                } else if (floorFactor == 0) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        } else {
            // 没有上次展示的 ecpm，使用配置底价
            final double rewardAdAdUnitFloorPrice = getRewardAdFloorPrice(adUnitId, -1.0d);
            if (floorPriceCallback != null) {
                if (rewardAdAdUnitFloorPrice > 0) {
                    floorPriceCallback.onPriceSet(0.0d, rewardAdAdUnitFloorPrice);
                } else if (rewardAdAdUnitFloorPrice == 0) {
                    floorPriceCallback.onPriceCleared();
                }
            }
        }
    }
}
