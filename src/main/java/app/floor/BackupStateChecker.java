package app.floor;

import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * A backup load is blocked while any reward unit is ready or still loading.
 */
public abstract class BackupStateChecker {
    public static boolean isBlocked() {
        return KatAdALMaxAdapter.getRewardCacheCount(true) > 0;
    }
}
