package app.model;

import animation.Animatable2;

/**
 * The parsed transform of a layer or shape: one animatable value per property, null where the
 * animation file gives none.
 */
public interface TransformProperties {

  /**
   * One parsed property, which makes the animation that plays it.
   */
  interface Property {
    Animatable2 createAnimation();
  }

  Property getAnchorPoint();

  Property getPosition();

  Property getScale();

  Property getRotation();

  Property getSkew();

  Property getSkewAngle();

  Property getOpacity();

  Property getStartOpacity();

  Property getEndOpacity();

  boolean isAutoOrient();
}
