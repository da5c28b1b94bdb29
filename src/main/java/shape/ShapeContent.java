package shape;

import com.airbnb.lottie.i0_2;
import com.airbnb.lottie.j_2;

import content.Content;

import layer.BaseLayer;

/**
 * A parsed shape of an animation, which makes the content that draws it in a layer.
 */
public interface ShapeContent {
  Content createContent(i0_2 drawable, j_2 composition, BaseLayer layer);
}
