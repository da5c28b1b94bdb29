package ad.omid;

/**
 * An Open Measurement SDK call that failed, with the SDK's own exception as its cause.
 */
public class OmidException extends Exception {

    public OmidException(String message) {
        super(message);
    }

    public OmidException(String message, Throwable cause) {
        super(message, cause);
    }
}
