// Stand-in for Glide's RequestBuilder: gathers the model, options and listeners of one load and
// starts it (see request.SingleRequest), into a target, an ImageView, or a future.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class RequestBuilder<T> {
    protected final Context context;
    protected final Class<T> transcodeClass;
    protected Object model;
    protected final RequestOptions options = new RequestOptions();
    protected final List<RequestListener<T>> listeners = new ArrayList<>();
    protected RequestBuilder<T> errorBuilder;
    protected RequestBuilder<T> thumbnailBuilder;

    public RequestBuilder(Context context, Class<T> transcodeClass) {
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<T> apply(BaseRequestOptions<?> requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    protected SingleRequest<T> buildRequest() {
        return new SingleRequest<>(context, model, transcodeClass, options, listeners);
    }

    public FutureTarget<T> submit() {
        Future<T> task = new Future<>(buildRequest());
        SingleRequest.EXECUTOR.execute(task);
        return task;
    }

    public <Y extends u4.h_2<T>> Y into(Y target) {
        SingleRequest<T> thumbnail = thumbnailBuilder == null ? null : thumbnailBuilder.buildRequest();
        Runnable onFailure = errorBuilder == null ? null : () -> errorBuilder.into(target);
        buildRequest().into(target, thumbnail, onFailure);
        return target;
    }

    public u4.h_2<T> into(ImageView view) {
        return into(new u4.h_2<T>() {
            @Override
            public void d(T resource, v4.b_2<? super T> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource instanceof Drawable) {
                    view.setImageDrawable((Drawable) resource);
                }
            }

            @Override
            public void c(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }

            @Override
            public void h(Drawable errorDrawable) {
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
