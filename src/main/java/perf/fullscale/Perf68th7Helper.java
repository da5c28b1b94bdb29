/*
 * Unless the stored "perf_full_scale_test" string contains "68th7", turns on hit testing in
 * Cocos2dxNativeLibrariesLoader.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.lib.Cocos2dxNativeLibrariesLoader;

public class Perf68th7Helper {
  private Perf68th7Helper() {}

  private static abstract class Perf68th7Holder {
    private static final Perf68th7Helper instance = new Perf68th7Helper();

    static Perf68th7Helper getInstance() {
      return instance;
    }
  }

  public static Perf68th7Helper getInstance() {
    return Perf68th7Holder.getInstance();
  }

  /**
   * No state is kept, so each call reads the key again and sets the flag again.
   */
  public void enableHitTest() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("68th7")) {
      Cocos2dxNativeLibrariesLoader.setIsHitTest(true);
    }
  }
}
