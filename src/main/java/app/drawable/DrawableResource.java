package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import util.Preconditions2;

/** A resource wrapping a {@link Drawable}. */
public abstract class DrawableResource
        implements Resource, Initializable {
    protected final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = Preconditions2.checkNotNull(drawable);
    }

    /**
     * Returns a new {@link Drawable.ConstantState}-based copy of the wrapped {@link Drawable}. Falls
     * back to returning the original wrapped {@link Drawable} if the {@link
     * Drawable#getConstantState()} method returns {@code null}.
     */
    @Override
    public final Drawable get() {
        // With a constant state, each call gets its own drawable that shares that state, so
        // callers can change bounds or alpha independently. Without one, all callers share this
        // single instance.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        // prepareToDraw lets the first bitmap be prepared before its first draw; other drawable
        // types are left unchanged.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
