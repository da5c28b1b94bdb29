/*
 * Computes a corridor floor price from a recent eCPM and passes it to a FloorPriceCallback; one
 * method reads the inter values from VSPUtils and the other reads the reward values. Each method
 * first looks for the last shown eCPM since the current threshold value. When that eCPM is not
 * positive, it falls back to the last stored eCPM and pairs it with getFloorFactor; otherwise it
 * pairs it with getFloorFactor2. When the eCPM and factor are both positive, their product,
 * further multiplied by the FailFactorHelper stack factor when that is positive, goes to
 * onPriceSet with a first argument of 0. When either value is zero the price is cleared, and when
 * one is negative and neither is zero no callback method is called.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.report2.FailFactorHelper;

public abstract class CorridorPriceLoader {

  /**
   * Inter variant: iRetryAttempt and failNum go only to FailFactorHelper, and failNum also appears
   * in the debug text.
   */
  public static void setCorridorPrice(String adType, String placementId, double defaultFloorValue,
      int iRetryAttempt, int failNum, FloorPriceCallback callback) {
    double finalFloorValue;
    // The threshold value is turned into a string key for the lookup; a result of zero or below
    // means there is no usable last-shown eCPM.
    double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(
        VSPUtils.getInstance().getThresholdValue()));
    double factor;
    // The fallback branch and the main branch take the factor from different sources, so the same
    // placement can get different factors depending on which eCPM was found.
    if (lastEcpm <= 0) {
      lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
      factor = ExtraMultiScopeHelper.getFloorFactor(placementId, defaultFloorValue);
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
            .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(placementId)
            .append("【底价设置】,\n 使用 id2 load结果的ecpm， loadecpm: ")
            .append(lastEcpm).append(",\n 配置系数 factor: ").append(factor);

      }
    } else {
      factor = ExtraMultiScopeHelper.getFloorFactor2(placementId, defaultFloorValue);
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
            .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(placementId)
            .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ")
            .append(lastEcpm).append("，\n 配置系数 factor2: ").append(factor);

      }
    }

    if (callback != null) {
      // Worked example: lastEcpm 10, factor 0.8 and stackFactor 0.5 give 4.0; if stackFactor is 0
      // or negative it is ignored and the price is 8.0.
      if (factor > 0 && lastEcpm > 0) {
        // 叠加算子
        double stackFactor = FailFactorHelper.getFailFactorBy72005(placementId,
            iRetryAttempt, failNum);
        if (stackFactor > 0) {
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
                .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(placementId)
                .append("【底价更新】，\n 失败次数: ").append(failNum)
                .append("，\n 叠乘后的系数: ").append(stackFactor);
          }
          finalFloorValue = lastEcpm * factor * stackFactor;
        } else {
          finalFloorValue = lastEcpm * factor;
        }
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
              .append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(placementId)
              .append("，计算得到的 corridor底价：").append(finalFloorValue);

        }
        callback.onPriceSet(0, finalFloorValue);
      } else if (lastEcpm == 0 || factor == 0) {
        callback.onPriceCleared();
      }
    }
  }

  /**
   * Reward variant of setCorridorPrice, using the reward eCPM getters and AB group C; streamIndex
   * and scopeId take the places of the retry attempt and the failure count in the FailFactorHelper
   * call.
   */
  public static void setCorridorPriceBackup(String adType, String placementId,
      double defaultFloorValue, int streamIndex, int scopeId,
      FloorPriceCallback callback) {


    double finalFloorValue;
    double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(
        VSPUtils.getInstance().getThresholdValue()));
    double factor;
    if (lastEcpm <= 0) {
      lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
      factor = ExtraMultiScopeHelper.getFloorFactor(placementId, defaultFloorValue);
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
            .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(placementId)
            .append("【底价设置】,\n 使用 id2 load结果的ecpm， loadecpm: ")
            .append(lastEcpm).append(",\n 配置系数 factor: ").append(factor);

      }
    } else {
      factor = ExtraMultiScopeHelper.getFloorFactor2(placementId, defaultFloorValue);
      if (DebugFlags.verboseLogging) {
        new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
            .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(placementId)
            .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ")
            .append(lastEcpm).append("，\n 配置系数 factor2: ").append(factor);

      }
    }

    if (callback != null) {
      if (factor > 0 && lastEcpm > 0) {
        // 叠加算子
        double stackFactor = FailFactorHelper.getFailFactorBy72005(placementId,
            streamIndex, scopeId);
        if (stackFactor > 0) {
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
                .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(placementId)
                .append("【底价更新】，\n 失败次数: ").append(scopeId)
                .append("，\n 叠乘后的系数: ").append(stackFactor);
          }
          finalFloorValue = lastEcpm * factor * stackFactor;
        } else {
          finalFloorValue = lastEcpm * factor;
        }
        if (DebugFlags.verboseLogging) {
          new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
              .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(placementId)
              .append("，计算得到的 corridor底价：").append(finalFloorValue);

        }
        callback.onPriceSet(0, finalFloorValue);
      } else {
        // Written differently from the inter variant but with the same outcome: nonzero values
        // that failed the positive check (so at least one is negative) only log, and a zero value
        // clears the price.
        if (lastEcpm != 0 && factor != 0) {
          if (DebugFlags.verboseLogging) {
            new StringBuilder().append(VSPUtils.getInstance().getThresholdValue()).append("-")
                .append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(placementId)
                .append("， 不设置地板价");
          }
        } else {
          callback.onPriceCleared();
        }
      }
    }
  }
}
