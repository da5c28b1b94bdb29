package layer;

/**
 * One layer of a playing animation, which the shape contents are made for. No caller asks
 * anything of it beyond its type.
 */
public abstract class BaseLayer {
}
