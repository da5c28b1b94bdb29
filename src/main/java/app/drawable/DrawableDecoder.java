/*
 * Passes an already decoded Drawable through as a Resource, unchanged and unresized; the width,
 * height and options are ignored.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import load.ActiveUserWay;
import load.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder {

    /**
     * Always returns {@code true}.
     */
    @Override
    public boolean handles(Object source, ActiveUserWay options) {
        return handlesDrawable((Drawable) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, ActiveUserWay options) {
        // The cast throws ClassCastException for a source that is not a Drawable.
        return decodeDrawable((Drawable) source, width, height, options);
    }

    public boolean handlesDrawable(Drawable source, ActiveUserWay options) {
        return true;
    }

    public Resource decodeDrawable(Drawable source, int width, int height, ActiveUserWay options) {
        // A null source yields a null resource rather than an exception.
        return UnrecycledDrawableResource.create(source);
    }
}
