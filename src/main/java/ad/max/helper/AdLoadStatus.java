/*
 * Keeps a process-wide record of whether each ad unit's last load succeeded or failed, kept
 * separately for two floor-pricing modes that are told apart only by the key prefix
 * ("id2loadEcpm_" or "lastecpm_"). The record methods write true or false under the prefixed key,
 * and the single-unit checks read that Boolean back. Since an unrecorded key counts as neither
 * success nor failure, each unit has three states. The array checks loop over the single-unit
 * checks. Entries are never removed, so each record call overwrites the previous outcome for that
 * unit and mode.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.concurrent.ConcurrentHashMap;

public class AdLoadStatus {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not one that is only partly published.
     */
    private static volatile AdLoadStatus instance;
    /**
     * Raw map whose keys are a prefix plus an ad unit id and whose values are autoboxed Booleans,
     * which the readers cast back. Both modes share this one map and differ only by prefix.
     */
    private final ConcurrentHashMap statusMap = new ConcurrentHashMap<>();
    private final String id2LoadEcpmPrefix = "id2loadEcpm_";
    private final String lastEcpmPrefix = "lastecpm_";

    private AdLoadStatus() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static AdLoadStatus getInstance() {
        if (instance == null) {
            synchronized (AdLoadStatus.class) {
                try {
                    if (instance == null) {
                        instance = new AdLoadStatus();
                    }
                } catch (Throwable e) {
                    // The error is reported and then rethrown, so a construction failure still
                    // reaches the caller instead of returning null.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    /**
     * True only when every id has a recorded failure in the ID2LoadEcpm mode. An id with no record
     * stops the loop and returns false. For example, with a=false and b unrecorded, ["a","b"]
     * returns false at b. An empty array skips the loop and returns true.
     */
    public boolean areAllLoadFailedWithId2LoadEcpm(String[] adUnitIds) {
        try {
            if (adUnitIds == null) {
                if (DebugFlags.verboseLogging) {
                }
                return false;
            }
            for (String adUnitId : adUnitIds) {
                    if (!isLoadFailedWithId2LoadEcpm(adUnitId)) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("areAllLoadFailedWithId2LoadEcpm => adUnitId: ");
                            sb.append(adUnitId);
                            sb.append(" 未失败，返回false");
                        }
                        return false;
                    }
                }

            if (DebugFlags.verboseLogging) {
            }
            return true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "areAllLoadFailedWithId2LoadEcpm");
            return false;
        }
    }

    /**
     * Same rule as areAllLoadFailedWithId2LoadEcpm, but it reads the lastecpm_ entries, so
     * outcomes from the other mode have no effect here.
     */
    public boolean areAllLoadFailedWithLastEcpm(String[] adUnitIds) {
        try {
            if (adUnitIds == null) {
                if (DebugFlags.verboseLogging) {
                }
                return false;
            }
            for (String adUnitId : adUnitIds) {
                    if (!isLoadFailedWithLastEcpm(adUnitId)) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("areAllLoadFailedWithLastEcpm => adUnitId: ");
                            sb.append(adUnitId);
                            sb.append(" 未失败，返回false");
                        }
                        return false;
                    }
                }

            if (DebugFlags.verboseLogging) {
            }
            return true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "areAllLoadFailedWithLastEcpm");
            return false;
        }
    }

    /**
     * Returns true as soon as one id has a recorded success in the ID2LoadEcpm mode. Null, empty
     * or all-unrecorded input returns false.
     */
    public boolean hasAtLeastOneLoadSuccessWithId2LoadEcpm(String[] adUnitIds) {
        try {
            if (adUnitIds == null) {
                if (DebugFlags.verboseLogging) {
                }
                return false;
            }
            for (String adUnitId : adUnitIds) {
                    if (isLoadSuccessWithId2LoadEcpm(adUnitId)) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("hasAtLeastOneLoadSuccessWithId2LoadEcpm => adUnitId: ");
                            sb.append(adUnitId);
                            sb.append(" 加载成功，返回true");
                        }
                        return true;
                    }
                }

            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "hasAtLeastOneLoadSuccessWithId2LoadEcpm");
            return false;
        }
    }

    /**
     * Same short-circuit search as the ID2LoadEcpm version, over the lastecpm_ entries.
     */
    public boolean hasAtLeastOneLoadSuccessWithLastEcpm(String[] adUnitIds) {
        try {
            if (adUnitIds == null) {
                if (DebugFlags.verboseLogging) {
                }
                return false;
            }
            for (String adUnitId : adUnitIds) {
                    if (isLoadSuccessWithLastEcpm(adUnitId)) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("hasAtLeastOneLoadSuccessWithLastEcpm => adUnitId: ");
                            sb.append(adUnitId);
                            sb.append(" 加载成功，返回true");
                        }
                        return true;
                    }
                }

            return false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "hasAtLeastOneLoadSuccessWithLastEcpm");
            return false;
        }
    }

    /**
     * Ids that StringUtils.isEmpty rejects return false without a lookup.
     */
    public boolean isLoadFailedWithId2LoadEcpm(String adUnitId) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return false;
        }
        // A missing key gives null, so both this and isLoadSuccessWithId2LoadEcpm return false for
        // a unit that was never recorded.
        Boolean b = (Boolean) this.statusMap.get("id2loadEcpm_" + adUnitId);
        return b != null && !b;
    }

    /**
     * Same check for the lastecpm_ namespace. The null test on the next lookup prevents an
     * unboxing exception on unknown units.
     */
    public boolean isLoadFailedWithLastEcpm(String adUnitId) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return false;
        }
        Boolean b = (Boolean) this.statusMap.get("lastecpm_" + adUnitId);
        return b != null && !b;
    }

    public boolean isLoadSuccessWithId2LoadEcpm(String adUnitId) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return false;
        }
        Boolean b = (Boolean) this.statusMap.get("id2loadEcpm_" + adUnitId);
        return b != null && b;
    }

    public boolean isLoadSuccessWithLastEcpm(String adUnitId) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return false;
        }
        Boolean b = (Boolean) this.statusMap.get("lastecpm_" + adUnitId);
        return b != null && b;
    }

    /**
     * Rejected ids are ignored, so nothing is stored for them and later checks treat them as
     * unrecorded.
     */
    public void recordLoadFailedWithId2LoadEcpm(String adUnitId) {
        try {
            if (StringUtils.isEmpty(adUnitId)) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            // Overwrites any earlier success for this unit, so the latest record call wins.
            this.statusMap.put("id2loadEcpm_" + adUnitId, false);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("有广告展示并且基于ID2LoadEcpm进行底价设置置记录加载失败 => adUnitId: ");
                sb.append(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "recordLoadFailedWithId2LoadEcpm");
        }
    }

    public void recordLoadFailedWithLastEcpm(String adUnitId) {
        try {
            if (StringUtils.isEmpty(adUnitId)) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            this.statusMap.put("lastecpm_" + adUnitId, false);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("基于上次ecpm进行底价设置记录加载失败 => adUnitId: ");
                sb.append(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "recordLoadFailedWithLastEcpm");
        }
    }

    /**
     * Writes true under the same key that recordLoadFailedWithId2LoadEcpm sets to false, so the
     * two calls replace each other.
     */
    public void recordLoadSuccessWithId2LoadEcpm(String adUnitId) {
        try {
            if (StringUtils.isEmpty(adUnitId)) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            this.statusMap.put("id2loadEcpm_" + adUnitId, true);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("有广告展示并且基于ID2LoadEcpm进行底价设置记录加载成功 => adUnitId: ");
                sb.append(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "recordLoadSuccessWithId2LoadEcpm");
        }
    }

    /**
     * Marks the lastecpm_ entry successful. This leaves the id2loadEcpm_ entry for the same unit
     * untouched.
     */
    public void recordLoadSuccessWithLastEcpm(String adUnitId) {
        try {
            if (StringUtils.isEmpty(adUnitId)) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }
            this.statusMap.put("lastecpm_" + adUnitId, true);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("基于上次ecpm进行底价设置记录加载成功 => adUnitId: ");
                sb.append(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/AdUnitLoadStatusHelper", "recordLoadSuccessWithLastEcpm");
        }
    }
}
