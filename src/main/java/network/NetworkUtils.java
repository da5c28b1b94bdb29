package network;

/**
 * Another name for NetworkUtil.
 */
public abstract class NetworkUtils extends NetworkUtil {
}
