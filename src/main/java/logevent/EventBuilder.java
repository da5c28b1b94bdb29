package logevent;

/**
 * A logging event at one level, as LoggingEventBuilders hands it out: a real one for an enabled
 * level, the shared no-op otherwise.
 */
public interface EventBuilder {
}
