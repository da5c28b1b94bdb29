/*
 * Turns a layer's transform properties into animations that advance together and compose into one
 * Matrix. The constructor creates an animation for each property present in TransformProperties
 * and leaves the rest null. setProgress moves every present animation to the same progress, and
 * getMatrix then combines their current values. applyValueCallback overrides a property, creating
 * a constant or single-keyframe animation when none existed. getMatrix and getMatrixForProgress
 * both reset and return the same Matrix field, so each call overwrites the previous result.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

import java.util.Collections;

import app.animation.Keyframe;
import app.animation.ScaleXY;
import app.animation.ValueCallback;
import app.layer.AnimationHost;
import app.model.TransformProperties;

public class AnimatableTransform {
  private Animatable2 anchorPoint;
  private Animatable2 position;
  private Animatable2 scale;
  private Animatable2 rotation;
  private KeyframeFloatAnimation skew;
  private KeyframeFloatAnimation skewAngle;
  private Animatable2 opacity;
  private Animatable2 startOpacity;
  private Animatable2 endOpacity;
  private final boolean autoOrient;

  /**
   * This is the shared result of both matrix getters, so a caller that keeps it must copy it
   * before the next call.
   */
  private final Matrix matrix = new Matrix();
  private Matrix skewRotationMatrix;
  private Matrix skewMatrix;
  private Matrix skewRotationInverse;
  private float[] matrixValues;

  public AnimatableTransform(TransformProperties transformProperties) {
    anchorPoint = transformProperties.getAnchorPoint() == null ? null : transformProperties.getAnchorPoint().createAnimation();
    position = transformProperties.getPosition() == null ? null : transformProperties.getPosition().createAnimation();
    scale = transformProperties.getScale() == null ? null : transformProperties.getScale().createAnimation();
    rotation = transformProperties.getRotation() == null ? null : transformProperties.getRotation().createAnimation();
    skew = transformProperties.getSkew() == null ? null : (KeyframeFloatAnimation) transformProperties.getSkew().createAnimation();
    autoOrient = transformProperties.isAutoOrient();

    // The skew scratch matrices and the value array exist only when skew is present.
    if (skew != null) {
      skewRotationMatrix = new Matrix();
      skewMatrix = new Matrix();
      skewRotationInverse = new Matrix();
      matrixValues = new float[9];
    } else {
      skewRotationMatrix = null;
      skewMatrix = null;
      skewRotationInverse = null;
      matrixValues = null;
    }
    skewAngle = transformProperties.getSkewAngle() == null ? null : (KeyframeFloatAnimation) transformProperties.getSkewAngle().createAnimation();
    if (transformProperties.getOpacity() != null) {
      opacity = transformProperties.getOpacity().createAnimation();
    }
    if (transformProperties.getStartOpacity() != null) {
      startOpacity = transformProperties.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (transformProperties.getEndOpacity() != null) {
      endOpacity = transformProperties.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Zeroes all nine entries. getMatrix calls this before filling each 3x3 matrix because it sets
   * only some entries, so index 1 from the rotation would otherwise leak into the shear matrix. It
   * needs matrixValues non-null, which holds only while skew is present.
   */
  private void clearMatrixValues() {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  /**
   * Registers all nine fields with the host, including any that are null.
   */
  public void addAnimations(AnimationHost animationHost) {
    animationHost.addAnimation(opacity);
    animationHost.addAnimation(startOpacity);
    animationHost.addAnimation(endOpacity);
    animationHost.addAnimation(anchorPoint);
    animationHost.addAnimation(position);
    animationHost.addAnimation(scale);
    animationHost.addAnimation(rotation);
    animationHost.addAnimation(skew);
    animationHost.addAnimation(skewAngle);
  }

  /**
   * Attaches the same listener to every present animation, so a change to any property reaches it.
   */
  public void addUpdateListener(Animatable2.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  /**
   * Matches property by identity against LottieProperty keys and returns true when a branch
   * handled it. A missing property gets a ConstantValueAnimatable with a default: origin point,
   * rotation 0, Integer 100 for opacity, or Float 100 for start and end opacity. POSITION_X and
   * POSITION_Y take effect only when position is a SplitDimensionAnimatable; otherwise no branch
   * matches and the method returns false.
   */
  public boolean applyValueCallback(Object property, ValueCallback callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new ConstantValueAnimatable(callback, new PointF());
      } else {
        anchorPoint.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ConstantValueAnimatable(callback, new PointF());
      } else {
        position.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION_X
        && position instanceof SplitDimensionAnimatable) {
      ((SplitDimensionAnimatable) position).setXValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION_Y
        && position instanceof SplitDimensionAnimatable) {
      ((SplitDimensionAnimatable) position).setYValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new ConstantValueAnimatable(callback, new ScaleXY());
      } else {
        scale.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new ConstantValueAnimatable(callback, 0f);
      } else {
        rotation.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new ConstantValueAnimatable(callback, 100);
      } else {
        opacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
      if (startOpacity == null) {
        startOpacity = new ConstantValueAnimatable(callback, 100f);
      } else {
        startOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
      if (endOpacity == null) {
        endOpacity = new ConstantValueAnimatable(callback, 100f);
      } else {
        endOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW) {
      if (skew == null) {
        // A missing skew becomes a single keyframe at 0. The scratch matrices are allocated with
        // it because getMatrix uses them without null checks whenever skew is non-null.
        skew = new KeyframeFloatAnimation(Collections.singletonList(new Keyframe(0f)));
        skewRotationMatrix = new Matrix();
        skewMatrix = new Matrix();
        skewRotationInverse = new Matrix();
        matrixValues = new float[9];
      }
      skew.setValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
      if (skewAngle == null) {
        // Takes the same single-keyframe default as skew; the angle needs no scratch state.
        skewAngle = new KeyframeFloatAnimation(Collections.singletonList(new Keyframe(0f)));
      }
      skewAngle.setValueCallback(callback);
    } else {
      return false;
    }
    return true;
  }

  /**
   * This and the other opacity getters return null when the property was absent and no callback
   * was applied.
   */
  public Animatable2 getEndOpacity() {
    return endOpacity;
  }

  /**
   * Builds by pre-concatenation, so a point is mapped in reverse order of the code: shifted by
   * minus the anchor point, then scaled, skewed, rotated and translated by position. Steps that
   * would be identity, such as a zero offset, zero rotation or unit scale, are skipped.
   */
  public Matrix getMatrix() {
    matrix.reset();
    Animatable2 animation = this.position;

    if (animation != null) {
      PointF position = (PointF) animation.getValue();
      if (position != null && (position.x != 0 || position.y != 0)) {
        matrix.preTranslate(position.x, position.y);
      }
    }

    // Auto-orient replaces the rotation property with the direction position moves over the next
    // 0.0001 of progress. Example: (0,0) now and (1,1) next give atan2(1,1) = 45 degrees.
    if (autoOrient) {
      if (this.position != null) {
        float rotationDegrees = 0;
        float currentAnimationProgress = this.position.getProgress();
        PointF currentAnimationPoint = (PointF) this.position.getValue();
        float position2X = currentAnimationPoint.x;
        float position2Y = currentAnimationPoint.y;
        float nextProgressValue = currentAnimationProgress + .0001f;
        // Progress moves forward only to sample the next point and is restored on the next line,
        // so the animation stays where setProgress put it.
        this.position.setProgress(nextProgressValue);
        PointF nextAnimationPoint = (PointF) this.position.getValue();
        this.position.setProgress(currentAnimationProgress);
        rotationDegrees = (float) Math.toDegrees(Math.atan2(
            nextAnimationPoint.y - position2Y, nextAnimationPoint.x - position2X)
        );
        matrix.preRotate(rotationDegrees);
      }
    } else if (rotation != null) {
      float rotation;
      // A constant animation returns a Float from getValue; any other rotation animation is read
      // as a KeyframeFloatAnimation.
      if (this.rotation instanceof ConstantValueAnimatable) {
        rotation = (Float) this.rotation.getValue();
      } else {
        rotation = ((KeyframeFloatAnimation) this.rotation).getFloatValue();
      }
      if (rotation != 0) {
        matrix.preRotate(rotation);
      }
    }

    if (skew != null) {
      // Without skewAngle the angle counts as 0, and cos and sin of 90 degrees are written as
      // exact 0 and 1.
      float angle = skewAngle == null ? 0 : skewAngle.getFloatValue();
      float skewDegrees = skew.getFloatValue();

      float mCos = skewAngle == null
          ? 0 : (float) Math.cos(Math.toRadians(-angle + 90));
      float mTan = (float) Math.tan(Math.toRadians(skewDegrees));
      float mSin = skewAngle == null
          ? 1 : (float) Math.sin(Math.toRadians(-angle + 90));

      // Fills row by row: a rotation by the skew axis, then a shear along x scaled by tan(skew),
      // then the rotation's transpose, which is its inverse.
      clearMatrixValues();
      matrixValues[0] = mCos;
      matrixValues[1] = mSin;
      matrixValues[3] = -mSin;
      matrixValues[4] = mCos;
      matrixValues[8] = 1;
      skewRotationMatrix.setValues(matrixValues);

      clearMatrixValues();
      matrixValues[0] = 1;
      matrixValues[3] = mTan;
      matrixValues[4] = 1;
      matrixValues[8] = 1;
      skewMatrix.setValues(matrixValues);
      clearMatrixValues();
      matrixValues[0] = mCos;
      matrixValues[1] = -mSin;
      matrixValues[3] = mSin;
      matrixValues[4] = mCos;
      matrixValues[8] = 1;
      skewRotationInverse.setValues(matrixValues);

      // The two preConcat calls yield inverse × shear × rotation. Example with no skewAngle and
      // skew 45: [[0,-1],[1,0]] × [[1,0],[1,1]] × [[0,1],[-1,0]] = [[1,-1],[0,1]], so x' = x − y
      // and y is unchanged.
      skewMatrix.preConcat(skewRotationMatrix);
      skewRotationInverse.preConcat(skewMatrix);
      matrix.preConcat(skewRotationInverse);
    }

    if (scale != null) {
      ScaleXY scale = (ScaleXY) this.scale.getValue();
      if (scale != null && (scale.getScaleX() != 1 || scale.getScaleY() != 1)) {
        matrix.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }

    if (anchorPoint != null) {
      PointF anchorPoint = (PointF) this.anchorPoint.getValue();
      if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0)) {
        // Moving the anchor point to the origin first makes scale, skew and rotation pivot around
        // it.
        matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }

    return matrix;
  }

  /**
   * Interpolates from identity toward the transform: progress 0 gives identity and 1 gives the
   * full translate, scale and rotation. Position and rotation scale linearly, and scale grows
   * geometrically, so scale 4 at progress 0.5 gives pow(4, 0.5) = 2. Skew, auto-orient and opacity
   * are ignored.
   */
  public Matrix getMatrixForProgress(float progress) {
    PointF position = this.position == null ? null : (PointF) this.position.getValue();
    ScaleXY scale = this.scale == null ? null : (ScaleXY) this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * progress, position.y * progress);
    }
    if (scale != null) {
      double scaleX = Math.pow(scale.getScaleX(), (double) progress);
      double scaleY = Math.pow(scale.getScaleY(), (double) progress);
      matrix.preScale((float) scaleX, (float) scaleY);
    }
    if (rotation != null) {
      // Unlike getMatrix, this reads rotation through getValue as a Float for every animation
      // class, and pivots on the anchor point, or (0,0) when there is none.
      float rotation = (Float) this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();
      float px = anchorPoint != null ? anchorPoint.x : 0;
      float py = anchorPoint != null ? anchorPoint.y : 0;
      matrix.preRotate(rotation * progress, px, py);
    }
    return matrix;
  }

  public Animatable2 getOpacity() {
    return opacity;
  }

  public Animatable2 getStartOpacity() {
    return startOpacity;
  }

  /**
   * Moves each present animation to the same progress; getMatrix reads their values afterwards, so
   * call this first.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }
}
