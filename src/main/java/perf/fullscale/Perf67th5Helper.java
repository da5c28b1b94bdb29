/*
 * Sets the static scaleMode to 4 unless the stored "perf_full_scale_test" string contains "67th5";
 * otherwise it stays at the default of 0.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

public class Perf67th5Helper {
  private Perf67th5Helper() {}
  public static int scaleMode;

  private static abstract class Perf67th5Holder {
    private static final Perf67th5Helper instance = new Perf67th5Helper();

    static Perf67th5Helper getInstance() {
      return instance;
    }
  }

  public static Perf67th5Helper getInstance() {
    return Perf67th5Holder.getInstance();
  }

  /**
   * An absent key reads as "", which lacks the marker, so scaleMode becomes 4 by default.
   */
  public void applyScale() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("67th5")) {
      scaleMode = 4;
    }
  }
}
