/*
 * Keeps a process-wide, persisted list of the most recent reward eCPM values and answers their
 * median. The singleton loads the list once from a comma-separated string stored under a key
 * suffixed with the current threshold value. addEcpm puts each new value at the front, drops the
 * oldest values beyond the cap and writes the whole list back, and getMedianEcpm sorts a copy to
 * compute the median. clearOnSessionChange, depending on feature flags and the launch sequence,
 * empties the stored string and, if the singleton already exists, its in-memory list.
 */
package app.floor;

import app.extra.ExtraRecentShowEcpmMedianHelper;
import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardMedianEcpmTracker {
    /**
     * Declared volatile so that the double-checked creation in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile RewardMedianEcpmTracker instance = null;

    /**
     * The newest value sits at index 0 and the oldest at the end, because addEcpm inserts at the
     * front and trimRecentEcpms removes from the back.
     */
    private List recentEcpms;
    /**
     * Set only after a load finishes, so initRecentEcpms reads storage at most once per instance;
     * clearing does not reset it.
     */
    private boolean loaded = false;
    /**
     * Cap on the list length: 3 unless the flag is on and the configured count is positive.
     */
    private int maxCount = 3;

    private void initRecentEcpms() {
        try {
            if (!this.loaded) {
                this.recentEcpms = loadRecentEcpms();
                this.loaded = true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "initRecentShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initRecentShowEcpm error: ").append(e);
            }
        }
    }

    /**
     * Starts with an empty list so the field is non-null even if an exception stops the try block
     * before loading; a successful load then replaces it.
     */
    private RewardMedianEcpmTracker() {
        this.recentEcpms = new CopyOnWriteArrayList();
        try {
            if (FeatureFlags2.isRv78008ForEcpmMedian()) {
                int rewardRecentCount = ExtraRecentShowEcpmMedianHelper.rewardRecentCount;
                // A zero or negative configured count is ignored and the cap stays 3; a count of
                // 5, for example, raises it to 5.
                if (rewardRecentCount > 0) {
                    this.maxCount = rewardRecentCount;
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("mRewardRecentMaxCountMedian: ").append(this.maxCount);
            }
            initRecentEcpms();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("construct error: ").append(e);
            }
        }
    }

    public static RewardMedianEcpmTracker getInstance() {
        // The unlocked check skips the lock once the instance exists, and the locked check keeps
        // two racing threads from both constructing one.
        if (instance == null) {
            synchronized (RewardMedianEcpmTracker.class) {
                try {
                    if (instance == null) {
                        instance = new RewardMedianEcpmTracker();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when the flag is on. Clears the stored string and the entries of an instance that
     * already exists.
     */
    public static void clearOnSessionChange(int launchSequence) {
        try {
            if (FeatureFlags2.isRv78008ForEcpmMedian()) {
                // The two conditions are checked independently, so with both options on and
                // launchSequence 1 the clear runs twice, which has the same effect as running it
                // once.
                if (ExtraRecentShowEcpmMedianHelper.rewardCrossDayClear && launchSequence == 1) {
                    clearStoredEcpms();
                }
                if (ExtraRecentShowEcpmMedianHelper.rewardCrossSessionClear) {
                    clearStoredEcpms();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "checkClearRewardMedianSession");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("checkClearRewardMedianSession error: ").append(e);
            }
        }
    }

    private static void clearStoredEcpms() {
        if (DebugFlags.verboseLogging) {
        }
        // Writes an empty string rather than removing the key; loadRecentEcpms treats an empty
        // string as no values.
        VSPUtils.getInstance().putString("key_reward_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), "");
        // Only an already created instance is cleared; none is created here.
        RewardMedianEcpmTracker tracker = instance;
        if (tracker != null && tracker.recentEcpms != null) {
            tracker.recentEcpms.clear();
        }
    }

    /**
     * Always returns a fresh list: a malformed item such as "abc" in "1.5,abc,2.0" is reported and
     * skipped, giving [1.5, 2.0], and a failed read gives an empty list. The loaded list is not
     * cut to maxCount until the next addEcpm.
     */
    private synchronized List loadRecentEcpms() {
        List copyOnWriteArrayList;
        copyOnWriteArrayList = new CopyOnWriteArrayList();
        try {
            String stored = VSPUtils.getInstance().getStringOrDefault("key_reward_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), "");
            if (!stored.isEmpty()) {
                for (String item : stored.split(",")) {
                    try {
                        copyOnWriteArrayList.add(Double.parseDouble(item));
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "getRewardRecentEcpmList");
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "getRewardRecentEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getRewardRecentEcpmList error: ").append(e);
            }
        }
        return copyOnWriteArrayList;
    }

    /**
     * Joins the values with commas in list order, e.g. [5.0, 3.2] becomes "5.0,3.2", which
     * loadRecentEcpms splits and parses back in the same order; an empty list is stored as "".
     */
    private synchronized void saveRecentEcpms() {
        try {
            if (this.recentEcpms != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < this.recentEcpms.size(); i++) {
                    sb.append(this.recentEcpms.get(i));
                    if (i < this.recentEcpms.size() - 1) {
                        sb.append(",");
                    }
                }
                VSPUtils.getInstance().putString("key_reward_show_ecpm_median" + VSPUtils.getInstance().getThresholdValue(), sb.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "saveRewardEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("saveRewardEcpmList error: ").append(e);
            }
        }
    }

    /**
     * Removes from the end, dropping the oldest values first; with cap 3, [9.0, 7.0, 5.0, 4.0]
     * loses the 4.0.
     */
    private synchronized void trimRecentEcpms() {
        try {
            if (this.recentEcpms != null && this.recentEcpms.size() > this.maxCount) {
                while (this.recentEcpms.size() > this.maxCount) {
                    this.recentEcpms.remove(this.recentEcpms.size() - 1);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "trimRewardEcpmList");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("trimRewardEcpmList error: ").append(e);
            }
        }
    }

    public synchronized void addEcpm(double ecpmValue) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addRewardEcpm : ").append(ecpmValue);
            }
            // The null case only loads from storage when nothing has been loaded yet, because
            // initRecentEcpms does nothing once loaded is true.
            if (this.recentEcpms == null) {
                initRecentEcpms();
            }
            if (this.recentEcpms != null) {
                // The order is insert, trim, then save, so the string written after an add never
                // holds more than maxCount values.
                this.recentEcpms.add(0, Double.valueOf(ecpmValue));
                trimRecentEcpms();
                saveRecentEcpms();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "addRewardEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("addRewardEcpm error: ").append(e);
            }
        }
    }

    /**
     * Sorts a copy so the stored newest-first order is kept. An odd size takes the middle value:
     * [5.0, 3.0, 8.0] sorts to [3.0, 5.0, 8.0] and gives 5.0. An even size averages the two middle
     * values: [2, 4, 6, 10] gives (4 + 6) / 2 = 5. A null or empty list, or any exception, gives
     * 0.
     */
    public synchronized double getMedianEcpm() {
        try {
            if (this.recentEcpms != null) {
                if (!this.recentEcpms.isEmpty()) {
                    ArrayList arrayList = new ArrayList(this.recentEcpms);
                    Collections.sort(arrayList);
                    int size = arrayList.size();
                    if (size % 2 == 1) {
                        return ((Double) arrayList.get(size / 2)).doubleValue();
                    }
                    double lower = ((Double) arrayList.get((size / 2) - 1)).doubleValue();
                    double upper = ((Double) arrayList.get(size / 2)).doubleValue();
                    return (lower + upper) / 2.0d;
                }
            }
            return 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessRewardMedianRecentShowEcpm", "getRewardMedianShowEcpm");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getRewardMedianShowEcpm error: ").append(e);
            }
            return 0;
        }
    }
}
