package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.ImageTransition;

/**
 * A target bound to an ImageView: the caller handles the loaded image; placeholder and error
 * drawables are shown in the view.
 */
public abstract class ViewImageTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {
    protected final ImageView view;

    public ViewImageTarget(ImageView view) {
        this.view = view;
    }

    public abstract void onImageReady(Z resource, ImageTransition transition);

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onImageReady(resource, transition instanceof ImageTransition ? (ImageTransition) transition : null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }
}
