/*
 * Tracks banner eCPM statistics in preferences and MMKV. Two "sum:count" tallies are kept. One is
 * keyed by the A/B test value and fed only by "max"-sourced revenue. The other is a single "all"
 * key fed by every non-bidding banner revenue. Three single doubles are also kept: last-session
 * max eCPM (per A/B value), last-session last eCPM (unkeyed) and a pre-install last eCPM (per
 * threshold value). Setters add revenue × 1000 through computeNewEcpmAndCount and write back.
 * Average getters divide sum by count, returning -1 for the default or unreadable data.
 */
package ad.session3;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

public abstract class BannerSessionEcpmTracker {

  private static String separator = ":";
  private static String defaultEcpmAndCount = "0:0";
  /**
   * Starts true for each process. The first call to setBannerCurrentDaySessionEcpmWithNoClear
   * clears the A/B-keyed tally before adding, and later calls only accumulate; volatile makes the
   * flag change visible to other threads.
   */
  private static volatile boolean firstSetWithNoClear = true;


  public static void resetCurrentDaySession() {
    saveCurrentDaySessionEcpm(defaultEcpmAndCount);
  }

  /**
   * Clears only the "all" tally; the A/B-keyed tally is cleared by resetCurrentDaySession.
   */
  public static void resetAllSessionEcpm() {
    PrefsManager.getInstance().putString2("key_current_day_and_session_count_banner_all",
        defaultEcpmAndCount);
  }


  public static double getBannerLastSessionAverageEcpm() {
    try {
      String currentDaySessionEcpm = getCurrentDaySessionEcpmAndCount();
      // As in the AdMob tracker, the untouched "0:0" returns -1 rather than computing 0/0.
      if (currentDaySessionEcpm.contains(separator) && !defaultEcpmAndCount.equals(
          currentDaySessionEcpm)) {
        String[] split = currentDaySessionEcpm.split(separator);

        // Example: "12.0:4.0" gives 3.0.
        return Double.parseDouble(split[0]) / Double.parseDouble(split[1]);
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getBannerLastSessionAverageEcpm");
    }

    return -1.0D;
  }


  /**
   * Averages the "all" tally, which setBannerSessionAvgEcpmAll fills from any source except the
   * bidding ad unit.
   */
  public static double getBannerLastSessionAverageEcpmAll() {


    try {
      String currentDaySessionEcpm = PrefsManager.getInstance()
          .getStringOrDefault("key_current_day_and_session_count_banner_all",
              defaultEcpmAndCount);
      if (currentDaySessionEcpm.contains(separator) && !defaultEcpmAndCount.equals(
          currentDaySessionEcpm)) {
        String[] split = currentDaySessionEcpm.split(separator);

        return Double.parseDouble(split[0]) / Double.parseDouble(split[1]);
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getBannerLastSessionAverageEcpmAll");
    }

    return -1.0D;
  }


  // Stored value has the form "ecpmSum:count".
  private static String computeNewEcpmAndCount(String oldEcpmAndCount, double newEcpm) {
    try {
      if (oldEcpmAndCount.contains(separator)) {
        String[] split = oldEcpmAndCount.split(separator);
        if (split != null && split.length > 0) {
          double oldEcpm = Double.parseDouble(split[0]);
          double oldCount = Double.parseDouble(split[1]);

          return (oldEcpm + newEcpm) + separator + (oldCount + 1);
        }
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getBannerNewEcpmAndCount");
    }
    return oldEcpmAndCount;
  }


  /**
   * The key suffix is the A/B test value read on every call, so a change of group reads and writes
   * a separate tally.
   */
  private static String getCurrentDaySessionEcpmAndCount() {
    return PrefsManager.getInstance()
        .getStringOrDefault(
            "key_current_day_and_session_count_banner" + PrefsManager.getInstance().getAbTest(),
            defaultEcpmAndCount);
  }


  /**
   * decodeDouble gives -1 when nothing is stored yet; the key is per A/B test value, matching
   * saveLastSessionBannerMaxEcpm.
   */
  public static double getLastSessionBannerMaxEcpm() {
    try {
      return PrefsManager.getInstance().getMmkv()
          .decodeDouble("l_session_l_banner_max_ecpm_"
              + PrefsManager.getInstance().getAbTest(), -1D);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getLastSessionBannerMaxEcpm");
    }

    return -1D;
  }


  /**
   * This key has no suffix, so one value is shared by every A/B group and threshold.
   */
  public static double getLastSessionLastBannerEcpm() {
    try {
      return PrefsManager.getInstance().getMmkv()
          .decodeDouble("l_session_l_banner_ecpm", -1D);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getLastSessionLastBannerEcpm");
    }

    return -1D;
  }


  /**
   * Keyed by threshold value rather than A/B test, and paired with
   * savePreInstallLastSessionLastBannerEcpmSegment under the same key.
   */
  public static double getPreInstallLastSessionLastBannerEcpmSegment() {
    try {

      return PrefsManager.getInstance()
          .getMmkv()
          .decodeDouble("pre_install_l_session_l_banner_ecpm_" + PrefsManager.getInstance()
              .getThresholdValue(), -1D);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "getPreInstallLastSessionLastBannerEcpmSegment");
    }

    return -1D;
  }


  /**
   * Stores the given value as is without comparing it to the old one, so the caller must decide
   * what counts as the maximum.
   */
  public static void saveLastSessionBannerMaxEcpm(double ecpm) {
    try {
      PrefsManager.getInstance()
          .getMmkv()
          .encode("l_session_l_banner_max_ecpm_" + PrefsManager.getInstance().getAbTest(),
              ecpm);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "saveLastSessionBannerMaxEcpm");
    }
  }


  public static void saveLastSessionLastBannerEcpm(double ecpm) {
    try {
      PrefsManager.getInstance()
          .getMmkv()
          .encode("l_session_l_banner_ecpm", ecpm);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "saveLastSessionLastBannerEcpm");
    }
  }


  public static void savePreInstallLastSessionLastBannerEcpmSegment(double ecpm) {
    try {
      PrefsManager.getInstance()
          .getMmkv()
          .encode("pre_install_l_session_l_banner_ecpm_" + PrefsManager.getInstance()
              .getThresholdValue(), ecpm);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "savePreInstallLastSessionLastBannerEcpmSegment");
    }
  }


  public static void setBannerCurrentDaySessionEcpm(
      WAdConfig info, String sourceName) {
    try {
      // Null info or any source other than "max" skips the update entirely.
      if (info != null && StringUtils.isEqual(sourceName, "max")) {

        String oldEcpmAndCount = getCurrentDaySessionEcpmAndCount();
        String newEcpmAndCount = computeNewEcpmAndCount(oldEcpmAndCount,
            info.adRevenue * 1000.0D);

        new StringBuilder().append("oldBannerEcpmAndCount:").append(oldEcpmAndCount)
            .append(",newBannerEcpmAndCount:").append(newEcpmAndCount);

        saveCurrentDaySessionEcpm(newEcpmAndCount);
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "setBannerCurrentDaySessionEcpm");
    }
  }


  public static void setBannerCurrentDaySessionEcpmWithNoClear(
      WAdConfig info, String sourceName) {
    try {
      new StringBuilder().append(
              "setBannerCurrentDaySessionEcpmWithNoClear: mIsFirstSetBannerEcpmWithNoClear=")
          .append(firstSetWithNoClear);

      // The one-time reset runs before the null and source checks, so the first call clears the
      // tally even when it adds nothing.
      if (firstSetWithNoClear) {
        firstSetWithNoClear = false;
        resetCurrentDaySession();
      }

      if (info != null && StringUtils.isEqual(sourceName, "max")) {

        String oldBannerEcpmAndCount = getCurrentDaySessionEcpmAndCount();
        String newBannerEcpmAndCount = computeNewEcpmAndCount(oldBannerEcpmAndCount,
            info.adRevenue * 1000.0D);

        new StringBuilder().append("oldBannerEcpmAndCount:").append(oldBannerEcpmAndCount)
            .append(",newBannerEcpmAndCount:").append(newBannerEcpmAndCount);

        saveCurrentDaySessionEcpm(newBannerEcpmAndCount);
      }
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "setBannerCurrentDaySessionEcpmWithNoClear");
    }
  }


  public static void setBannerSessionAvgEcpmAll(WAdConfig info) {

    try {
      // Null info returns early, and revenue from MaxBannerAdAdapter's bidding ad unit is kept out
      // of the "all" average.
      if (info == null || StringUtils.isEqual(info.adUnitId, MaxBannerAdAdapter.biddingAdUnitId)) {
        return;
      }


      // Same read-add-write cycle and "sum:count" format as the A/B-keyed tally, but on the shared
      // "all" key.
      String oldBannerEcpmAndCountAll = PrefsManager.getInstance()
          .getStringOrDefault("key_current_day_and_session_count_banner_all",
              defaultEcpmAndCount);
      String newBannerEcpmAndCountAll = computeNewEcpmAndCount(oldBannerEcpmAndCountAll,
          info.adRevenue * 1000.0D);

      new StringBuilder().append("oldBannerEcpmAndCountAll:").append(oldBannerEcpmAndCountAll)
          .append(",newBannerEcpmAndCountAll:").append(newBannerEcpmAndCountAll);

      PrefsManager.getInstance().putString2("key_current_day_and_session_count_banner_all",
          newBannerEcpmAndCountAll);
    } catch (Exception e) {
      ExceptionReporter.reportException(e,
          "com/zaldetec/juggle/ad/sdkbusiness/banner/BusinessBannerSessionKeyword",
          "setBannerSessionAvgEcpmAll");
    }
  }


  /**
   * Must build the same A/B-suffixed key as getCurrentDaySessionEcpmAndCount, or reads would not
   * see what was written.
   */
  private static void saveCurrentDaySessionEcpm(String newEcpmAndCount) {
    PrefsManager.getInstance().putString2(
        "key_current_day_and_session_count_banner" + PrefsManager.getInstance().getAbTest(),
        newEcpmAndCount);
  }
}
