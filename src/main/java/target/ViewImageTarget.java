package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.ImageTransition;

/**
 * A target bound to an ImageView: the caller handles the loaded image; placeholder and error
 * drawables are shown in the view.
 */
public abstract class ViewImageTarget<Z> implements u4.h_2<Z> {
    protected final ImageView view;

    public ViewImageTarget(ImageView view) {
        this.view = view;
    }

    public abstract void onImageReady(Z resource, ImageTransition transition);

    @Override
    public void d(Z resource, v4.b_2<? super Z> transition) {
        onImageReady(resource, transition instanceof ImageTransition ? (ImageTransition) transition : null);
    }

    @Override
    public void c(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void h(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }
}
