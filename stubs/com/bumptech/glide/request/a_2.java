// Stand-in for Glide's BaseRequestOptions under the obfuscated name this build's files use
// (com.bumptech.glide.request.a_2).
package com.bumptech.glide.request;

public abstract class a_2<T extends a_2<T>> extends BaseRequestOptions<T> {
}
