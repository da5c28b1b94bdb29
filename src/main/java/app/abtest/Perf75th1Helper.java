package app.abtest;

/**
 * A/B experiment mode of the ANR rule 74 (CheckConfigHelper.blockAdsOnAnrRule74): mode 1 blocks
 * ads at start. 0, no group, until the experiment assigns one; the ad-quality A/B SDK assigns the
 * groups, and its stand-in here assigns none.
 */
public abstract class Perf75th1Helper {

    public static int mode = 0;
}
