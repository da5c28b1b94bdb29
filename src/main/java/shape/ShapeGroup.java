/*
 * Immutable description of a named group of child shapes with a hidden flag. createContent wraps
 * this group in a ContentGroup together with the drawable, layer and composition. toString lists
 * the children by turning the list into an array.
 */
package shape;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.ContentGroup;

import layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ShapeContent {
  private final String name;
  /**
   * Raw List, so the element type is not checked here; it is kept as passed in and returned as it
   * is by getShapes.
   */
  private final List shapes;
  private final boolean hidden;

  public ShapeGroup(String name, List shapes, boolean hidden) {
      this.name = name;
      this.shapes = shapes;
      this.hidden = hidden;
   }

  @Override
  public Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
      return new ContentGroup(drawable, layer, this, composition);
   }

  public List getShapes() {
      return shapes;
   }

  public String getName() {
      return name;
   }

  public boolean isHidden() {
      return hidden;
   }

  @Override
  public String toString() {
      // Calls shapes.toArray, so it needs a non-null list; an empty list prints as [].
      return "ShapeGroup{name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) + '}';
   }
}
