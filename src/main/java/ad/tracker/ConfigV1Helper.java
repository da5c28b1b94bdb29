package ad.tracker;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * config_v1 interstitials: set up with the group, then takes each shown ad's revenue.
 */
public final class ConfigV1Helper {

    private static boolean initialized;
    private static double revenue;

    private ConfigV1Helper() {
    }

    public static void init() {
        initialized = true;
        revenue = 0.0;
    }

    public static void onRevenue(WAdConfig config) {
        if (initialized && config != null) {
            revenue += config.adRevenue;
        }
    }
}
