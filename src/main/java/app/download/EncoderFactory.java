/*
 * Builds an Encoder for the given media type with duration, size, bit rate and frame rate read
 * from Config on each call.
 */
package app.download;

import app.download2.Encoder;
import app.metrics.MediaType2;
import config.Config;

public abstract class EncoderFactory {

    public static Encoder createEncoder(MediaType2 mediaType) {
        // fails fast on a null type
        mediaType.ordinal();
        return new Encoder(mediaType, Config.getDuration(), Config.getWidth(), Config.getHeight(),
                Config.getBitRate(), Config.getFrameRate());
    }
}
