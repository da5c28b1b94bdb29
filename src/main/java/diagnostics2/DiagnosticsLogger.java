package diagnostics2;

/**
 * Another name for ExceptionReporter: its callers' reportException is ExceptionReporter's.
 */
public abstract class DiagnosticsLogger extends ExceptionReporter {
}
