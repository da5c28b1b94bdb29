/*
 * Single reporting switch, taken from ConfigDefaults.isEnabled and shared by subclasses.
 */
package report;

import app.config.ConfigDefaults;

abstract class ReportGate {

    public static boolean isReportEnabled() {
        return ConfigDefaults.isEnabled();
    }
}
