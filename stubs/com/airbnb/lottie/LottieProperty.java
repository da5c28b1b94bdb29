// Stand-in for Lottie's LottieProperty: the keys of the animatable properties, compared by identity.
package com.airbnb.lottie;

public interface LottieProperty {
    Object TRANSFORM_ANCHOR_POINT = new Object();
    Object TRANSFORM_POSITION = new Object();
    Object TRANSFORM_POSITION_X = new Object();
    Object TRANSFORM_POSITION_Y = new Object();
    Object TRANSFORM_SCALE = new Object();
    Object TRANSFORM_ROTATION = new Object();
    Object TRANSFORM_OPACITY = new Object();
    Object TRANSFORM_START_OPACITY = new Object();
    Object TRANSFORM_END_OPACITY = new Object();
    Object TRANSFORM_SKEW = new Object();
    Object TRANSFORM_SKEW_ANGLE = new Object();
}
