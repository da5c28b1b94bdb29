/*
 * Describes one animation segment of a LottieComposition: start and end values, a frame range, and
 * either one interpolator or a pair of X/Y path interpolators. The frame range becomes a 0-to-1
 * progress range relative to the composition's start frame and duration. Both progress bounds and
 * the int or float forms of the values are computed on first use and then cached. Without a
 * composition, as with the single-value constructor or withValues, the keyframe spans progress 0
 * to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * A keyframe of an animation: start and end values, interpolators and the frame range it covers.
 */
public class Keyframe<T> {
  private final LottieComposition composition;
  public final T startValue;
  public T endValue;
  public final Interpolator interpolator;
  public final Interpolator pathInterpolatorX;
  public final Interpolator pathInterpolatorY;
  public final float startFrame;
  public Float endFrame;

  /**
   * These numbers and the Float.MIN_VALUE fields below serve only as "not computed yet" markers; a
   * real value equal to a marker is just recomputed on each call.
   */
  private float startProgressCache = -3987645.8f;
  private float endValueFloatCache = -3987645.8f;
  private int startValueIntCache = 784923401;
  private int endValueIntCache = 784923401;
  private float startProgressValue = Float.MIN_VALUE;
  private float endProgressValue = Float.MIN_VALUE;
  public PointF startPoint = null;
  public PointF endPoint = null;

  /**
   * Uses one interpolator and no path interpolators; a null endFrame makes the progress range run
   * to 1.
   */
  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.pathInterpolatorX = null;
    this.pathInterpolatorY = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Uses only the X and Y path interpolators; interpolator stays null.
   */
  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator pathInterpolatorX, Interpolator pathInterpolatorY, float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.pathInterpolatorX = pathInterpolatorX;
    this.pathInterpolatorY = pathInterpolatorY;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition composition, @Nullable T startValue,
      @Nullable T endValue, @Nullable Interpolator interpolator,
      Interpolator pathInterpolatorX, Interpolator pathInterpolatorY, float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.pathInterpolatorX = pathInterpolatorX;
    this.pathInterpolatorY = pathInterpolatorY;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Holds one value with no composition, so getStartProgress returns 0, getEndProgress returns 1
   * and isStatic is true.
   */
  public Keyframe(final T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.pathInterpolatorX = null;
    this.pathInterpolatorY = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  @SuppressWarnings("NullAway")
  private Keyframe(final T startValue, final T endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.pathInterpolatorX = null;
    this.pathInterpolatorY = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * The argument is compared with the progress bounds, and the range is half-open, so on a
   * boundary shared by adjacent keyframes only the later one contains it.
   */
  public boolean containsFrame(float frame) {
    return frame >= getStartProgress() && frame < getEndProgress();
  }

  /**
   * A keyframe without any interpolator holds its value.
   */
  public boolean isStatic() {
    return interpolator == null && pathInterpolatorX == null && pathInterpolatorY == null;
  }

  /**
   * Example: startFrame 10, endFrame 20, getStartFrame() returning 0 and getDurationFrames()
   * returning 100 give start 0.1 and end 0.1 + 10 / 100 = 0.2. A null endFrame makes the range run
   * to 1.
   */
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgressValue == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgressValue = 1f;
      } else {
        float startProgress = getStartProgress();
        float frameLength = endFrame - startFrame;
        float progressLength = frameLength / composition.getDurationFrames();
        endProgressValue = startProgress + progressLength;
      }
    }
    return endProgressValue;
  }

  public float getEndValueFloat() {
    if (endValueFloatCache == -3987645.8f) {
      // Unboxes endValue as Float, so another type throws ClassCastException and null throws
      // NullPointerException; the cached result ignores later reassignments of endValue.
      endValueFloatCache = (Float) endValue;
    }
    return endValueFloatCache;
  }

  public int getEndValueInt() {
    if (endValueIntCache == 784923401) {
      endValueIntCache = (Integer) endValue;
    }
    return endValueIntCache;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgressValue == Float.MIN_VALUE) {
      // Example: startFrame 30 in a composition starting at frame 10 with 200 frames gives (30 -
      // 10) / 200 = 0.1.
      startProgressValue = (startFrame - composition.getStartFrame())
          / composition.getDurationFrames();
    }
    return startProgressValue;
  }

  public float getStartValueFloat() {
    if (startProgressCache == -3987645.8f) {
      startProgressCache = (Float) startValue;
    }
    return startProgressCache;
  }

  public int getStartValueInt() {
    if (startValueIntCache == 784923401) {
      startValueIntCache = (Integer) startValue;
    }
    return startValueIntCache;
  }

  /**
   * The copy has no composition, interpolators or frame range, so it is static and spans progress
   * 0 to 1 whatever this keyframe covered.
   */
  public Keyframe<T> withValues(T newStartValue, T newEndValue) {
    return new Keyframe<>(newStartValue, newEndValue);
  }

  @Override public String toString() {
    return "Keyframe{"
        + "startValue=" + startValue
        + ", endValue=" + endValue
        + ", startFrame=" + startFrame
        + ", endFrame=" + endFrame
        + ", interpolator=" + interpolator
        + '}';
  }
}
