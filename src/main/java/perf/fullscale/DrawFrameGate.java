/*
 * Singleton that, unless the stored "perf_full_scale_test" string contains "62th3", stops
 * Cocos2dxRenderer frame drawing and records this in limited.
 */
package perf.fullscale;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class DrawFrameGate {
  private DrawFrameGate() {}
  private boolean limited = false;

  private static abstract class DrawFrameGateHolder {
    private static final DrawFrameGate instance = new DrawFrameGate();

    static DrawFrameGate getInstance() {
      return instance;
    }
  }

  public static DrawFrameGate getInstance() {
    return DrawFrameGateHolder.getInstance();
  }

  /**
   * A missing key reads as "", which contains no marker, so the limit applies by default. Nothing
   * in this class sets limited back to false.
   */
  public void limitDrawFrame() {
    String abKey = VSPUtils.getInstance().getStringOrDefault("perf_full_scale_test", "");
    if (!abKey.contains("62th3")) {
      limited = true;
      Cocos2dxRenderer.sCanDrawFrame = false;
    }
  }

  public boolean isLimited() {
    return limited;
  }
}
