package app.floor;

import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * True when two or more reward units are ready or still loading; unlike KatAdALMaxAdapter.hasTwoCached, loads in flight count.
 */
public abstract class CacheCountChecker {
    public static boolean isAtLeastTwo() {
        return KatAdALMaxAdapter.getRewardCacheCount(true) > 1;
    }
}
