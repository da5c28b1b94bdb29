/*
 * Computes floor prices for interstitial and rewarded units and hands them to a
 * FloorPriceCallback. The dict route classifies the attribution channel into high, middle or low.
 * The channel comes from media_source, or from af_status when that is "Organic". The route then
 * asks BusinessCorridorHelper for a level-based floor and scales it by a per-unit factor. The
 * last-eCPM route scales a supplied eCPM by a per-unit factor; when the threshold switch is on and
 * the eCPM is below the threshold, it also multiplies by ecpmFirstFactor. Both routes then apply
 * applyFailPowFactor. They call onPriceSet for a positive result and onPriceCleared for exactly
 * zero, and do nothing when the result is negative.
 */
package app.floor;

import android.text.TextUtils;

import app.extra.ExtraEcpmThresholdHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 地板价 business helper
 */
public abstract class DictPriceCorridorHelper {


    /**
     * 缓存 mediaSource 商业化渠道
     */
    private static String mediaSource;

    /**
     * 缓存商业化状态
     */
    private static String afStatus;

    /**
     * 使用商业化渠道值所属的档位获取地板价
     */
    public static double getFloorPriceByMediaSource(String unitId, double putDataBase) {
        // The value is re-read from storage only while the cache is empty, so a stored empty value
        // is looked up again on every call.
        if (StringUtils.isEmpty(mediaSource)) {
            // 读取归因渠道值
            mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
        }
        // A local copy is used so that substituting af_status below never overwrites the cached
        // mediaSource.
        String currentChannel = mediaSource;
        // 判断是否读取到商业化渠道值
        if (StringUtils.isEmpty(currentChannel)) {
            if (StringUtils.isEmpty(afStatus)) {
                afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
            }
            // Only an af_status of "Organic" (in any case) becomes the channel. Any other value
            // leaves the channel empty, which gives the low level.
            if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                currentChannel = afStatus;
            }
        }
        // "low" is kept when there is no channel or the channel is in neither source set.
        String highOrMiddleOrLowPrice = "low";
        // 获取到商业化渠道的补充逻辑，判断商业化渠道属于地板价范围哪一档商业化渠道
        if (StringUtils.isNotEmpty(currentChannel)) {
            // Matching is done on the lowercase form, so "Organic" is looked up as "organic".
            currentChannel = currentChannel.toLowerCase();
            // High is checked first, so a channel listed in both sets is treated as high.
            if (AdUnitFloorDict.highLevelSources.contains(currentChannel)) {
                highOrMiddleOrLowPrice = "high";
            } else if (AdUnitFloorDict.middleLevelSources.contains(currentChannel)) {
                highOrMiddleOrLowPrice = "middle";
            }
        }

        if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                sb.append("mediaSource : ").append(currentChannel);
            }
        // putDataBase is forwarded unchanged; both dict setters in this class pass -1.
        return BusinessCorridorHelper.getCorridorFloor1ByLevelAndInstallHour(unitId, highOrMiddleOrLowPrice, putDataBase);
    }

    /**
     * 连续失败时，地板价乘以失败系数的 continueFailNum 次幂
     */

    private static double applyFailPowFactor(String unitId, double price, int continueFailNum) {
        // Skipping when there are no failures or the price is not positive lets the -1 and 0
        // sentinels pass through unscaled.
        if (continueFailNum > 0 && price > 0) {
            try {
                // 0.8 is the default handed to getFailFactor. For example, a factor of 0.8 with 3
                // failures gives 0.8³ = 0.512, so a price of 10 becomes 5.12.
                double failFactor = ExtraMultiScopeHelper.getFailFactor(unitId, 0.8);
                double failScale = Math.pow(failFactor, continueFailNum);
                // A non-positive scale (such as a factor of 0, or a negative factor raised to an
                // odd power) leaves the price unchanged instead of zeroing or negating it.
                if (failScale > 0d) {
                    price = price * failScale;
                }

                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("adUnitId: ").append(unitId)
                                .append(" 失败需要额外 * ").append(failFactor).append("的")
                                .append(continueFailNum).append("次幂，系数：").append(failScale);
                    }
            } catch (Exception exception) {
                // On failure the unscaled price is returned.
                ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77037Helper", "getPowFactorFloorPriceBy77037");
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("getPowFactorFloorPriceBy77037 error: ").append(exception);
                    }
            }
        }
        return price;
    }


    /**
     * 插屏，字典的地板价，叠加连续失败系数
     */

    public static void setInsertDictPriceCorridors(String unitId, double putDataBase, int continueFailNum, FloorPriceCallback callback) {
        // putDataBase feeds only the per-unit multiplier; the dict lookup itself receives -1.
        try {
            double multiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, putDataBase);
            double dictFloor = getFloorPriceByMediaSource(unitId, -1);
            // The -1 sentinel survives when the dict floor is zero or negative. In that case the
            // callback is not invoked at all, so the price is not cleared either.
            double multiFloor = -1;
            if (dictFloor > 0) {
                multiFloor = dictFloor * multiFactor;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("inter adUnitId: ").append(unitId)
                                .append(",字典价格: ").append(dictFloor).append("*系数：").append(multiFactor);
                    }
            }

            // The fail scaling runs after the multiplier. For example, a dict floor of 2 × a
            // factor of 1.5 = 3, and 2 failures at 0.8 give 3 × 0.64 = 1.92.
            multiFloor = applyFailPowFactor(unitId, multiFloor, continueFailNum);
            if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("inter adUnitId: ").append(unitId)
                            .append(",final floorCorridor:").append(multiFloor);
                }
            // Exactly zero, which arises from a positive dict floor times a zero factor, clears
            // the price. A negative result leaves the current price untouched.
            if (callback != null) {
                if (multiFloor > 0) {
                    callback.onPriceSet(0, multiFloor);
                } else if (multiFloor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception exception) {
            // Exceptions are reported and swallowed, and the callback is not invoked.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77037Helper", "setInsertDictPriceCorridorsBy77037");
            if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setInsertDictPriceCorridorsBy77037 error: ").append(exception);
                }
        }
    }


    /**
     * 插屏，按最新ecpm 计算的地板价
     */


    public static void setInsertLastEcpmPriceCorridors(String unitId, double lastEcpm, double ecpmLoadFactor, double ecpmFirstFactor, int continueFailNum, FloorPriceCallback callback) {
        // For example, with the switch on, a threshold of 5, a lastEcpm of 3, a unit factor of 0.9
        // and an ecpmFirstFactor of 0.5, the price is 3 × 0.9 × 0.5 = 1.35. Two failures at 0.8
        // then give 0.864.
        try {
            double corridorFloorPrice;
            if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                // -1 is the argument passed to the lifetime-threshold lookup.
                double ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("inter adUnitId: ").append(unitId)
                                .append(" ecpmThreshold: ").append(ecpmThreshold).append(",lastEcpm : ").append(lastEcpm);
                    }
                // The comparison is >=, so an eCPM equal to the threshold takes the plain-factor
                // branch.
                if (lastEcpm >= ecpmThreshold) {
                    // 处理ecpm大
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                    corridorFloorPrice = lastEcpm * floorFactor;
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                            sb.append("inter adUnitId: ").append(unitId)
                                    .append(" ecpm 大于阈值 and 需要 * 系数 : ")
                                    .append(floorFactor);
                        }
                } else {
                    // 处理ecpm小
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                    // Only below the threshold is the extra ecpmFirstFactor applied.
                    corridorFloorPrice = lastEcpm * floorFactor * ecpmFirstFactor;
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                            sb.append("inter adUnitId: ").append(unitId)
                                    .append(" ecpm 小于阈值 and 需要 * 系数 : ")
                                    .append(floorFactor).append(",再额外 * 系数：")
                                    .append(ecpmFirstFactor);
                        }
                }

                // Fail scaling is applied in both the above-threshold and below-threshold cases.
                corridorFloorPrice = applyFailPowFactor(unitId, corridorFloorPrice, continueFailNum);
            } else {
                // 阈值开关关
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                // With the switch off, the threshold is not consulted and only the unit factor is
                // applied.
                corridorFloorPrice = lastEcpm * floorFactor;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("inter adUnitId: ").append(unitId)
                                .append(" ecpm 阈值开关关 需要 * 系数 : ").append(floorFactor);
                    }
                corridorFloorPrice = applyFailPowFactor(unitId, corridorFloorPrice, continueFailNum);
            }
            // A positive price is set, exactly zero clears the price, and a negative price does
            // nothing.
            if (callback != null) {
                if (corridorFloorPrice > 0) {
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77037Helper", "setInsertLastEcpmPriceCorridorsBy77037");
            if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setInsertLastEcpmPriceCorridorsBy77037 error: ").append(e);
                }
        }
    }


    /**
     * 激励，字典的地板价，叠加连续失败系数
     */

    public static void setRewardDictPriceCorridors(String unitId, double putDataBase, int continueFailNum, FloorPriceCallback callback) {
        // Same flow as the interstitial dict setter; the per-unit factor and dict lookup calls are
        // identical.
        try {
            double multiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, putDataBase);
            double dictFloor = getFloorPriceByMediaSource(unitId, -1);
            double multiFloor = -1;
            if (dictFloor > 0) {
                multiFloor = dictFloor * multiFactor;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("inter adUnitId: ").append(unitId)
                                .append(",字典价格: ").append(dictFloor).append("*系数：").append(multiFactor);
                    }
            }

            multiFloor = applyFailPowFactor(unitId, multiFloor, continueFailNum);
            if (callback != null) {
                if (multiFloor > 0) {
                    callback.onPriceSet(0, multiFloor);
                } else if (multiFloor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77037Helper", "setRewardDictPriceCorridorsBy77037");
            if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setInsertDictPriceCorridorsBy77037 error: ").append(exception);
                }
        }
    }


    /**
     * 激励，按最新ecpm 计算的地板价
     */
    public static void setRewardLastEcpmPriceCorridors(String unitId, double lastEcpm, double ecpmLoadFactor, double ecpmFirstFactor, int continueFailNum, FloorPriceCallback callback) {
        // Rewarded counterpart of setInsertLastEcpmPriceCorridors, gated by the rewarded threshold
        // switch and threshold.
        try {
            double corridorFloorPrice;
            if (ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {
                double ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdWithLifeTime(-1);
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("reward adUnitId: ").append(unitId)
                                .append("   ecpmThresHold: ").append(ecpmThreshold).append(",lastEcpm : ").append(lastEcpm);
                    }
                // An eCPM equal to the threshold counts as at or above it.
                if (lastEcpm >= ecpmThreshold) {
                    // 处理ecpm大
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                    corridorFloorPrice = lastEcpm * floorFactor;

                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                            sb.append("reward adUnitId: ").append(unitId)
                                    .append("  ecpm 大于阈值 and 需要 * 系数 : ")
                                    .append(floorFactor);
                        }
                } else {
                    // 处理ecpm小
                    double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                    // Below the threshold, the price is lastEcpm × unit factor × ecpmFirstFactor.
                    corridorFloorPrice = lastEcpm * floorFactor * ecpmFirstFactor;
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                            sb.append("reward adUnitId: ").append(unitId)
                                    .append("  reward ecpm 小于阈值 and 需要 * 系数 : ,再额外 * 系数：")
                                    .append(ecpmFirstFactor);
                        }

                }
                corridorFloorPrice = applyFailPowFactor(unitId, corridorFloorPrice, continueFailNum);
            } else {
                // 阈值开关关
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, ecpmLoadFactor);
                // With the switch off, only the unit factor is applied before fail scaling.
                corridorFloorPrice = lastEcpm * floorFactor;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("reward adUnitId: ").append(unitId)
                                .append("  ecpm 阈值开关关 需要 * 系数 : ")
                                .append(floorFactor);
                    }
                corridorFloorPrice = applyFailPowFactor(unitId, corridorFloorPrice, continueFailNum);
            }
            // The outcome mapping is the same as in the interstitial setters.
            if (callback != null) {
                if (corridorFloorPrice > 0) {
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77037Helper", "setRewardLastEcpmPriceCorridorsBy77037");
            if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setRewardLastEcpmPriceCorridorsBy77037 error: ").append(exception);
                }
        }
    }
}
