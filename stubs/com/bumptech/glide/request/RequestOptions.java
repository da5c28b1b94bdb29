// Stand-in for Glide's RequestOptions.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    /** Options that apply the given transformation to the decoded bitmap. */
    public static RequestOptions bitmapTransform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }
}
