/*
 * Decides once per process whether this install is in the new-user sample. A double-checked lock
 * lets concurrent callers share one roll, so the hit side effects run at most once.
 */
package app.ad.convert;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.DemokApplication;

/**
 * 新用户抽样：仅新用户（s_is_first_open_time==1）参与，按设备 ID 约 1% 命中；
 * 命中时上报 500 并设置超级属性。
 */
public abstract class RctNewUserHelper {

  /**
   * Read once at class load; a missing key defaults to 1, so an install with no stored value
   * counts as a first open.
   */
  private static final boolean firstOpen =
      PrefsManager.getInstance().getLong("s_is_first_open_time", 1L) == 1L;

  private static volatile boolean sampleChecked = false;
  private static volatile boolean sampleHit = false;

  private static boolean rollSampling() {
    String androidId = DeviceInfoUtils.getAndroidId(DemokApplication.appContext);
    if (androidId == null || androidId.isEmpty()) {
      androidId = String.valueOf(System.currentTimeMillis());
    }
    // Example: a hash of 1234 gives 34, a miss; a hash of -700 gives 0, a hit.
    return (Math.abs(androidId.hashCode()) % 100) < 1;
  }

  /**
   * 是否为新用户且已命中抽样，结果在进程内只计算一次。
   */
  public static boolean isNewUserAndHitSampling() {
    if (!firstOpen) {
      return false;
    }
    if (sampleChecked) {
      return sampleHit;
    }
    synchronized (RctNewUserHelper.class) {
      try {
        if (sampleChecked) {
          return sampleHit;
        }
        // If rollSampling throws, sampleChecked stays false, so the next call rolls again; the
        // throwable is reported and rethrown.
        sampleHit = rollSampling();
        sampleChecked = true;
        if (sampleHit) {
          RctDataReporterHelper.reportNewUserSamplingHit();
          RctDataReporterHelper.addRnForceNewRctSuperProperties();
        }
        return sampleHit;
      } catch (Throwable t) {
        ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/helper/RctNewUserHelper", "isNewUserAndHitSampling");
        throw t;
      }
    }
  }
}
