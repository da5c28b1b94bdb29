/*
 * Immutable description of a single named path shape with an index, a PathValue and a hidden flag.
 * createContent builds a ShapePathContent from the drawable, layer and this object; the
 * composition is not passed on.
 */
package shape;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.ShapePathContent;

import layer.BaseLayer;

import value.PathValue;

public class ShapePath implements ShapeContent {
  private final String name;
  /**
   * Has no getter and is read only by toString.
   */
  private final int index;
  private final PathValue path;
  private final boolean hidden;

  public ShapePath(String name, int index, PathValue path, boolean hidden) {
      this.name = name;
      this.index = index;
      this.path = path;
      this.hidden = hidden;
   }

  @Override
  public Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
      return new ShapePathContent(drawable, layer, this);
   }

  public String getName() {
      return name;
   }

  public PathValue getPath() {
      return path;
   }

  public boolean isHidden() {
      return hidden;
   }

  @Override
  public String toString() {
      return "ShapePath{name=" + name + ", index=" + index + '}';
   }
}
