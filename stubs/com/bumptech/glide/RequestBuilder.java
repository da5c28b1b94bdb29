// Stand-in for Glide's RequestBuilder: the options (it extends BaseRequestOptions), model,
// listeners and fallback requests (error, thumbnail) of one load, which it starts (see
// request.SingleRequest) into a target, an ImageView, or a future.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.SingleRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {
    protected final Glide glide;
    protected final RequestManager requestManager;
    protected final Context context;
    protected final Class<T> transcodeClass;
    protected Object model;
    protected List<RequestListener<T>> listeners = new ArrayList<>();
    protected RequestBuilder<T> errorBuilder;
    protected RequestBuilder<T> thumbnailBuilder;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        if (requestManager != null && requestManager.defaultOptions != null) {
            apply(requestManager.defaultOptions);
        }
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> load(String url) {
        return load((Object) url);
    }

    public RequestBuilder<T> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        listeners.clear();
        return addListener(listener);
    }

    public RequestBuilder<T> addListener(RequestListener<T> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** A request to load into the target instead when this one fails. */
    public RequestBuilder<T> error(RequestBuilder<?> error) {
        errorBuilder = error == null ? null : sameLoadAs(error);
        return this;
    }

    /** A request, or a model, to load into the target instead when this one fails. */
    public RequestBuilder<T> error(Object error) {
        if (error instanceof RequestBuilder || error == null) {
            return error((RequestBuilder<?>) error);
        }
        errorBuilder = new RequestBuilder<>(glide, requestManager, transcodeClass, context).load(error);
        return this;
    }

    /** A request whose result shows until this one's arrives. */
    public RequestBuilder<T> thumbnail(RequestBuilder<?> thumbnail) {
        thumbnailBuilder = thumbnail == null ? null : sameLoadAs(thumbnail);
        return this;
    }

    /** The same model and options as other, loaded as this builder's resource class. */
    private RequestBuilder<T> sameLoadAs(RequestBuilder<?> other) {
        RequestBuilder<T> builder = new RequestBuilder<>(glide, requestManager, transcodeClass, context);
        builder.model = other.model;
        builder.apply(other);
        return builder;
    }

    @Override
    public RequestBuilder<T> clone() {
        RequestBuilder<T> copy = super.clone();
        copy.listeners = new ArrayList<>(listeners);
        return copy;
    }

    private SingleRequest<T> buildRequest() {
        return new SingleRequest<>(context, model, transcodeClass, this, listeners);
    }

    public FutureTarget<T> submit() {
        Future<T> task = new Future<>(buildRequest());
        SingleRequest.EXECUTOR.execute(task);
        return task;
    }

    public <Y extends com.bumptech.glide.request.target.Target<T>> Y into(Y target) {
        SingleRequest<T> thumbnail = thumbnailBuilder == null ? null : thumbnailBuilder.buildRequest();
        Runnable onFailure = errorBuilder == null ? null : () -> errorBuilder.into(target);
        buildRequest().into(target, thumbnail, onFailure);
        return target;
    }

    public com.bumptech.glide.request.target.Target<T> into(ImageView view) {
        return into(new com.bumptech.glide.request.target.Target<T>() {
            @Override
            public void onResourceReady(T resource, com.bumptech.glide.request.transition.Transition<? super T> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource instanceof Drawable) {
                    view.setImageDrawable((Drawable) resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
            }
        });
    }

    private static final class Future<R> extends FutureTask<R> implements FutureTarget<R> {
        Future(SingleRequest<R> request) {
            super(request::get);
        }
    }
}
