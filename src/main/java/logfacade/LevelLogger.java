/*
 * Declares a logger contract with enabled checks for five levels, message methods for a few of
 * them, a check for any slf4j Level and a factory for event builders that LoggingEventBuilders
 * relies on.
 */
package logfacade;

import logevent.EventBuilder;

import org.slf4j.event.Level;

public interface LevelLogger {

    public void debug(String msg);

    public void debug(String msg, Throwable t);

    public void error(String msg, Throwable t);

    public boolean isDebugEnabled();

    public boolean isErrorEnabled();

    public boolean isInfoEnabled();

    public boolean isTraceEnabled();

    public boolean isWarnEnabled();

    public void trace(String msg);

    public void warn(String msg);

    boolean isEnabledForLevel(Level level);

    EventBuilder makeLoggingEventBuilder(Level level);

}
