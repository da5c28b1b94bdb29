package app.abtest;

import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Reads back the diagnostics switches that DataTesterHelper.fetchRemoteConfig stores from the
 * config answer: "block_monitor_switch" (false once the server turns the block monitor off) and
 * "athena_apm_test_switch_close" (true once APM exception reports are turned off).
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The block monitor runs and its message log may be flushed. */
    public boolean isEnabled() {
        return VSPUtils.getInstance().getMmkv().getBoolean("block_monitor_switch", true);
    }

    /** The block monitor's message log is attached to ANR reports. */
    public boolean isMsgInfoEnabled() {
        return isEnabled();
    }

    public boolean isAnrReportEnabled() {
        return !VSPUtils.getInstance().getMmkv().getBoolean("athena_apm_test_switch_close", false);
    }
}
