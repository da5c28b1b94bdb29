/*
 * Derives multiplier factors and floor prices for inter and reward ad units, and reports each
 * price through a FloorPriceCallback. computeInterFactor and computeFloorFactor share the lazily
 * cached media_source and af_status strings from VSPUtils to rank the media source as high, middle
 * or low, then combine that rank with VSPUtils.getCountB(). The set…Corridors methods either take
 * a price straight from DictPriceCorridorHelper or scale the last eCPM by a media-source factor,
 * an optional threshold-dependent extra factor and the retry adjustment from
 * applyRetryPowFloorFactor. A positive price goes to onPriceSet, exactly zero goes to
 * onPriceCleared, and a negative price goes to neither; exceptions are reported through
 * ExceptionReporter and not rethrown.
 */
package app.floor;

import android.text.TextUtils;

import app.extra.ExtraEcpmThresholdHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper12 {
  /**
   * Cached media_source value; it is read again from VSPUtils on each call while it is still
   * empty, so a value that arrives later is picked up.
   */
  private static String sMediaSource;

  /**
   * Cached af_status value, loaded only when no media source is stored and reloaded while it is
   * empty.
   */
  private static String sAfStatus;

  /**
   * Example: countB 800 with a low or middle level gives 2; countB 800 with a high level, or
   * countB of 744 or less with any level, gives 3.
   */
  public static double computeInterFactor() {
    if (StringUtils.isEmpty(sMediaSource)) {
      sMediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
    }
    String mediaSourceNew = sMediaSource;
    if (StringUtils.isEmpty(mediaSourceNew)) {
      if (StringUtils.isEmpty(sAfStatus)) {
        sAfStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
      }
      // af_status replaces the missing media source only when it equals Organic, ignoring case;
      // any other status leaves the source empty, and the level falls to low.
      if (!TextUtils.isEmpty(sAfStatus) && "Organic".equalsIgnoreCase(sAfStatus)) {
        mediaSourceNew = sAfStatus;
      }
    }
    String businessLevel;
    if (StringUtils.isNotEmpty(mediaSourceNew)) {
      // The source is lowercased before the lookup in the AdUnitFloorDict2 sets, so an Organic
      // status is looked up as organic; a source found in neither set is ranked low.
      String mediaSourceLowerCase = mediaSourceNew.toLowerCase();
      if (AdUnitFloorDict2.highLevelAdUnits.contains(mediaSourceLowerCase)) {
        businessLevel = "high";
      } else if (AdUnitFloorDict2.middleLevelAdUnits.contains(mediaSourceLowerCase)) {
        businessLevel = "middle";
      } else {
        businessLevel = "low";
      }
    } else {
      businessLevel = "low";
    }
    double result;
    if (VSPUtils.getInstance().getCountB() > 31 * 24
        && (StringUtils.areEqual("low", businessLevel)
        || StringUtils.areEqual("middle", businessLevel))) {
      result = 2d;
    } else {
      result = 3d;
    }
    return result;
  }


  /**
   * Because 168 is below 31 * 24 (744), the combined test holds exactly when countB is at most
   * 168: countB 100 gives 5 and countB 200 gives 4.
   */
  public static double computeRewardFactor() {
    int countB = VSPUtils.getInstance().getCountB();
    double result;
    if (countB <= 31 * 24 && countB <= 168) {
      result = 5d;
    } else {
      result = 4d;
    }
    return result;
  }


  /**
   * Uses the same source ranking as computeInterFactor, but maps countB above 744 with a low or
   * middle level to 0.8 and every other case to 1.
   */
  public static double computeFloorFactor() {
    if (StringUtils.isEmpty(sMediaSource)) {
      sMediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
    }
    String mediaSourceNew = sMediaSource;
    if (StringUtils.isEmpty(mediaSourceNew)) {
      if (StringUtils.isEmpty(sAfStatus)) {
        sAfStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
      }
      if (!TextUtils.isEmpty(sAfStatus) && "Organic".equalsIgnoreCase(sAfStatus)) {
        mediaSourceNew = sAfStatus;
      }
    }
    String businessLevel;
    if (StringUtils.isNotEmpty(mediaSourceNew)) {
      String mediaSourceLowerCase = mediaSourceNew.toLowerCase();
      if (AdUnitFloorDict2.highLevelAdUnits.contains(mediaSourceLowerCase)) {
        businessLevel = "high";
      } else if (AdUnitFloorDict2.middleLevelAdUnits.contains(mediaSourceLowerCase)) {
        businessLevel = "middle";
      } else {
        businessLevel = "low";
      }
    } else {
      businessLevel = "low";
    }

    double result;
    if (VSPUtils.getInstance().getCountB() > 31 * 24
        && (StringUtils.areEqual("low", businessLevel)
        || StringUtils.areEqual("middle", businessLevel))) {
      result = 0.8;
    } else {
      result = 1d;
    }
    return result;
  }

  /**
   * The three getters recompute their factor on every call; only the source strings are cached.
   */
  public static double getInterFactor() {
    return computeInterFactor();
  }

  public static double getRewardFactor() {
    return computeRewardFactor();
  }

  public static double getFloorFactor() {
    return computeFloorFactor();
  }

  /**
   * inter模式字典价格走
   */
  public static void setInterDictPriceCorridors(String adUnitId, double normalEcpm,
      FloorPriceCallback factorListener) {
    // A price of exactly 0 clears the floor and a negative price calls nothing. An exception from
    // the lookup or from the callback is reported and swallowed, so the callback may not be called
    // at all.
    try {
      // 直接取对应地板
      double finalEcpm = DictPriceCorridorHelper.getFloorPriceByMediaSource(adUnitId, normalEcpm);
      if (factorListener != null) {
        if (finalEcpm > 0) {
          factorListener.onPriceSet(0, finalEcpm);
        } else if (finalEcpm == 0) {
          factorListener.onPriceCleared();
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77040Helper",
          "setInterDictPriceCorridorsBy77040");
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append("setInterDictPriceCorridorsBy77040 error: ").append(e);
      }
    }
  }

  /**
   * inter模式阈值走
   *
   * @param businessLevelMediaSource 参数（兜底系数）
   * @param bEcpmFactor              参数（再额外*系数）
   */
  public static void setInterLastEcpmPriceCorridors(String adUnitId, double lastSuccessEcpm,
      boolean morePattern, int streamIndex, double businessLevelMediaSource, double bEcpmFactor,
      FloorPriceCallback factorListener) {
    try {
      // With the threshold switch on, bEcpmFactor applies only when lastSuccessEcpm is below the
      // inter threshold; with the switch off, bEcpmFactor is ignored.
      if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
        double ecpmThresHold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
        double ecpmLastResult;
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("inter adUnitId: ").append(adUnitId).append(" ecpmThresHold: ")
              .append(ecpmThresHold).append(",lastEcpm : ").append(lastSuccessEcpm);
        }
        // Worked example: threshold 5, lastSuccessEcpm 4, formula factor 0.9 and bEcpmFactor 0.5
        // give 4 × 0.9 × 0.5 = 1.8; at lastSuccessEcpm 6 the result is 5.4, without bEcpmFactor.
        // An eCPM equal to the threshold takes this branch.
        if (lastSuccessEcpm >= ecpmThresHold) {
          // 阈值大于等于 阈值门槛
          double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(
              adUnitId, businessLevelMediaSource);
          ecpmLastResult = lastSuccessEcpm * formulaFactor;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("inter adUnitId: ").append(adUnitId)
                .append(" ecpm 大于阈值 and 需要 * 系数 : ").append(formulaFactor)
                .append(", 兜底系数: ").append(businessLevelMediaSource);
          }
        } else {
          // 阈值小于 阈值门槛
          double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(
              adUnitId, businessLevelMediaSource);
          ecpmLastResult = lastSuccessEcpm * formulaFactor * bEcpmFactor;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                .append(" ecpm 小于阈值 and 需要 * 系数 : ").append(formulaFactor)
                .append(",再额外 * 系数：").append(bEcpmFactor);
          }
        }
        // The retry adjustment runs after the threshold factors, so with morePattern set and
        // streamIndex 1 the 1.8 above becomes 1.44.
        double finalEcpm = applyRetryPowFloorFactor(adUnitId,
            ecpmLastResult, morePattern, streamIndex);
        if (factorListener != null) {
          if (finalEcpm > 0) {
            factorListener.onPriceSet(0, finalEcpm);
          } else if (finalEcpm == 0) {
            factorListener.onPriceCleared();
          }
        }
      } else {
        // 此位置，没有此机制， 直接在这里进行*系数操作
        double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(
            adUnitId, businessLevelMediaSource);
        double finalEcpmResult = lastSuccessEcpm * formulaFactor;
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("inter adUnitId: ").append(adUnitId)
              .append(" ecpm 阈值开关关 需要 * 系数 : ").append(formulaFactor)
              .append(", 兜底系数: ").append(businessLevelMediaSource);
        }
        finalEcpmResult = applyRetryPowFloorFactor(adUnitId,
            finalEcpmResult, morePattern, streamIndex);
        if (factorListener != null) {
          if (finalEcpmResult > 0) {
            factorListener.onPriceSet(0, finalEcpmResult);
          } else if (finalEcpmResult == 0) {
            factorListener.onPriceCleared();
          }
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77040Helper",
          "setInterLastEcpmPriceCorridorsBy77040");
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append("setInterLastEcpmPriceCorridorsBy77040 e: ").append(e);
      }
    }
  }

  /**
   * reward模式字典价格走
   */
  public static void setRewardDictPriceCorridors(String adUnitId, double worstLastEcpm,
      FloorPriceCallback finalFactorListener) {
    // Reward counterpart of setInterDictPriceCorridors: worstLastEcpm goes to the same
    // DictPriceCorridorHelper lookup, and the result is dispatched under the same zero and
    // negative rules.
    try {
      // 直接取对应地板
      double finalFactor = DictPriceCorridorHelper.getFloorPriceByMediaSource(adUnitId,
          worstLastEcpm);
      if (finalFactorListener != null) {
        if (finalFactor > 0) {
          finalFactorListener.onPriceSet(0, finalFactor);
        } else if (finalFactor == 0) {
          finalFactorListener.onPriceCleared();
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77040Helper",
          "setRewardDictPriceCorridorsBy77040");
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append("setRewardDictPriceCorridorsBy77040 error: ").append(e);
      }
    }

  }

  /**
   * reward模式阈值走
   *
   * @param businessLevelMediaSourceFactor 参数（兜底系数）
   * @param finalStackFactorMax            参数（再额外*系数）
   */
  public static void setRewardLastEcpmPriceCorridors(String adUnitId, double lastEcpm,
      boolean morePattern, int streamIndex, double businessLevelMediaSourceFactor,
      double finalStackFactorMax, FloorPriceCallback finalFactorListener) {
    try {
      // Mirrors the inter path, using the reward threshold switch and threshold, with
      // finalStackFactorMax as the extra factor below the threshold.
      if (ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {
        double ecpmThresHold = EcpmThresholdHelper.getRewardEcpmThresholdWithLifeTime(-1);
        double ecpmLastResult;
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("reward adUnitId: ").append(adUnitId).append(" ecpmThresHold: ")
              .append(ecpmThresHold).append(",lastEcpm : ").append(lastEcpm);
        }
        // Example: threshold 8, lastEcpm 6, formula factor 1.2 and finalStackFactorMax 0.5 give
        // 3.6; lastEcpm 10 gives 12, with no extra factor.
        if (lastEcpm >= ecpmThresHold) {
          // 阈值大于等于 阈值门槛
          double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(
              adUnitId, businessLevelMediaSourceFactor);
          ecpmLastResult = lastEcpm * formulaFactor;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                .append(" ecpm 大于阈值 and 需要 * 系数 : ").append(formulaFactor)
                .append(", 兜底系数: ").append(businessLevelMediaSourceFactor);
          }
        } else {
          // 阈值小于 阈值门槛
          double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(adUnitId,
              businessLevelMediaSourceFactor);
          ecpmLastResult = lastEcpm * formulaFactor * finalStackFactorMax;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                .append(" ecpm 小于阈值 and 需要 * 系数 : ").append(formulaFactor)
                .append(",再额外 * 系数：").append(finalStackFactorMax);
          }

        }
        double factor = applyRetryPowFloorFactor(adUnitId,
            ecpmLastResult, morePattern, streamIndex);
        if (finalFactorListener != null) {
          if (factor > 0) {
            finalFactorListener.onPriceSet(0, factor);
          } else if (factor == 0) {
            finalFactorListener.onPriceCleared();
          }
        }
      } else {
        // 此位置，没有此机制， 直接在这里进行*系数操作
        double formulaFactor = MediaSourceFloorHelper.getAdUnitFloorPriceFactor(adUnitId,
            businessLevelMediaSourceFactor);
        // With the switch off, finalStackFactorMax is not used, so lastEcpm 6 and factor 1.2 give
        // 7.2 before the retry adjustment.
        double finalEcpmResult = lastEcpm * formulaFactor;
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append("reward adUnitId: ").append(adUnitId)
              .append(" ecpm 阈值开关关 需要 * 系数 : ").append(formulaFactor)
              .append(", 兜底系数: ").append(businessLevelMediaSourceFactor);
        }
        finalEcpmResult = applyRetryPowFloorFactor(adUnitId,
            finalEcpmResult, morePattern, streamIndex);
        if (finalFactorListener != null) {
          if (finalEcpmResult > 0) {
            finalFactorListener.onPriceSet(0, finalEcpmResult);
          } else if (finalEcpmResult == 0) {
            finalFactorListener.onPriceCleared();
          }
        }
      }

    } catch (Exception e) {
      ExceptionReporter.reportException(
          e, "com/block/juggle/ad/almax/helper/Business77040Helper",
          "setRewardLastEcpmPriceCorridorsBy77040");
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy77040 e: ").append(e);
      }
    }
  }

  /**
   * 按重试次数额外下调地板价：第1次 * 0.8，第2次 * 0.8 * 0.8，其余不变
   */
  public static double applyRetryPowFloorFactor(String adUnitId,
      double factor, boolean morePattern, int streamIndex) {
    try {
      // The factor parameter carries a price, not a multiplier. Without morePattern it is returned
      // unchanged; with it, streamIndex 1 multiplies by 0.8 and streamIndex 2 by 0.64 (10 becomes
      // 8 or 6.4), and any other index, including 0 or 3, keeps the price.
      if (morePattern) {
        double adjust = 1;
        if (streamIndex == 1) {
          adjust = 0.8;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",iRetryAttempt: ")
                .append(streamIndex).append(",额外乘 0.8");
          }
        } else if (streamIndex == 2) {
          adjust = 0.8 * 0.8;
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",iRetryAttempt: ")
                .append(streamIndex).append(",额外乘 0.8 * 0.8");
          }
        }
        // If an exception occurs before this multiplication, the unadjusted value is returned
        // after the exception is reported.
        factor *= adjust;
      }
    } catch (Exception exception) {
      ExceptionReporter.reportException(
          exception, "com/block/juggle/ad/almax/helper/Business77040Helper",
          "getRetryPowFloorFactorBy77040");
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append("getRetryPowFloorFactorBy77040 error : ").append(exception);
      }
    }
    return factor;
  }


}
