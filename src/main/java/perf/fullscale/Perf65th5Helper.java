/*
 * Singleton that, unless "perf_full_scale_test" contains "65th5", turns off
 * Cocos2dxRenderer.sCanDrawFrame and sets its limited and renderForced flags.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class Perf65th5Helper {
  private Perf65th5Helper() {}
  private boolean limited = false;
  private boolean renderForced = false;

  private static abstract class Perf65th5Holder {
    private static final Perf65th5Helper instance = new Perf65th5Helper();

    static Perf65th5Helper getInstance() {
      return instance;
    }
  }

  public static Perf65th5Helper getInstance() {
    return Perf65th5Holder.getInstance();
  }

  public boolean isLimited() {
    return limited;
  }

  /**
   * An absent key reads as "", so the throttle applies by default. Repeated calls only reapply the
   * same values.
   */
  public void applyThrottle() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("65th5")) {
      Cocos2dxRenderer.sCanDrawFrame = false;
      limited = true;
      renderForced = true;
    }
  }
}
