package app.react;

/**
 * Queued marker for RctAppForegroundEvent: the app came to the foreground before the React
 * instance was active. It carries no data.
 */
public class AppForegroundEvent {
}
