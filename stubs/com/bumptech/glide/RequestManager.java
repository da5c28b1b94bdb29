// Stand-in for Glide's RequestManager: makes request builders for one context, with the default
// options set by x. Obfuscated names this build's files call: b as bitmap, j as drawable, n as
// file, m download a model to a file, x set the default options.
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

    protected void x(RequestOptions options) {
        defaultOptions = options.clone();
    }

    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    public RequestBuilder<Bitmap> b() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> j() {
        return as(Drawable.class);
    }

    public RequestBuilder<File> n() {
        return as(File.class);
    }

    public RequestBuilder<File> m(Object model) {
        return n().F0(model);
    }

    public RequestBuilder<Drawable> load(String url) {
        return j().load(url);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return j().load(resourceId);
    }
}
