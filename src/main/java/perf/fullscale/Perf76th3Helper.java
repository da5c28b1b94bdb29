/*
 * Singleton that becomes active only when no ad was showing at creation and the
 * "perf_full_scale_test" string lacks the "76th3" marker.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.AppActivity;

public class Perf76th3Helper {
  private Perf76th3Helper() {
    // Read once when getInstance first runs; later changes to isADShow have no effect.
    eligible = !AppActivity.isADShow;
  }
  private boolean active = false;
  private final boolean eligible;

  private static abstract class Perf76th3Holder {
    private static final Perf76th3Helper instance = new Perf76th3Helper();

    static Perf76th3Helper getInstance() {
      return instance;
    }
  }

  public static Perf76th3Helper getInstance() {
    return Perf76th3Holder.getInstance();
  }

  /**
   * An absent key reads as "", so the rule applies whenever eligible is true.
   */
  public void applyRule() {
    if (eligible && !VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "").contains("76th3")) {
      active = true;
    }
  }
}
