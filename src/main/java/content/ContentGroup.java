package content;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

import layer.BaseLayer;
import shape.ShapeContent;
import shape.ShapeGroup;

/**
 * The content of a shape group: the contents of its child shapes, in order.
 */
public class ContentGroup implements Content {
  private final List<Content> contents = new ArrayList<>();

  public ContentGroup(LottieDrawable drawable, BaseLayer layer, ShapeGroup group, LottieComposition composition) {
    for (Object shape : group.getShapes()) {
      if (shape instanceof ShapeContent) {
        Content content = ((ShapeContent) shape).createContent(drawable, composition, layer);
        if (content != null) {
          contents.add(content);
        }
      }
    }
  }
}
