package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Leaves a transparent margin around the image: the horizontal margin left and right, the
 * vertical one above and below, in pixels.
 */
public class MarginTransform extends BitmapTransformation {
    private final int horizontal;
    private final int vertical;

    public MarginTransform(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth() + 2 * horizontal,
                toTransform.getHeight() + 2 * vertical, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toTransform, horizontal, vertical, null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("MarginTransform" + horizontal + "x" + vertical).getBytes());
    }
}
