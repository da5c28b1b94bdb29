package reward;

import insert.NetworkAdCache;

/** The Meta rewarded ad held for AdCacheHelper's show-cache choice. */
public final class MetaRewardCache extends NetworkAdCache {

    private static final MetaRewardCache INSTANCE = new MetaRewardCache();

    private MetaRewardCache() {
    }

    public static MetaRewardCache getInstance() {
        return INSTANCE;
    }
}
