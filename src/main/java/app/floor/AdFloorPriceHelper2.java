/*
 * Computes floor prices for interstitial and rewarded ads from a caller-supplied last eCPM, gated
 * by an eCPM threshold that depends on install age. When the last eCPM is positive and the
 * matching threshold switch is on, an eCPM at or above the threshold is multiplied by a per-unit
 * factor from ExtraMultiScopeHelper. A failure factor from FailFactorHelper is also applied when
 * it is positive. Otherwise the price stays 0 and the callback clears the floor. With no positive
 * eCPM, getAdUnitFloorPrice picks a corridor floor from a high, middle or low level of the cached
 * media source and the install-hour bucket.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import app.extra.ExtraEcpmThresholdHelper;

import ad.report2.FailFactorHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdFloorPriceHelper2 {
    // 高优先级mediaSource列表
    public static List highMediaSources = new ArrayList<>();
    // 中优先级mediaSource列表
    public static List middleMediaSources = new ArrayList<>();
    
    // 缓存的mediaSource和afStatus
    public static String mediaSource = null;
    /**
     * Cached like mediaSource and reread only while empty; it is consulted only when no media
     * source is stored.
     */
    public static String afStatus = null;

    static {
        // 高优
        highMediaSources.add("nubia8rk_int".toLowerCase());
        highMediaSources.add("lenovotabpai4p_int".toLowerCase());
        highMediaSources.add("restricted".toLowerCase());
        highMediaSources.add("unicornrujn_int".toLowerCase());
        highMediaSources.add("aura_int".toLowerCase());
        highMediaSources.add("Facebook Ads".toLowerCase());
        highMediaSources.add("digitalturbine_int".toLowerCase());
        highMediaSources.add("tvscientific_int".toLowerCase());
        highMediaSources.add("tiktokglobal_int".toLowerCase());
        highMediaSources.add("appgrowth_int".toLowerCase());

        // 中优
        middleMediaSources.add("applovin_int".toLowerCase());
        middleMediaSources.add("mintegral_int".toLowerCase());
        middleMediaSources.add("ironsource_int".toLowerCase());
        middleMediaSources.add("snapchat_int".toLowerCase());
        middleMediaSources.add("luckygames1_int".toLowerCase());
        middleMediaSources.add("googleadwords_int".toLowerCase());
        middleMediaSources.add("onedigitalturbine_int".toLowerCase());
        // Stored as organic so it matches the lowercased Organic af_status fallback in
        // getAdUnitFloorPrice.
        middleMediaSources.add("Organic".toLowerCase());
        middleMediaSources.add("unityads_int".toLowerCase());
        middleMediaSources.add("liftoff_int".toLowerCase());
    }

    /**
     * There is no campaign override here, so the top level is high. On any exception the error is
     * reported and lastEcpm is returned. For the -1 that callers pass, this means no callback
     * fires.
     */
    public static double getAdUnitFloorPrice(String style, double lastEcpm) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }

            // A local copy keeps the Organic fallback out of the cached mediaSource field.
            String source = mediaSource;
            if (StringUtils.isEmpty(source)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus)) {
                    if ("Organic".equalsIgnoreCase(afStatus)) {
                        source = afStatus;
                    }
                }
            }

            String level = "low";
            if (StringUtils.isNotEmpty(source)) {
                source = source.toLowerCase();
                if (highMediaSources.contains(source)) {
                    level = "high";
                } else if (middleMediaSources.contains(source)) {
                    level = "middle";
                }
            }

            String installTimeHourKey = getInstallHourKey();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(style)
                        .append(",mediaSource: ").append(source)
                        .append(",level : ").append(level)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }

            // 记录原始地板价
            double originFloorPrice = BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(
                    style, level, installTimeHourKey, lastEcpm);
            return originFloorPrice;

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77045Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
        }
        return lastEcpm;
    }

    /**
     * Same strict bounds as in AdFloorFactorHelper: 24 hours is in_24h, 168 is 24_168h, 744 is
     * 168_744h and 745 is out_744h.
     */
    public static String getInstallHourKey() {
        int installTimeHour = VSPUtils.getInstance().getInstallHours();

        String installTimeHourKey = "in_24h";
        if (installTimeHour > 744) {
            installTimeHourKey = "out_744h";
        } else if (installTimeHour > 168) {
            installTimeHourKey = "168_744h";
        } else if (installTimeHour > 24) {
            installTimeHourKey = "24_168h";
        }
        return installTimeHourKey;
    }


    // 插屏：按上次ecpm和阈值计算地板价并回调
    public static void requestFloorPrice(double lastEcpm, String adUnitId, int adPriceReportIntervalSeconds,
                                         int adPriceReportFailSwitch, int adPriceReportFailThreshold, FloorPriceCallback listener) {
        // floorPrice starts at 0, so a closed switch or an eCPM below the threshold ends in
        // onPriceCleared rather than in a default floor.
        double floorPrice = 0;

        if (lastEcpm > 0) {
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
            if (isThresholdSwitchOpen) {
                String installTimeHourKey = getInstallHourKey();

                //读取ecpm过滤阈值
                double ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0);

                //ecpm达到阈值才设置地板价，否则为0
                if (lastEcpm >= ecpmThreshold) {
                    // The threshold lookup is given 0 as its default, and an eCPM equal to the
                    // threshold passes. Example: a last eCPM of 2.0, unit factor 1.5 and failure
                    // factor 0.8 give a floor of 2.4. A failure factor of 0 or below leaves the
                    // factor at 1.5 and the floor at 3.0.
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adPriceReportIntervalSeconds);
                    //读取失败折扣因子
                    double sumFactor72005 = FailFactorHelper.getFailFactorBy72005(adUnitId, adPriceReportFailSwitch, adPriceReportFailThreshold);
                    if (sumFactor72005 > 0) {
                        floorFactor = floorFactor * sumFactor72005;
                    }
                    floorPrice = lastEcpm * floorFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold)
                            .append(",floorPrice: ").append(floorPrice);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            //取默认地板价
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        }

        // A positive floor is set, exactly zero clears it, and a negative default, such as -1
        // after an exception in getAdUnitFloorPrice, triggers no callback.
        if (listener != null) {
            if (floorPrice > 0) {
                listener.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                listener.onPriceCleared();
            }
        }
    }

    // 激励：按上次ecpm和阈值计算地板价并回调
    public static void requestFloorPriceWithSwitch(double lastEcpm, String adUnitId, int adPriceReportIntervalSeconds,
                                                   int adPriceReportFailSwitch, int adPriceReportFailThreshold, FloorPriceCallback listener) {
        // Rewarded counterpart of requestFloorPrice, using the rewarded threshold switch and
        // rewarded threshold table; the factor and failure-factor steps are the same.
        double floorPrice = 0;

        if (lastEcpm > 0) {
            String installTimeHourKey = getInstallHourKey();
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
            if (isThresholdSwitchOpen) {
                //读取ecpm过滤阈值
                double ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0);

                //ecpm达到阈值才设置地板价，否则为0
                if (lastEcpm >= ecpmThreshold) {
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adPriceReportIntervalSeconds);
                    //读取失败折扣因子
                    double sumFactor72005 = FailFactorHelper.getFailFactorBy72005(adUnitId, adPriceReportFailSwitch, adPriceReportFailThreshold);
                    if (sumFactor72005 > 0) {
                        floorFactor = floorFactor * sumFactor72005;
                    }
                    floorPrice = lastEcpm * floorFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                            .append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold)
                            .append(",floorPrice: ").append(floorPrice);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            //取默认地板价
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        }

        // Same callback rule as requestFloorPrice: positive sets the floor, zero clears it, and
        // negative does nothing.
        if (listener != null) {
            if (floorPrice > 0) {
                listener.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                listener.onPriceCleared();
            }
        }
    }
}
