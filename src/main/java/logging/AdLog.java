package logging;

/**
 * The ad SDK adapters' name for Logger2 and its level.
 */
public abstract class AdLog extends Logger2 {
}
