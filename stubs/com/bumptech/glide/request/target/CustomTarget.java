// Stand-in for Glide's CustomTarget: a Target the caller writes.
package com.bumptech.glide.request.target;

public abstract class CustomTarget<T> implements Target<T> {
}
