// Stand-in for Glide's Target: receives the loaded resource (onResourceReady), the placeholder when
// cleared (onLoadCleared), or the error drawable on failure (onLoadFailed).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);
}
