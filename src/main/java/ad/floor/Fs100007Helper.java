package ad.floor;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * fs100007 group A: its tracker starts when the group is installed and takes each shown
 * interstitial's revenue.
 */
public final class Fs100007Helper {

    private Fs100007Helper() {
    }

    public static final class Tracker {

        private static boolean started;
        private static WAdConfig lastShown;

        private Tracker() {
        }

        public static void start() {
            started = true;
        }

        public static void onRevenue(WAdConfig config) {
            if (started) {
                lastShown = config;
            }
        }
    }
}
