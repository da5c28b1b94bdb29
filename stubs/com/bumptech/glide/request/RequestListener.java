// Stand-in for Glide's RequestListener, with the method names this build's files use: a on load
// failure, b on resource ready. Returning true means the listener handled it and the target is
// not given the resource or error.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.s_2;

public interface RequestListener<R> {
    boolean a(s_2 e, Object model, com.bumptech.glide.request.target.Target<R> target, boolean isFirstResource);

    boolean b(R resource, Object model, com.bumptech.glide.request.target.Target<R> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
