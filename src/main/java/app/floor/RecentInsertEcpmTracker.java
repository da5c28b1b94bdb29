/*
 * Keeps a rolling window of recent interstitial show eCPMs, newest first, and averages it. A
 * lazily created singleton loads the window from preferences when it is built. It writes the
 * window back after each add, under a key that ends with the current threshold value. The window
 * holds 3 entries unless the feature flag is on and a positive count is configured.
 * clearExpiredSession only blanks the stored string, and leaves the in-memory list of an existing
 * instance as it is.
 */
package app.floor;

import app.extra.ExtraRecentShowEcpmAverageHelper;
import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentInsertEcpmTracker {
    
    // Stored per threshold value, as a comma-separated list, newest first
    private static final String KEY_INSERT_SHOW_ECPM_AVERAGE = "key_insert_show_ecpm_average";
    
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RecentInsertEcpmTracker instance;
    
    /**
     * Index 0 is the newest eCPM, and the oldest entries are dropped from the tail.
     */
    private List recentEcpms = new CopyOnWriteArrayList<>();
    
    /**
     * Set once loading has run, and never reset, so preferences are read only once per instance.
     */
    private boolean initialized = false;

    /**
     * Read when the instance is built. Later changes to the configured count do not apply to an
     * existing instance.
     */
    private int maxCount = 3;

    private RecentInsertEcpmTracker() {
        try {
            if (FeatureFlags2.isFs78008ForEcpmAverage()) {
                int interRecentCount = ExtraRecentShowEcpmAverageHelper.interRecentCount;
                if (interRecentCount > 0) {
                    maxCount = interRecentCount;
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("mInsertRecentMaxCountAverage: ").append(maxCount);
            }
            // Loads the saved window after maxCount is known. The window is trimmed to maxCount
            // only on the next add, so a longer saved list is averaged in full until then.
            initRecentShowEcpm();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("construct error: ").append(e);
            }
        }
    }

    /**
     * Double-checked locking: the null check outside the lock avoids taking it once the instance
     * exists. A constructor failure is reported and then rethrown to the caller.
     */
    public static RecentInsertEcpmTracker getInstance() {
        if (instance == null) {
            synchronized (RecentInsertEcpmTracker.class) {
                try {
                    if (instance == null) {
                        instance = new RecentInsertEcpmTracker();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }
    
    private void initRecentShowEcpm() {
        try {
            if (!initialized) {
                recentEcpms = loadEcpmList();
                initialized = true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "initRecentShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initRecentShowEcpm error: ").append(e);
            }
        }
    }
    
    /**
     * Prepends, trims, then saves. Example with maxCount 3: [5,4,3] plus 6 gives [6,5,4,3], which
     * is trimmed to [6,5,4] and saved as "6.0,5.0,4.0".
     */
    public synchronized void addEcpm(double ecpm) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("addInsertEcpm : ").append(ecpm);
        }
        try {
            if (recentEcpms == null) {
                initRecentShowEcpm();
            }
            if (recentEcpms != null) {
                recentEcpms.add(0, ecpm);
                trimEcpmList();
                saveEcpmList();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "addInsertEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addInsertEcpm error: ").append(e);
            }
        }
    }
    
    private synchronized void trimEcpmList() {
        try {
            if (recentEcpms != null && recentEcpms.size() > maxCount) {
                // Removes from the end, which is the oldest entry, until the size equals maxCount.
                while (recentEcpms.size() > maxCount) {
                    recentEcpms.remove(recentEcpms.size() - 1);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "trimInsertEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("trimInsertEcpmList error: ").append(e);
            }
        }
    }
    
    /**
     * The values are copied into a plain list before summing, and an empty window returns 0.0.
     * Example: [6,5,4] averages to 5.0.
     */
    public synchronized double getAverageEcpm() {
        try {
            if (recentEcpms == null || recentEcpms.isEmpty()) {
                return 0.0;
            }
            List ecpmsCopy = new ArrayList(recentEcpms);
            double total = 0.0;
            for (Object ecpm : ecpmsCopy) {
                total += (Double) ecpm;
            }
            return total / ecpmsCopy.size();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "getInsertAverageShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getInsertAverageShowEcpm error: ").append(e);
            }
        }
        return 0.0;
    }
    
    /**
     * Joins the values with commas and no trailing comma. The key ends with the threshold value
     * current at save time, so threshold 2 writes key_insert_show_ecpm_average2.
     */
    private synchronized void saveEcpmList() {
        try {
            if (recentEcpms != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < recentEcpms.size(); i++) {
                    sb.append(recentEcpms.get(i));
                    if (i < recentEcpms.size() - 1) {
                        sb.append(",");
                    }
                }
                String value = sb.toString();
                PrefsManager.getInstance().putString2(KEY_INSERT_SHOW_ECPM_AVERAGE + PrefsManager.getInstance().getThresholdValue(), value);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "saveInsertEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("saveInsertEcpmList error: ").append(e);
            }
        }
    }

    /**
     * Reads the comma list for the current threshold. An empty string gives an empty list. An
     * entry that fails to parse is reported and skipped, and the other entries are kept.
     */
    private synchronized List loadEcpmList() {
        List ecpmList = new CopyOnWriteArrayList<>();
        try {
            String value = PrefsManager.getInstance().getStringOrDefault(KEY_INSERT_SHOW_ECPM_AVERAGE + PrefsManager.getInstance().getThresholdValue(), "");
            if (!value.isEmpty()) {
                String[] ecpmStrings = value.split(",");
                for (String ecpmString : ecpmStrings) {
                    try {
                        double ecpm = Double.parseDouble(ecpmString);
                        ecpmList.add(ecpm);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "getInsertRecentEcpmList");
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "getInsertRecentEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getInsertRecentEcpmList error: ").append(e);
            }
        }
        return ecpmList;
    }
    
    /**
     * Only when the feature flag is on. The stored window is cleared when cross-day clearing is
     * set and launchCount is 1, or whenever cross-session clearing is set. Both may clear in the
     * same call.
     */
    public static void clearExpiredSession(int launchCount) {
        try {
            if (FeatureFlags2.isFs78008ForEcpmAverage()) {
                if (ExtraRecentShowEcpmAverageHelper.interCrossDayClear && launchCount == 1) {
                    clearStoredEcpm();
                }
                if (ExtraRecentShowEcpmAverageHelper.interCrossSessionClear) {
                    clearStoredEcpm();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertAverageRecentShowEcpm", "checkClearInsertAverageSession");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("checkClearInsertAverageSession error: ").append(e);
            }
        }
    }

    /**
     * Blanks the string under the current threshold key. loadEcpmList reads this blank string as
     * an empty window.
     */
    private static void clearStoredEcpm() {
        PrefsManager.getInstance().putString2(KEY_INSERT_SHOW_ECPM_AVERAGE + PrefsManager.getInstance().getThresholdValue(), "");
    }
}
