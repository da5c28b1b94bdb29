package logevent;

import logfacade.LevelLogger;

import org.slf4j.event.Level;

/**
 * The event builder of an enabled level: it keeps the logger and the level it logs at.
 */
public class DefaultEventBuilder implements EventBuilder {
    protected final LevelLogger logger;
    protected final Level level;

    public DefaultEventBuilder(LevelLogger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }
}
