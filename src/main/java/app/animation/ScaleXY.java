package app.animation;

/**
 * A horizontal and vertical scale factor; the default is no scaling.
 */
public class ScaleXY {
  private final float scaleX;
  private final float scaleY;

  public ScaleXY() {
    this.scaleX = 1f;
    this.scaleY = 1f;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }
}
