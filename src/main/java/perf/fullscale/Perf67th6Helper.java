/*
 * Sets the static scaleMode to 1 unless the stored "perf_full_scale_test" string contains "67th6";
 * otherwise it stays at the default of 0.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

public class Perf67th6Helper {
  private Perf67th6Helper() {}
  public static int scaleMode;

  private static abstract class Perf67th6Holder {
    private static final Perf67th6Helper instance = new Perf67th6Helper();

    static Perf67th6Helper getInstance() {
      return instance;
    }
  }

  public static Perf67th6Helper getInstance() {
    return Perf67th6Holder.getInstance();
  }

  /**
   * An absent key reads as "", so scaleMode becomes 1.
   */
  public void applyScale() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("67th6")) {
      scaleMode = 1;
    }
  }
}
