/*
 * Computes a floor price for interstitial and rewarded ad units and reports it to a
 * FloorPriceCallback, either as a price to set or as a signal to clear the floor. Each request
 * method first looks up the last shown eCPM recorded since a stored threshold value. When that
 * eCPM is positive, the floor is that eCPM scaled by a per-unit floor factor and, if positive, a
 * fail factor; an optional threshold switch can clear the floor instead. Otherwise the static
 * lookup lists are filled and a dictionary corridor floor is multiplied by factors for traffic
 * source, install age, show count and campaign. Source, attribution status and campaign strings
 * are cached in static fields once read non-empty.
 */
package app.floor;

import android.text.TextUtils;

import app.extra.ExtraEcpmThresholdHelper;
import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Business 77024地板价助手
 */
public abstract class FloorPriceHelper12 {

    /**
     * Lowercased lookup lists filled lazily by initLists; they stay null until a request reaches
     * its dictionary branch, so the dictionary helpers depend on initLists having run first.
     */
    private static List highValueSources;
    private static List mediumValueSources;
    private static List boostCampaignTypes;

    /**
     * Cached attribution values shared by both ad types; they are re-read from VSPUtils on each
     * call while still empty, and mediaSource, being public, may also be set from outside this
     * class.
     */
    public static String mediaSource;
    public static String afStatus;
    /**
     * Campaign name cached the same way as mediaSource; it is compared case-insensitively against
     * boostCampaignTypes.
     */
    private static String campaign;

    /**
     * Maps a 1-based show number to a multiplier that shrinks as more ads are shown: 1-10 gives
     * 3.0, 11-20 gives 2.0, 21-40 gives 1.5, 41-50 gives 1.3 and 51 or more gives 1.2. For a
     * number of zero or below, none of the branches match and the passed-in value comes back
     * unchanged.
     */
    private static double getShowCountFactor(int interShowCount, double showCountFactor) {
        if (interShowCount >= 1 && interShowCount <= 10) {
            showCountFactor = 3.0;
        } else if (interShowCount >= 11 && interShowCount <= 20) {
            showCountFactor = 2.0;
        } else if (interShowCount >= 21 && interShowCount <= 40) {
            showCountFactor = 1.5;
        } else if (interShowCount >= 41 && interShowCount <= 50) {
            showCountFactor = 1.3;
        } else if (interShowCount >= 51) {
            showCountFactor = 1.2;
        }
        return showCountFactor;
    }

    /**
     * 获取插屏广告的地板价（从字典）
     * @param adUnitId 广告单元ID
     * @param defaultFloorPrice 默认地板价
     * @return 地板价
     */
    private static double getInterFloorPriceFromDict(String adUnitId, double defaultFloorPrice) {
        // Any exception inside the calculation, including a lookup list still null, is reported
        // and turns into defaultFloorPrice instead of propagating to the caller.
        try {
            double floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
            // A negative corridor value, including the -1 default used when the unit has no entry,
            // means no dictionary floor, so the caller's default is returned and none of the
            // factors are computed.
            if (floorPrice < 0) {
                return defaultFloorPrice;
            }
            double mediaSourceFactor = 1.0;
            // Only an empty cached value triggers a read from storage, so a non-empty source is
            // read once and then reused by both ad types.
            if (StringUtils.isEmpty(FloorPriceHelper12.mediaSource)) {
                FloorPriceHelper12.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String mediaSource = FloorPriceHelper12.mediaSource;
            // 没有媒体来源时，自然量用 af_status 代替
            if (StringUtils.isEmpty(mediaSource)) {
                // af_status is only consulted when no media source exists, and it replaces the
                // source only when it equals "Organic" ignoring case. The replacement goes into
                // the local variable, so the static mediaSource stays empty.
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSource = afStatus;
                }
            }
            // Lowercasing matches the lists, whose entries were lowercased when added. High-value
            // membership wins over medium; for example, an organic user has local source
            // "organic", which is in mediumValueSources, giving 1.2.
            if (StringUtils.isNotEmpty(mediaSource)) {
                mediaSource = mediaSource.toLowerCase();
                if (highValueSources.contains(mediaSource)) {
                    mediaSourceFactor = 1.5;
                } else if (mediumValueSources.contains(mediaSource)) {
                    mediaSourceFactor = 1.2;
                }
            }
            // Installs up to and including 24 hours old get 1.5; anything above 24 hours gets 1.0.
            double installTimeHourFactor = 1.5;
            int installTimeHours = VSPUtils.getInstance().getInstallHours();
            if (installTimeHours > 24) {
                installTimeHourFactor = 1.0;
            }
            double showCountFactor = 1.0;
            int interShowCount = CommonConfig.getInterShowCount();
            // The stored count is of shows already made, so one is added to get the number of this
            // show; a count of 0 gives show 1 and factor 3.0. A negative count is sent as
            // Integer.MAX_VALUE, which lands in the 51-and-above band at 1.2, matching the "100+"
            // label in the log text.
            showCountFactor = getShowCountFactor(interShowCount >= 0 ? interShowCount + 1 : Integer.MAX_VALUE, showCountFactor);
            double campaignFactor = 1.0;
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            if (StringUtils.isNotEmpty(campaign)) {
                // Only a campaign whose lowercased name is in boostCampaignTypes earns 1.3; any
                // other non-empty campaign keeps 1.0.
                if (boostCampaignTypes.contains(campaign.toLowerCase())) {
                    campaignFactor = 1.3;
                }
            }
            if (DebugFlags.verboseLogging) {
                String interShowCountStr = interShowCount >= 0 ? String.valueOf(interShowCount + 1) : "100+";
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(mediaSource)
                        .append(",install hour: ").append(installTimeHours).append(", showCount : ").append(interShowCountStr)
                        .append(", campaign : ").append(campaign);
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",floorPrice: ").append(floorPrice)
                        .append(",mediaSourceFactor: ").append(mediaSourceFactor).append(",installTimeHourFactor: ").append(installTimeHourFactor)
                        .append(", showCountFactor : ").append(showCountFactor).append(", campaignFactor : ").append(campaignFactor);
            }
            // The final floor is the product of all factors and the corridor floor. Example:
            // corridor 0.5, high-value source 1.5, 10-hour install 1.5, first show 3.0, boosted
            // campaign 1.3 gives 0.5 x 1.5 x 1.5 x 3.0 x 1.3 = 4.3875; the largest possible
            // multiplier is 8.775.
            return mediaSourceFactor * installTimeHourFactor * showCountFactor * campaignFactor * floorPrice;
        } catch (Exception e) {
            // Reporting happens before the fallback return, so the failure is recorded even though
            // the caller only sees defaultFloorPrice.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77024Helper", "getInterAdAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return defaultFloorPrice;
        }
    }


    /**
     * 获取激励广告的地板价（从字典）
     * @param adUnitId 广告单元ID
     * @param defaultFloorPrice 默认地板价
     * @return 地板价
     */
    private static double getRewardFloorPriceFromDict(String adUnitId, double defaultFloorPrice) {
        // Same calculation as the interstitial variant, with the same caching, lists, install-age
        // rule and exception fallback; the only input that differs is the rewarded show count.
        try {
            double floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
            if (floorPrice < 0) {
                return defaultFloorPrice;
            }
            double mediaSourceFactor = 1.0;
            if (StringUtils.isEmpty(FloorPriceHelper12.mediaSource)) {
                FloorPriceHelper12.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String mediaSource = FloorPriceHelper12.mediaSource;
            // 没有媒体来源时，自然量用 af_status 代替
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSource = afStatus;
                }
            }
            if (StringUtils.isNotEmpty(mediaSource)) {
                mediaSource = mediaSource.toLowerCase();
                if (highValueSources.contains(mediaSource)) {
                    mediaSourceFactor = 1.5;
                } else if (mediumValueSources.contains(mediaSource)) {
                    mediaSourceFactor = 1.2;
                }
            }
            double installTimeHourFactor = 1.5;
            int installTimeHours = VSPUtils.getInstance().getInstallHours();
            if (installTimeHours > 24) {
                installTimeHourFactor = 1.0;
            }
            double showCountFactor = 1.0;
            int rewardShowCount = CommonConfig.getRewardShowCount();
            // A rewarded count of 10 becomes show 11 and factor 2.0; a negative count maps to 1.2,
            // as in the interstitial path.
            showCountFactor = getShowCountFactor(rewardShowCount >= 0 ? rewardShowCount + 1 : Integer.MAX_VALUE, showCountFactor);
            double campaignFactor = 1.0;
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            if (StringUtils.isNotEmpty(campaign)) {
                if (boostCampaignTypes.contains(campaign.toLowerCase())) {
                    campaignFactor = 1.3;
                }
            }
            if (DebugFlags.verboseLogging) {
                String rewardShowCountStr = rewardShowCount >= 0 ? String.valueOf(rewardShowCount + 1) : "100+";
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(mediaSource)
                        .append(",install hour: ").append(installTimeHours).append(", showCount : ").append(rewardShowCountStr)
                        .append(", campaign : ").append(campaign);
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",floorPrice: ").append(floorPrice)
                        .append(",mediaSourceFactor: ").append(mediaSourceFactor).append(",installTimeHourFactor: ").append(installTimeHourFactor)
                        .append(", showCountFactor : ").append(showCountFactor).append(", campaignFactor : ").append(campaignFactor);
            }
            // Product of the five values; with a corridor floor of 0 the result is 0, which the
            // caller treats as a request to clear the floor.
            return mediaSourceFactor * installTimeHourFactor * showCountFactor * campaignFactor * floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77024Helper", "getRewardAdAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return defaultFloorPrice;
        }
    }




    /**
     * Each list is built only when still null, so repeated calls from every dictionary-path
     * request leave existing lists untouched. Every entry is lowercased at insertion so lookups
     * can compare against lowercased input.
     */
    private static void initLists() {
        if (highValueSources == null) {
            highValueSources = new ArrayList();
            highValueSources.add("nubia8rk_int".toLowerCase());
            highValueSources.add("lenovotabpai4p_int".toLowerCase());
            highValueSources.add("restricted".toLowerCase());
            highValueSources.add("unicornrujn_int".toLowerCase());
            highValueSources.add("aura_int".toLowerCase());
            highValueSources.add("Facebook Ads".toLowerCase());
            highValueSources.add("digitalturbine_int".toLowerCase());
            highValueSources.add("tvscientific_int".toLowerCase());
            highValueSources.add("appgrowth_int".toLowerCase());
            highValueSources.add("unityads_int".toLowerCase());
        }
        if (mediumValueSources == null) {
            mediumValueSources = new ArrayList();
            mediumValueSources.add("tiktokglobal_int".toLowerCase());
            mediumValueSources.add("applovin_int".toLowerCase());
            mediumValueSources.add("mintegral_int".toLowerCase());
            mediumValueSources.add("ironsource_int".toLowerCase());
            mediumValueSources.add("snapchat_int".toLowerCase());
            mediumValueSources.add("luckygames1_int".toLowerCase());
            mediumValueSources.add("googleadwords_int".toLowerCase());
            mediumValueSources.add("onedigitalturbine_int".toLowerCase());
            // This lowercased entry is what the "Organic" af_status fallback matches, giving
            // organic traffic the medium factor.
            mediumValueSources.add("Organic".toLowerCase());
        }
        if (boostCampaignTypes == null) {
            boostCampaignTypes = new ArrayList();
            boostCampaignTypes.add("ROAS".toLowerCase());
            boostCampaignTypes.add("VBO".toLowerCase());
            boostCampaignTypes.add("AEO".toLowerCase());
            boostCampaignTypes.add("CPP".toLowerCase());
            boostCampaignTypes.add("CPE".toLowerCase());
        }
    }


    /**
     * Works out the interstitial floor and reports it through callback; a null callback means
     * nothing is reported, though the lookups still run. The first argument of onPriceSet is
     * always 0 here.
     */
    public static void requestInterFloorPrice(String adUnitId, int arpuLevel, int showNum, int failNum, FloorPriceCallback callback) {
        String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(thresholdValue);
        // A positive recent eCPM takes priority over the dictionary, so the dictionary factors
        // apply only when no positive eCPM has been recorded since the threshold value.
        if (lastShowEcpm > 0) {
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
            new StringBuilder().append("77024 insert isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                    .append(", lastEcpm: ").append(lastShowEcpm)
                    .append(", adUnitId: ").append(adUnitId)
                    .append(", getInterEcpmThreshold: ").append(EcpmThresholdHelper.getInterEcpmThreshold(-1));
            if (isThresholdSwitchOpen) {
                // With the switch open, an eCPM below the threshold clears the floor and skips the
                // factor lookups entirely.
                if (lastShowEcpm < EcpmThresholdHelper.getInterEcpmThreshold(-1)) { //小于阈值不设置地板价
                    if (callback != null) callback.onPriceCleared();
                } else {
                    double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, arpuLevel);
                    // A fail factor of zero or below is ignored rather than multiplied in.
                    // Example: eCPM 2.0, floor factor 0.8 and fail factor 0.9 give 1.44; with fail
                    // factor 0 the price is 1.6.
                    double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
                    new StringBuilder().append("77024 insert 设置地板价系数: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", failFactor: ").append(failFactor)
                            .append(" continueFailNum:").append(failNum);
                    if (callback != null) {
                        if (failFactor > 0) {
                            callback.onPriceSet(0, floorPriceFactor * lastShowEcpm * failFactor);
                        } else {
                            callback.onPriceSet(0, floorPriceFactor * lastShowEcpm);
                        }
                    }
                }
            } else {
                // With the switch closed, the price is computed exactly as in the
                // at-or-above-threshold case, with no threshold check.
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, arpuLevel);
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
                new StringBuilder().append("77024 insert 设置地板价系数: ").append(floorPriceFactor)
                        .append(", unitId: ").append(adUnitId)
                        .append(", failFactor: ").append(failFactor)
                        .append(" continueFailNum:").append(failNum);
                if (callback != null) {
                    if (failFactor > 0) {
                        callback.onPriceSet(0, floorPriceFactor * lastShowEcpm * failFactor);
                    } else {
                        callback.onPriceSet(0, floorPriceFactor * lastShowEcpm);
                    }
                }
            }
        } else {
            // Lists must exist before the dictionary helper runs, since it reads them for the
            // source and campaign factors.
            initLists();
            // Passing -1 as the default makes a missing corridor entry or a failed calculation
            // come back negative.
            double floorPrice = getInterFloorPriceFromDict(adUnitId, -1);
            double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
            new StringBuilder().append("77024 insert 字典值: ").append(floorPrice)
                    .append(", unitId: ").append(adUnitId)
                    .append(", failFactor: ").append(failFactor)
                    .append(" continueFailNum:").append(failNum);
            if (callback != null) {
                // Three outcomes follow: a positive price is set, optionally scaled by a positive
                // fail factor; exactly 0 clears the floor; a negative value produces no callback
                // at all, leaving the current floor as it is.
                if (floorPrice > 0) {
                    if (failFactor > 0) {
                        callback.onPriceSet(0, floorPrice * failFactor);
                    } else {
                        callback.onPriceSet(0, floorPrice);
                    }
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                }
            }
        }
    }

    /**
     * Rewarded counterpart of requestInterFloorPrice, using the rewarded last-shown eCPM,
     * threshold switch, threshold value and dictionary helper; the branch rules and callback
     * outcomes are the same.
     */
    public static void requestRewardFloorPrice(String adUnitId, int arpuLevel, int showNum, int failNum, FloorPriceCallback callback) {
        String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(thresholdValue);
        if (lastShowEcpm > 0) {
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
            new StringBuilder().append("77024 reward isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                    .append(", lastEcpm: ").append(lastShowEcpm)
                    .append(", adUnitId: ").append(adUnitId)
                    .append(", getRewardEcpmThreshold: ").append(EcpmThresholdHelper.getRewardEcpmThreshold(-1));
            if (isThresholdSwitchOpen) {
                // Below the rewarded threshold with the switch open, the floor is cleared and no
                // factors are fetched.
                if (lastShowEcpm < EcpmThresholdHelper.getRewardEcpmThreshold(-1)) { //小于阈值不设置地板价
                    if (callback != null) callback.onPriceCleared();
                } else {
                    double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, arpuLevel);
                    double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
                    new StringBuilder().append("77024 reward 设置地板价系数: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", failFactor: ").append(failFactor)
                            .append(" continueFailNum:").append(failNum);
                    if (callback != null) {
                        if (failFactor > 0) {
                            callback.onPriceSet(0, floorPriceFactor * lastShowEcpm * failFactor);
                        } else {
                            callback.onPriceSet(0, floorPriceFactor * lastShowEcpm);
                        }
                    }
                }
            } else {
                // Switch closed: the eCPM-based price is computed without any threshold
                // comparison.
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, arpuLevel);
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
                new StringBuilder().append("77024 reward 设置地板价系数: ").append(floorPriceFactor)
                        .append(", unitId: ").append(adUnitId)
                        .append(", failFactor: ").append(failFactor)
                        .append(" continueFailNum:").append(failNum);
                if (callback != null) {
                    if (failFactor > 0) {
                        callback.onPriceSet(0, floorPriceFactor * lastShowEcpm * failFactor);
                    } else {
                        callback.onPriceSet(0, floorPriceFactor * lastShowEcpm);
                    }
                }
            }
        } else {
            // Lists are filled here as well, since the rewarded dictionary helper reads the same
            // shared static lists.
            initLists();
            double floorPrice = getRewardFloorPriceFromDict(adUnitId, -1);
            double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, showNum, failNum);
            new StringBuilder().append("77024 reward 字典值: ").append(floorPrice)
                    .append(", unitId: ").append(adUnitId)
                    .append(", failFactor: ").append(failFactor)
                    .append(" continueFailNum:").append(failNum);
            // A negative dictionary result means neither onPriceSet nor onPriceCleared is called;
            // only 0 clears the floor.
            if (callback != null) {
                if (floorPrice > 0) {
                    if (failFactor > 0) {
                        callback.onPriceSet(0, floorPrice * failFactor);
                    } else {
                        callback.onPriceSet(0, floorPrice);
                    }
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                }
            }
        }
    }


}
