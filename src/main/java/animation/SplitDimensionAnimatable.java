package animation;

import android.graphics.PointF;

import java.util.Collections;

import app.animation.Keyframe;
import app.animation.ValueCallback;

/**
 * A position animated as two separate float properties, X and Y.
 */
public class SplitDimensionAnimatable extends Animatable2 {
  private final PointF point = new PointF();
  private final KeyframeFloatAnimation xAnimation;
  private final KeyframeFloatAnimation yAnimation;

  public SplitDimensionAnimatable(KeyframeFloatAnimation xAnimation,
      KeyframeFloatAnimation yAnimation) {
    super(Collections.<Keyframe>emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;
  }

  public void setXValueCallback(ValueCallback callback) {
    xAnimation.setValueCallback(callback);
  }

  public void setYValueCallback(ValueCallback callback) {
    yAnimation.setValueCallback(callback);
  }

  @Override
  public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    this.progress = progress;
    notifyValueChanged();
  }

  @Override
  public Object getValue() {
    point.set(xAnimation.getFloatValue(), yAnimation.getFloatValue());
    return point;
  }

  @Override
  Object getValueAt(Keyframe keyframe, float keyframeProgress) {
    return getValue();
  }
}
