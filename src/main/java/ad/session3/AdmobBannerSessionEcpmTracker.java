/*
 * Keeps a running "sum:count" of AdMob banner eCPMs in preferences. The key is suffixed with the
 * current threshold value, so each threshold segment has its own tally, chosen at every call.
 * setBannerCurrentDaySessionEcpm turns ad revenue into eCPM (revenue × 1000), adds it through
 * computeNewEcpmAndCount and writes the result back. getBannerLastSessionAverageEcpm divides sum
 * by count. resetCurrentDaySession writes "0:0" again.
 */
package ad.session3;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

public abstract class AdmobBannerSessionEcpmTracker {

  private static String separator = ":";
  private static String defaultEcpmAndCount = "0:0";


  public static void resetCurrentDaySession() {
    saveCurrentDaySessionEcpm(defaultEcpmAndCount);
  }


  public static double getBannerLastSessionAverageEcpm() {
    try {
      String currentDaySessionEcpm = getCurrentDaySessionEcpmAndCount();
      // The exact default "0:0" counts as no data and returns -1 instead of dividing 0 by 0.
      if (currentDaySessionEcpm.contains(separator) && !defaultEcpmAndCount.equals(
          currentDaySessionEcpm)) {
        String[] split = currentDaySessionEcpm.split(separator);

        // Example: "30.0:3.0" gives 10.0; counts are stored as doubles such as "3.0".
        return Double.parseDouble(split[0]) / Double.parseDouble(split[1]);
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeywordByAdmob",
          "getBannerLastSessionAverageEcpm");
    }

    // -1 stands for no samples yet or a value that could not be parsed.
    return -1.0D;
  }


  // Stored value has the form "ecpmSum:count".
  private static String computeNewEcpmAndCount(String oldEcpmAndCount, double newEcpm) {
    try {
      if (oldEcpmAndCount.contains(separator)) {
        String[] split = oldEcpmAndCount.split(separator);
        // A value like "5:" splits to one element, so reading split[1] throws and the catch leaves
        // the old string in place.
        if (split != null && split.length > 0) {
          double oldEcpm = Double.parseDouble(split[0]);
          double oldCount = Double.parseDouble(split[1]);
          // Example: old "10.0:2.0" plus eCPM 5 gives "15.0:3.0"; the default "0:0" plus 5 gives
          // "5.0:1.0".
          return (oldEcpm + newEcpm) + separator + (oldCount + 1);
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeywordByAdmob",
          "getBannerNewEcpmAndCount");
    }
    // With no colon or any parse failure, the old string comes back, so the caller rewrites the
    // tally unchanged.
    return oldEcpmAndCount;
  }

  private static String getCurrentDaySessionEcpmAndCount() {
    return PrefsManager.getInstance().getStringOrDefault(
        "key_current_day_and_session_count_banner_admob" + PrefsManager.getInstance()
            .getThresholdValue(), defaultEcpmAndCount);
  }


  public static void setBannerCurrentDaySessionEcpm(WAdConfig info,
      String sourceName) {
    try {
      if (info != null) {
        // Only revenue reported for the "admob" source is counted; any other source leaves the
        // tally alone.
        if (StringUtils.isEqual(sourceName, "admob")) {

          String oldEcpmAndCount = getCurrentDaySessionEcpmAndCount();
          String newEcpmAndCount = computeNewEcpmAndCount(oldEcpmAndCount,
              info.adRevenue * 1000.0D);

          new StringBuilder().append("admobbanner203806 oldBannerEcpmAndCount:")
              .append(oldEcpmAndCount).append(",newBannerEcpmAndCount:")
              .append(newEcpmAndCount)
              .append(",本次获取的ecpm:").append(info.adRevenue * 1000.0D);

          saveCurrentDaySessionEcpm(newEcpmAndCount);
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeywordByAdmob",
          "setBannerCurrentDaySessionEcpm");
    }
  }


  private static void saveCurrentDaySessionEcpm(String newEcpmAndCount) {
    PrefsManager.getInstance().putString2(
        "key_current_day_and_session_count_banner_admob" + PrefsManager.getInstance()
            .getThresholdValue(),
        newEcpmAndCount);
  }
}
