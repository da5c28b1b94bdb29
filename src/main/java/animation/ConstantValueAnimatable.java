/*
 * An animation with no keyframes whose value always comes from its value callback. The callback
 * receives the fixed value as both start and end, with the current progress three times, so
 * getValue needs a non-null callback.
 */
package animation;

import app.animation.Keyframe;
import app.animation.ValueCallback;

import java.util.Collections;

public class ConstantValueAnimatable extends Animatable2 {
  private final Object value;

  public ConstantValueAnimatable(ValueCallback valueCallback) {
    this(valueCallback, null);
  }

  public ConstantValueAnimatable(ValueCallback valueCallback, Object value) {
    super(Collections.emptyList());
    setValueCallback(valueCallback);
    this.value = value;
  }

  @Override
  float getProgressScale() {
    return 1;
  }

  @Override public Object getValue() {
    //noinspection unchecked
    return valueCallback.computeValue(0, 0, value, value, getProgress(), getProgress(), getProgress());
  }

  @Override Object getValueAt(Keyframe keyframe, float keyframeProgress) {
    return getValue();
  }

  @Override
  public void notifyValueChanged() {
    if (valueCallback != null) {
      super.notifyValueChanged();
    }
  }

  /**
   * Only stores the progress and does not notify listeners.
   */
  @Override public void setProgress(float progress) {
    this.progress = progress;
  }

}
