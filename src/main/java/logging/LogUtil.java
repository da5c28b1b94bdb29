package logging;

/**
 * Another name for Logger2, used by the HTTP response code.
 */
public abstract class LogUtil extends Logger2 {
}
