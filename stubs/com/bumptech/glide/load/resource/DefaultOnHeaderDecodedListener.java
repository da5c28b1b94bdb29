// Stand-in for Glide's DefaultOnHeaderDecodedListener: once ImageDecoder has read the header, asks
// for the requested size when one is given (a size of 0 or less keeps the image's own).
package com.bumptech.glide.load.resource;

import android.graphics.ImageDecoder;

public final class DefaultOnHeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;

    public DefaultOnHeaderDecodedListener(int width, int height, Object options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (width > 0 && height > 0) {
            decoder.setTargetSize(width, height);
        }
    }
}
