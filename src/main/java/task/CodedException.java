package task;

/**
 * A failure that carries a numeric code for reports.
 */
public class CodedException extends Exception {
    private final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
