package config;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Several bitmap transformations applied one after another, in the order given.
 */
public class DebugConfig extends BitmapTransformation {
    private final BitmapTransformation[] transformations;

    public DebugConfig(BitmapTransformation... transformations) {
        this.transformations = transformations;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform;
        for (BitmapTransformation transformation : transformations) {
            result = transformation.transformBitmap(result, outWidth, outHeight);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (BitmapTransformation transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
