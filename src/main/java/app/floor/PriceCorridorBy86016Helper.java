/*
 * Computes a floor price for interstitial or reward ad requests and hands it to a
 * FloorPriceCallback. Each method reads the last show eCPM since the VSPUtils threshold and the
 * last load eCPM. With no positive show eCPM it takes the load eCPM and getFloorFactor; otherwise
 * it takes the largest of the show, unit-show and load eCPMs with getFloorFactor2. When both eCPM
 * and factor are positive, a positive getFailFactorBy85017 result multiplies the price before
 * onPriceSet, while a zero eCPM or factor calls onPriceCleared. The two methods differ only in the
 * VSPUtils getters they read.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 地板价设置辅助类（86016）：插屏/激励
 *
 * 有上次展示ecpm时，取上次展示ecpm、广告位上次展示ecpm与加载ecpm中的最大者；
 * 否则使用加载ecpm。地板价 = ecpm × 系数 × 失败系数。
 */
public abstract class PriceCorridorBy86016Helper {


    /**
     * 设置插屏广告地板价（ecpm × 系数 × 失败系数）
     */
    public static void setInsertPriceCorridorsBy860162(String logTag, String reqBuildInfo, double floorByLoadFactor, double insertAfterFailRate, int notShownOsCount, double failRate, int continueFailNum, double lastUnitShowEcpm, FloorPriceCallback floorPriceCallback) {
        // Any exception is reported and swallowed, and after that neither callback method runs.
        try {
            double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            // The threshold is turned into its String form before being passed to the last-show
            // eCPM lookup.
            String lastInterExpiredTime = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            double lastEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInterLastShowEcpmSince(lastInterExpiredTime);
            double floorPriceFactor = 1.0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(logTag).append(" setInsertPriceCorridorsBy86016()  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm).append(", continueFailNum:").append(continueFailNum).append(",lastUnitShowEcpm:").append(lastUnitShowEcpm);
            }
            // Zero or negative means no usable show eCPM. In this case the factor comes from
            // floorByLoadFactor; in the other case it comes from insertAfterFailRate.
            if (lastEcpm <= 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(reqBuildInfo, floorByLoadFactor);
                // A negative load eCPM becomes 0.0, which later leads to onPriceCleared, so
                // lastEcpm is not negative from here on.
                lastEcpm = adUnit2LoadEcpm > 0 ? adUnit2LoadEcpm : 0.0;
            } else {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(reqBuildInfo, insertAfterFailRate);
                // Example: a show eCPM of 2.0, a unit-show eCPM of 3.5 and a load eCPM of 1.2 give
                // 3.5.
                lastEcpm = Math.max(lastEcpm, Math.max(lastUnitShowEcpm, adUnit2LoadEcpm));
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(logTag).append(" setInsertPriceCorridorsBy86016()  useEcpm=").append(lastEcpm).append(", floorFactor:").append(floorPriceFactor);
            }
            if (floorPriceCallback != null) {
                // Example: eCPM 3.5, factor 0.8 and fail factor 0.9 set a floor of 2.52. A fail
                // factor of zero or below is ignored, which sets 2.8 instead. The first argument
                // to onPriceSet is 0 in both cases.
                if (lastEcpm > 0 && floorPriceFactor > 0) {
                    double failFactor = MaxSdkUtils.getFailFactorBy85017(reqBuildInfo, notShownOsCount, failRate, continueFailNum);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(logTag).append(" setInsertPriceCorridorsBy86016()  failFactor:").append(failFactor);
                    }
                    if (failFactor > 0) {
                        double floorPrice = ((lastEcpm * floorPriceFactor) * failFactor) + 0;
                        floorPriceCallback.onPriceSet(0, floorPrice);
                    } else {
                        floorPriceCallback.onPriceSet(0, ((lastEcpm * floorPriceFactor) + 0));
                    }
                } else if (lastEcpm == 0 || floorPriceFactor == 0) {
                    // Reached only when the eCPM or the factor is exactly zero. A negative factor
                    // with a positive eCPM calls neither callback method.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86016Helper", "setInsertPriceCorridorsBy86016");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy86016() error:").append(e.getMessage());
            }
        }
    }


    /**
     * 设置激励广告地板价（ecpm × 系数 × 失败系数）
     */
    public static void setRewardPriceCorridorsBy860162(String logTag, String reqBuildInfo, double floorByLoadFactor, double insertAfterFailRate, int notShownOsCount, double failRate, int continueFailNum, double lastUnitShowEcpm, FloorPriceCallback floorPriceCallback) {
        // Same steps as the insert method, but reading the reward load and show eCPMs.
        // insertAfterFailRate feeds getFloorFactor2 here as well.
        try {
            double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            String lastInterExpiredTime = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            double lastEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getRewardLastShowEcpmSince(lastInterExpiredTime);
            double floorPriceFactor = 1.0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(logTag).append(" setRewardPriceCorridorsBy86016()  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm).append(", continueFailNum:").append(continueFailNum).append(",lastUnitShowEcpm:").append(lastUnitShowEcpm);
            }
            if (lastEcpm <= 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(reqBuildInfo, floorByLoadFactor);
                lastEcpm = adUnit2LoadEcpm > 0 ? adUnit2LoadEcpm : 0.0;
            } else {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(reqBuildInfo, insertAfterFailRate);
                // Same max rule as for inserts, so the base is never below the recent show eCPM.
                lastEcpm = Math.max(lastEcpm, Math.max(lastUnitShowEcpm, adUnit2LoadEcpm));
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(logTag).append(" setRewardPriceCorridorsBy86016()  useEcpm=").append(lastEcpm).append(", floorFactor:").append(floorPriceFactor);
            }
            if (floorPriceCallback != null) {
                if (lastEcpm > 0 && floorPriceFactor > 0) {
                    double failFactor = MaxSdkUtils.getFailFactorBy85017(reqBuildInfo, notShownOsCount, failRate, continueFailNum);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(logTag).append(" setRewardPriceCorridorsBy86016()  failFactor:").append(failFactor);
                    }
                    if (failFactor > 0) {
                        double floorPrice = ((lastEcpm * floorPriceFactor) * failFactor) + 0;
                        floorPriceCallback.onPriceSet(0, floorPrice);
                    } else {
                        floorPriceCallback.onPriceSet(0, ((lastEcpm * floorPriceFactor) + 0));
                    }
                } else if (lastEcpm == 0 || floorPriceFactor == 0) {
                    // As for inserts, a negative factor leaves the callback uncalled.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86016Helper", "setRewardPriceCorridorsBy86016");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy86016() error:").append(e.getMessage());
            }
        }
    }

}
