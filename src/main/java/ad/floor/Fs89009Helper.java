package ad.floor;

/**
 * The last interstitial eCPM shown in the fs89009 group.
 */
public final class Fs89009Helper {

    private static double lastEcpm;

    private Fs89009Helper() {
    }

    public static void onRevenue(double ecpm) {
        lastEcpm = ecpm;
    }
}
