/*
 * Sets the static scaleMode to 1 unless the stored "perf_full_scale_test" string contains "67th1";
 * otherwise scaleMode keeps its default of 0.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

public class Perf67th1Helper {
  private Perf67th1Helper() {}
  public static int scaleMode;

  private static abstract class Perf67th1Holder {
    private static final Perf67th1Helper instance = new Perf67th1Helper();

    static Perf67th1Helper getInstance() {
      return instance;
    }
  }

  public static Perf67th1Helper getInstance() {
    return Perf67th1Holder.getInstance();
  }

  /**
   * The static field is shared by every caller; an absent key reads as "", so scaleMode becomes 1.
   */
  public void applyScale() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("67th1")) {
      scaleMode = 1;
    }
  }
}
