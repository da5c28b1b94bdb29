// Stand-in for Glide's RequestBuilder under the obfuscated name this build's files use
// (com.bumptech.glide.k), with its obfuscated methods: a apply, G0 load, i error drawable,
// V placeholder, u0 error request, v0 thumbnail, m0 add listener, D0 set listener, B0 into an
// ImageView, y0 into a target.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class k<T> extends RequestBuilder<T> {
    public k(Context context, Class<T> transcodeClass) {
        super(context, transcodeClass);
    }

    public k<T> a(BaseRequestOptions<?> requestOptions) {
        apply(requestOptions);
        return this;
    }

    public k<T> G0(Object model) {
        load(model);
        return this;
    }

    public k<T> i(int resourceId) {
        options.i(resourceId);
        return this;
    }

    public k<T> V(int resourceId) {
        options.V(resourceId);
        return this;
    }

    public k<T> u0(RequestBuilder<T> error) {
        errorBuilder = error;
        return this;
    }

    /** A request whose result shows until the main one arrives, or a model to load as one. */
    @SuppressWarnings("unchecked")
    public k<T> v0(Object thumbnail) {
        thumbnailBuilder = thumbnail instanceof RequestBuilder
                ? (RequestBuilder<T>) thumbnail : new RequestBuilder<>(context, transcodeClass).load(thumbnail);
        return this;
    }

    public k<T> m0(RequestListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    public k<T> D0(RequestListener<T> listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public u4.h_2<T> B0(ImageView view) {
        return into(view);
    }

    public <Y extends u4.h_2<T>> Y y0(Y target) {
        return into(target);
    }
}
