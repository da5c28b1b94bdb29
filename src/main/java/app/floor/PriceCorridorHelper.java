/*
 * Computes floor prices for interstitial and reward ads from stored eCPM values and configured
 * factors, and passes the result to a FloorPriceCallback. Here the choice between factor2 and
 * factor3 depends on whether the last load eCPM is positive, not on a load-success counter. The
 * failure multiplier comes from getFailFactorBy85017, which also receives a failFactor argument.
 * Verbose logs tag interstitial output with AB group B and reward output with AB group C.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.Business92001Helper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper {

    /**
     * Three cases pick the base and factor. Shown eCPM > 0 and load eCPM > 0 gives shown ×
     * factor2. Shown > 0 and load ≤ 0 gives shown × factor3. Shown ≤ 0 gives load × factor1.
     * Exceptions are reported and leave the callback uncalled.
     */
    public static void setInsertPriceCorridors(String adType, String adId, int failureCount, int countMax, double defFactor, double thresholdLoad, double elseFactor, double failFactor, FloorPriceCallback callback) {
        try {
            double ecpm = 0.0D;
            double factor = 0.0D;
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Read up front because the load eCPM both selects between factor2 and factor3 and
            // serves as the base in the fallback branch.
            double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            if (lastEcpm > 0.0D) {
                if (loadEcpm > 0.0D) {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor2(adId, thresholdLoad);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ").append(lastEcpm).append("，\n 配置系数 factor2: ").append(factor);
                    }
                } else {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor3(adId, elseFactor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ").append(lastEcpm).append("，\n 配置系数 factor3: ").append(factor);
                    }
                }
            } else {
                // Neither value positive leaves ecpm at the load value; if it is exactly 0, the
                // callback is cleared below.
                ecpm = loadEcpm;
                factor = Business92001Helper.getFloorFactor(adId, defFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                            .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(adId)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ").append(loadEcpm).append("，\n 配置系数 factor1: ").append(factor);
                }
            }

            if (callback != null) {
                if (ecpm > 0.0D && factor > 0.0D) {
                    double corridorFloorPrice = 0.0D;
                    // The multiplier scales the floor only when positive. For example, ecpm 5,
                    // factor 1.2 and multiplier 0.9 give 5.4, while a multiplier of 0 gives 6.0.
                    double multipliedFactor = MaxSdkUtils.getFailFactorBy85017(adId, countMax, failFactor, failureCount);
                    if (multipliedFactor > 0.0D) {
                        corridorFloorPrice = ecpm * factor * multipliedFactor;
                    } else {
                        corridorFloorPrice = ecpm * factor;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 计算得到的 corridor底价：").append(corridorFloorPrice).append("，\n 失败次数: ").append(failureCount).append("，\n 叠乘后的系数: ").append(multipliedFactor);
                    }

                    callback.onPriceSet(0.0D, corridorFloorPrice);
                } else if (ecpm == 0.0D || factor == 0.0D) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97003Helper", "setInsertPriceCorridors");
        }

    }

    /**
     * Reward mirror of setInsertPriceCorridors, using the reward shown eCPM and reward load eCPM,
     * with the same three-case factor choice and callback rules.
     */
    public static void setRewardPriceCorridors(String adType, String adId, int failureCount, int countMax, double defFactor, double thresholdLoad, double elseFactor, double failFactor, FloorPriceCallback callback) {
        try {
            double ecpm = 0.0D;
            double factor = 0.0D;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // As in the interstitial path, the load eCPM both picks factor2 or factor3 and is the
            // fallback base.
            double loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            if (lastEcpm > 0.0D) {
                if (loadEcpm > 0.0D) {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor2(adId, thresholdLoad);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ").append(lastEcpm).append("，\n 配置系数 factor2: ").append(factor);
                    }
                } else {
                    ecpm = lastEcpm;
                    factor = Business92001Helper.getFloorFactor3(adId, elseFactor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ").append(lastEcpm).append("，\n 配置系数 factor3: ").append(factor);
                    }
                }
            } else {
                ecpm = loadEcpm;
                factor = Business92001Helper.getFloorFactor(adId, defFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                            .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(adId)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ").append(loadEcpm).append("，\n 配置系数 factor1: ").append(factor);
                }
            }

            if (callback != null) {
                if (ecpm > 0.0D && factor > 0.0D) {
                    double corridorFloorPrice = 0.0D;
                    // Same scaling rule: a positive multiplier is applied on top of ecpm × factor,
                    // otherwise ecpm × factor alone is used.
                    double multipliedFactor = MaxSdkUtils.getFailFactorBy85017(adId, countMax, failFactor, failureCount);
                    if (multipliedFactor > 0.0D) {
                        corridorFloorPrice = ecpm * factor * multipliedFactor;
                    } else {
                        corridorFloorPrice = ecpm * factor;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(adId)
                                .append("【底价设置】，\n 计算得到的 corridor底价：").append(corridorFloorPrice).append("，\n 失败次数: ").append(failureCount).append("，\n 叠乘后的系数: ").append(multipliedFactor);
                    }

                    callback.onPriceSet(0.0D, corridorFloorPrice);
                } else if (ecpm == 0.0D || factor == 0.0D) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97003Helper", "setRewardPriceCorridors");
        }

    }
}
