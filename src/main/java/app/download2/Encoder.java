package app.download2;

import app.metrics.MediaType2;

/**
 * The output settings of one media encoding, as app.download.EncoderFactory reads them from
 * config.Config: media type, duration in milliseconds, frame size, bit rate (bits per second) and
 * frame rate.
 */
public class Encoder {
    private final MediaType2 mediaType;
    private final long durationMillis;
    private final int width;
    private final int height;
    private final int bitRate;
    private final int frameRate;

    public Encoder(MediaType2 mediaType, long durationMillis, int width, int height, int bitRate, int frameRate) {
        this.mediaType = mediaType;
        this.durationMillis = durationMillis;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }
}
