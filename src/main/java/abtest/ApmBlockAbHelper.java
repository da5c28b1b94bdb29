package abtest;

/**
 * A/B experiment of the APM ad block: with way number 1 and the experiment on, CheckConfigHelper
 * blocks ads and takes over the start; any way number above 0 keeps the ANR rule from blocking
 * them itself. No way number (0) and off until the experiment assigns them; the ad-quality A/B
 * SDK assigns the groups, and its stand-in here assigns none.
 */
public class ApmBlockAbHelper {

    private static final ApmBlockAbHelper INSTANCE = new ApmBlockAbHelper();

    private int wayNum = 0;
    private boolean enabled = false;

    private ApmBlockAbHelper() {
    }

    public static ApmBlockAbHelper getInstance() {
        return INSTANCE;
    }

    public int getWayNum() {
        return wayNum;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
