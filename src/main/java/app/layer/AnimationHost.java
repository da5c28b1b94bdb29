package app.layer;

import animation.Animatable2;

/**
 * Whatever drives a set of property animations (a layer); it is handed each one, null included.
 */
public interface AnimationHost {
  void addAnimation(Animatable2 animation);
}
