/*
 * Computes interstitial and rewarded floor prices under a scheme that also weighs install age, and
 * hands them to a FloorPriceCallback. With a positive recent eCPM, the floor is that eCPM times a
 * per-unit factor. It is zeroed instead when the eCPM falls below a configured threshold for the
 * install-age bucket. Without such an eCPM, a dictionary floor chosen by source level and install
 * bucket is scaled by a before-24-hour or after-24-hour factor. Whenever a floor was computed, it
 * then passes through getPowFactorFloorPrice, which shrinks it after consecutive failures.
 * mediaSource, afStatus and the two source lists are static state shared by all calls.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.extra.ExtraEcpmThresholdHelper;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class Business77039Helper {
    /**
     * Separate from the same-named fields in Business77008Helper, so each class loads its own
     * copy; each is read from storage only while empty.
     */
    public static String mediaSource;
    public static String afStatus;

    /**
     * The lists are stored lowercased because lookups lowercase the source first. For example,
     * "Organic" is stored as "organic", so an Organic af_status with no media source ranks
     * "middle".
     */
    public static List highSources = new ArrayList<String>();
    public static List middleSources = new ArrayList<String>();

    static {
        highSources.add("nubia8rk_int".toLowerCase());
        highSources.add("lenovotabpai4p_int".toLowerCase());
        highSources.add("restricted".toLowerCase());
        highSources.add("unicornrujn_int".toLowerCase());
        highSources.add("aura_int".toLowerCase());
        highSources.add("Facebook Ads".toLowerCase());
        highSources.add("digitalturbine_int".toLowerCase());
        highSources.add("tvscientific_int".toLowerCase());
        highSources.add("tiktokglobal_int".toLowerCase());
        highSources.add("appgrowth_int".toLowerCase());

        middleSources.add("applovin_int".toLowerCase());
        middleSources.add("mintegral_int".toLowerCase());
        middleSources.add("ironsource_int".toLowerCase());
        middleSources.add("snapchat_int".toLowerCase());
        middleSources.add("luckygames1_int".toLowerCase());
        middleSources.add("googleadwords_int".toLowerCase());
        middleSources.add("onedigitalturbine_int".toLowerCase());
        middleSources.add("Organic".toLowerCase());
        middleSources.add("unityads_int".toLowerCase());
        middleSources.add("liftoff_int".toLowerCase());
    }


    /**
     * 按来源等级和安装时长从配置字典取底价，出错时返回 defValue
     */
    private static double getAdUnitFloorPriceFromDict(String adUnitId, double defValue) {
        // Every exception, whether from storage or from the corridor lookup, ends in defValue, so
        // callers passing -1.0 then send no callback.
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }

            String curMediaSource = mediaSource;
            if (StringUtils.isEmpty(curMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }

                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    curMediaSource = afStatus;
                }
            }


            String level = "low";
            if (StringUtils.isNotEmpty(curMediaSource)) {
                curMediaSource = curMediaSource.toLowerCase();
                // The high list is checked first, so a source present in both lists ranks "high".
                if (highSources.contains(curMediaSource)) {
                    level = "high";
                } else if (middleSources.contains(curMediaSource)) {
                    level = "middle";
                }
            }

            int installHours = VSPUtils.getInstance().getCountB();
            String installTimeHourKey = "";

            // Each bucket includes its upper bound: 24 hours goes to in_24h, 25 to 24_168h, 200 to
            // 168_744h and 745 to out_744h. Zero or negative hours also land in in_24h.
            if (installHours > 744) {
                installTimeHourKey = "out_744h";
            } else if (installHours > 168) {
                installTimeHourKey = "168_744h";
            } else if (installHours > 24) {
                installTimeHourKey = "24_168h";
            } else {
                installTimeHourKey = "in_24h";
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(curMediaSource)
                        .append(",level : ").append(level).append(",install hour: ").append(installHours)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }

            // Unlike the 77008 lookup, the install bucket key is passed explicitly to
            // BusinessCorridorHelper.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installTimeHourKey, defValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77039Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return defValue;
        }
    }

    /**
     * Same buckets as in getAdUnitFloorPriceFromDict; the setters use the key to pick the eCPM
     * threshold.
     */
    private static String getInstallHourKey() {
        String installTimeHourKey = "";
        int installHours = VSPUtils.getInstance().getCountB();
        if (installHours > 744) {
            installTimeHourKey = "out_744h";
        } else if (installHours > 168) {
            installTimeHourKey = "168_744h";
        } else if (installHours > 24) {
            installTimeHourKey = "24_168h";
        } else {
            installTimeHourKey = "in_24h";
        }
        return installTimeHourKey;
    }

    /**
     * Scales floorPrice by failFactor^continueFailNum. A floor of zero or less, or no failures, is
     * returned unchanged, which keeps the 0.0 clear marker and the -1.0 no-floor marker intact.
     * For example, 4.0 with two failures and the 0.8 default gives 4.0 * 0.64 = 2.56. If the
     * fail-factor lookup or pow throws, the error is reported and the unscaled price is returned.
     */
    private static double getPowFactorFloorPrice(String adUnitId, double floorPrice, int continueFailNum) {
        if (continueFailNum > 0 && floorPrice > 0.0) {
            try {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                double failScale = Math.pow(failFactor, (double) continueFailNum);
                // A failScale of 0.0, a negative failScale or NaN is skipped, so the price keeps its unscaled
                // value and is not zeroed or made negative.
                if (failScale > 0.0) {
                    floorPrice = floorPrice * failScale;
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(" 失败需要额外 * ").append(failFactor).append("的").append(continueFailNum)
                            .append("次幂，系数：").append(failScale);
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77039Helper", "getPowFactorFloorPrice");
            }
        }

        return floorPrice;
    }

    /**
     * Example: a lastEcpm of 3.0 against a threshold of 2.0 passes, so with a no-click factor of
     * 0.9 the floor is 2.7 before failure scaling. A lastEcpm of 1.5 gives 0.0 instead, and the
     * callback clears the floor. Exceptions are reported and no callback is made.
     */
    public static void setInsertPriceCorridorsBy77039(String insertPlacement, String adUnitId, double before24hFactor, double after24hFactor, double noClickFactor, int continueFailNum, FloorPriceCallback callback) {

        try {
            // The stored threshold value is the string key for the last interstitial eCPM. A
            // result that is not above zero takes the dictionary path.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                String installTimeHourKey = getInstallHourKey();
                boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
                double ecpmThreshold = 0.0;
                // do/while(false) acts as a breakable block. The threshold stays 0.0, so any
                // positive eCPM passes, when VSPUtils reports isRewardReady or the interstitial
                // threshold switch is off; only otherwise is the per-bucket threshold read.
                do {
                    if (VSPUtils.getInstance().isRewardReady()) {
                        break;
                    }
                    if (!isThresholdSwitchOpen) {
                        break;
                    }
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0.0);
                } while (false);

                // The comparison includes equality, so an eCPM exactly at the threshold still gets
                // a factor-based floor.
                if (lastEcpm >= ecpmThreshold) {
                    double factor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, noClickFactor);
                    floorPrice = lastEcpm * factor;
                } else {
                    floorPrice = 0.0;
                }

                // 算完之后再乘以失败系数的 continueFailNum 次幂
                floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, continueFailNum);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen).append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
                }
            } else {
                double factorTemp;
                // This boundary matches in_24h: up to 24 install hours uses getFloorFactor with
                // before24hFactor, and more uses getFloorFactor2 with after24hFactor.
                if (VSPUtils.getInstance().getCountB() <= 24) {
                    factorTemp = ExtraMultiScopeHelper.getFloorFactor(adUnitId, before24hFactor);
                } else {
                    factorTemp = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, after24hFactor);
                }
                double floorPriceFromDict = getAdUnitFloorPriceFromDict(adUnitId, -1.0);
                // A negative dictionary result, such as the -1.0 default, leaves floorPrice at
                // -1.0, so no callback fires. A dictionary 0.0 yields 0.0 and clears the floor.
                // For example, a dictionary 2.0 times a factor of 1.2 gives 2.4.
                if (floorPriceFromDict >= 0.0) {
                    floorPrice = floorPriceFromDict * factorTemp;
                    // 算完之后再乘以失败系数的 continueFailNum 次幂
                    floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, continueFailNum);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorFactor: ").append(factorTemp).append(", floorDict: ").append(floorPriceFromDict)
                            .append(", floorPrice: ").append(floorPrice);
                }
            }

            // A positive floor is set with 0.0 as the first argument, exactly 0.0 clears it, and a
            // negative floor makes no call.
            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77039Helper", "setInsertPriceCorridorsBy77039");
        }
    }

    /**
     * Reward counterpart of setInsertPriceCorridorsBy77039. The last eCPM comes from
     * getRewardLastShowEcpmSince, the switch from isRewardThresholdOpen and the threshold from
     * getRewardEcpmThresholdByKey.
     */
    public static void setRewardPriceCorridorsBy77039(String rewardPlacement, String adUnitId, double before24hFactor, double after24hFactor, double noClickFactor, int continueFailNum, FloorPriceCallback callback) {

        try {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice = -1.0;
            if (lastEcpm > 0.0) {
                String installTimeHourKey = getInstallHourKey();
                boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
                double ecpmThreshold = 0.0;
                // Here the threshold is skipped when VSPUtils reports isBannerReady, rather than
                // isRewardReady as in the interstitial setter.
                do {
                    if (VSPUtils.getInstance().isBannerReady()) {
                        break;
                    }
                    if (!isThresholdSwitchOpen) {
                        break;
                    }
                    ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0.0);
                } while (false);

                if (lastEcpm >= ecpmThreshold) {
                    double factorTemp = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, noClickFactor);
                    floorPrice = lastEcpm * factorTemp;
                } else {
                    floorPrice = 0.0;
                }

                // 算完之后再乘以失败系数的 continueFailNum 次幂
                floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, continueFailNum);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen).append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
                }
            } else {
                double factorTemp;
                if (VSPUtils.getInstance().getCountB() <= 24) {
                    factorTemp = ExtraMultiScopeHelper.getFloorFactor(adUnitId, before24hFactor);
                } else {
                    factorTemp = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, after24hFactor);
                }
                double floorPriceFromDict = getAdUnitFloorPriceFromDict(adUnitId, -1.0);
                if (floorPriceFromDict >= 0.0) {
                    floorPrice = floorPriceFromDict * factorTemp;
                    // 算完之后再乘以失败系数的 continueFailNum 次幂
                    floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, continueFailNum);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorFactor: ").append(factorTemp).append(", floorDict: ").append(floorPriceFromDict)
                            .append(", floorPrice: ").append(floorPrice);
                }
            }

            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77039Helper", "setRewardPriceCorridorsBy77039");
        }
    }
}
