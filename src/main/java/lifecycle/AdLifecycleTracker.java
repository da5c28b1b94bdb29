package lifecycle;

import tracking.AdShowTracker;

/**
 * Another name for AdShowTracker, used by the fourth interstitial manager.
 */
public abstract class AdLifecycleTracker extends AdShowTracker {
}
