package foreground;

import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * Keeps how many of the app's activities are in the foreground, for the A/B group that
 * BusinessHelper2.setForegroundActivityCount names. Nothing in the app reads the group's
 * experiment key, so any assigned group counts as enabled.
 */
public abstract class ForegroundActivityHelper {
    private static volatile int foregroundActivityCount;

    public static boolean isEnabled(String abtest) {
        return StringUtils.isNotEmpty(abtest);
    }

    public static void setForegroundActivityCount(int count) {
        foregroundActivityCount = count;
    }
}
