/*
 * Lookup contract that returns a LevelLogger for a given name.
 */
package logfacade;

public interface NamedLoggerProvider {

	public LevelLogger getLogger(String name);

}
