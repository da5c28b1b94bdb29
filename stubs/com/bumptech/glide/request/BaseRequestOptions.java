// Stand-in for Glide's BaseRequestOptions: how a request loads and fits its image. The setters
// keep the names this build's files call (several are obfuscated): e disk cache strategy, g
// downsample strategy, h encode quality, j decode format, U override size, f fit inside the
// override size, i0 transformation, i error drawable, V placeholder, g0 timeout.
package com.bumptech.glide.request;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.l_2;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.n_2;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    l_2 diskCacheStrategy;
    n_2 downsampleStrategy;
    int encodeQuality = 90;
    h4.b_2 decodeFormat = h4.b_2.PREFER_ARGB_8888;
    int overrideWidth = SIZE_ORIGINAL;
    int overrideHeight = SIZE_ORIGINAL;
    boolean fitInside;
    BitmapTransformation transformation;
    int errorId;
    int placeholderId;
    int timeoutMs = 2500;
    Priority priority = Priority.NORMAL;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T e(l_2 strategy) { diskCacheStrategy = strategy; return self(); }

    public T g(n_2 strategy) { downsampleStrategy = strategy; return self(); }

    public T h(int quality) { encodeQuality = quality; return self(); }

    public T j(h4.b_2 format) { decodeFormat = format; return self(); }

    public T U(int width, int height) { overrideWidth = width; overrideHeight = height; return self(); }

    public T f() { fitInside = true; return self(); }

    public T i0(BitmapTransformation t) { transformation = t; return self(); }

    public T i(int resourceId) { errorId = resourceId; return self(); }

    public T V(int resourceId) { placeholderId = resourceId; return self(); }

    public T g0(int timeout) { timeoutMs = timeout; return self(); }

    public T priority(Priority p) { priority = p; return self(); }

    /** Takes every setting of o that differs from a fresh options object. */
    public T apply(BaseRequestOptions<?> o) {
        if (o.diskCacheStrategy != null) diskCacheStrategy = o.diskCacheStrategy;
        if (o.downsampleStrategy != null) downsampleStrategy = o.downsampleStrategy;
        if (o.encodeQuality != 90) encodeQuality = o.encodeQuality;
        if (o.decodeFormat != h4.b_2.PREFER_ARGB_8888) decodeFormat = o.decodeFormat;
        if (o.overrideWidth != SIZE_ORIGINAL) { overrideWidth = o.overrideWidth; overrideHeight = o.overrideHeight; }
        if (o.fitInside) fitInside = true;
        if (o.transformation != null) transformation = o.transformation;
        if (o.errorId != 0) errorId = o.errorId;
        if (o.placeholderId != 0) placeholderId = o.placeholderId;
        if (o.timeoutMs != 2500) timeoutMs = o.timeoutMs;
        if (o.priority != Priority.NORMAL) priority = o.priority;
        return self();
    }
}
