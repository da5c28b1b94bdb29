package codec;

/**
 * Writes one kind of decoded resource; registry.ResourceEncoderRegistry keeps one per resource
 * class. No caller asks anything of it beyond its type.
 */
public interface AdShowListener<Z> {
}
