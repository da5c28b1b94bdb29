// Stand-in for Glide's entry point: with(context) gives a RequestManager for that context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(null, null, null, context);
    }
}
