/*
 * Works out ad floor prices and floor multipliers for interstitial and rewarded ads from the last
 * shown eCPM, the install age and a traffic level. Each call derives the level from the media
 * source, af_status and campaign values read from VSPUtils, which are cached in the public static
 * fields. getAdUnitFloorPrice looks up a corridor floor by level and install-hour bucket when
 * there is no previous eCPM. Otherwise the factory providers and request methods multiply the last
 * eCPM by a factor. That factor comes either from ExtraCorridorHelper or from show-count tables
 * passed through getAdUnitFloorFactor. Request methods report the result to a FloorPriceCallback,
 * while the providers return it from calculatePrice.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import app.collect.NonNullListBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdFloorFactorHelper {
    /**
     * Maps a lowercased media source to the lowercased campaign names that raise the level to
     * very_high. Lookups lowercase the source and campaign before comparing, so keys and list
     * entries must stay lowercase. As a ConcurrentHashMap it cannot hold a null key or value.
     */
    public static Map campaignsByMediaSource = new ConcurrentHashMap();
    /**
     * A source in this list gives level high and one in middleMediaSources gives middle; anything
     * else, including an empty source, stays low. Entries are lowercased in the static block
     * because the looked-up source is lowercased before contains() is called.
     */
    public static List highMediaSources = new ArrayList();
    public static List middleMediaSources = new ArrayList();

    /**
     * Cached copies of the VSPUtils values under media_source, campaign and af_status. Each is
     * reread only while it is null or empty, so once a non-empty value is loaded it is kept for as
     * long as the class is loaded. The campaign field is also overwritten with its lowercased form
     * on use.
     */
    public static String mediaSource = null;
    public static String campaign = null;
    public static String afStatus = null;

    static {
        // digitalturbine 渠道
        campaignsByMediaSource.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{"DT-BlockBlast-US-S25-CPP-250116".toLowerCase(), "Block Blast Adventure Master - Android - 20407 - US - S24".toLowerCase(), "DT-BlockBlast-USCC-Dynamic-CPP-240509".toLowerCase(), "DT-BlockBlast-Cricket-Dynamic-CPP-240509".toLowerCase(), "DT-BlockBlast-US-PWG-Dynamic-CPP-240530".toLowerCase(), "DT-BlockBlast-ATT-Dynamic-CPP-240509".toLowerCase(), "DT-BlockBlast-Tracfone-Dynamic-CPP-240509".toLowerCase(), "DT-BlockBlast-US-Moto-CPP-240725".toLowerCase(), "DT-BlockBlast-Verizon-Dynamic-CPP-240509".toLowerCase(), "DT-BlockBlast-AU-Moto-Dynamic-CPP-241022".toLowerCase(), "DT-BlockBlast-DE-Dynamic-CPI-241025".toLowerCase(), "DT-BlockBlast-FR-Dynamic-CPI-241025".toLowerCase(), "DT-BlockBlast-CL-Dynamic-CPI-241025".toLowerCase()}));
        // aura 渠道
        campaignsByMediaSource.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{"AURA-BlockBlast-US-S25-Silent-CPP-250121".toLowerCase(), "AURA-BlockBlast-US-ATT-OS15-Silent-CPP-250326".toLowerCase(), "Aura-BlockBlast-US-DISH-CPI-240827".toLowerCase(), "AURA-BlockBlast-US-OS14-Metro-Silent-CPP-250415".toLowerCase(), "AURA-BlockBlast-US-ATT-OS14-Silent-CPP-250326".toLowerCase(), "AURA-BlockBlast-US-OS14-Magenta-Silent-CPP-250415".toLowerCase(), "AURA-BlockBlast-US-Dish-Silent-CPP-240529".toLowerCase(), "AURA-BlockBlast-US-Tmobile-Silent-OS15-CPP-250402".toLowerCase(), "AURA-BlockBlast-US-ATT-Silent-CPP-240529".toLowerCase(), "AURA-BlockBlast-CA-CPI-240925".toLowerCase(), "AURA-BlockBlast-AU-OOBE-CPI-241105".toLowerCase(), "AURA-BlockBlast-DE-CPI-240912".toLowerCase()}));
        // googleadwords 渠道
        campaignsByMediaSource.put("googleadwords_int".toLowerCase(), ObjectLists2.toList("KR-3.0-XH-Tachi-0916".toLowerCase(), "KR-036-PUR-XH-250627-HK".toLowerCase(), "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(), "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(), "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(), "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(), "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()));
        // Facebook Ads 渠道
        campaignsByMediaSource.put("Facebook Ads".toLowerCase(), ListHelper2.toSingletonList("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        // applovin_int 渠道
        campaignsByMediaSource.put("applovin_int".toLowerCase(), ObjectListHelper.asList("Juggle-WW-BC-ROAS0".toLowerCase()));
        // mintegral_int 渠道
        campaignsByMediaSource.put("mintegral_int".toLowerCase(), SingleObjectList2.toList("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        // unityads_int 渠道
        campaignsByMediaSource.put("unityads_int".toLowerCase(), ObjectAsListHelper.asList("US-LYQ-ROAS7-试玩视频-0927".toLowerCase()));

        // 高优先级
        highMediaSources.add("aura_int".toLowerCase());
        highMediaSources.add("digitalturbine_int".toLowerCase());
        highMediaSources.add("lenovotabpai4p_int".toLowerCase());
        highMediaSources.add("Facebook Ads".toLowerCase());
        highMediaSources.add("tiktokglobal_int".toLowerCase());
        highMediaSources.add("xiaomipai_int".toLowerCase());
        highMediaSources.add("oppopaipreinstall_int".toLowerCase());
        highMediaSources.add("vivootapreload_int".toLowerCase());

        // 中优先级
        middleMediaSources.add("metaweb_int".toLowerCase());
        middleMediaSources.add("snapchat_int".toLowerCase());
        middleMediaSources.add("restricted".toLowerCase());
        middleMediaSources.add("unityads_int".toLowerCase());
        middleMediaSources.add("googleadwords_int".toLowerCase());
        middleMediaSources.add("mintegral_int".toLowerCase());
        middleMediaSources.add("appgrowth_int".toLowerCase());
        middleMediaSources.add("applovin_int".toLowerCase());
        middleMediaSources.add("liftoff_int".toLowerCase());
        // This entry is what the af_status fallback reaches: an af_status of Organic in any case
        // is lowercased to organic when no media source is stored, giving level middle.
        middleMediaSources.add("organic".toLowerCase());
        middleMediaSources.add("ironsource_int".toLowerCase());
        middleMediaSources.add("oppoglobal_int".toLowerCase());
        middleMediaSources.add("oppo_int".toLowerCase());
        middleMediaSources.add("xiaomiglobal_int".toLowerCase());
        middleMediaSources.add("xiaomipreload_int".toLowerCase());
        middleMediaSources.add("vivopreload_int".toLowerCase());
    }


    /**
     * 获取广告地板因子
     */
    private static double getAdUnitFloorFactor(String style, int showCount, double defaultFactor) {
        // Derives the traffic level and asks BusinessCorridorHelper for a factor keyed by ad unit,
        // level and 1-based show number, with defaultFactor as its fallback. If anything throws,
        // the exception is reported and defaultFactor is returned unchanged.
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }

            // A local copy is used so the Organic fallback below never gets written into the
            // cached mediaSource field; that field stays empty and is read again on the next call.
            String currentMediaSource = mediaSource;
            // With no media source, only an af_status equal to Organic (ignoring case) stands in
            // for it. Any other status leaves the source empty, so the level stays low.
            if (StringUtils.isEmpty(currentMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus)) {
                    if ("Organic".equalsIgnoreCase(afStatus)) {
                        currentMediaSource = afStatus;
                    }
                }
            }

            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            // Middle is checked before high, and a campaign match then overrides either. Example:
            // af_status Organic with no media source becomes organic, which is middle. It stays
            // middle because organic has no campaign list.
            String level = "low";
            if (StringUtils.isNotEmpty(currentMediaSource)) {
                currentMediaSource = currentMediaSource.toLowerCase();
                if (middleMediaSources.contains(currentMediaSource)) {
                    level = "middle";
                } else if (highMediaSources.contains(currentMediaSource)) {
                    level = "high";
                }

                // 命中渠道下的指定campaign则为最高级
                if (StringUtils.isNotEmpty(campaign)) {
                    // The lowercased campaign is written back to the shared field, so from the
                    // first non-empty use on the cached campaign is lowercase.
                    campaign = campaign.toLowerCase();
                    // A source with no campaign list, or a campaign missing from its list, keeps
                    // the low, middle or high level set above.
                    if (campaignsByMediaSource.containsKey(currentMediaSource)) {
                        List<String> campaignList = (List<String>) campaignsByMediaSource.get(currentMediaSource);
                        if (null != campaignList && campaignList.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(style)
                        .append(",mediaSource: ").append(currentMediaSource)
                        .append(",campaign:").append(campaign)
                        .append(",level : ").append(level)
                        .append(", showCount: ").append(showCount < 0 ? "100+" : showCount + 1);
            }

            // 按广告位id、level等级和显示次数获取地板因子
            int displayCount = showCount >= 0 ? showCount + 1 : Integer.MAX_VALUE;
            // showCount is 0-based; showCount 4 gives displayCount 5. A negative showCount gives
            // Integer.MAX_VALUE, which is shown as 100+ in the log line, the same mapping
            // floorFactorForShowCount uses.
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(style, level, displayCount, defaultFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81012Helper", "getAdUnitFloorFactorFromDict");
        }
        return defaultFactor;
    }

    /**
     * Returns the corridor floor for the ad unit at the current level and install-hour bucket,
     * with lastEcpm given to BusinessCorridorHelper as the fallback. The level is worked out as in
     * getAdUnitFloorFactor, including the very_high campaign override. Callers in this class pass
     * -1, and on any exception that -1 is returned; the callback methods then call neither
     * onPriceSet nor onPriceCleared.
     */
    public static double getAdUnitFloorPrice(String style, double lastEcpm) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }

            String currentMediaSource = mediaSource;
            if (StringUtils.isEmpty(currentMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus)) {
                    if ("Organic".equalsIgnoreCase(afStatus)) {
                        currentMediaSource = afStatus;
                    }
                }
            }

            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String level = "low";
            if (StringUtils.isNotEmpty(currentMediaSource)) {
                currentMediaSource = currentMediaSource.toLowerCase();
                if (middleMediaSources.contains(currentMediaSource)) {
                    level = "middle";
                } else if (highMediaSources.contains(currentMediaSource)) {
                    level = "high";
                }

                // 命中渠道下的指定campaign则为最高级
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (campaignsByMediaSource.containsKey(currentMediaSource)) {
                        List<String> campaignList = (List<String>) campaignsByMediaSource.get(currentMediaSource);
                        if (null != campaignList && campaignList.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }

            // Example: 30 hours since install gives the bucket key 24_168h.
            String installTimeHourKey = getInstallHourKey();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(style)
                        .append(",mediaSource: ").append(currentMediaSource)
                        .append(",campaign:").append(campaign)
                        .append(",level : ").append(level)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }

            // 记录原始地板价
            double originFloorPrice = BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(
                    style, level, installTimeHourKey, lastEcpm);
            return originFloorPrice;

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81012Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77005 error:").append(e);
            }
        }
        // Reached only after an exception was reported, so the caller's fallback value becomes the
        // result.
        return lastEcpm;
    }

    /**
     * Buckets hours since install with strict greater-than bounds. 24 stays in_24h, 25 gives
     * 24_168h, 168 stays 24_168h, 169 gives 168_744h, 744 stays 168_744h and 745 gives out_744h.
     * Zero or negative hours fall into in_24h.
     */
    private static String getInstallHourKey() {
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


    // 按插屏显示次数获取地板因子
    public static double getFloorFactorByShowCount(String style) {
        // Takes the interstitial show count from CommonConfig and computes the local table factor
        // for it. getAdUnitFloorFactor can then replace that factor from the corridor config for
        // the derived level.
        int showCount = CommonConfig.getInterShowCount();
        return getAdUnitFloorFactor(style, showCount, floorFactorForShowCount(showCount));
    }

    /**
     * 根据显示次数（或序号）查询对应的地板因子
     *
     * @param count 以从0开始的显示次数（或序号）
     */
    private static double floorFactorForShowCount(int count) {
        // Converts the 0-based count to a 1-based show number; a negative count becomes
        // Integer.MAX_VALUE and lands in the 1.8 tier. Example: count 9 is show 10 and gets 3.0,
        // count 10 is show 11 and gets 2.8, and count 60 is show 61 and gets 1.8. A count of
        // Integer.MAX_VALUE wraps to a negative number and also gets 1.8.
        int number = count >= 0 ? count + 1 : Integer.MAX_VALUE;
        if (number >= 1 && number <= 10) {             // 第1-10次：3倍
            return 3.0;
        } else if (number >= 11 && number <= 20) {   // 第11-20次：2.8倍
            return 2.8;
        } else if (number >= 21 && number <= 40) {   // 第21-40次：2.4倍
            return 2.4;
        } else if (number >= 41 && number <= 60) {   // 第41-60次：2.0倍
            return 2.0;
        } else {                                                // 其他（第61次及以上）：1.8倍
            return 1.8;
        }
    }


    // 插屏：上次ecpm乘以地板因子（默认2.0）
    public static FloorPriceCalculator2 createDefaultFactorProvider() {
        // Each calculatePrice call reads the latest interstitial eCPM recorded since the current
        // threshold value (passed as a string) instead of keeping one. The price therefore follows
        // the most recent show.
        return new FloorPriceCalculator2() {

            @Override
            public double calculatePrice(String adFormat, String adUnitId) {
                double lastEcpm = VSPUtils.getInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
                double floorPrice = 0;
                // A last eCPM of zero or below falls back to the corridor floor for the unit.
                // Because -1 is passed, a failed lookup comes back as -1.
                if (lastEcpm <= 0) {
                    //取默认地板价
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                .append(", lastEcpm: ").append(lastEcpm)
                                .append(", floorPrice: ").append(floorPrice);
                    }
                    return floorPrice;
                }

                double floorFactor = 2.0;
                // ExtraCorridorHelper may replace the 2.0 default for this ad unit. Example: a
                // last eCPM of 1.5 with the default factor gives a floor of 3.0.
                floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                floorPrice = (lastEcpm * floorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",floorPrice: ").append(floorPrice);
                }
                return floorPrice;
            }
        };
    }

    // 插屏：上次ecpm乘以按显示次数得到的地板因子
    public static FloorPriceCalculator2 createShowCountFactorProvider() {
        // Same flow as createDefaultFactorProvider, but the multiplier depends on how many
        // interstitials have been shown, through getFloorFactorByShowCount.
        return new FloorPriceCalculator2() {

            @Override
            public double calculatePrice(String adFormat, String adUnitId) {
                double lastEcpm = VSPUtils.getInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
                double floorPrice = 0;
                if (lastEcpm <= 0) {
                    //取默认地板价
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                .append(", lastEcpm: ").append(lastEcpm)
                                .append(", floorPrice: ").append(floorPrice);
                    }
                    return floorPrice;
                }

                // Example: a last eCPM of 0.5 on the 5th show (count 4) has a table factor of 3.0.
                // If the corridor keeps that default, the floor is 1.5.
                double floorFactor = getFloorFactorByShowCount(adUnitId);
                floorPrice = (lastEcpm * floorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",floorPrice: ").append(floorPrice);
                }
                return floorPrice;
            }
        };
    }


    // 按激励显示次数获取地板因子
    public static double getFloorFactorByInstallCount(String style) {
        // Uses the rewarded show count from CommonConfig; its tiers match the interstitial table
        // in floorFactorForShowCount.
        int installCount = CommonConfig.getRewardShowCount();
        return getAdUnitFloorFactor(style, installCount, floorFactorForInstallCount(installCount));
    }

    /**
     * 根据显示次数（或序号）查询对应的地板因子
     *
     * @param count 以从0开始的显示次数（或序号）
     */
    private static double floorFactorForInstallCount(int count) {
        // Same tiers and negative-count handling as floorFactorForShowCount. Example: count 20 is
        // show 21 and gets 2.4, and count 40 is show 41 and gets 2.0.
        int number = count >= 0 ? count + 1 : Integer.MAX_VALUE;
        if (number >= 1 && number <= 10) {             // 第1-10次：3倍
            return 3.0;
        } else if (number >= 11 && number <= 20) {   // 第11-20次：2.8倍
            return 2.8;
        } else if (number >= 21 && number <= 40) {   // 第21-40次：2.4倍
            return 2.4;
        } else if (number >= 41 && number <= 60) {   // 第41-60次：2.0倍
            return 2.0;
        } else {                                                // 其他（第61次及以上）：1.8倍
            return 1.8;
        }
    }


    // 激励：上次ecpm乘以地板因子（默认2.0）
    public static FloorPriceCalculator2 createDefaultFactorProviderByEcpm() {
        // Rewarded counterpart of createDefaultFactorProvider: it reads the last rewarded eCPM and
        // uses ExtraCorridorHelper with a 2.0 default.
        return new FloorPriceCalculator2() {
            @Override
            public double calculatePrice(String adUnitKey, String adUnitId) {
                double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
                double floorPrice = 0;
                if (lastEcpm <= 0) {
                    //取默认地板价
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                .append(", lastEcpm: ").append(lastEcpm)
                                .append(", floorPrice: ").append(floorPrice);
                    }
                    return floorPrice;
                }

                double floorFactor = 2.0;
                floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                floorPrice = (lastEcpm * floorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",floorPrice: ").append(floorPrice);
                }
                return floorPrice;
            }
        };
    }


    // 激励：上次ecpm乘以按显示次数得到的地板因子
    public static FloorPriceCalculator2 createInstallCountFactorProvider() {
        // Rewarded counterpart of createShowCountFactorProvider, taking its multiplier from
        // getFloorFactorByInstallCount and so from the rewarded show count.
        return new FloorPriceCalculator2() {
            @Override
            public double calculatePrice(String adUnitKey, String adUnitId) {
                double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
                double floorPrice = 0;
                if (lastEcpm <= 0) {
                    //取默认地板价
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                .append(", lastEcpm: ").append(lastEcpm)
                                .append(", floorPrice: ").append(floorPrice);
                    }
                    return floorPrice;
                }

                double floorFactor = getFloorFactorByInstallCount(adUnitId);
                floorPrice = (lastEcpm * floorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(",floorPrice: ").append(floorPrice);
                }
                return floorPrice;
            }
        };
    }

    /**
     * 插屏：按上次ecpm和地板因子计算地板价并回调
     *
     * @param adUnitKey          广告位标识
     * @param adUnitId           聚合广告位id
     * @param defaultFloorFactor 默认地板因子
     * @param listener           地板价格回调接口
     */
    public static void requestFloorPriceByFactor(String adUnitKey, String adUnitId, double defaultFloorFactor, FloorPriceCallback listener) {
        // Reads the last interstitial eCPM itself. defaultFloorFactor is only the fallback handed
        // to ExtraCorridorHelper, so a per-unit factor found there wins.
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        double floorPrice = 0;
        if (lastEcpm <= 0) {
            //取默认地板价
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            double floorFactor = defaultFloorFactor;
            floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
            floorPrice = (lastEcpm * floorFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(",floorPrice: ").append(floorPrice);
            }
        }

        // A positive floor is sent with onPriceSet(0, floorPrice) and exactly zero clears it. A
        // negative value, such as -1 from a failed default lookup, calls neither, and with a null
        // listener the result is dropped.
        if (listener != null) {
            if (floorPrice > 0) {
                listener.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                listener.onPriceCleared();
            }
        }
    }


    /**
     * 激励：按上次ecpm和地板因子计算地板价并回调
     *
     * @param adUnitKey                  广告位标识
     * @param adUnitId                   聚合广告位id
     * @param defaultFloorDivisionFactor 默认地板因子
     * @param listener                   地板价格回调接口
     */
    public static void requestFloorPriceByFactorByEcpm(String adUnitKey, String adUnitId, double defaultFloorDivisionFactor, FloorPriceCallback listener) {
        // Rewarded version of requestFloorPriceByFactor; it differs only in reading the last
        // rewarded eCPM.
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        double floorPrice = 0;
        if (lastEcpm <= 0) {
            //取默认地板价
            floorPrice = getAdUnitFloorPrice(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            double floorFactor = defaultFloorDivisionFactor;
            floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
            floorPrice = (lastEcpm * floorFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(",floorPrice: ").append(floorPrice);
            }
        }

        // Same callback rule as the interstitial method: positive sets the floor, zero clears it,
        // and a negative value triggers no call.
        if (listener != null) {
            if (floorPrice > 0) {
                listener.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                listener.onPriceCleared();
            }
        }
    }

}
