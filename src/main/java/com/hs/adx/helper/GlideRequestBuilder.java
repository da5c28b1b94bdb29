/*
 * A Glide request builder whose chaining methods each call the superclass and cast the result back
 * to GlideRequestBuilder. A chain started from GlideRequestManager therefore keeps this type to
 * its end. No state or behavior is added, and every override only delegates.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * Package-private: instances come from GlideRequestManager.as, which passes itself as the
     * request manager along with the class the request will decode to.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions options) {
        // Merges the given options into this builder's options. The cast holds because the
        // superclass returns either this builder or a copy of it, and the copy keeps the runtime
        // class.
        return (com.hs.adx.helper.GlideRequestBuilder) super.apply(options);
    }

    @Override
    public GlideRequestBuilder  clone() {
        // The copy comes from Object.clone, which keeps the runtime class, so the cast to
        // GlideRequestBuilder holds even though the copy is made in the superclass.
        return (com.hs.adx.helper.GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder  decode(Class decodeClass) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.decode(decodeClass);
    }

    @Override
    public GlideRequestBuilder  diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Sets how the source data and the decoded resource of this request are kept in Glide's
        // disk cache.
        return (com.hs.adx.helper.GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder  f() {
        return (com.hs.adx.helper.GlideRequestBuilder) super.f();
    }

    @Override
    public GlideRequestBuilder  downsample(DownsampleStrategy downsampleStrategy) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder  error(int errorId) {
        // The three error overloads take a drawable resource id, a fallback request built by
        // another builder, or any model Glide can load. Each one only narrows the return type.
        return (com.hs.adx.helper.GlideRequestBuilder) super.error(errorId);
    }

    @Override
    public GlideRequestBuilder  error(RequestBuilder errorBuilder) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.error(errorBuilder);
    }

    @Override
    public GlideRequestBuilder  error(Object error) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.error(error);
    }

    @Override
    public GlideRequestBuilder  listener(RequestListener listener) {
        // listener replaces any listeners set earlier on this builder, while addListener further
        // down adds to them.
        return (com.hs.adx.helper.GlideRequestBuilder) super.listener(listener);
    }

    /**
     * The load overloads are narrowed so a load can be chained with the other overrides without a
     * cast.
     */
    @Override
    public GlideRequestBuilder  load(Integer resourceId) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder  load(Object model) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder  load(String url) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.load(url);
    }

    @Override
    public GlideRequestBuilder  addListener(RequestListener listener) {
        return (com.hs.adx.helper.GlideRequestBuilder) super.addListener(listener);
    }

    // Overrides narrow the return type to GlideRequestBuilder.
    @Override
    public GlideRequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
        // The thumbnail request loads alongside this one and is shown until this request finishes.
        return (GlideRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    @Override
    public GlideRequestBuilder O() {
        return (GlideRequestBuilder) super.O();
    }

    @Override
    public GlideRequestBuilder P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public GlideRequestBuilder Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    public GlideRequestBuilder R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        // Fixes the target size in pixels instead of taking it from the view the request is loaded
        // into.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder set(com.bumptech.glide.load.Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder signature(com.bumptech.glide.load.Key cacheKey) {
        return (GlideRequestBuilder) super.signature(cacheKey);
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float multiplier) {
        // The multiplier scales the size the resource is loaded at. Glide accepts values from 0 to
        // 1.
        return (GlideRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestBuilder skipMemoryCache(boolean skip) {
        // Passing true keeps the result of this load out of the memory cache.
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequestBuilder theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public GlideRequestBuilder transform(com.bumptech.glide.load.Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder l0(boolean on) {
        return (GlideRequestBuilder) super.l0(on);
    }
}
