/*
 * Turns a LevelLogger and a level into an EventBuilder. Each at-helper asks the logger whether its
 * level is enabled and only then asks it to make a real builder; otherwise it returns the shared
 * no-op builder, so calls chained on a disabled level produce nothing. isLevelEnabled routes an
 * slf4j Level to the matching per-level check, and newEventBuilder builds a DefaultEventBuilder
 * without any check.
 */
package logfacade;

import logevent.DefaultEventBuilder;
import logevent.EventBuilder;
import logevent.NoOpEventBuilder;

import org.slf4j.event.Level;

public abstract class LoggingEventBuilders {

    public static EventBuilder atDebug(LevelLogger logger) {
        if (logger.isDebugEnabled()) {
            return logger.makeLoggingEventBuilder(Level.DEBUG);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    public static EventBuilder atError(LevelLogger logger) {
        if (logger.isErrorEnabled()) {
            return logger.makeLoggingEventBuilder(Level.ERROR);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    public static EventBuilder atInfo(LevelLogger logger) {
        if (logger.isInfoEnabled()) {
            return logger.makeLoggingEventBuilder(Level.INFO);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    /**
     * Unlike the fixed-level helpers, the enabled decision is left to the logger's own
     * isEnabledForLevel, so the logger defines how any given level is judged.
     */
    public static EventBuilder atLevel(LevelLogger logger, Level level) {
        if (logger.isEnabledForLevel(level)) {
            return logger.makeLoggingEventBuilder(level);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    public static EventBuilder atTrace(LevelLogger logger) {
        if (logger.isTraceEnabled()) {
            return logger.makeLoggingEventBuilder(Level.TRACE);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    public static EventBuilder atWarn(LevelLogger logger) {
        if (logger.isWarnEnabled()) {
            return logger.makeLoggingEventBuilder(Level.WARN);
        } else {
            return NoOpEventBuilder.instance();
        }
    }

    public static boolean isLevelEnabled(LevelLogger logger, Level level) {
        // A null level fails here with a NullPointerException before the switch is reached.
        int intLevel = level.toInt();
        // integer values: trace 0, debug 10, info 20, warn 30, error 40
        switch (intLevel) {
            case 0:
                return logger.isTraceEnabled();
            case 10:
                return logger.isDebugEnabled();
            case 20:
                return logger.isInfoEnabled();
            case 30:
                return logger.isWarnEnabled();
            case 40:
                return logger.isErrorEnabled();
            // Reached only when the level's int value is none of the five handled values; such a
            // level throws instead of being treated as disabled.
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }

    /**
     * No enabled check happens here, so the builder is created even for a level that is off,
     * unlike the at-helpers.
     */
    public static EventBuilder newEventBuilder(LevelLogger logger, Level level) {
        return new DefaultEventBuilder(logger, level);
    }
}
