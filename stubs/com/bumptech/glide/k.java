// Stand-in for Glide's RequestBuilder under the obfuscated name this build's files use
// (com.bumptech.glide.k): the same builder, with a apply, G0 load, B0 into an ImageView and y0
// into a target, and its chained setters typed as k.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class k<T> extends RequestBuilder<T> {
    public k(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public k<T> a(BaseRequestOptions<?> requestOptions) {
        apply(requestOptions);
        return this;
    }

    public k<T> G0(Object model) {
        F0(model);
        return this;
    }

    @Override
    public k<T> i(int resourceId) {
        super.i(resourceId);
        return this;
    }

    @Override
    public k<T> u0(RequestBuilder<?> error) {
        super.u0(error);
        return this;
    }

    @Override
    public k<T> v0(Object error) {
        super.v0(error);
        return this;
    }

    @Override
    public k<T> m0(RequestListener<T> listener) {
        super.m0(listener);
        return this;
    }

    @Override
    public k<T> D0(RequestListener<T> listener) {
        super.D0(listener);
        return this;
    }

    public com.bumptech.glide.request.target.Target<T> B0(ImageView view) {
        return into(view);
    }

    public <Y extends com.bumptech.glide.request.target.Target<T>> Y y0(Y target) {
        return into(target);
    }
}
