package load;

/**
 * The options a model loader or decoder is called with; the loaders and decoders here read none
 * of them.
 */
public final class ActiveUserWay {
}
