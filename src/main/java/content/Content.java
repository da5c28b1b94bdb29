package content;

/**
 * What a shape becomes inside a layer of a playing animation. No caller asks anything of it
 * beyond its type.
 */
public interface Content {
}
