package reward;

import insert.NetworkAdCache;

/** The Google rewarded ad held for AdCacheHelper's show-cache choice. */
public final class GoogleRewardCache extends NetworkAdCache {

    private static final GoogleRewardCache INSTANCE = new GoogleRewardCache();

    private GoogleRewardCache() {
    }

    public static GoogleRewardCache getInstance() {
        return INSTANCE;
    }
}
