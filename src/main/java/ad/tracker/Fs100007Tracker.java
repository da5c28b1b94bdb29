package ad.tracker;

/**
 * fs100007 groups other than A: counts the shown interstitials by network once started, and
 * whether the session is the first of the day.
 */
public final class Fs100007Tracker {

    private static final Fs100007Tracker INSTANCE = new Fs100007Tracker();

    private boolean started;
    private boolean first;
    private String lastNetwork;
    private int countedShows;

    private Fs100007Tracker() {
    }

    public static Fs100007Tracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void markFirst() {
        first = true;
    }

    /** counted is true for the groups whose shows count (neither B nor C). */
    public void onRevenue(String networkName, boolean counted) {
        lastNetwork = networkName;
        if (started && counted) {
            countedShows++;
        }
    }
}
