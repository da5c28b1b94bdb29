// Stand-in for Glide's RequestManager: makes request builders for one context (asBitmap,
// asDrawable, asFile, download), with the default options set by setRequestOptions.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class RequestManager {
    protected final Glide glide;
    protected final Context context;
    RequestOptions defaultOptions;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
    }

    protected void setRequestOptions(RequestOptions options) {
        defaultOptions = options.clone();
    }

    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<File> asFile() {
        return as(File.class);
    }

    public RequestBuilder<File> download(Object model) {
        return asFile().load(model);
    }

    public RequestBuilder<Drawable> load(String url) {
        return asDrawable().load(url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }
}
