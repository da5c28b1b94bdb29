/*
 * Singleton that, unless "perf_full_scale_test" contains "68th3", switches GLSurfaceViewWrapper to
 * sync mode and records this in useSync, enabled and drawMode 2.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.lib.GLSurfaceViewWrapper;

public class Perf68th3Helper {
  private Perf68th3Helper() {}
  private boolean useSync = false;
  private boolean enabled = false;
  /**
   * Stays at -1 until applySync takes effect, so callers can tell the sync mode was never applied.
   */
  private int drawMode = -1;

  private static abstract class Perf68th3Holder {
    private static final Perf68th3Helper instance = new Perf68th3Helper();

    static Perf68th3Helper getInstance() {
      return instance;
    }
  }

  public static Perf68th3Helper getInstance() {
    return Perf68th3Holder.getInstance();
  }

  public int getDrawMode() {
    return drawMode;
  }

  public void applySync() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    // An absent key reads as "", so sync is turned on by default.
    if (!abKey.contains("68th3")) {
      GLSurfaceViewWrapper.setUseSync(true);
      useSync = true;
      enabled = true;
      drawMode = 2;
    }
  }

  public boolean isUseSync() {
    return useSync;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
