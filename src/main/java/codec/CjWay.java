package codec;

/**
 * Builds model loaders for one model and data class pair; registry.ModelLoaderRegistry keeps them
 * in keyed, ordered buckets. No caller asks anything of it beyond its type.
 */
public interface CjWay<Model, Data> {
}
