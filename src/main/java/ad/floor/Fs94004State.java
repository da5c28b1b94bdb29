package ad.floor;

/**
 * Set once an interstitial of this group has been shown (see AEMaxInsertManager.reportAdRevenue).
 */
public final class Fs94004State {

    public static boolean shown;

    private Fs94004State() {
    }
}
