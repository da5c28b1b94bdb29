package adevent;

import tracking.AdShowTracker;

/**
 * Another name for AdShowTracker, used by the rewarded manager.
 */
public abstract class AdEventTracker extends AdShowTracker {
}
