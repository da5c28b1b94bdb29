/*
 * Picks an ad floor price from the last shown eCPM when one exists, and otherwise from a corridor
 * table keyed by user tier and install-age bucket. The two apply methods share one flow: read the
 * last shown eCPM, optionally gate it against a threshold, scale it by a floor factor and a
 * corridor factor, then tell the callback to set or clear the price. When no shown eCPM exists,
 * they fall back to getAdUnitFloorPrice. That method grades the cached media source (or an Organic
 * attribution status) into high, middle or low. It then combines the grade with
 * getInstallHourKey's bucket for the corridor lookup. The static source lists and the cached
 * mediaSource/afStatus fields are shared by every call.
 */
package app.floor;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import app.extra.ExtraEcpmThresholdHelper;

import ad.report2.FailFactorHelper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AdFloorPriceHelper3 {

    /**
     * Both lists hold only lowercased entries, and getAdUnitFloorPrice lowercases the source
     * before contains(), so matching ignores case; any entry added later must also be lowercase or
     * it will never match.
     */
    public static List highLevelSources = new ArrayList();
    public static List middleLevelSources = new ArrayList();
    static {
        // 高级融合投放来源
        highLevelSources.add("nubia8rk_int".toLowerCase());
        highLevelSources.add("lenovotabpai4p_int".toLowerCase());
        highLevelSources.add("restricted".toLowerCase());
        highLevelSources.add("unicornrujn_int".toLowerCase());
        highLevelSources.add("aura_int".toLowerCase());
        highLevelSources.add("Facebook Ads".toLowerCase());
        highLevelSources.add("digitalturbine_int".toLowerCase());
        highLevelSources.add("tvscientific_int".toLowerCase());
        // 普通融合投放来源
        middleLevelSources.add("tiktokglobal_int".toLowerCase());
        middleLevelSources.add("applovin_int".toLowerCase());
        middleLevelSources.add("mintegral_int".toLowerCase());
        middleLevelSources.add("ironsource_int".toLowerCase());
        middleLevelSources.add("snapchat_int".toLowerCase());
        middleLevelSources.add("luckygames1_int".toLowerCase());
        middleLevelSources.add("appgrowth_int".toLowerCase());
        middleLevelSources.add("googleadwords_int".toLowerCase());
        middleLevelSources.add("onedigitalturbine_int".toLowerCase());
        // "Organic" is in the middle list, so a user whose attribution status is Organic and who
        // has no media source is graded middle rather than low.
        middleLevelSources.add("Organic".toLowerCase());
    }
    //媒介来源
    public static String mediaSource;
    //归因状态
    public static String afStatus;


    /**
     * 获得广告单元的地板价
     * @param adUnitId 广告单元ID
     * @return 返回广告地板价
     */
    public static double getAdUnitFloorPrice(String adUnitId, double floorPrice) {
        try {
            // mediaSource is cached in a static field, but because the stored default is an empty
            // string, an empty value is read again from storage on every call until a non-empty
            // one appears.
            if (StringUtils.isEmpty(mediaSource))
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            String currentSource = mediaSource;
            // 判断媒介来源是否不存在
            if (StringUtils.isEmpty(currentSource)){
                // 获得归因状态
                if (StringUtils.isEmpty(afStatus))
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                // The attribution status replaces the missing media source only when it equals
                // Organic ignoring case; any other status leaves the source empty, which grades
                // the unit low.
                if(!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)){
                    currentSource = afStatus;
                }
            }
            // 广告单元等级
            String level="low";
            // An empty or unlisted source keeps level "low". For example, "Mintegral_INT"
            // lowercases to a middle-list entry and yields "middle".
            if (StringUtils.isNotEmpty(currentSource)){
                currentSource = currentSource.toLowerCase();
                if (highLevelSources.contains(currentSource))  level = "high";
                else if (middleLevelSources.contains(currentSource)) level = "middle";
            }
            //安装时长分段
            String installHourKey = getInstallHourKey();
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder("adUnitId: ").append(adUnitId);
                sb.append(",mediaSource: ").append(currentSource);
                sb.append(",level : ").append(level);
                sb.append(",installHourKey : ").append(installHourKey);
            }
            // The level and the install-hour bucket select the corridor value; floorPrice is
            // passed on as the value BusinessCorridorHelper can use when it has none.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installHourKey, floorPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77046Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            // On any exception the caller's default comes back unchanged; the apply methods pass
            // -1, which their callback step neither sets nor clears.
            return floorPrice;
        }
    }

    /**
     * Buckets the count from VSPUtils against hour boundaries of 744 (31*24) and 168 ((744/31)*7).
     * Boundaries fall into the lower bucket, so 100 gives "24_168h", 168 gives "24_168h" and 169
     * gives "168_744h".
     */
    private static String getInstallHourKey() {
        int countB = VSPUtils.getInstance().getCountB();

        int one_month_hour = 31 * 24;

        if (countB > one_month_hour) {// 大于1个月
            return "out_744h";
        } else if (countB > (one_month_hour / 31) * 7) {// 大于1周 168
            return "168_744h";
        } else if (countB > 24) {// 大于1天 24
            return "24_168h";
        } else {
            return "in_24h";
        }
    }

    /**
     * placement is not read here. The computed floor ends up positive, zero or -1, and only the
     * first two reach the callback.
     */
    public static void applyInterFloorPrice(String placement, String adUnitId,int adUnitCount, int corridorCount,int adUnit2Count, FloorPriceCallback floorPriceCallback) {
        double lastEcpm =
                VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        //上次的有效
        double floorPrice = 0;
        if (lastEcpm > 0) {
            String installTimeHourKey = getInstallHourKey();
            // 获取插屏 ecpm阈值,是否开启 true 开启 / false 关闭
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();

            double ecpmThreshold = 0.0D;
            // The threshold is looked up only when no reward ad is ready and the interstitial
            // switch is open; otherwise it stays 0, so any positive lastEcpm passes the check
            // below.
            if (!VSPUtils.getInstance().isRewardReady()) {
                if (isThresholdSwitchOpen) {
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0);
                }
            }

            // A lastEcpm below the threshold leaves floorPrice at 0, which clears the floor.
            // Example: lastEcpm 2.0, floor factor 0.8, corridor factor 0.5 gives 0.8; a corridor
            // factor of 0 or less is skipped, giving 1.6.
            if (lastEcpm >= ecpmThreshold) {
                //原始系数
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adUnitCount);

                //失败矩阵系数
                double corridorFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, corridorCount, adUnit2Count);

                //最终地板价
                floorPrice = corridorFactor > 0 ? floorPriceFactor * corridorFactor * lastEcpm
                        : floorPriceFactor * lastEcpm;
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen);
                sb.append(",installTimeHourKey:").append(installTimeHourKey);
                sb.append(", ecpmThreshold : ").append(ecpmThreshold);
                sb.append(",floorPrice: ").append(floorPrice);
            }
        } else {
            // With no usable shown eCPM, the corridor table decides; -1 is the value returned if
            // that lookup throws.
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);


            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(", floorPrice: ").append(floorPrice);
            }
        }


        // A positive floor is applied with first argument 0, exactly 0 clears the floor, and a
        // negative result such as -1 leaves the ad unit untouched.
        if (floorPriceCallback != null) {
            if (floorPrice > 0) {
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                floorPriceCallback.onPriceCleared();
            }
        }

    }

    /**
     * Follows applyInterFloorPrice step for step but uses the reward last-shown eCPM, the reward
     * threshold switch and the reward threshold table.
     */
    public static void applyRewardFloorPrice(String placement, String adUnitId, int adUnitCount, int corridorCount,int adUnit2Count, FloorPriceCallback floorPriceCallback) {
        double lastEcpm =
                VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        //上次的有效
        double floorPrice = 0;
        if (lastEcpm > 0) {
            String installTimeHourKey = getInstallHourKey();

            //ecpm 阈值开关是否开启
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();

            double ecpmThreshold = 0.0D;
            // Here the threshold gate depends on banner readiness rather than reward readiness, so
            // the threshold applies only while no banner ad is ready and the reward switch is
            // open.
            if (!VSPUtils.getInstance().isBannerReady()) {
                if (isThresholdSwitchOpen) {
                    ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0);
                }
            }

            if (lastEcpm >= ecpmThreshold) {
                //原始系数
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adUnitCount);
                double corridorFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, corridorCount, adUnit2Count);

                floorPrice = corridorFactor > 0 ? floorPriceFactor * corridorFactor * lastEcpm
                        : floorPriceFactor * lastEcpm;
            }


            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen);
                sb.append(",installTimeHourKey:").append(installTimeHourKey);
                sb.append(", ecpmThreshold : ").append(ecpmThreshold);
                sb.append(",floorPrice: ").append(floorPrice);
            }
        } else {
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);


            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(", floorPrice: ").append(floorPrice);
            }
        }


        if (floorPriceCallback != null) {
            if (floorPrice > 0) {
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                floorPriceCallback.onPriceCleared();
            }
        }

    }


}
