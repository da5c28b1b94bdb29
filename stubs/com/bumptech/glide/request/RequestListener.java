// Stand-in for Glide's RequestListener: onLoadFailed on load failure, onResourceReady on resource
// ready. Returning true means the listener handled it and the target is not given the resource or
// error.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, com.bumptech.glide.request.target.Target<R> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
