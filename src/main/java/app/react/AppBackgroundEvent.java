package app.react;

/**
 * Queued marker for RctAppBackgroundEvent: the app went to the background before the React
 * instance was active. It carries no data.
 */
public class AppBackgroundEvent {
}
