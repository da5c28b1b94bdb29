// Stand-in for Glide's RequestListener under the obfuscated name this build's files use
// (com.bumptech.glide.request.g_2).
package com.bumptech.glide.request;

public interface g_2<R> extends RequestListener<R> {
}
