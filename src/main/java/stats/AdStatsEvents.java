package stats;

import ad.almax.helper.ApplovinStatsReportHelper;

/**
 * Another name for ApplovinStatsReportHelper's ad stats events.
 */
public abstract class AdStatsEvents extends ApplovinStatsReportHelper {
}
