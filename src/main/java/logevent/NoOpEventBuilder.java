package logevent;

/**
 * The shared builder for a disabled level.
 */
public final class NoOpEventBuilder implements EventBuilder {
    private static final NoOpEventBuilder INSTANCE = new NoOpEventBuilder();

    private NoOpEventBuilder() {
    }

    public static NoOpEventBuilder instance() {
        return INSTANCE;
    }
}
