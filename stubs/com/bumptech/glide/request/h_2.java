// Stand-in for Glide's RequestOptions under the obfuscated name this build's files use
// (com.bumptech.glide.request.h_2).
package com.bumptech.glide.request;

public class h_2 extends a_2<h_2> {
}
