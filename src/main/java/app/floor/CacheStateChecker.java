package app.floor;

import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * True when at least one reward unit already holds a ready ad, so another load adds nothing.
 */
public abstract class CacheStateChecker {
    public static boolean isCached() {
        return KatAdALMaxAdapter.getRewardCacheCount(false) > 0;
    }
}
