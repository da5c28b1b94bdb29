/*
 * Loads remote images and drawable resources through Glide, either into an ImageView or into a
 * bitmap callback, and rejects any image whose decoded width or height exceeds limits read from
 * AdConfigHelper when the lazily created singleton is first built. Most public loaders hand their
 * URL to buildRequest (Drawable result) or buildRequestWithThumbnail (Bitmap result). Both share
 * one disk-cache rule, downsampling, JPEG-style quality 85 and RGB_565 decoding, plus either a
 * rounded-corner transform or a size override. Three of the loaders attach a listener or target
 * that measures the result with isTooBig. They report acceptance, rejection or failure through one
 * of the three nested callback interfaces.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.hs.adx.config.AdConfigHelper;
import logging.Logger2;
import ad.ui.RoundedCornersTransformation;

public class ImageLoader {
    /**
     * Width and height limits read once in the constructor, so config changes made later never
     * reach the existing instance; an image passes only when both dimensions are at or below them.
     */
    private final int maxWidth;
    private final int maxHeight;
    private static ImageLoader instance = null;
    /**
     * Disk cache rule reused by loadRoundCornerImageUrl, buildRequest and
     * buildRequestWithThumbnail, so those network loads all cache the same way.
     */
    private static final com.bumptech.glide.load.engine.l_2 diskCacheStrategy = com.bumptech.glide.load.engine.l_2.e;

    private ImageLoader() {
        maxWidth = AdConfigHelper.getImgMaxWidth();
        maxHeight = AdConfigHelper.getImgMaxHeight();
    }

    /**
     * Double-checked locking: the outer null test skips synchronization after creation, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    private boolean shouldUseGlide() {
        return true;
    }


    /**
     * Passes defaultResId 0, so the Bitmap request gets no error fallback; an empty URL, a failed
     * load and an oversized bitmap all end in onFailed.
     */
    public void loadImage(Context context, String url, SizedBitmapCallback callback) {
        loadImageWithSizeCallback(context, url, 0, callback);
    }

    /**
     * Single pass/fail flag used by loadAdImageWithCallback and loadRoundCornerImageUrl.
     */
    public interface BooleanCallback {
        void onResult(boolean result);
    }

    /**
     * onResult carries true with the measured size for an oversized image, or false with 0, 0 for
     * a failed load; onSizeReady fires only for accepted images, so callers tell rejection from
     * failure by the flag.
     */
    public interface SizeCheckCallback {
        void onResult(boolean isTooBig, int width, int height);

        void onSizeReady(int width, int height);
    }


    /**
     * onSizeReady delivers the decoded bitmap with its size; onFailed is the one signal for empty
     * URL, load failure and oversize alike.
     */
    public interface SizedBitmapCallback {
        void onSizeReady(int width, int height, Bitmap bitmap);

        void onFailed();
    }


    /**
     * 判断图片是否过大
     *
     * @param width  原始图片 width
     * @param height 原始图片 height
     * @return true : 过大，否则返回 false
     */
    private boolean isTooBig(int width, int height) {
        // Strict comparison, either dimension alone suffices: with limits 1080 x 1920, a 1080 x
        // 1920 image passes, while 1081 x 100 is too big.
        return width > maxWidth || height > maxHeight;
    }


    /**
     * 加载图片
     *
     * @param context      上下文
     * @param imageUrl     图片 url
     * @param imageView    存入的目标 view
     * @param defaultResId 默认图片
     */
    public void loadImageWithPlaceholder(Context context, String imageUrl, ImageView imageView, int defaultResId) {
        // Radius 0 takes the size-override path instead of rounding, and the null callback means
        // the outcome, including an oversize rejection, is never reported.
        loadRoundCornerImageUrl(context, imageUrl, imageView, 0, defaultResId, null);
    }

    /**
     * Unlike the other loaders this uses the given context rather than the application context, so
     * Glide ties the request to that context's lifecycle; a null view does nothing.
     */
    public void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        if (imageView != null) {
            com.bumptech.glide.Glide.with(context).load(resourceId).into(imageView);
        }
    }


    /**
     * 加载图片并回调尺寸，过大的图片不展示
     */
    public void loadImageWithSizeCheck(Context context, final String url, ImageView imageView, int defaultResId,
                                       final SizeCheckCallback callback) {
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;
        if (!shouldUseGlide()) {
            com.bumptech.glide.request.BaseRequestOptions<?> options = new com.bumptech.glide.request.RequestOptions();
            options.f();
            requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .apply(options)
                    .error(com.bumptech.glide.Glide.with(context).load(defaultResId));
        } else {
            requestBuilder = buildRequest(context, defaultResId, 0, url);
        }
        // The listener only observes; the request starts when into(imageView) is called at the end
        // of the chain.
        requestBuilder.addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // Size of the drawable as Glide produced it, so it reflects any downsampling or
                // override rather than the source file's dimensions.
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                Logger2.log("ImageLoader", "onResourceReady width = " + imageWidth + ",height=" + imageHeight);
                if (isTooBig(imageWidth, imageHeight)) {
                    Logger2.log("ImageLoader", "onResourceReady img too big");
                    if (callback != null) {
                        callback.onResult(true, imageWidth, imageHeight);
                    }
                    // Returning true tells Glide the listener consumed the result, so the drawable
                    // is never set into imageView and the oversized image stays hidden.
                    return true;
                }
                Logger2.log("ImageLoader", "onResourceReady success");
                if (callback != null) {
                    callback.onSizeReady(imageWidth, imageHeight);
                }
                // Returning false lets Glide deliver the drawable to the view as usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                Logger2.log("ImageLoader", "onLoadFailed e=" + (e != null ? e.getMessage() : "") + ",url=" + url);
                if (callback != null) {
                    callback.onResult(false, 0, 0);
                }
                // Returning false keeps Glide's own failure handling, so a non-zero defaultResId
                // set as error fallback by buildRequest is still shown in the view.
                return false;
            }
        }).into(imageView);
    }


    /**
     * Ad loadUrl 图片
     */
    public void loadAdImage(Context context, String url, ImageView imageView, int defaultResId) {
        // No callback, so the outcome is only logged.
        loadAdImageWithCallback(context, url, imageView, defaultResId, null);
    }

    /**
     * Ad loadUrl 图片
     */

    private void loadAdImageWithCallback(Context context, String url, ImageView imageView, int defaultResId, final BooleanCallback callback) {
        // The logged flag shows whether the call runs on the main thread; Glide's into(ImageView)
        // requires it, and when it throws, the catch below only logs.
        Logger2.log("ImageLoader", "loadAdImage# url= " + url
                + ",thread= " + (Looper.myLooper() == Looper.getMainLooper()));
        if (imageView == null) {
            return;
        }
        // An empty URL with a fallback shows the resource directly and never reaches Glide; an
        // empty URL with id 0 still goes through the request below.
        if (TextUtils.isEmpty(url) && defaultResId != 0) {
            imageView.setImageResource(defaultResId);
            return;
        }
        try {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = getRequestManager(context).asDrawable();
            // Only a non-zero id adds the disk-cache rule and sets the id as both error and
            // placeholder; with id 0 the request keeps Glide's defaults.
            if (defaultResId != 0)
                requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.l_2.e)).error(defaultResId)
                        .placeholder(defaultResId);
            // Both listener methods return false, so Glide still applies the image or error
            // drawable; no size check is made on this path.
            requestBuilder.load(url).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    Logger2.logError("ImageLoader", "loadAdImage#onLoadFailed url failed: " + (e != null ? e.getMessage() : ""));
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    Logger2.logError("ImageLoader", "loadAdImage#onResourceReady");
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
            // Any exception while building or starting the request is logged and the callback is
            // not invoked.
            Logger2.logError("ImageLoader", "load url failed: " + e);
        }

    }



    /**
     * 带尺寸回调通知的图片，返回 bitmap
     */
    public void loadImageWithSizeCallback(Context context, final String imageUrl,
                                          int defaultResId, final SizedBitmapCallback callback) {
        // An empty URL fails immediately on the caller's thread, before any request is built.
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        try {
            com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder;
            if (!shouldUseGlide()) {
                requestBuilder = getRequestManager(context)
                        .asBitmap()
                        .error(defaultResId);
            } else {
                // Radius 0 makes buildRequestWithThumbnail apply the size override, and
                // defaultResId becomes the error fallback when non-zero.
                requestBuilder = buildRequestWithThumbnail(context, defaultResId, 0, imageUrl);
            }
            requestBuilder
                    .load(imageUrl)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            Logger2.log("ImageLoader", "onResourceReady imageWidth="
                                    + imageWidth + ",imageHeight=" + imageHeight);
                            // An oversized bitmap is dropped and reported through onFailed,
                            // indistinguishable from a load failure for the caller.
                            if (isTooBig(imageWidth, imageHeight)) {
                                Logger2.log("ImageLoader", "loadImageWithSizeCallback onResourceReady img too big");
                                if (callback != null) {
                                    callback.onFailed();
                                }
                                return;
                            }
                            Logger2.log("ImageLoader", "loadImageWithSizeCallback onResourceReady success");
                            if (callback != null) {
                                callback.onSizeReady(imageWidth, imageHeight, bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // The errorDrawable argument is ignored; only the URL is logged before
                            // signalling failure.
                            Logger2.log("ImageLoader", "onLoadFailed url=" + imageUrl);
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    });
        } catch (Exception e) {
            // If building or starting the request throws, only a log line results and the callback
            // never hears back.
            Logger2.log("ImageLoader", "onLoad exception=" + e.getMessage());
        }

    }



    /**
     * radius > 0 rounds corners and skips the size override; the callback gets true only for an
     * image that loaded and is within both limits, false for failure or oversize.
     */
    public void loadRoundCornerImageUrl(Context context, String url, final ImageView imageView, int
            radius, int placeholderId, final BooleanCallback callback) {

        try {
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;
            if (!shouldUseGlide()) {
                com.bumptech.glide.RequestManager requestManager = getRequestManager(context);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(diskCacheStrategy);
                if (radius > 0) {
                    options.transform(new RoundedCornersTransformation(radius));
                }
                requestBuilder = requestManager
                        .asDrawable()
                        .load(url)
                        .error(placeholderId)
                        .apply(options);
            } else {
                requestBuilder = buildRequest(context, placeholderId, radius, url);
            }

            requestBuilder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    int imageWidth = drawable.getIntrinsicWidth();
                    int imageHeight = drawable.getIntrinsicHeight();
                    Logger2.log("ImageLoader", "loadRoundCornerImageUrl width=" + imageWidth + ",height="
                            + imageHeight);
                    if (isTooBig(imageWidth, imageHeight)) {
                        Logger2.log("ImageLoader", "loadRoundCornerImageUrl onResourceReady img too big");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        // Consumes the result so Glide does not place the oversized drawable into
                        // imageView.
                        return true;
                    }
                    Logger2.log("ImageLoader", "loadRoundCornerImageUrl onResourceReady success");
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return false;
                }
            })
                    .into(imageView);
        } catch (Exception e) {
            Logger2.logError("ImageLoader", "load url failed: " + e);
        }

    }

    /**
     * Builds an unstarted Drawable request; the raw return type with the unchecked suppression
     * lets callers assign it to RequestBuilder<Drawable> without a cast.
     */
    @SuppressWarnings("unchecked")
    private com.bumptech.glide.RequestBuilder buildRequest(Context context, int defaultBitmapResId,
                                              int radius, String imageUrl) {
        Logger2.log("ImageLoader", "show img from getGlideRequestManager maxWidth = " +
                maxWidth + ",maxHeight=" + maxHeight);
        com.bumptech.glide.RequestManager requestManager = getRequestManager(context);
        // encodeQuality 85 applies when Glide writes results to the disk cache, and PREFER_RGB_565
        // asks for 2 bytes per pixel instead of ARGB_8888's 4 where the image allows it.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(diskCacheStrategy)
                .downsample(com.bumptech.glide.load.resource.bitmap.n_2.b)
                .encodeQuality(85)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

        // Rounded requests get no override, so their size is limited only by the later isTooBig
        // check in the caller's listener.
        if (radius > 0) {
            requestOptions.transform(new RoundedCornersTransformation(radius));
        } else {
            // Decoding targets maxWidth x maxHeight, the same limits isTooBig checks afterwards.
            requestOptions = requestOptions.override(maxWidth, maxHeight).f();
        }
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;
        // A non-zero id becomes the error fallback; id 0 leaves no fallback.
        if (defaultBitmapResId != 0) {
            requestBuilder = requestManager
                    .asDrawable()
                    .load(imageUrl)
                    .error(defaultBitmapResId)
                    .apply(requestOptions);
        } else {
            requestBuilder = requestManager
                    .asDrawable()
                    .load(imageUrl)
                    .apply(requestOptions);
        }
        return requestBuilder;
    }

    /**
     * Uses the same options as buildRequest but builds a Bitmap request. A non-zero placeholder is
     * set as the placeholder resource of that Bitmap request.
     */
    @SuppressWarnings("unchecked")
    private com.bumptech.glide.RequestBuilder buildRequestWithThumbnail(Context context, int defaultBitmapResId,
                                                           int radius, String imageUrl) {
        Logger2.log("ImageLoader", "show img from getGlideRequestManager maxWidth = " +
                maxWidth + ",maxHeight=" + maxHeight);
        com.bumptech.glide.RequestManager requestManager = getRequestManager(context);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(diskCacheStrategy)
                .downsample(com.bumptech.glide.load.resource.bitmap.n_2.b)
                .encodeQuality(85)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

        if (radius > 0) {
            requestOptions.transform(new RoundedCornersTransformation(radius));
        } else {
            // Same override to maxWidth x maxHeight as buildRequest when no rounding is requested.
            requestOptions = requestOptions.f().override(maxWidth, maxHeight);
        }
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder;
        // The non-zero id is passed to error(), so it is shown on failure; zero leaves no
        // fallback.
        if (defaultBitmapResId != 0) {
            requestBuilder = requestManager
                    .asBitmap()
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(defaultBitmapResId);
        } else {
            requestBuilder = requestManager
                    .asBitmap()
                    .load(imageUrl)
                    .apply(requestOptions);
        }
        return requestBuilder;
    }


    private static com.bumptech.glide.RequestManager getRequestManager(Context context) {
        // The application context keeps requests from following any Activity's lifecycle and
        // avoids holding an Activity reference.
        return com.bumptech.glide.Glide.with(context.getApplicationContext());
    }
}
