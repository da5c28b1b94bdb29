/*
 * Keeps a short, persisted list of recent interstitial show eCPMs and reports their median. A
 * single lazily created instance loads the list once from a comma-separated string in VSPUtils.
 * The storage key is built from a fixed prefix plus the current threshold value. addEcpm puts each
 * value at the front, trims the oldest entries down to the cap and writes the list back.
 * getMedianEcpm sorts a copy of the list. The static clear methods blank the stored string and,
 * when the instance exists, its list. State-changing and reading methods synchronize on the
 * instance.
 */
package app.floor;

import diagnostics2.ExceptionReporter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.extra.ExtraRecentShowEcpmMedianHelper;
import app.flags.FeatureFlags2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 插屏中位数数据
 */
public class InsertMedianEcpmTracker {
    /**
     * Boxed Double eCPMs with the newest at index 0; replaced once by the loaded list during
     * construction.
     */
    private List recentEcpms = new CopyOnWriteArrayList();
    /**
     * Set after the first load so later calls to initRecentEcpms do not read storage again.
     */
    private boolean initialized = false;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static InsertMedianEcpmTracker instance;
    /**
     * Cap on how many eCPMs are kept; 3 unless the median feature flag is on and interRecentCount
     * is positive.
     */
    private int mInsertRecentMaxCountMedian = 3;

    private InsertMedianEcpmTracker() {
        try {
            // The configured count is read only here, so later changes to interRecentCount do not
            // affect an existing instance.
            if (FeatureFlags2.isFs78008ForEcpmMedian()) {
                int interRecentCount = ExtraRecentShowEcpmMedianHelper.interRecentCount;
                if (interRecentCount > 0) {
                    mInsertRecentMaxCountMedian = interRecentCount;
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("mInsertRecentMaxCountMedian: ").append(mInsertRecentMaxCountMedian);
            }
            initRecentEcpms();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("construct error: ").append(e);
            }
        }
    }

    /**
     * Double-checked locking on the class creates the instance at most once; a throwable during
     * creation is reported and rethrown to the caller.
     */
    public static InsertMedianEcpmTracker getInstance() {
        try {
            if (instance == null) {
                synchronized (InsertMedianEcpmTracker.class) {
                    if (instance == null) {
                        instance = new InsertMedianEcpmTracker();
                    }
                }
            }
        } catch (Throwable throwable) {
            ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "getInstance");
            throw throwable;
        }
        return instance;
    }

    public static void clearIfNeeded(int clearType) {
        try {
            // Nothing is cleared while the feature flag is off. Cross-day clearing needs clearType
            // 1, while cross-session clearing applies to any clearType, so both may run in one
            // call.
            if (FeatureFlags2.isFs78008ForEcpmMedian()) {
                //跨天清空
                if (ExtraRecentShowEcpmMedianHelper.interCrossDayClear
                        && clearType == 1) {
                    clearSession();
                }
                //跨session清空
                if (ExtraRecentShowEcpmMedianHelper.interCrossSessionClear) {
                    clearSession();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "checkClearInsertMedianSession");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("checkClearInsertMedianSession error: ").append(e);
            }
        }
    }
    /**
     * Locks on the instance, which is the same monitor its synchronized methods use, so a clear
     * cannot interleave with addEcpm or getMedianEcpm; without an instance only storage is
     * blanked, and the first load then finds an empty list.
     */
    public static void clearSession() {
        // Empties the stored string and, when the instance exists, the list it holds.
        InsertMedianEcpmTracker tracker = instance;
        if (tracker != null) {
            synchronized (tracker) {
                if (tracker.recentEcpms != null) {
                    tracker.recentEcpms.clear();
                }
                // The key includes the current threshold value, so only the slot for that value is
                // blanked.
                VSPUtils.getInstance().putString2("key_insert_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), "");
            }
            return;
        }
        VSPUtils.getInstance().putString2("key_insert_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), "");
    }

    /**
     * Parses the string written by saveRecentEcpms; an empty stored value gives an empty list, and
     * each unparsable entry is reported and skipped while the others are kept.
     */
    private synchronized List loadRecentEcpms() {
        List list = new CopyOnWriteArrayList();
        try {
            String ecpmsString = VSPUtils.getInstance().getStringOrDefault("key_insert_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), "");
            if (!ecpmsString.isEmpty()) {
                String[] ecpmArray = ecpmsString.split(",");
                for (String ecpm : ecpmArray) {
                    try {
                        list.add(Double.parseDouble(ecpm));
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "getInsertRecentEcpmList");
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "getInsertRecentEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getInsertRecentEcpmList error: ").append(e);
            }
        }
        return list;
    }

    private void initRecentEcpms() {
        try {
            if (!initialized) {
                recentEcpms = loadRecentEcpms();
                initialized = true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "initRecentShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initRecentShowEcpm error: ").append(e);
            }
        }
    }

    /**
     * Writes the list in order, newest first, joined by commas with none trailing: [2.5, 1.0]
     * becomes "2.5,1.0".
     */
    private synchronized void saveRecentEcpms() {
        try {
            if (recentEcpms != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < recentEcpms.size(); i++) {
                    stringBuilder.append(recentEcpms.get(i));
                    if (i < recentEcpms.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                VSPUtils.getInstance().putString2("key_insert_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), stringBuilder.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "saveInsertEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("saveInsertEcpmList error: ").append(e);
            }
        }
    }

    private synchronized void trimRecentEcpms() {
        try {
            if (recentEcpms != null && recentEcpms.size() > mInsertRecentMaxCountMedian) {
                while (recentEcpms.size() > mInsertRecentMaxCountMedian) {
                    // Removes from the end, which holds the oldest value: with a cap of 3, [d, a,
                    // b, c] becomes [d, a, b].
                    recentEcpms.remove(recentEcpms.size() - 1);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "trimInsertEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("trimInsertEcpmList error: ").append(e);
            }
        }
    }

    public synchronized void addEcpm(double ecpm) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addInsertEcpm : ").append(ecpm);
            }
            if (recentEcpms == null) {
                initRecentEcpms();
            }
            if (recentEcpms != null) {
                // The order is insert, trim, then save, so the stored string never holds more than
                // the cap.
                recentEcpms.add(0, ecpm);//把最新收益放在list最前面
                trimRecentEcpms();
                saveRecentEcpms();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "addInsertEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addInsertEcpm error: ").append(e);
            }
        }
    }

    public synchronized double getMedianEcpm() {
        try {
            if (recentEcpms != null && !recentEcpms.isEmpty()) {
                // Sorts a copy so the stored newest-first order stays intact; [5, 1, 3] gives
                // sorted [1, 3, 5] and median 3, and [4, 2, 8, 6] gives (4 + 6) / 2 = 5.
                List list = new ArrayList(recentEcpms);
                Collections.sort(list);
                int size = list.size();
                double medianEcpm;
                if (size % 2 == 1) {
                    medianEcpm = (double) list.get(size / 2);
                } else {
                    medianEcpm = (double) list.get(size / 2 - 1) + (double) list.get(size / 2);
                    medianEcpm /= 2.0;
                }
                return medianEcpm;
            } else {
                // An empty list reports 0.0, the same value the error path returns.
                return 0.0;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessInsertMedianRecentShowEcpm", "getInsertMedianShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getInsertMedianShowEcpm error: ").append(e);
            }
            return 0;
        }
    }
}
