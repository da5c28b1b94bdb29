// Stand-in for Glide's BaseRequestOptions: how a request loads and fits its image. Setters take
// Glide's names, except those this build's files call by obfuscated names that could not be
// identified: f fit inside the override size, l0, O..R and b further flags. The loader
// (SingleRequest) acts on override, fit, transformation, format, placeholder, error and timeout;
// the rest are kept with the options.
package com.bumptech.glide.request;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    DiskCacheStrategy diskCacheStrategy;
    DownsampleStrategy downsampleStrategy;
    int encodeQuality = 90;
    com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    int overrideWidth = SIZE_ORIGINAL;
    int overrideHeight = SIZE_ORIGINAL;
    boolean fitInside;
    com.bumptech.glide.load.Transformation<?> transformation;
    int errorId;
    int placeholderId;
    int timeoutMs = 2500;
    Priority priority = Priority.NORMAL;
    Map<com.bumptech.glide.load.Option<?>, Object> decoderOptions = new HashMap<>();
    com.bumptech.glide.load.Key signature;
    float sizeMultiplier = 1f;
    Resources.Theme theme;
    Class<?> resourceClass = Object.class;
    Set<String> flags = new HashSet<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    private T flag(String name, boolean on) {
        if (on) {
            flags.add(name);
        } else {
            flags.remove(name);
        }
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) { diskCacheStrategy = strategy; return self(); }

    public T downsample(DownsampleStrategy strategy) { downsampleStrategy = strategy; return self(); }

    public T encodeQuality(int quality) { encodeQuality = quality; return self(); }

    public T format(com.bumptech.glide.load.DecodeFormat format) { decodeFormat = format; return self(); }

    public T override(int width, int height) { overrideWidth = width; overrideHeight = height; return self(); }

    public T f() { fitInside = true; return self(); }

    public T transform(com.bumptech.glide.load.Transformation<?> t) { transformation = t; return self(); }

    public T error(int resourceId) { errorId = resourceId; return self(); }

    public T placeholder(int resourceId) { placeholderId = resourceId; return self(); }

    public T timeout(int timeout) { timeoutMs = timeout; return self(); }

    public T priority(Priority p) { priority = p; return self(); }

    public T set(com.bumptech.glide.load.Option<?> option, Object value) { decoderOptions.put(option, value); return self(); }

    public T signature(com.bumptech.glide.load.Key key) { signature = key; return self(); }

    public T sizeMultiplier(float multiplier) { sizeMultiplier = multiplier; return self(); }

    public T theme(Resources.Theme t) { theme = t; return self(); }

    public T decode(Class<?> decodeClass) { resourceClass = decodeClass; return self(); }

    public T skipMemoryCache(boolean skip) { return flag("skipMemoryCache", skip); }

    public T l0(boolean on) { return flag("l0", on); }

    public T O() { return flag("O", true); }

    public T P() { return flag("P", true); }

    public T Q() { return flag("Q", true); }

    public T R() { return flag("R", true); }

    public T b() { return flag("b", true); }

    @Override
    @SuppressWarnings("unchecked")
    public T clone() {
        try {
            BaseRequestOptions<?> copy = (BaseRequestOptions<?>) super.clone();
            copy.decoderOptions = new HashMap<>(decoderOptions);
            copy.flags = new HashSet<>(flags);
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Takes every setting of o that differs from a fresh options object. */
    public T apply(BaseRequestOptions<?> o) {
        if (o.diskCacheStrategy != null) diskCacheStrategy = o.diskCacheStrategy;
        if (o.downsampleStrategy != null) downsampleStrategy = o.downsampleStrategy;
        if (o.encodeQuality != 90) encodeQuality = o.encodeQuality;
        if (o.decodeFormat != com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888) decodeFormat = o.decodeFormat;
        if (o.overrideWidth != SIZE_ORIGINAL) { overrideWidth = o.overrideWidth; overrideHeight = o.overrideHeight; }
        if (o.fitInside) fitInside = true;
        if (o.transformation != null) transformation = o.transformation;
        if (o.errorId != 0) errorId = o.errorId;
        if (o.placeholderId != 0) placeholderId = o.placeholderId;
        if (o.timeoutMs != 2500) timeoutMs = o.timeoutMs;
        if (o.priority != Priority.NORMAL) priority = o.priority;
        decoderOptions.putAll(o.decoderOptions);
        if (o.signature != null) signature = o.signature;
        if (o.sizeMultiplier != 1f) sizeMultiplier = o.sizeMultiplier;
        if (o.theme != null) theme = o.theme;
        if (o.resourceClass != Object.class) resourceClass = o.resourceClass;
        flags.addAll(o.flags);
        return self();
    }
}
