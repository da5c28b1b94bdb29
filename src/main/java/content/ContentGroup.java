package content;

import com.airbnb.lottie.i0_2;
import com.airbnb.lottie.j_2;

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

  public ContentGroup(i0_2 drawable, BaseLayer layer, ShapeGroup group, j_2 composition) {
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
