package app.abtest;

/**
 * A/B experiment group of the start-up watchdog rule (CheckConfigHelper.blockAdsOnWatchdogRule):
 * group 1 blocks ads at start. 0, no group, until the experiment assigns one; the ad-quality A/B
 * SDK assigns the groups, and its stand-in here assigns none.
 */
public abstract class Perf75th3Helper {

    public static int wayNum = 0;
}
