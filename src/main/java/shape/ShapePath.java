package shape;

import com.airbnb.lottie.i0_2;
import com.airbnb.lottie.j_2;

import content.Content;
import content.ShapePathContent;

import layer.BaseLayer;

import value.PathValue;

/**
 * A single path shape. Here index is used only by toString, and createContent passes this object,
 * not the path, to ShapePathContent.
 */
public class ShapePath implements ShapeContent {
  private final String name;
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
  public Content createContent(i0_2 drawable, j_2 composition, BaseLayer layer) {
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
