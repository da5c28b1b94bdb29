package reward;

import insert.NetworkAdCache;

/** The Max rewarded ad held for AdCacheHelper's show-cache choice. */
public final class MaxRewardCache extends NetworkAdCache {

    private static final MaxRewardCache INSTANCE = new MaxRewardCache();

    private MaxRewardCache() {
    }

    public static MaxRewardCache getInstance() {
        return INSTANCE;
    }
}
