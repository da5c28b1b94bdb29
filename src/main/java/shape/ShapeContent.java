package shape;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import content.Content;

import layer.BaseLayer;

/**
 * A parsed shape of an animation, which makes the content that draws it in a layer.
 */
public interface ShapeContent {
  Content createContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer);
}
