package codec;

/**
 * Writes one kind of resource; registry.EncoderRegistry keeps one per resource class. No caller
 * asks anything of it beyond its type.
 */
public interface AdSourceCounter<T> {
}
