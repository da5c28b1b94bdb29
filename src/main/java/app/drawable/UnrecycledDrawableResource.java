/*
 * Wraps a Drawable as a Resource whose recycle does nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class UnrecycledDrawableResource extends DrawableResource {
  private UnrecycledDrawableResource(Drawable drawable) {
    super(drawable);
  }

  /**
   * Returns null for a null drawable instead of failing in the superclass's not-null check.
   */
  static Resource create(Drawable drawable) {
    if (drawable != null) {
      return new UnrecycledDrawableResource(drawable);
    } else {
      return null;
    }
  }

  @Override
  public Class getResourceClass() {
    // Reports the drawable's concrete runtime class.
    return drawable.getClass();
  }

  @Override
  public int getSize() {
    // Assumes 4 bytes per pixel; a product of zero or below, e.g. width -1 and height 20 giving
    // -80, is reported as 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
  }
}
