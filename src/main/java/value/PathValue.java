package value;

/**
 * The animated path of a path shape. No caller asks anything of it beyond its type.
 */
public class PathValue {
}
