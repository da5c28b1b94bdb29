package animation;

import java.util.ArrayList;
import java.util.List;

import app.animation.Keyframe;
import app.animation.ValueCallback;

/**
 * One animated property: its keyframes, the current progress (0 to 1 over the composition) and
 * the listeners told when the value changes. A value callback, when set, computes the value in
 * place of the keyframes.
 */
public abstract class Animatable2 {

  public interface AnimationListener {
    void onValueChanged();
  }

  private final List<AnimationListener> listeners = new ArrayList<>(1);
  private final List<? extends Keyframe> keyframes;
  protected float progress = 0f;
  protected ValueCallback valueCallback;

  public Animatable2(List<? extends Keyframe> keyframes) {
    this.keyframes = keyframes;
  }

  public void addUpdateListener(AnimationListener listener) {
    listeners.add(listener);
  }

  /**
   * Progress outside the keyframes' range is held at the nearest end.
   */
  public void setProgress(float progress) {
    if (!keyframes.isEmpty()) {
      float start = keyframes.get(0).getStartProgress();
      float end = keyframes.get(keyframes.size() - 1).getEndProgress();
      progress = Math.max(start, Math.min(end, progress));
    }
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    notifyValueChanged();
  }

  public void notifyValueChanged() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public float getProgress() {
    return progress;
  }

  /**
   * How much of the composition's progress one unit of this animation's progress covers.
   */
  float getProgressScale() {
    return 1f;
  }

  /**
   * The keyframe that holds the current progress; before the first or after the last, that one.
   */
  protected Keyframe getCurrentKeyframe() {
    float scaled = progress * getProgressScale();
    for (int i = 0; i < keyframes.size(); i++) {
      if (keyframes.get(i).containsFrame(scaled)) {
        return keyframes.get(i);
      }
    }
    return scaled < keyframes.get(0).getStartProgress()
        ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
  }

  /**
   * Progress through the current keyframe, 0 to 1 before interpolation.
   */
  protected float getLinearCurrentKeyframeProgress(Keyframe keyframe) {
    if (keyframe.isStatic()) {
      return 0f;
    }
    float start = keyframe.getStartProgress();
    float end = keyframe.getEndProgress();
    return end == start ? 0f : (progress * getProgressScale() - start) / (end - start);
  }

  /**
   * Progress through the current keyframe after its interpolator.
   */
  protected float getInterpolatedProgress(Keyframe keyframe) {
    float linear = getLinearCurrentKeyframeProgress(keyframe);
    return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
  }

  public Object getValue() {
    Keyframe keyframe = getCurrentKeyframe();
    return getValueAt(keyframe, getInterpolatedProgress(keyframe));
  }

  abstract Object getValueAt(Keyframe keyframe, float keyframeProgress);

  public void setValueCallback(ValueCallback valueCallback) {
    if (this.valueCallback != null) {
      this.valueCallback.setKeyframe(null);
    }
    this.valueCallback = valueCallback;
    if (valueCallback != null) {
      valueCallback.setKeyframe(this);
    }
  }
}
