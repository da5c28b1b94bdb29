// Stand-in for Glide's VideoDecoder: only its option naming which frame of a video to decode
// (-1: let the decoder choose).
package com.bumptech.glide.load.resource.bitmap;

import app.option.LoadOption;

public final class VideoDecoder {
    public static final LoadOption TARGET_FRAME = LoadOption.withDefault(
            "com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame", -1L);

    private VideoDecoder() {
    }
}
