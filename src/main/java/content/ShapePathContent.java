package content;

import com.airbnb.lottie.LottieDrawable;

import layer.BaseLayer;
import shape.ShapePath;

/**
 * The content of a single path shape in a layer.
 */
public class ShapePathContent implements Content {
  private final ShapePath shape;
  private final BaseLayer layer;

  public ShapePathContent(LottieDrawable drawable, BaseLayer layer, ShapePath shape) {
    this.layer = layer;
    this.shape = shape;
  }
}
