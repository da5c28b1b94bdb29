package abtest;

/**
 * A/B experiment group for high-ANR devices (CheckConfigHelper.blockAdsOnHighAnrAb): group 1
 * blocks ads at start. 0, no group, until the experiment assigns one; the ad-quality A/B SDK
 * assigns the groups, and its stand-in here assigns none.
 */
public abstract class HighAnrAbHelper {

    public static int wayNum = 0;
}
