/*
 * Chooses a floor price for interstitial and rewarded ad units and applies it directly to the
 * matching ad-manager singleton. The set methods build a key from VSPUtils' threshold value and
 * check whether an ad was shown since that point. If so, the floor is the stored last eCPM times
 * an ExtraCorridorHelper factor. If not, getAdUnitFloorPriceFromDict asks BusinessCorridorHelper
 * for a floor by media-source level and install-hour bracket. Media source and af_status are
 * cached in this class's own public static fields, separate from FloorPriceHelper13's.
 * getRetryFloorFactor and getFloorPrice are standalone helpers for per-attempt factors and a
 * capped last-show floor.
 */
package app.floor;

import android.text.TextUtils;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class AdFloorPriceHelper {

    /**
     * Lowercased high-level source names. These are raw Lists, filled once by the static
     * initializer and only read afterwards, since both are private.
     */
    private static List highLevelSources = new ArrayList();
    /**
     * Lowercased middle-level source names, checked only after the high list misses.
     */
    private static List middleLevelSources = new ArrayList();
    static { // 订量的媒体 level

        // 高级媒体源

        highLevelSources.add("nubia8rk_int"                    .toLowerCase());
        // Each name is lowercased as it is added, so contains() on a lowercased media source
        // matches whatever case the source was stored in; the high list ends with eight entries.
        highLevelSources.add("lenovotabpai4p_int"              .toLowerCase());
        highLevelSources.add("restricted"                         .toLowerCase());
        highLevelSources.add("unicornrujn_int"                 .toLowerCase());
        highLevelSources.add("aura_int"                        .toLowerCase());
        highLevelSources.add("Facebook Ads"                        .toLowerCase());
        highLevelSources.add("digitalturbine_int"              .toLowerCase());
        highLevelSources.add("tvscientific_int"                .toLowerCase());


        // 中级媒体源

        middleLevelSources.add("tiktokglobal_int"                   .toLowerCase());
        middleLevelSources.add("applovin_int"                       .toLowerCase());
        middleLevelSources.add("mintegral_int"                      .toLowerCase());
        middleLevelSources.add("ironsource_int"                     .toLowerCase());
        middleLevelSources.add("snapchat_int"                       .toLowerCase());
        middleLevelSources.add("luckygames1_int"                    .toLowerCase());
        middleLevelSources.add("appgrowth_int"                      .toLowerCase());
        middleLevelSources.add("googleadwords_int"                  .toLowerCase());
        middleLevelSources.add("onedigitalturbine_int"              .toLowerCase());
        // Organic sits at middle level, so an install with an empty media source but an Organic
        // af_status gets middle-level floors here; the middle list ends with ten entries.
        middleLevelSources.add("Organic"                            .toLowerCase());

    }


    /**
     * Returns the floor BusinessCorridorHelper gives for the unit's source level and install-hour
     * bracket, or mRealLastEcmp if anything throws. E.g. 200 install hours with a source in the
     * middle list asks for level middle and key 168_744h. An empty source with a non-Organic
     * af_status gives level low.
     */
    public static double getAdUnitFloorPriceFromDict(String adUnitId, double mRealLastEcmp) {

        try {
            // Lazily fills this class's own cache from VSPUtils. An empty stored value keeps the
            // field empty, so it is read again on every call.
            if (StringUtils.isEmpty(AdFloorPriceHelper.mediaSource)) {
                AdFloorPriceHelper.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String media_source = AdFloorPriceHelper.mediaSource;

            if (StringUtils.isEmpty(media_source)) {
                if (StringUtils.isEmpty(AdFloorPriceHelper.afStatus)) {
                    AdFloorPriceHelper.afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(AdFloorPriceHelper.afStatus)) {
                    // An Organic status in any case replaces the missing source, and its lowercase
                    // form then matches the middle list.
                    if ("Organic".equalsIgnoreCase(AdFloorPriceHelper.afStatus)) {
                        media_source = AdFloorPriceHelper.afStatus;
                    }
                }
            }

            String mediaCorridorSourceLevelKey = "low";
            if (StringUtils.isNotEmpty(media_source)) {
                String mediaSourceStr = media_source.toLowerCase();
                if(highLevelSources.contains(mediaSourceStr)) {
                    mediaCorridorSourceLevelKey = "high";
                } else if(middleLevelSources.contains(mediaSourceStr)) {
                    mediaCorridorSourceLevelKey = "middle";
                }
            }


            int countB = VSPUtils.getInstance().getCountB();
            String hourKey = "";
            // Exclusive bounds tested from the oldest install down: exactly 744 hours maps to
            // 168_744h and exactly 24 to in_24h.
            if(countB > 31 * 24) {
                hourKey = "out_744h";
            } else if(countB > 7 * 24) {
                hourKey = "168_744h";
            } else if(countB > 24) {
                hourKey = "24_168h";
            } else {
                hourKey = "in_24h";
            }

            if(DebugFlags.verboseLogging) {
                StringBuilder builder = new StringBuilder();
                builder.append("adUnitId: ").append(adUnitId).append(",")
                        .append("mediaSource: ").append(media_source).append(",")
                        .append("level : ").append(mediaCorridorSourceLevelKey).append(",")
                        .append("install hour: ").append(countB).append(",")
                        .append("installHourKey : ").append(hourKey);
            }

            // 返回地板价
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, mediaCorridorSourceLevelKey, hourKey, mRealLastEcmp);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business74008Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                StringBuilder a = new StringBuilder();
                a.append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
        }
        // Reached only after an exception. The set methods here pass -1, so a failure yields -1
        // and they neither set nor clear a floor.
        return mRealLastEcmp;
    }




    /**
     * Sets, clears or leaves the interstitial floor on the manager whose name equals managerName.
     * After a show since the threshold point, the floor is the stored last eCPM times
     * ExtraCorridorHelper.getFloorFactor, called with mInterRealLastEcmp as its second argument.
     * Without a show, the dictionary floor is used instead.
     */
    public static void setInterPriceCorridors(String managerName, String adUnitId, double mInterRealLastEcmp) {
        try {

            boolean isAfterShow;
            // The threshold value as a string keys both the shown-since check and the stored last
            // eCPM, so both refer to the same point.
            String key = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            isAfterShow = VSPUtils.isInterShowedSince(key);
            // -1 means leave the floor alone. It survives when a show happened but the stored eCPM
            // is not positive. E.g. lastEcpm 1.5 with a factor of 2 gives 3.0, which is then set.
            double price = -1;

            if (isAfterShow) {
                double lastEcpm = VSPUtils.getInterLastEcpm(key);
                if (lastEcpm > 0) {
                    price = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, mInterRealLastEcmp);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("设置地板价: ").append(price)
                            .append(", hasShow: ").append(isAfterShow)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // Passing -1 as the fallback means a failed dictionary lookup leaves the floor
                // unchanged rather than clearing it.
                price = getAdUnitFloorPriceFromDict(adUnitId, -1);
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("设置地板价: ").append(price)
                            .append(", hasShow: ").append(isAfterShow)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }

            // 设置地板价
            if (price > 0) {
                // Managers are matched by comparing managerName with each singleton's getTag(), or
                // getSimpleClassName() for FourOrnInterstitialManager. A name that matches none
                // makes the step a no-op with no log.
                if (StringUtils.equals(managerName, OneOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    OneOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(0, price);

                } else if (StringUtils.equals(managerName,  TwoOrnInterstitialAdMaxManager.getInstance().getTag())) {

                    TwoOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(0, price);

                } else if (StringUtils.equals(managerName,  FourOrnInterstitialManager.getInstance().getSimpleClassName())) {
                    FourOrnInterstitialManager.getInstance().setPriceCorridor(0, price);
                }

            } else if (price == 0) {
                // 清理地板价
                if (StringUtils.equals(managerName, OneOrnInterstitialAdMaxManager.getInstance().getTag())) {
                    // A zero price clears the floor through each manager's own reset method,
                    // matched by the same names as when setting.
                    OneOrnInterstitialAdMaxManager.getInstance().resetPriceCorridor();

                } else if (StringUtils.equals(managerName,  TwoOrnInterstitialAdMaxManager.getInstance().getTag())) {

                    TwoOrnInterstitialAdMaxManager.getInstance().resetPriceCorridor();

                } else if (StringUtils.equals(managerName,  FourOrnInterstitialManager.getInstance().getSimpleClassName())) {
                    FourOrnInterstitialManager.getInstance().clearFloorPrice();
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("清空地板价, hasShow: ").append(isAfterShow)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }

            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        } catch (Exception e) {
            // Exceptions, including those from manager calls, are reported and swallowed, so a
            // failure midway keeps whatever was already applied.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business74008Helper", "setInterPriceCorridorsBy74008");
        }
    }

    /**
     * Rewarded counterpart of setInterPriceCorridors. It uses the reward shown-since flag and
     * reward last eCPM and dispatches to the two reward managers. mRewardRealLastEcmp reaches only
     * the ExtraCorridorHelper factor call.
     */
    public static void setRewardPriceCorridors(String managerName, String adUnitId, double mRewardRealLastEcmp) {

        try {
            boolean isAfterShow;
            String key = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            // Same threshold-value key as the interstitial path, checked against reward shows
            // instead.
            isAfterShow = VSPUtils.isRewardShowedSince(key);
            double price = -1;

            if (isAfterShow) {
                double lastEcpm = VSPUtils.getRewardLastEcpm(key);
                if (lastEcpm > 0) {
                    price = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, mRewardRealLastEcmp);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("设置地板价: ").append(price)
                            .append(", hasShow: ").append(isAfterShow)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                // -1 fallback, so a failed dictionary lookup leaves the reward floor as it was.
                price = getAdUnitFloorPriceFromDict(adUnitId, -1);
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("设置地板价: ").append(price)
                            .append(", hasShow: ").append(isAfterShow)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }

            if (price > 0) {
                // MaxRewardAdManager is matched on getPlacementInfo() and TwoPaRewardAdMaxManager
                // on getClassName(); any other name is ignored without a log.
                if (StringUtils.equals(managerName, MaxRewardAdManager.getInstance().getPlacementInfo())) {
                    MaxRewardAdManager.getInstance().setRewardPrices(0, price);

                } else if (StringUtils.equals(managerName,  TwoPaRewardAdMaxManager.getInstance().getClassName())) {
                    TwoPaRewardAdMaxManager.getInstance().setPriceCorridor(0, price);
                }
            } else if (price == 0) {
                // 清理地板价
                if (StringUtils.equals(managerName, MaxRewardAdManager.getInstance().getPlacementInfo())) {
                    MaxRewardAdManager.getInstance().resetPrices();

                } else if (StringUtils.equals(managerName,  TwoPaRewardAdMaxManager.getInstance().getClassName())) {
                    TwoPaRewardAdMaxManager.getInstance().clearPriceFloor();
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("清空地板价, hasShow: ").append(isAfterShow)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }

            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder a = new StringBuilder();
                    a.append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
        } catch (Exception e) {
            // Reported and swallowed; nothing is rethrown to the caller.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business74008Helper", "setRewardPriceCorridorsBy74008");
        }
    }

    /**
     * Lazily filled cache for getAdUnitFloorPriceFromDict. It is public so other code can preset
     * it, and once non-empty it is not read from VSPUtils again here.
     */
    public static String mediaSource;
    /**
     * Cached af_status, read only while mediaSource is empty and kept even if mediaSource is
     * filled later.
     */
    public static String afStatus;

    /**
     * The per-attempt retry floor factor of the unit (ExtraCorridorHelper's
     * floor_factor_retry_attempt … attempt5), defaultFactor when the attempt has none.
     */
    public static double getRetryFloorFactor(String adUnitId, int retryAttempt, double defaultFactor) {
        switch (retryAttempt) {
            case 1: return ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, defaultFactor);
            case 2: return ExtraCorridorHelper.getFloorFactorRetryAttempt2(adUnitId, defaultFactor);
            case 3: return ExtraCorridorHelper.getFloorFactorRetryAttempt3(adUnitId, defaultFactor);
            case 4: return ExtraCorridorHelper.getFloorFactorRetryAttempt4(adUnitId, defaultFactor);
            case 5: return ExtraCorridorHelper.getFloorFactorRetryAttempt5(adUnitId, defaultFactor);
            // Attempts of 0, below 0 or above 5 return defaultFactor without consulting
            // ExtraCorridorHelper.
            default: return defaultFactor;
        }
    }

    /**
     * The interstitial floor from the corridor factors: the last eCPM shown since the threshold
     * times floorFactor, kept at or below that eCPM times ceilingFactor when ceilingFactor is
     * positive; with no show, the unit's dictionary floor (-1 when it has none).
     */
    public static double getFloorPrice(String tag, String adUnitId, double floorFactor, double ceilingFactor) {
        // Uses the same threshold-value key as the set methods to read the last interstitial eCPM
        // shown since that point.
        double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm <= 0.0) {
            // The fallback comes from DefaultFloorPriceLoader.getAdUnitFloorPrice rather than from
            // getAdUnitFloorPriceFromDict above.
            return DefaultFloorPriceLoader.getAdUnitFloorPrice(adUnitId, -1.0);
        }
        double floorPrice = lastShowEcpm * floorFactor;
        // E.g. last eCPM 2.0, floorFactor 1.5 and ceilingFactor 1.2 give min(3.0, 2.4) = 2.4; a
        // ceilingFactor of 0 or below returns 3.0 uncapped.
        return ceilingFactor > 0.0 ? Math.min(floorPrice, lastShowEcpm * ceilingFactor) : floorPrice;
    }
}
