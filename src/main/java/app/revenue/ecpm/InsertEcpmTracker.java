package app.revenue.ecpm;

import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Tracks maximum eCPM values for interstitial ads, providing session and daily tracking.
 * Stores data persistently via VSPUtils.
 */
public abstract class InsertEcpmTracker {
    // Latest calculated session and day max eCPM
    private static volatile double sessionMaxEcpm;
    private static volatile double dayMaxEcpm;

    // eCPM values from the *previous* session/day (loaded from persistence on session start)
    private static volatile double lastSessionMaxEcpm;
    private static volatile double lastDayMaxEcpm;

    // Flag indicating if an interstitial was shown today (based on persisted data)
    private static volatile boolean hasShowedToday;

    // --- Core Calculation/Persistence Logic ---

    /** Updates the session max eCPM if the new value is higher. */
    private static void calculateSessionMaxEcpm(String abGroup, double currentEcpm) {
        // Running maximum. sessionMaxEcpm starts at 0.0 in a new process, so a zero or negative
        // eCPM never lowers it. For example, 1.2 then 0.8 keeps 1.2.
        sessionMaxEcpm = Math.max(sessionMaxEcpm, currentEcpm);
        // Persisted on every update so the next session start can read it back as the previous
        // session's max.
        VSPUtils.getInstance().getMmkv().encode("insert_session_max_ecpm_" + abGroup, sessionMaxEcpm);
        new StringBuilder().append("calculateInsertSessionMaxEcpm: ").append(sessionMaxEcpm);
    }

    /** Returns the in-memory daily max if positive, otherwise the persisted daily max. */
    private static double loadDayMaxEcpm(String abGroup) {
        // If dayMaxEcpm has been initialized and is valid, return it
        if (dayMaxEcpm > 0.0) {
            // Only a positive in-memory value counts. 0.0, the state before any update in this
            // process, falls back to storage, which returns -1.0 when nothing is stored.
            return dayMaxEcpm;
        }

        // Otherwise, load from persisted storage
        return VSPUtils.getInstance().getMmkv().decodeDouble("insert_day_max_ecpm_" + abGroup, -1.0);
    }

    /** Updates the daily max eCPM, considering whether an ad was already shown today. */
    private static void calculateDayMaxEcpm(String abGroup, double currentEcpm) {
        // hasShowedToday is set only by the session-start handlers. saveHasShowedToday writes
        // storage alone, so within one process this branch follows the flag as loaded at session
        // start.
        if (isHasShowedToday()) {
            // If already shown today, day max is max of loaded daily max and current eCPM
            double currentDayMax = loadDayMaxEcpm(abGroup);
            // For example, a stored 2.0 and a current 1.5 give 2.0. With nothing stored, -1.0
            // loses to any non-negative eCPM.
            dayMaxEcpm = Math.max(currentDayMax, currentEcpm);
        } else {
            // If first show today, mark it and set day max to session max
            saveHasShowedToday(abGroup, true);
            // Ensure session max is potentially updated if this is the very first event
            if(sessionMaxEcpm != currentEcpm) {
                // Skipped when equal to avoid a second write. Afterwards sessionMaxEcpm is at
                // least currentEcpm.
                calculateSessionMaxEcpm(abGroup, currentEcpm);
            }
            // This can exceed currentEcpm when an earlier impression this session was higher.
            dayMaxEcpm = sessionMaxEcpm; // First show of day, day max is current session max
        }
        new StringBuilder().append("calculateInsertDayMaxEcpm: ").append(dayMaxEcpm);
        // Important: Persist the updated dayMaxEcpm
        VSPUtils.getInstance().getMmkv().encode("insert_day_max_ecpm_" + abGroup, dayMaxEcpm);
    }

    // --- Getters ---
    public static double getLastSessionMaxEcpm() { return lastSessionMaxEcpm; }
    public static double getLastDayMaxEcpm() { return lastDayMaxEcpm; }
    public static boolean isHasShowedToday() { return hasShowedToday; }

    // --- Save Methods (Called on Ad Impression) ---

    public static void saveRevenueData72022(String abGroup, double currentEcpm) {
        new StringBuilder().append("saveRevenueDataByFs72022  ecpm: ").append(currentEcpm);
        // The session max is updated first, so the first-show branch of calculateDayMaxEcpm
        // usually finds it equal and skips a second session write.
        calculateSessionMaxEcpm(abGroup, currentEcpm);
        calculateDayMaxEcpm(abGroup, currentEcpm);
        VSPUtils.setInterLastShowEcpmSince(abGroup, currentEcpm);
    }

    /** Saves revenue data, updating the daily and last show eCPM. */
    public static void saveRevenueData72122(String abGroup, double currentEcpm) {
        new StringBuilder().append("saveRevenueDataByFs72122  ecpm: ").append(currentEcpm);
        // No direct session update here. The session max changes only through the first-show
        // branch of calculateDayMaxEcpm.
        calculateDayMaxEcpm(abGroup, currentEcpm);
        VSPUtils.setInterLastShowEcpmSince(abGroup, currentEcpm);
    }

    /** Persists the state indicating if ads were shown today for the given group. */
    private static void saveHasShowedToday(String abGroup, boolean showedToday) {
        VSPUtils.getInstance().getMmkv().putBoolean("insert_has_showed_today_" + abGroup, showedToday);
    }

    // --- Session Start Handlers ---

    /** Initializes tracker state at session start. */
    public static void setSessionStartByFs72022(int testType, String abGroup) {
        // Read before any impression of this session overwrites the key. The in-memory
        // sessionMaxEcpm is reset only when a new day starts.
        lastSessionMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("insert_session_max_ecpm_" + abGroup, -1.0);
        VSPUtils.setInterLastShowEcpmSince(abGroup, 0.0);

        // testType 1 starts a new day: the current day max moves to the "last day" key and the
        // shown flag is cleared. Any other value restores both from storage.
        if (testType == 1) {
            // May return the in-memory day max if this process already recorded one.
            lastDayMaxEcpm = loadDayMaxEcpm(abGroup);
            hasShowedToday = false;
            sessionMaxEcpm = 0.0;
            dayMaxEcpm = 0.0;
            VSPUtils.getInstance().getMmkv().encode("insert_last_day_max_ecpm_" + abGroup, lastDayMaxEcpm);
            saveHasShowedToday(abGroup, false);
        } else {
            hasShowedToday = VSPUtils.getInstance().getMmkv().getBoolean("insert_has_showed_today_" + abGroup, false);
            lastDayMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("insert_last_day_max_ecpm_" + abGroup, -1.0);
        }
        new StringBuilder().append("setSessionStartByFs72022  lastSessionMaxEcpm: ").append(lastSessionMaxEcpm)
                .append(" lastDayMaxEcpm:").append(lastDayMaxEcpm);
    }

    /** Initializes tracker state at session start. */
    public static void setSessionStartByFs72122(int testType, String abGroup) {
        // Unlike the 72022 handler, the last session max is not loaded, and the last-show eCPM is
        // reset only for testType 1.
        if (testType == 1) {
            lastDayMaxEcpm = loadDayMaxEcpm(abGroup);
            hasShowedToday = false;
            sessionMaxEcpm = 0.0;
            dayMaxEcpm = 0.0;

            VSPUtils.getInstance().getMmkv().encode("insert_last_day_max_ecpm_" + abGroup, lastDayMaxEcpm);
            saveHasShowedToday(abGroup, false);
            VSPUtils.setInterLastShowEcpmSince(abGroup, 0.0);
        } else {
            hasShowedToday = VSPUtils.getInstance().getMmkv().getBoolean("insert_has_showed_today_" + abGroup, false);
            lastDayMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("insert_last_day_max_ecpm_" + abGroup, -1.0);
        }
        new StringBuilder().append("setSessionStartByFs72122 lastDayMaxEcpm:").append(lastDayMaxEcpm);
    }
}
