package animation;

import java.util.List;

import app.animation.Keyframe;

/**
 * A float property: the value runs linearly from a keyframe's start value to its end value.
 */
public class KeyframeFloatAnimation extends Animatable2 {

  public KeyframeFloatAnimation(List<? extends Keyframe> keyframes) {
    super(keyframes);
  }

  @Override
  Object getValueAt(Keyframe keyframe, float keyframeProgress) {
    return getFloatValue(keyframe, keyframeProgress);
  }

  float getFloatValue(Keyframe keyframe, float keyframeProgress) {
    if (valueCallback != null) {
      Float value = (Float) valueCallback.computeValue(keyframe.startFrame,
          keyframe.endFrame == null ? keyframe.startFrame : keyframe.endFrame,
          keyframe.startValue, keyframe.endValue == null ? keyframe.startValue : keyframe.endValue,
          getLinearCurrentKeyframeProgress(keyframe), keyframeProgress, getProgress());
      if (value != null) {
        return value;
      }
    }
    float start = keyframe.getStartValueFloat();
    float end = keyframe.endValue == null ? start : keyframe.getEndValueFloat();
    return start + keyframeProgress * (end - start);
  }

  public float getFloatValue() {
    Keyframe keyframe = getCurrentKeyframe();
    return getFloatValue(keyframe, getInterpolatedProgress(keyframe));
  }
}
