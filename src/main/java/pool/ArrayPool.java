package pool;

/**
 * The byte arrays decoders borrow while reading image headers; the image library's pool.
 */
public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
