/*
 * Decodes animated WebP images, and animated AVIF on Android 12 (API 31) and later, into
 * AnimatedImageDrawable resources through the platform ImageDecoder. Two static factories wrap a
 * shared decoding core in a ResourceDecoder, one for ByteBuffer input and one for InputStream
 * input. Each wrapper's handles method asks the header parsers for the image type. Its decode
 * method builds an ImageDecoder.Source and passes it to decodeAnimated, which wraps the result in
 * a Resource that estimates its size and stops the animation on recycle.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

import load.ActiveUserWay;
import load.ResourceDecoder;
import pool.ArrayPool;
import util.ByteBufferUtil;
import util.HashUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A Decoder that produces an AnimatedImageDrawable for animated images.
 *
 */
public final class AnimatedImageDecoder {

    /**
     * Header parsers used to detect the image type; arrayPool is passed only when detecting from a
     * stream.
     */
    private final List parsers;
    private final ArrayPool arrayPool;

    /**
     * Private, so instances come only from the two factories, each wrapping its own core.
     */
    private AnimatedImageDecoder(List parsers,
                                  ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    public static ResourceDecoder byteBufferDecoder(
            List parsers, ArrayPool arrayPool) {
        return new ByteBufferDecoder(
                new AnimatedImageDecoder(parsers, arrayPool));
    }

    public static ResourceDecoder streamDecoder(
            List parsers, ArrayPool arrayPool) {
        return new StreamDecoder(new AnimatedImageDecoder(parsers, arrayPool));
    }

    boolean isAnimatedStream(InputStream is) throws IOException {
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, is, arrayPool);
        return isAnimatedType(type);
    }

    boolean isAnimatedBuffer(ByteBuffer data) throws IOException {
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, data);
        return isAnimatedType(type);
    }

    private boolean isAnimatedType(ImageHeaderParser.ImageType type) {
      // Animated WebP is accepted on every API level, while animated AVIF is accepted only when
      // the device runs API 31 or newer; any other type returns false.
      return type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                              && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    Resource decodeAnimated(ImageDecoder.Source source, int width, int height,
                                                 ActiveUserWay opts) throws IOException {
        // The header listener is given the requested width, height and options so it can configure
        // the decode once the image header is read.
        Drawable decoded =
                ImageDecoder.decodeDrawable(
                        source,
                        new DefaultOnHeaderDecodedListener(
                                width,
                                height,
                                opts));
        // A source that decodes to some other drawable type, such as a still image, fails with
        // IOException instead of producing a resource.
        if (!(decoded instanceof AnimatedImageDrawable)) {
            throw new IOException(
                    "Received unexpected drawable type for animated" + " image, failing: " + decoded);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) decoded);
    }

    private static final class StreamDecoder implements ResourceDecoder {
        private final AnimatedImageDecoder decoder;

        StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source, ActiveUserWay options) throws IOException {
            // The cast throws ClassCastException if a non-stream source is passed.
            return handlesStream((InputStream) source, options);
        }

        @Override
        public Resource decode(Object source, int width, int height,
                                                ActiveUserWay opts) throws IOException {
            return decodeStream((InputStream) source, width, height, opts);
        }

        public Resource decodeStream(InputStream is, int width, int height,
                                                ActiveUserWay opts) throws IOException {
            // The whole stream is read into memory, since the source here is created from a
            // ByteBuffer.
            ByteBuffer bytes = ByteBufferUtil.fromStream(is);
            ImageDecoder.Source source = ImageDecoder.createSource(bytes);
            return decoder.decodeAnimated(source, width, height, opts);
        }

        public boolean handlesStream(InputStream is, ActiveUserWay options) throws IOException {
            return decoder.isAnimatedStream(is);
        }
    }

    private static final class ByteBufferDecoder implements ResourceDecoder {

        private final AnimatedImageDecoder decoder;

        ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source, ActiveUserWay options)
                throws IOException {
            return handlesBuffer((ByteBuffer) source, options);
        }

        @Override
        public Resource decode(Object source, int width, int height,
                                                ActiveUserWay opts) throws IOException {
            return decodeBuffer((ByteBuffer) source, width, height, opts);
        }

        public Resource decodeBuffer(ByteBuffer byteBuffer, int width, int height,
                                                ActiveUserWay opts) throws IOException {
            // The buffer is handed to ImageDecoder as given, with no copy made here.
            ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
            return decoder.decodeAnimated(source, width, height, opts);
        }

        public boolean handlesBuffer(ByteBuffer byteBuffer, ActiveUserWay options)
                throws IOException {
            return decoder.isAnimatedBuffer(byteBuffer);
        }
    }

    private static final class AnimatedDrawableResource
            implements Resource {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class getResourceClass() {
            // Reports Drawable.class rather than the concrete AnimatedImageDrawable class.
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            // Counts two full ARGB_8888 frames; if getBytesPerPixel returns 4, a 100 by 100 image
            // reports 100 * 100 * 4 * 2 = 80,000 bytes.
            return drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight()
                    * HashUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888)
                    * 2;
        }

        @Override
        public void recycle() {
            // Stops playback and detaches animation callbacks; nothing else about the drawable is
            // released.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }
}
