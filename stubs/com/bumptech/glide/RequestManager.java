// Stand-in for Glide's RequestManager: starts requests for one context. m(url) downloads the
// model to a file.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class RequestManager {
    protected final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<File> m(String url) {
        return new RequestBuilder<>(context, File.class).load(url);
    }
}
