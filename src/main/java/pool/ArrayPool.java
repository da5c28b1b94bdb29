package pool;

/**
 * The byte arrays decoders borrow while reading image headers; the image library's pool.
 */
public interface ArrayPool extends j4.b_2 {
}
