// Stand-in for Glide's Transition. No transition is animated here; resources arrive with none.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
