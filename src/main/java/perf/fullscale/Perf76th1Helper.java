/*
 * Singleton that turns on only for users of certain types, and only when "perf_full_scale_test"
 * lacks the "76th1" marker.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;

public class Perf76th1Helper {
  private Perf76th1Helper() {
    try {
      String userType;
      // When running_status is "normal", the user type comes from s_optimize_userwaynum; otherwise
      // running_status itself is used.
      if (AppActivity.running_status.equals("normal")) {
        userType = AppActivity.s_optimize_userwaynum;
      } else {
        userType = AppActivity.running_status;
      }
      // The list is checked as a substring, so an empty type or a fragment such as "ram2" also
      // counts as listed and makes the user ineligible.
      eligible = !"normal".equals(userType)
              && !"ram1_2,lowmore,lowos8ram2_3,lowos9ram2_3,lowos8ram3_4,lowos7ram2_3,lowos7ram3_4,ram2_3,lowos9ram2_3".contains(userType);
    } catch (Exception e) {
      // A null status or type makes equals or contains throw; the error is reported, and eligible
      // keeps its default of false.
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/datatester/adquality/performance/fullscale/Perf76th1Helper", "<init>");
    }
  }
  private boolean active = false;
  private boolean eligible;

  private static abstract class Perf76th1Holder {
    private static final Perf76th1Helper instance = new Perf76th1Helper();

    static Perf76th1Helper getInstance() {
      return instance;
    }
  }

  public static Perf76th1Helper getInstance() {
    return Perf76th1Holder.getInstance();
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Needs eligible, which is fixed at first getInstance, and the absence of the "76th1" marker. An
   * absent key reads as "", so an eligible user becomes active.
   */
  public void applyRule() {
    if (eligible && !VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "").contains("76th1")) {
      active = true;
    }
  }
}
