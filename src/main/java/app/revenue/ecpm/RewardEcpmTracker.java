/*
 * Keeps the highest rewarded-ad eCPM seen per session and per day for an A/B group, and writes it
 * to MMKV keys made of a reward_ prefix plus the group. The session-start handlers load last
 * session's and last day's maxima. When testType is 1, they begin a new day by zeroing memory and
 * clearing the shown-today flag. The save methods run per impression: they raise the maxima and
 * record the last shown eCPM. The 72022 pair also tracks the session maximum; the 72122 pair
 * tracks only the day.
 */
package app.revenue.ecpm;

import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class RewardEcpmTracker {
    /**
     * Static, so one in-memory copy serves every group; only the MMKV keys are separated by
     * abGroup.
     */
    private static volatile double sessionMaxEcpm;
    private static volatile double dayMaxEcpm;

    private static volatile double lastSessionMaxEcpm;
    private static volatile double lastDayMaxEcpm;

    private static volatile boolean hasShowedToday;

    /**
     * Keeps a running maximum and writes it to the group's session key after every call; for
     * example, 3.0 then 2.0 leaves 3.0.
     */
    private static void calculateSessionMaxEcpm(String abGroup, double currentEcpm) {
        sessionMaxEcpm = Math.max(sessionMaxEcpm, currentEcpm);
        VSPUtils.getInstance().getMmkv().encode("reward_session_max_ecpm_" + abGroup, sessionMaxEcpm);
        new StringBuilder().append("calculateRewardSessionMaxEcpm: ").append(sessionMaxEcpm);
    }

    /**
     * A positive in-memory day maximum wins. Otherwise it falls back to the stored value, or -1.0
     * when the key is absent.
     */
    private static double loadDayMaxEcpm(String abGroup) {
        if (dayMaxEcpm > 0.0) {
            return dayMaxEcpm;
        }

        return VSPUtils.getInstance().getMmkv().decodeDouble("reward_day_max_ecpm_" + abGroup, -1.0);
    }

    private static void calculateDayMaxEcpm(String abGroup, double currentEcpm) {
        // When a show already happened today, the day maximum becomes the larger of the known day
        // maximum and this eCPM.
        if (isHasShowedToday()) {
            double currentDayMax = loadDayMaxEcpm(abGroup);
            dayMaxEcpm = Math.max(currentDayMax, currentEcpm);
        } else {
            // Only the stored flag is set to true. The in-memory hasShowedToday keeps its value
            // until a later session start reads the stored flag.
            saveHasShowedToday(abGroup, true);

            // Raises sessionMaxEcpm when it differs from this eCPM, so the day maximum copied
            // below is at least currentEcpm; for example, session 2.0 and eCPM 5.0 give 5.0.
            if(sessionMaxEcpm != currentEcpm) {
                calculateSessionMaxEcpm(abGroup, currentEcpm);
            }
            dayMaxEcpm = sessionMaxEcpm;
        }

        new StringBuilder().append("calculateRewardDayMaxEcpm: ").append(dayMaxEcpm);
        // Written on every call, whichever branch ran.
        VSPUtils.getInstance().getMmkv().encode("reward_day_max_ecpm_" + abGroup, dayMaxEcpm);
    }

    public static double getLastSessionMaxEcpm() { return lastSessionMaxEcpm; }
    public static double getLastDayMaxEcpm() { return lastDayMaxEcpm; }
    public static boolean isHasShowedToday() { return hasShowedToday; }

    /**
     * Updates the session maximum first, so a first show of the day copies a session maximum that
     * already includes this eCPM.
     */
    public static void saveRevenueDataRv72022(String abGroup, double currentEcpm) {
        new StringBuilder().append("saveRevenueDataByRv72022  ecpm: ").append(currentEcpm);
        calculateSessionMaxEcpm(abGroup, currentEcpm);
        calculateDayMaxEcpm(abGroup, currentEcpm);
        VSPUtils.setRewardLastShowEcpmSince(abGroup, currentEcpm);
    }

    /**
     * Skips the direct session update, though a first show of the day can still raise
     * sessionMaxEcpm through calculateDayMaxEcpm.
     */
    public static void saveRevenueDataRv72122(String abGroup, double currentEcpm) {
        new StringBuilder().append("saveRevenueDataByRv72122  ecpm: ").append(currentEcpm);
        calculateDayMaxEcpm(abGroup, currentEcpm);
        VSPUtils.setRewardLastShowEcpmSince(abGroup, currentEcpm);
    }

    private static void saveHasShowedToday(String abGroup, boolean showedToday) {
        VSPUtils.getInstance().getMmkv().putBoolean("reward_has_showed_today_" + abGroup, showedToday);
    }

    public static void setSessionStartByRv72022(int testType, String abGroup) {
        // Read before any save in this session overwrites the key, so it holds the previous
        // session's maximum, or -1.0 if none was stored.
        lastSessionMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_session_max_ecpm_" + abGroup, -1.0);
        VSPUtils.setRewardLastShowEcpmSince(abGroup, 0.0);

        // A new day: the day maximum is captured as the last-day value before memory is zeroed,
        // since loadDayMaxEcpm prefers the in-memory value.
        if (testType == 1) {
            lastDayMaxEcpm = loadDayMaxEcpm(abGroup);
            dayMaxEcpm = 0.0;
            sessionMaxEcpm = 0.0;
            hasShowedToday = false;
            VSPUtils.getInstance().getMmkv().encode("reward_last_day_max_ecpm_" + abGroup, lastDayMaxEcpm);
            saveHasShowedToday(abGroup, false);
        } else {
            // Any other testType continues the day, restoring the flag and last-day value from
            // storage while sessionMaxEcpm keeps what memory holds.
            hasShowedToday = VSPUtils.getInstance().getMmkv().getBoolean("reward_has_showed_today_" + abGroup, false);
            lastDayMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_last_day_max_ecpm_" + abGroup, -1.0);
        }
        new StringBuilder().append("setSessionStartByRv72022  lastSessionMaxEcpm: ").append(lastSessionMaxEcpm)
                .append(" lastDayMaxEcpm:").append(lastDayMaxEcpm);
    }

    /**
     * Like the 72022 handler, but it leaves lastSessionMaxEcpm unchanged and resets the last shown
     * eCPM only when a new day starts.
     */
    public static void setSessionStartByRv72122(int testType, String abGroup) {
        if (testType == 1) {
            lastDayMaxEcpm = loadDayMaxEcpm(abGroup);
            dayMaxEcpm = 0.0;
            sessionMaxEcpm = 0.0;
            hasShowedToday = false;

            VSPUtils.getInstance().getMmkv().encode("reward_last_day_max_ecpm_" + abGroup, lastDayMaxEcpm);
            saveHasShowedToday(abGroup, false);
            VSPUtils.setRewardLastShowEcpmSince(abGroup, 0.0);
        } else {
            hasShowedToday = VSPUtils.getInstance().getMmkv().getBoolean("reward_has_showed_today_" + abGroup, false);
            lastDayMaxEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_last_day_max_ecpm_" + abGroup, -1.0);
        }
        new StringBuilder().append("setSessionStartByRv72122  lastDayMaxEcpm:").append(lastDayMaxEcpm);
    }
}
