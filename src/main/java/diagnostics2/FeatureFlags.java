/*
 * Holds process-wide volatile switches. Only gameActive can be written from outside, while the
 * report and preload switches start true and have no setter in this class.
 */
package diagnostics2;

public abstract class FeatureFlags {
    public static volatile boolean gameActive = false;
    private static volatile boolean reportEnabled = true;
    private static volatile boolean preloadEnabled = true;

    public static boolean isGameActive() {
        return gameActive;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

}
